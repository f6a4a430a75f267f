/*
 * Checks that a string is non-empty and free of the space character, through a static method on a
 * singleton holder.
 */
package app.oauth;

import kotlin.text.StringsKt;

/**
 * 文字列に半角スペースが含まれていないかを検証するためのユーティリティクラス。
 */
public final class WhitespaceValidator {

    public static final WhitespaceValidator INSTANCE = new WhitespaceValidator();

    private WhitespaceValidator() {
    }

    /**
     * 指定された文字列に半角スペースが含まれていないかを検証する。
     * @param value 検証対象の文字列
     * @return 空でなく半角スペースを含まなければ true、null・空・半角スペースを含む場合は false
     */
    public static final boolean hasNoSpaces(String value) {
        if (value == null) {
            return false;
        }
        if (value.length() == 0) {
            return false;
        }
        // Only U+0020 counts, so "a b" returns false while "a\tb" returns true.
        return !(StringsKt.indexOf(value, ' ', 0, false) >= 0);
    }
}
