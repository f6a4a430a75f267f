package com.dramevio.travelace.activities;

import app.util.AlertHelper;
import app.util.SnackbarUtils;

import com.dramevio.travelace.business.firestore.FirestoreManager;

/**
 * Receives the result of a username update. A false result means the name is unavailable.
 */
class UsernameUpdateCallback implements FirestoreManager.Callback {
    private final MyTravelNotebookActivity activity;
    private final String username;

    UsernameUpdateCallback(MyTravelNotebookActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onSuccess(Object result) {
        // Expects a Boolean. A null result would fail when it is unboxed in onUsernameUpdated.
        onUsernameUpdated((Boolean) result);
    }

    @Override
    public void onFailure(String message) {
        SnackbarUtils.showShortSnackbar(activity, "Failed to update username");
    }

    public void onUsernameUpdated(Boolean success) {
        if (success) {
            SnackbarUtils.showShortSnackbar(activity, "Your username has been updated");
            activity.tvSubTitle.setText(username);
        } else {
            // Reopens the input so the user can try another name, with the reason shown alongside.
            MyTravelNotebookActivity.reopenUsernameDialog(activity);
            AlertHelper.showMessage(activity, "Whooaa..", "That username is unavailable");

        }
    }
}
