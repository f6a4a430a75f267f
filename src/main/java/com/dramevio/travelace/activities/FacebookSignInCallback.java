/*
 * Handles the result of the Facebook-to-Firebase sign-in started by SignInActivity's Facebook
 * button. On success it returns RESULT_OK with a "requestType" of "signIn" and a "signedInWith" of
 * "Facebook", then closes the screen. On failure it hides the progress overlay, ignores the
 * message argument and shows a generic snackbar.
 */
package com.dramevio.travelace.activities;

import app.util.FirebaseAuthHelper;
import app.util.SnackbarUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FacebookSignInCallback implements FirebaseAuthHelper.AuthCallback {
    final SignInActivity activity;

    FacebookSignInCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent();
        intent.putExtra("requestType", "signIn");
        intent.putExtra("signedInWith", "Facebook");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        SignInActivity.getBinding(activity).frameLayout.setVisibility(View.GONE);
        SnackbarUtils.showShortSnackbar(activity,
                "Failed to sign-in with Facebook. Please try again later.");
    }
}
