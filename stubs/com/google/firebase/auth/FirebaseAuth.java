/*
 * Stand-in for Firebase Auth, a sign-in service that no registry serves. A plain local sign-in:
 * email and password sign in a user with that email (each email keeps the password of its first
 * sign-in, and another password fails the task as a wrong password does); a Google or Facebook credential signs in the
 * user its token names (the email, name and picture claims of an ID token in JWT form). The
 * signed-in user stays until signOut. Tasks are those of play-services-tasks.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private volatile FirebaseUser currentUser;
    private final java.util.Map<String, String> passwords = new java.util.concurrent.ConcurrentHashMap<>();

    FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.trim().isEmpty() || !email.contains("@")) {
            return Tasks.forException(new IllegalArgumentException("The email address is badly formatted."));
        }
        if (password == null || password.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Given String is empty or null"));
        }
        String kept = passwords.putIfAbsent(email.trim(), password);
        if (kept != null && !kept.equals(password)) {
            return Tasks.forException(new IllegalArgumentException("The password is invalid or the user does not have a password."));
        }
        return signIn(new FirebaseUser(email.trim(), null, null, "password"));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        try {
            user = credential.toUser();
        } catch (IllegalArgumentException e) {
            return Tasks.forException(e);
        }
        return signIn(user);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }
}
