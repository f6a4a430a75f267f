package com.dramevio.travelace.activities;

import com.dramevio.travelace.business.firestore.FirestoreManager;

/**
 * Completes the username save step exactly once. Both a request failure and a false result count
 * as a failure.
 */
class UsernameUpdateCallback implements FirestoreManager.Callback<Boolean> {
	final TravelPeersEditProfileActivity activity;
	final TravelPeersEditProfileActivity.SaveStepListener saveStep;

	UsernameUpdateCallback(TravelPeersEditProfileActivity activity, TravelPeersEditProfileActivity.SaveStepListener saveStep) {
		this.activity = activity;
		this.saveStep = saveStep;
	}

	@Override
	public void onSuccess(Boolean usernameUpdated) {
		// This runs before completing the step, so a rejected name is counted before the final
		// tally.
		handleUsernameUpdate(usernameUpdated);
		this.saveStep.onStepComplete();
	}

	@Override
	public void onFailure(String errorMessage) {
		TravelPeersEditProfileActivity.setSaveErrors(this.activity,
				TravelPeersEditProfileActivity.getSaveErrors(this.activity) +
						"\nFailed to update username.");

		TravelPeersEditProfileActivity.setFailureCount(this.activity,
				TravelPeersEditProfileActivity.getFailureCount(this.activity) + 1);

		this.saveStep.onStepComplete();
	}

	public void handleUsernameUpdate(Boolean usernameUpdated) {
		// false means the name was not accepted. It is recorded as an error and also shown on the
		// field.
		if (!usernameUpdated) {
			TravelPeersEditProfileActivity.setSaveErrors(this.activity,
					TravelPeersEditProfileActivity.getSaveErrors(this.activity) +
							"\nUsername is not available.");

			this.activity.etUsername.setError("Username is not available.");
			TravelPeersEditProfileActivity.setFailureCount(this.activity,
					TravelPeersEditProfileActivity.getFailureCount(this.activity) + 1);
		}
	}
}
