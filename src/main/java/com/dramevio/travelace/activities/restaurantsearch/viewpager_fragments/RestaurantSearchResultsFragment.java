/*
 * Shows the results of a nearby restaurant search on a map and in a horizontal list, and lets the
 * user sort them, change the map style, or pick places to return to the calling activity. search()
 * clears the previous state through resetForSearch and starts a SearchTask. That task passes the
 * search results through collectPlaces, which widens a shared LatLngBounds.Builder, and then hands
 * the collected list to showResults on the UI thread. showResults builds a new adapter, updates
 * the count and average rating, and moves the camera to the bounds. The map arrives asynchronously
 * in onMapReady, so map may be null before then.
 */
package com.dramevio.travelace.activities.restaurantsearch.viewpager_fragments;

import static android.app.Activity.RESULT_OK;

import app.travel.PrefsUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.restaurantsearch.RestaurantSearchActivity;
import com.dramevio.travelace.business.adapters.PlaceDetailsListItemAdapter;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.AnalyticsTracker;
import utils.PlaceUtils;
import app.util.TripActions;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import constants.Constants;

import m3.UriCache;

import dialogs.ListChoiceUtils;

import q2.ImagePreloader;

import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;

public class RestaurantSearchResultsFragment extends Fragment {

    @BindView(R.id.cvPb)
    CardView cvPb;

    @BindView(R.id.ll_mapContainer)
    LinearLayout ll_mapContainer;

    @BindView(R.id.btnChangeTerrainStyle)
    ImageButton btnChangeTerrainStyle;

    @BindView(R.id.rvSearchResults)
    RecyclerView rvSearchResults;

    @BindView(R.id.cvNoResults)
    CardView cvNoResults;

    @BindView(R.id.tvNumResults)
    TextView tvNumResults;

    @BindView(R.id.tvOverallRating)
    TextView tvOverallRating;

    @BindView(R.id.tvSortBy)
    TextView tvSortBy;

    @BindView(R.id.tvReset)
    TextView tvReset;

    @BindView(R.id.btnSaveSearch)
    Button btnSaveSearch;

    @BindView(R.id.btnShareSearch)
    Button btnShareSearch;

    private com.google.android.gms.maps.GoogleMap map;
    private SupportMapFragment mapFragment;
    /**
     * Holds the selected map type. onTerrainSelected stores the dialog index here, 0 to 3 in the
     * order Normal, Hybrid, Satellite, Terrain, and the activity reads or replaces it through
     * getMapType and setMapType.
     */
    private int mapType = PrefsUtils.getMapType();
    /**
     * Read once when the fragment instance is created, where 0 means Distance and 1 means Rating.
     * onSortSelected saves later choices under the same key but leaves this field unchanged, so
     * adapters built by this instance keep the initial order flag.
     */
    private final int sortBy = PrefsUtils.getInt("place_search_sort_by", 0);
    /**
     * Replaced every time a new adapter is created, and the old one is first removed from
     * rvSearchResults, so only one preloader listens to scrolling at a time.
     */
    private ImagePreloader<Uri> scrollListener;
    private UriCache<Uri> uriCache;
    private PlaceDetailsListItemAdapter adapter;
    /**
     * cancelled is cleared at the end of resetForSearch and checked by collectPlaces. searched is
     * false while a search runs or after clearResults, and becomes true once showResults handles a
     * non-null list.
     */
    private boolean cancelled, searched;
    /**
     * Places the user added with the second choice of the place dialog. They persist across
     * searches and are returned together with the final pick in handleListChoice.
     */
    private final List<PlaceResult> selectedPlaces = new ArrayList<>();

    /**
     * Given to adapters only when the activity is selecting places, so a pick on an item reaches
     * addPlaceToList.
     */
    private final PlaceDetailsListItemAdapter.OnPlaceSelectedListener placeListener = this::addPlaceToList;

    /**
     * Prepares the screen for a new search at location: it disables reset, shows the progress
     * card, clears old results and map content, and creates an adapter if none exists yet. An
     * adapter made here has an empty list and no location; showResults replaces it once results
     * arrive.
     */
    private void resetForSearch(@NonNull final LatLng location) {
        tvReset.setEnabled(false);
        cvPb.setVisibility(View.VISIBLE);
        searched = false;
        /* move camera to the search location */
        if (map != null && isMapShown()) {
            // Zooms to level 10 around the search point. The search-location marker is added only
            // when the animation finishes, and a cancelled animation adds none.
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 10f), new com.google.android.gms.maps.GoogleMap.CancelableCallback() {

                @Override
                public void onFinish() {
                    AnalyticsTracker.addMarker(map, location, "Search Location", true);
                }

                @Override
                public void onCancel() {
                }

            });
        }

        // reset results
        if (adapter != null)
            adapter.clear();
        else {
            // When the activity is not selecting places, the adapter gets a null listener.
            PlaceDetailsListItemAdapter.OnPlaceSelectedListener listener = getSearchActivity().isSelectingPlaces() ? placeListener : null;
            adapter = new PlaceDetailsListItemAdapter(getActivity(), getSearchActivity().getRequestManager(), uriCache, new ArrayList<>(), true, PlaceDetailsListItemAdapter.PrimaryAction.ACTION_BUTTON, getSearchQuery(), PlaceDetailsListItemAdapter.SecondaryAction.VIEW_PLACE_DETAILS, null, map, ((RestaurantSearchActivity) getActivity()).getDistanceUnit(), sortBy == 0, listener);
            if (scrollListener != null)
                rvSearchResults.removeOnScrollListener(scrollListener);
            scrollListener = new ImagePreloader<>(getSearchActivity().getRequestManager(), adapter, uriCache, 10);
            rvSearchResults.addOnScrollListener(scrollListener);
        }
        cvNoResults.setVisibility(View.GONE);
        // Removes the markers and shapes left from the previous search.
        if (map != null)
            map.clear();
        cancelled = false;
    }

    private RestaurantSearchActivity getSearchActivity() {
        return (RestaurantSearchActivity) getActivity();
    }

    /**
     * Fits the camera to every collected place, leaving a margin of 12% of the map width. For a
     * 1080 px wide map that is (int)(1080 * 0.12) = 129 px, and the screen width is used instead
     * when the map fragment has no view yet. LatLngBounds.Builder.build throws when no point was
     * included, so showResults posts this only for a non-empty list whose places collectPlaces
     * already added to the builder. The list scrolls back to its first item whether or not the map
     * is shown.
     */
    private void moveCameraToBounds(@NonNull LatLngBounds.Builder bounds) {
        if (isMapShown()) {
            int width = mapFragment.getView() == null ? getResources().getDisplayMetrics().widthPixels : mapFragment.getView().getWidth();
            int padding = (int) (width * 0.12f); // padding of 12% of the map width
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds.build(), padding));
        }
        rvSearchResults.scrollToPosition(0);
    }

    /**
     * called whenever a marker is selected on the map
     * marker tags are expected to be the 1-based position of the place in the list
     */
    private boolean onMarkerSelected(@NonNull com.google.android.gms.maps.model.Marker marker) {
        // Markers without an Integer tag are ignored. For a tag of 3 the value 2 is passed on,
        // turning the 1-based tag into a 0-based index. Returning false in both cases keeps the
        // map's default marker-click behaviour.
        if (!(marker.getTag() instanceof Integer))
            return false;
        int pos = (Integer) marker.getTag();
        rvSearchResults.C1(pos - 1);
        return false;
    }

    /**
     * Applies the stored map type and pads the top of the map by the status-bar margin dimension,
     * which also moves the map's own controls down. It then registers the marker listener.
     */
    private void onMapReady(@NonNull com.google.android.gms.maps.GoogleMap googleMap) {
        map = googleMap;
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.setBuildingsEnabled(true);
        googleMap.setMapType(mapType);
        googleMap.setPadding(0, getResources().getDimensionPixelSize(R.dimen.materialize_statusbar_8dp_margin), 0, 0);

        // googleMap.setMyLocationEnabled(true) is only reached when fine location permission is already granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            googleMap.setMyLocationEnabled(true);
        googleMap.setOnMarkerClickListener(this::onMarkerSelected);
    }

    /**
     * Called through the adapter's selection listener. It stops if the activity is gone; otherwise
     * it asks the user what to do with the place and passes the chosen index to handleListChoice.
     */
    private void addPlaceToList(@NonNull final PlaceResult place) {
        final RestaurantSearchActivity activity = getSearchActivity();

        if (!AppUtils.isActivityAlive(activity))
            return;

        ListChoiceUtils.showPlaceChoiceDialog(getContext(), activity.getSearchQuery(), index -> handleListChoice(place, activity, index));
    }

    /**
     * Index 0 finishes the activity with a result. If nothing was added before, it returns just
     * this place under foodOutletDetails; otherwise it appends this place and returns the whole
     * list under foodOutletDetailsList. For example, adding A with choice 1 and then picking B
     * with choice 0 returns [A, B]. Index 1 only appends and confirms, and any other index does
     * nothing.
     */
    private void handleListChoice(final PlaceResult place, final RestaurantSearchActivity activity, final int index) {

        switch (index) {

            case 0:
                final Intent resultIntent = new Intent();

                if (selectedPlaces.size() == 0)
                    resultIntent.putExtra("foodOutletDetails", place);
                else {
                    selectedPlaces.add(place);
                    // The cast holds because selectedPlaces is created as an ArrayList.
                    resultIntent.putParcelableArrayListExtra("foodOutletDetailsList", (ArrayList<? extends Parcelable>) selectedPlaces);
                }

                activity.setResult(RESULT_OK, resultIntent);
                activity.finish();
                break;

            case 1:
                selectedPlaces.add(place);
                SnackbarUtils.showShortSnackbar(getSearchActivity(), "Place added to list");
                break;

        }

    }

    /**
     * which is the position in the options array of showTerrainDialog, and
     * Constants.MapTypes.TYPES turns it into the value the map expects, so that array must follow
     * the same order. map is non-null here because showTerrainDialog returns before building the
     * dialog when it is null.
     */
    private void onTerrainSelected(@Nullable final DialogInterface dialog, int which) {
        mapType = which;
        map.setMapType(Constants.MapTypes.TYPES[which]);
    }

    private void showTerrainDialog(@SuppressWarnings("unused") View v) {
        if (map == null)
            return;

        final CharSequence[] options = {"Normal", "Hybrid", "Satellite", "Terrain"};

        final AlertDialog.Builder choicesDialogBuilder = new AlertDialog.Builder(getContext());
        choicesDialogBuilder.setTitle("Pick a terrain style");
        choicesDialogBuilder.setItems(options, this::onTerrainSelected);

        choicesDialogBuilder.show();
    }

    /**
     * Stores the picked index on the tag view so the next dialog opens with it preselected. It
     * then re-sorts the current adapter (0 by distance, 1 by rating), persists the choice and
     * updates the label.
     */
    private boolean onSortSelected(@NonNull View tag, String[] sorts, @Nullable MaterialDialog act, @Nullable View view, int pos, @Nullable CharSequence text) {
        tag.setTag(pos);
        switch (pos) {
            case 0:
                if (adapter != null)
                    adapter.sortByDistance();
                break;

            case 1:
                if (adapter != null)
                    adapter.sortByRating();
                break;

        }

        PrefsUtils.saveInt("place_search_sort_by", pos);
        tvSortBy.setText(Html.fromHtml("Sort By: <b>" + sorts[pos] + "</b>"));

        return true;
    }

    /**
     * The preselected index is read back from the tag set in onCreateView or onSortSelected, so
     * that tag must always hold an Integer.
     */
    private void showSortDialog(final String[] sorts, @NonNull final View tag) {
        AlertHelper.showListDialog(getContext(), "Sort By", "Choose by which attribute you would like to sort places", sorts, (Integer) tag.getTag(), (act, view, pos, name) -> onSortSelected(tag, sorts, act, view, pos, name));
    }

    /**
     * Reset, save and share all defer to the activity and do nothing once it is gone.
     */
    private void onResetClicked(@SuppressWarnings("unused") View v) {
        if (!AppUtils.isActivityAlive(getActivity()))
            return;
        ((RestaurantSearchActivity) getActivity()).resetSearch();
    }

    private void onSaveClicked(@SuppressWarnings("unused") View v) {
        if (!AppUtils.isActivityAlive(getActivity()))
            return;
        ((RestaurantSearchActivity) getActivity()).saveSearch();
    }

    private void onShareClicked(@SuppressWarnings("unused") View v) {
        if (!AppUtils.isActivityAlive(getActivity()))
            return;
        ((RestaurantSearchActivity) getActivity()).shareSearch();
    }

    /**
     * The inflated layout must hold a SupportMapFragment with id mapFragment. The map is delivered
     * later to onMapReady.
     */
    private void initMap() {
        /* map */
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(this::onMapReady);
    }

    @NonNull
    final List<PlaceResult> collectPlaces(final List<PlaceResult> results, @NonNull final LatLngBounds.Builder bounds, @NonNull final ResultCallback callback) {
        List<PlaceResult> res = new ArrayList<>();

        if (!AppUtils.isActivityAlive(getActivity()) || cancelled) {
            callback.onResult(false);
            return res;
        }

        if (results != null && results.size() > 0) {
            PlaceUtils.preparePlaces(results);
            for (PlaceResult place : results)
                bounds.include(place.getLatLng());
            res.addAll(results);
        }

        return res;
    }

    /**
     * Keeps the first place with each id and removes later ones in place. j steps back after a
     * removal because the next element shifts into index j. With ids A, B, A, A, the pass at i = 0
     * removes index 2 twice, leaving A, B.
     */
    private void removeDuplicates(@NonNull final List<PlaceResult> results) {
        for (int i = 0; i < results.size(); i++) {
            String id = results.get(i).getId();
            for (int j = i + 1; j < results.size(); j++) {
                if (results.get(j).getId().equals(id)) {
                    results.remove(j);
                    j--;
                }
            }
        }
    }

    /**
     * A null list, which SearchTask passes when the activity was already gone, returns early and
     * leaves the progress card shown and reset disabled. An empty list shows the no-results card
     * and zeroes the count and average. Otherwise duplicates are removed first, so the count and
     * average cover unique places only, and a new adapter over the list replaces the old one.
     */
    final void showResults(final List<PlaceResult> results, @NonNull final LatLng location, @NonNull final LatLngBounds.Builder bounds) {
        final FragmentActivity activity = getActivity();
        if (!AppUtils.isActivityAlive(activity) || results == null)
            return;
        searched = true;
        if (results.size() == 0) {
            cvNoResults.setVisibility(View.VISIBLE);

            // adapter exists here because search() runs resetForSearch, which creates one, before
            // starting the task.
            adapter.clear();
            resultCount = 0;
            averageRating = 0;
            tvNumResults.setText("No Results");
            tvOverallRating.setVisibility(View.GONE);
        } else {
            removeDuplicates(results);

            // new Handler() binds to the calling thread's looper, which is the UI thread because
            // onPostExecute calls this method.
            new Handler().postDelayed(() -> moveCameraToBounds(bounds), 800);

            double totalRating = 0;
            int numRated = 0;
            for (PlaceResult p : results)
                if (p.hasRating()) {
                    totalRating += p.getRating();
                    numRated++;
                }
            // Only rated places count. Ratings 4.0 and 4.5 plus one unrated place give 8.5 / 2 =
            // 4.25, which the pattern 0.## prints as 4.25. An average of 13/3 prints as 4.33, 4.0
            // prints as 4, and no rated place gives 0.
            averageRating = numRated > 0 ? totalRating / numRated : 0;
            resultCount = results.size();
            tvNumResults.setText(resultCount + " Results");

            final String format = "0.##";
            tvOverallRating.setText(new DecimalFormat(format).format(averageRating));
            tvOverallRating.setVisibility(View.VISIBLE);

            // Unlike the adapter from resetForSearch, this one receives the search location. The
            // listener decides whether items can be picked.
            if (getSearchActivity().isSelectingPlaces())
                adapter = new PlaceDetailsListItemAdapter(getActivity(), getSearchActivity().getRequestManager(), uriCache, results, true, PlaceDetailsListItemAdapter.PrimaryAction.ACTION_BUTTON, getSearchQuery(), PlaceDetailsListItemAdapter.SecondaryAction.VIEW_PLACE_DETAILS, location, map, ((RestaurantSearchActivity) activity).getDistanceUnit(), sortBy == 0, placeListener);
            else
                adapter = new PlaceDetailsListItemAdapter(getActivity(), getSearchActivity().getRequestManager(), uriCache, results, true, PlaceDetailsListItemAdapter.PrimaryAction.ACTION_BUTTON, getSearchQuery(), PlaceDetailsListItemAdapter.SecondaryAction.VIEW_PLACE_DETAILS, location, map, ((RestaurantSearchActivity) activity).getDistanceUnit(), sortBy == 0, null);
            if (scrollListener != null)
                rvSearchResults.removeOnScrollListener(scrollListener);
            scrollListener = new ImagePreloader<>(getSearchActivity().getRequestManager(), adapter, uriCache, 10);
            rvSearchResults.addOnScrollListener(scrollListener);
            rvSearchResults.setAdapter(adapter);
            AnalyticsTracker.addMarker(map, location, "Search Location", true);
        }

        // Counted once for each non-null list handled, including searches with no results.
        final int usageCount = PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0) + 1;
        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", usageCount);

        tvReset.setEnabled(true);

        cvPb.setVisibility(View.GONE);
    }

    /**
     * Returns null when the activity is gone.
     */
    private String getSearchQuery() {
        final RestaurantSearchActivity activity = (RestaurantSearchActivity) getActivity();
        return AppUtils.isActivityAlive(activity) ? activity.getSearchQuery() : null;
    }

    /**
     * Read by the activity after showResults. Both are 0 before the first results and after an
     * empty result.
     */
    private double averageRating;
    private int resultCount = 0;

    public double getAverageRating() {
        return averageRating;
    }

    public int getResultCount() {
        return resultCount;
    }

    /**
     * false means a search stopped without results: the activity was gone, the search was
     * cancelled, or the API failed. SearchTask calls onResult(true) after showResults only when
     * the search ran and its API call reported no failure.
     */
    public interface ResultCallback {

        void onResult(boolean finished);

    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change what
     * handleListChoice returns.
     */
    public List<PlaceResult> getSelectedPlaces() {
        return selectedPlaces;
    }

    /**
     * View.isShown is true only when the container and all its ancestors are visible, so a hidden
     * map skips camera moves.
     */
    public boolean isMapShown() {
        return ll_mapContainer.isShown();
    }

    public boolean isSearched() {
        return searched;
    }

    /**
     * radius is handed to SearchTask as its count argument. Results arrive later through
     * showResults.
     */
    public void search(final List<String> types, final PlaceUtils.PlaceCache cache, @NonNull final LatLng placeLocation, final int radius, final ResultCallback callback) {
        resetForSearch(placeLocation);
        new SearchTask(this, placeLocation, radius, types, cache, callback).execute();
    }

    /**
     * Unlike resetForSearch, this leaves the progress card, the no-results card and the selected
     * places as they are.
     */
    public void clearResults() {
        searched = false;
        if (adapter != null)
            adapter.clear();
        if (map != null)
            map.clear();
        tvNumResults.setText("");
        tvOverallRating.setVisibility(View.GONE);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * Does nothing before the views are bound.
     */
    public void setSaveButtonEnabled(boolean enabled) {
        if (btnSaveSearch != null)
            btnSaveSearch.setEnabled(enabled);
    }

    public void setShareButtonEnabled(boolean enabled) {
        btnShareSearch.setEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_place_search_results, container, false);

        // Binding must come first, since every later step here uses the bound fields.
        ButterKnife.bind(this, v);
        GroupUtils.styleViews(v);

        /* initialize map */
        initMap();

        btnChangeTerrainStyle.setOnClickListener(this::showTerrainDialog);

        final String[] sorts = {"Distance", "Rating"};
        // The tag carries the current sort index for showSortDialog. A stored preference other
        // than 0 or 1 makes sorts[sortBy] throw.
        tvSortBy.setTag(sortBy);
        tvSortBy.setText(Html.fromHtml("Sort By: <b>" + sorts[sortBy] + "</b>"));
        tvSortBy.setOnClickListener(view -> showSortDialog(sorts, view));

        tvReset.setOnClickListener(this::onResetClicked);

        rvSearchResults.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSearchResults.setHasFixedSize(true);
        rvSearchResults.setItemViewCacheSize(10);
        rvSearchResults.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvSearchResults.setDrawingCacheEnabled(true);
        // Created here, before any search, because resetForSearch and showResults pass it to every
        // adapter and preloader.
        uriCache = new UriCache<>();
        new androidx.recyclerview.widget.p_2().b(rvSearchResults); // snap to items while scrolling

        btnSaveSearch.setOnClickListener(this::onSaveClicked);

        btnShareSearch.setOnClickListener(this::onShareClicked);

        return v;
    }

}
