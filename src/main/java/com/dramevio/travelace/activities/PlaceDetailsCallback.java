/*
 * Receives the reverse-geocode result for trip option 3 and opens the itinerary generator for the
 * given country, using the looked-up country code and the activity's header image for the
 * transition. On failure it shows a short snackbar on the UI thread.
 */
package com.dramevio.travelace.activities;

import app.adapters.TravelDestinationAdapter;
import app.imagery.GeocodingHelper;
import app.util.SnackbarUtils;

class PlaceDetailsCallback implements GeocodingHelper.ReverseGeocodeCallback {
    final AITravelArticleActivity activity;
    final String country;

    PlaceDetailsCallback(AITravelArticleActivity activity, String country) {
        this.activity = activity;
        this.country = country;
    }

    @Override
    public void onResult(String cityName, String countryCode, String countryName) {
        AIItineraryGeneratorActivity.startWithDestination(activity, new TravelDestinationAdapter.Destination(country, countryCode, activity.imageUri), activity.binding.imageThree);
    }

    @Override
    public void onFailure(String error) {
        activity.runOnUiThread(() -> SnackbarUtils.showShortSnackbar(activity, "Failed to acquire location details"));
    }
}
