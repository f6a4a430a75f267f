/*
 * Second stage of the route lookup: it receives the geocoded destination, pairs it with the origin
 * from the first stage, and fits the map to both points with a Departure and an Arrival marker.
 * Work on the map runs on the main thread after the map has loaded. On failure it logs and hides
 * the route progress indicator.
 */
package trip.planner.ui;

import app.imagery.GeocodingHelper;

import app.util.AnalyticsTracker;
import app.util.AppUtils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import timber.log.Timber;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

class RouteEndpointCallback implements GeocodingHelper.GeocodeCallback {
    final RouteLookupCallback lookup;
    final LatLng origin;

    RouteEndpointCallback(RouteLookupCallback lookup, LatLng origin) {
        this.lookup = lookup;
        this.origin = origin;
    }

    @Override
    public void onResult(final LatLng destination, final String formattedName, final LatLngBounds viewport) {
        // The bounds are the smallest box that contains both origin and destination.
        final LatLngBounds routeBounds = new LatLngBounds.Builder().include(origin).include(destination).build();
        final Handler mainThread = new Handler(Looper.getMainLooper());
        final GoogleMap map = lookup.map;
        // Posting to the main looper lets the map-loaded callback be registered from the UI
        // thread, whatever thread delivers the geocode result.
        mainThread.post(() -> map.setOnMapLoadedCallback(() -> {
            if (!AppUtils.isActivityAlive(lookup.fragment.getActivity())) return;
            ItineraryFragment.getBinding(lookup.fragment).mapContainer.post(() -> {
                // The camera is moved inside a post on the map container so the view is laid out
                // when the bounds are applied, with 8 dp of padding.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, AppUtils.dpToPx(8)));
                AnalyticsTracker.addMarker(map, origin, "Departure", true);
                AnalyticsTracker.addMarker(map, destination, "Arrival", true);
                ItineraryFragment.getBinding(lookup.fragment).routeProgress.setVisibility(View.GONE);
            });
        }));
    }

    @Override
    public void onFailure(String message) {
        Timber.e("Failed to get location coords (1): %s", message);
        ItineraryFragment.getBinding(lookup.fragment).routeProgress.post(() -> {
            if (!AppUtils.isActivityAlive(lookup.fragment.getActivity())) return;
            ItineraryFragment.getBinding(lookup.fragment).routeProgress.setVisibility(View.GONE);
        });
    }
}
