/*
 * Handles the geocoding result for a tapped country chip. On success it records the place on the
 * activity and opens the destination sheet; on failure it shows a snackbar. Either way it hides
 * the header container.
 */
package com.dramevio.travelace.activities;

import app.imagery.GeocodingHelper;
import app.util.SnackbarUtils;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import trip.planner.ui.NewTripBottomSheet;

class CountryLocationCallback implements GeocodingHelper.GeocodeCallback {
    final ArticleLoadCallback callback;

    CountryLocationCallback(ArticleLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(LatLng location, String formattedAddress, LatLngBounds countryBounds) {
        // launchFeature and onTripOptionSelected later read these values, and they are saved
        // across recreation.
        callback.activity.selectedCountry = formattedAddress;
        callback.activity.countryLocation = location;
        NewTripBottomSheet.showDestinationSheet(callback.activity.getSupportFragmentManager(), formattedAddress, location, countryBounds);
        // Posted because the geocode result may arrive off the main thread.
        callback.activity.binding.headerContainer.post(
                () -> callback.activity.binding.headerContainer.setVisibility(View.GONE)
        );
    }

    @Override
    public void onFailure(String error) {
        SnackbarUtils.showSnackbarOnView(callback.activity.binding.getRoot(), "Failed to get location for country");
        callback.activity.binding.headerContainer.post(
                () -> callback.activity.binding.headerContainer.setVisibility(View.GONE)
        );
    }
}
