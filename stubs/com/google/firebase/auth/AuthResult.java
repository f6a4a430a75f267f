/* Stand-in for Firebase Auth, a sign-in service no registry serves: a plain local sign-in (see FirebaseAuth). */
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
