/*
 * Has two modes, chosen by the constructor: one takes a notebook activity and the requested
 * username, the other takes an edit-profile activity and its save step. onSuccess and onFailure
 * branch on whether saveStep is null. In notebook mode the callback shows a snackbar and updates
 * the subtitle, or reopens the username dialog. In edit-profile mode it appends to the activity's
 * save errors and failure count before reporting the step complete.
 */
package com.dramevio.travelace.activities;

import app.util.AlertHelper;
import app.util.SnackbarUtils;

import com.dramevio.travelace.business.firestore.FirestoreManager;

/**
 * Receives the result of a username update. A false result means the name is unavailable.
 * <p>From the edit-profile screen it completes the username save step exactly once. Both a
 * request failure and a false result count as a failure.
 */
class UsernameUpdateCallback implements FirestoreManager.Callback<Boolean> {
    private final MyTravelNotebookActivity notebookActivity;
    private final String username;
    /**
     * Set only in edit-profile mode; there the notebook fields are null, and in notebook mode the
     * reverse holds.
     */
    final TravelPeersEditProfileActivity activity;
    final TravelPeersEditProfileActivity.SaveStepListener saveStep;

    UsernameUpdateCallback(MyTravelNotebookActivity activity, String username) {
        this.notebookActivity = activity;
        this.username = username;
        this.activity = null;
        this.saveStep = null;
    }

    UsernameUpdateCallback(TravelPeersEditProfileActivity activity, TravelPeersEditProfileActivity.SaveStepListener saveStep) {
        this.notebookActivity = null;
        this.username = null;
        this.activity = activity;
        this.saveStep = saveStep;
    }

    @Override
    public void onSuccess(Boolean result) {
        // A null saveStep marks notebook mode.
        if (saveStep == null) {
            onUsernameUpdated(result);
            return;
        }
        // The result is recorded before the step completes, so the save step already sees this
        // failure when it finishes.
        handleUsernameUpdate(result);
        this.saveStep.onStepComplete();
    }

    @Override
    public void onFailure(String message) {
        if (saveStep == null) {
            SnackbarUtils.showShortSnackbar(notebookActivity, "Failed to update username");
            return;
        }
        // Appends to the accumulated save error text and raises the failure count by one, as an
        // unavailable name does in handleUsernameUpdate.
        TravelPeersEditProfileActivity.setSaveErrors(this.activity,
                TravelPeersEditProfileActivity.getSaveErrors(this.activity) +
                        "\nFailed to update username.");

        TravelPeersEditProfileActivity.setFailureCount(this.activity,
                TravelPeersEditProfileActivity.getFailureCount(this.activity) + 1);

        this.saveStep.onStepComplete();
    }

    public void onUsernameUpdated(Boolean success) {
        if (success) {
            SnackbarUtils.showShortSnackbar(notebookActivity, "Your username has been updated");
            // The subtitle shows the name this callback was built with, the one just requested.
            notebookActivity.tvSubTitle.setText(username);
        } else {
            // Reopens the input dialog and then shows why the name was refused, letting the user
            // pick another.
            MyTravelNotebookActivity.reopenUsernameDialog(notebookActivity);
            AlertHelper.showMessage(notebookActivity, "Whooaa..", "That username is unavailable");

        }
    }

    public void handleUsernameUpdate(Boolean usernameUpdated) {
        if (!usernameUpdated) {
            TravelPeersEditProfileActivity.setSaveErrors(this.activity,
                    TravelPeersEditProfileActivity.getSaveErrors(this.activity) +
                            "\nUsername is not available.");

            // Also marks the username field itself, so the error shows beside the input as well as
            // in the collected save errors.
            this.activity.etUsername.setError("Username is not available.");
            TravelPeersEditProfileActivity.setFailureCount(this.activity,
                    TravelPeersEditProfileActivity.getFailureCount(this.activity) + 1);
        }
    }
}
