/*
 * Models one notification document in travelPeersNotifications. The value constructors build a new
 * unread, undeleted notice with a freshly generated id, the snapshot constructor reads a stored
 * one, and write saves the whole object. setAsRead, setAsDeleted and updateActionType each change
 * one field on the server. They copy the change into the object only after the update succeeds,
 * then report through a FirestoreManager.Callback.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class Notification2 {
    @Exclude
    public static final String COLLECTION = "travelPeersNotifications";
    @Exclude
    protected DocumentReference reference;

    public DocumentReference forUser;
    public DocumentReference fromUser;
    public String type;
    public String extraText;

    /**
     * Null on write lets the server set the commit time; when formats it for display.
     */
    @ServerTimestamp
    public Date dateTime = null;

    /**
     * Boxed Booleans, so fields missing from a stored document read back as null rather than
     * false.
     */
    public Boolean read;

    public DocumentReference postRef;
    public String actionType;

    public Boolean isDeleted;

    public Notification2(DocumentReference forUser, DocumentReference fromUser, String type, String extraText) {
        // reference is still null here, so getReference returns a new document with a generated
        // id, which is kept for every later call.
        this.reference = getReference();
        this.forUser = forUser;
        this.fromUser = fromUser;
        this.type = type;
        this.extraText = extraText;
        this.read = false;
        this.actionType = null;
        this.isDeleted = false;
        this.postRef = null;
    }

    /**
     * Same as the four-argument constructor, but it also links a post.
     */
    public Notification2(DocumentReference forUser, DocumentReference fromUser, String type, String extraText, DocumentReference postRef) {
        this.reference = getReference();
        this.forUser = forUser;
        this.fromUser = fromUser;
        this.type = type;
        this.extraText = extraText;
        this.read = false;
        this.actionType = null;
        this.isDeleted = false;
        this.postRef = postRef;
    }

    public Notification2(DocumentSnapshot documentSnapshot) {
        reference = documentSnapshot.getReference();

        dateTime = documentSnapshot.getDate("dateTime");
        forUser = documentSnapshot.getDocumentReference("forUser");
        fromUser = documentSnapshot.getDocumentReference("fromUser");
        postRef = documentSnapshot.getDocumentReference("postRef");
        type = documentSnapshot.getString("type");
        extraText = documentSnapshot.getString("extraText");

        read = documentSnapshot.getBoolean("read");
        actionType = documentSnapshot.getString("actionType");

        isDeleted = documentSnapshot.getBoolean("isDeleted");
    }

    @Exclude
    public static CollectionReference getCollection() {
        return FirestoreManager.getFSInstance().collection(COLLECTION);
    }

    @Exclude
    public DocumentReference getReference() {
        // While reference is null, each call yields a different new id; once a constructor stores
        // one, that same reference is always returned.
        return reference == null ? getCollection().document() : reference;
    }

    @Exclude
    public void setAsDeleted(FirestoreManager.Callback callback) {
        Notification2 notification = this;
        // callback must be non-null here, unlike in setAsRead and write.
        getReference().update("isDeleted", true).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                notification.isDeleted = true;
                callback.onSuccess(null);
            } else {
                callback.onFailure("Failed to send delete request");
            }
        });
    }

    @Exclude
    public void setAsRead(FirestoreManager.Callback callback) {
        Notification2 notification = this;

        getReference().update("read", true).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                notification.read = true;

                // A null callback is allowed; the server update still runs.
                if (callback != null) {
                    callback.onSuccess(null);
                }
            } else {
                if (callback != null) {
                    callback.onFailure("Failed to send delete request");
                }
            }
        });
    }

    @Exclude
    public void updateActionType(String actionType, FirestoreManager.Callback callback) {
        Notification2 notification = this;
        getReference().update("actionType", actionType).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                notification.actionType = actionType;
                callback.onSuccess(null);
            } else {
                callback.onFailure("Failed to send request");
            }
        });
    }

    @Exclude
    public String when() {
        // Formatting of dateTime, including the null it holds before the server sets it, is left
        // to TimeStampFormatter.
        return TimeStampFormatter.getTimeStampText(dateTime);
    }

    @Exclude
    public void write(FirestoreManager.Callback callback) {
        // Serializes this object's non-excluded fields over the whole document; the failure path
        // passes no message.
        reference.set(this).addOnCompleteListener(task -> {
            if (callback != null) {
                if (task.isSuccessful()) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(null);
                }
            }
        });
    }
}
