/*
 * Receives the result of a username update. A true result confirms the change and runs the
 * follow-up task. A false result means the name is taken, so it reopens the username dialog with
 * the same task and shows an unavailable message. A query failure shows only a snackbar and does
 * not reopen the dialog.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import app.util.AlertHelper;
import app.util.SnackbarUtils;

import android.app.Activity;

import com.dramevio.travelace.business.firestore.FirestoreManager;

class UsernameUpdateCallback implements FirestoreManager.Callback {
    final Activity activity;
    final Runnable taskToRunAfterUsernameChanged;

    UsernameUpdateCallback(Activity activity, Runnable taskToRunAfterUsernameChanged) {
        this.activity = activity;
        this.taskToRunAfterUsernameChanged = taskToRunAfterUsernameChanged;
    }

    @Override
    public void onFailure(String error) {
        SnackbarUtils.showShortSnackbar(activity, "Failed to update username");
    }

    @Override
    public void onSuccess(Object result) {
        // The cast routes the generic result to the Boolean handler below, so the updater must
        // deliver a Boolean.
        onSuccess((Boolean) result);
    }

    public void onSuccess(Boolean success) {
        if (success) {  // Update successful
            SnackbarUtils.showShortSnackbar(activity, "Your username has been saved");
            taskToRunAfterUsernameChanged.run();

        } else {    // Update failed. This means username is already taken
            // Show the change username dialog again
            UsernameUtils.showChangeUsernameDialog(activity, taskToRunAfterUsernameChanged);

            AlertHelper.showMessage(
                    activity,
                    "Woops..", "That username is unavailable");
        }
    }
}
