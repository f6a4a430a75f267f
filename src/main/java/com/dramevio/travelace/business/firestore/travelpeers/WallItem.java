/*
 * Shared base for wall posts and comments that holds the text, author, timestamp, likes and report
 * lists, and maps them to and from a Firestore document. Subclasses set the document reference,
 * which write, getId, liking and deletion all depend on. Likes are toggled for the signed-in user
 * held in FirestoreManager.currentUser, and the local list changes only after the remote write
 * succeeds. Liking someone else's item also stores a notification in the same transaction. Results
 * reach callers through FirestoreManager.Callback.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.ServerTimestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class WallItem {
    /**
     * If dateTime is null when written, Firestore fills in the server time; a value that is
     * already set is stored as given.
     */
    @ServerTimestamp
    public Date dateTime;
    public List<DocumentReference> likesByUsers;
    public String text;
    public DocumentReference authorUserRef;
    public List<DocumentReference> reportedBy;
    public List<String> reportReasons;
    /**
     * Kept out of the stored fields. Subclasses set it for new items, and loading takes it from
     * the snapshot.
     */
    @Exclude
    protected DocumentReference dr;

    /**
     * Starts with empty like and report lists, so counts and like checks work before the first
     * save. dr stays null here until the subclass sets it.
     */
    public WallItem(Date dateTime, DocumentReference documentReference, String text) {
        this.dateTime = dateTime;
        this.text = text;
        this.authorUserRef = documentReference;

        likesByUsers = new ArrayList<>();
        reportedBy = new ArrayList<>();
        reportReasons = new ArrayList<>();
    }

    public WallItem(DocumentSnapshot documentSnapshot) {
        this.dr = documentSnapshot.getReference();
        this.authorUserRef = documentSnapshot.getDocumentReference("authorUserRef");
        this.dateTime = documentSnapshot.getDate("dateTime");
        this.text = documentSnapshot.getString("text");
        // Unchecked casts; a missing field gives a null list.
        this.likesByUsers = (List<DocumentReference>) documentSnapshot.get("likesByUsers");
        this.reportedBy = (List<DocumentReference>) documentSnapshot.get("reportedBy");
        this.reportReasons = (List<String>) documentSnapshot.get("reportReasons");
    }


    @Exclude
    public abstract void delete(FirestoreManager.Callback callback);


    @Exclude
    public void write(FirestoreManager.Callback callback) {
        // set overwrites the whole document. The callback gets null on success and a null reason
        // on failure.
        dr.set(this).addOnCompleteListener(task -> {
            if (task.isSuccessful())
                callback.onSuccess(null);
            else
                callback.onFailure(null);
        });
    }

    @Exclude
    public void getAuthorUser(FirestoreManager.Callback callback) {
        authorUserRef.get().addOnCompleteListener(task -> {
            // A fetched snapshot is wrapped in a UserProfile. A failed task or a null result goes
            // to onFailure instead.
            if (task.isSuccessful() && task.getResult() != null)
                callback.onSuccess(new UserProfile(task.getResult()));
            else
                callback.onFailure("Unable to get user profile");

        });
    }

    @Exclude
    public String getId() {
        return getReference().getId();
    }

    @Exclude
    public int getLikesCount() {
        return likesByUsers.size();
    }

    @Exclude
    public DocumentReference getReference() {
        return dr;
    }

    @Exclude
    public boolean isLiked() {
        return likesByUsers.contains(FirestoreManager.currentUser.getReference());
    }

    @Exclude
    public boolean isSignedInProfileTheAuthor() {
        // Compares document ids rather than whole references.
        return authorUserRef.getId().equals(FirestoreManager.currentUser.getId());
    }

    @Exclude
    public String when() {
        return TimeStampFormatter.getTimeStampText(dateTime);
    }

    @Exclude
    public void toggleLike(FirestoreManager.Callback callback) {
        DocumentReference currUserRef = FirestoreManager.currentUser.getReference();
        // The choice between unlike and like is made from the local list. The array operations
        // keep at most one entry per user remotely either way.
        if (likesByUsers.contains(currUserRef)) {
            dr.update("likesByUsers", FieldValue.arrayRemove(currUserRef)).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    likesByUsers.remove(currUserRef);
                    callback.onSuccess(Boolean.FALSE);
                } else
                    callback.onFailure("Failed to perform operation");
            });
        } else {

            // The like and the optional notification go into one transaction, so either both are
            // stored or neither is.
            FirestoreManager.getFSInstance().runTransaction(transaction -> {

                // the author is only notified when someone else likes the item
                if (!FirestoreManager.currentUser.getReference().getId().equals(authorUserRef.getId()) ) {
                    Notification2 notification = new Notification2(authorUserRef, FirestoreManager.currentUser.getReference(), "post_like", null, getReference());
                    // update returns the transaction, so set chains onto it and writes the
                    // notification at the reference the notification supplies.
                    transaction.update(dr, "likesByUsers", FieldValue.arrayUnion(currUserRef)).set(notification.getReference(), notification);
                } else {
                    transaction.update(dr, "likesByUsers", FieldValue.arrayUnion(currUserRef));
                }
                return null;
            }).addOnCompleteListener(t -> {

                if (t.isSuccessful()) {
                    // The callback gets TRUE after a like and FALSE after an unlike.
                    likesByUsers.add(currUserRef);
                    callback.onSuccess(Boolean.TRUE);
                } else
                    callback.onFailure("Failed to perform operation");

            });
        }
    }
}
