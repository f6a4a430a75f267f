/*
 * Lets the user search for car rental places around a map position and hand the chosen places back
 * to the caller. There are two kinds of search: a nearby search by place type, or a text search by
 * a typed name. Callers start it with a location, a flag that hides the place search bar, and an
 * optional subtitle and action button text, all passed as intent extras. onCreate attaches the map
 * and the autocomplete bar and makes the primary button a two-state control: one press searches
 * around the camera centre, and the next, labelled "New Search", resets the screen.
 * SearchResultListener fills the horizontal card list through the adapter, frames the camera on
 * the results, and acts on the confirm sheet: it either returns right away or keeps the place in
 * savedRentals so it goes back together with later picks.
 */
package com.dramevio.travelace.activities;

import androidx.activity.result.ActivityResultLauncher;

import app.adapters.PlaceListAdapter3;

import app.ui.binding.ScreenFormBinding;

import app.dialog.PlaceSearchHelper;

import app.imagery.PlacesHelper;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.GravityCompat;

import app.util.GroupUtils;
import utils.ActivityUtils;
import app.util.AppUtils;
import utils.KeyboardUtils;
import app.util.TripActions;
import utils.Toasts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Html;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.dramevio.travelace.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SearchCarRentalActivity extends AppCompatActivity {

  /**
   * DEFAULT runs a nearby search by type and BY_NAME a text search with the typed name. The
   * primary button switches to BY_NAME when the name field is visible and filled, and "New Search"
   * puts it back to DEFAULT.
   */
  private enum SearchMode { DEFAULT, BY_NAME }

  private ScreenFormBinding binding;
  /**
   * Initial camera target from the "location" extra. When it is null, the map falls back to the
   * last fetched device position, and the primary button is not enabled by the map callback.
   */
  private LatLng location;
  private SearchMode searchMode = SearchMode.DEFAULT;
  private boolean hideSearchLocation;
  private GoogleMap map;
  /**
   * While true, primary button presses are ignored; the map-ready callback sets it to false.
   */
  private boolean busy;
  private PlaceListAdapter3 adapter;
  /**
   * Places the user chose to add to the list. If it is empty when a place is confirmed, that place
   * alone is returned under "carRentalDetails"; otherwise the place is appended and the whole list
   * is returned under "carRentalDetailsList".
   */
  private final List savedRentals = new ArrayList<>();

  /**
   * Same extras as start plus subtitle and action button text, launched through the given launcher
   * so the caller receives the result set when a place is confirmed.
   */
  public static void launchWithLauncher(Activity activity, ActivityResultLauncher launcher,
                                        LatLng location, boolean hideSearchLocation, String subtitle, String actionButtonText) {
    Intent intent = new Intent(activity, SearchCarRentalActivity.class);
    intent.putExtra("location", location);
    intent.putExtra("hideSearchLocation", hideSearchLocation);
    intent.putExtra("subtitle", subtitle);
    intent.putExtra("actionButtonText", actionButtonText);
    launcher.launch(intent);
  }

  /**
   * The map arrives asynchronously, so map stays null until the callback below runs; the fragment
   * goes into the R.id.map container.
   */
  private void setupMap() {
    SupportMapFragment mapFragment = SupportMapFragment.newInstance();
    mapFragment.getMapAsync(googleMap -> {
      busy = false;
      map = googleMap;

      // A given location is shown at zoom 13 and enables the primary button at once. Without one,
      // the camera moves to the last known device position at the wider zoom 9, and stays put if
      // that position is null.
      if (location != null) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 13));
        binding.primaryButton.setEnabled(true);
      } else {
        PlacesHelper.fetchLocation(this, location -> {
          LatLng latLng = PlacesHelper.getLastLatLng();
          if(latLng != null) {
            googleMap.moveCamera(
              CameraUpdateFactory.newLatLngZoom(latLng, 9));
          }
        });
      }

      // The my-location layer needs fine location permission, so it is turned on only if the
      // permission is already granted; no permission is requested here.
      if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        googleMap.setMyLocationEnabled(true);
      }

      googleMap.setBuildingsEnabled(true);
      googleMap.getUiSettings().setZoomControlsEnabled(false);
      googleMap.getUiSettings().setMapToolbarEnabled(true);
      googleMap.getUiSettings().setRotateGesturesEnabled(true);
    });

    getSupportFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();
  }

  /**
   * Only when the autocomplete fragment exists in the layout: it requests just the place location
   * and animates the map to it at zoom 14. requireNonNull throws if a selected place comes back
   * without a location.
   */
  private void setupSearchBar() {
    AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
      getSupportFragmentManager().findFragmentById(R.id.compat_autocomplete_fragment);

    if (autocompleteFragment != null) {
      autocompleteFragment.setHint("Change Location...");
      autocompleteFragment.setPlaceFields(Collections.singletonList(Place.Field.LOCATION));
      autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
        @Override
        public void onError(@NonNull Status status) {
          Toasts.show(SearchCarRentalActivity.this, "Failed to get location");
        }
        @Override
        public void onPlaceSelected(@NonNull Place place) {
          map.animateCamera(CameraUpdateFactory.newLatLngZoom(Objects.requireNonNull(place.getLocation()), 14));
        }
      });
    }
  }

  /**
   * Launches with startActivity rather than a launcher, so the caller receives no result; subtitle
   * and action button text stay unset.
   */
  public static void start(Activity from, LatLng location, boolean hideSearchLocation) {
    Intent i = new Intent(from, SearchCarRentalActivity.class);
    i.putExtra("location", location);
    i.putExtra("hideSearchLocation", hideSearchLocation);
    from.startActivity(i);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    // requestFeature must come before setContentView, which is why it runs first. START and END
    // are resolved to absolute gravity for the layout direction, so in right-to-left layouts the
    // slides are mirrored.
    window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
    int layoutDir = getResources().getConfiguration().getLayoutDirection();
    Slide slideIn = new Slide(GravityCompat.getAbsoluteGravity(Gravity.START, layoutDir));
    window.setEnterTransition(slideIn);
    Slide slideOut = new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, layoutDir));
    window.setExitTransition(slideOut);

    EdgeToEdge.enable(this);
    binding = ScreenFormBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // dynamically set status/navigation bar padding so it would not be hidden behind the nav bars
    ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
      // Subtitle top padding becomes the system bar top inset plus 16dp, and the top layout gets
      // the bottom inset as its bottom margin. Returning CONSUMED stops child views from receiving
      // the insets.
      androidx.core.graphics.Insets statusBar = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
      binding.subtitleText.setPadding(binding.subtitleText.getPaddingLeft(), statusBar.top
        + AppUtils.dpToPx(16), binding.subtitleText.getPaddingRight(), binding.subtitleText.getPaddingBottom());
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.topLayout.getLayoutParams();
      params.bottomMargin = statusBar.bottom;
      binding.topLayout.setLayoutParams(params);
      return WindowInsetsCompat.CONSUMED;
    });

    ActivityUtils.applyNavigationBarPadding(this);

    KeyboardUtils.hideOnOutsideTouch(this);

    Intent intent = getIntent();
    // Missing extra gives null, which setupMap treats as "use the device position".
    location = intent.getParcelableExtra("location");

    // initialize and setup google map
    setupMap();

    // The flag is also checked when a search fails or is reset, so the search bar stays hidden for
    // the whole screen's life.
    hideSearchLocation = intent.getBooleanExtra("hideSearchLocation", false);
    if (hideSearchLocation) {
      binding.compatLayout.setVisibility(View.GONE);
    } else {
      setupSearchBar();
    }

    final String actionButtonText = intent.getStringExtra("actionButtonText");
    String subtitle = intent.getStringExtra("subtitle");
    if (subtitle != null) {
      // With a subtitle, the title becomes a fixed heading with the subtitle as a small italic
      // second line; without one, the layout's own text is kept.
      binding.subtitleText.setText(Html.fromHtml("Search Car Rentals<br><small><small><i>" + subtitle +
        "</i></small></small>", Html.FROM_HTML_MODE_LEGACY));
    }

    // setup card views
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
      RecyclerView.HORIZONTAL, false));
    // Horizontal card list; the snap helper settles on a single card after a fling.
    binding.recyclerView.setItemViewCacheSize(6);
    binding.recyclerView.setDrawingCacheEnabled(true);
    binding.recyclerView.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);
    binding.recyclerView.setHasFixedSize(false);
    new LinearSnapHelper().attachToRecyclerView(binding.recyclerView);

    // switch between default and by name search mode
    binding.secondaryButton.setOnClickListener(v -> {
      // Each press toggles the name field between shown and gone, animated by the delayed
      // transition.
      TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
      binding.inputLayout.setVisibility(binding.inputLayout.isShown() ? View.GONE : View.VISIBLE);
    });

    // allow pressing 'Search' on soft keyboard for searching car rental by name
    binding.inputField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    // The keyboard's Search key runs the same code as the primary button; returning false leaves
    // the default editor handling in place.
    binding.inputField.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        binding.primaryButton.performClick();
      }
      return false;
    });

    // The button label selects the branch: "New Search" resets the screen, and any other label
    // starts a search.
    binding.primaryButton.setOnClickListener(v -> {
      if (busy) return;
      TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));

      if (binding.primaryButton.getText().equals("New Search")) {
        searchMode = SearchMode.DEFAULT;
        // Zooms out to 10 around the current centre, removes markers and cards, and restores the
        // search controls and the search label so the next press searches again.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 10));

        // hide and clear old search data
        binding.titleText.setVisibility(View.GONE);
        if (adapter != null) adapter.clear();
        map.clear();

        if (!hideSearchLocation) {
          binding.compatLayout.setVisibility(View.VISIBLE);
        }
        binding.bottomLayout.setVisibility(View.GONE);
        binding.secondaryButton.setVisibility(View.VISIBLE);
        binding.primaryButton.setText("Search Car Rentals");

        return;
      }

      // A visible name field means a search by name; if it is blank, the press is cancelled with a
      // toast and the field gets focus. With the field hidden, the mode stays as it was.
      if (binding.inputLayout.isShown()) {
        String key = binding.inputField.getText().toString().trim();
        if (key.isEmpty()) {
          Toasts.show(this, "Please enter car rental agency name in the text box");
          binding.inputField.requestFocus();
          return;
        } else {
          AppUtils.hideKeyboardFor(this, binding.inputField);
          searchMode = SearchMode.BY_NAME;
        }
      }


      // Locks the button and hides the controls until the listener answers; both onFailure and
      // onReady turn the button back on.
      binding.progressBar.setVisibility(View.VISIBLE);
      binding.primaryButton.setEnabled(false);
      map.clear();
      binding.secondaryButton.setVisibility(View.GONE);
      binding.compatLayout.setVisibility(View.GONE);
      binding.bottomLayout.setVisibility(View.VISIBLE);
      if (adapter != null) adapter.clear();

      // The "transport" type filter is passed only to the nearby search, not to the text search.
      TripActions.PlaceSearchConfig typeFilter = new TripActions.PlaceSearchConfig();
      typeFilter.addType("transport");

      // handles the results of either search mode
      final SearchResultListener listener = new SearchResultListener(this, actionButtonText);
      // Search is centred on the current camera target, not the initial location, with radius
      // 20000, so panning the map moves the search area.
      LatLng searchCenter = map.getCameraPosition().target;
      PlacesHelper.PlaceSearch.SearchOptions options = new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder()
        .setLocation(searchCenter).setRadius(20000).build();

      switch (searchMode) {
        case DEFAULT -> PlacesHelper.PlaceSearch.searchNearbyByName(options, "car_rental",
          null, typeFilter, listener);
        case BY_NAME -> PlacesHelper.PlaceSearch.textSearch(options,
          binding.inputField.getText().toString().trim(),
          "car_rental", listener);
      }
    });

    // Runs 1500 ms after creation and toggles the name field once. The alive check avoids touching
    // views after the activity is gone.
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (!AppUtils.isActivityAlive(this)) return;
      binding.secondaryButton.performClick();
    }, 1500);
  }

  /**
   * Shared callback for both search kinds. It keeps the activity and the action button text, and
   * makes its view changes through view posts.
   */
  static class SearchResultListener implements PlacesHelper.PlaceSearch.SearchCallback {
      final SearchCarRentalActivity activity;
      final String buttonText;

    SearchResultListener(SearchCarRentalActivity activity, String buttonText) {
      this.activity = activity;
      this.buttonText = buttonText;
    }

    @Override
    public void onFailure(String message) {
      // Restores the controls but not the label, so the button still reads as a search and the
      // next press searches again.
      Toasts.show(activity, "Failed to search for car rentals");
      activity.binding.progressBar.post(() -> {
        activity.binding.progressBar.setVisibility(View.GONE);
        activity.binding.primaryButton.setEnabled(true);
        activity.binding.secondaryButton.setVisibility(View.VISIBLE);
        if (!activity.hideSearchLocation) {
          activity.binding.compatLayout.setVisibility(View.VISIBLE);
        }
      });
    }

    @Override
    public void onReady(List<PlacesHelper.PlaceSearch.PlaceResult> results) {
      // If the activity is gone, nothing is updated, including the button and progress bar.
      if (!AppUtils.isActivityAlive(activity)) return;
      // Null or empty results show the title text and a "No Results" toast; the button is still
      // restored by the post at the end.
      if (results == null || results.isEmpty()) {
        activity.binding.titleText.post(() -> {
          activity.binding.titleText.setVisibility(View.VISIBLE);
          Toasts.show(activity, "No Results");
        });
      } else {
        // Bounds take in every result position, giving the camera frame used below.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (PlacesHelper.PlaceSearch.PlaceResult result : results) {
          builder.include(result.getLatLng());
        }

        TripActions.sortByScore(results);
        activity.binding.recyclerView.post(() -> {
          activity.adapter = new PlaceListAdapter3(activity,
            results, activity.map, buttonText, true, p -> PlaceSearchHelper.showConfirmSheet(
            activity, buttonText, action -> {
            // Action 0 confirms and returns to the caller, action 1 keeps the place in
            // savedRentals, and any other value does nothing.
            switch (action) {
              case 0 -> {
                // return the selected place to the caller
                Intent intent = new Intent();
                // Example: add A, add B, then confirm C, and the caller gets [A, B, C] as
                // "carRentalDetailsList". Confirming C with no earlier adds returns C alone as
                // "carRentalDetails".
                if (activity.savedRentals.isEmpty()) {
                  intent.putExtra("carRentalDetails", p);
                } else {
                  // places were added to the list before, return them all together
                  activity.savedRentals.add(p);
                  intent.putParcelableArrayListExtra("carRentalDetailsList",
                    (ArrayList<? extends Parcelable>) activity.savedRentals);
                }
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
              }
              case 1 -> {
                // add to the list
                activity.savedRentals.add(p);
                Toasts.show(activity, "Place added to list");
              }
            }
          }));

          activity.binding.recyclerView.setAdapter(activity.adapter);
          // Markers whose tag is an Integer scroll the card list; tag n scrolls to position n - 1.
          // Returning false keeps the map's default marker click behaviour.
          activity.map.setOnMarkerClickListener(marker -> {
            if (!(marker.getTag() instanceof Integer)) return false;

            int position = (int) marker.getTag();
            activity.binding.recyclerView.smoothScrollToPosition(position - 1);
            return false;
          });

          // newLatLngBounds with padding throws if the map view has not been laid out yet. The
          // failure is shown as a toast, and the primary button still accepts presses.
          try {
            // 48dp padding around the results' bounds.
            activity.map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), AppUtils.dpToPx(48)));
          } catch (Exception e) {
            Toasts.show(activity, "Something went wrong... :(");
          }
        });
      }

      // Runs for empty and non-empty results alike. It closes the name field if it is open,
      // re-enables the button, and relabels it "New Search", so the next press resets the screen.
      activity.binding.inputLayout.post(() -> {
        if (activity.binding.inputLayout.isShown()) {
          activity.binding.secondaryButton.performClick();
        }
        activity.binding.primaryButton.setEnabled(true);
        activity.binding.primaryButton.setText("New Search");
        activity.binding.progressBar.setVisibility(View.GONE);
      });
    }
  }
}
