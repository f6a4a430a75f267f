/*
 * Maps one chat message document in the travelPeersChatMessages collection to an object and back:
 * the field constructor builds a message to write, the snapshot constructor reads a stored one,
 * and updateMessage edits its text in place. Messages compare by dateTime, so a conversation can
 * be sorted oldest first.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class ChatMessage extends TravelPeerDocument implements Comparable {
    @Exclude
    public static final String COLLECTION = "travelPeersChatMessages";
    @Exclude
    protected DocumentReference reference;
    public DocumentReference fromUser;
    public DocumentReference toUser;
    public String message;

    /**
     * Left null on a new message so that the server fills in its commit time on write.
     */
    @ServerTimestamp
    public Date dateTime;

    public boolean seen;

    public int messageType;
    
    public ChatMessage(DocumentReference reference, Date dateTime, DocumentReference fromUser, DocumentReference toUser, String message, boolean seen, int messageType) {
        this.reference = reference;
        this.dateTime = dateTime;
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.message = message;
        this.seen = seen;
        this.messageType = messageType;
    }

    public ChatMessage(DocumentSnapshot documentSnapshot) {
        reference = documentSnapshot.getReference();
        dateTime = documentSnapshot.getDate("dateTime");
        fromUser = documentSnapshot.getDocumentReference("fromUser");
        toUser = documentSnapshot.getDocumentReference("toUser");
        message = documentSnapshot.getString("message");
        // The Boolean is unboxed, so a document without a seen field throws here.
        seen = documentSnapshot.getBoolean("seen");
        // Firestore returns whole numbers as Long; a missing field reads as 0, and any other value
        // is narrowed to int.
        messageType = documentSnapshot.getLong("messageType") == null ? 0 : documentSnapshot.getLong("messageType").intValue();
    }

    @Exclude
    public static CollectionReference getCollection() {
        return FirestoreManager.getFSInstance().collection(COLLECTION);
    }

    @Override
    @Exclude
    public int compareTo(Object o) {
        // Casts and delegates to the typed overload, so comparing against anything but a
        // ChatMessage throws ClassCastException.
        return compareTo((ChatMessage) o);
    }

    @Override
    @Exclude
    public DocumentReference getReference() {
        return reference;
    }

    @Exclude
    public void updateMessage(String s) {
        message = s;
        // The local text is set at once, and the server update runs with no listener, so callers
        // get no success or failure signal.
        getReference().update("message", message);
    }

    @Exclude
    public int compareTo(ChatMessage comparestu) {
        // Equal timestamps compare as 0, so a stable sort keeps their existing order.
        // A message whose server time is still pending is the newest, so it sorts last.
        if (this.dateTime == null || comparestu.dateTime == null) {
            // Example: if this is pending and the other is set, the result is 1; if this is set
            // and the other pending, it is -1; if both are pending, it is 0.
            return this.dateTime == comparestu.dateTime ? 0 : (this.dateTime == null ? 1 : -1);
        }
        if (this.dateTime.before(comparestu.dateTime)) {
            return -1;
        } else if (this.dateTime.after(comparestu.dateTime)) {
            return 1;
        }
        return 0;
    }
}
