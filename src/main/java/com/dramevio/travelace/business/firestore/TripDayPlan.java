/*
 * TripDayPlan is the Firestore form of one trip day, built from a fetched snapshot or from a local
 * day plan record. Its document lives under the owning trip's document id, keyed by day number.
 * getDocument must be called before write, because write uses the reference that getDocument
 * builds.
 */
package com.dramevio.travelace.business.firestore;

import app.database.TravelDbHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;

public class TripDayPlan
{
    @Exclude public static final String COLLECTION = "tripDayPlans";

    public int dayNum;
    public long dayDate;
    public String notes;

    /**
     * Transient and excluded, so the reference is never stored in the document.
     */
    @Exclude private transient DocumentReference documentRef;

    public TripDayPlan() { }

    public TripDayPlan(DocumentSnapshot snapshot, boolean shareNotes)
    {
        // Unboxed into an int, so the snapshot must carry dayNum. Notes are blanked when sharing
        // is off.
        dayNum = FirestoreManager.FirestoreFieldUtils.getIntegerIfNotNull(snapshot, "dayNum");
        dayDate = snapshot.getLong("dayDate");
        notes = shareNotes ? snapshot.getString("notes") : "";
    }

    public TripDayPlan(TravelDbHelper.DayPlan plan)
    {
        dayNum = plan.dayNum;
        dayDate = plan.dayDate;
        notes = plan.notes;
    }

    @Exclude
    public DocumentReference getDocument(String tripDocumentId)
    {
        if(documentRef == null)
        {
            // Path is tripDayPlans/{trip id}/day_plans/day_{dayNum}. Two plans with the same
            // dayNum share one document.
            documentRef = FirestoreManager.getFSInstance()
                    .collection("tripDayPlans")
                    .document(tripDocumentId)
                    .collection("day_plans")
                    .document("day_" + dayNum);
        }
        return documentRef;
    }

    @Exclude
    public void write(OnCompleteListener<Void> onCompleteListener)
    {
        // documentRef is only set by getDocument.
        documentRef.set(this).addOnCompleteListener(onCompleteListener);
    }
}
