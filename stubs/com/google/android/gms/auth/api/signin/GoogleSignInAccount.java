/* Stand-in for the legacy Google Sign-In API of play-services-auth, which works only through
 * Google Play services (not on this host). Here it is the account a sign-in would give; nothing makes one but a test. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
