/* Stand-in for androidx.credentials (Credential Manager). The served library hands requests to the
 * device's credential service or Google Play services, which this host lacks (a request there is
 * never answered). Here the kind of credential a request asks for. */
package androidx.credentials;

import android.os.Bundle;

public abstract class CredentialOption {
    private final String type;
    private final Bundle requestData;

    protected CredentialOption(String type, Bundle requestData) {
        this.type = type;
        this.requestData = requestData;
    }
}
