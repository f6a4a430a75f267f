/*
 * Handles the Firebase result for the Google Sign-In account path. In that path, SignInActivity's
 * activity-result handler passes the account's ID token to the Firebase credential sign-in.
 * Success logs the email, returns RESULT_OK with "signedInWith" set to "Google" and finishes.
 * Failure hides the overlay and shows a snackbar on the content view, anchored to cardTwo.
 */
package com.dramevio.travelace.activities;

import app.util.FirebaseAuthHelper;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dramevio.travelace.business.firestore.FirestoreManager;

import app.logging.Logger;

class GoogleSignInCallback implements FirebaseAuthHelper.AuthCallback {
    final SignInActivity activity;

    GoogleSignInCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Logger.debug("Signed in => Email: %s", FirestoreManager
                .currentUser.getEmail());
        Intent intent = new Intent();
        intent.putExtra("requestType", "signIn");
        intent.putExtra("signedInWith", "Google");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        // The failure message argument is not shown; the user sees the same generic text whatever
        // the cause.
        SignInActivity.getBinding(activity).frameLayout.setVisibility(View.GONE);
        SnackbarUtils.showSnackbarOnViewAnchored(
                GroupUtils.findContentView(activity),
                "Failed to sign-in with Google. Please try again later.",
                SignInActivity.getBinding(activity).cardTwo
        );
    }
}
