/*
 * Enumerates two code challenge methods, S256 and PLAIN, each given a string.
 */
package app.oauth;

/**
 * コードチャレンジ方式を表す列挙型
 */
public enum CodeChallengeMethod {
    /**
     * SHA-256 ハッシュ化されたチャレンジ
     */
    S256("S256"),

    /**
     * プレーンなチャレンジ
     */
    PLAIN("plain");

    CodeChallengeMethod(String value) {
    }
}
