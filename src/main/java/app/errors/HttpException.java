package app.errors;

/**
 * Message-only ServiceException subtype; no constructor accepts a cause.
 */
public class HttpException extends ServiceException {

  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = -6888513535435397042L;

  /**
   * Constructor with message.
   *
   * @param message The detailed message about the exception
   */
  public HttpException(String message) {
    super(message);
  }
}
