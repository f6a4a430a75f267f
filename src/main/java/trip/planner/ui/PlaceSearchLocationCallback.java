/*
 * Connects the location lookup started by showPlacesOfInterest to a search: a found point is
 * stored on the fragment and a search runs on the UI thread, while a failed lookup shows an error
 * and hides progress.
 */
package trip.planner.ui;

import android.view.View;

import app.util.AppUtils;

import com.google.android.gms.maps.model.LatLng;

class PlaceSearchLocationCallback implements BaseDestinationFragment.PlaceLocationCallback {
    final PlaceSearchFragment fragment;

    PlaceSearchLocationCallback(PlaceSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationUnavailable() {
        if (!AppUtils.isActivityAlive(fragment.getActivity())) {
            return;
        }
        fragment.binding.textView4.setText("Location data unavailable. Please try again later.");
        fragment.binding.textView4.setVisibility(View.VISIBLE);
        fragment.binding.listLayout0.setVisibility(View.GONE);
    }

    @Override
    public void onLocationFound(LatLng location, String formattedAddress) {
        // The location is kept even when the activity is already gone, so a later search can reuse
        // it.
        fragment.userLocation = location;
        if (!AppUtils.isActivityAlive(fragment.getActivity())) {
            return;
        }
        fragment.getActivity().runOnUiThread(fragment::performSearch);
    }
}
