/* Stand-in for androidx.credentials (Credential Manager). The served library hands requests to the
 * device's credential service or Google Play services, which this host lacks (a request there is
 * never answered). Here the options a sign-in request asks for. */
package androidx.credentials;

import java.util.ArrayList;
import java.util.List;

public final class GetCredentialRequest {
    private final List<CredentialOption> credentialOptions;

    GetCredentialRequest(List<CredentialOption> credentialOptions) {
        this.credentialOptions = credentialOptions;
    }

    public static final class Builder {
        private final List<CredentialOption> credentialOptions = new ArrayList<>();

        public Builder addCredentialOption(CredentialOption credentialOption) {
            credentialOptions.add(credentialOption);
            return this;
        }

        public GetCredentialRequest build() {
            if (credentialOptions.isEmpty()) {
                throw new IllegalArgumentException("credentialOptions should not be empty");
            }
            return new GetCredentialRequest(credentialOptions);
        }
    }
}
