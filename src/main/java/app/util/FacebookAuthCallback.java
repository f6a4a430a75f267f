package app.util;

import com.dramevio.travelace.business.firestore.FirestoreManager;

import app.logging.Logger;

/**
 * Finishes Facebook sign-in after the Firestore step. On failure it calls signOut() on the shared
 * FirebaseAuth before passing the error on.
 */
class FacebookAuthCallback implements FirestoreManager.SignInCallback<Void> {
    final FirebaseAuthHelper.AuthCallback callback;

    FacebookAuthCallback(final FirebaseAuthHelper.AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Void result) {
        Logger.d("onComplete: successfully authorized firebase-auth");
        callback.onSuccess();
    }

    @Override
    public void onFailure(final String errorMessage) {
        FirebaseAuthHelper.getAuth().signOut();
        callback.onFailure(errorMessage);
    }
}
