/*
 * Reports the result of the profile-attribute update as one save step. A false result and a failed
 * call both add the same message to the activity's save errors and add one to its failure count.
 * Both paths then call the step listener once.
 */
package com.dramevio.travelace.activities;

import com.dramevio.travelace.business.firestore.FirestoreManager;

class ProfileUpdateCallback implements FirestoreManager.Callback<Boolean> {
	final TravelPeersEditProfileActivity activity;
	final TravelPeersEditProfileActivity.SaveStepListener saveStep;

	ProfileUpdateCallback(TravelPeersEditProfileActivity activity, TravelPeersEditProfileActivity.SaveStepListener saveStep) {
		this.activity = activity;
		this.saveStep = saveStep;
	}

	@Override
	public void onSuccess(Boolean updated) {
		// The error is recorded before the step completes, so if this is the fourth step its
		// message is already in the activity's final report.
		handleProfileUpdate(updated);
		this.saveStep.onStepComplete();
	}

	@Override
	public void onFailure(String errorMessage) {
		TravelPeersEditProfileActivity.setSaveErrors(this.activity,
				TravelPeersEditProfileActivity.getSaveErrors(this.activity) +
						"\nFailed to update user profile attributes.");

		TravelPeersEditProfileActivity.setFailureCount(this.activity,
				TravelPeersEditProfileActivity.getFailureCount(this.activity) + 1);

		this.saveStep.onStepComplete();
	}

	/**
	 * Only false counts as a failure; true leaves the error text and the failure count unchanged.
	 */
	public void handleProfileUpdate(Boolean profileUpdated) {
		if (!profileUpdated) {
			TravelPeersEditProfileActivity.setSaveErrors(this.activity,
					TravelPeersEditProfileActivity.getSaveErrors(this.activity) +
							"\nFailed to update user profile attributes.");

			TravelPeersEditProfileActivity.setFailureCount(this.activity,
					TravelPeersEditProfileActivity.getFailureCount(this.activity) + 1);
		}
	}
}
