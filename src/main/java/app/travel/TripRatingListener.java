/*
 * Decides what to do with a trip fetched for rating. If the fetched trip already carries a rating,
 * that rating is copied into the local trip plan row. Otherwise a rating dialog opens, and the
 * chosen value is saved locally, set on the trip object, then sent remotely: as an update of the
 * tripRating field when the trip document exists, or as a full write when it does not. Both remote
 * paths end in a callback that writes a TripRating record on success.
 */
package app.travel;

import app.database.AppDatabase;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.Trip;
import com.dramevio.travelace.dialogs.RateTripDialog;

class TripRatingListener implements FirestoreManager.Callback {
    final TripActivity tripActivity;
    
    @Override
    public void onSuccess(Object result) {
        Trip.TripResult tripResult = (Trip.TripResult) result;
        
        if (tripResult.trip.isRated()) {
            AppDatabase.TripPlanDao.setRating(this.tripActivity.tripPlanId, tripResult.trip.tripRating);
        }
        else {
            RateTripDialog.show(this.tripActivity, (rating) -> {
                AppDatabase.TripPlanDao.setRating(this.tripActivity.tripPlanId, rating);
                
                tripResult.trip.tripRating = rating;
                if (tripResult.exists) {
                    tripResult.trip.updateField("tripRating", rating, new RatingUpdateCallback(this, rating, tripResult));
                }
                else {
                    tripResult.trip.write(new RatingCreateCallback(this, rating, tripResult));
                }
            });
        }
    }
    
    @Override
    public void onFailure(String reason) {
        timber.log.Timber.d("onFailure: failed to get a trip reference for it to be rated");
    }
    
    TripRatingListener(TripActivity tripActivity) {
        this.tripActivity = tripActivity;
    }
}
