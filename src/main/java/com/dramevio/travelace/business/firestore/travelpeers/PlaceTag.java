/*
 * A hashtag tied to a map location, kept in its own collection apart from the plain tags. The name
 * is lowercased both for the stored tag and for the document id, so differently cased names share
 * one document.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.GeoPoint;

public class PlaceTag extends TravelTag {
    public static final String COLLECTION = "travelWallPlaceTags";

    public GeoPoint geoPoint;


    public PlaceTag(String placeTag, GeoPoint geoPoint) {
        super(placeTag.toLowerCase());
        // Overrides the reference set by the superclass constructor, which pointed into the plain
        // tag collection.
        this.dr = FirestoreManager.getFSInstance().collection(COLLECTION).document(placeTag.toLowerCase());
        this.geoPoint = geoPoint;
    }



    @Exclude
    public static CollectionReference getCollection() {
        return FirestoreManager.getFSInstance().collection(COLLECTION);
    }

    @Exclude
    public static DocumentReference getReference(String placeTag) {
        return FirestoreManager.getFSInstance().collection(COLLECTION).document(placeTag);
    }

    public PlaceTag(DocumentSnapshot documentSnapshot) {
        super(documentSnapshot);
        geoPoint = documentSnapshot.getGeoPoint("geoPoint");
    }
}
