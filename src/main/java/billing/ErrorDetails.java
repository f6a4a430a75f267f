/*
 * Holds a billing response code and its debug message.
 */
package billing;

public final class ErrorDetails {
    private final String debugMessage;
    private final int responseCode;

    public ErrorDetails(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
