/*
 * Handles usernames: existence checks and lookups against the users collection by the lowercase
 * name field, a local format check, and the dialog that collects a new name. The dialog validates
 * the input with isUsernameValid and passes valid names to the current user's updateUsername with
 * a UsernameUpdateCallback. That callback can reopen the dialog, so the flow repeats until a name
 * is saved.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import app.util.AlertHelper;

import android.app.Activity;
import android.text.TextUtils;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;

import java.util.regex.Pattern;

public class UsernameUtils {
    /**
     * Reports a Boolean that is true when the trimmed, lowercased name is already taken; limit(1)
     * is enough to answer that.
     */
    public static void checkIfUsernameExists(String username, FirestoreManager.Callback callback) {
        FirestoreManager.getFSInstance()
                .collection("users")
                .whereEqualTo("usernameLowerCase", username.trim().toLowerCase())
                .limit(1)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        callback.onSuccess(task.getResult().size() > 0);
                    } else {
                        callback.onFailure("Failed to check username status");
                    }
                });
    }

    /**
     * Delivers the first matching UserProfile, or null through onSuccess when no user matches. The
     * name is lowercased here but, unlike in checkIfUsernameExists, it is not trimmed.
     */
    public static void findUserByUsername(String username, FirestoreManager.Callback callback) {
        String usernameLowerCase = username.toLowerCase();

        FirestoreManager.getFSInstance()
                .collection("users")
                .whereEqualTo("usernameLowerCase", usernameLowerCase)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        if (task.getResult().size() > 0) {
                            callback.onSuccess(new UserProfile(task.getResult().getDocuments().get(0)));
                        } else {
                            callback.onSuccess(null);
                        }
                    } else {
                        callback.onFailure("Failed to find user by username");
                    }
                });
    }

    /**
     * Returns null for an acceptable name, or otherwise the message to show. Android's
     * isDigitsOnly is true for an empty string, so an empty name is rejected by the first check.
     */
    public static String isUsernameValid(String username) {
        // Check if the username contains only digits
        if (TextUtils.isDigitsOnly(username))
            return "Username cannot contain only digits";

        // Username cannot contain a single symbol except for . and _
        String regex = "[^a-z0-9._]";

        // The pattern looks for any character outside letters, digits, period and underscore,
        // ignoring case. john.doe_1 passes, while john-doe fails on the hyphen, and so does any
        // non-ASCII letter.
        boolean wrongUsernameFormat = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(username).find();

        if (wrongUsernameFormat)
            return "Username cannot contain symbols or special characters except for the period (.) and underscore (_)";

        return null;
    }

    /**
     * The dialog is prefilled with the current username when one is set. An invalid entry reopens
     * the dialog with the same follow-up task and then shows the reason. A valid entry is handed
     * to updateUsername.
     */
    public static void showChangeUsernameDialog(Activity activity, Runnable taskToCompleteAfterUsernameIsSet) {
        // Show a text input to enter the username
        AlertHelper.showTextInputWithSelection(activity,
                "Pick a Username",
                "To be able to use the TravelAce Peers community you need to pick a username first",
                "Type your username here...",
                FirestoreManager.currentUser.isUsernameSet() ? FirestoreManager.currentUser.username : "",
                16,
                "Save",
                s -> {
                    // Check the provided username
                    String usernameValidError = UsernameUtils.isUsernameValid(s);

                    // The provided username is not valid
                    if (usernameValidError != null) {
                        // Show the change username dialog again
                        showChangeUsernameDialog(activity, taskToCompleteAfterUsernameIsSet);
                        AlertHelper.showMessage(activity, "Invalid Username", usernameValidError);
                        return;
                    }

                    // Update the username in the database
                    FirestoreManager.currentUser.updateUsername(s, new UsernameUpdateCallback(activity, taskToCompleteAfterUsernameIsSet));
                });
    }
}
