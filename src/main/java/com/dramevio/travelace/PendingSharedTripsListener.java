/*
 * Handles the trips others have shared with the signed-in user that are still pending. A non-empty
 * list opens a dialog offering to download, postpone or delete them. Downloading hands the list to
 * the sharing manager with a SharedTripsDownloadCallback that reaches the activity through this
 * listener. An empty list shows a notice only when showIfEmpty was set.
 */
package com.dramevio.travelace;

import androidx.core.content.res.ResourcesCompat;

import app.logging.Logger;

import app.util.AlertHelper;

import com.dramevio.travelace.business.firestore.TripsSharingManager;

import java.util.List;

class PendingSharedTripsListener implements TripsSharingManager.PendingTripsCallback
{
	final MainActivity mainActivity;
	/**
	 * Controls whether an empty result is reported to the user or passed over without a word.
	 */
	final boolean showIfEmpty;

	PendingSharedTripsListener(MainActivity mainActivity, boolean showIfEmpty)
	{
		this.mainActivity = mainActivity;
		this.showIfEmpty = showIfEmpty;
	}

	/**
	 * The result is taken to be a List; any other type fails here with ClassCastException.
	 */
	@Override
	public void onSuccess(Object result)
	{
		//noinspection unchecked
		handlePendingSharedTrips((List) result);
	}

	@Override
	public void onFailure(String message) {
		// Failures are only logged; the user sees no dialog.
		Logger.d("handleDeepLinks onFailure: %s", message);
	}

	public void handlePendingSharedTrips(List sharedTrips) {
		Logger.d("number of pending shared trips => %s", sharedTrips.size());
		if (!sharedTrips.isEmpty()) {
			String message = TripsSharingManager.getPendingShareTripMessage(sharedTrips);
			// "Not Now" has no handler, so it just closes the dialog and leaves the pending list
			// as it is. The neutral button deletes the pending entries without downloading them.
			AlertHelper.buildYesNoDialog(mainActivity,
							"Trip Sharing is Caring!",
							"You have <b>" + sharedTrips.size() + "</b> pending trip(s) that have been shared with you by your travel mates:" +
							"<br><br>" +
							message +
							"Would you like to download them now?",
							"YES, Download Trip(s)", (dialog, i) -> {
								// The list is non-empty here, so one trip gives "trip" and two or
								// more give "trips".
								String s = sharedTrips.size() == 1 ? "" : "s";
								MainActivity.setLoadingMessageFor(mainActivity, "Please wait for the trip" + s + " to download...");
								if (MainActivity.getDrawer(mainActivity).isDrawerOpen()) {
									MainActivity.getDrawer(mainActivity).closeDrawer();
								}

								// A new callback is made for each download, so its count of open
								// conflict dialogs starts at zero.
								TripsSharingManager.getSharedTrips(sharedTrips, new SharedTripsDownloadCallback(PendingSharedTripsListener.this));

							})
					.negativeText("Not Now")
					.neutralText("NO, Delete Trip(s)")
					.neutralColorRes(R.color.btnColorDanger)
					.onNeutral((dialog, i) -> TripsSharingManager.deletePendingTrips(sharedTrips))
					.icon(ResourcesCompat.getDrawable(mainActivity.getResources(), 2131232107, null))
					.show();
		} else {
			// With an empty list and showIfEmpty false, nothing is shown.
			if (showIfEmpty) {
				AlertHelper.showWarningMessage(mainActivity,
					"Shared Trips",
					"At the moment there are no pending trips that have been shared with you." +
					"<br><br>" +
					"<b>Important:</b> If you were expecting to receive a shared trip, make sure that you are logged in with the right user account, the one with which your travel mate has shared." +
					"<br><br>" +
					"<small><b>Please Note:</b> If there were any trips that have recently been shared with you, you have either downloaded them or deleted them and thus they are no longer available.</small>");
			}
		}
	}



}
