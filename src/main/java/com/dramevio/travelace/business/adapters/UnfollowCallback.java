/*
 * Reports the end of an unfollow started from a following-list row: on success it asks the removal
 * listener to drop the user and shows a confirmation, and on failure it only shows an error
 * snackbar.
 */
package com.dramevio.travelace.business.adapters;

import app.util.SnackbarUtils;

import android.app.Activity;

import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.FirestoreManager;

class UnfollowCallback implements FirestoreManager.Callback {

    final TravelPeersFollowingListAdapter.ViewHolder holder;
    final TravelPeersFollowingListAdapter.RemovalListener removalListener;
    final UserProfile userProfile;
    final Activity activity;

    UnfollowCallback(TravelPeersFollowingListAdapter.ViewHolder holder, TravelPeersFollowingListAdapter.RemovalListener removalListener, UserProfile userProfile, Activity activity) {
        this.holder = holder;
        this.removalListener = removalListener;
        this.userProfile = userProfile;
        this.activity = activity;
    }

    public void handleUnfollowResult(Void v) {
        // Removal comes first; the adapter's listener does nothing unless it removes on unfollow.
        removalListener.onRemove(userProfile.getId());
        SnackbarUtils.showShortSnackbar(activity, "User has been unfollowed successfully");
    }

    @Override
    public void onSuccess(Object result) {
        handleUnfollowResult((Void)result);
    }

    @Override
    public void onFailure(String message) {
        // The failure message is dropped and the row's button is left unchanged.
        SnackbarUtils.showShortSnackbar(activity, "Failed to unfollow user");
    }

}
