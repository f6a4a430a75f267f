package app.errors;

/**
 * Message-only ServiceException subtype; no constructor accepts a cause.
 */
public class FormatException extends ServiceException {

    /**
     为了唯一标识此对象的版本而添加的ID
     */
    private static final long serialVersionUID = -5447625132975504651L;

    /**
     @param errorMsg 异常( exception )的错误信息字符串
     */
    public FormatException(String errorMsg) {
        super( errorMsg );
    }
}
