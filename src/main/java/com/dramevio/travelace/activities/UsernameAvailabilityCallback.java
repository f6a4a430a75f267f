/*
 * Marks the username field with an error when the delayed check reports the typed name as taken. A
 * false result or a failed check leaves the field unchanged.
 */
package com.dramevio.travelace.activities;

import com.dramevio.travelace.business.firestore.FirestoreManager;

class UsernameAvailabilityCallback implements FirestoreManager.Callback<Boolean> {
	final UsernameTextWatcher watcher;

	UsernameAvailabilityCallback(UsernameTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onSuccess(Boolean usernameExists) {
		handleUsernameAvailability(usernameExists);
	}

	@Override
	public void onFailure(String errorMessage) {
	}

	public void handleUsernameAvailability(Boolean usernameExists) {
		if (usernameExists) {
			this.watcher.activity.etUsername.setError("Username is not available");
		}
	}
}
