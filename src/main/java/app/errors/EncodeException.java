package app.errors;

/**
 * Carries only a message; no constructor accepts a cause.
 */
public class EncodeException extends ServiceException {

    /** シリアルバージョンUID。 */
    private static final long serialVersionUID = 1L;


    /**
     * 指定されたエラーメッセージを持つ {@code EncodeException} を構築する。
     *
     * @param errorMsg エラーの詳細を示すメッセージ
     */
    public EncodeException(final String errorMsg) {
        super(errorMsg);
    }
}
