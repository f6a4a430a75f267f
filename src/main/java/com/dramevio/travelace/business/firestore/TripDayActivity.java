/*
 * Maps one planned activity of a trip day between the local TravelDbHelper.DayActivity and a
 * Firestore document under tripDayActivities/{tripId}/day_activities. The location is stored as
 * separate latitude and longitude fields. To save, call getDocument with the trip ID first, which
 * fixes the target document, and then call write.
 */
package com.dramevio.travelace.business.firestore;

import app.database.TravelDbHelper;

import com.dramevio.travelace.business.firestore.FirestoreManager.FirestoreFieldUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;

import java.util.List;

public class TripDayActivity {
    public static final @Exclude String COLLECTION = "tripDayActivities";

    public DocumentReference dayPlanRef;
    public Integer dayPlanNum;

    public String placeId, name, address, photoRef;
    public double locationLat, locationLon;
    public List<String> typesList;
    public String iconUrl;
    public Double rating;
    public Integer userRatingsTotal, priceLevel;
    public long takingPlaceFrom, takingPlaceTo;
    public String notes;
    public boolean visited;
    public String timeZoneId;

    private transient @Exclude DocumentReference document;

    /**
     * No-argument constructor for Firestore's object mapping.
     */
    public TripDayActivity() {
    }

    /**
     * activity.location must be non-null, since its coordinates are copied into locationLat and
     * locationLon.
     */
    public TripDayActivity(DocumentReference dayPlanRef, TravelDbHelper.DayActivity activity, int dayPlanNum, String timeZoneId) {
        this.dayPlanRef = dayPlanRef;
        this.dayPlanNum = dayPlanNum;
        this.placeId = activity.placeId;
        this.name = activity.name;
        this.address = activity.address;
        this.photoRef = activity.photoRef;
        LatLng l = activity.location;
        this.locationLat = l.latitude;
        this.locationLon = l.longitude;
        this.typesList = activity.typesList;
        this.iconUrl = activity.iconUrl;
        this.rating = activity.rating;
        this.userRatingsTotal = activity.userRatingsTotal;
        this.priceLevel = activity.priceLevel;
        this.takingPlaceFrom = activity.takingPlaceFrom;
        this.takingPlaceTo = activity.takingPlaceTo;
        this.notes = activity.notes;
        this.visited = activity.visited;
        this.timeZoneId = timeZoneId;
    }

    /**
     * locationLat, locationLon, takingPlaceFrom, takingPlaceTo and visited are unboxed into
     * primitives, so the document must hold all of them. When notesPrivateAccess is false, the
     * stored notes are replaced by an empty string. The document reference is not kept here.
     */
    public TripDayActivity(DocumentSnapshot ds, boolean notesPrivateAccess) {
        this.dayPlanRef = ds.getDocumentReference("dayPlanRef");
        this.dayPlanNum = FirestoreFieldUtils.getIntegerIfNotNull(ds, "dayPlanNum");
        this.placeId = ds.getString("placeId");
        this.name = ds.getString("name");
        this.address = ds.getString("address");
        this.photoRef = ds.getString("photoRef");
        this.locationLat = ds.getDouble("locationLat");
        this.locationLon = ds.getDouble("locationLon");
        // Unchecked cast: the stored array is read back as a List.
        this.typesList = (List) ds.get("typesList");
        this.iconUrl = ds.getString("iconUrl");
        this.rating = ds.getDouble("rating");
        this.userRatingsTotal = FirestoreFieldUtils.getIntegerIfNotNull(ds, "userRatingsTotal");
        this.priceLevel = FirestoreFieldUtils.getIntegerIfNotNull(ds, "priceLevel");
        this.takingPlaceFrom = ds.getLong("takingPlaceFrom");
        this.takingPlaceTo = ds.getLong("takingPlaceTo");
        this.notes = notesPrivateAccess ? ds.getString("notes") : "";
        this.visited = ds.getBoolean("visited");
        this.timeZoneId = ds.getString("timeZoneId");
    }

    @Exclude
    public DocumentReference getDocument(String tripId) {
        if (document == null) {
            document = FirestoreManager.getFSInstance().collection(COLLECTION).document(tripId)
                    .collection("day_activities").document();
        }
        return document;
    }

    @Exclude
    public void write(OnCompleteListener<Void> completeListener) {
        // document is set only by getDocument, so getDocument must be called before this.
        document.set(this).addOnCompleteListener(completeListener);
    }
}
