/*
 * Shows one day of a stored trip plan on a full-screen map dialog. onCreateView loads the plan
 * from the "tripPlanId" and "dayPlanId" arguments and keeps the day in a field. It then adds a map
 * fragment whose ready callback draws that day's route lines and markers around the stay location.
 * Every drawn point also goes into bounds, and the camera fits those bounds only once the map
 * reports it has loaded.
 */
package com.dramevio.travelace.dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.PlaceCardUtils;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import data.PlanData;
import data.TripPlan;

import app.util.AnalyticsTracker;
import app.util.FontUtils;
import app.util.GroupUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

public class MapRoutesViewerDialog extends DialogFragment {
    @BindView(R.id.ll_mapContainer)
    LinearLayout ll_mapContainer;

    /**
     * Set in onCreateView before the map fragment is added; drawRoutes reads it when the map
     * becomes ready.
     */
    private TripPlan.DayPlan dayPlan;

    /**
     * Bounds with padding need the map to have a size, so this is called only from the map-loaded
     * callback; 48 dp keeps edge markers off the border.
     */
    private static void moveCameraToBounds(GoogleMap map, LatLngBounds.Builder boundsBuilder) {
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                (boundsBuilder.build()),
                AppUtils.dpToPx(48)));
    }

    private void drawRoutes(LatLng location, GoogleMap map) {
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setBuildingsEnabled(true);
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        List<Marker> mapMarkerList = new ArrayList<>();
        TripPlan.DayPlan.Routes routes = dayPlan.getRoutes();
        if (routes != null && routes.hasRoutes()) {
            for (PolylineOptions polyline : routes.getPolylines()) {
                map.addPolyline(polyline);
            }

            // The first route point gets the stay marker, and points 1 through the stop count get
            // route-point markers. Later points only widen the bounds: with 2 stops and 4 points,
            // index 3 gets no marker.
            int index = 0;
            for (LatLng point : routes.getPoints()) {
                if (index == 0) {
                    Marker marker = map.addMarker(
                            PlaceCardUtils.stayMarkerOptions(dayPlan.getStayLocationId()));
                    marker.setTag("stay-location");
                    mapMarkerList.add(marker);
                } else if (index - 1 < dayPlan.getStopCount()) {
                    PlaceCardUtils.addRoutePointMarker(getActivity(), map, dayPlan, point, index, mapMarkerList);
                }
                boundsBuilder.include(point);
                index++;
            }
        } else {
            // Without route data, markers go at the stay and at each stop. Marker i takes stop i -
            // 1, because stops are zero-based while marker indexes start at 1.
            Marker marker = map.addMarker(PlaceCardUtils.stayMarkerOptions(dayPlan.getStayLocationId()));
            marker.setTag("stay-location");
            mapMarkerList.add(marker);
            boundsBuilder.include(location);
            for (int i = 1; i <= dayPlan.getStopCount(); i++) {
                PlaceCardUtils.addStopMarker(getActivity(), map, dayPlan, i, mapMarkerList);
                boundsBuilder.include(dayPlan.getStop(i - 1).location);
            }
        }

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }

        map.setOnMapLoadedCallback(() -> moveCameraToBounds(map, boundsBuilder));
    }

    private void addMapFragment(final LatLng location) {
        SupportMapFragment mFragment = SupportMapFragment.newInstance();
        mFragment.getMapAsync(map -> drawRoutes(location, map));
        getChildFragmentManager()
                .beginTransaction()
                .b(R.id.ll_mapContainer, mFragment)
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_map_routes_viewer_dialog, container, false);
        ButterKnife.bind(this, rootView);

        FontUtils.applyTypeface(rootView);

        // When AnalyticsTracker reports location as disabled, the dialog dismisses itself and
        // returns the bare view without loading a plan or map.
        if (AnalyticsTracker.isLocationDisabled(getActivity())) {
            dismiss();
            return rootView;
        }

        // Both IDs are read from the arguments without a null check; Bundle.getLong returns 0 for
        // a missing key.
        long tripId = getArguments().getLong("tripPlanId");

        PlanData planData = new PlanData(tripId);
        dayPlan = planData.getTripPlan().getDayPlan(getArguments().getLong("dayPlanId"));
        // The stay location is passed on so the branch of drawRoutes without route data can
        // include it in the bounds.
        addMapFragment(planData.getStay().getLocation());

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears any orientation lock on the host activity when the dialog closes; skipped once
        // the fragment is detached.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Placeholder content; layout params and window both match parent so the dialog fills the
        // screen.
        ViewGroup mainView = new RelativeLayout(getActivity());
        mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FontUtils.applyTypeface(mainView);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mainView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }
}
