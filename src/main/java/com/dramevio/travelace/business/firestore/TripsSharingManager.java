/*
 * Shares trips between users and collects the trips shared with the signed-in user. shareTrip
 * writes the trip and then one PendingSharedTrip per recipient. getPendingSharedTrips finds the
 * user's unopened shares. getSharedTrips loads each share's trip and hands it to
 * ExtractTripCallback. Progress is tracked through static counters that this class and
 * ExtractTripCallback both advance, and verifyTripsCompleted reports once every trip has been
 * counted.
 */
package com.dramevio.travelace.business.firestore;

import android.text.TextUtils;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.Logger;

public class TripsSharingManager {

    public interface ShareTripCallback<T> extends FirestoreManager.Callback<T> {
    }

    public interface SharedTripsCallback<T> extends FirestoreManager.Callback<T> {
    }

    public interface PendingTripsCallback<T> extends FirestoreManager.Callback<T> {

    }

    public static final String TAG = "TripsSharingManager";

    /**
     * Shared by all getSharedTrips calls and reset at the start of each one. ExtractTripCallback
     * reads tripsCompleted to see when the last trip has been extracted.
     */
    private static int tripsCompleted = 0;
    /**
     * Set when any trip of the current getSharedTrips run fails, and reset together with
     * tripsCompleted.
     */
    private static boolean unsuccessfulTrips = false;

    /**
     * Deletes stale PendingSharedTrip documents from Cloud Firestore. NOTE: this does not delete
     * trips that have been shared from Cloud Firestore.
     * @param pendingSharedTrips List of PendingSharedTrips to delete
     */
    public static void deletePendingTrips(List<PendingSharedTrip> pendingSharedTrips) {
        // Each share is read first, and if that read fails nothing is deleted for it. References
        // in the tripDayPlansRef and tripDayPlanActivitiesRef arrays are deleted before the share
        // document itself; a missing array is skipped.
        for (PendingSharedTrip pst : pendingSharedTrips) {
            pst.getReference().get().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    DocumentSnapshot ds = task.getResult();

                    List<DocumentReference> plansList = (List) ds.get("tripDayPlansRef");
                    if (plansList != null) {
                        for (DocumentReference ref : plansList) {
                            ref.delete();
                        }
                    }

                    List<DocumentReference> activitiesList = (List) ds.get("tripDayPlanActivitiesRef");
                    if (activitiesList != null) {
                        for (DocumentReference ref : activitiesList) {
                            ref.delete();
                        }
                    }

                    pst.getReference().delete();
                }
            });
        }
    }

    static int getTripsCompleted() {
        return tripsCompleted;
    }

    static void countTripCompleted() {
        tripsCompleted++;
    }

    static void setUnsuccessfulTrips(boolean unsuccessfulTrips) {
        TripsSharingManager.unsuccessfulTrips = unsuccessfulTrips;
    }

    /**
     * Gives ExtractTripCallback, in this package, access to the private verifyTripsCompleted.
     */
    static void checkTripsCompleted(int numDownloads, Map trips, SharedTripsCallback onComplete) {
        verifyTripsCompleted(numDownloads, trips, onComplete);
    }

    /**
     * Builds one bullet per share: the sender name in bold, then the share time in small type.
     * Country in bold and trip dates follow in italics on a new line when either is present. All
     * values are HTML-escaped, and a null name or time prints as "null". An empty list yields only
     * "<br>".
     */
    public static String getPendingShareTripMessage(List<PendingSharedTrip> pendingSharedTrips) {
        StringBuilder builder = new StringBuilder();
        for (PendingSharedTrip pt : pendingSharedTrips) {
            String location = (pt.hasCountry() ? "<b>" + TextUtils.htmlEncode(pt.country) + "</b>, " : "")
                    + (pt.hasTripDates() ? TextUtils.htmlEncode(pt.tripDates) : "");
            // With neither country nor dates, location stays empty and no extra line is added.
            location = TextUtils.isEmpty(location) ? "" : "<br><i>" + location + "</i>";
            builder.append("&bull; <b>").append(TextUtils.htmlEncode(String.valueOf(pt.sharedByName)))
                    .append("</b> <small>")
                    .append(TextUtils.htmlEncode(String.valueOf(pt.sharedOn))).append(location)
                    .append("</small><br><br>");
        }
        builder.append("<br>");
        return builder.toString();
    }

    public static void getPendingSharedTrips(PendingTripsCallback callback) {
        // currentUser must be set. Only shares addressed to that email whose accessedOn is still
        // null are returned.
        FirestoreManager.getFSInstance().collection(PendingSharedTrip.COLLECTION)
                .whereEqualTo("sharedWithEmailAddress", FirestoreManager.currentUser.email)
                .whereEqualTo("accessedOn", null)
                .get().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                List<PendingSharedTrip> pendingSharedTrips = new ArrayList<>();
                for (QueryDocumentSnapshot q : task.getResult()) {
                    pendingSharedTrips.add(new PendingSharedTrip(q));
                }
                callback.onSuccess(pendingSharedTrips);
            } else {
                callback.onFailure(task.getException() == null ? " Something went wrong"
                        : task.getException().getMessage());
            }
        });
    }

    /**
     * Reads each share's trip. On success a Trip is built and extracted through
     * ExtractTripCallback; on failure the trip is counted here. onComplete fires once, when the
     * count reaches the list size, with the map of trips that succeeded. With an empty list no
     * read starts, so onComplete is never called.
     */
    public static void getSharedTrips(List<PendingSharedTrip> pendingSharedTrips,
                                      SharedTripsCallback onComplete) {
        //Query Firestore for each shared trip by its document reference
        Map<PendingSharedTrip, Trip> pendingTrips = new HashMap<>();
        // Reset before any read starts so counts from an earlier run do not carry over.
        tripsCompleted = 0; unsuccessfulTrips = false;
        for (PendingSharedTrip sharedTrip : pendingSharedTrips) {
            sharedTrip.sharedTrip
                    .get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            // A failed first read is added to tripsCompleted like a failed
                            // download.
                            sharedTrip.sharedTrip.get()
                                    .addOnCompleteListener(tripTask -> {
                                        // A trip is counted when it is done: here when its
                                        // download failed, else when ExtractTripCallback ends.
                                        if (tripTask.isSuccessful()) {
                                            Logger.d("Creating trip from PendingSharedTrip document snapshot");
                                            Trip sharedTripDetails = new Trip(tripTask.getResult());
                                            sharedTripDetails.extractTripFromSnapshot(
                                                    new ExtractTripCallback(sharedTrip, sharedTripDetails,
                                                            pendingTrips, pendingSharedTrips, onComplete));
                                        } else {
                                            tripsCompleted++;
                                            verifyTripsCompleted(pendingSharedTrips.size(), pendingTrips, onComplete);
                                            unsuccessfulTrips = true;
                                            Logger.d("onComplete: error...");
                                        }
                                    });
                        } else {
                            tripsCompleted++;
                            verifyTripsCompleted(pendingSharedTrips.size(), pendingTrips, onComplete);
                            unsuccessfulTrips = true;
                            Logger.d("onComplete: " + (task.getException() != null ? task.getException().getMessage()
                                            : "Unable to download trips"));
                        }

                    });
        }
    }

    /**
     * Writes the local trip given by tripOID to Firestore, then one PendingSharedTrip per email
     * address. onCompleteCallback succeeds once every share write has completed, whether or not
     * each write succeeded. A failed trip write is passed straight on. currentUser must be set.
     */
    public static void shareTrip(long tripOID, Trip.TripLoadOptions tripLoadOption,
                                 String[] emailAddresses,
                                 ShareTripCallback onCompleteCallback) {
        Trip trip = new Trip(tripOID, tripLoadOption);
        trip.write(new FirestoreManager.Callback() {
            private int numWrites;

            @Override
            public void onSuccess(Object obj) {
                // Reset on each success so the count covers only this batch of writes.
                numWrites = 0;

                String sharedByName = FirestoreManager.currentUser.getName();
                String sharedByEmail = FirestoreManager.currentUser.email;

                for (String sharedWithEmail : emailAddresses) {
                    //create a pending shared trip for each email address
                    PendingSharedTrip pendingSharedTrip = new PendingSharedTrip(
                            trip.getDocumentReference(), sharedByEmail, sharedByName, sharedWithEmail,
                            trip.country, trip.getTripPeriod());

                    pendingSharedTrip.write(task -> {
                        // Counted on completion, success or failure. With three addresses,
                        // onSuccess fires after the third callback. An empty array starts no
                        // writes, so onSuccess is not called.
                        numWrites++;
                        if (numWrites == emailAddresses.length) {
                            onCompleteCallback.onSuccess(null);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String resultMessage) {
                onCompleteCallback.onFailure(resultMessage);
            }
        });
    }

    /**
     * Acts only when the count equals numDownloads. It then reports failure if no trip reached the
     * map, and otherwise success with whatever the map holds. For example, three shares with one
     * failed and two extracted give success with two entries.
     */
    private static void verifyTripsCompleted(int numDownloads,
                                             Map<PendingSharedTrip, Trip> pendingTrips,
                                             SharedTripsCallback onSharedTripsCompleted) {
        if (numDownloads == tripsCompleted) {
            if (pendingTrips.isEmpty()) {
                onSharedTripsCompleted.onFailure("Failed to download trip(s)");
            } else {
                onSharedTripsCompleted.onSuccess(pendingTrips);
            }
        }
    }

}
