package app.errors;

/**
 * Carries only a message; distinct from java.io.IOException despite the similar name.
 */
public class IoException extends ServiceException {

  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = -1434641617962369958L;

  /**
   * Constructor with message.
   *
   * @param message The detailed message about the exception
   */
  public IoException(String message) {
    super(message);
  }
}
