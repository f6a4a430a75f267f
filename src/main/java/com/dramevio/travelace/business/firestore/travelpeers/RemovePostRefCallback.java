/*
 * Callback that receives a fetched tag and removes the held post's reference from it. Failures are
 * ignored.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;

class RemovePostRefCallback implements FirestoreManager.Callback {
    final WallPost post;

    RemovePostRefCallback(WallPost post) {
        this.post = post;
    }

    @Override
    public void onSuccess(Object o) {
        // Unchecked cast: the result must be a TravelTag or a subclass such as PlaceTag.
        onSuccess((TravelTag) o);
    }

    public void onSuccess(TravelTag travelTag) {
        travelTag.removePostRef(post.getReference());
    }

    @Override
    public void onFailure(String reason) {
        // do nothing
    }
}
