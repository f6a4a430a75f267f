/*
 * Stand-in for the legacy Google Sign-In account (play-services-auth), which no registry serves
 * here: the ID token that the app hands to Firebase.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
