/*
 * First stage of the route lookup: it receives the geocoded source and starts a second geocode of
 * the destination address, passing itself and the source coordinate to RouteEndpointCallback. It
 * holds the fragment and map that the second stage reads. On failure it logs and hides the route
 * progress indicator.
 */
package trip.planner.ui;

import app.imagery.GeocodingHelper;

import app.util.AppUtils;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import timber.log.Timber;

import com.google.android.gms.maps.GoogleMap;

class RouteLookupCallback implements GeocodingHelper.GeocodeCallback {

    final ItineraryFragment fragment;
    final String destinationAddress;
    final GoogleMap map;

    RouteLookupCallback(ItineraryFragment fragment, String destinationAddress, GoogleMap map) {
        this.fragment = fragment;
        this.destinationAddress = destinationAddress;
        this.map = map;
    }

    @Override
    public void onResult(LatLng location, String formattedName, LatLngBounds viewport) {
        // Only the coordinate is passed on; the formatted name and viewport of the source are not
        // used.
        GeocodingHelper.geocode(destinationAddress, new RouteEndpointCallback(this, location));
    }

    @Override
    public void onFailure(String message) {
        Timber.e("Failed to get location coords (2): %s", message);
        ItineraryFragment.getBinding(fragment).routeProgress.post(() -> {
            if (!AppUtils.isActivityAlive(fragment.getActivity())) return;
            ItineraryFragment.getBinding(fragment).routeProgress.setVisibility(View.GONE);
        });
    }
}
