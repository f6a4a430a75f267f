package app.errors;

/**
 * Message-only ServiceException subtype; no constructor accepts a cause.
 */
public class JsonException extends ServiceException {

    /** シリアルバージョンUID。 */
    private static final long serialVersionUID = -4588344280364816431L;

    /**
     * 指定されたエラーメッセージを持つ {@code JsonException} を構築する。
     *
     * @param errorMessage エラーの詳細を示すメッセージ
     */
    public JsonException(final String errorMessage) {
        super(errorMessage);
    }
}
