/* Stand-in for Firebase Auth, a sign-in service no registry serves: a plain local sign-in (see FirebaseAuth). */
package com.google.firebase.auth;

public class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken) {
        };
    }
}
