/*
 * A map screen for finding food and drink places around a chosen point, which hands a picked place
 * back to the caller. onCreate binds the views, reads the intent extras and adds a map fragment
 * whose ready callback, setupMap, centres the camera and makes map taps move the search marker
 * through searchAround. onSearchClicked turns the checked type boxes or a typed name into a
 * PlacesHelper request, and its callback fills a horizontal result list and fits the camera to the
 * results. Choosing a result finishes the activity with RESULT_OK. The search button's text
 * doubles as a mode switch between searching and "New Search", and searchFailed, once set, blocks
 * both.
 */
package com.dramevio.travelace.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.PlaceSearchResultsItemAdapter;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.textfield.TextInputLayout;

import app.util.AnalyticsTracker;
import utils.PlaceCache;
import app.util.TripActions;
import app.util.SnackbarUtils;
import app.util.GroupUtils;
import utils.ViewUtils2;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

import app.imagery.PlacesHelper;

public class SearchFoodAndBeveragesActivity extends AppCompatActivity {
    @BindView(R.id.ll_results)
    LinearLayout ll_results;
    @BindView(R.id.cvAutoComplete)
    CardView cvAutoComplete;
    @BindView(R.id.pb)
    ContentLoadingProgressBar pb;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNoResults)
    TextView tvNoResults;

    @BindView(R.id.til_searchByName)
    TextInputLayout til_searchByName;
    @BindView(R.id.etSearchByName)
    EditText etSearchByName;
    @BindView(R.id.btnSearchByName)
    Button btnSearchByName;
    @BindView(R.id.btnSearch)
    Button btnSearch;

    @BindView(R.id.cbBakery)
    CheckBox cbBakery;
    @BindView(R.id.cbBar)
    CheckBox cbBar;
    @BindView(R.id.cbCafe)
    CheckBox cbCafe;
    @BindView(R.id.cbMealDelivery)
    CheckBox cbMealDelivery;
    @BindView(R.id.cbMealTakeAway)
    CheckBox cbMealTakeAway;
    @BindView(R.id.cbRestaurant)
    CheckBox cbRestaurant;
    @BindView(R.id.cbAllTypes)
    CheckBox cbAllTypes;
    @BindView(R.id.ll_typesFilter)
    LinearLayout ll_typesFilter;
    @BindView(R.id.ll_typesFilterButton)
    LinearLayout ll_typesFilterButton;
    @BindView(R.id.ivBSExpandUpL)
    ImageView ivBSExpandUpL;
    @BindView(R.id.ivBSExpandUpR)
    ImageView ivBSExpandUpR;

    /**
     * Start point from the "location" extra; when present the camera opens there at zoom 13 and
     * the search marker is placed on it, otherwise the device location is used only to centre the
     * camera.
     */
    private LatLng location;
    /**
     * Null until setupMap runs from the asynchronous map callback.
     */
    private GoogleMap map;
    /**
     * The point every search is made around; null means no point yet, in which case
     * onSearchClicked drops one at the camera centre.
     */
    private Marker searchMarker;
    /**
     * Replaced with a new adapter on each non-empty result; null before the first one.
     */
    private PlaceSearchResultsItemAdapter resultsAdapter;
    /**
     * When true the place autocomplete card is hidden at start and is not shown again by "New
     * Search".
     */
    private boolean hideSearchLocation;
    /**
     * Becomes BY_NAME when a search is made with the name field showing, and goes back to DEFAULT
     * only through the "New Search" branch.
     */
    private SearchType searchType = SearchType.DEFAULT;
    /**
     * Set while one checkbox listener changes other boxes, so the listeners those changes fire
     * return at once instead of feeding back.
     */
    private boolean ignoreCheckChanges = false;
    /**
     * Set when fitting the camera to results throws; while true, search clicks and button resets
     * do nothing, and only setupMap clears it.
     */
    private boolean searchFailed = false;

    /**
     * Runs when the map is ready. It either centres on the given location and places the marker,
     * or fetches the device location just to move the camera. Map taps then set a new search
     * point.
     */
    private void setupMap(final GoogleMap map) {
        searchFailed = false;
        this.map = map;

        if (location != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 13));
            // The marker is added one second later, and that step is also what enables btnSearch.
            new Handler().postDelayed(() -> addSearchMarker(map), 1000);
        } else {
            PlacesHelper.fetchLocation(SearchFoodAndBeveragesActivity.this,
                    deviceLocation -> centerOnCurrentLocation(map, deviceLocation));
        }

        // setMyLocationEnabled throws a SecurityException without location permission, so the
        // my-location layer is switched on only when fine location is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }

        map.setBuildingsEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);

        map.setOnMapClickListener(latLng -> searchAround(latLng));
    }

    /**
     * Places the marker on the start location and makes searching possible.
     */
    private void addSearchMarker(final GoogleMap map) {
        searchMarker = AnalyticsTracker.addMarker(map, location, "Search Location", true);
        btnSearch.setEnabled(true);
    }

    /**
     * The camera moves to PlacesHelper.getLastLatLng(), not to currentLocation; when that is null the
     * camera stays where it is.
     */
    private static void centerOnCurrentLocation(GoogleMap map, Location currentLocation) {
        LatLng l = PlacesHelper.getLastLatLng();
        if (l != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(l, 9));
        }
    }

    /**
     * Flips the filter panel with an animated transition. Both arrow icons turn 180 degrees on
     * each flip, so their direction follows the open or closed state.
     */
    private void toggleTypesFilter(View view) {
        ViewGroup rootView = ViewUtils2.getContentRoot(this);
        TransitionManager.beginDelayedTransition(rootView);
        ll_typesFilter.setVisibility(ll_typesFilter.isShown() ? View.GONE : View.VISIBLE);
        ivBSExpandUpL.animate().rotationBy(180);
        ivBSExpandUpR.animate().rotationBy(180);
    }

    /**
     * Copies the All box onto all six type boxes. Without the guard, checking All would run
     * onTypeCheckedChanged after cbBakery is set; that would see the other five still unchecked
     * and uncheck All again.
     */
    private void onAllTypesCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (ignoreCheckChanges) return;

        ignoreCheckChanges = true;
        cbBakery.setChecked(isChecked);
        cbBar.setChecked(isChecked);
        cbCafe.setChecked(isChecked);
        cbMealDelivery.setChecked(isChecked);
        cbMealTakeAway.setChecked(isChecked);
        cbRestaurant.setChecked(isChecked);
        ignoreCheckChanges = false;

        resetSearchButton();
    }

    /**
     * Keeps All checked exactly when all six boxes are checked. For example, with everything on,
     * unchecking cbBar clears All. Without the guard, that change would run
     * onAllTypesCheckedChanged(false) and clear the other five boxes too.
     */
    private void onTypeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (ignoreCheckChanges) return;

        ignoreCheckChanges = true;
        cbAllTypes.setChecked(cbBakery.isChecked() && cbBar.isChecked() && cbCafe.isChecked() &&
                cbMealDelivery.isChecked() && cbMealTakeAway.isChecked() && cbRestaurant.isChecked());
        ignoreCheckChanges = false;

        resetSearchButton();
    }

    /**
     * Shows or hides the name field. If the type filter is open it is closed at the same time, and
     * the arrows are turned so they keep matching the filter.
     */
    private void toggleSearchByName(View view) {
        ViewGroup rootView = ViewUtils2.getContentRoot(this);
        TransitionManager.beginDelayedTransition(rootView);
        til_searchByName.setVisibility(til_searchByName.isShown() ? View.GONE : View.VISIBLE);

        if (ll_typesFilter.isShown()) {
            ll_typesFilter.setVisibility(View.GONE);
            ivBSExpandUpL.animate().rotationBy(180);
            ivBSExpandUpR.animate().rotationBy(180);
        }
    }

    /**
     * The keyboard's search key acts as a tap on btnSearch. Returning false leaves the key event
     * unconsumed.
     */
    private boolean onSearchEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                btnSearch.performClick();
                break;
        }

        return false;
    }

    /**
     * Opens the filter by clicking its button so toggleTypesFilter also turns the arrows.
     */
    private void expandTypesFilter() {
        // open the types filter if the activity is still active and the filter is collapsed
        if (AppUtils.isActivityAlive(this) && !ll_typesFilter.isShown()) {
            ll_typesFilterButton.performClick();
        }
    }

    /**
     * Runs either a reset or a search, depending on the button text. A search needs a marker, and
     * if none exists one is first dropped at the camera centre.
     */
    private void onSearchClicked(String actionText, View view) {
        // After a failed camera fit, every click is ignored until setupMap runs again.
        if (searchFailed) return;

        // searchAround also sets the button back to its search text, so a click with no marker
        // always goes on to search. This step guarantees searchMarker is non-null for the requests
        // below.
        if (searchMarker == null || searchMarker.getPosition() == null) {
            searchAround(map.getCameraPosition().target);
        }

        ViewGroup rootView = ViewUtils2.getContentRoot(this);
        TransitionManager.beginDelayedTransition(rootView);

        // The button reads "New Search" after a finished search. That click clears the results,
        // markers and search point and restores the search controls instead of searching.
        if (btnSearch.getText().equals("New Search")) {
            searchType = SearchType.DEFAULT;
            searchMarker = null;
            // Keeps the current camera centre but zooms out to 10.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 10));
            tvNoResults.setVisibility(View.GONE);
            if (resultsAdapter != null) {
                resultsAdapter.clearItems();
            }
            map.clear();

            if (!hideSearchLocation) {
                cvAutoComplete.setVisibility(View.VISIBLE);
            }

            ll_results.setVisibility(View.GONE);
            btnSearchByName.setVisibility(View.VISIBLE);
            btnSearch.setText("Search Food & Beverages");
            return;
        }

        // A visible name field makes this a search by name, which needs a non-blank query; a blank
        // one stops here with a message and focus moves to the field.
        if (til_searchByName.isShown()) {
            if (etSearchByName.getText().toString().trim().isEmpty()) {
                SnackbarUtils.showShortSnackbar(this, "Please search query in the text box");
                etSearchByName.requestFocus();
                return;
            }
            ViewUtils2.hideKeyboard(etSearchByName);
            searchType = SearchType.BY_NAME;
        }

        // The busy state is set before the request; onReady and onFailure re-enable the button.
        pb.setVisibility(View.VISIBLE);
        btnSearch.setEnabled(false);
        map.clear();
        btnSearchByName.setVisibility(View.GONE);
        // The arrows are turned only when the filter was open, because it is about to be closed.
        if (ll_typesFilter.isShown()) {
            ivBSExpandUpL.animate().rotationBy(180);
            ivBSExpandUpR.animate().rotationBy(180);
        }
        ll_typesFilter.setVisibility(View.GONE);
        cvAutoComplete.setVisibility(View.GONE);
        ll_results.setVisibility(View.VISIBLE); // showing results before it even starts
        if (resultsAdapter != null) {
            resultsAdapter.clearItems();
        }

        // search callback
        PlacesHelper.PlaceSearch.SearchCallback listener = new PlacesHelper.PlaceSearch.SearchCallback() {
            // Handles the result list. Non-empty results are cached, shown in the list and framed
            // on the map. Null or empty results show the no-results text. Both paths end with the
            // button switched to "New Search".
            @Override
            public void onReady(List<PlacesHelper.PlaceSearch.PlaceResult> items) {
                // The reply can arrive after the activity is finishing, so no views are touched
                // then.
                if (!AppUtils.isActivityAlive(SearchFoodAndBeveragesActivity.this)) return;

                if (items != null && items.size() > 0) {
                    // Every result position goes into one bounds box so the camera can frame them
                    // all, with 48 dp of padding.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (PlacesHelper.PlaceSearch.PlaceResult item : items) {
                        builder.include(item.getLatLng());
                    }

                    PlaceCache.cachePlaces(items);
                    // The adapter gets the map, the caller's action label and selectPlace as the
                    // action for a chosen item.
                    resultsAdapter = new PlaceSearchResultsItemAdapter(SearchFoodAndBeveragesActivity.this, items, map, actionText, this::selectPlace);
                    recyclerView.setAdapter(resultsAdapter);
                    map.setOnMarkerClickListener(this::scrollToMarker);

                    // If animating to the bounds throws, searchFailed is set, which blocks later
                    // searches and button resets.
                    try {
                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                                AppUtils.dpToPx(48)));
                    } catch (Exception e) {
                        searchFailed = true;
                        SnackbarUtils.showShortSnackbar(SearchFoodAndBeveragesActivity.this, "Something went wrong... :(");

                    }
                } else {
                    tvNoResults.setVisibility(View.VISIBLE);
                    SnackbarUtils.showShortSnackbar(SearchFoodAndBeveragesActivity.this, "No Results");
                }

                // hide the search-by-name field again if it is shown
                if (til_searchByName.isShown()) {
                    // Clicking the toggle again hides the name field, and it also closes the
                    // filter if that is open.
                    btnSearchByName.performClick();
                }

                btnSearch.setEnabled(true);
                btnSearch.setText("New Search");
                pb.setVisibility(View.GONE);
            }

            // Hides the spinner and brings back the search and name buttons so another attempt can
            // be made; the button text is left as it was.
            @Override
            public void onFailure(String error) {
                // The search and name buttons come back so the user can try again.
                SnackbarUtils.showShortSnackbar(SearchFoodAndBeveragesActivity.this, "Search failed");
                pb.setVisibility(View.GONE);
                btnSearch.setEnabled(true);
                btnSearchByName.setVisibility(View.VISIBLE);
            }

            // Marker tags are read as positions counted from 1, so tag 3 scrolls the list to index
            // 2. Markers without an Integer tag are skipped. Returning false lets the map's
            // default marker-click handling still run.
            private boolean scrollToMarker(Marker marker) {
                if (!(marker.getTag() instanceof Integer)) {
                    return false;
                }

                int position = (Integer) marker.getTag();
                recyclerView.smoothScrollToPosition(position - 1);

                return false;
            }

            // Returns the chosen place to the caller under "foodOutletDetails" with RESULT_OK and
            // closes the screen.
            private void selectPlace(PlacesHelper.PlaceSearch.PlaceResult place) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("foodOutletDetails", place);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        };

        // The cache builder with category "food" is passed only to the nearby search.
        PlaceCache.Builder cacheBuilder = new PlaceCache.Builder();
        cacheBuilder.setCategory("food");

        // search settings
        switch (searchType) {
            // Builds the type list in a fixed box order; with Bar and Cafe checked it is ["bar",
            // "cafe"].
            case DEFAULT:
                // make a list of selected types
                List<String> types = new ArrayList<>();

                if (cbBakery.isChecked()) {
                    types.add("bakery");
                }
                if (cbBar.isChecked()) {
                    types.add("bar");
                }
                if (cbCafe.isChecked()) {
                    types.add("cafe");
                }
                if (cbMealDelivery.isChecked()) {
                    types.add("meal delivery");
                }
                if (cbMealTakeAway.isChecked()) {
                    types.add("meal takeaway");
                }
                if (cbRestaurant.isChecked()) {
                    types.add("restaurant");
                }

                // With no type checked no request is sent; the filter is opened two seconds later
                // so a type can be picked.
                if (types.size() == 0) {
                    SnackbarUtils.showInView(ViewUtils2.getContentRoot(this), "Please select at least one type of food outlet");
                    new Handler().postDelayed(SearchFoodAndBeveragesActivity.this::expandTypesFilter, 2000);
                    return;
                }

                // Searches around the marker with the type list, radius argument 20000 and the
                // cache builder.
                PlacesHelper.PlaceSearch.searchNearbyByName(
                        new PlacesHelper.PlaceSearch.SearchOptions(searchMarker.getPosition(), 20000, true, false),
                        "food", types, cacheBuilder, listener);
                break;
            case BY_NAME:
                // Uses the same options around the marker, with the trimmed query text.
                PlacesHelper.ImageUrlBuilder.searchByName(
                        new PlacesHelper.PlaceSearch.SearchOptions(searchMarker.getPosition(), 20000, true, false),
                        etSearchByName.getText().toString().trim(), "food", listener);
                break;
        }
    }

    /**
     * Runs 1.5 s after onCreate. The filter opens first; then toggleSearchByName flips the name
     * field and closes the filter again because it is now shown, so the arrows turn twice.
     */
    private void autoOpenSearch() {
        if (!AppUtils.isActivityAlive(this)) return;

        // open the types filter and the search-by-name field
        ll_typesFilterButton.performClick();
        btnSearchByName.performClick();
    }

    /**
     * The fragment is added into ll_mapContainer, and setupMap runs whenever the map becomes
     * available.
     */
    private void setupMapFragment() {
        SupportMapFragment mf = SupportMapFragment.newInstance();
        mf.getMapAsync(this::setupMap);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ll_mapContainer, mf)
                .commit();
    }

    /**
     * A new search point clears every marker, including result markers. It places the marker at
     * the tapped spot, restores the search button and hides any open result panel.
     */
    private void searchAround(LatLng latLng) {
        map.clear();
        searchMarker = AnalyticsTracker.addMarker(map, latLng, "Search Location", true);
        resetSearchButton();

        if (ll_results.isShown()) {
            ViewGroup rootView = ViewUtils2.getContentRoot(this);
            TransitionManager.beginDelayedTransition(rootView);
            ll_results.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing after a failed camera fit, so the button is not re-enabled.
     */
    private void resetSearchButton() {
        if (searchFailed) return;

        btnSearch.setText("Search Food & Beverages");
        btnSearch.setEnabled(true);
    }

    /**
     * Only LAT_LNG is requested for a picked place. Picking a place just moves the camera to zoom
     * 14, while searches still use the marker, or the camera centre when there is no marker.
     */
    private void setupAutocomplete() {
        AutocompleteSupportFragment autocomplete = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);

        // If the layout holds no autocomplete fragment, no listener is set.
        if (autocomplete != null) {
            autocomplete.setPlaceFields(Arrays.asList(Place.Field.LAT_LNG));
            autocomplete.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onError(Status status) {
                    SnackbarUtils.showShortSnackbar(SearchFoodAndBeveragesActivity.this, "Failed to get location");
                }

                @Override
                public void onPlaceSelected(Place place) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 14));
                }
            });
        }
    }

    /**
     * Content transitions must be requested before setContentView, or the window throws. Start and
     * end are turned into absolute gravities so the slides follow right-to-left layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // transitions
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        getWindow().setEnterTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.START, layoutDirection)));
        getWindow().setExitTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, layoutDirection)));

        setContentView(R.layout.activity_search_food_beverages);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's usual limits.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Binding has to come before any use of the view fields below.
        ButterKnife.bind(this);
        GroupUtils.setupActivity(this);

        // With location services off the screen closes at once, and the return skips all further
        // setup.
        if (AnalyticsTracker.isLocationDisabled(this)) {
            finish();
            return;
        }

        // parse extras
        Intent intent = getIntent();
        location = intent.getParcelableExtra("location");
        boolean searchOnly = intent.getBooleanExtra("searchOnly", false);

        // setup map fragment
        setupMapFragment();

        // The caller's action label is captured by the search click handler and passed on to each
        // result adapter.
        String actionText = intent.getStringExtra("actionButtonText");
        hideSearchLocation = intent.getBooleanExtra("hideSearchLocation", false);
        if (hideSearchLocation) {
            cvAutoComplete.setVisibility(View.GONE);
        } else {
            setupAutocomplete();
        }

        // activity title and subtitle
        if (searchOnly) {
            tvTitle.setText("Search Food & Beverages");
        } else {
            String subtitle = intent.getStringExtra("subtitle");
            if (subtitle != null) {
                String title = tvTitle.getText().toString();
                // The title keeps its layout text and gets the subtitle in small italics on a
                // second line, rendered as HTML.
                tvTitle.setText(Html.fromHtml(title + "<br><small><small><i>" + subtitle + "</i></small></small>"));
            }
        }

        // type filter toggle
        ll_typesFilterButton.setOnClickListener(this::toggleTypesFilter);

        // type filter checkbox logic
        cbAllTypes.setOnCheckedChangeListener(this::onAllTypesCheckedChanged);

        // One listener serves all six type boxes, since each change triggers the same check of the
        // All box.
        CompoundButton.OnCheckedChangeListener typeCheckListener = this::onTypeCheckedChanged;
        cbBakery.setOnCheckedChangeListener(typeCheckListener);
        cbBar.setOnCheckedChangeListener(typeCheckListener);
        cbCafe.setOnCheckedChangeListener(typeCheckListener);
        cbMealDelivery.setOnCheckedChangeListener(typeCheckListener);
        cbMealTakeAway.setOnCheckedChangeListener(typeCheckListener);
        cbRestaurant.setOnCheckedChangeListener(typeCheckListener);

        // search results
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A horizontal list holding up to 10 off-screen item views, with a snap helper so one
        // result settles in place after a swipe.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        new LinearSnapHelper().attachToRecyclerView(recyclerView); // snap result items into place

        // search by name button
        btnSearchByName.setOnClickListener(this::toggleSearchByName);
        etSearchByName.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearchByName.setOnEditorActionListener(this::onSearchEditorAction);

        // search button
        btnSearch.setOnClickListener(view -> onSearchClicked(actionText, view));

        new Handler().postDelayed(this::autoOpenSearch, 1500);
    }

    /**
     * DEFAULT searches nearby by the checked types; BY_NAME searches by the typed query.
     */
    private enum SearchType {
        DEFAULT,
        BY_NAME,
    }
}
