/*
 * Lets the user pick a search centre and radius on a map. A tap, a marker drag, an autocomplete
 * choice or the device location sets selectedLatLng, and drawSearchArea then replaces the circle
 * and marker, fits the camera to the circle and shows the radius as text. The GoogleMap arrives
 * asynchronously, so setPendingCenter, moveToBounds and setSearchHint store their input in pending
 * fields. setupMap and setupAutocomplete apply those fields once the map or the autocomplete
 * widget exists. Two preset buttons switch the slider between walking and driving ranges and set
 * the travel-mode radio, which is saved to preferences.
 */
package app.places.search;

import app.imagery.PlacesHelper;
import app.travel.PrefsUtils;
import app.database.TravelDbHelper;
import app.ui.binding.SliderFormBinding;
import app.util.AppUtils;
import app.util.AnalyticsTracker;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.google.android.material.slider.LabelFormatter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;

public class MapSearchFragment extends Fragment {
    private GoogleMap map;
    private SliderFormBinding binding;

    /**
     * Radius in metres, as CircleOptions.radius takes it; 15000 until a preset button or
     * drawSearchArea changes it. travelMode is 0 when radioTwo (walking) is checked and 1
     * otherwise.
     */
    private int searchRadius = 15000, travelMode;
    private MapReadyListener mapReadyListener;

    /**
     * Read from preferences when the fragment is constructed, applied in the map callback and
     * replaced by the terrain dialog.
     */
    private int mapType = PrefsUtils.getMapType();

    public boolean hasMap() {
        return map != null;
    }

    /**
     * Acts only when no centre has been chosen yet, and reads the camera target, so the map must
     * be ready (see hasMap).
     */
    public void useCameraTargetAsSearch() {
        if (selectedLatLng == null) {
            selectedLatLng = map.getCameraPosition().target;
            searchAt(selectedLatLng, searchRadius);
        }
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMapReadyListener(MapReadyListener mapReadyListener) {
        this.mapReadyListener = mapReadyListener;
    }

    public interface MapReadyListener {
        void onReady();
    }

    private Circle searchCircle;
    private Marker searchMarker;
    private LatLng selectedLatLng = null;

    private boolean locationCentered;
    private AutocompleteSupportFragment autocompleteFragment;

    private String pendingHint;

    public LatLng getSelectedLatLng() {
        return selectedLatLng;
    }

    /**
     * Stores the centre without redrawing; MarkerDragListener follows it with drawSearchArea.
     */
    void setSelectedLatLng(LatLng latLng) {
        selectedLatLng = latLng;
    }

    public int getRadius() {
        return searchRadius;
    }

    public int getTravelMode() {
        return travelMode;
    }

    public boolean hasSelectedLocation() {
        return selectedLatLng != null;
    }

    private TextView tipView;
    private LatLngBounds pendingBounds = null;
    private LatLng pendingCenter = null;

    public void setPendingCenter(LatLng center) {
        // Before the map is ready the centre is kept for setupMap, which applies it at zoom 9.
        // Afterwards the camera jumps there at once and pendingCenter is left unchanged.
        if (map == null) {
            pendingCenter = center;
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 9));
        }
    }

    public void moveToBounds(LatLngBounds bounds) {
        // Deferred the same way as setPendingCenter, with 24 dp of padding around the bounds.
        if (map == null) {
            pendingBounds = bounds;
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, AppUtils.dpToPx(24)));
        }
    }

    public void searchAt(LatLng latLng, int radius) {
        // setSearchLocation already draws the area and setPendingCenter moves the camera to zoom
        // 9. The last drawSearchArea then sets searchRadius to the given radius and refits the
        // camera to the circle, so the circle's bounds decide the final view.
        if (map != null) {
            setSearchLocation(latLng);
            setPendingCenter(latLng);
            drawSearchArea(radius, true);
        }
    }

    public void drawSearchArea(int radius, boolean randomizeMarkerIcon) {
        // Without a centre nothing is drawn and searchRadius keeps its old value, so slider moves
        // before a location is known are not stored here.
        if (selectedLatLng == null) return;
        searchRadius = radius;

        CircleOptions circleOptions = new CircleOptions()
                .center(selectedLatLng)
                .radius(radius)
                .fillColor(getResources().getColor(R.color.grey, null))
                .strokeColor(getResources().getColor(2131099728, null))
                .strokeWidth(4);

        // The old circle is removed before the new one is added, so at most one circle is on the
        // map; the marker is replaced the same way below.
        if (searchCircle != null) {
            searchCircle.remove();
        }
        searchCircle = map.addCircle(circleOptions);
        // These bounds enclose the circle and are used below to fit the camera with 20 px of
        // padding.
        LatLngBounds searchBounds = AnalyticsTracker.getCircleBounds(searchCircle);

        clearSearchMarker();

        // The icon flag is true when the centre comes from setSearchLocation or searchAt. Slider
        // moves and marker drags pass false.
        searchMarker = AnalyticsTracker.addMarker(map, selectedLatLng, "Search Location", randomizeMarkerIcon);
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(searchBounds, 20));

        binding.textOne.setText(PlacesHelper.DistanceUnits.formatDistance(radius));
    }

    public void setSearchLocation(LatLng latLng) {
        selectedLatLng = latLng;
        // Before the map exists only the centre is stored; setupMap calls this again once the map
        // is ready, which draws it.
        if (map != null)
            drawSearchArea(searchRadius, true);
    }

    public void setSearchHint(String formattedAddress) {
        // If the widget already exists the address becomes its text; otherwise setupAutocomplete
        // later uses it as the hint.
        if (autocompleteFragment != null) {
            autocompleteFragment.setText(formattedAddress);
        } else pendingHint = formattedAddress;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SliderFormBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        // setupMap runs before the listeners are bound. Its map callback is asynchronous, so the
        // click handlers below check for a null map.
        setupMap();

        binding.backButton.setOnClickListener(v -> {
            if (map == null) return;

            // Dialog index i is mapped through SEARCH_TYPE_ORDER, so this order must match that array.
            final CharSequence[] TERRAINS = {"Normal", "Hybrid", "Satellite", "Terrain"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Pick a terrain style");
            builder.setItems(TERRAINS, (dialogInterface, i) -> {
                // Both the field and the live map are set, so mapType matches the type on screen.
                mapType = TravelDbHelper.QuickSearch.SEARCH_TYPE_ORDER[i];
                map.setMapType(TravelDbHelper.QuickSearch.SEARCH_TYPE_ORDER[i]);
            });
            builder.show();
        });
        binding.closeButton.setOnClickListener(v -> {
            // The fetch is asynchronous and the view may be gone when it returns, hence the null
            // checks. A null location leaves the centre unchanged.
            PlacesHelper.fetchLocation(getContext(), location -> {
                if (map == null || binding == null) return;

                if (location != null) {
                    setSearchLocation(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            });
        });

        setupAutocomplete();

        binding.textOne.setText(PlacesHelper.DistanceUnits.formatDistance(searchRadius));
        // The value is set before the change listener is added, so this initial value does not
        // trigger a redraw. Each later change redraws without the random marker icon.
        binding.slider.setValue(searchRadius);
        binding.slider.addOnChangeListener((slider, value, fromUser) -> {
            drawSearchArea((int) value, false);
        });
        binding.slider.setLabelFormatter(new LabelFormatter() {
            @NonNull
            @Override
            public String getFormattedValue(float value) {
                return PlacesHelper.DistanceUnits.formatDistance((int) value);
            }
        });

        binding.cancelButton.setText(Html.fromHtml("Walking Distance<br><small><i>approx 10 mins</i></small>"));
        binding.cancelButton.setOnClickListener(v -> {
            // The location fetch is asynchronous, so the redraw from setValue returns early until
            // a location arrives. The range is set before the value, and a stored distance above
            // it (Settings' top in miles) is held at its top, 5000 walking and 50000 driving.
            if (selectedLatLng == null) binding.closeButton.performClick();

            binding.slider.setValueFrom(100);
            binding.slider.setValueTo(5000);
            searchRadius = Math.min((int) PrefsUtils.getWalkingDistance(true), 5000);
            binding.slider.setValue(searchRadius);
            // radioTwo's listener runs when its checked state changes, and it saves travel mode 0.
            binding.radioTwo.setChecked(true);
        });
        binding.confirmButton.setText(Html.fromHtml("Driving Distance<br><small><i>approx 30 mins</i></small>"));
        binding.confirmButton.setOnClickListener(v -> {
            if (selectedLatLng == null) binding.closeButton.performClick();

            binding.slider.setValueFrom(1000);
            binding.slider.setValueTo(50000);
            searchRadius = Math.min((int) PrefsUtils.getDrivingDistance(true), 50000);
            binding.slider.setValue(searchRadius);
            // Travel mode 1 is saved only through radioTwo's listener, which runs when radioTwo's
            // checked state changes.
            binding.radioOne.setChecked(true);
        });
        // Restores the saved mode: 0 checks radioTwo and 1 checks radioOne. The listener is
        // attached afterwards, so restoring does not save the value again.
        travelMode = PrefsUtils.getInt("placeSearch_travelingMode", 0);
        binding.radioTwo.setChecked(travelMode == 0);
        binding.radioOne.setChecked(travelMode == 1);
        binding.radioTwo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            travelMode = isChecked ? 0 : 1;
            PrefsUtils.saveInt("placeSearch_travelingMode", travelMode);
        });

        setupTipView();

        // A location fetch is scheduled only when neither a centre nor a camera target was handed
        // in before the view was created.
        boolean showLocationSearch = selectedLatLng == null && pendingCenter == null;

        // Without any known position, fetch the current location shortly after the view is shown
        if (showLocationSearch) {
            binding.closeButton.postDelayed(() -> {
                // Within the one-second delay the fragment may be paused or its view destroyed,
                // which leaves binding null, or a centre may have been chosen meanwhile.
                if (isAdded() && isResumed() && selectedLatLng == null) {
                    binding.closeButton.performClick();
                }
            }, 1000);
        }

        return binding.getRoot();
    }

    /**
     * Until the tip is recorded in preferences, it is shown after a delay and a tap both hides and
     * records it. Once recorded, the view is removed and tipView is null, which setTipVisible
     * ignores.
     */
    private void setupTipView() {
        tipView = binding.textTwo;
        if (!PrefsUtils.getBoolean("tapOnMapTipShownQuickSearch", false)) {
            tipView.setOnClickListener(v -> {
                setTipVisible(false);
                PrefsUtils.saveBoolean("tapOnMapTipShownQuickSearch", true);
            });
            setTipVisible(true);
        } else {
            GroupUtils.removeFromParent(tipView);
            tipView = null;
        }
    }

    /**
     * R.id.map3 must be a NestedSupportMapFragment child in this layout. setNestedScrollView runs
     * immediately, before the asynchronous map callback.
     */
    private void setupMap() {
        NestedSupportMapFragment mapFragment = (NestedSupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map3);
        mapFragment.getMapAsync(map -> {
            // From here on setPendingCenter, moveToBounds and searchAt act on the map directly
            // instead of deferring.
            this.map = map;

            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setBuildingsEnabled(true);
            map.setMapType(mapType);

            int permissionCheck = ContextCompat.checkSelfPermission(requireContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
            // With fine location granted, the location layer is enabled and, unless a centre was
            // handed in, the camera goes to the device position. locationCentered then stops
            // onResume from doing the same again.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
                if (pendingCenter == null)
                    moveToCurrentLocation();

                locationCentered = true;
            }

            // A centre set before the map existed takes precedence over pendingCenter, which in
            // turn takes precedence over pendingBounds.
            if (selectedLatLng != null) {
                setSearchLocation(selectedLatLng);
            } else {
                if (pendingCenter != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(pendingCenter, 9));
                } else if (pendingBounds != null)
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(pendingBounds, AppUtils.dpToPx(24)));
            }

            // Taps set the centre and redraw with a random icon; marker drags go to
            // MarkerDragListener.
            map.setOnMapClickListener(this::setSearchLocation);
            map.setOnMarkerDragListener(new MarkerDragListener(this));

            // Called last, after the camera, map type and listeners are in place.
            if (mapReadyListener != null) mapReadyListener.onReady();
        });
        mapFragment.setNestedScrollView(binding.scrollView);
    }

    private void setTipVisible(boolean visible) {
        if (tipView == null) return;
        if (visible) {
            // Showing waits two seconds and animates through a transition on the root view; hiding
            // takes effect at once.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                ViewGroup vg = (ViewGroup) tipView.getRootView();
                TransitionManager.beginDelayedTransition(vg);
                tipView.setVisibility(View.VISIBLE);
            }, 2000);
        } else {
            ViewGroup vg = (ViewGroup) tipView.getRootView();
            TransitionManager.beginDelayedTransition(vg);
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * The camera moves to PlacesHelper.getLastLatLng() rather than the callback's location, so it
     * still moves to an earlier position if the fetch returns none. A search centre set meanwhile
     * keeps the camera.
     */
    private void moveToCurrentLocation() {
        if (map == null) return;

        PlacesHelper.fetchLocation(getContext(), location -> {
            LatLng latLng = PlacesHelper.getLastLatLng();
            if (latLng != null && selectedLatLng == null) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9));
            }
        });
    }

    private void setupAutocomplete() {
        autocompleteFragment = (AutocompleteSupportFragment) getChildFragmentManager()
                .findFragmentById(R.id.autocomplete_fragment6);

        if (autocompleteFragment != null) {
            // A hint stored by setSearchHint before the widget existed replaces the default hint.
            autocompleteFragment.setHint(pendingHint == null ? "Change Location..." : pendingHint);

            // The viewport and display name are requested. onPlaceSelected relies on the viewport
            // and requireNonNull throws if it is absent.
            List<Place.Field> placeFields = Arrays.asList(Place.Field.VIEWPORT, Place.Field.DISPLAY_NAME);
            autocompleteFragment.setPlaceFields(placeFields);

            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onPlaceSelected(@NonNull Place place) {
                    // The camera first fits the place viewport with 12 dp of padding. searchAt
                    // then redraws, so the final view is fitted to the search circle.
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(Objects.requireNonNull(place.getViewport()), AppUtils.dpToPx(12)));
                    setSelectedLatLng(place.getViewport().getCenter());

                    searchAt(place.getViewport().getCenter(), searchRadius);
                    autocompleteFragment.setText(place.getDisplayName());
                }

                @Override
                public void onError(@NonNull Status status) {
                    SnackbarUtils.showShortSnackbar(getActivity(), "Failed to get location");
                }
            });
        }
    }

    private void clearSearchMarker() {
        // Removes the marker from the map; drawSearchArea assigns the replacement right after
        // calling this.
        if (searchMarker != null) {
            searchMarker.remove();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the position state and map objects with the fragment; the view binding is released
        // separately in onDestroyView.
        selectedLatLng = null;
        pendingCenter = null;
        pendingBounds = null;
        pendingHint = null;

        map = null;
        searchMarker = null;
        searchCircle = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding stays null until the next onCreateView, which is why the location callback
        // checks it.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // With permission, the permission card is removed and, if the map callback did not centre
        // on the device, that happens once here, for example after permission is granted in
        // settings. Without permission, the card opens the app settings.
        if (AppUtils.isActivityAlive(activity)) {
            View view = binding.cardTwo;
            int permissionCheck = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                if (view.getParent() != null) {
                    GroupUtils.removeFromParent(view);
                }
                if (!locationCentered) {
                    moveToCurrentLocation();
                    locationCentered = true;

                    // map is null if its callback has not run yet; setupMap then enables the
                    // location layer itself.
                    if (map != null)
                        map.setMyLocationEnabled(true);
                }
            } else {
                view.setOnClickListener(v -> AppUtils.openAppSettings(activity));
            }
        }
    }
}
