/*
 * Reacts to the outcome of loading a shared AI-generated itinerary on the main screen. Both
 * callbacks first hide the loading panel; an error code becomes a message dialog, and a success
 * offers to open the new itinerary. The trip owner and shared ids given at construction are kept
 * for later: the ids to retry a download, and the owner for the analytics event.
 */
package com.dramevio.travelace;

import app.database.TravelDbHelper;

import app.dialog.AlertDialogFragment;

import app.util.AppUtils;
import app.util.AlertHelper;

import android.os.Bundle;

import com.dramevio.travelace.activities.AIItineraryGeneratorActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;

class ItineraryLoadListener implements TravelDbHelper.AiGeneratedItinerary.ItineraryRepository.ItineraryLoadCallback
{
	final MainActivity mainActivity;
	final String tripOwner;
	/**
	 * Passed back unchanged when the user asks to download an itinerary again.
	 */
	final String[] sharedIds;

	ItineraryLoadListener(MainActivity mainActivity, String tripOwner, String[] sharedIds)
	{
		this.mainActivity = mainActivity;
		this.tripOwner = tripOwner;
		this.sharedIds = sharedIds;
	}
	@Override
	public void onError(int errorCode) {
		MainActivity.hideLoadingPanelFor(mainActivity);
		// Codes 0 to 4 each get their own dialog; any other code only hides the panel and shows
		// nothing.
		switch (errorCode) {

			case 0: {
				AlertHelper.showMessage(mainActivity, "Shared Trip",
					"Something went wrong while trying to access the trip." +
					"<br><br>" +
					"Make sure that you are signed in before you can access the shared trip.");
				break; }

			case 2: {
				AlertHelper.showMessage(mainActivity, "Shared Trip", "Trip no longer exists. Trip owner might have deleted this trip.");
				break; }

			case 1: {
				AlertHelper.showMessage(mainActivity, "Shared Trip", "This is a private trip and you do not have access to it.");
				break; }

			case 3: {
				AlertHelper.showMessage(mainActivity, "Shared Trip", "Something went wrong while trying to load the trip. The trip may be in a format which cannot be readable. Kindly look for app updates.");
				break; }

			// Code 4 is the only case with a follow-up action. Confirming calls the download again
			// with the same ids, passing true, while declining does nothing more.
			case 4: {
				AlertHelper.showYesNoConfirmWithLabel(mainActivity,
					"Shared Trip",
					"You have already downloaded this itinerary." +
					"<br><br>" +
					"Would you like to download it again?",
					"Yes",
					() -> MainActivity.downloadSharedItineraryFor(mainActivity, true, sharedIds));
				break; }
		}
	}

	@Override
	public void onLoaded(long newItineraryId,
	                     boolean willBeShowingMyTrips)
	{
		MainActivity.hideLoadingPanelFor(mainActivity);
		// For the user's own itinerary only the open prompt is shown, and no download event is
		// logged.
		if (willBeShowingMyTrips) {
			// "Sure!" opens the saved itinerary by its new id; "Later" has a null handler and just
			// closes the dialog.
			AlertDialogFragment.showAlertWithButtons(mainActivity,
				"AI Generated Itinerary",
				"This itinerary belongs to you.<br>Would you like to open it now?",
				R.drawable.ic_reminder,
				"Sure!",
				view -> {
					AIItineraryGeneratorActivity.startSaved(mainActivity, newItineraryId);
				},
				"Later",
				null);

		} else {

			AlertDialogFragment.showAlertWithButtons(mainActivity,
				"AI Generated Itinerary",
				"Shared itinerary has been downloaded successfully.<br>Would you like to open it now?",
				R.drawable.ic_reminder,
				"Sure!",
				view -> {
					AIItineraryGeneratorActivity.startSaved(mainActivity, newItineraryId);
				},
				"Later",
				null);

			// The event records the trip owner and the signed-in user's email as the downloader.
			Bundle bundle = new Bundle();
			bundle.putString("tripOwner", tripOwner);
			bundle.putString("downloadedBy", FirestoreManager.currentUser.email);

			AppUtils.AnalyticsHelper.logAnalyticsEvent(mainActivity, "shared_ai_generated_itinerary_downloaded", bundle);
		}
	}
}
