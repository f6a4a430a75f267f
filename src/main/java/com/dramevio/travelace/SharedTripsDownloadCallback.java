/*
 * Stores downloaded shared trips in the local database, asking the user what to do when a trip
 * already exists there. Trips with no local copy are added at once. Each trip with a copy opens a
 * dialog to replace it, add a second copy, or skip it. pendingCount tracks dialogs still waiting
 * for an answer, and showSuccessDialog runs after the loop and after every answer but only shows
 * once the count is back to zero.
 */
package com.dramevio.travelace;

import androidx.core.content.res.ResourcesCompat;

import app.imagery.GeocodingHelper;

import app.logging.Logger;

import app.util.TimeFormatter;
import app.util.AlertHelper;

import android.content.Intent;

import com.dramevio.travelace.activities.MyTripsActivity;
import com.dramevio.travelace.business.firestore.PendingSharedTrip;
import com.dramevio.travelace.business.firestore.Trip;
import com.dramevio.travelace.business.firestore.TripsSharingManager;

import java.util.Map;
import java.util.Set;

class SharedTripsDownloadCallback implements TripsSharingManager.SharedTripsCallback
{
	final PendingSharedTripsListener parent;
	/**
	 * Starts at zero for each instance; each conflict adds one and each answered dialog takes one
	 * away.
	 */
	private int pendingCount = 0;

	SharedTripsDownloadCallback(PendingSharedTripsListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onSuccess(Object result)
	{
		// Keys are PendingSharedTrip and values are Trip, as the casts below require.
		processDownloadedTrips((Map) result);
	}

	@Override
	public void onFailure(String error) {
		// Only the message dialog tells the user; the pending trips are left untouched.
		Logger.d("onFailure: %s", error);
		MainActivity.hideLoadingPanelFor(parent.mainActivity);

		AlertHelper.showIconMessage(parent.mainActivity,
			"Oops.. Something went wrong!",
			"Unfortunately, there was an error in trying to download your trips that have been shared with you. You may want to try again later.",
			2131231242);
	}

	public void processDownloadedTrips(Map resultMap) {
		for (Map.Entry entry : (Set<Map.Entry>) resultMap.entrySet()) {
			// -1 means no matching local trip; any other value is the existing trip's id, which
			// Replace Existing overwrites.
			long existingId = ((Trip) entry.getValue()).existsInLocalDatabase();
			if (existingId != -1) {
				pendingCount++; // increment before dialog

				// The panel is hidden as soon as a conflict needs the user, not after the whole
				// loop.
				MainActivity.hideLoadingPanelFor(parent.mainActivity);
				Trip trip = (Trip) entry.getValue();
				// The dialog names the trip by country and its abbreviated start and end dates.
				String scheduleDurationText = GeocodingHelper.getCountryName(parent.mainActivity, trip.getLocation())
					+ ", " + TimeFormatter.formatAbbrevDate(trip.startDate)
					+ " - " + TimeFormatter.formatAbbrevDate(trip.endDate);

				AlertHelper.buildOkDialog(parent.mainActivity, "Oh Wait.. Action Needed",
						"A trip with the same itinerary already exists:<br><br><b>" + scheduleDurationText + "</b><br><br>Would you like to replace the existing trip or create a new one?")
					.icon(ResourcesCompat.getDrawable(parent.mainActivity.getResources(), R.drawable.ic_warning, null))
					.positiveText("Replace Existing")
					.negativeText("Create a New One")
					.neutralText("Skip")
					.onPositive((dialog, i) -> {
						trip.replaceInLocalDatabase(existingId);
						pendingCount--; // decrement after action
						showSuccessDialog();
					})
					.onNegative((dialog, i) -> {
						trip.addToLocalDatabase();
						pendingCount--; // decrement after action
						showSuccessDialog();
					})
					.onNeutral((dialog, i) -> {
						// Skip stores nothing and marks the pending share as not accessed.
						PendingSharedTrip.setAsNotAccessed((PendingSharedTrip) entry.getKey());
						pendingCount--; // decrement after action
						showSuccessDialog();
					})
					.show();
			}

			else {
				((Trip) entry.getValue()).addToLocalDatabase();
			}
		}

		// The loading panel is hidden here too, for the case where no conflict hid it earlier.
		MainActivity.hideLoadingPanelFor(parent.mainActivity);
		// Shown once, after every trip; suppressed while any conflict dialog is open. The last one
		// to be answered shows it instead.
		showSuccessDialog();
	}

	/**
	 * Example with three trips, two already stored: the loop leaves pendingCount at 2, so the call
	 * after it returns early. The first answer brings the count to 1 and returns again, and the
	 * second brings it to 0 and shows the dialog. With no conflicts the count stays 0 and the
	 * dialog shows right after the loop.
	 */
	private void showSuccessDialog() {
		if (pendingCount > 0) return; // if still pending trips to be handled, the dialog will be shown later

		AlertHelper.showDialogOfType(parent.mainActivity,
			"Success!",
			"Your trips have been downloaded successfully." +
			"<br><br>" +
			"Would you like to go to <b>My Trips</b> now?",
			(dialog, i) -> parent.mainActivity.startActivity(new Intent(parent.mainActivity, MyTripsActivity.class)),
			null,
			AlertHelper.DialogType.OK_CANCEL);

		// Runs as soon as the success dialog is shown, not when the user taps it.
		parent.mainActivity.notifyVisibilityChanged(true);
	}
}
