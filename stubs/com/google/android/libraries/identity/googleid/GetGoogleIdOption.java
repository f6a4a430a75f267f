/* Stand-in for Google's googleid library (Sign in with Google over androidx.credentials), which
 * needs Google Play services; it goes with the androidx.credentials stand-in. Here the option asks for a Google ID token for the given server client id. */
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

import androidx.credentials.CredentialOption;

public final class GetGoogleIdOption extends CredentialOption {
    GetGoogleIdOption(Bundle requestData) {
        super(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, requestData);
    }

    public static final class Builder {
        private boolean filterByAuthorizedAccounts = true;
        private boolean autoSelectEnabled;
        private String serverClientId;

        public Builder setFilterByAuthorizedAccounts(boolean filterByAuthorizedAccounts) {
            this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
            return this;
        }

        public Builder setAutoSelectEnabled(boolean autoSelectEnabled) {
            this.autoSelectEnabled = autoSelectEnabled;
            return this;
        }

        public Builder setServerClientId(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GetGoogleIdOption build() {
            if (serverClientId == null || serverClientId.isEmpty()) {
                throw new IllegalArgumentException("serverClientId should not be empty");
            }
            Bundle data = new Bundle();
            data.putString("serverClientId", serverClientId);
            data.putBoolean("filterByAuthorizedAccounts", filterByAuthorizedAccounts);
            data.putBoolean("autoSelectEnabled", autoSelectEnabled);
            return new GetGoogleIdOption(data);
        }
    }
}
