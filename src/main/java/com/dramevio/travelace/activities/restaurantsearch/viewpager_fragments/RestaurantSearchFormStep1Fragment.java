/*
 * Runs the first step of a search form, where the user picks a search center on a map and a
 * radius. The center can come from a map tap, a marker drag, a place autocomplete choice or the
 * device location. The map arrives asynchronously. Until it does, moveMapTo and fitMapBounds store
 * pending camera targets, which setupMap applies, and drawSearchCircle only records the radius.
 * searchCenter and radius are shared by setSearchCenter, searchAround and drawSearchCircle. Only
 * drawSearchCircle redraws the circle, the marker, the camera and the distance label. The host
 * reads the choices through getSearchCenter, getRadius and getTravelingMode, and learns that the
 * map is configured through SetupCompleteListener.
 */
package com.dramevio.travelace.activities.restaurantsearch.viewpager_fragments;

import app.travel.PrefsUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Handler;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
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

import maps.MapConstants;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.imagery.PlacesHelper;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class RestaurantSearchFormStep1Fragment extends Fragment {
  /**
   * In meters, because it is passed straight to CircleOptions.radius, so the default circle spans
   * 15 km.
   */
  private int radius = 15000;
  // 0 = walking, 1 = driving
  private int travelingMode;
  /**
   * Read once when the fragment is built, and applied when setupMap runs; the terrain dialog and
   * setMapType can change it.
   */
  private int mapType = PrefsUtils.getMapType();
  /**
   * Null means no center has been chosen yet. Drawing, the seek-bar fallback, the mode buttons and
   * useCameraTargetIfUnset all branch on this.
   */
  private LatLng searchCenter = null;
  private Marker searchMarker;
  private Circle radiusCircle;
  private AutocompleteSupportFragment autocompleteFragment;
  private GoogleMap googleMap;
  /**
   * Ensures that setupMap and onResume together call locateCurrentPosition at most once while
   * permission is granted.
   */
  private boolean locationRequested = false;
  private ViewGroup rootView;
  /**
   * Camera targets requested before the map was ready. setupMap applies pendingCenter when it is
   * set, and pendingBounds only otherwise.
   */
  private LatLngBounds pendingBounds = null;
  private LatLng pendingCenter = null;
  /**
   * Hint given to setSearchHint before the autocomplete fragment existed; setupPlaceAutocomplete
   * uses it in place of the default hint.
   */
  private String hintText = null;
  /**
   * Set to null once the tip has been dismissed on an earlier run; toggleTipView then does
   * nothing.
   */
  private TextView tipView;
  private SetupCompleteListener setupListener;
  @BindView(R.id.scrollView) NestedScrollView scrollView;
  @BindView(R.id.btnChangeTerrainStyle) ImageButton btnChangeTerrainStyle;
  @BindView(R.id.btnDefaultLocation) ImageButton btnDefaultLocation;
  @BindView(R.id.dsbRadius) DiscreteSeekBar dsbRadius;
  @BindView(R.id.tvDistance) TextView tvDistance;
  @BindView(R.id.btnWalkingDistance) Button btnWalkingDistance;
  @BindView(R.id.btnDrivingDistance) Button btnDrivingDistance;
  @BindView(R.id.rbWalking) RadioButton rbWalking;
  @BindView(R.id.rbDriving) RadioButton rbDriving;

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    rootView = (android.view.ViewGroup) inflater.inflate(R.layout.fragment_place_search_form_step_1, container, false);
    // Must run before any @BindView field is used below.
    ButterKnife.bind(this, rootView);

    GroupUtils.applyWindowInsets(rootView);
    setupMapFragment();

    btnChangeTerrainStyle.setOnClickListener((android.view.View view) -> showTerrainDialog(view));

    btnDefaultLocation.setOnClickListener((android.view.View view) -> requestCurrentLocation(view));

    setupPlaceAutocomplete();

    tvDistance.setText(PlacesHelper.DistanceUnits.formatDistance(radius));

    // Shows the default radius (15000) on the bar before the listener is attached, so this call
    // draws nothing.
    dsbRadius.setProgress(radius);
    dsbRadius.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
      @Override
      public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

      }

      @Override
      public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Each move redraws the circle with the new value and passes false as the marker flag. The
        // value becomes the stored radius only when a center exists.
        drawSearchCircle(value, false);
      }

      @Override
      public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        // update the center to current location if not set
        if (searchCenter == null) {
          searchCenter = PlacesHelper.getLastLatLng();
          seekBar.setProgress(radius);
        }
      }
    });

    // HTML gives each button a second, smaller italic line with the time estimate.
    btnWalkingDistance.setText(Html.fromHtml("Walking Distance<br><small><i>approx 10 mins</i></small>"));
    btnWalkingDistance.setOnClickListener((android.view.View view) -> selectWalkingMode(view));
    btnDrivingDistance.setText(Html.fromHtml("Driving Distance<br><small><i>approx 30 mins</i></small>"));
    btnDrivingDistance.setOnClickListener((android.view.View view) -> selectDrivingMode(view));

    // Restores the saved mode, defaulting to 0 (walking).
    travelingMode = PrefsUtils.getInt("placeSearch_travelingMode", 0);
    rbWalking.setChecked(travelingMode == 0);
    rbDriving.setChecked(travelingMode == 1);
    // Only the walking button is observed: checked saves 0, and unchecked saves 1 (driving).
    rbWalking.setOnCheckedChangeListener((android.widget.CompoundButton buttonView, boolean isChecked) -> onTravelingModeChanged(buttonView, isChecked));

    setupTipView();

    // One second after the view is created, simulates a tap on the location button, so the device
    // location becomes the search center if one can be obtained.
    btnDefaultLocation.postDelayed(() -> useDefaultLocation(), 1000);

    return rootView;
  }

  private void setupMapFragment() {
    // The cast requires the layout's mapFragment to be a NestedSupportMapFragment. setupMap runs
    // only when the map is ready.
    NestedSupportMapFragment mapFragment = (NestedSupportMapFragment) getChildFragmentManager()
        .findFragmentById(R.id.mapFragment);
    mapFragment.getMapAsync((com.google.android.gms.maps.GoogleMap map) -> setupMap(map));
    mapFragment.setScrollView(scrollView);
  }

  private void setupPlaceAutocomplete() {
    autocompleteFragment = (AutocompleteSupportFragment) getChildFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
    // The autocomplete fragment may be absent from the layout, and then place search is simply not
    // set up.
    if (autocompleteFragment != null) {
      autocompleteFragment.setHint(hintText == null ? "Change Location..." : hintText);
      // The viewport gives onPlaceSelected both the camera bounds and the search center; the name
      // fills the search box.
      autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.VIEWPORT, Place.Field.NAME));
      autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
        @Override
        public void onError(@NonNull Status status) {
          SnackbarUtils.showShortSnackbar(getActivity(), "Failed to get location");
        }
        @Override
        public void onPlaceSelected(@NonNull Place place) {
          // requireNonNull throws if the returned place has no viewport. The camera fits the
          // viewport with 12dp padding.
          googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(Objects.requireNonNull(place.getViewport()), AppUtils.dpToPx(12)));
          searchCenter = place.getViewport().getCenter();
          // searchAround moves the camera again and ends by fitting it to the new circle, so that
          // last fit decides the final view.
          searchAround(searchCenter, radius);
          autocompleteFragment.setText(place.getName());
        }
      });
    }
  }

  private void setupTipView() {
    tipView = rootView.findViewById(R.id.tvTipTapOnMap);
    // The flag makes the tap-on-map tip appear until it is dismissed once; after that it is hidden
    // on every later run.
    if (PrefsUtils.getBoolean("tapOnMapTipShownQuickSearch", false)) {
      ListAnimator.hide(tipView);
      tipView = null;
    }
    else {
      tipView.setOnClickListener((android.view.View view) -> dismissTipView(view));
      // The tip is shown after a 2-second delay.
      toggleTipView(true);
    }
  }

  private void dismissTipView(android.view.View view) {
    toggleTipView(false);
    PrefsUtils.saveBoolean("tapOnMapTipShownQuickSearch", true);
  }

  private void toggleTipView(boolean show) {
    if (tipView == null) {
      return;
    }
    if (show) {
      new Handler().postDelayed(() -> showTipView(), 2000);
    }
    else {
      // Animates the hide within the tip's root view.
      TransitionManager.beginDelayedTransition((ViewGroup) tipView.getRootView());
      tipView.setVisibility(View.GONE);
    }
  }

  private void useDefaultLocation() {
    btnDefaultLocation.performClick();
  }

  private void setupMap(GoogleMap googleMap) {
    this.googleMap = googleMap;

    googleMap.getUiSettings().setZoomControlsEnabled(true);
    googleMap.getUiSettings().setMapToolbarEnabled(false);
    googleMap.setIndoorEnabled(true);
    googleMap.setMapType(mapType);

    // setMyLocationEnabled needs the fine-location permission, so the my-location layer and the
    // first centering on the device happen only when it is granted.
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
      // enable the default my-location button
      googleMap.getUiSettings().setMyLocationButtonEnabled(true);
      googleMap.setMyLocationEnabled(true);
      // A center requested by the caller takes precedence over centering on the device.
      if (pendingCenter == null) {
        locateCurrentPosition();
      }
      locationRequested = true;
    }

    // pendingCenter is applied at zoom 9. pendingBounds is used only when no center is pending,
    // with 24dp padding.
    if (pendingCenter != null) {
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pendingCenter, 9));
    }
    else {
      if (pendingBounds != null) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(pendingBounds, AppUtils.dpToPx(24)));
      }
    }

    // Draws a center that was set before the map existed, for example by the seek-bar fallback.
    if (searchCenter != null) {
      setSearchCenter(searchCenter);
    }

    googleMap.setOnMapClickListener(point -> setSearchCenter(point));
    googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
      @Override
      public void onMarkerDragStart(Marker marker) {

      }

      @Override
      public void onMarkerDrag(Marker marker) {
        // While the marker is dragged, each position update becomes the new center and the circle
        // is redrawn at the current radius.
        searchCenter = marker.getPosition();
        drawSearchCircle(radius, false);
      }

      @Override
      public void onMarkerDragEnd(Marker marker) {

      }
    });

    // The listener is called last, so the host sees a fully configured map with its click and drag
    // handlers in place.
    if (setupListener != null) {
      setupListener.onSetupComplete();
    }
  }

  private void onTerrainStyleSelected(DialogInterface dialog, int which) {
    // The dialog index selects from MapConstants.TerrainTypes.types, so the order of the option
    // labels must match that array.
    mapType = MapConstants.TerrainTypes.types[which];
    googleMap.setMapType(MapConstants.TerrainTypes.types[which]);
  }

  private void showTerrainDialog(android.view.View view) {
    // Before the map is ready, the button does nothing.
    if (googleMap == null) {
      return;
    }
    java.lang.CharSequence[] options = {"Normal", "Hybrid", "Satellite", "Terrain"};
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("Pick a terrain style");
    builder.setItems(options, (DialogInterface dialog, int which) -> onTerrainStyleSelected(dialog, which));
    builder.show();
  }

  private void requestCurrentLocation(android.view.View view) {
    PlacesHelper.requestLocation(getContext(), (Location location) -> moveToLocation(location));
  }

  private void moveToLocation(Location location) {
    // Ignores callbacks that arrive before the map exists or without a location.
    if (googleMap == null || location == null) {
      return;
    }
    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
    setSearchCenter(latLng);
  }

  private void selectWalkingMode(android.view.View view) {
    // With no center yet, requests the device location first. That request is asynchronous, so the
    // setProgress below may still find no center and draw nothing.
    if (searchCenter == null) {
      btnDefaultLocation.performClick();
    }
    // Walking limits the bar to 50–5000 m. The radius comes from the saved walking distance,
    // truncated to an int.
    dsbRadius.setMin(50);
    dsbRadius.setMax(5000);
    radius = (int) PrefsUtils.getWalkingDistance(false);
    dsbRadius.setProgress(radius);
    rbWalking.setChecked(true);
  }

  private void selectDrivingMode(android.view.View view) {
    if (searchCenter == null) {
      btnDefaultLocation.performClick();
    }
    // Only the radius and the radio button change here; the bar's min and max are not reset.
    radius = (int) PrefsUtils.getDrivingDistance(false);
    dsbRadius.setProgress(radius);
    rbDriving.setChecked(true);
  }

  private void onTravelingModeChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
    // Driven only by the walking button, so checked means 0 and unchecked means 1.
    travelingMode = isChecked ? 0 : 1;
    PrefsUtils.saveInt("placeSearch_travelingMode", travelingMode);
  }

  private void clearSearchMarker() {
    if (searchMarker != null) {
      searchMarker.remove();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Activity activity = getActivity();
    // Skips the work if the hosting activity is gone.
    if (!AppUtils.isActivityAlive(activity)) {
      return;
    }
    // The app-settings card may not be in the layout.
    android.view.View button = rootView.findViewById(R.id.cvAppSettings);
    if (button == null) {
      return;
    }
    // Without permission, the card opens the app settings. Once permission is granted, even while
    // the user was away, the card is hidden and the device location is requested once.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
      button.setOnClickListener((android.view.View v) -> openAppSettings(activity, v));
    }
    else {
      ListAnimator.hide(button);
      if (!locationRequested) {
        locateCurrentPosition();
        locationRequested = true;
        // The my-location layer can be enabled only once the map exists; otherwise setupMap
        // enables it later.
        if (googleMap != null) {
          googleMap.setMyLocationEnabled(true);
        }
      }
    }
  }

  private static void openAppSettings(Activity activity, android.view.View view) {
    AppUtils.openAppSettings(activity);
  }

  private void showTipView() {
    android.transition.TransitionManager.beginDelayedTransition((android.view.ViewGroup) tipView.getRootView());
    tipView.setVisibility(android.view.View.VISIBLE);
  }

  /**
   * The callback's argument is ignored; the camera animates to PlacesHelper's last known position
   * at zoom 9, if there is one.
   */
  private void centerOnCurrentLocation(Location location) {
    LatLng latLng = PlacesHelper.getLastLatLng();
    if (latLng != null) {
      googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9));
    }
  }

  private void locateCurrentPosition() {
    // The device location is requested only when the map is ready.
    if (googleMap == null) {
      return;
    }
    PlacesHelper.requestLocation(getContext(), (Location location) -> centerOnCurrentLocation(location));
  }

  public LatLng getSearchCenter() {
    return searchCenter;
  }

  public int getRadius() {
    return radius;
  }

  public int getTravelingMode() {
    return travelingMode;
  }

  public boolean hasSearchCenter() {
    return searchCenter != null;
  }

  public boolean isMapReady() {
    return googleMap != null;
  }

  /**
   * Dereferences googleMap, so callers must check isMapReady first. It only acts when no center is
   * set, and then it adopts the camera target.
   */
  public void useCameraTargetIfUnset() {
    if (searchCenter == null) {
      searchCenter = googleMap.getCameraPosition().target;
      searchAround(searchCenter, radius);
    }
  }

  public void setMapType(int mapType) {
    this.mapType = mapType;
  }

  public void setSetupListener(SetupCompleteListener listener) {
    setupListener = listener;
  }

  /**
   * Moves the camera at zoom 9 right away if the map exists; otherwise the center is stored for
   * setupMap.
   */
  public void moveMapTo(LatLng center) {
    if (googleMap == null) {
      pendingCenter = center;
    }
    else {
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 9));
    }
  }

  /**
   * Stored bounds are applied by setupMap only when no pending center was also set.
   */
  public void fitMapBounds(LatLngBounds bounds) {
    if (googleMap == null) {
      pendingBounds = bounds;
    }
    else {
      googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, AppUtils.dpToPx(24)));
    }
  }

  /**
   * Does nothing before the map is ready, and the center is not stored in that case.
   * setSearchCenter first draws with the old radius, then drawSearchCircle replaces that drawing.
   * For example, with a stored 15000 and a call with 2000, the final circle and stored radius are
   * 2000.
   */
  public void searchAround(LatLng center, int radius) {
    if (googleMap != null) {
      setSearchCenter(center);
      moveMapTo(center);
      drawSearchCircle(radius, true);
    }
  }

  /**
   * Stores the radius only when a center exists, and draws only when the map also exists. It
   * replaces the previous circle and marker, fits the camera to the circle with 20px padding, and
   * updates the distance label.
   */
  public void drawSearchCircle(int radius, boolean addMarker) {
    if (searchCenter == null) {
      return;
    }
    this.radius = radius;
    if (googleMap == null) {
      return;
    }
    CircleOptions circleOptions = new CircleOptions()
        .center(searchCenter)
        .radius(radius)
        .fillColor(getResources().getColor(R.color.colorPrimaryLightTransparent))
        .strokeColor(getResources().getColor(R.color.colorPrimaryDark))
        .strokeWidth(4);
    if (radiusCircle != null) {
      radiusCircle.remove();
    }
    radiusCircle = googleMap.addCircle(circleOptions);
    LatLngBounds bounds = AnalyticsTracker.getCircleBounds(radiusCircle);

    clearSearchMarker();
    searchMarker = AnalyticsTracker.addMarker(googleMap, searchCenter, "Search Location", addMarker);
    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));

    tvDistance.setText(PlacesHelper.DistanceUnits.formatDistance(radius));
  }

  /**
   * Stores the center even before the map is ready, so setupMap can draw it later; once the map
   * exists, it redraws at once.
   */
  public void setSearchCenter(LatLng location) {
    this.searchCenter = location;
    if (googleMap != null) {
      drawSearchCircle(radius, true);
    }
  }

  /**
   * Before the autocomplete fragment exists, the value is kept and later used as its hint;
   * afterwards it replaces the search box text.
   */
  public void setSearchHint(String hint) {
    if (autocompleteFragment != null) {
      autocompleteFragment.setText(hint);
    }
    else {
      hintText = hint;
    }
  }

  /**
   * Called once from setupMap, after the map has been configured.
   */
  public interface SetupCompleteListener {
    void onSetupComplete();
  }
}
