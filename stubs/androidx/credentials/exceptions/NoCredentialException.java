/* Stand-in for androidx.credentials (Credential Manager). The served library hands requests to the
 * device's credential service or Google Play services, which this host lacks (a request there is
 * never answered). Here the error of a request the device holds no credential for. */
package androidx.credentials.exceptions;

public final class NoCredentialException extends GetCredentialException {
    public NoCredentialException(CharSequence errorMessage) {
        super("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", errorMessage);
    }
}
