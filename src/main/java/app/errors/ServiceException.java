package app.errors;

/**
 * Base of the service exceptions in this package; each carries only a message.
 */
public class ServiceException extends Exception {

    public ServiceException(String errorMsg) {
        super(errorMsg);
    }
}
