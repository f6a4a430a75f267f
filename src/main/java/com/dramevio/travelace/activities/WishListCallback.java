/*
 * Reports the result of adding the destination to the wish list for the activity it was built
 * with. On success it shows a snackbar whose action opens the notebook screen and switches the
 * bookmark icon to its saved state; on failure it shows an error snackbar.
 */
package com.dramevio.travelace.activities;

import app.util.SnackbarUtils;

import android.content.Intent;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;

class WishListCallback implements FirestoreManager.Callback<Void> {
    final TravelDestinationActivity activity;

    WishListCallback(TravelDestinationActivity travelDestinationActivity) {
        activity = travelDestinationActivity;
    }

    @Override
    public void onSuccess(Void unused) {
        SnackbarUtils.showSnackbarWithActionAnchored(activity, "Travel destination added to My Travel WishList (Profile > My Travel Notebook > Travel WishList)", "Open WishList", view -> {
            activity.startActivity(new Intent(activity, MyTravelNotebookActivity.class));
        }, TravelDestinationActivity.getBinding(activity).speedDial);
        // The menu item was captured in onPrepareOptionsMenu before the bookmark tap that started
        // this add.
        TravelDestinationActivity.getWishListMenuItem(activity).setIcon(R.drawable.bookmark_yes);
    }

    @Override
    public void onFailure(String s) {
        SnackbarUtils.showShortSnackbarAnchored(activity, "Failed to add travel destination to My Travel WishList",
                TravelDestinationActivity.getBinding(activity).speedDial);
    }
}
