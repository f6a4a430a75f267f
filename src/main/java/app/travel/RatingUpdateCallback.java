/*
 * Handles the result of updating the tripRating field on a trip document that already exists. On
 * success it creates a TripRating from the chosen score and the trip's document reference and
 * writes it. On failure it only logs a debug message and writes no rating record.
 */
package app.travel;

import com.dramevio.travelace.business.firestore.Trip;
import com.dramevio.travelace.business.firestore.TripRating;
import com.dramevio.travelace.business.firestore.TripsSharingManager;

class RatingUpdateCallback implements TripsSharingManager.ShareTripCallback {
    final TripRatingListener listener;
    final float rating;
    final Trip.TripResult tripResult;
    
    @Override
    public void onSuccess(Object nothing) {
        TripRating tripRating = new TripRating(this.rating, this.tripResult.trip.getDocumentReference());
        tripRating.write();
    }
    
    @Override
    public void onFailure(String reason) {
        timber.log.Timber.d("onFailure: failed to update rating status for trip");
    }
    
    RatingUpdateCallback(TripRatingListener listener, float rating, Trip.TripResult tripResult) {
        this.listener = listener;
        this.rating = rating;
        this.tripResult = tripResult;
    }
}
