/*
 * Builds a rating record for a trip and stores it as a new document with a generated id in the
 * tripRatings collection. One constructor only links an existing trip document. The other copies
 * the first location, start and end times, requested types, user id, priority and travel mode out
 * of an itinerary builder. Both stamp the rating with the current time as a short date-time
 * string.
 */
package com.dramevio.travelace.business.firestore;

import app.itinerary.ItineraryBuilder;

import app.util.TimeFormatter;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Exclude;

import java.util.List;

import org.joda.time.DateTime;

public class TripRating {
    public long startDate, endDate;
    public double locationLat, locationLon;

    public String searchBias,  preferredTravelMode;

    public float rating;
    public List<String> selectedPOIs;

    public String dateOfRating;

    public DocumentReference trip;
    public String ratedBy;


    /**
     * Each call adds another document, so calling write twice stores two separate ratings. The
     * public fields are what get stored.
     */
    @Exclude
    public void write() {
        FirestoreManager.getFSInstance().collection("tripRatings").add(this);
    }

    public TripRating(float rating, DocumentReference trip) {
        this.rating = rating;
        this.trip = trip;
        this.dateOfRating = TimeFormatter.formatShortDateTime(DateTime.now().getMillis());
    }

    public TripRating(float rating, ItineraryBuilder itineraryBuilder) {
        this.rating = rating;
        // The builder's trip and its first location are dereferenced directly, so both must be
        // present or construction throws.
        this.locationLat = itineraryBuilder.getTrip().getFirstLocation().latitude;
        this.locationLon = itineraryBuilder.getTrip().getFirstLocation().longitude;
        this.startDate = itineraryBuilder.getTrip().startTime;
        this.endDate = itineraryBuilder.getTrip().endTime;
        this.selectedPOIs = itineraryBuilder.getTrip().getRequestedTypes();
        this.ratedBy = itineraryBuilder.getPlan().userId;
        this.searchBias = itineraryBuilder.getTrip().getSettings().priority.name();
        this.preferredTravelMode = itineraryBuilder.getTrip().travelMode.name();
        this.dateOfRating = TimeFormatter.formatShortDateTime(DateTime.now().getMillis());
    }
}
