/* Stand-in for androidx.credentials (Credential Manager). The served library hands requests to the
 * device's credential service or Google Play services, which this host lacks (a request there is
 * never answered). Here it hears how a request ended. */
package androidx.credentials;

public interface CredentialManagerCallback<R, E extends Exception> {
    void onResult(R result);

    void onError(E e);
}
