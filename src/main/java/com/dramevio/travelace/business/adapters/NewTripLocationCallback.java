/*
 * Receives the resolved location of a wish-list destination and starts a new trip of the chosen
 * type there. On success the single point becomes bounds with equal corners, and on failure the
 * trip starts with null bounds, so both paths open the new-trip screen.
 */
package com.dramevio.travelace.business.adapters;

import com.dramevio.travelace.activities.NewTripActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import z3.LocationResolver;

class NewTripLocationCallback implements LocationResolver.LocationCallback {

    final NewTripSheetCallback sheetCallback;

    final String tripType;

    NewTripLocationCallback(NewTripSheetCallback sheetCallback, String tripType) {
        this.sheetCallback = sheetCallback;
        this.tripType = tripType;
    }

    @Override
    public void onLocation(LatLng destinationLocation, String destInfo) {
        LatLngBounds locationBounds = new LatLngBounds(destinationLocation, destinationLocation);
        // destinationId is read from the holder when resolution finishes, not when it was
        // requested.
        NewTripActivity.startNewTrip(sheetCallback.activity, tripType, sheetCallback.holder.destinationId, locationBounds);
    }

    @Override
    public void onFailure(String errorMessage) {
        NewTripActivity.startNewTrip(sheetCallback.activity, tripType, sheetCallback.holder.destinationId, null);
    }
}
