/*
 * Serves as the base for objects read from Firestore. It keeps the source snapshot, which @Exclude
 * keeps out of Firestore field mapping, and derives getId from the reference each subclass
 * supplies through getReference.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;

public abstract class TravelPeerDocument {
    @Exclude
    protected DocumentSnapshot ds;

    public TravelPeerDocument() {
    }

    public TravelPeerDocument(DocumentSnapshot ds) {
        this.ds = ds;
    }

    @Exclude
    abstract public DocumentReference getReference();

    @Exclude
    public String getId() {
        return getReference().getId();
    }
}
