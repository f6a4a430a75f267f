package com.dramevio.travelace.business.adapters;

import app.util.SnackbarUtils;

import android.app.Activity;

import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.FirestoreManager;

/**
 * Updates the row after a follow request. A pending request disables the button so it cannot be
 * sent twice, and a direct follow turns it into Unfollow. Other results leave the button
 * unchanged.
 */
class FollowRequestCallback implements FirestoreManager.Callback {
    final TravelPeersFollowingListAdapter.ViewHolder holder;
    final Activity activity;
    final UserProfile userProfile;
    final TravelPeersFollowingListAdapter.RemovalListener removalListener;

    FollowRequestCallback(TravelPeersFollowingListAdapter.ViewHolder holder, Activity activity, UserProfile userProfile, TravelPeersFollowingListAdapter.RemovalListener removalListener) {
        this.holder = holder;
        this.activity = activity;
        this.userProfile = userProfile;
        this.removalListener = removalListener;
    }

    public void handleFollowResult(UserProfile.FollowResult followResult) {
        if(followResult == UserProfile.FollowResult.FOLLOW_REQUESTED) {
            holder.btnAction.setEnabled(false);
            holder.btnAction.setText("Follow Requested");
            SnackbarUtils.showShortSnackbar(activity, "A follow request has been sent to " + userProfile.name);
        } else if(followResult == UserProfile.FollowResult.USER_FOLLOWED) {
            holder.btnAction.setText("Unfollow");
            SnackbarUtils.showShortSnackbar(activity, "You are now following " + userProfile.name);
        }
        // Runs for every result, so with removeOnUnfollow set the row is dropped after any
        // successful request.
        removalListener.onRemove(userProfile.getId());
    }

    @Override
    public void onSuccess(Object result) {
        handleFollowResult((UserProfile.FollowResult)result);
    }

    @Override
    public void onFailure(String message) {
        SnackbarUtils.showShortSnackbar(activity, "Failed to unfollow user");
    }

}
