/*
 * Shows a Google map in one of three modes chosen by the launching intent's extras: a single pin
 * dropped at a given location, a set of numbered markers with captions, or one day of a trip plan
 * with its stay and activities. onCreate stores the intent and then calls setupMap, which waits
 * for the map to load before it moves the camera and places markers from those extras. In
 * trip-plan mode, selectedIndex, the shared markers list and the previous/next buttons step
 * through the markers. selectMarker loads a marker's photo before focusing it. A place search box
 * and a map-type dialog recenter or restyle the same map.
 */
package com.dramevio.travelace.activities;

import java.util.Arrays;

import app.imagery.PlacesHelper;

import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;

import app.util.AnalyticsTracker;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.ui.binding.ActivityLocationViewerBinding;

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.dramevio.travelace.ui.PlaceInfoWindowAdapter;
import com.dramevio.travelace.ui.PlaceInfoWindowAdapter.PlaceMarker;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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

import java.util.ArrayList;
import java.util.List;

public class LocationViewerActivity extends AppCompatActivity {

    private ActivityLocationViewerBinding binding;
    private GoogleMap map;
    private Intent intent;
    /**
     * Number of the trip-plan marker currently selected: 0 is the stay marker, and 1 and up are
     * activity markers in day order. The previous/next buttons wrap it through the markers list.
     */
    private int selectedIndex = 0;

    /**
     * Splits a markerText entry into two captions for addMarkers, e.g. "Museum%:%Opens 9am".
     */
    public static String markerSeparator = "%:%";

    /**
     * Each launcher sets only the extras for its mode. setupMap checks location first for the
     * camera, then checks markerLocations before activeTripPlanId for the markers.
     */
    public static void launchWithLocation(Context context, LatLng latlng) {
        Intent i = new Intent(context, LocationViewerActivity.class);
        // Without a location, the map starts at the device's last known position instead.
        if (latlng != null) i.putExtra("location", latlng);
        context.startActivity(i);
    }

    /**
     * addMarkers reads both lists by the same index, so comments needs an entry for every
     * location.
     */
    public static void launchWithMarkers(Context context, ArrayList<LatLng> latlngs, ArrayList<String> comments) {
        Intent i = new Intent(context, LocationViewerActivity.class);
        i.putParcelableArrayListExtra("markerLocations", latlngs);
        i.putStringArrayListExtra("markerText", comments);
        context.startActivity(i);
    }

    public static void launchWithTripPlan(Context context, long tripPlanId){
        Intent i = new Intent(context, LocationViewerActivity.class);
        i.putExtra("activeTripPlanId", tripPlanId);
        context.startActivity(i);
    }

    private void setupMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_view);

        LocationViewerActivity me = this;
        // The map arrives asynchronously, and map stays null until then; the terrain button checks
        // for this.
        mapFragment.getMapAsync(googleMap -> {
            me.map = googleMap;

            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(true);

            googleMap.setBuildingsEnabled(true);

            // Top and bottom padding keeps camera framing and map controls map_pad pixels away
            // from those edges.
            int mapPadding = me.getResources().getDimensionPixelSize(R.dimen.map_pad);
            googleMap.setPadding(0, mapPadding, 0, mapPadding);

            // The my-location layer is turned on only if fine location was already granted;
            // nothing here asks for the permission.
            if (ContextCompat.checkSelfPermission(me, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }

            // Bounds-based camera moves need the map laid out, so all camera and marker work waits
            // until the map has loaded.
            googleMap.setOnMapLoadedCallback(() -> {
                if (intent.hasExtra("location")) {
                    LatLng target = intent.getParcelableExtra("location");
                    // LocationViewerCallback drops the pin only after this zoom-14 animation
                    // finishes, so the drop starts from the top of the final view.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 14f),
                            new LocationViewerCallback(me, target));
                } else {
                    // The camera moves to zoom 9 only if a last position is available; otherwise
                    // it stays where it is.
                    PlacesHelper.fetchLocation(me, location -> {
                        LatLng myLocation = PlacesHelper.getLastLatLng();
                        if (myLocation != null) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 9));
                        }
                    });
                }

                // An explicit marker list takes precedence; a trip plan is shown only when no
                // marker list was passed.
                if (intent.hasExtra("markerLocations")) {
                    ArrayList<LatLng> locations = intent.getParcelableArrayListExtra("markerLocations");
                    ArrayList<String> comments = intent.getStringArrayListExtra("markerText");
                    addMarkers(locations, comments);
                } else if (intent.hasExtra("activeTripPlanId")) {
                    // The -1 default is never used, because the extra was just checked.
                    showTripPlanMarkers(intent.getLongExtra("activeTripPlanId", -1L));
                }
            });
        });
    }

    private void showTripPlanMarkers(long planId){

        ItineraryBuilder itineraryBuilder = new ItineraryBuilder(planId);
        Itinerary.DayPlan dayPlan = itineraryBuilder.getPlan().getCurrentDayPlan();
        // A trip that has not started yet opens on its first day.
        if (dayPlan == null) dayPlan = itineraryBuilder.getPlan().getDayPlan(1);

        List<Marker> markers = new ArrayList<>();
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

        // The stay marker's tag is a String, not a PlaceMarker, which is how findMarkerByNumber(0)
        // and selectMarker recognise it. The stay goes into the bounds too, so a day without
        // activities still has a point to show.
        Marker stayMarker = map.addMarker(ActivityCardBinder.buildMarkerOptions(dayPlan.getStay()));
        stayMarker.setTag("stay-location");
        markers.add(stayMarker);
        latLngBuilder.include(stayMarker.getPosition());

        for (int i = 0; i < dayPlan.getActivities().size(); ++i){
            Itinerary.Activity2 event = dayPlan.getActivities().get(i);
            // Records the ongoing activity's marker number, which is 1-based like the i+1
            // numbering. If several activities are ongoing, the last one wins; if none is, the
            // stay marker (0) stays selected.
            if (event.isOngoing()) selectedIndex = i+1;

            ActivityCardBinder.addNumberedMarker(this, map, dayPlan,
                    event.location, i+1, markers);

            latLngBuilder.include(event.location);
        }

        // instruct map helper how to display markers
        map.setInfoWindowAdapter(new PlaceInfoWindowAdapter(this));

        LocationViewerActivity me = this;
        // Returning true replaces the default click behaviour, so selectMarker alone decides when
        // the info window opens.
        map.setOnMarkerClickListener(marker -> {
            me.selectMarker(marker);
            return true;
        });

        // focus camera to cover marker positions with padding; i.e., zoom the map to show all
        LatLngBounds bounds = latLngBuilder.build();
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

        // enable prev/next buttons
        binding.previousButton.setOnClickListener(view -> {
            // Steps back with wrap-around: with four entries in markers, 0 becomes -1 and then 3.
            --me.selectedIndex;
            if (me.selectedIndex == -1) me.selectedIndex = markers.size() - 1;
            me.selectMarker(me.findMarkerByNumber(markers, me.selectedIndex));
        });
        binding.nextButton.setOnClickListener(view -> {
            // Steps forward with wrap-around: with four entries, 3 becomes 4 and then 0, the stay
            // marker.
            ++me.selectedIndex;
            if (me.selectedIndex >= markers.size()) me.selectedIndex = 0;
            selectMarker(me.findMarkerByNumber(markers, me.selectedIndex));
        });
        binding.controlsPanel.setVisibility(View.VISIBLE);

        // center on start location of next activity if available
        Itinerary.Activity2 nextActivity = dayPlan.getCurrentActivity();
        if (nextActivity != null) {
            // Opens the selected marker's info window directly, without the photo load that
            // selectMarker performs.
            findMarkerByNumber(markers, selectedIndex).showInfoWindow();
            AnalyticsTracker.moveCamera(map, nextActivity.location, 15f);
        } else {
            // With no current activity, the camera goes to the selected marker, which is the stay
            // marker unless an activity was ongoing.
            AnalyticsTracker.moveCamera(map, findMarkerByNumber(markers, selectedIndex).getPosition(), 15f);
        }
    }

    private void addMarkers(ArrayList<LatLng> locations, ArrayList<String> comments) {
        // The early return also keeps LatLngBounds.Builder.build from being called with no points,
        // which throws.
        if (locations == null || locations.isEmpty()) return;

        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

        for (int i = 0; i < locations.size(); ++i) {

            // comments.get(i) must not be null here, or contains throws.
            if (comments.get(i).contains(markerSeparator)) {
                // split takes a regex, but %:% has no special characters, so it matches literally.
                // Limit -1 keeps trailing empties, so "Museum%:%" gives ["Museum", ""] and
                // texts[1] exists.
                String[] texts = comments.get(i).split(markerSeparator, -1);
                AnalyticsTracker.addNumberedMarker(this, map, locations.get(i), (i + 1), texts[0], texts[1], "#8436D4");
            } else {
                AnalyticsTracker.addNumberedMarker(this, map, locations.get(i), (i + 1), comments.get(i), "#8436D4");
            }

            // keep camera in bounds
            latLngBuilder.include(locations.get(i));
        }

        // focus camera to cover marker positions with padding; i.e., zoom the map to show all
        LatLngBounds bounds = latLngBuilder.build();
        // 100 px of padding around the bounds keeps edge markers off the screen border.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    /**
     * Setup event listeners for place search
     */
    private void setupPlaceSearch() {
        AutocompleteSupportFragment places = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.places_autocomplete);
        if (places == null) return;
        // Only the location field is requested, and that is all onPlaceSelected reads.
        places.setPlaceFields(Arrays.asList(Place.Field.LOCATION));

        // specify callbacks for user clicks
        LocationViewerActivity me = this;
        places.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onError(Status status) {
                SnackbarUtils.showShortSnackbar(me, "Failed to get location");
            }

            @Override
            public void onPlaceSelected(Place place) {
                // Zoom 14 matches the single-location mode; no marker is added for a searched
                // place.
                getMap(me).animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLocation(), 14f));
            }
        });
    }

    /**
     * sets camera focus on marker and displays it's information window once it's picture is fully loaded.
     */
    private void selectMarker(Marker marker) {

        // The stay marker carries a String tag, so it must be handled before the PlaceMarker cast
        // below.
        if (ActivityCardBinder.isStayLocationMarker(marker)) {
            focusMarker(marker);
            return;
        }

        PlaceMarker placeMarker = (PlaceMarker) marker.getTag();
        // A marker with no tag is ignored, and nothing is focused.
        if (placeMarker != null) {
            // check if we have a bitmap
            if (placeMarker.getBitmap() == null) {
                // The first selection fetches the photo and caches it on the PlaceMarker; later
                // selections of the same marker go straight to focusMarker. The info window opens
                // only after the load succeeds or fails.
                placeMarker.getItem().loadPhoto(this, new PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        placeMarker.setBitmap(bitmap);
                        marker.setTag(placeMarker);
                        focusMarkerAfterLoad(LocationViewerActivity.this, marker);
                    }

                    @Override
                    public void onFailure(String message) {
                        // still focus the marker, just without an image
                        focusMarkerAfterLoad(LocationViewerActivity.this, marker);
                    }
                });
            } else {
                focusMarker(marker);
            }
        }
    }

    /**
     * drops the marker from the top of the screen onto its position with a bounce.
     */
    private void animateMarkerDrop(Marker marker) {
        final LatLng target = marker.getPosition();
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        Projection proj = map.getProjection();
        // The drop lasts longer the lower the pin sits on screen: a target at y = 500 px gives 500
        // * 0.6 + 200 = 500 ms.
        final long duration = (long) (proj.toScreenLocation(target).y * 0.6 + 200.0);
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        startPoint.y = 0;
        // The start point has the target's screen x at the top edge (y = 0), converted back to map
        // coordinates.
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final Interpolator interpolator = new BounceInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // The elapsed fraction goes through BounceInterpolator, so the pin bounces before
                // settling instead of moving linearly.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                // Blends linearly between the start (t = 0) and the target (t = 1).
                double lng = t * target.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * target.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                if (t < 1.0) {
                    // Re-runs about once per 16 ms frame until the interpolated fraction reaches
                    // 1.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * These static accessors let the anonymous listener classes reach map and focusMarker through
     * an explicit activity reference.
     */
    static GoogleMap getMap(LocationViewerActivity me) {
        return me.map;
    }

    static void focusMarkerAfterLoad(LocationViewerActivity me, Marker marker) {
        me.focusMarker(marker);
    }

    /**
     * display marker title and/or image in info window, and center on marker.
     */
    private void focusMarker(Marker marker) {
        marker.showInfoWindow();
        map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    private Marker findMarkerByNumber(List<Marker> markers, int num) {
        // Number 0 means the stay marker: the first marker whose tag is not a PlaceMarker.
        if (num == 0) {
            // find first marker without a PlaceMarker associated with it
            for (Marker marker : markers) {
                if (!(marker.getTag() instanceof PlaceMarker)) {
                    return marker;
                }
            }
        }

        for (int i = 0; i < markers.size(); ++i) {
            // Other numbers match the PlaceMarker index, and the stay marker is skipped here.
            if (markers.get(i).getTag() instanceof PlaceMarker && ((PlaceMarker) markers.get(i).getTag()).getIndex() == num) {
                return markers.get(i);
            }
        }
        // Falls back to the first marker when nothing matches, so a non-empty list always yields a
        // marker; an empty list throws.
        return markers.get(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLocationViewerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        FontUtils.applyToActivity(this);

        // let the layout extend past the screen decorations
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        GroupUtils.hideSystemBars(this);

        // intent must be assigned before setupMap, because the map-loaded callback reads it.
        intent = getIntent();

        setupMap();
        setupPlaceSearch();

        LocationViewerActivity me = this;
        binding.terrainButton.setOnClickListener(view -> {
            if (me.map == null) return;

            // items and menuIds are parallel arrays, so the dialog's which index picks the
            // matching map type.
            CharSequence[] items = {"Normal", "Hybrid", "Satellite", "Terrain"};
            final int[] menuIds = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID,
                    GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN};

            AlertDialog.Builder builder = new AlertDialog.Builder(me);
            builder.setTitle("Pick a terrain style");
            builder.setItems(items, (dialog, which) -> me.map.setMapType(menuIds[which]));
            builder.show();
        });
    }

    /**
     * LocationViewerCallback calls this with a null comment, so that pin has no title. The marker
     * is added at its final position, then animated down from the top of the screen.
     */
    protected Marker addMarker(LatLng coord, String comment) {
        // add marker
        MarkerOptions mp = new MarkerOptions();
        mp.visible(true);
        mp.title(comment);
        mp.position(coord);

        Marker marker = map.addMarker(mp);
        animateMarkerDrop(marker);

        return marker;
    }

}
