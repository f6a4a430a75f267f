/*
 * Receives the result of TripsSharingManager.shareTrip for ShareTripActivity. A successful share
 * triggers the notification email. ShareTripActivity returns RESULT_OK and closes only when that
 * email also succeeds. A failed share or a failed email shows a snackbar and unlocks the form so
 * the user can retry.
 */
package com.dramevio.travelace.activities;

import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import android.app.Activity;

import com.dramevio.travelace.business.firestore.TripsSharingManager;

class ShareTripHandler implements TripsSharingManager.ShareTripCallback {
    final ShareTripActivity activity;

    ShareTripHandler(ShareTripActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(Void v) {
        ShareTripActivity.dispatchShareEmail(activity, result -> {
            if(result) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                SnackbarUtils.showSnackbarOnView(GroupUtils.findContentView(activity),
                        "Failed to share trip. Please try again later");
                // This branch runs on the mail worker thread, so the form is unlocked through
                // runOnUiThread, and only while the activity is still alive.
                if (AppUtils.isActivityAlive(activity)) {
                    activity.runOnUiThread(() -> {
                        ShareTripActivity.updateSharingState(activity, true);
                    });
                }
            }
        });
    }

    @Override
    public void onFailure(String message) {
        SnackbarUtils.showShortSnackbar(activity, "Failed to share trip. Please try again later");
        ShareTripActivity.updateSharingState(activity, true);
    }

    @Override
    public void onSuccess(Object result) {
        // The success payload is Void, so result is expected to be null.
        handleSuccess((Void) result);
    }
}
