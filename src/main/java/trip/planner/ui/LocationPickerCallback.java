/*
 * Handles geocoding results for LocationPickerFragment. On success the map camera is fitted to the
 * suggested bounds, and on failure a snackbar appears on the fragment's root view.
 */
package trip.planner.ui;

import app.imagery.GeocodingHelper;

import app.util.AppUtils;
import app.util.SnackbarUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

class LocationPickerCallback implements GeocodingHelper.GeocodeCallback {
    final LocationPickerFragment fragment;
    final GoogleMap googleMap;

    LocationPickerCallback(LocationPickerFragment fragment, GoogleMap googleMap) {
        this.fragment = fragment;
        this.googleMap = googleMap;
    }

    @Override
    public void onResult(LatLng location, String formattedAddress, LatLngBounds suggestedBounds) {
        // Fit the map camera to the found bounds
        LocationPickerFragment.getBinding(fragment).mapView.post(() -> {
            // Posted to mapView so the move runs after layout, since newLatLngBounds with padding
            // needs the map's size; the padding is 16 dp on each side.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(suggestedBounds, AppUtils.dpToPx(16)));
        });
    }

    @Override
    public void onFailure(String errorMessage) {
        // The text is fixed; errorMessage is not shown.
        SnackbarUtils.showSnackbarOnView(LocationPickerFragment.getBinding(fragment).getRoot(), "Cannot find location");
    }
}
