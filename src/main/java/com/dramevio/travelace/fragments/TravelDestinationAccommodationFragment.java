/*
 * Lets the user pick a point on a Google map and search for lodging within a 20000 radius of it,
 * either filtered by six accommodation-type checkboxes or by a typed name, and lists the results
 * in a horizontal snapping list. onCreateView binds the views, reads an optional viewport argument
 * and starts the map asynchronously; until the map callback runs, mapLoading makes the search
 * button ignore clicks. Taps on the map move the single search marker, whose position becomes the
 * search centre. The button's label carries state: "New Search" takes the reset path, any other
 * label takes the search path, and SearchResultsCallback sets "New Search" once results arrive.
 * autoSearch may be called before the view exists and is replayed at the end of onCreateView.
 */
package com.dramevio.travelace.fragments;

import app.adapters.PlaceListAdapter3;
import app.imagery.PlacesHelper;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.TripActions;
import app.util.FontUtils;

import trip.planner.ui.BaseDestinationFragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

public class TravelDestinationAccommodationFragment extends BaseDestinationFragment {

    @BindView(R.id.rvAccommodation)
    RecyclerView rvAccommodation;
    @BindView(R.id.ll_searchByName)
    LinearLayout ll_searchByName;
    @BindView(R.id.etAccommodation)
    EditText etAccommodation;
    @BindView(R.id.ivSearchAccommodation)
    ImageView ivSearchAccommodation;
    @BindView(R.id.tvNoResults)
    TextView tvNoResults;
    @BindView(R.id.ll_progressAccommodation)
    LinearLayout ll_progressAccommodation;

    // Filter views
    @BindView(R.id.cbApartments)
    CheckBox cbApartments;
    @BindView(R.id.cbBB)
    CheckBox cbBB;
    @BindView(R.id.cbCampsites)
    CheckBox cbCampsites;
    @BindView(R.id.cbHotels)
    CheckBox cbHotels;
    @BindView(R.id.cbMotels)
    CheckBox cbMotels;
    @BindView(R.id.cbVillas)
    CheckBox cbVillas;
    @BindView(R.id.cbAllTypes)
    CheckBox cbAllTypes;
    @BindView(R.id.ll_typesOfAccommodationFilter)
    LinearLayout ll_typesOfAccommodationFilter;
    @BindView(R.id.ll_typesOfAccommodationFilterButton)
    LinearLayout ll_typesOfAccommodationFilterButton;
    @BindView(R.id.ivBSExpandUpL)
    ImageView ivBSExpandUpL;
    @BindView(R.id.ivBSExpandUpR)
    ImageView ivBSExpandUpR;
    @BindView(R.id.btnSearchAccommodation)
    Button btnSearchAccommodation;

    /**
     * Null until the getMapAsync callback assigns it; setSearchLocation returns early while it is
     * null.
     */
    private GoogleMap map;
    /**
     * Marker whose position is the search centre. Null means the next search click first places
     * one at the current camera target.
     */
    private Marker searchMarker;
    /**
     * Optional bounds from the "locationViewport" argument; when present the map fits them and
     * puts the marker at their centre, otherwise it centres on the last known location.
     */
    private LatLngBounds viewport;
    /**
     * Stays true until the map callback runs, and the search button ignores clicks while it is
     * true. The results callback leaves it false if fitting the camera throws, so later clicks
     * still work.
     */
    private boolean mapLoading = true;
    private PlaceListAdapter3 accommodationAdapter;
    private enum SearchMode {DEFAULT, BY_NAME}

    /**
     * DEFAULT runs a nearby search filtered by the checked types; BY_NAME runs a text search on
     * etAccommodation. The search icon sets BY_NAME and a "New Search" reset sets DEFAULT again.
     */
    private SearchMode searchMode = SearchMode.DEFAULT;
    private ViewGroup rootView;
    /**
     * Guard shared by the two checkbox listeners so that checkbox changes they make themselves do
     * not re-enter the other listener.
     */
    private boolean updatingFilters = false;
    /**
     * Set when autoSearch runs before the views are bound; onCreateView replays the call and
     * clears it.
     */
    private boolean pendingAutoSearch = false;

    /**
     * Creates the map fragment, registers the ready callback and adds the fragment to the
     * mapAccommodation container. The callback runs after this method returns and is the only
     * place map is assigned.
     */
    private void initMap() {
        SupportMapFragment f = NestedSupportMapFragment.createInstance();

        f.getMapAsync(googleMap -> {
            mapLoading = false;
            map = googleMap;

            if (viewport != null) {
                // Fits the viewport with 10 px padding.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(viewport, 10));

                // The marker at the viewport centre and the button enabling run 1000 ms after the
                // animation starts, on the main thread, not when the animation finishes.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    searchMarker = AnalyticsTracker.addMarker(map, viewport.getCenter(), "Search Location", true);
                    btnSearchAccommodation.setEnabled(true);
                }, 1000);
            } else {
                // Center on the last known location once it has been fetched
                PlacesHelper.fetchLocation(getContext(), location -> {
                    // Reads the cached last location rather than the callback argument; when it is
                    // null the camera stays where it is. Zoom 9 is used here, against 10 on a
                    // reset.
                    LatLng lastLatLng = PlacesHelper.getLastLatLng();
                    if (lastLatLng != null) map.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 9.0f));
                });
            }

            // setMyLocationEnabled throws a SecurityException without location permission, so the
            // my-location layer is only turned on when fine location is granted.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }
            map.setBuildingsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);

            // Each tap clears the map, result markers included, and places a new search marker at
            // the tapped point without animation.
            map.setOnMapClickListener(this::searchNear);
        });

        getChildFragmentManager().beginTransaction().b(R.id.mapAccommodation, f).i();
    }

    private void searchNear(LatLng latLng) {
        setSearchLocation(latLng, false);
    }

    /**
     * Does nothing until the map is ready. With animate, the marker is added whether the camera
     * animation finishes or is cancelled, so searchMarker is set either way.
     */
    public void setSearchLocation(LatLng location, boolean animate) {
        if (map == null) return;

        // Removes every marker, so at most one search marker exists. With animate, searchMarker
        // keeps referring to the cleared marker until the camera callback replaces it.
        map.clear();
        if (animate) {
            // set a callback to fire after the camera animation finishes
            map.animateCamera(CameraUpdateFactory.newLatLng(location), new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    searchMarker = AnalyticsTracker.addMarker(map, location, "Search Location", true);
                }

                @Override
                public void onCancel() {
                    // Also place the marker if the animation is cancelled
                    searchMarker = AnalyticsTracker.addMarker(map, location, "Search Location", true);
                }
            });
        } else {
            searchMarker = AnalyticsTracker.addMarker(map, location, "Search Location", true);
        }
    }

    /**
     * Starts a search unless results are already shown
     */
    public void autoSearch() {
        // If the view hasn't been created/bound yet, queue the search for later
        if (rvAccommodation == null) {
            pendingAutoSearch = true;
            return;
        }

        // Only searches when nothing is listed yet. The click is delayed 1500 ms and goes through
        // the button listener, so it is dropped while mapLoading is true, and if the button reads
        // "New Search" at that moment it resets instead of searching.
        if (rvAccommodation.getAdapter() == null || rvAccommodation.getAdapter().getItemCount() <= 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> btnSearchAccommodation.performClick(), 1500);
        }
    }

    /**
     * Inflates and binds the layout, then wires the map, filter panel, checkboxes, result list and
     * both search controls. Every bound field is null before ButterKnife.bind, so bind must come
     * first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle b) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_travel_destination_accommodation, group, false);
        ButterKnife.bind(this, rootView);
        FontUtils.applyTypeface(rootView);

        Bundle args = getArguments(); // retrieve the arguments
        if (args != null) {
            // Read before initMap so the map callback can choose between fitting this viewport and
            // using the last known location.
            viewport = args.getParcelable("locationViewport");
        }

        initMap();

        // Toggles the filter panel. Both arrows rotate 180 degrees on every toggle, so their
        // direction follows the panel only while every open or close goes through this listener,
        // which is why other code calls performClick on it.
        ll_typesOfAccommodationFilterButton.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(rootView);
            ll_typesOfAccommodationFilter.setVisibility(ll_typesOfAccommodationFilter.isShown() ? View.GONE : View.VISIBLE);
            ivBSExpandUpL.animate().rotationBy(180);
            ivBSExpandUpR.animate().rotationBy(180);
        });

        cbAllTypes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Example: with only Hotels checked, checking all types sets Apartments true; without
            // this flag the per-type listener would see four boxes still unchecked and uncheck all
            // types again in the middle of this loop.
            if (updatingFilters) return;
            updatingFilters = true;
            cbApartments.setChecked(isChecked);
            cbBB.setChecked(isChecked);
            cbCampsites.setChecked(isChecked);
            cbHotels.setChecked(isChecked);
            cbMotels.setChecked(isChecked);
            cbVillas.setChecked(isChecked);
            updatingFilters = false;
        });

        // Checks "all types" only while all six type boxes are checked. Every type box carries
        // this listener.
        CompoundButton.OnCheckedChangeListener cbListener = (buttonView, isChecked) -> {
            if (updatingFilters) return;
            updatingFilters = true;
            // Setting cbAllTypes fires its own listener, which returns at once because of the
            // flag, so unchecking Hotels while all six are checked clears all types but leaves the
            // other five checked.
            cbAllTypes.setChecked(cbApartments.isChecked() && cbBB.isChecked() && cbCampsites.isChecked() && cbHotels.isChecked() && cbMotels.isChecked() && cbVillas.isChecked());
            updatingFilters = false;
        };
        cbApartments.setOnCheckedChangeListener(cbListener);
        cbBB.setOnCheckedChangeListener(cbListener);
        cbCampsites.setOnCheckedChangeListener(cbListener);
        cbHotels.setOnCheckedChangeListener(cbListener);
        cbMotels.setOnCheckedChangeListener(cbListener);
        cbVillas.setOnCheckedChangeListener(cbListener);

        // Hotels start checked. Through cbListener, "all types" becomes checked only if
        // the other five types are checked as well.
        cbHotels.setChecked(true);

        // Horizontal list; the LinearSnapHelper below settles scrolling on one card at a time.
        rvAccommodation.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvAccommodation.setItemViewCacheSize(6);
        rvAccommodation.setDrawingCacheEnabled(true);
        rvAccommodation.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvAccommodation.setHasFixedSize(true);

        new LinearSnapHelper().attachToRecyclerView(rvAccommodation);

        // Switches to name search and reuses the button's listener; the label is set to "Search"
        // first so the click searches rather than resets.
        ivSearchAccommodation.setOnClickListener(v -> {
            AppUtils.hideKeyboardAndFocus(etAccommodation);
            searchMode = SearchMode.BY_NAME;
            btnSearchAccommodation.setText("Search");
            btnSearchAccommodation.performClick();
        });

        etAccommodation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only for more than one character after trimming: "ab" enables the icon,
                // " a " does not.
                ivSearchAccommodation.setEnabled(etAccommodation.getText().toString().trim().length() > 1);
            }
        });

        // The label decides the branch. "New Search", set by SearchResultsCallback.onReady, resets
        // the map and list; any other label runs a search.
        btnSearchAccommodation.setOnClickListener(v -> {

            // ignore clicks until the map is ready
            if (mapLoading) return;
            // Place the search marker at the camera target if none is set yet
            if (searchMarker == null) {
                // map is non-null here because it is assigned in the same callback that clears
                // mapLoading. searchNear sets searchMarker synchronously, so both search calls
                // below can read its position.
                searchNear(map.getCameraPosition().target);
            } else {
                searchMarker.getPosition();
            }
            TransitionManager.beginDelayedTransition(rootView);
            if (btnSearchAccommodation.getText().equals("New Search")) {
                // Reset to default position
                searchMode = SearchMode.DEFAULT;
                // With searchMarker cleared, the next click adds a new marker before it searches.
                searchMarker = null;
                // Keeps the current centre and resets zoom to 10.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 10f));
                tvNoResults.setVisibility(View.GONE);
                if (accommodationAdapter != null) accommodationAdapter.clear();
                // Clear markers
                map.clear();

                tvNoResults.setVisibility(View.GONE);
                ll_searchByName.setVisibility(View.VISIBLE);
                // The icon was disabled when the search started, so its state is recomputed from
                // the text.
                ivSearchAccommodation.setEnabled(etAccommodation.getText().toString().trim().length() > 1);
                rvAccommodation.setVisibility(View.GONE);
                btnSearchAccommodation.setText("Search");
            } else {
                ll_progressAccommodation.setVisibility(View.VISIBLE);
                // deactivate button
                btnSearchAccommodation.setEnabled(false);
                // disable actions
                map.clear();
                ivSearchAccommodation.setEnabled(false);

                ll_searchByName.setVisibility(View.GONE);
                rvAccommodation.setVisibility(View.VISIBLE);
                if (accommodationAdapter != null) {
                    accommodationAdapter.clear();
                }
                // Collapses an open filter panel through its button so the arrows rotate back too.
                if (ll_typesOfAccommodationFilter.isShown()) ll_typesOfAccommodationFilterButton.performClick();

                TripActions.PlaceSearchConfig searchConfig = new TripActions.PlaceSearchConfig();
                // Only the DEFAULT nearby search receives this config; the text search does not.
                searchConfig.setType("lodging");
                SearchResultsCallback resultsCallBack = new SearchResultsCallback(this);
                switch (searchMode) {
                    case DEFAULT:
                        // Keywords for the checked types, e.g. Hotels and Motels give ["hotel",
                        // "motel"]. With all types checked the list stays empty and is passed as
                        // is.
                        List<String> filteredList = new ArrayList<>();
                        if (!cbAllTypes.isChecked()) {
                            if (cbApartments.isChecked()) filteredList.add("apartment");
                            if (cbBB.isChecked()) filteredList.add("bed breakfast");
                            if (cbCampsites.isChecked()) filteredList.add("campground");
                            if (cbHotels.isChecked()) filteredList.add("hotel");
                            if (cbMotels.isChecked()) filteredList.add("motel");
                            if (cbVillas.isChecked()) filteredList.add("villa");
                            // No type checked: the panel, just collapsed above, is reopened after
                            // 2000 ms if still closed, a snackbar explains why, and no search is
                            // sent.
                            if (filteredList.isEmpty()) {
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    if (!ll_typesOfAccommodationFilter.isShown())
                                        ll_typesOfAccommodationFilterButton.performClick();
                                }, 2000);

                                SnackbarUtils.showShortSnackbar(getActivity(), "Please select at least one type of accommodation");
                                return;
                            }
                        }
                        // Nearby search with radius 20000 around the search marker, filtered by
                        // the keyword list; results arrive in resultsCallBack.
                        PlacesHelper.PlaceSearch.searchNearbyByName(
                                new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder()
                                        .setLocation(searchMarker.getPosition())
                                        .setRadius(20000)
                                        .build(),
                                null,
                                filteredList,
                                searchConfig,
                                resultsCallBack);
                        break;
                    case BY_NAME:
                        // Text search on the trimmed name within the same radius; the type
                        // checkboxes play no part.
                        PlacesHelper.PlaceSearch.textSearch(
                                new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder()
                                        .setLocation(searchMarker.getPosition())
                                        .setRadius(20000)
                                        .build(),
                                etAccommodation.getText().toString().trim(),
                                resultsCallBack);
                        break;
                }
            }
        });

        // If autoSearch() was called before the view was bound, fire it now
        if (pendingAutoSearch) {
            pendingAutoSearch = false;
            autoSearch();
        }

        addBottomPadding(pendingBottomPadding);

        return rootView;
    }

    /**
     * Receives the results of one search and updates the fragment's views, map and fields directly
     * through the held reference.
     */
    static class SearchResultsCallback implements PlacesHelper.PlaceSearch.SearchCallback {
        final TravelDestinationAccommodationFragment fragment;

        SearchResultsCallback(TravelDestinationAccommodationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReady(List<PlacesHelper.PlaceSearch.PlaceResult> attractions) {

            // Stops before touching any view once the activity is gone.
            if (!AppUtils.isActivityAlive(fragment.getActivity())) {
                return;
            }

            if (attractions != null && !attractions.isEmpty()) {
                // Bounds are built from every result before sorting; order does not change the
                // bounds.
                LatLngBounds.Builder searchResultsBoundsBuilder = new LatLngBounds.Builder();
                for (PlacesHelper.PlaceSearch.PlaceResult attraction : attractions) {
                    searchResultsBoundsBuilder.include(attraction.getLatLng());
                }

                // sort the results
                TripActions.sortByScore(attractions);

                // A new adapter replaces the previous one on every non-empty result.
                fragment.accommodationAdapter = new PlaceListAdapter3(fragment.getActivity(), attractions, fragment.map, null, false, null);
                fragment.rvAccommodation.setAdapter(fragment.accommodationAdapter);

                fragment.map.setOnMarkerClickListener(marker -> {
                    // Only Integer-tagged markers are handled, as 1-based list positions: tag 3
                    // scrolls to item 2. Returning false keeps the map's default marker click
                    // behaviour.
                    if (!(marker.getTag() instanceof Integer)) return false;
                    int index = (int) marker.getTag();
                    fragment.rvAccommodation.smoothScrollToPosition(index - 1);
                    return false;
                });
                // If fitting the camera to the bounds throws, mapLoading stays false and later
                // button clicks still work.
                try {
                    // Fits all results with 48 dp padding converted to pixels; newLatLngBounds
                    // with padding can throw, for example when the map view has no size yet.
                    fragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(searchResultsBoundsBuilder.build(), AppUtils.dpToPx(48)));
                } catch (Exception e) {
                    fragment.mapLoading = false;
                    SnackbarUtils.showShortSnackbar(fragment.getActivity(), "Something went wrong... Try again later");
                }
            } else {
                // The list was cleared when the search started, so only this message is shown.
                fragment.tvNoResults.setVisibility(View.VISIBLE);
                SnackbarUtils.showShortSnackbar(fragment.getActivity(), "No Results");
            }

            fragment.btnSearchAccommodation.setEnabled(true);
            // Set in both branches so the next click takes the reset path.
            fragment.btnSearchAccommodation.setText("New Search");
            if (fragment.ll_searchByName.isShown()) fragment.ll_searchByName.setVisibility(View.GONE);
            // Closes an open filter panel through its button so the arrows stay in step.
            if (fragment.ll_typesOfAccommodationFilter.isShown())
                fragment.ll_typesOfAccommodationFilterButton.performClick();

            fragment.ll_progressAccommodation.setVisibility(View.GONE);
        }

        /**
         * Leaves the label unchanged, so the next click repeats the search in the same mode, and
         * leaves the name row hidden; the error text itself is not shown.
         */
        @Override
        public void onFailure(String error) {
            SnackbarUtils.showShortSnackbar(fragment.getActivity(), "Failed to search accommodation");
            fragment.btnSearchAccommodation.setEnabled(true);
            fragment.ivSearchAccommodation.setEnabled(fragment.etAccommodation.getText().toString().trim().length() > 1);
            fragment.ll_progressAccommodation.setVisibility(View.GONE);
        }
    }

}
