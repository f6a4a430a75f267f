/*
 * Lets the user find lodging on a Google map, either by searching around the map's center with
 * optional type filters or by picking one lodging place from Places autocomplete, and lists the
 * hits as horizontal cards. onCreate reads the launch extras, adds the map fragment and wires the
 * filter checkboxes and the single action button. The button's text and tag decide what a click
 * does: reset the screen, run an area search, or look up one place by its id. SearchResultCallback
 * and SingleResultCallback receive the answers and come back through the static helpers to render
 * results and put the button into its "New Search" state. When the caller passed a button label, a
 * confirmed place is returned as a result extra and the activity finishes.
 */
package com.dramevio.travelace.activities;

import androidx.activity.result.ActivityResultLauncher;

import com.google.common.collect.Lists;

import app.imagery.PlacesHelper;

import app.ui.binding.ContentListBinding;
import app.ui.binding.TypeFilterBinding;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.GravityCompat;

import app.util.SnackbarUtils;
import app.util.AppUtils;
import app.util.TipHelper;
import app.util.FontUtils;
import app.util.AlertHelper;
import app.util.GroupUtils;
import app.util.AnalyticsTracker;
import app.util.TripActions;

import app.adapters.PlaceListAdapter3;

import app.dialog.PlaceSearchHelper;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchAccommodationActivity extends AppCompatActivity {
    /**
     * Search center from the "location" extra; null when none was passed, in which case the map
     * falls back to the device location once it has loaded.
     */
    private LatLng location;
    /**
     * Null until getMapAsync delivers the map; the action button ignores clicks until then.
     */
    private com.google.android.gms.maps.GoogleMap map;
    /**
     * Rebuilt for every result set in showAccommodations and cleared before each new search or
     * reset.
     */
    private PlaceListAdapter3 adapter;
    private ContentListBinding binding;
    private boolean updatingChecks = false;
    /**
     * Null when the header is hidden, since setupAutocomplete is then never called; the map-loaded
     * callback checks it before setting the location bias.
     */
    private AutocompleteSupportFragment autocompleteFragment;
    /**
     * Kept so a reset knows whether to show the search header again.
     */
    private boolean hideSearchLocation;
    /**
     * While set, the action button and updateSearchButton do nothing; the map-ready callback
     * clears it. A failed camera fit to results does not set it, so searching stays possible.
     */
    private boolean mapError = false;
    /**
     * Places the user kept with the "continue" choice in multi-selection mode; when the user
     * finishes, the last pick is appended and the whole list is returned.
     */
    private final List selectedAccommodations = new ArrayList<>();

    /**
     * Package-level accessors let the result callbacks, which hold only the activity, reach its
     * views and private methods.
     */
    static ContentListBinding getBinding(SearchAccommodationActivity activity) {
        return activity.binding;
    }

    static void showResults(SearchAccommodationActivity activity, List results, String actionText,
                            boolean noActionText, boolean multiSelection) {
        activity.showAccommodations(results, actionText, noActionText, multiSelection);
    }

    /**
     * Called by both callbacks after a search outcome so the button becomes usable again.
     */
    static void finishSearch(SearchAccommodationActivity activity) {
        activity.resetSearchButton();
    }

    /**
     * Empties the autocomplete box on reset; does nothing when the layout holds no such fragment.
     */
    private void clearSearchText() {
        AutocompleteSupportFragment f = (AutocompleteSupportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.accommodationSearch);
        if (f != null) {
            f.setText("");
        }
    }

    /**
     * Builds the adapter for the given results and, once the list is attached and laid out, fits
     * the camera to them. With no button label there is no select listener; otherwise tapping a
     * place asks for confirmation: a yes/no dialog in single mode, or a two-choice sheet in
     * multi-selection mode.
     */
    private void showAccommodations(List results, String actionText, boolean noActionText, boolean multiSelection) {
        com.google.android.gms.maps.GoogleMap map = SearchAccommodationActivity.this.map;
        PlaceListAdapter3.PlaceSelectListener selectListener = noActionText ? null : selectedPlace -> {
            if (multiSelection) {
                PlaceSearchHelper.showConfirmSheet(SearchAccommodationActivity.this,
                        actionText,
                        choice -> {
                            // 0 finishes with the selection, 1 keeps it and continues picking
                            switch (choice) {
                                case 0:
                                    Intent output = new Intent();
                                    // Example: keeping A with choice 1 and then finishing on B
                                    // returns the list [A, B] under "accommodationDetailsList";
                                    // finishing on the very first pick returns just that place
                                    // under "accommodationDetails".
                                    if (selectedAccommodations.isEmpty()) {
                                        output.putExtra("accommodationDetails", selectedPlace);
                                    } else {
                                        selectedAccommodations.add(selectedPlace);
                                        output.putParcelableArrayListExtra("accommodationDetailsList", (ArrayList) selectedAccommodations);
                                    }
                                    setResult(RESULT_OK, output);
                                    finish();
                                    break;
                                case 1:
                                    selectedAccommodations.add(selectedPlace);
                                    SnackbarUtils.showShortSnackbar(SearchAccommodationActivity.this,
                                            "Place added to list");
                                    break;
                            }
                        });
            } else {
                AlertHelper.showYesNoConfirm(SearchAccommodationActivity.this,
                        "Select Accommodation",
                        "Confirm Selection?<br><br><small><b>" + selectedPlace.getName() + "</b></small>",
                        () -> {
                            Intent intent = new Intent();
                            intent.putExtra("accommodationDetails", selectedPlace);
                            setResult(RESULT_OK, intent);
                            finish();
                        });
            }
        };
        // The map reference captured when the results arrive is handed to the adapter together
        // with them.
        adapter = new PlaceListAdapter3(this, results, map, actionText, multiSelection, selectListener);
        // Setting the adapter is posted and the camera fit delayed 500 ms, so the list has a real
        // height to use as bottom map padding, keeping markers clear of the cards.
        binding.recyclerView.post(() -> {
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.postDelayed(() -> {
                try {
                    this.map.setPadding(
                            0, 0, 0, binding.recyclerView.getHeight()
                    );
                    // One result is centered at zoom 11; two or more are fitted into their
                    // bounding box with 16 dp of padding.
                    if (results.size() == 1) {
                        this.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(((PlacesHelper.PlaceSearch.PlaceResult) results.get(0)).getLatLng(), 11));
                    } else {
                        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                        for (PlacesHelper.PlaceSearch.PlaceResult place : (List<PlacesHelper.PlaceSearch.PlaceResult>) results) {
                            boundsBuilder.include(place.getLatLng());
                        }

                        LatLngBounds bounds = boundsBuilder.build();
                        this.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, AppUtils.dpToPx(16)));
                    }
                } catch (Exception e) {
                    SnackbarUtils.showShortSnackbar(SearchAccommodationActivity.this, "Something went wrong... :(");
                }
            }, 500);

        });
    }

    /**
     * Switches the button into reset mode: "New Search" is the exact text the click handler
     * compares against, and clearing the tag drops any place id. Posted to the UI thread so
     * callers on any thread can use it.
     */
    private void resetSearchButton() {
        runOnUiThread(() -> {
            binding.actionButton.setEnabled(true);
            binding.actionButton.setTag(null);
            binding.actionButton.setText("New Search");
            binding.progressBar.setVisibility(View.GONE);
        });
    }

    /**
     * Plain launch with only a location: no button label is passed, so no select listener is
     * installed and this activity sets no result.
     */
    public static void start(Activity activity, LatLng location) {
        Intent intent = new Intent(activity, SearchAccommodationActivity.class);
        intent.putExtra("location", location);
        activity.startActivity(intent,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    /**
     * Launch for a result through the given launcher. A null buttonText means no select listener,
     * multiSelection enables the keep-or-finish sheet, and hideSearchLocation hides the
     * autocomplete header.
     */
    public static void startWithOptions(Context context,
                                        ActivityResultLauncher launcher,
                                        LatLng searchLocation,
                                        boolean hideSearchLocation,
                                        String subTitle,
                                        String buttonText,
                                        boolean multiSelection) {
        Intent intent = new Intent(context, SearchAccommodationActivity.class);
        intent.putExtra("location", searchLocation);
        intent.putExtra("actionButtonText", buttonText);
        intent.putExtra("hideSearchLocation", hideSearchLocation);
        intent.putExtra("subtitle", subTitle);
        intent.putExtra("multiSelection", multiSelection);
        launcher.launch(intent);
    }


    /**
     * Creates the map fragment, registers the ready callback and then adds the fragment;
     * everything that needs the map happens inside that callback.
     */
    private void setupMap() {
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        mapFragment.getMapAsync(googleMap -> {
            mapError = false;
            map = googleMap;
            // The my-location layer is enabled only with fine location granted; the Maps SDK
            // throws a SecurityException otherwise.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
            googleMap.setBuildingsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            // Markers tagged with an Integer list position scroll the cards to that position;
            // returning false keeps the default marker behavior of showing its info window and
            // centering on it.
            googleMap.setOnMarkerClickListener(marker -> {
                if (!(marker.getTag() instanceof Integer)) {
                    return false;
                }
                int position = (int) marker.getTag();
                binding.recyclerView.smoothScrollToPosition(position);

                return false;
            });

            // Runs after the tiles finish loading. Without a start location it asks for the device
            // location and zooms to the last known point at zoom 9; with one it zooms there at 13
            // and enables the button.
            googleMap.setOnMapLoadedCallback(() -> {
                if (location == null) {
                    PlacesHelper.fetchLocation(this, currentLocation -> {
                        LatLng target = PlacesHelper.getLastLatLng();
                        if (target != null) {
                            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(target, 9));
                        }
                    });


                } else {
                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 13));
                    binding.actionButton.setEnabled(true);
                }

                // The bias uses the region visible at this moment, which is the view before the
                // animated camera moves above have played out.
                if (autocompleteFragment != null) {
                    RectangularBounds bounds = RectangularBounds.newInstance(googleMap.getProjection().getVisibleRegion().latLngBounds);
                    autocompleteFragment.setLocationBias(bounds);
                }
            });
        });
        getSupportFragmentManager().beginTransaction()
                .add(R.id.map, mapFragment)
                .commit();
    }

    /**
     * Puts the button back into search mode after a filter change: any text other than "New
     * Search" plus an empty tag makes the next click run an area search.
     */
    private void updateSearchButton() {
        if (mapError) return;

        binding.actionButton.setText("Search Accommodation");
        binding.actionButton.setTag(null);
        binding.actionButton.setEnabled(true);
    }

    /**
     * Configures the autocomplete fragment; only called when the header is shown.
     */
    private void setupAutocomplete() {
        autocompleteFragment =
                (AutocompleteSupportFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.accommodationSearch);


        if (autocompleteFragment != null) {

            // Set hint
            autocompleteFragment.setHint("Search Accommodation...");

            // Filter results to lodging only
            autocompleteFragment.setTypesFilter(
                    Lists.newArrayList("lodging")
            );

            // Specify fields we want returned
            autocompleteFragment.setPlaceFields(
                    Arrays.asList(
                            Place.Field.LOCATION,
                            Place.Field.DISPLAY_NAME,
                            Place.Field.TYPES,
                            Place.Field.ID
                    )
            );

            // Listen for selection
            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {


                @Override
                public void onPlaceSelected(Place place) {
                    // Lodging is looked up directly; any other place only moves the map
                    if (place.getPlaceTypes().contains("lodging") && place.getId() != null) {
                        // The place id on the tag makes the click handler fetch that place's
                        // details instead of searching the area.
                        binding.actionButton.setTag(place.getId());
                        binding.actionButton.performClick();
                    } else {
                        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(place.getLocation(), 14));
                    }
                }

                @Override
                public void onError(Status status) {
                    SnackbarUtils.showShortSnackbar(SearchAccommodationActivity.this, "Failed to get location");
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Must come before setContentView below; requesting a window feature after content has
        // been added throws.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        int layoutDirection = getResources().getConfiguration().getLayoutDirection();

        // START and END are resolved to absolute sides so the slides mirror in right-to-left
        // layouts.
        Slide enterSlide = new Slide(GravityCompat.getAbsoluteGravity(Gravity.START, layoutDirection));
        window.setEnterTransition(enterSlide);

        Slide exitSlide = new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, layoutDirection));
        window.setExitTransition(exitSlide);


        EdgeToEdge.enable(this);
        binding = ContentListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The subtitle gets the status bar height plus 16 dp of top padding, and sectionOne a
        // bottom margin equal to the navigation bar; returning CONSUMED stops the insets from
        // reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            androidx.core.graphics.Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.subtitleText.setPadding(
                    binding.subtitleText.getPaddingLeft(),
                    bars.top + AppUtils.dpToPx(16),
                    binding.subtitleText.getPaddingRight(),
                    binding.subtitleText.getPaddingBottom()
            );

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) binding.sectionOne.getLayoutParams();
            params.bottomMargin = bars.bottom;

            binding.sectionOne.setLayoutParams(params);

            return WindowInsetsCompat.CONSUMED;
        });
        GroupUtils.showSystemBars(this);


        FontUtils.applyToActivity(this);
        // Leaves before any map or search setup when the location check reports it disabled.
        if (AnalyticsTracker.isLocationDisabled(this)) {
            finish();
            return;
        }
        TipHelper.inflateCard("SearchAccommodationDialog", binding.emptyStub, 1);

        boolean addPlacesToList;
        Intent intent = getIntent();
        location = intent.getParcelableExtra("location");

        setupMap();


        String userLabel = intent.getStringExtra("actionButtonText");
        // A missing button label sets the title text below and also decides whether results can be
        // selected.
        boolean noActionText = userLabel == null;
        addPlacesToList = intent.getBooleanExtra("multiSelection", false);
        hideSearchLocation = intent.getBooleanExtra("hideSearchLocation", false);
        if (hideSearchLocation) {
            binding.headerLayout.setVisibility(View.GONE);
        } else {
            setupAutocomplete();
        }

        if (noActionText) {
            binding.subtitleText.setText("Search Accommodation");
        }
        String subtitle = intent.getStringExtra("subtitle");
        // The subtitle is appended under the current title as a smaller HTML line.
        if (subtitle != null) {
            String title = binding.subtitleText.getText().toString();
            binding.subtitleText.setText(Html.fromHtml(title + "<br><small><small>" + subtitle + "</small></small>"));
        }


        // The footer toggles the filter panel with a transition and turns both arrow images by 180
        // degrees on each tap, so the arrows follow the open and closed states.
        binding.footerLayout.setOnClickListener(view -> {
            binding.imageFirst.clearAnimation();
            binding.imageSecond.clearAnimation();

            TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
            binding.includedItem.getRoot().setVisibility(binding.includedItem.getRoot().isShown() ? View.GONE : View.VISIBLE);
            binding.imageFirst.animate().rotationBy(180);
            binding.imageSecond.animate().rotationBy(180);

        });

        TypeFilterBinding filterBinding = TypeFilterBinding.bind(binding.includedItem.getRoot());


        // updatingChecks keeps the two kinds of listeners from triggering each other
        filterBinding.selectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (updatingChecks) return;
            updatingChecks = true;
            // Cascades to all seven types; each setChecked fires the shared listener, which
            // returns at once because updatingChecks is set.
            filterBinding.apartment.setChecked(isChecked);
            filterBinding.bedBreakfast.setChecked(isChecked);
            filterBinding.campground.setChecked(isChecked);
            filterBinding.hotel.setChecked(isChecked);
            filterBinding.motel.setChecked(isChecked);
            filterBinding.villa.setChecked(isChecked);
            filterBinding.rvPark.setChecked(isChecked);

            updatingChecks = false;
            updateSearchButton();
        });

        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            if (updatingChecks) return;
            updatingChecks = true;
            // Select all follows the seven boxes: unchecking hotel while all are checked sets it
            // to false without its own listener clearing the other six.
            filterBinding.selectAll.setChecked(
                    filterBinding.apartment.isChecked() &&
                            filterBinding.bedBreakfast.isChecked() &&
                            filterBinding.hotel.isChecked() &&
                            filterBinding.villa.isChecked() &&
                            filterBinding.campground.isChecked() &&
                            filterBinding.motel.isChecked() &&
                            filterBinding.rvPark.isChecked()
            );
            updatingChecks = false;
            updateSearchButton();
        };

        filterBinding.apartment.setOnCheckedChangeListener(listener);
        filterBinding.bedBreakfast.setOnCheckedChangeListener(listener);
        filterBinding.campground.setOnCheckedChangeListener(listener);
        filterBinding.hotel.setOnCheckedChangeListener(listener);
        filterBinding.motel.setOnCheckedChangeListener(listener);
        filterBinding.villa.setOnCheckedChangeListener(listener);
        filterBinding.rvPark.setOnCheckedChangeListener(listener);

        // Runs after the listeners are attached, so every type box starts checked and, if the
        // state changed, the button is put into search mode.
        filterBinding.selectAll.setChecked(true);

        // Horizontal cards with a LinearSnapHelper, so a fling settles with one card aligned.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setItemViewCacheSize(10);
        binding.recyclerView.setDrawingCacheEnabled(true);
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.recyclerView.setHasFixedSize(false);
        androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerView);

        // Holds noActionText, so details lookups get the same selection behavior as area searches.
        boolean finalAddPlacesToList = noActionText;
        // One callback instance serves every area search.
        PlacesHelper.PlaceSearch.SearchCallback searchCallback = new SearchResultCallback(this, userLabel, noActionText, addPlacesToList);


        binding.actionButton.setOnClickListener(view -> {
            if (mapError || map == null) return;
            TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
            // Reset branch: this text set by resetSearchButton means results are showing, so
            // markers, cards, padding and search text are cleared, the camera zooms out to 10 at
            // its current center and the filters reopen.
            if (binding.actionButton.getText().equals("New Search")) {
                map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(this.map.getCameraPosition().target, 10));
                binding.titleText.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.clear();
                }
                this.map.clear();
                this.map.setPadding(0, 0, 0, 0);
                clearSearchText();
                if (!hideSearchLocation) {
                    binding.headerLayout.setVisibility(View.VISIBLE);
                }
                binding.layoutFirst.setVisibility(View.GONE);
                binding.includedItem.getRoot().setVisibility(View.VISIBLE);
                updateSearchButton();
                return;
            }

            // Search branch: the button stays disabled until a callback calls finishSearch, so a
            // second search cannot start meanwhile.
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.actionButton.setEnabled(false);
            map.clear();
            binding.headerLayout.setVisibility(View.GONE);
            // Collapses the filter panel if it is open, through the same toggle as a footer tap.
            if (binding.includedItem.getRoot().isShown()) {
                binding.footerLayout.performClick();
            }
            binding.layoutFirst.setVisibility(View.VISIBLE);

            if (adapter != null) {
                adapter.clear();
            }

            TripActions.PlaceSearchConfig config = new TripActions.PlaceSearchConfig();
            config.addIncludedType("lodging");


            // Area searches center on wherever the camera currently points, not on the launch
            // location.
            LatLng center = this.map.getCameraPosition().target;
            if (binding.actionButton.getTag() == null) {
                List<String> types = new ArrayList<>();
                // With select all checked the type list is passed empty; otherwise each checked
                // box adds its term, e.g. only hotel and motel give ["hotel", "motel"].
                if (!filterBinding.selectAll.isChecked()) {
                    if (filterBinding.apartment.isChecked()) types.add("apartment");
                    if (filterBinding.bedBreakfast.isChecked()) types.add("bed breakfast");
                    if (filterBinding.campground.isChecked()) types.add("campground");
                    if (filterBinding.hotel.isChecked()) types.add("hotel");
                    if (filterBinding.motel.isChecked()) types.add("motel");
                    if (filterBinding.villa.isChecked()) types.add("villa");
                    if (filterBinding.rvPark.isChecked()) types.add("rv park");
                    // Nothing checked: the search is abandoned, the button restored, and after 2 s
                    // the filter panel is reopened if it is closed.
                    if (types.isEmpty()) {
                        SnackbarUtils.showSnackbarOnView(GroupUtils.findContentView(this), "Please select at least one type of accommodation");
                        binding.progressBar.setVisibility(View.GONE);
                        binding.actionButton.setEnabled(true);
                        new Handler(android.os.Looper.getMainLooper())
                                .postDelayed(() -> {
                                    if (!binding.includedItem.getRoot().isShown()) {
                                        binding.footerLayout.performClick();
                                    }
                                }, 2000);
                        return;
                    }
                }

                // Radius 20000 around the camera center, restricted to lodging.
                PlacesHelper.PlaceSearch.searchNearbyByName(
                        new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder()
                                .setLocation(center)
                                .setRadius(20000)
                                .build(),
                        "lodging", types, config, searchCallback);
            } else {
                // A tag set from autocomplete is a place id; its details come back as a single
                // result.
                PlacesHelper.PlaceSearch.requestPlaceDetails(binding.actionButton.getTag().toString(), new SingleResultCallback(this, userLabel, finalAddPlacesToList, addPlacesToList));
            }

        });

        // Toggles the filter panel once, 1.5 s after creation, skipped if the activity is no
        // longer alive by then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!AppUtils.isActivityAlive(this)) return;
            binding.footerLayout.performClick();
        }, 1500);
    }
}
