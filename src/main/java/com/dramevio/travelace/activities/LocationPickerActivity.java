/*
 * Lets the user drop one destination marker on a map and returns it to the caller as the
 * "pickedLocation" extra with RESULT_OK. Callers start it with launch or launchWithOtherMarkers,
 * which pass an optional start location and numbered reference markers through intent extras. The
 * map arrives asynchronously in setupMap and is stored in a field, so handlers that need it check
 * for null. A tap or the search button goes through selectLocation. It accepts a point only at
 * zoom 11 or closer, replaces any earlier marker and enables the confirm button. Reference markers
 * are added a second later on their own map callback. A "city" extra triggers a geocode that
 * frames the city and fills the search box.
 */
package com.dramevio.travelace.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper;

import app.travel.PrefsUtils;

import app.ui.binding.MainScreenBinding5;

import app.util.AppUtils;
import app.util.AnalyticsTracker;
import app.util.SnackbarUtils;
import app.util.GroupUtils;



import app.logging.Logger;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import androidx.activity.result.ActivityResultLauncher;

import com.dramevio.travelace.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.maps.model.Marker;

public class LocationPickerActivity extends AppCompatActivity {

    private MainScreenBinding5 binding;

    private GoogleMap map;
    /**
     * Holds at most one marker; selectLocation removes the previous one before adding the next.
     */
    private Marker destinationMarker;
    private AutocompleteSupportFragment autocompleteFragment;

    /**
     * Stays null until the first accepted tap; while null, the camera-idle handler keeps showing
     * the zoom hint.
     */
    private LatLng pickedLocation = null;

    /**
     * Markers are written under 1-based keys. Two markers produce otherMarkerLocation1/Title1 and
     * otherMarkerLocation2/Title2 with a count of 2. An empty list still writes a count of 0. The
     * list itself must not be null because it is iterated.
     */
    public static void launchWithOtherMarkers(Context context, ActivityResultLauncher<Intent> activityLauncher, LatLng location, List<Pair<LatLng, String>> markers) {
        Intent intent = new Intent(context, LocationPickerActivity.class);
        if (location != null) {
            intent.putExtra("location", location);
        }

        int count = 0;
        for (Pair<LatLng, String> marker : markers) {
            count++;
            intent.putExtra("otherMarkerLocation" + count, marker.first);
            intent.putExtra("otherMarkerTitle" + count, marker.second);
        }
        intent.putExtra("otherMarkersCount", count);

        // With no launcher the activity is started plainly, so no result reaches the caller.
        if (activityLauncher == null) {
            context.startActivity(intent);
        } else {
            activityLauncher.launch(intent);
        }
    }

    private void setupMap(LatLng location) {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(map -> {
            this.map = map;
            this.map.setMapType(PrefsUtils.getMapType());
            this.map.getUiSettings().setCompassEnabled(true);
            this.map.getUiSettings().setRotateGesturesEnabled(true);
            this.map.getUiSettings().setMyLocationButtonEnabled(false);
            // The padding keeps map controls and camera framing clear of the overlaid top and
            // bottom views.
            this.map.setPadding(0, getResources().getDimensionPixelSize(R.dimen.map_top_padding), 0, getResources().getDimensionPixelSize(R.dimen.map_bottom_padding));
            this.map.setBuildingsEnabled(true);
            // The my-location layer is enabled only if fine location is already granted; no
            // permission is requested here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                this.map.setMyLocationEnabled(true);
            }

            // Without a start location, it moves to the device's last known position at zoom 9.
            // That is below the picking threshold, so the user must zoom in. A given location
            // opens at zoom 11, where taps are accepted at once.
            if (location == null) {
                PlacesHelper.fetchLocation(this, currentLocation -> {
                    LatLng latLng = PlacesHelper.getLastLatLng();
                    if (latLng != null) {
                        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9));
                    }
                });
            } else {
                this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 11));
            }

            this.map.setOnMapClickListener(this::selectLocation);
            this.map.setOnCameraIdleListener(() -> {
                if (pickedLocation == null) {
                    // The 11F threshold matches the one in selectLocation, so the hint tells the
                    // user whether a tap will be accepted.
                    binding.statusText.setText((map.getCameraPosition().zoom >= 11F) ? "Tap on map to drop location marker" : "Zoom in map to pick location");

                    TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
                    binding.statusText.setVisibility(View.VISIBLE);
                }
            });

        });
    }

    private void setupAutocomplete() {
        autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        if (autocompleteFragment != null) {
            autocompleteFragment.setHint("Change Location...");

            // Only the display name and viewport are requested. A place without a viewport makes
            // requireNonNull below throw.
            autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.DISPLAY_NAME, Place.Field.VIEWPORT));

            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onError(Status status) {
                    SnackbarUtils.showShortSnackbar(LocationPickerActivity.this, "Failed to get location");
                }

                @Override
                public void onPlaceSelected(Place place) {
                    // The map is framed on the place's viewport with 32 dp of padding; the marker
                    // is not moved.
                    autocompleteFragment.setText(place.getDisplayName());

                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(Objects.requireNonNull(place.getViewport()), AppUtils.dpToPx(32)));
                }
            });
        }
    }

    private void selectLocation(LatLng latLng) {
        // Below zoom 11 the tap is rejected with a snackbar and nothing changes.
        if (map.getCameraPosition().zoom >= 11F) {
            if (destinationMarker != null) {
                destinationMarker.remove();
            }
            destinationMarker = AnalyticsTracker.addMarker(map, latLng, "Destination", true);
            pickedLocation = latLng;

            // The confirm button becomes usable only after a point is picked, so its click handler
            // never returns a null pickedLocation.
            binding.floatingActionButton.setEnabled(true);

            TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
            binding.statusText.setVisibility(View.GONE);
        } else {
            SnackbarUtils.showShortSnackbar(this, "Zoom in more to pick location");
        }
    }

    /**
     * Unlike launchWithOtherMarkers, this needs a non-null launcher because it calls it directly.
     */
    public static void launch(Context context, ActivityResultLauncher<Intent> activityLauncher, LatLng latLng) {
        Intent intent = new Intent(context, LocationPickerActivity.class);
        if (latLng != null) {
            intent.putExtra("location", latLng);
        }
        activityLauncher.launch(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MainScreenBinding5.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewCompat.setOnApplyWindowInsetsListener(
                binding.getRoot(),
                (view, insets) -> {
                    // Offsets the menu button below the status bar and the confirm button above
                    // the navigation bar, each by an extra 8 dp. The insets are returned so
                    // children still receive them.
                    Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    ViewGroup.MarginLayoutParams menuButtonLayoutParams = (ViewGroup.MarginLayoutParams) binding.menuButton.getLayoutParams();
                    menuButtonLayoutParams.topMargin = bars.top + AppUtils.dpToPx(8);
                    binding.menuButton.setLayoutParams(menuButtonLayoutParams);

                    ViewGroup.MarginLayoutParams bottomButtonLayoutParams = (ViewGroup.MarginLayoutParams) binding.floatingActionButton.getLayoutParams();
                    bottomButtonLayoutParams.bottomMargin = bars.bottom + AppUtils.dpToPx(8);
                    binding.floatingActionButton.setLayoutParams(bottomButtonLayoutParams);

                    return insets;
                }
        );

        GroupUtils.hideSystemBars(this);

        Intent intent = getIntent();
        LatLng location = null;
        if (intent.hasExtra("location")) {
            location = intent.getParcelableExtra("location");
        }
        setupMap(location);
        setupAutocomplete();

        // Runs one second after creation, once the map is ready. Indices 1..count match the keys
        // written by launchWithOtherMarkers.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        new Handler(Looper.getMainLooper()).postDelayed(() -> mapFragment.getMapAsync(map -> {
            int otherMarkersCount = intent.getIntExtra("otherMarkersCount", 0);
            // The camera is fitted only for two or more markers, with 50 px padding. A single
            // marker would give a zero-size bounds, so the camera stays where setupMap put it.
            if (otherMarkersCount > 0) {
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (int index = 1; index <= otherMarkersCount; index++) {
                    LatLng latLng = intent.getParcelableExtra("otherMarkerLocation" + index);
                    String title = intent.getStringExtra("otherMarkerTitle" + index);
                    // Reference markers use hue 120F, so they are drawn differently from the
                    // destination marker added in selectLocation.
                    AnalyticsTracker.addMarker(map, latLng, title, 120F, true);
                    boundsBuilder.include(latLng);
                }
                if (otherMarkersCount > 1) {
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));
                }
            }
        }), 1000);

        if (intent.hasExtra("city")) {
            String city = intent.getStringExtra("city");

            GeocodingHelper.geocode(city, new GeocodingHelper.GeocodeCallback() {
                @Override
                public void onResult(LatLng latLng, String name, LatLngBounds bounds) {
                    // Frames the geocoded bounds with 16 dp padding and puts the city name in the
                    // search box.
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, AppUtils.dpToPx(16)));
                    if (autocompleteFragment != null) {
                        autocompleteFragment.setText(city);
                    }
                }

                @Override
                public void onFailure(String reason) {
                    // The failure reason goes only to the debug log; the user sees a fixed
                    // message.
                    SnackbarUtils.showSnackbarOnView(GroupUtils.findContentView(LocationPickerActivity.this), "Failed to geocode city");
                    Logger.d("onFailure: %s", reason);
                }
            });
        }

        // Disabled until selectLocation accepts a point.
        binding.floatingActionButton.setEnabled(false);
        binding.floatingActionButton.setOnClickListener(view -> {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("pickedLocation", pickedLocation);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        });

        binding.menuButton.setOnClickListener(view -> {
            if (map == null) {
                return;
            }

            CharSequence[] items = {"Normal", "Hybrid", "Satellite", "Terrain"};
            // Map type codes in the same order as the labels above
            int[] mapTypes = {1, 4, 2, 3};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Pick a terrain style");
            // The chosen map type applies only to this screen and is not saved.
            builder.setItems(items, (dialogInterface, index) -> map.setMapType(mapTypes[index]));
            builder.show();
        });

        binding.searchButton.setOnClickListener(view -> {
            if (map != null) {
                // Picks the point under the camera centre, under the same zoom rule as a tap.
                selectLocation(map.getCameraPosition().target);
            }
        });

    }

}
