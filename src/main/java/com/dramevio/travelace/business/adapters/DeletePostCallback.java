package com.dramevio.travelace.business.adapters;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.WallPost;

/* Callback class for deleting post from database */
class DeletePostCallback implements FirestoreManager.Callback<Void> {

    /**
     * Kept alongside the listener and post that the success path uses.
     */
    final PeersProfilePostsAdapter.ViewHolder holder;
    final PeersProfilePostsAdapter.PostDeleteListener listener;
    final WallPost post;

    DeletePostCallback(PeersProfilePostsAdapter.ViewHolder holder, PeersProfilePostsAdapter.PostDeleteListener listener, WallPost post) {
        this.holder = holder;
        this.listener = listener;
        this.post = post;
    }

    /**
     * Callback to notify that the post has been deleted. The {@link PeersProfilePostsAdapter.PostDeleteListener}
     * notifies the recycler adapter that the post's item has been removed.
     */
    public void notifyDeleted(Void nothing) {
        listener.onPostDeleted(post);
    }

    @Override
    public void onSuccess(Void result) {
        // Only success removes the row; a failed delete leaves the adapter list as it is.
        notifyDeleted(result);
    }

    @Override
    public void onFailure(String errorMessage) {
    }
}
