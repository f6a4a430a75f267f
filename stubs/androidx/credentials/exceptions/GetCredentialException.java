/* Stand-in for androidx.credentials (Credential Manager). The served library hands requests to the
 * device's credential service or Google Play services, which this host lacks (a request there is
 * never answered). Here the error a sign-in request ends in. */
package androidx.credentials.exceptions;

public abstract class GetCredentialException extends Exception {
    private final String type;

    protected GetCredentialException(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
    }
}
