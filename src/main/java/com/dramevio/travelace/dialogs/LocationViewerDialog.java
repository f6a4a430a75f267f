/*
 * Shows a Google map inside a dialog, centred on a LatLng passed through newInstance's arguments
 * or, when none is given, on the position PlacesHelper reports. onCreateView reads the argument,
 * requests the GoogleMap asynchronously and wires a place-search box and a map-style button.
 * setupMap stores the map in the field that the search listener, the style picker and the marker
 * code all use. With a given location, the camera animates there first and only then drops a
 * bouncing marker, whose animation measures screen positions from the camera's final projection.
 */
package com.dramevio.travelace.dialogs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;
import app.util.AppUtils;

import java.util.Collections;
import java.util.Objects;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.imagery.PlacesHelper;

public class LocationViewerDialog extends DialogFragment {
    @BindView(R.id.btnChangeTerrainStyle)
    ImageButton btnChangeTerrainStyle;

    /**
     * Null until getMapAsync calls back into setupMap; showTerrainStyleDialog checks for that
     * before using it.
     */
    private GoogleMap map;

    /**
     * Zooms to level 9 around the LatLng from PlacesHelper.getLastLatLng, and does nothing when that
     * value is null.
     */
    private static void moveCameraToLocation(GoogleMap map, Location location) {
        LatLng latLng = PlacesHelper.getLastLatLng();
        if (latLng != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9.0f));
        }
    }

    /**
     * The my-location layer is turned on only when fine location permission is already granted;
     * nothing here requests it.
     */
    private void setupMap(LatLng location, GoogleMap map) {
        this.map = map;
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(true);
        map.setBuildingsEnabled(true);
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        // The marker is added in onFinish, so it appears only after the camera reaches zoom 14. If
        // the animation is cancelled, onCancel does nothing and no marker is added.
        if (location != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 14),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            addMarker(location, null);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            // With no given location, the camera moves once the PlacesHelper fetch completes.
            // moveCameraToLocation then uses PlacesHelper's stored last LatLng, not the Location
            // passed in.
            PlacesHelper.fetchLocation(requireContext(), (currentLocation) -> moveCameraToLocation(map, currentLocation));
        }
    }

    /**
     * selectedIndex is the tapped row and indexes mapTypes directly; for example, row 2,
     * "Satellite", sets MAP_TYPE_SATELLITE.
     */
    private void setMapType(int[] mapTypes, DialogInterface dialogInterface, int selectedIndex) {
        map.setMapType(mapTypes[selectedIndex]);
    }

    private void showTerrainStyleDialog(View view) {
        if (map == null) {
            return;
        }
        // items and mapTypes must keep the same length and order, because a row's index picks the
        // map type.
        CharSequence[] items = {"Normal", "Hybrid", "Satellite", "Terrain"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
        dialog.setTitle("Pick a terrain style");
        int[] mapTypes = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN};
        dialog.setItems(items, (dialogInterface, selectedIndex) -> setMapType(mapTypes, dialogInterface, selectedIndex));
        dialog.show();
    }

    /**
     * The cast expects the layout's mapFragment to be a SupportMapFragment. setupMap runs later,
     * on the map callback, not during this call.
     */
    private void initMap(LatLng defaultLocation) {
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment))
                .getMapAsync(googleMap -> setupMap(defaultLocation, googleMap));
    }

    /**
     * Stores the location under the "defaultLocation" key that onCreateView reads back. A null
     * location leads setupMap to fall back to the device position.
     */
    public static LocationViewerDialog newInstance(LatLng defaultLocation) {
        LocationViewerDialog locationViewerDialog = new LocationViewerDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("defaultLocation", defaultLocation);
        locationViewerDialog.setArguments(bundle);
        return locationViewerDialog;
    }

    private void setupPlaceSearch() {
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getChildFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        if (autocompleteFragment != null) {
            // Only LAT_LNG is requested, which is the one field onPlaceSelected reads;
            // requireNonNull throws if a returned place lacks it.
            autocompleteFragment.setPlaceFields(Collections.singletonList(Place.Field.LAT_LNG));
            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onError(Status status) {
                    SnackbarUtils.showShortSnackbar(getActivity(), "Failed to get location");
                }

                @Override
                public void onPlaceSelected(Place place) {
                    // Jumps straight to zoom 14 without animation and adds no marker.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(Objects.requireNonNull(place.getLatLng()), 14));
                }
            });
        }
    }

    // Drops the marker from the top edge of the screen onto its position with a bounce.
    private void animateMarkerDrop(final Marker marker) {
        LatLng start = marker.getPosition();
        // The no-argument Handler posts to the current thread's looper, here the main thread,
        // since this runs from the camera's onFinish callback.
        final android.os.Handler handler = new android.os.Handler();
        final long startTime = SystemClock.uptimeMillis();
        Projection projection = map.getProjection();
        Point startPoint = projection.toScreenLocation(start);
        // Fall time grows with the marker's height on screen: a marker at y = 500 px falls for 200
        // + 500 × 0.6 = 500 ms.
        final long duration = (long) (200 + (startPoint.y * 0.6));
        startPoint = projection.toScreenLocation(marker.getPosition());
        startPoint.y = 0;
        // end is the point at the same screen x on the top edge (y = 0), mapped back to
        // coordinates, so the marker falls straight down.
        final LatLng end = projection.fromScreenLocation(startPoint);
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                // At t = 0 the marker sits at end (screen top) and at t = 1 at its real position;
                // BounceInterpolator makes t rebound near 1 so it bounces on landing.
                double lng = t * start.longitude + (1 - t) * end.longitude;
                double lat = t * start.latitude + (1 - t) * end.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Reposts every 16 ms, about 60 frames a second, until the interpolated value
                // reaches 1.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Adds a marker at latLng titled with popupText, starts its drop animation and returns it; map
     * must already be set.
     */
    protected Marker addMarker(LatLng latLng, String popupText) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.M(true);
        markerOptions.title(popupText);
        markerOptions.position(latLng);
        Marker marker = map.addMarker(markerOptions);
        animateMarkerDrop(marker);
        return marker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_location_viewer_dialog, container, false);
        // Binding must happen before btnChangeTerrainStyle is used below.
        ButterKnife.bind(this, rootView);

        FontUtils.applyTypeface(rootView);

        // Arguments are absent when the dialog is built without newInstance, and defaultLocation
        // then stays null.
        Bundle bundle = getArguments();
        LatLng defaultLocation = null;
        if (bundle != null) {
            defaultLocation = bundle.getParcelable("defaultLocation");
        }
        initMap(defaultLocation);
        setupPlaceSearch();

        btnChangeTerrainStyle.setOnClickListener(this::showTerrainStyleDialog);

        // Keeps this fragment instance across configuration changes such as rotation instead of
        // recreating it.
        setRetainInstance(true);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty RelativeLayout is only initial content; DialogFragment later sets the view
        // from onCreateView as the dialog's content.
        ViewGroup mainView = new RelativeLayout(getActivity());
        mainView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(mainView);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mainView);
        Window window = dialog.getWindow();
        if (window != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            //noinspection deprecation
            display.getSize(size);
            int orientation = getActivity().getResources().getConfiguration().orientation;
            // Portrait uses full width and the screen height minus 64 dp; landscape subtracts 32
            // dp from both width and height. If 64 dp is 168 px on a 1080 × 2340 px screen,
            // portrait height is 2172 px.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, size.y - AppUtils.dpToPx(64));
            } else {
                window.setLayout(size.x - AppUtils.dpToPx(32), size.y - AppUtils.dpToPx(32));
            }
        }
        return dialog;
    }
}
