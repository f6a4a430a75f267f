/*
 * Receives the outcome of a route request started by RouteDirectionsViewerDialog.loadDirections
 * and updates that dialog's views and map. On success it fills the directions list, draws each
 * polyline and fits the camera to them. On failure it either calls loadDirections again or hides
 * the spinner and shows a snackbar.
 */
package com.dramevio.travelace.dialogs;

import app.imagery.PlacesHelper;

import app.util.AppUtils;
import app.util.SnackbarUtils;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramevio.travelace.business.adapters.DirectionsAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

import app.logging.Logger;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.PolylineOptions;

class RouteResultListener implements PlacesHelper.Directions.RouteCallback {

    /**
     * The constructor arguments are kept so that a retry repeats the same request with the same
     * map, points, mode and anchor view.
     */
    final RouteDirectionsViewerDialog dialog;
    final GoogleMap map;
    final LatLng pt1, pt2;
    final String mode;
    final View anchorView;

    RouteResultListener(RouteDirectionsViewerDialog dialog, GoogleMap map, LatLng pt1, LatLng pt2, String mode, View anchorView) {
        this.dialog = dialog;
        this.map = map;
        this.pt1 = pt1;
        this.pt2 = pt2;
        this.mode = mode;
        this.anchorView = anchorView;
    }

    @Override
    public void onRoute(List routes,
                        List results,
                        int distanceMiles, int durationSeconds) {
        Activity activity = dialog.getActivity();
        if (!AppUtils.isActivityAlive(activity)) {
            // Activity is not active
            return;
        }
        // View and map changes are posted to the UI thread, and the activity is checked again
        // inside because the runnable may run after the dialog is detached.
        activity.runOnUiThread(() -> {
            // cancel if activity is null
            if (dialog.getActivity() == null)
                return;

            Logger.d("onSuccess: %s", results.size());

            // set things up for the directions list
            DirectionsAdapter adapter = new DirectionsAdapter(routes);
            dialog.recyclerView.setAdapter(adapter);
            dialog.recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getActivity()));
            dialog.recyclerView.setHasFixedSize(true);
            dialog.recyclerView.setItemViewCacheSize(adapter.getItemCount());

            // add in polylines
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (PolylineOptions mapPoint : (List<PolylineOptions>) results) {
                for (LatLng latLng : mapPoint.getPoints()) {
                    builder.include(latLng);
                }
                map.addPolyline(mapPoint);
            }
            // The 48 dp padding is converted to pixels and keeps the route away from the map
            // edges.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), AppUtils.dpToPx(48)));

            // done loading, hide spinner
            dialog.pb.setVisibility(View.GONE);
        });
    }

    @Override
    public void onFailure(String error) {
        Logger.d("onFailure: attempt(" + dialog.attempts + ") " + error);
        // Only OVER_QUERY_LIMIT is retried, and only while attempts is below 3: at 0, 1 and 2 it
        // retries and counts up, so the fourth such failure, or any other error at once, hides the
        // spinner and shows the snackbar.
        if (dialog.attempts < 3 && error.equals("OVER_QUERY_LIMIT")) {
            dialog.loadDirections(map, pt1, pt2, mode, anchorView);
            dialog.attempts++;
        }
        else {
            dialog.pb.setVisibility(View.GONE);
            SnackbarUtils.showSnackbarOnView(anchorView, "Failed to get route info");
            Logger.d("onFailure: request routes failed");
        }
    }

}
