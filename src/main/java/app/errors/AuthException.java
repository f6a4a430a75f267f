package app.errors;

/**
 * Carries only a message; no constructor accepts a cause.
 */
public class AuthException extends ServiceException {

    /**
     为了唯一标识此对象的版本而添加的ID
     */
    private static final long serialVersionUID = -9167434506751721386L;

    /**
     @param errorMsg 异常( exception )的错误信息字符串
     */
    public AuthException(String errorMsg) {
        super( errorMsg );
    }
}
