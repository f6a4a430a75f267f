package com.dramevio.travelace.business.firestore.travelpeers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.logging.Logger;

/**
 * MentionParser is used to parse given text for mentioned users by their username.
 * <p>
 * A mentioned username is exactly like in any other social app like for example Twitter,
 * Instagram, Facebook etc. A user can be mentioned by typing a @ character in front of their like this:
 * <code>Hey @JohnDoe, how is it going?</code>
 */

public class MentionParser {
    private static final Pattern MENTION_PATTERN = Pattern.compile("(^|\\s)@[\\w0-9.]+");

    public static List<String> scanTextForMentionedUsers(String text) {
        List<String> mentionedWords = new ArrayList<>();

        // Skips the regex when no "@" is present.
        if (text.contains("@")) {

            Matcher matcher = MENTION_PATTERN.matcher(text);

            while (matcher.find()) {
                // trim drops the whitespace the pattern may capture before "@".
                String mentionedUsername = matcher.group().trim().substring(1); // Skip the @ character
                Logger.d("mentioned user: " + mentionedUsername);
                mentionedWords.add(mentionedUsername);
            }
        }

        return mentionedWords;
    }
}
