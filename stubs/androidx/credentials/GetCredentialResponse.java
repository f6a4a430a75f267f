/* Stand-in for androidx.credentials (Credential Manager). The served library hands requests to the
 * device's credential service or Google Play services, which this host lacks (a request there is
 * never answered). Here the credential a request was answered with; nothing makes one but a test. */
package androidx.credentials;

public final class GetCredentialResponse {
    private final Credential credential;

    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
