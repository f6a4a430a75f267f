package app.errors;

/**
 * Message-only ServiceException subtype; no constructor accepts a cause.
 */
public class BadRequestException extends ServiceException {

  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = -5682669561780594333L;

  /**
   * Constructor with message.
   *
   * @param message The detailed message about the exception
   */
  public BadRequestException(String message) {
    super(message);
  }
}
