/*
 * Debounces username availability checks on the edit-profile screen. Each edit clears the field's
 * error, cancels the pending check and schedules a new one two seconds later. The pending handler
 * is stored on the activity so the next edit can cancel it.
 */
package com.dramevio.travelace.activities;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import com.dramevio.travelace.business.firestore.travelpeers.UsernameUtils;

class UsernameTextWatcher implements TextWatcher {
	final TravelPeersEditProfileActivity activity;

	UsernameTextWatcher(TravelPeersEditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Clearing the error here removes a stale "not available" message as soon as the user
		// starts editing.
		this.activity.etUsername.setError(null);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Removing every callback on the earlier handler cancels the check queued by the previous
		// keystroke, so only the last edit within 2 s is checked.
		if (TravelPeersEditProfileActivity.getUsernameCheckHandler(activity) != null) {
			TravelPeersEditProfileActivity.getUsernameCheckHandler(activity)
					.removeCallbacksAndMessages(null);

			TravelPeersEditProfileActivity.setUsernameCheckHandler(activity, null);
		}

		// Debounce: check availability only after the user has stopped typing for 2 seconds
		Handler handler = new Handler(Looper.getMainLooper());
		TravelPeersEditProfileActivity.setUsernameCheckHandler(activity, handler);

		handler.postDelayed(
				() -> UsernameUtils.checkIfUsernameExists(
						s.toString(),
						new UsernameAvailabilityCallback(UsernameTextWatcher.this)),
				2000);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
