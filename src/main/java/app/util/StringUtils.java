package app.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.text.Normalizer;
import java.util.List;

/**
 * Utility class for string (text) related operations.
 */
public abstract class StringUtils {

    /**
     * Capitalizes every word in the given {@link String}.
     *
     * @param string the <code>String</code> to capitalize
     * @return the words in the string, all capitalized
     */
    public static String capitalizeWords(final String string) {
        // Splits on single spaces. Runs of spaces yield empty words, which capitalize returns
        // unchanged, so "a  b" becomes "A  B".
        final String[] words = string.split(" ");
        StringBuilder capitalizedWords = new StringBuilder();
        for (String word : words) {
            capitalizedWords.append(capitalize(word)).append(" ");
        }
        // Drops the one space appended after the last word. For "" the split gives [""], so the
        // builder holds " " and the result is "".
        return capitalizedWords.substring(0, capitalizedWords.length() - 1);
    }

    /**
     * Capitalizes only the first letter of the given {@link String}.
     *
     * @param string the String to capitalize
     * @return the capitalized String
     */
    public static String capitalize(final String string) {
        if (string.isEmpty()) {
            return string;
        }
        // Only the first character is changed and the rest keeps its case, e.g. "hELLO" becomes
        // "HELLO". An empty string returns early above because charAt(0) would throw.
        return string.toUpperCase().charAt(0) + string.substring(1);
    }

    /**
     * Tests if the given {@link String} contains a certain word inside of it.
     * Returns <code>false</code> if the word is inside another word and doesn't
     * actually stand alone.
     *
     * @param string the String in question
     * @param regex the word to find
     * @return <code>true</code> if the word is found and doesn't belong inside
     * another word, <code>false</code> otherwise
     */
    public static boolean containsWord(final String string, final String regex) {
        // matches() must cover the whole string, hence the leading and trailing ".*". The word is
        // inserted unescaped, so regex metacharacters in it keep their regex meaning. Example: ("a
        // cat sat", "cat") is true, while ("concat", "cat") is false.
        return string.matches(".*\\b" + regex + "\\b.*");
    }

    /**
     * Returns a single {@link String} element randomly from the given array of <code>Strings</code>.
     *
     * @param array the strings to choose from
     * @return a random element inside the array
     */
    public static String randomElement(final String[] array) {
        // The index is valid only if randomInt returns a value in [0, array.length).
        return array[AppUtils.randomInt(array.length)];
    }

    /**
     * Strips the given string of any HTML tags.
     *
     * @param string the <code>String</code> to strip
     * @return the <code>String</code> without HTML tags
     */
    public static String stripHtml(final String string) {
        // The lazy ".*?" stops at the first '>', so each tag is removed separately: "<b>hi</b>"
        // becomes "hi".
        return string.replaceAll("\\<.*?>", "");
    }

    /**
     * Joins the given list of strings together with a pipe separating them.
     *
     * @param list the list of strings
     * @return the joined string
     */
    public static String joinWithPipes(final List<String> list) {
        StringBuilder joined = new StringBuilder();
        for (String string : list) {
            // Every element is followed by a pipe, including the last: ["a", "b"] gives "a|b|". An
            // empty list gives "".
            joined.append(string).append("|");
        }
        return joined.toString();
    }

    /**
     * Removes all accents from a given string.
     *
     * @param text the string to remove the accents from
     * @return the new accent-free string
     */
    public static String removeAccents(final String text) {
        // NFD splits an accented letter into the base letter plus a combining mark, and the marks
        // are then removed: "café" becomes "cafe".
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    /**
     * Replaces any '_', '+' or "%20" (used to separate words in URLs) with spaces.
     *
     * @param text the string to replace the characters from
     * @return the text with spaces replacing the separator characters
     */
    public static String replaceSeparatorsWithSpaces(final String text) {
        // Each replacement only inserts spaces, which no later pattern matches, so the order does
        // not change the result: "new_york+city%20ny" becomes "new york city ny".
        return text.replace("_", " ").replace("+", " ").replace("%20", " ");
    }

    /**
     * Returns <code>true</code> if the target <code>CharSequence</code>
     * being passed is an email address.
     *
     * @param target the target <code>CharSequence</code> being passed
     * @return <code>true</code> if the target is an email, <code>false</code> otherwise
     */
    public static boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty treats both null and "" as empty, so either returns false before the
        // pattern is applied.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
