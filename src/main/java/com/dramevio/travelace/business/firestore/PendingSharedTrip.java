/*
 * Models one share of a trip with one recipient, stored in the pendingSharedTrips collection. The
 * sender builds it with the first constructor and saves it with write. The recipient's copy comes
 * from a snapshot, which also records the document reference that getReference and
 * setAsNotAccessed need. A null accessedOn marks the share as still pending.
 */
package com.dramevio.travelace.business.firestore;

import app.util.TimeFormatter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

/**
 * Refers to a trip that has been shared to a user's email address, and contains a link to the
 * underlying Trip object.
 */
public class PendingSharedTrip {
    public static final @Exclude String COLLECTION = "pendingSharedTrips";

    public DocumentReference sharedTrip;
    public String sharedByName;
    public String sharedByEmailAddress;
    public String sharedWithEmailAddress;
    public String sharedOn;
    public String country;
    public String tripDates;
    public String accessedOn;

    /**
     * Set only by the snapshot constructor, so getReference returns null for an object built
     * locally.
     */
    private transient @Exclude DocumentReference document;

    public PendingSharedTrip(DocumentReference sharedTrip, String sharedByEmailAddress, String sharedByName,
                             String sharedWithEmailAddress, String country, String tripDates) {
        this.sharedTrip = sharedTrip;
        this.sharedByName = sharedByName;
        this.sharedByEmailAddress = sharedByEmailAddress;
        this.sharedWithEmailAddress = sharedWithEmailAddress;
        // sharedOn is stamped when the object is created, not when it is written. accessedOn
        // starts null so that the share counts as pending.
        this.sharedOn = TimeFormatter.formatShortDateTime(LocalDateTime.now()
                .toDateTime().getMillis());
        this.country = country;
        this.tripDates = tripDates;
        this.accessedOn = null;
    }

    public PendingSharedTrip(DocumentSnapshot ds) {
        this.sharedTrip = ds.getDocumentReference("sharedTrip");
        this.sharedByName = ds.getString("sharedByName");
        this.sharedByEmailAddress = ds.getString("sharedByEmailAddress");
        this.sharedWithEmailAddress = ds.getString("sharedWithEmailAddress");
        this.sharedOn = ds.getString("sharedOn");
        this.accessedOn = ds.getString("accessedOn");
        this.country = ds.getString("country");
        this.tripDates = ds.getString("tripDates");
        this.document = ds.getReference();
    }

    @Exclude
    public static void setAsNotAccessed(PendingSharedTrip ps) {
        ps.accessedOn = null;
        ps.getReference().update("accessedOn", null);
    }

    @Exclude
    public DocumentReference getReference() {
        return document;
    }

    @Exclude
    public boolean hasCountry() {
        return country != null;
    }

    @Exclude
    public boolean hasTripDates() {
        return tripDates != null;
    }

    @Exclude
    public void write(OnCompleteListener<Void> completeListener) {
        FirestoreManager.getFSInstance().collection(COLLECTION)
                .document(sharedWithEmailAddress + "_" + DateTime.now().getMillis())
                .set(this)
                .addOnCompleteListener(completeListener);
    }
}
