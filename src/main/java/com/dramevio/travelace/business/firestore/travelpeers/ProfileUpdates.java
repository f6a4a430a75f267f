/*
 * Subscribes to live changes of the signed-in user's profile document and replaces the shared
 * current user with each new snapshot. It reports which kinds of change were seen; only a change
 * in following count is detected. The listener is still called with an empty list for any other
 * change. The returned registration must be removed to stop listening.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger;

public class ProfileUpdates {

    public interface ProfileUpdateListener {
        void onProfileUpdated(List<ProfileUpdateType> updateTypes);
    }

    public enum ProfileUpdateType {
        NEW_FOLLOWING;
    }


    public static ListenerRegistration listenForProfileUpdates(ProfileUpdateListener profileUpdateListener) {
        return FirestoreManager.currentUser.getReference().addSnapshotListener((docSnap, e) -> {
            if (e != null) {
                Logger.e(e);
                return;
            }
            if (docSnap == null)
                return;

            UserProfile updatedProfile = new UserProfile(docSnap);
            List<ProfileUpdateType> updateList = new ArrayList<>();

            // Compares against the cached profile before it is replaced below, so this check must
            // stay ahead of the reassignment.
            if (FirestoreManager.currentUser.getFollowingCount() != updatedProfile.getFollowingCount())
                updateList.add(ProfileUpdateType.NEW_FOLLOWING);

            FirestoreManager.currentUser = new UserProfile(docSnap);
            profileUpdateListener.onProfileUpdated(updateList);
        });
    }

}
