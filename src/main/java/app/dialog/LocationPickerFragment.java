/*
 * Map dialog that centres on a destination, drops a draggable, bouncing marker titled with
 * placeTitle, and offers place search, a map type chooser and directions from the user's last
 * known location. onCreateView reads the destination and title from the arguments, then starts the
 * asynchronous map setup and the autocomplete search. map stays null until the map is ready, and
 * the handlers that need it return early before then. Camera moves depend on PlacesHelper's last
 * known location: with one, the view fits both points; without one, it zooms to the destination
 * alone.
 */
package app.dialog;

import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.FontUtils;

import app.ui.binding.DualFragmentBinding;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import app.imagery.PlacesHelper;

import java.util.Collections;
import java.util.Objects;

public class LocationPickerFragment extends DialogFragment {
    /**
     * Null until getMapAsync delivers the map. addMarker and animateMarkerBounce use it without a
     * check, and both are reached only from inside the map callback.
     */
    private GoogleMap map;
    private LatLng defaultLocation = null;
    /**
     * Default marker title, replaced only when the arguments carry a placeTitle.
     */
    private String placeTitle =  "Destination";

    /**
     * The map comes from the child fragment cast to SupportMapFragment and is configured inside
     * the getMapAsync callback.
     */
    private void setupMap(LatLng destination) {
        ((SupportMapFragment) this.getChildFragmentManager().findFragmentById(2131429045)).getMapAsync(googleMap -> {
            this.map = googleMap;
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.setBuildingsEnabled(true);
            // The next call is made only when fine
            // location has been granted.
            if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)
                googleMap.setMyLocationEnabled(true);

            // With a destination, the current location is fetched first so the camera can choose
            // between fitting both points and zooming on the destination alone.
            if (destination != null) {
                PlacesHelper.fetchLocation(this.requireContext(), location -> {
                    // getLastLatLng is read once fetchLocation calls back. A null value selects
                    // the destination-only zoom; otherwise newLatLngBounds fits both points with
                    // dpToPx(40) padding.
                    var lastLatLng = PlacesHelper.getLastLatLng();
                    // no last location, zoom to the destination only
                    if (lastLatLng == null) {
                        // Zoom level 12 centres on the destination when no last location is known.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(destination, 12), new GoogleMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                // The marker is added when the animation ends. onCancel adds it
                                // too, so a gesture that interrupts the camera still leaves the
                                // marker in place.
                                addMarker(destination, getPlaceTitle(LocationPickerFragment.this)).showInfoWindow();
                            }

                            @Override
                            public void onCancel() {
                                // We need to add it anyway
                                addMarker(destination, getPlaceTitle(LocationPickerFragment.this)).showInfoWindow();
                            }
                        });
                    } else {
                        // fit both the last location and our destination on screen
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(lastLatLng).include(destination).build(), AppUtils.dpToPx(40)), new GoogleMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                addMarker(destination, getPlaceTitle(LocationPickerFragment.this)).showInfoWindow();
                            }

                            @Override
                            public void onCancel() {
                                // As above, the marker is added whether the fit animation finishes
                                // or is cancelled.
                                addMarker(destination, getPlaceTitle(LocationPickerFragment.this)).showInfoWindow();
                            }
                        });
                    }
                });
            } else {
                // Without a destination no marker is placed; the camera moves to the last location
                // at zoom 9 only if one is known.
                PlacesHelper.fetchLocation(this.requireContext(), location -> {
                    var lastLatLng = PlacesHelper.getLastLatLng();
                    // Move camera to last location
                    if (lastLatLng != null)
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 9));
                });
            }

        });
    }

    /**
     * Without a title argument the marker keeps the default "Destination".
     */
    public static LocationPickerFragment newInstance(LatLng defaultLocation) {

        Bundle args = new Bundle();
        args.putParcelable("defaultLocation", defaultLocation);

        LocationPickerFragment fragment = new LocationPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * markerTitle is stored under "placeTitle"; it titles the marker and also labels the
     * destination in the directions request.
     */
    public static LocationPickerFragment newInstanceWithTitle(LatLng defaultLocation, String markerTitle) {

        Bundle args = new Bundle();
        args.putParcelable("defaultLocation", defaultLocation);
        args.putString("placeTitle", markerTitle);

        LocationPickerFragment fragment = new LocationPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The autocomplete search requests only each place's location. A selection moves the camera to
     * zoom 14 without adding a marker.
     */
    private void setupPlaceSearch() {
        var search = (AutocompleteSupportFragment) this.getChildFragmentManager().findFragmentById(2131429269);
        if (search != null) {
            search.setPlaceFields(Collections.singletonList(Place.Field.LOCATION));
            search.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onError(Status status) {
                    // Search errors only show a snackbar; the map is left as it was.
                    SnackbarUtils.showShortSnackbar(getActivity(), "Failed to get location");
                }

                @Override
                public void onPlaceSelected(Place place) {
                    var map = getMap(LocationPickerFragment.this);
                    // A selection made before the map is ready is ignored.
                    if (map == null)
                        return;
                    // requireNonNull throws if the selected place carries no location.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(Objects.requireNonNull(place.getLocation()), 14.0f));
                }
            });

        }
    }

    /**
     * Drops the marker from the top edge of the screen onto its position with a bounce. The start
     * point keeps the marker's screen x with y set to 0. The duration grows with the marker's
     * distance from the top, at 200 ms plus 0.6 ms per pixel; a marker at y = 500 px animates for
     * 500 ms.
     */
    private void animateMarkerBounce(Marker m) {
        final LatLng target = m.getPosition();
        final Handler handler = new Handler(Looper.getMainLooper());
        final long startTime = SystemClock.uptimeMillis();
        final Projection proj = map.getProjection();
        final long duration = (long) (200 + 0.6 * proj.toScreenLocation(target).y);

        final Point start = proj.toScreenLocation(m.getPosition());
        start.y = 0;
        final LatLng startPosition = proj.fromScreenLocation(start);

        final Interpolator interpolator = new BounceInterpolator();

        // Each frame maps elapsed time through BounceInterpolator to t and places the marker t of
        // the way from the start to the target in latitude and longitude. t = 0 is the top edge
        // and t = 1 is the target; frames repeat every 16 ms while t is below 1.
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * target.longitude + (1.0f - t) * startPosition.longitude;
                double lat = t * target.latitude + (1.0f - t) * startPosition.latitude;
                m.setPosition(new LatLng(lat, lng));

                // Continue animating if the marker hasn't reached its final position
                if (t < 1.0f) {
                    handler.postDelayed(this, 16); // 16ms for approximately 60 frames per second
                }
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        var rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FontUtils.applyTypeface(rootView);

        // Window size depends on orientation. In portrait the dialog spans the width and is the
        // screen height less dpToPx(124); in landscape it is inset by dpToPx(32) in both width and
        // height.
        var dialog = new Dialog(this.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        if (dialog.getWindow() != null) {
            // Display.getSize reports the display size in pixels, and the margins below are
            // subtracted from it.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int orientation = getActivity().getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = size.y - AppUtils.dpToPx(124);
                dialog.getWindow().setLayout(width, height);
            } else {
                int width = size.x - AppUtils.dpToPx(32);
                int height = size.y - AppUtils.dpToPx(32);
                dialog.getWindow().setLayout(width, height);
            }
        }

        return dialog;
    }

    /**
     * Markers are draggable and bounce into place. The Marker is returned so callers can open its
     * info window once it is added.
     */
    protected Marker addMarker(LatLng location, String title) {
        MarkerOptions options = new MarkerOptions();
        options.draggable(true);
        options.title(title);
        options.position(location);

        Marker m = this.map.addMarker(options);
        animateMarkerBounce(m);
        return m;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        var binding = DualFragmentBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        // Arguments are read here, before setupMap uses defaultLocation as the destination.
        if (getArguments() != null) {
            this.defaultLocation = getArguments().getParcelable("defaultLocation");
            this.placeTitle =  getArguments().getString("placeTitle", this.placeTitle);
        }

        setupMap(defaultLocation);
        setupPlaceSearch();

        // closeButton opens a map type chooser and does nothing until the map is ready. The two
        // arrays are parallel, so the chosen index picks the matching type; index 2, "Satellite",
        // selects MAP_TYPE_SATELLITE.
        binding.closeButton.setOnClickListener(view -> {
            if (this.map == null)
                return;
            CharSequence[] tileProviders = {"Normal", "Hybrid", "Satellite", "Terrain"};
            int[] mapTypes = new int[]{GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN};

            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle("Pick a terrain style");

            builder.setItems(tileProviders, (dialog, which) -> this.map.setMapType(mapTypes[which]));

            builder.show();
        });

        // menuButton opens directions from the last known location to defaultLocation, labelled
        // with placeTitle. Without a known location it shows a snackbar instead.
        binding.menuButton.setOnClickListener(view -> {
            var location = PlacesHelper.getLastLatLng();
            if (location == null) {
                SnackbarUtils.showShortSnackbar(getActivity(), "Location is currently unavailable...");
                return;
            }
            PlacesHelper.MapsIntents.openDirectionsBetween(getContext(), location, "Your location", defaultLocation, placeTitle, PlacesHelper.Directions.TravelMode.AUTO);
        });

        return binding.getRoot();
    }

    /**
     * Static accessors let the anonymous callbacks above read a given instance's map and
     * placeTitle.
     */
    static GoogleMap getMap(LocationPickerFragment locationPickerFragment) {
        return locationPickerFragment.map;
    }

    static String getPlaceTitle(LocationPickerFragment locationPickerFragment) {
        return locationPickerFragment.placeTitle;
    }
}
