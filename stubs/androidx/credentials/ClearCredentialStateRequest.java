/* Stand-in for androidx.credentials (Credential Manager). The served library hands requests to the
 * device's credential service or Google Play services, which this host lacks (a request there is
 * never answered). Here a request to forget the signed-in credential. */
package androidx.credentials;

public final class ClearCredentialStateRequest {
    public ClearCredentialStateRequest() {
    }
}
