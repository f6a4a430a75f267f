package app.util;

import com.dramevio.travelace.business.firestore.FirestoreManager;

import app.logging.Logger;

/**
 * Turns the Firestore outcome into a boolean and drops the failure message. On failure, signOut() is
 * called on the shared FirebaseAuth first.
 */
class EmailAuthCallback implements FirestoreManager.SignInCallback<Void> {
    final FirebaseAuthHelper.EmailSignIn.EmailSignInCallback callback;

    EmailAuthCallback(final FirebaseAuthHelper.EmailSignIn.EmailSignInCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Void result) {
        Logger.d("onComplete: successfully authorized firebase-auth (generic)");
        callback.onResult(true);
    }

    @Override
    public void onFailure(final String errorMessage) {
        FirebaseAuthHelper.getAuth().signOut();
        callback.onResult(false);
    }
}
