/*
 * Completes the Credential Manager flow started by SignInActivity's Google button. Credential
 * Manager calls onResult or onError on the executor given in the request. onResult pulls the
 * Google ID token out of the credential and passes it to the Firebase credential sign-in. That
 * sign-in's callback either returns RESULT_OK to the caller or hides the overlay and shows an
 * error, leaving the screen open for a retry.
 */
package com.dramevio.travelace.activities;

import app.util.FirebaseAuthHelper;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;

import androidx.credentials.exceptions.GetCredentialException;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dramevio.travelace.business.firestore.FirestoreManager;

import app.logging.Logger;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

class GoogleCredentialCallback implements CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
    final SignInActivity activity;

    GoogleCredentialCallback(SignInActivity activity) {
        this.activity = activity;
    }

    /**
     * The error object is a GetCredentialException.
     */
    @Override
    public void onError(GetCredentialException error) {
        handleFailure(error);
    }

    /**
     * Runs when Credential Manager itself fails, such as when the account picker is cancelled. It
     * hides the overlay the button showed, shows a snackbar anchored to cardTwo and logs the
     * exception.
     */
    public void handleFailure(GetCredentialException e) {
        SignInActivity.getBinding(activity).frameLayout.setVisibility(View.GONE);
        SnackbarUtils.showShortSnackbarAnchored(activity,
                "Failed to sign-in with Google. Please try again later.",
                SignInActivity.getBinding(activity).cardTwo);
        Logger.error(e);
    }

    public void handleCredential(GetCredentialResponse result) {
        // The credential's data bundle is parsed as a Google ID token credential, and only its ID
        // token is passed on to Firebase.
        GoogleIdTokenCredential googleCredential = GoogleIdTokenCredential.createFrom(result.getCredential().getData());
        FirebaseAuthHelper.CredentialSignIn.signInWithCredential(activity,
                googleCredential.getIdToken(),
                new FirebaseAuthHelper.AuthCallback() {
            @Override
            public void onSuccess() {
                // Assumes FirestoreManager.currentUser is set by the time onSuccess runs; a null
                // user here would throw before the result is set.
                Logger.debug("Signed in => Email: %s", FirestoreManager
                        .currentUser.getEmail());
                Intent intent = new Intent();
                // GoogleSignInCallback sends the same extras, so the caller cannot tell which
                // Google path completed.
                intent.putExtra("requestType", "signIn");
                intent.putExtra("signedInWith", "Google");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

            @Override
            public void onFailure(String message) {
                SignInActivity.getBinding(activity).frameLayout.setVisibility(View.GONE);
                SnackbarUtils.showSnackbarOnViewAnchored(
                        GroupUtils.findContentView(activity),
                        "Failed to sign-in with Google. Please try again later.",
                        SignInActivity.getBinding(activity).cardTwo
                );
            }
        });
    }

    /**
     * The result object is a GetCredentialResponse.
     */
    @Override
    public void onResult(GetCredentialResponse result) {
        handleCredential(result);
    }
}
