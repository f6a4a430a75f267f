/*
 * Shows nearby restaurant search results as a horizontal, snapping card list beside a Google map.
 * A host RestaurantSearchActivity calls search(), which resets the views through startSearch and
 * asks PlaceSearch for places. collectResults then sorts the places and grows a bounds box, and
 * showResults fills the list, summary texts and markers on the UI thread before the caller's
 * ResultCallback hears the outcome. The map arrives asynchronously from setupMap, so most uses
 * check map first. When the activity wants a place returned, card picks go through onOutletPicked,
 * which either finishes the activity or collects the place in selectedOutlets.
 */
package app.search.ui;

import app.adapters.PlaceListAdapter2;

import app.database.TravelDbHelper;

import app.dialog.PlaceSearchHelper;

import app.imagery.PlacesHelper.PlaceSearch;

import app.travel.PrefsUtils;

import app.ui.binding.FragmentPlaceSearchBinding;

import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.SnackbarUtils;
import app.util.TripActions;

import app.util.AnalyticsTracker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.restaurantsearch.RestaurantSearchActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.logging.Logger;

public class PlaceSearchFragment extends Fragment {

    /**
     * Replaced by a new adapter for every non-empty result set; startSearch and clearResults only
     * empty the current one.
     */
    private PlaceListAdapter2 resultsAdapter;
    private SupportMapFragment mapFragment;
    /**
     * Null until setupMap's getMapAsync callback runs.
     */
    private GoogleMap map;


    /**
     * Checked by collectResults and search's onReady before results are used; startSearch resets
     * it to false.
     */
    private boolean cancelled;

    /**
     * Map type read from preferences when the fragment is constructed and applied once the map is
     * ready; the terrain dialog and setTerrainType overwrite it.
     */
    private int terrainType = PrefsUtils.getMapType();

    /**
     * Stored sort choice, 0 for Distance or 1 for Rating, read once at construction; it indexes
     * sortOptions in onCreateView, so only those two values work.
     */
    private final int sortBy = PrefsUtils.getInt("place_search_sort_by", 0);

    /**
     * Set by showResults as soon as a non-null list arrives, before the posted UI update runs;
     * cleared by startSearch and clearResults.
     */
    private boolean resultsReady = false;

    /**
     * Summary values shown in the header and exposed through getters; both are zero after an empty
     * result.
     */
    private int resultCount = 0;
    private double averageRating = 0;


    FragmentPlaceSearchBinding binding;

    /**
     * Called from the search callback, so every view change is posted with runOnUiThread; a dead
     * activity or a null list returns without touching the views.
     */
    private void showResults(List<PlaceSearch.PlaceResult> places, LatLng latLng, LatLngBounds.Builder bounds) {
        Activity activity = getActivity();
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        if (places == null) {
            return;
        }
        Logger.debug("onReady: %s", places.size());
        resultsReady = true;
        activity.runOnUiThread(() -> {
            if (places.isEmpty()) {
                binding.emptyView.setVisibility(View.VISIBLE);
                resultsAdapter.clearItems();
                resultCount = 0;
                averageRating = 0;
                binding.resultCountText.setText("No Results");
                binding.averageRatingText.setVisibility(View.GONE);
            } else {
                // Deduplicates in place before counting, so resultCount and the average see each
                // place ID once.
                removeDuplicates(places);

                /* Fit camera to bounds of all markers and scroll list to starting position */
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Runs 800 ms later on the main looper; bounds holds at least one point here
                    // because collectResults included every place of this non-empty list, and
                    // LatLngBounds.Builder.build() throws when no point was added.
                    if (isMapShown()) {
                        // Padding is 12% of the map width, falling back to the screen width when
                        // the map view doesn't exist yet; a 1080 px width gives (int) 129.6 = 129
                        // px.
                        final int screenWidth = mapFragment.getView() == null ? getResources().getDisplayMetrics().widthPixels : mapFragment.getView().getWidth();
                        final int mapViewPadding = (int) (screenWidth * 0.12f);

                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), mapViewPadding));
                    }
                    binding.placeList.scrollTo(0, 0);
                }, 800);

                double totalRating = 0;
                int totalRatingCount = 0;
                for (PlaceSearch.PlaceResult place : places) {
                    if (place.hasRating()) {
                        totalRating += place.getRating();
                        totalRatingCount++;
                    }
                }
                // Averages only places that have a rating; ratings 4, 5 and 4 plus one unrated
                // place give 13 / 3, which the 0.## pattern shows as 4.33, while 4.0 shows as 4.
                averageRating = totalRatingCount == 0 ? 0 : totalRating / totalRatingCount;
                resultCount = places.size();
                binding.resultCountText.setText(String.format("%s Results", resultCount));
                binding.averageRatingText.setText(new DecimalFormat("0.##").format(averageRating));
                binding.averageRatingText.setVisibility(View.VISIBLE);

                // The listener is set only when the activity asks for a selected place to be
                // returned; otherwise the adapter receives null.
                PlaceListAdapter2.PlaceSelectListener placeSelectedListener = null;

                if (getSearchActivity().isReturnSelectedPlace()) {
                    placeSelectedListener = onOutletPicked;
                }

                // sortBy == 0 tells the adapter whether the stored sort choice is Distance.
                resultsAdapter = new PlaceListAdapter2(
                        getActivity(),
                        places,
                        true,
                        PlaceListAdapter2.SaveMode.ACTION_BUTTON,
                        getQuery(),
                        PlaceListAdapter2.ViewMode.VIEW_PLACE_DETAILS,
                        latLng, map,
                        ((RestaurantSearchActivity) activity).getTravelMode(),
                        sortBy == 0,
                        placeSelectedListener
                );
                binding.placeList.setAdapter(resultsAdapter);

                AnalyticsTracker.addMarker(map, latLng, "Search Location", true);
            }

            // Counts every delivered result set, empty ones included, in the quick search usage
            // preference.
            PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0) + 1);
            // Re-enables the filter button and hides the loading view that startSearch turned on.
            binding.filterButton.setEnabled(true);
            binding.loadingView.setVisibility(View.GONE);
        });
    }

    /**
     * Returns the activity's action button text, or null once the activity is gone; the adapters
     * receive it as their query.
     */
    private String getQuery() {
        RestaurantSearchActivity activity = (RestaurantSearchActivity) getActivity();
        if (!AppUtils.isActivityAlive(activity)) {
            return null;
        }
        return activity.getActionButtonText();
    }


    /**
     * Resets the views for a new search; search() calls it before sending the request.
     */
    private void startSearch(LatLng latLng) {
        binding.filterButton.setEnabled(false);
        binding.loadingView.setVisibility(View.VISIBLE);
        resultsReady = false;

        // map.clear() below runs before this animation finishes, so the search marker added in
        // onFinish is not wiped by it.
        if (map != null && isMapShown()) {
            /* Move to search location */
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10), new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    AnalyticsTracker.addMarker(map, latLng, "Search Location", true);
                }

                @Override
                public void onCancel() {

                }
            });
        }

        // An existing adapter is emptied; on the first search a fresh empty one is built with no
        // search location.
        if (resultsAdapter != null) {
            resultsAdapter.clearItems();
        } else {
            PlaceListAdapter2.PlaceSelectListener placeSelectedListener = null;

            if (getSearchActivity().isReturnSelectedPlace()) {
                placeSelectedListener = onOutletPicked;
            }

            resultsAdapter = new PlaceListAdapter2(
                    getActivity(),
                    new ArrayList<>(),
                    true,
                    PlaceListAdapter2.SaveMode.ACTION_BUTTON,
                    getQuery(),
                    PlaceListAdapter2.ViewMode.VIEW_PLACE_DETAILS,
                    null,
                    map,
                    ((RestaurantSearchActivity) getActivity()).getTravelMode(),
                    sortBy == 0,
                    placeSelectedListener
            );
        }

        binding.emptyView.setVisibility(View.GONE);


        if (map != null) {
            map.clear();
        }

        // Re-arms result delivery, which collectResults and onReady check.
        cancelled = false;
    }

    /**
     * Shows a confirm sheet for the picked place: choice 0 finishes the activity with RESULT_OK,
     * choice 1 keeps collecting, and any other choice does nothing.
     */
    private final PlaceListAdapter2.PlaceSelectListener onOutletPicked = place -> {
        RestaurantSearchActivity activity = getSearchActivity();
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        PlaceSearchHelper.showConfirmSheet(getContext(), activity.getActionButtonText(), selection -> {
            switch (selection) {
                case 0: {
                    Intent data = new Intent();
                    // With nothing collected yet, only this place goes back under
                    // foodOutletDetails; otherwise it joins the collected ones and the whole list
                    // goes back under foodOutletDetailsList. The this. qualifier is required
                    // because selectedOutlets is declared further down, and a simple-name forward
                    // reference inside a field initializer does not compile.
                    if (this.selectedOutlets.isEmpty()) {
                        data.putExtra("foodOutletDetails", place);
                    } else {
                        this.selectedOutlets.add(place);
                        // The cast holds because selectedOutlets is the final ArrayList created at
                        // its declaration.
                        data.putParcelableArrayListExtra("foodOutletDetailsList", (ArrayList<PlaceSearch.PlaceResult>) this.selectedOutlets);
                    }
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                    break;
                }
                case 1: {
                    this.selectedOutlets.add(place);
                    SnackbarUtils.showShortSnackbar(getSearchActivity(), "Place added to list");
                    break;
                }
            }
        });
    };

    private void setupMap() {
        // Expects the layout to hold a SupportMapFragment under R.id.map in this fragment's child
        // manager.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(googleMap -> {
            map = googleMap;
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setCompassEnabled(true);
            map.setBuildingsEnabled(true);

            map.setMapType(terrainType);
            // Top padding equal to the search bar height keeps the map's controls and camera fits
            // clear of the bar.
            map.setPadding(0, getResources().getDimensionPixelSize(R.dimen.search_bar_height), 0, 0);
            // setMyLocationEnabled throws SecurityException without location permission, so it is
            // turned on only when fine location is granted.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }

            // A marker with an Integer tag scrolls the list to the tag minus one, so a tag of 1
            // shows position 0; returning false keeps the map's default marker handling.
            map.setOnMarkerClickListener(marker -> {
                if (!(marker.getTag() instanceof Integer)) {
                    return false;
                }
                int index = (Integer) marker.getTag();
                binding.placeList.scrollToPosition(index - 1);
                return false;
            });
        });
    }

    /**
     * Sorts the places by score in place, extends bounds with each location and returns them in a
     * new list. When the activity is gone or the search was cancelled, it reports false to
     * callback and returns an empty list; a null or empty input also yields an empty list.
     */
    private List<PlaceSearch.PlaceResult> collectResults(
            List<PlaceSearch.PlaceResult> places,
            LatLngBounds.Builder bounds, ResultCallback callback
    ) {
        List<PlaceSearch.PlaceResult> output = new ArrayList<>();
        final Activity activity = getActivity();
        if (!AppUtils.isActivityAlive(activity) || cancelled) {
            callback.onResult(false);
            return output;
        }

        if (places != null && !places.isEmpty()) {
            TripActions.sortByScore(places);

            for (PlaceSearch.PlaceResult place : places) {
                bounds.include(place.getLocation());
            }

            output.addAll(places);
        }
        return output;
    }

    /**
     * Keeps the first occurrence of each ID and removes later ones in place; after a removal
     * compareIndex steps back so the element shifted into that slot is checked too, e.g. IDs A, B,
     * A, A become A, B. IDs must be non-null because equals is called on them.
     */
    private void removeDuplicates(List<PlaceSearch.PlaceResult> results) {
        for (int resultIndex = 0; resultIndex < results.size(); resultIndex++) {
            String resultID = results.get(resultIndex).getId();

            for (int compareIndex = resultIndex + 1; compareIndex < results.size(); compareIndex++) {
                String compareID = results.get(compareIndex).getId();
                if (compareID.equals(resultID)) {
                    results.remove(compareIndex);
                    compareIndex--;
                }
            }
        }
    }

    /**
     * Receives true once results are shown, and false on failure or when the search no longer
     * applies.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    public PlaceSearchFragment() {
        // Required empty public constructor
    }

    public int getTerrainType() {
        return terrainType;
    }

    public int getResultCount() {
        return resultCount;
    }

    public double getAverageRating() {
        return averageRating;
    }

    private final List<PlaceSearch.PlaceResult> selectedOutlets = new ArrayList<>();

    public List<PlaceSearch.PlaceResult> getSelectedOutlets() {
        return selectedOutlets;
    }

    /**
     * isShown is true only while resultsContainer and all its ancestors are visible and attached,
     * so camera moves are skipped while the results area is hidden.
     */
    public boolean isMapShown() {
        return binding.resultsContainer.isShown();
    }

    public boolean hasResults() {
        return resultsReady;
    }

    /**
     * Resets the views, asks PlaceSearch for restaurants within range of latLng, and reports the
     * outcome through callback.
     */
    public void search(
            List<String> locations,
            TripActions.PlaceSearchConfig config,
            LatLng latLng,
            int range,
            ResultCallback callback
    ) {
        startSearch(latLng);
        PlaceSearch.SearchOptions options = new PlaceSearch.SearchOptions.PlaceSearchRequestBuilder()
                .setLocation(latLng)
                .setRadius(range)
                .build();
        List<PlaceSearch.PlaceResult> results = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        PlaceSearch.searchNearbyByName(options, "restaurant", locations, config, new PlaceSearch.SearchCallback() {
            @Override
            public void onReady(List<PlaceSearch.PlaceResult> places) {
                // Liveness is read before collectResults, which itself reports false when the
                // search no longer applies; returning here keeps callback from also hearing true.
                boolean active = AppUtils.isActivityAlive(getActivity()) && !cancelled;
                results.addAll(collectResults(places, bounds, callback));
                if (!active) {
                    return;
                }
                showResults(places, latLng, bounds);
                callback.onResult(true);
            }

            @Override
            public void onFailure(String reason) {
                callback.onResult(false);
            }
        });
    }

    /**
     * Empties the list, the markers and the header texts, but leaves resultCount and averageRating
     * unchanged.
     */
    public void clearResults() {
        resultsReady = false;
        if (resultsAdapter != null) {
            resultsAdapter.clearItems();
        }
        if (map != null) {
            map.clear();
        }
        binding.resultCountText.setText("");
        binding.averageRatingText.setVisibility(View.GONE);
    }

    /**
     * Only stores the value; setupMap applies the field when the map becomes ready.
     */
    public void setTerrainType(int mapType) {
        terrainType = mapType;
    }

    public void setZoomInEnabled(boolean enabled) {
        binding.saveButton.setEnabled(enabled);
    }

    public void setZoomOutEnabled(boolean enabled) {
        binding.shareButton.setEnabled(enabled);
    }

    private RestaurantSearchActivity getSearchActivity() {
        return (RestaurantSearchActivity) getActivity();
    }


    /* Lifecycle */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentPlaceSearchBinding.inflate(inflater, container, false);

        setupMap();

        // Ignored until the map is ready, since the choice is applied straight to map.
        binding.mapTypeButton.setOnClickListener(v -> {
            if (map == null) {
                return;
            }
            CharSequence[] items = new CharSequence[]{
                    "Normal",
                    "Hybrid",
                    "Satellite",
                    "Terrain"
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Pick a terrain style");
            // The dialog position indexes SEARCH_TYPE_ORDER, so the item order must match that array.
            builder.setItems(items, (dialog, type) -> {
                terrainType = TravelDbHelper.QuickSearch.SEARCH_TYPE_ORDER[type];
                map.setMapType(terrainType);
            });
            builder.show();
        });

        String[] sortOptions = new String[]{
                "Distance",
                "Rating"
        };

        // The tag holds the current sort choice so the dialog can preselect it; each pick in the
        // dialog updates it.
        binding.sortByButton.setTag(sortBy);
        binding.sortByButton.setText(Html.fromHtml("Sort By: <b>" + sortOptions[sortBy] + "</b>", Html.FROM_HTML_MODE_LEGACY));

        binding.sortByButton.setOnClickListener(v -> {
            AlertHelper.showListDialog(getContext(), "Sort By", "Choose by which attribute you would like to sort places", sortOptions, (Integer) v.getTag(),
                    (dialog, itemView, which, text) -> {
                        v.setTag(which);
                        // Re-sorts any existing adapter right away and saves the pick to the
                        // place_search_sort_by preference.
                        switch (which) {
                            case 0: {
                                // Distance
                                if (resultsAdapter != null) {
                                    resultsAdapter.sortByDistanceAndRefresh();
                                }
                                break;
                            }
                            case 1: {
                                // Rating
                                if (resultsAdapter != null) {
                                    resultsAdapter.sortByStatusAndRefresh();
                                }
                                break;
                            }
                        }
                        PrefsUtils.saveInt("place_search_sort_by", which);
                        binding.sortByButton.setText(Html.fromHtml("Sort By: <b>" + sortOptions[which] + "</b>", Html.FROM_HTML_MODE_LEGACY));
                        return true;
                    });
        });

        // Hands control back to the activity's resetSearch; the button is disabled while a search
        // is loading.
        binding.filterButton.setOnClickListener(v -> {
            if (AppUtils.isActivityAlive(getActivity())) {
                ((RestaurantSearchActivity) getActivity()).resetSearch();
            }
        });

        binding.placeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.placeList.setHasFixedSize(true);
        // Keeps up to 10 off-screen card views ready for reuse while swiping.
        binding.placeList.setItemViewCacheSize(10);
        binding.placeList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.placeList.setDrawingCacheEnabled(true);

        // Makes each fling settle on a single card.
        SnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(binding.placeList);

        // Save and share are delegated to the activity, only while it is alive.
        binding.saveButton.setOnClickListener(v -> {
            if (AppUtils.isActivityAlive(getActivity())) {
                ((RestaurantSearchActivity) getActivity()).showSaveSearchDialog();
            }
        });

        binding.shareButton.setOnClickListener(v -> {
            if (AppUtils.isActivityAlive(getActivity())) {
                ((RestaurantSearchActivity) getActivity()).shareSearch();
            }
        });

        return binding.getRoot();
    }
}
