/*
 * Completes a comment post once its WallComment document write returns. On success it sends
 * "comment_mention" notifications and updates hashtags for the comment's reference, then hands the
 * comment to the listener. On failure it reports a fixed message and drops the error detail.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;

class CommentWriteCallback implements FirestoreManager.Callback<Void> {
    final String commentText;
    final WallComment comment;
    final ContentManagement.Comments.CommentPostListener listener;

    CommentWriteCallback(String commentText, WallComment comment, ContentManagement.Comments.CommentPostListener listener) {
        this.commentText = commentText;
        this.comment = comment;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        listener.onCommentPostCompleted(false, "Failed to post comment", null);
    }

    @Override
    public void onSuccess(Void data) {
        ContentManagement.notifyMentions(commentText, comment.getReference(), "comment_mention");
        ContentManagement.HashTags.updateTagsForText(commentText, comment.getReference());
        listener.onCommentPostCompleted(true, null, comment);
    }
}
