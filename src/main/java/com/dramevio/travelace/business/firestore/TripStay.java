/*
 * Maps one accommodation stay of a trip between the local TravelDbHelper.TripPlan.Stay and a
 * Firestore document under tripStays/{tripId}/trip_stays. It also orders stays by check-in time.
 * As in the other trip models, getDocument fixes the target document and write saves to it.
 */
package com.dramevio.travelace.business.firestore;

import app.database.TravelDbHelper;

import com.dramevio.travelace.business.firestore.FirestoreManager.FirestoreFieldUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;

public class TripStay implements Comparable {
    public static final @Exclude String COLLECTION = "tripStays";

    public long checkIn, checkOut;
    public double locationLat, locationLon;
    public String accommodationPlaceId, name, address, phoneNum, website, photoRef;
    public Double rating;
    public Integer priceLevel;
    public Long lastRetrieved;

    private transient @Exclude DocumentReference document;

    public TripStay() {
    }

    public TripStay(TravelDbHelper.TripPlan.Stay s) {
        this.checkIn = s.checkIn;
        this.checkOut = s.checkOut;
        LatLng l = s.location;
        this.locationLat = l.latitude;
        this.locationLon = l.longitude;
        this.accommodationPlaceId = s.accommodationPlaceId;
        this.name = s.name;
        this.address = s.address;
        this.phoneNum = s.phoneNum;
        this.website = s.website;
        this.photoRef = s.photoRef;
        this.rating = s.rating;
        this.priceLevel = s.priceLevel;
        this.lastRetrieved = s.lastRetrieved;
    }

    /**
     * checkIn, checkOut and both coordinates are unboxed, so they must be present. The other
     * fields go through FirestoreFieldUtils and stay null when missing.
     */
    public TripStay(DocumentSnapshot ds) {
        this.checkIn = ds.getLong("checkIn");
        this.checkOut = ds.getLong("checkOut");
        this.locationLat = ds.getDouble("locationLat");
        this.locationLon = ds.getDouble("locationLon");
        this.accommodationPlaceId = FirestoreFieldUtils.getStringIfNotNull(ds, "accommodationPlaceId");
        this.name = FirestoreFieldUtils.getStringIfNotNull(ds, "name");
        this.address = FirestoreFieldUtils.getStringIfNotNull(ds, "address");
        this.phoneNum = FirestoreFieldUtils.getStringIfNotNull(ds, "phoneNum");
        this.website = FirestoreFieldUtils.getStringIfNotNull(ds, "website");
        this.photoRef = FirestoreFieldUtils.getStringIfNotNull(ds, "photoRef");
        this.rating = FirestoreFieldUtils.getDoubleIfNotNull(ds, "rating");
        this.priceLevel = FirestoreFieldUtils.getIntegerIfNotNull(ds, "priceLevel");
        this.lastRetrieved = FirestoreFieldUtils.getLongIfNotNull(ds, "lastRetrieved");
    }

    @Exclude
    public DocumentReference getDocument(String tripId) {
        if (document == null) {
            document = FirestoreManager.getFSInstance().collection(COLLECTION).document(tripId)
                    .collection("trip_stays").document();
        }
        return document;
    }

    @Exclude
    public LatLng getLocation() {
        return new LatLng(this.locationLat, this.locationLon);
    }

    @Exclude
    public void write(OnCompleteListener<Void> completeListener) {
        // Needs getDocument to have been called first, since only getDocument sets document.
        this.document.set(this).addOnCompleteListener(completeListener);
    }

    @Override
    public int compareTo(Object o) {
        return compareTo((TripStay) o);
    }

    /**
     * Sorts ascending by checkIn. A stay checking in at 100 compared with one at 200 gives -1, so
     * sorting puts it first.
     */
    public int compareTo(TripStay s) {
        return Long.compare(this.checkIn, s.checkIn);
    }
}
