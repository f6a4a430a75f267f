package com.dramevio.travelace.business.adapters;

import app.util.SnackbarUtils;

import android.app.Activity;

import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.FirestoreManager;

/**
 * Updates a row after a follow request.
 * <p>From a following-list row: a pending request disables the button so it cannot be
 * sent twice, and a direct follow turns it into Unfollow. Other results leave the button
 * unchanged.
 * <p>From a peers search row: shows the outcome of a follow request on the button text. The
 * button stays disabled in every case.
 */
class FollowRequestCallback implements FirestoreManager.Callback<UserProfile.FollowResult> {
    final TravelPeersFollowingListAdapter.ViewHolder holder;
    final Activity activity;
    final UserProfile userProfile;
    final TravelPeersFollowingListAdapter.RemovalListener removalListener;
    final TravelPeersPeersSearchResultsAdapter.ViewHolder viewHolder;

    FollowRequestCallback(TravelPeersFollowingListAdapter.ViewHolder holder, Activity activity, UserProfile userProfile, TravelPeersFollowingListAdapter.RemovalListener removalListener) {
        this.holder = holder;
        this.activity = activity;
        this.userProfile = userProfile;
        this.removalListener = removalListener;
        this.viewHolder = null;
    }

    FollowRequestCallback(TravelPeersPeersSearchResultsAdapter.ViewHolder viewHolder) {
        this.holder = null;
        this.activity = null;
        this.userProfile = null;
        this.removalListener = null;
        this.viewHolder = viewHolder;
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
    public void onSuccess(UserProfile.FollowResult result) {
        if (viewHolder == null) {
            handleFollowResult(result);
            return;
        }
        // Only these two results are handled. Any other value leaves "Please Wait..." on the
        // button.
        switch (result) {
            case USER_FOLLOWED:
                viewHolder.btnFollow.setText("Following");
                break;

            case FOLLOW_REQUESTED:
                viewHolder.btnFollow.setText("Follow Request Sent");
        }
    }

    @Override
    public void onFailure(String message) {
        if (viewHolder == null) {
            SnackbarUtils.showShortSnackbar(activity, "Failed to follow user");
        } else {
            viewHolder.btnFollow.setText("Error!");
        }
    }

}
