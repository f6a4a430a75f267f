/* Stand-in for Firebase Auth, a sign-in service no registry serves: a plain local sign-in (see FirebaseAuth). */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken) {
        };
    }
}
