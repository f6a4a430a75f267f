/*
 * Handles the geocoding result for a tapped country chip. On success it stores the country name
 * and location on `AITravelTopicActivity` and shows the destination sheet. On failure it shows a
 * snackbar. Both paths post hiding the loading view to the UI thread.
 */
package com.dramevio.travelace.activities;

import static android.view.View.GONE;
import static com.dramevio.travelace.activities.AITravelTopicActivity.getBinding;
import static com.dramevio.travelace.activities.AITravelTopicActivity.setCountryLocation;
import static com.dramevio.travelace.activities.AITravelTopicActivity.setSelectedCountry;

import app.imagery.GeocodingHelper;

import app.util.SnackbarUtils;

import trip.planner.ui.NewTripBottomSheet;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

class LocationCallback implements GeocodingHelper.GeocodeCallback {
	final ArticleCallback callback;

	LocationCallback(ArticleCallback articleCallback) {
		this.callback = articleCallback;
	}

	@Override
	public void onResult(LatLng location, String countryName, LatLngBounds locationBounds) {
		// These are stored before the sheet opens, because its option callbacks build screens from
		// `selectedCountry` and `countryLocation`.
		setSelectedCountry(callback.activity, countryName);
		setCountryLocation(callback.activity, location);
		NewTripBottomSheet.showDestinationSheet(callback.activity.getSupportFragmentManager(), countryName, location, locationBounds);
		// Posting to the view runs the hide on the UI thread, whichever thread the geocoder calls
		// back on.
		getBinding(callback.activity).loadingView.post(() -> getBinding(callback.activity).loadingView.setVisibility(GONE));
	}

	@Override
	public void onFailure(String message) {
		SnackbarUtils.showSnackbarOnView(AITravelTopicActivity.getBinding(callback.activity).getRoot(), "Failed to get location for country");
		getBinding(callback.activity).loadingView.post(() -> getBinding(callback.activity).loadingView.setVisibility(GONE));
	}
}
