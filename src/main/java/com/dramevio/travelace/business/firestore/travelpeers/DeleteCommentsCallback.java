/*
 * Callback that receives the comments fetched for a post and issues a delete for each comment's
 * document. Failures are silently ignored.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;

import java.util.List;

class DeleteCommentsCallback implements FirestoreManager.Callback {
    final WallPost post;

    DeleteCommentsCallback(WallPost post) {
        this.post = post;
    }

    @Override
    public void onSuccess(Object o) {
        // Unchecked cast: the result must be a List of WallComment, otherwise a ClassCastException
        // is thrown here or in the loop.
        onSuccess((List<WallComment>) o);
    }

    public void onSuccess(List<WallComment> commentList) {
        for (WallComment comment : commentList) {
            comment.getReference().delete();
        }

    }

    @Override
    public void onFailure(String reason) {
        // do nothing
    }
}
