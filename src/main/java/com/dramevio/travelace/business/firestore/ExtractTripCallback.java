/*
 * Finishes one shared trip once its details have been extracted. On success it stamps the pending
 * share as accessed, adds the signed-in user to the trip's sharedWith list and stores the trip in
 * the map shared by one getSharedTrips run. If this is the last trip to finish, it also reports
 * that map. On failure it only counts the trip as finished and lets TripsSharingManager decide
 * whether the run is over, using the static counter that getSharedTrips resets before it starts.
 */
package com.dramevio.travelace.business.firestore;

import app.util.TimeFormatter;

import java.util.List;
import java.util.Map;

import app.logging.Logger;

import org.joda.time.DateTime;

class ExtractTripCallback implements TripsSharingManager.ShareTripCallback {

    final PendingSharedTrip pendingSharedTrip;
    final Trip sharedTripDetails;
    /**
     * Keyed by pending share. Every callback of one getSharedTrips call gets this same map
     * instance, so all extracted trips collect here.
     */
    final Map pendingTrips;
    final List pendingSharedTrips;
    final TripsSharingManager.SharedTripsCallback onGetSharedTripsListener;

    ExtractTripCallback(PendingSharedTrip pendingSharedTrip, Trip sharedTripDetails, Map pendingTrips,
                        List pendingSharedTrips,
                        TripsSharingManager.SharedTripsCallback onGetSharedTripsListener) {
        this.pendingSharedTrip = pendingSharedTrip;
        this.sharedTripDetails = sharedTripDetails;
        this.pendingTrips = pendingTrips;
        this.pendingSharedTrips = pendingSharedTrips;
        this.onGetSharedTripsListener = onGetSharedTripsListener;
    }

    @Override
    public void onSuccess(Object obj) {
        Logger.d("onSuccess: successfully extracted trip from snapshot");
        //update PendingSharedTrip accessedOn field
        pendingSharedTrip.accessedOn = TimeFormatter.formatShortDateTime(DateTime.now().getMillis());
        pendingSharedTrip.getReference().update("accessedOn", pendingSharedTrip.accessedOn);

        //update shared users on Trip model
        sharedTripDetails.addLoggedInUserRecipient();
        sharedTripDetails.getDocumentReference().update("sharedWith", sharedTripDetails.sharedWith);

        //add fully populated trip to the map
        pendingTrips.put(pendingSharedTrip, sharedTripDetails);

        // Only the trip that finishes last reports the map: tripsCompleted counts finished trips.
        TripsSharingManager.countTripCompleted();
        if (pendingSharedTrips.size() == TripsSharingManager.getTripsCompleted()) {
            onGetSharedTripsListener.onSuccess(pendingTrips);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        TripsSharingManager.countTripCompleted();
        TripsSharingManager.checkTripsCompleted(pendingSharedTrips.size(), pendingTrips,
                onGetSharedTripsListener);
        TripsSharingManager.setUnsuccessfulTrips(true);
        Logger.d("onFailure (1): " + errorMessage);
    }
}
