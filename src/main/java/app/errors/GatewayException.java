package app.errors;

/**
 * Carries only a message; no constructor accepts a cause.
 */
public class GatewayException extends ServiceException {

  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = 9172790459877314621L;

  /**
   * Constructor with message.
   *
   * @param message The detailed message about the exception
   */
  public GatewayException(String message) {
    super(message);
  }
}
