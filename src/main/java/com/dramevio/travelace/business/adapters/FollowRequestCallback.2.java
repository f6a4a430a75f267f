package com.dramevio.travelace.business.adapters;

import com.dramevio.travelace.business.adapters.TravelPeersPeersSearchResultsAdapter.ViewHolder;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;

/**
 * Shows the outcome of a follow request on the button text. The button stays disabled in every
 * case.
 */
class FollowRequestCallback implements FirestoreManager.Callback<UserProfile.FollowResult> {
    final ViewHolder viewHolder;

    FollowRequestCallback(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSuccess(UserProfile.FollowResult result) {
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
        viewHolder.btnFollow.setText("Error!");
    }
}
