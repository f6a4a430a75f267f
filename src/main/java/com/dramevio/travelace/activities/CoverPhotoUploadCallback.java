/*
 * Reports how a cover-photo upload ended, as one step of the edit-profile save. A failed upload
 * adds a message to the activity's collected save errors and raises its failure count. Success and
 * failure both then advance the shared step counter once.
 */
package com.dramevio.travelace.activities;

import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;

class CoverPhotoUploadCallback implements ContentManagement.MediaContent.ImageUploadCallback {
	final TravelPeersEditProfileActivity activity;
	final TravelPeersEditProfileActivity.SaveStepListener saveStep;

	CoverPhotoUploadCallback(TravelPeersEditProfileActivity activity, TravelPeersEditProfileActivity.SaveStepListener stepListener) {
		this.activity = activity;
		this.saveStep = stepListener;
	}

	@Override
	public void onCompleted(boolean success) {
		if (!success) {
			TravelPeersEditProfileActivity.setSaveErrors(this.activity,
					TravelPeersEditProfileActivity.getSaveErrors(this.activity) +
							"\nFailed to update cover photo.");

			TravelPeersEditProfileActivity.setFailureCount(this.activity,
					TravelPeersEditProfileActivity.getFailureCount(this.activity) + 1);
		}

		// This runs on success too, so the activity's count of four steps still reaches its total.
		this.saveStep.onStepComplete();
	}

	@Override
	public void onImageUploadProgressUpdate(double progress) {

	}
}
