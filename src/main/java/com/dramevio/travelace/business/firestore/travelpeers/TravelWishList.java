/*
 * Keeps one wish-list document per user in travelPeersTravelWishList as four parallel lists, where
 * index i of destinations, destinationsCountries, destinationsNotes and destinationsDateAdded
 * describes the same place. Adding, editing notes and removing all write to Firestore and then
 * bring the in-memory lists in line with the outcome. Every operation must keep the four lists the
 * same length and order.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FieldValue;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TravelWishList  {
    @Exclude
    public static final String COLLECTION = "travelPeersTravelWishList";
    /**
     * Destination names are unique, because addDestination rejects a repeat; the indexOf lookups
     * rely on that.
     */
    public List<String> destinations;
    public List<String> destinationsCountries;
    public List<String> destinationsNotes;
    public List<Timestamp> destinationsDateAdded;
    /**
     * Set only by the no-argument constructor; the snapshot constructor leaves it null.
     */
    public DocumentReference creatorRefId;
    @Exclude
    protected DocumentReference reference;

    public TravelWishList() {
        // The document id is the current user's id, so each user has one wish list;
        // FirestoreManager.currentUser must be set before this runs.
        this.reference = getCollection().document(FirestoreManager.currentUser.getReference().getId());
        this.creatorRefId = FirestoreManager.currentUser.getReference();
        this.destinations = new ArrayList<>();
        this.destinationsCountries = new ArrayList<>();
        this.destinationsNotes = new ArrayList<>();
        this.destinationsDateAdded = new ArrayList<>();
        // Writes the empty list at once without waiting. set replaces any existing document with
        // that id, so calling this for a user who already has a list clears it.
        this.reference.set(this);
    }

    @Exclude
    public static CollectionReference getCollection() {
        return FirestoreManager.getFSInstance().collection(COLLECTION);
    }

    public TravelWishList(DocumentSnapshot documentSnapshot) {
        this.reference = documentSnapshot.getReference();

        // The stored lists are used as they are, with no default for a missing field.
        this.destinations = (List<String>) documentSnapshot.get("destinations");
        this.destinationsCountries = (List<String>) documentSnapshot.get("destinationsCountries");
        this.destinationsNotes = (List<String>) documentSnapshot.get("destinationsNotes");
        this.destinationsDateAdded = (List<Timestamp>) documentSnapshot.get("destinationsDateAdded");
    }

    /**
     * Add destination to wish list
     */
    @Exclude
    public void addDestination(String destination, String destinationCountry, FirestoreManager.Callback successCallback) {
        TravelWishList travelWishList = this;
        // Example: adding a city that is already listed fails at once, with no write and no change
        // to the lists.
        if (travelWishList.destinations.contains(destination)) {
            successCallback.onFailure("Destination already in wish list");
            return;
        }

        // Countries, notes and dates are written as whole lists, so the new entries are appended
        // locally before the update. Destinations use arrayUnion, which adds a value only if it
        // is not already present.
        travelWishList.destinationsCountries.add(destinationCountry);
        travelWishList.destinationsNotes.add("");
        travelWishList.destinationsDateAdded.add(new Timestamp(new Date()));

        // The transaction performs no reads, so it only groups the four updates into one atomic
        // commit.
        FirestoreManager.getFSInstance().runTransaction(transaction -> {
            transaction.update(travelWishList.reference, "destinations", FieldValue.arrayUnion(destination));
            transaction.update(travelWishList.reference, "destinationsCountries", travelWishList.destinationsCountries);
            transaction.update(travelWishList.reference, "destinationsNotes", travelWishList.destinationsNotes);
            transaction.update(travelWishList.reference, "destinationsDateAdded", travelWishList.destinationsDateAdded);
            return null;
        }).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Destinations join the local list only after the server commit.
                travelWishList.destinations.add(destination);

                successCallback.onSuccess(null);
            } else {
                // Undoes the three appends made before the transaction.
                travelWishList.destinationsCountries.remove(travelWishList.destinationsCountries.size() - 1);
                travelWishList.destinationsNotes.remove(travelWishList.destinationsNotes.size() - 1);
                travelWishList.destinationsDateAdded.remove(travelWishList.destinationsDateAdded.size() - 1);

                successCallback.onFailure("Failed to add destination");
            }
        });
    }

    @Exclude
    public void editNotes(String destination, String newNotes, FirestoreManager.Callback successCallback) {
        // destination must be in the list: otherwise indexOf returns -1 and set on the copy throws
        // IndexOutOfBoundsException.
        int position = destinations.indexOf(destination);
        // Notes are edited on a copy, so the local list changes only after the server accepts the
        // new full list.
        List<String> destinationsNotes = new ArrayList<>(this.destinationsNotes);
        destinationsNotes.set(position, newNotes);

        TravelWishList travelWishList = this;
        reference.update("destinationsNotes", destinationsNotes).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                travelWishList.destinationsNotes.set(position, newNotes);
                successCallback.onSuccess(null);
            } else {
                successCallback.onFailure("Failed to edit notes for destination");
            }
        });
    }

    @Exclude
    public int getDestinationsCount() {
        return destinations.size();
    }

    @Exclude
    public boolean isInWishList(String destination) {
        return destinations.contains(destination);
    }

    /**
     * Removed destination from wish list
     * success callback return position of destination removed from wish list
     */
    @Exclude
    public void removeDestination(String destination, FirestoreManager.Callback successCallback) {
        int position = destinations.indexOf(destination);
        // A destination already removed (e.g. a second confirmed remove) fails as the transaction did.
        if (position < 0) {
            successCallback.onFailure("Failed to remove destination");
            return;
        }
        // The copies are trimmed and written; the live lists stay untouched until the commit
        // succeeds.
        List<String> destinationsClone = new ArrayList<>(destinations);
        List<String> destinationsCountriesClone = new ArrayList<>(destinationsCountries);
        List<String> destinationsNotesClone = new ArrayList<>(destinationsNotes);
        List<Timestamp> destinationsDateAddedClone = new ArrayList<>(destinationsDateAdded);

        TravelWishList travelWishList = this;

        // Removing the same index from every copy keeps the four lists aligned. For example,
        // removing index 1 of [A, B, C] drops B along with its country, note and date.
        destinationsClone.remove(position);
        destinationsCountriesClone.remove(position);
        destinationsNotesClone.remove(position);
        destinationsDateAddedClone.remove(position);

        FirestoreManager.getFSInstance().runTransaction(transaction -> {
            transaction.update(travelWishList.reference, "destinations", destinationsClone);
            transaction.update(travelWishList.reference, "destinationsCountries", destinationsCountriesClone);
            transaction.update(travelWishList.reference, "destinationsNotes", destinationsNotesClone);
            transaction.update(travelWishList.reference, "destinationsDateAdded", destinationsDateAddedClone);
            return null;
        }).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // The old list objects are emptied before new ones are assigned, so any list
                // reference a caller took earlier reads as empty afterward.
                travelWishList.destinations.clear();
                travelWishList.destinationsCountries.clear();
                travelWishList.destinationsNotes.clear();
                travelWishList.destinationsDateAdded.clear();

                travelWishList.destinations = new ArrayList<>(destinationsClone);
                travelWishList.destinationsCountries = new ArrayList<>(destinationsCountriesClone);
                travelWishList.destinationsNotes = new ArrayList<>(destinationsNotesClone);
                travelWishList.destinationsDateAdded = new ArrayList<>(destinationsDateAddedClone);

                // The removed index is reported so a caller can drop the matching row.
                successCallback.onSuccess(position);
            } else {
                successCallback.onFailure("Failed to remove destination");
            }
        });
    }
}
