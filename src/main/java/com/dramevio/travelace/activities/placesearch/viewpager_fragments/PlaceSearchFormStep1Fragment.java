/*
 * Lets the user pick a search center and radius on a Google map as the first step of a place
 * search form, and exposes the chosen location, radius and traveling mode through getters. The map
 * loads asynchronously, so camera targets and a search location set before onMapReady are held in
 * fields and applied there, after which the ReadyListener is told. Map taps, marker drags,
 * autocomplete picks, the default-location button and the radius seek bar all feed searchLocation
 * and radius. drawSearchCircle then redraws the circle, marker and camera from those two fields.
 * The tip-dismissed flag and the traveling mode persist through PrefsUtils.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import app.travel.PrefsUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import utils.ListAnimator;
import app.util.AnalyticsTracker;
import app.util.GroupUtils;
import app.util.AppUtils;
import app.util.SnackbarUtils;

import java.util.Arrays;
import java.util.Objects;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;

import app.imagery.PlacesHelper;

import data.ExpenseData;

public class PlaceSearchFormStep1Fragment extends Fragment {
    /**
     * Radius in meters, since it is passed straight to CircleOptions.radius; 15000 is 15 km.
     * drawSearchCircle only updates it once a search location exists.
     */
    private int radius=15000;
    /**
     * Initial map style read from preferences and applied in onMapReady.
     */
    private int mapType=PrefsUtils.getMapType();
    /**
     * Null until a location is chosen; while it is null, drawSearchCircle returns without drawing.
     */
    private LatLng searchLocation=null;
    /**
     * 0 means walking and 1 means driving, matching the radio buttons restored in onCreateView.
     */
    private int travelingMode;
    private Circle circleView;
    /**
     * Set once location permission has been handled, so onResume does not request the current
     * location again.
     */
    private boolean locationGranted=false;
    /**
     * Camera targets requested before the map exists; onMapReady applies initialLocation first and
     * uses bounds only when no initial location was given.
     */
    private LatLngBounds bounds=null;
    private LatLng initialLocation=null;

    private TextView tipView;
    private GoogleMap map;
    @BindView(R.id.btnChangeTerrainStyle) ImageButton btnChangeTerrainStyle;
    @BindView(R.id.btnDefaultLocation) ImageButton btnDefaultLocation;
    @BindView(R.id.dsbRadius) DiscreteSeekBar dsbRadius;
    @BindView(R.id.tvDistance) TextView tvDistance;
    @BindView(R.id.btnWalkingDistance) Button btnWalkingDistance;
    @BindView(R.id.btnDrivingDistance) Button btnDrivingDistance;
    @BindView(R.id.rbWalking) RadioButton rbWalking;
    @BindView(R.id.rbDriving) RadioButton rbDriving;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    private ViewGroup rootView;
    private AutocompleteSupportFragment autocompleteFragment;
    /**
     * Text held until the autocomplete fragment exists; setupAutocomplete shows it as the hint.
     */
    private String locationText=null;
    private ReadyListener readyListener;


    public LatLng getSearchLocation() {
        return searchLocation;
    }

    public int getRadius() {
        return radius;
    }

    public int getTravelingMode() {
        return travelingMode;
    }

    public boolean hasSearchLocation(){
        return this.searchLocation != null;
    }

    public boolean isMapReady(){
        return map != null;
    }

    /**
     * Uses the map's current camera center as the search location, but only when none is set; it
     * reads the camera, so the map must be ready (see isMapReady).
     */
    public void useCameraLocation(){
        if(this.searchLocation == null){
            this.searchLocation = this.map.getCameraPosition().target;
            this.searchAt(this.searchLocation,this.radius);
        }
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    /**
     * Without a map the point is stored, and onMapReady moves there at zoom 9.
     */
    public void moveToLocation(LatLng latLng){
        if(this.map == null) {
            this.initialLocation = latLng;
            return;
        }
        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,9f));
    }

    /**
     * Same deferral as moveToLocation; the padding is 24 dp converted to pixels.
     */
    public void moveToBounds(LatLngBounds bounds){
        if(this.map == null) {
            this.bounds = bounds;
            return;
        }
        this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,AppUtils.dpToPx(24)));
    }

    /**
     * Does nothing until the map is ready. setSearchLocation first draws with the old radius, then
     * the final drawSearchCircle redraws with the given radius, and its bounds fit replaces the
     * zoom-9 camera move.
     */
    public void searchAt(LatLng position,int radius){
        if(this.map != null){
            this.setSearchLocation(position);
            this.moveToLocation(position);
            this.drawSearchCircle(radius,true);
        }
    }

    /**
     * Order matters: the radius is stored only if a location exists, and the map check comes after
     * that, so with no map the new radius is kept for the next draw. Each call removes the
     * previous circle and marker, adds new ones, fits the camera to the circle with 20 px padding
     * and updates the distance label. Example: a radius of 5000 gives a 5 km circle around
     * searchLocation.
     */
    public void drawSearchCircle(int radius,boolean animateMarker){
        if(this.searchLocation == null) return;
        this.radius = radius;
        if(this.map == null) return;

        CircleOptions circleOptions = new CircleOptions()
                .center(this.searchLocation)
                .radius(radius)
                .fillColor(getResources().getColor(R.color.colorPrimaryLightTransparent))
                .strokeColor(getResources().getColor(R.color.colorPrimaryDark))
                .strokeWidth(4f);
        // Removing the old circle keeps a single circle on the map.
        if(circleView != null) circleView.remove();
        this.circleView = map.addCircle(circleOptions);
        LatLngBounds bounds = AnalyticsTracker.getCircleBounds(this.circleView);

        // Add search marker
        this.clearSearchMarker();
        this.searchMarker = AnalyticsTracker.addMarker(this.map,this.searchLocation,"Search Location",animateMarker);
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,20));

        String distanceText = PlacesHelper.DistanceUnits.formatDistance(radius);
        this.tvDistance.setText(distanceText);
    }

    private Marker searchMarker;
    /**
     * Removes the marker from the map; the field keeps the old reference until the next draw
     * replaces it.
     */
    private void clearSearchMarker(){
        if(this.searchMarker != null) this.searchMarker.remove();
    }

    /**
     * Redraws at once with the current radius when the map exists; otherwise the location waits
     * for onMapReady, which calls this again.
     */
    public void setSearchLocation(LatLng searchLocation) {
        this.searchLocation = searchLocation;
        if(this.map != null) {
            this.drawSearchCircle(this.radius,true);
        }
    }

    /**
     * Before setupAutocomplete has run, the text is stored and later shown as the hint rather than
     * set as the text.
     */
    public void setLocationText(String text) {
        if(this.autocompleteFragment != null){
            this.autocompleteFragment.setText(text);
        }else{
            this.locationText = text;
        }
    }

    // ======================================================================= //
    // == Init
    // ======================================================================= //

    private void initMap() {
        // The cast requires the layout's map fragment to be a NestedSupportMapFragment;
        // setScrollView hands it the bound scroll view, so ButterKnife binding must run first.
        NestedSupportMapFragment mapFragment = (NestedSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(googleMap -> onMapReady(googleMap));
        mapFragment.setScrollView(scrollView);
    }

    private void setupAutocomplete(){
        // Initialize the AutocompleteSupportFragment.
        autocompleteFragment = (AutocompleteSupportFragment) getChildFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        // If the layout has no autocomplete fragment, setup stops here and setLocationText keeps
        // storing its text.
        if(autocompleteFragment == null) return;
        autocompleteFragment.setHint(locationText != null ? locationText : "Change Location...");

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.VIEWPORT, Place.Field.NAME));

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // A place without a viewport throws here.
                LatLngBounds viewport = Objects.requireNonNull(place.getViewport());
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(viewport,AppUtils.dpToPx(12)));

                // Center search here
                searchLocation = place.getViewport().getCenter();
                searchAt(searchLocation,radius);
                // Shows the chosen place name in the search box.
                autocompleteFragment.setText(place.getName());
            }
            @Override
            public void onError(Status status) {
                SnackbarUtils.showShortSnackbar(getActivity(),"Failed to get location");
            }
        });

    }

    private void setupTipView(){
        tipView = rootView.findViewById(R.id.tvTipTapOnMap);
        // Once the user has dismissed the tip, this flag keeps it hidden; setting tipView to null
        // makes setTipVisible a no-op.
        if(PrefsUtils.getBoolean("tapOnMapTipShownQuickSearch",false)){ // if already shown
            ListAnimator.hideView(tipView);
            tipView = null;
        }else{
            tipView.setOnClickListener(v -> onTipTapped(v));
            setTipVisible(true);
        }
    }

    // ======================================================================= //
    // == Map
    // ======================================================================= //

    private void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setBuildingsEnabled(true);
        map.setMapType(mapType);
        // The my-location layer is turned on only with fine location permission. The current
        // location is fetched only when no initial location was supplied, so a caller's target is
        // not overridden.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
            if(this.initialLocation == null) {
                requestCurrentLocation();
            }
            locationGranted = true;
        }

        // An explicit location wins over bounds when both were set before the map loaded.
        if(this.initialLocation != null){
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.initialLocation,9));
        }else if(this.bounds != null){
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(this.bounds,AppUtils.dpToPx(24)));
        }

        // Draws a search location that was set before the map existed.
        if(this.searchLocation != null){
            this.setSearchLocation(this.searchLocation);
        }

        // A tap on the map moves the search center and redraws the circle there.
        map.setOnMapClickListener(latLng -> {
            setSearchLocation(latLng);
        });
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Dragging the search marker moves the center; the marker is then redrawn without
                // animation.
                searchLocation = marker.getPosition();
                drawSearchCircle(radius,false);
            }

            @Override
            public void onMarkerDragStart(Marker marker) {

            }
        });
        // Called last, so the listener sees a fully configured map.
        if(this.readyListener != null){
            this.readyListener.onReady();
        }
    }

    private void requestCurrentLocation() {
        if (map == null) return;
        // Fetches the device location and hands it to onCurrentLocation.
        PlacesHelper.fetchLocation(getContext(), this::onCurrentLocation);
    }

    // ======================================================================= //
    // == Location Update Callback
    // ======================================================================= //

    private void onCurrentLocation(Location location) {
        // Move camera to current location
        final LatLng lastLocation = PlacesHelper.getLastLatLng();
        // The camera target comes from PlacesHelper.getLastLatLng(); if that returns null the
        // camera does not move, and the search location is left unchanged either way.
        if (lastLocation != null){
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLocation, 9));
        }
    }

    // ======================================================================= //
    // == Map selection dialog
    // ======================================================================= //

    void showTerrainDialog(View view) {
        if(map == null) return;
        // The item order gives the index used in onTerrainSelected.
        final CharSequence[] items = {"Normal","Hybrid","Satellite","Terrain"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Pick a terrain style");
        builder.setItems(items, (dialog,which) -> onTerrainSelected(dialog, which));
        builder.show();
    }

    private void onTerrainSelected(DialogInterface dialogInterface, int terrainIndex) {
        // The dialog index, 0 to 3, is stored, and the actual map type is looked up in
        // ExpenseData.MapTypes.MAP_TYPES at that index.
        mapType = terrainIndex;
        map.setMapType(ExpenseData.MapTypes.MAP_TYPES[terrainIndex]);
    }

    void onDefaultLocationClick(View view) {
        // Fetches the device location; onLocationReceived makes it the search location.
        PlacesHelper.fetchLocation(getContext(),location->this.onLocationReceived(location));
    }

    private void onLocationReceived(Location location){
        // A null fix, or a map that is not ready yet, is ignored and leaves the search location as
        // it was.
        if(this.map == null || location == null) return;
        this.setSearchLocation(new LatLng(location.getLatitude(),location.getLongitude()));
    }

    // ======================================================================= //
    // == Traveling mode buttons
    // ======================================================================= //

    void onWalkingModeClick(View view) {
        // Without a search location, the default location button is clicked to fetch one, and that
        // fetch completes later.
        if(this.searchLocation == null) this.btnDefaultLocation.performClick();
        // Walking limits the seek bar to 50 to 5000 meters before the saved walking distance is
        // applied.
        dsbRadius.setMin(50);
        dsbRadius.setMax(5000);
        this.radius = (int)PrefsUtils.getWalkingDistance(false);
        dsbRadius.setProgress(this.radius);
        this.rbWalking.setChecked(true);
    }

    void onDrivingModeClick(View view) {
        if(this.searchLocation == null) this.btnDefaultLocation.performClick();
        // Driving allows 1000 to 50000 meters.
        dsbRadius.setMin(1000);
        dsbRadius.setMax(50000);
        this.radius = (int)PrefsUtils.getDrivingDistance(false);
        dsbRadius.setProgress(this.radius);
        this.rbDriving.setChecked(true);
    }

    void onTravelingModeChanged(CompoundButton btn, boolean isChecked){
        // Only rbWalking has this listener, so a checked walking button gives 0 and an unchecked
        // one gives 1. The value is saved and then restored in onCreateView.
        this.travelingMode = isChecked ? 0 : 1;
        PrefsUtils.saveInt("placeSearch_travelingMode",this.travelingMode);
    }

    // ======================================================================= //
    // == Tip view setup
    // ======================================================================= //

    private void setTipVisible(boolean visible){
        if(this.tipView == null) return;
        if(visible){
            // Showing waits 2000 ms, while hiding runs at once with a transition on the root view.
            new Handler().postDelayed(() -> {
                showTipView();
            }, 2000); // Start animation after delay
        }else{
            TransitionManager.beginDelayedTransition((ViewGroup) this.tipView.getRootView());
            this.tipView.setVisibility(View.GONE);
        }
    }

    private void onTipTapped(View v){
        this.setTipVisible(false);
        // Saving the flag stops setupTipView from showing the tip again.
        PrefsUtils.saveBoolean("tapOnMapTipShownQuickSearch",true);
    }

    private void showTipView(){
        TransitionManager.beginDelayedTransition((ViewGroup) tipView.getRootView());
        tipView.setVisibility(View.VISIBLE);
    }

    // ======================================================================= //
    // == Fragment lifecycle
    // ======================================================================= //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_place_search_form_step_1,container,false);
        // Binding must happen before initMap and the listeners below, because they use the bound
        // views.
        ButterKnife.bind(this,rootView);
        GroupUtils.prepareView(rootView);
        this.initMap();
        this.setupAutocomplete();

        btnDefaultLocation.setOnClickListener(v -> this.onDefaultLocationClick(v));
        btnChangeTerrainStyle.setOnClickListener(v -> this.showTerrainDialog(v));

        // The label and the seek bar start at the default 15000 m radius.
        this.tvDistance.setText(PlacesHelper.DistanceUnits.formatDistance(radius));
        this.dsbRadius.setProgress(radius);
        this.dsbRadius.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Every seek bar change redraws the circle; with no search location,
                // drawSearchCircle returns before storing the value.
                drawSearchCircle(value,false);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Example: with no location, dragging from 15000 to 20000 leaves radius at 15000.
                // On release, the last known position becomes the center and the bar snaps back to
                // 15000.
                if(searchLocation == null){
                    searchLocation = PlacesHelper.getLastLatLng();
                    seekBar.setProgress(radius);
                }
            }
        });

        // Html.fromHtml renders the label on two lines, with a small italic hint under the title.
        this.btnWalkingDistance.setText(Html.fromHtml("Walking Distance<br><small><i>approx 10 mins</i></small>"));
        this.btnWalkingDistance.setOnClickListener(v -> this.onWalkingModeClick(v));

        this.btnDrivingDistance.setText(Html.fromHtml("Driving Distance<br><small><i>approx 30 mins</i></small>"));
        this.btnDrivingDistance.setOnClickListener(v -> this.onDrivingModeClick(v));

        // Restores the saved mode, defaulting to walking (0).
        this.travelingMode = PrefsUtils.getInt("placeSearch_travelingMode",0);
        this.rbWalking.setChecked(this.travelingMode == 0);
        this.rbDriving.setChecked(this.travelingMode == 1);
        this.rbWalking.setOnCheckedChangeListener((btn, isChecked) -> this.onTravelingModeChanged(btn, isChecked));

        this.setupTipView();

        // One second after the view is created, the default location button is clicked to use the
        // device location as the first search center. This only takes effect if the map is ready
        // when the fix arrives.
        btnDefaultLocation.postDelayed(()->this.performDefaultLocationClick(),1000);
        return rootView;
    }

    private void performDefaultLocationClick(){
        btnDefaultLocation.performClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // Stops early if the activity is gone or the layout has no settings card.
        if(!AppUtils.isActivityAlive(activity)) return;
        CardView cvSettings = rootView.findViewById(R.id.cvAppSettings);
        if(cvSettings == null) return;
        // Without permission the card stays visible and opens the app settings when tapped. Once
        // permission is granted, the card is hidden and, the first time only, the current location
        // is fetched and the my-location layer enabled.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            cvSettings.setOnClickListener(v -> openLocationSettings(activity, v));
        }else{
            ListAnimator.hideView(cvSettings);
            if(!locationGranted){
                requestCurrentLocation();
                locationGranted = true;
                if(map != null) map.setMyLocationEnabled(true);
            }
        }
    }

    private static void openLocationSettings(Activity activity, View v) {
        AppUtils.openAppSettings(activity);
    }

    /**
     * Notified at the end of onMapReady, once the map is configured.
     */
    public interface ReadyListener {
        void onReady();
    }

}
