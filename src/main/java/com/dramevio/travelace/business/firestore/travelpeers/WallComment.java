/*
 * A comment on a wall post, stored in its own collection with a reference back to its post. A new
 * comment's id has the form "comment_" + current user email + "_" + creation time in milliseconds.
 * Two comments by one user in the same millisecond therefore share one document.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Date;

public class WallComment extends WallItem {

    public static final String COLLECTION = "travelWallPostsComments";

    public DocumentReference postRef;

    public WallComment(Date dateTime, String comment, DocumentReference authorUserDocRef, DocumentReference postRef) {
        super(dateTime, authorUserDocRef, comment);
        dr = FirestoreManager.getFSInstance().collection(COLLECTION).document("comment_" + FirestoreManager.currentUser.email + "_" + dateTime.getTime());
        this.postRef = postRef;
    }

    public WallComment(DocumentSnapshot documentSnapshot) {
        super(documentSnapshot);
        // A snapshot without postRef yields null here.
        postRef = (DocumentReference) documentSnapshot.get("postRef");
    }


    @Override
    public void delete(FirestoreManager.Callback callback) {
        // Reports success with a null result, or a fixed failure message. The parent post is not
        // changed.
        getReference().delete().addOnCompleteListener(task -> {
            if (task.isSuccessful())
                callback.onSuccess(null);
            else
                callback.onFailure("Failed to delete comment");
        });
    }
}
