package app.search.ui;

import app.imagery.PlacesHelper;
import app.database.TravelDbHelper.QuickSearch;
import app.travel.PrefsUtils;
import app.ui.binding.SliderFormBinding;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;

/**
 * Map with a place autocomplete box and a radius slider. The search center is held in location and
 * the radius in radius. Calls made before the map is ready are saved in pendingLocation, viewport
 * and pendingQuery, and applied once the map arrives.
 */
public class PlaceSearchFragment2 extends Fragment {

    public interface ReadyCallback {
        void onReady();
    }

    private SliderFormBinding binding;
    private GoogleMap map;
    private ReadyCallback readyCallback;
    private AutocompleteSupportFragment autocompleteFragment;

    private int mapType = PrefsUtils.getMapType();
    private int travelingMode;   // 0 - walking, 1 - driving
    private int radius = 15000;  // 15km
    // current location of the search results center
    private LatLng location = null;
    // whether the map was already moved to the current location
    private boolean locatedOnce = false;
    // bounds to show once the map is ready
    private LatLngBounds viewport = null;

    private Circle searchCircle;
    private Marker searchMarker;

    // center to show once the map is ready
    private LatLng pendingLocation = null;
    /**
     * Hint for the autocomplete box when setQuery runs before setupAutocomplete has found the
     * fragment.
     */
    private String pendingQuery = null;


    private void clearSearchMarker() {
        if (searchMarker != null)
            searchMarker.remove();
    }

    private void showMapTipOnce() {
        if (!PrefsUtils.getBoolean("tapOnMapTipShownQuickSearch", false)) {
            binding.textTwo.setOnClickListener(v -> {
                setTipVisible(false);
                PrefsUtils.saveBoolean("tapOnMapTipShownQuickSearch", true);
            });
            setTipVisible(true);
        }
    }

    private void setupMap() {
        NestedSupportMapFragment mapFragment =
                (NestedSupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.map3);

        // This callback runs later, once the map is ready. Until then map is null, and the public
        // methods save pending values instead of drawing.
        mapFragment.getMapAsync(googleMap -> {

            map = googleMap;
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);

            map.setBuildingsEnabled(true);

            map.setMapType(mapType);

            // if location permission is already granted, enable my location and move to current location
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                map.getUiSettings().setMyLocationButtonEnabled(true);
                map.setMyLocationEnabled(true);

                // A pending center takes priority over the device location, so the camera stays
                // where centerOn asked.
                if (pendingLocation == null)
                    moveToCurrentLocation();
                // Set here so that onResume does not move the camera a second time.
                locatedOnce = true;
            }

            // If both are set, pendingLocation beats viewport. Neither is cleared after use.
            if (pendingLocation != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(pendingLocation, 9.0F));

            } else if (viewport != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(viewport, AppUtils.dpToPx(24)));
            }

            // Draws a center that was set before the map existed, for example by setLocation or by
            // a tap on "my location".
            if (location != null)
                setLocationAndSearch(location);


            map.setOnMapClickListener(latLng -> {
                setLocationAndSearch(latLng);
            });


            // update the search center when the marker is dragged
            map.setOnMarkerDragListener(new CameraChangeListener(this));

            // notify that the map is ready
            if (readyCallback != null)
                readyCallback.onReady();

        });

        mapFragment.setNestedScrollView(binding.scrollView);
    }


    private void setupAutocomplete() {
        autocompleteFragment = (AutocompleteSupportFragment) getChildFragmentManager()
                .findFragmentById(R.id.autocomplete_fragment6);

        if (autocompleteFragment != null) {
            // pendingQuery only takes effect here; once the fragment exists, setQuery writes the
            // text directly.
            autocompleteFragment.setHint(pendingQuery == null ? "Change Location..." : pendingQuery);
            autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.VIEWPORT, Place.Field.DISPLAY_NAME));

            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onError(Status status) {
                    SnackbarUtils.showShortSnackbar(getActivity(), "Failed to get location");
                }

                @Override
                public void onPlaceSelected(Place place) {
                    // VIEWPORT and DISPLAY_NAME are requested above; a place that comes back
                    // without a viewport throws.
                    if (map != null)
                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(Objects.requireNonNull(place.getViewport()),
                                AppUtils.dpToPx(12)));
                    location = place.getViewport().getCenter();
                    // Does nothing while map is null, but location is already stored, so setupMap
                    // draws it later.
                    searchAround(location, radius);
                    autocompleteFragment.setText(place.getDisplayName());
                }
            });

        }

    }

    private void setTipVisible(boolean visible) {
        if (visible) {
            // The tip appears after 2 s, while hiding is immediate.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                TransitionManager.beginDelayedTransition((ViewGroup) binding.textTwo.getRootView());
                binding.textTwo.setVisibility(View.VISIBLE);
            }, 2000L);
        } else {
            TransitionManager.beginDelayedTransition((ViewGroup) binding.textTwo.getRootView());
            binding.textTwo.setVisibility(View.GONE);

        }
    }

    private void moveToCurrentLocation() {
        if (map == null)
            return;

        // The fetched value is ignored; the camera uses PlacesHelper.getLastLatLng instead, and
        // does not move when that is null, or when a search center was set meanwhile.
        PlacesHelper.fetchLocation(getContext(), loc -> {
            LatLng pos = PlacesHelper.getLastLatLng();
            if (pos != null && location == null)
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 9.0F));
        });
    }


    public LatLng getLocation() {
        return location;
    }

    // used by the marker drag listener
    void setLocation(LatLng location) {
        this.location = location;
    }

    public int getRadiusValue() {
        return radius;
    }

    public int getTravelingMode() {
        return travelingMode;
    }

    public boolean hasLocation() {
        return location != null;
    }

    public boolean isMapReady() {
        return map != null;
    }


    // sets center of map and current location for the search using current map location
    public void useMapCenter() {
        // Precondition: the map must be ready. An existing center is kept; only an empty one is
        // taken from the map.
        if (location == null) {
            location = map.getCameraPosition().target;
            searchAround(location, radius);
        }
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setReadyCallback(ReadyCallback readyCallback) {
        this.readyCallback = readyCallback;
    }

    public void centerOn(LatLng center) {
        // if map is not ready, save the location
        if (map == null) {
            // Only the last value is kept; setupMap applies it at zoom 9.
            pendingLocation = center;
            return;
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 9.0F));
    }

    public void zoomToBounds(LatLngBounds bounds) {
        // if map is not ready, save bounds
        if (map == null) {
            viewport = bounds;
            return;
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, AppUtils.dpToPx(24)));
    }

    /**
     * Centers the map and draws a search circle around the provided location
     * with the provided radius when map is ready
     */
    public void searchAround(LatLng latLng, int radius) {
        // While the map is null nothing happens, and latLng is not stored either.
        if (map != null) {
            setLocationAndSearch(latLng);
            centerOn(latLng);
            // setLocationAndSearch already drew with the old radius. This second draw replaces
            // that circle using the given radius.
            drawSearchArea(radius, true);
        }
    }


    /* Draws the search area circle and the search marker on the map around the current location
     * with the provided radius
     * */
    public void drawSearchArea(int radius, boolean showMessage) {
        if (location == null || map == null)
            return;

        // Stored so that later redraws, from map taps or marker drags, reuse this radius.
        this.radius = radius;

        CircleOptions options = new CircleOptions()
                .center(location)
                .radius(radius)
                .fillColor(this.getResources().getColor(R.color.green_10, null))
                .strokeColor(this.getResources().getColor(R.color.orange_red, null))
                .strokeWidth(4);


        // The previous circle is removed first, so at most one circle is on the map.
        if (searchCircle != null)
            searchCircle.remove();

        searchCircle = map.addCircle(options);

        LatLngBounds bounds = AnalyticsTracker.getCircleBounds(searchCircle);

        clearSearchMarker();
        searchMarker = AnalyticsTracker.addMarker(map, location, "Search Location", showMessage);


        // Fits the camera to the circle, overriding the zoom-9 centering done by centerOn.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));

        // show the radius value
        binding.textOne.setText(PlacesHelper.DistanceUnits.formatDistance(radius));

    }


    // called on map click and when a new search location is picked
    public void setLocationAndSearch(LatLng location) {
        // Stored even when the map is null, so setupMap can draw it once ready.
        this.location = location;
        if (map != null)
            drawSearchArea(radius, true);
    }


    public void setQuery(String query) {
        if (autocompleteFragment != null)
            autocompleteFragment.setText(query);
        else
            pendingQuery = query;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SliderFormBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        setupMap();

        // map types
        binding.backButton.setOnClickListener(v -> {

            if (map == null)
                return;

            // The order of items must match QuickSearch.SEARCH_TYPE_ORDER, because the chosen
            // position indexes that array.
            final CharSequence[] items = {"Normal", "Hybrid", "Satellite", "Terrain"};

            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Pick a terrain style");
            builder.setItems(items, (dialog, pos) -> {
                mapType = QuickSearch.SEARCH_TYPE_ORDER[pos];
                map.setMapType(QuickSearch.SEARCH_TYPE_ORDER[pos]);
            });
            builder.show();
        });

        // my location, replicate the search
        binding.closeButton.setOnClickListener(v -> {
            // Taps before the map is ready, or with no fix, are dropped.
            PlacesHelper.fetchLocation(getContext(), location -> {
                if (map != null && location != null)
                    setLocationAndSearch(new LatLng(location.getLatitude(), location.getLongitude()));
            });
        });

        // init the search location input
        setupAutocomplete();

        // show search radius
        binding.textOne.setText(PlacesHelper.DistanceUnits.formatDistance(radius));

        // redraw the search area when the slider changes
        binding.slider.addOnChangeListener((slider, value, fromUser) -> {

            // Also fires on the setValue calls below. It returns early while there is no location
            // or no map.
            drawSearchArea((int) value, false);

        });

        binding.slider.setValue(radius);
        binding.slider.setLabelFormatter(value -> PlacesHelper.DistanceUnits.formatDistance((int) value));

        // check walking
        binding.cancelButton.setText(Html.fromHtml("Walking Distance<br><small><i>approx 10 mins</i></small>", Html.FROM_HTML_MODE_LEGACY));
        binding.cancelButton.setOnClickListener(v -> {

            // The location fetch is asynchronous, so the slider change below happens before a
            // center exists.
            if (location == null)
                binding.closeButton.performClick();

            // The range changes before setValue: walking covers 100–5000, driving 5000–50000. A
            // longer stored distance (Settings' top in miles) is held at the range's top.
            binding.slider.setValueFrom(100);
            binding.slider.setValueTo(5000);
            binding.slider.setValue(radius = Math.min((int) PrefsUtils.getWalkingDistance(true), 5000));

            // Checking radioTwo fires its listener, which saves travelingMode 0.
            binding.radioTwo.setChecked(true);  // walking
        });


        // check driving
        binding.confirmButton.setText(Html.fromHtml("Driving Distance<br><small><i>approx 30 mins</i></small>", Html.FROM_HTML_MODE_LEGACY));
        binding.confirmButton.setOnClickListener(v -> {

            if (location == null)
                binding.closeButton.performClick();

            binding.slider.setValueFrom(5000);
            binding.slider.setValueTo(50000);
            binding.slider.setValue(radius = Math.min((int) PrefsUtils.getDrivingDistance(true), 50000));
            binding.radioOne.setChecked(true);  // driving

        });


        // restore the traveling mode and save it when it changes
        travelingMode = PrefsUtils.getInt("placeSearch_travelingMode", 0);
        // Only radioTwo has a listener, so unchecking it is what saves mode 1.
        binding.radioTwo.setChecked(travelingMode == 0);
        binding.radioOne.setChecked(travelingMode == 1);
        binding.radioTwo.setOnCheckedChangeListener((buttonView, isChecked) -> PrefsUtils.saveInt("placeSearch_travelingMode", travelingMode = isChecked ? 0 : 1));


        showMapTipOnce();

        // auto-anchor near user's location without noise (after 1s when there's still no location
        // set; a reopened or shared search's center is pending from the start)
        if (location == null && pendingLocation == null)

            binding.closeButton.postDelayed(() -> {
                if (isAdded() && isResumed() && location == null)
                    binding.closeButton.performClick();
            }, 1000L);

        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();

        final Activity activity = getActivity();
        // Permission is checked on every resume, so granting it in settings and coming back takes
        // effect.
        if (!AppUtils.isActivityAlive(activity))
            return;

        final View denied = binding.cardTwo;

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without permission the card stays visible and opens app settings when tapped.
            denied.setOnClickListener(v -> AppUtils.openAppSettings(activity));
            return;
        }

        // The parent check keeps later resumes from removing the card again.
        if (denied.getParent() != null)
            GroupUtils.removeFromParent(denied);

        // Runs once per instance. If the map is not ready yet, moveToCurrentLocation returns
        // early, and setupMap's own permission check covers that case.
        if (!locatedOnce) {
            moveToCurrentLocation();
            locatedOnce = true;
            if (map != null) map.setMyLocationEnabled(true);
        }
    }

}
