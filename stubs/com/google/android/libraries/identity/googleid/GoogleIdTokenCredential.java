/* Stand-in for Google's googleid library (Sign in with Google over androidx.credentials), which
 * needs Google Play services; it goes with the androidx.credentials stand-in. Here the Google ID token read from a credential's data. */
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

public final class GoogleIdTokenCredential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    /** The key of the ID token in a credential's data. */
    private static final String BUNDLE_KEY_ID_TOKEN = "id_token";

    private final String idToken;

    GoogleIdTokenCredential(String idToken) {
        this.idToken = idToken;
    }

    /** Throws IllegalArgumentException when the data holds no ID token. */
    public static GoogleIdTokenCredential createFrom(Bundle data) {
        String idToken = data == null ? null : data.getString(BUNDLE_KEY_ID_TOKEN);
        if (idToken == null) {
            throw new IllegalArgumentException("The data holds no Google ID token");
        }
        return new GoogleIdTokenCredential(idToken);
    }

    public String getIdToken() {
        return idToken;
    }
}
