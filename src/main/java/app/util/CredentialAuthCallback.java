package app.util;

import com.dramevio.travelace.business.firestore.FirestoreManager;

import app.logging.Logger;

/**
 * Finishes Google credential sign-in after the Firestore step. On failure the caller is notified
 * first, then signOut() is called on the shared FirebaseAuth.
 */
class CredentialAuthCallback implements FirestoreManager.SignInCallback<Void> {
    final FirebaseAuthHelper.AuthCallback callback;

    CredentialAuthCallback(final FirebaseAuthHelper.AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Void result) {
        Logger.d("onComplete: successfully authorized firebase-auth");
        callback.onSuccess();
    }

    @Override
    public void onFailure(final String errorMessage) {
        callback.onFailure(errorMessage);
        FirebaseAuthHelper.getAuth().signOut();
    }
}
