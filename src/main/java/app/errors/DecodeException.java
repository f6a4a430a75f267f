/*
 * Reports a decoding failure as a ServiceException subtype whose only state is the message given
 * to its constructor.
 */
package app.errors;

public class DecodeException extends ServiceException {
    /**
     * 为了唯一标识此对象的版本而添加的ID
     */
    private static final long serialVersionUID = 5926526363472768479L;

    /**
     * @param errorMsg 异常( exception )的错误信息字符串
     */
    public DecodeException(String errorMsg) {
        super( errorMsg );
    }
}
