/*
 * Shows the results of a place search as a horizontal list beside a map and starts the searches
 * themselves. Each public search method calls prepareSearch to reset the list, map and flags, then
 * executes a background task; the task's listeners send every batch through filterResults, which
 * caches the places and widens the task's bounds, and the task ends in showResults, which removes
 * duplicates, computes the count and average rating, builds a new adapter and zooms the map.
 * googleMap stays null until getMapAsync delivers it to configureMap. A tapped place is either
 * returned to the activity or collected in selectedPlaces.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import app.travel.PrefsUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;

import c2.ConfirmDialogAction;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.placesearch.PlaceSearchActivity;
import com.dramevio.travelace.business.adapters.PlaceDetailsListItemAdapter;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.util.AlertHelper;
import app.util.AnalyticsTracker;
import i4.PlaceCache;
import app.util.TripActions;
import app.util.SnackbarUtils;
import app.util.GroupUtils;
import i4.ViewUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import l4.ExpenseData;

import m3.UriCache;

import m4.PlaceListDialogs;

import q2.ImagePreloader;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

import app.imagery.PlacesHelper;

public class PlaceSearchResultsFragment extends Fragment {

    @BindView(R.id.ll_mapContainer)
    LinearLayout ll_mapContainer;
    @BindView(R.id.cv_no_results)
    CardView cvNoResults;
    @BindView(R.id.btn_usepreference) Button btnSaveSearch;
    @BindView(R.id.btn_cancel) Button btnShareSearch;
    @BindView(R.id.cv_pb)
    CardView cvPb;
    @BindView(R.id.btn_change_terrain_style) ImageButton btnChangeTerrainStyle;
    @BindView(R.id.tv_numresults) TextView tvNumResults;
    @BindView(R.id.tv_overallrating)
    TextView tvOverallRating;
    @BindView(R.id.tv_sortby) TextView tvSortBy;
    @BindView(R.id.tv_reset) TextView tvReset;
    @BindView(R.id.rv_search_results) RecyclerView rvSearchResults;

    /**
     * Found in setupMap; zoomToBounds reads its view width and falls back to the screen width
     * while it has no view.
     */
    private SupportMapFragment mapFragment;
    private PlaceDetailsListItemAdapter adapter;
    private GoogleMap googleMap;
    /**
     * Reset to false by prepareSearch; while it is true, filterResults reports false and drops
     * every batch.
     */
    private boolean searchCancelled;
    /**
     * Starts as the map type preference read when the fragment is built; configureMap applies it
     * and the terrain dialog replaces it.
     */
    private int terrainIndex = PrefsUtils.getMapType();
    /**
     * Read once when the fragment is built; a choice in the sort dialog saves the preference and
     * the view tag but leaves this field, whereas showResults reads the preference again.
     */
    private final int sortMode = PrefsUtils.getInt("place_search_sort_by", 0);
    /**
     * True once showResults has received a non-null list, false again after prepareSearch or
     * clearResults; hasResults returns it.
     */
    private boolean resultsLoaded = false;
    /**
     * Places kept through the add-another choice; the save-and-return choice sends them back
     * together with the chosen place.
     */
    private final List<PlacesHelper.PlaceSearch.PlaceResult> selectedPlaces = new ArrayList<>();


    /**
     * false is reported by the failing listeners of the filtered, keyword and nearby tasks and by
     * filterResults when the activity is gone or the search was cancelled; true comes from a
     * task's onPostExecute.
     */
    public interface SearchCallback {
        void onSearchFinished(boolean success);
    }

    /**
     * The cast requires the host to be a PlaceSearchActivity; any other host makes it throw
     * ClassCastException.
     */
    private PlaceSearchActivity getSearchActivity() {
        return ((PlaceSearchActivity) getActivity());
    }

    /**
     * Puts the screen in its loading state before a task runs: reset is disabled, the progress
     * card shown, the loaded flag and list cleared, and searchCancelled reset so filterResults
     * accepts the new batches.
     */
    private void prepareSearch(final LatLng center) {
        tvReset.setEnabled(false);
        cvPb.setVisibility(View.VISIBLE);
        resultsLoaded = false;

        // The camera moves to zoom level 10 on the search point and the marker is added only when
        // the animation finishes; a cancelled animation places no marker here.
        if (googleMap != null && isMapVisible()) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 10),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            AnalyticsTracker.addMarker(googleMap, center, "Search Location", true);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        // A first search creates an adapter with an empty list and no search location, which is
        // not set on the list here; showResults later replaces it with one built around the real
        // results.
        if (adapter != null) {
            adapter.clearItems();
        } else {
            PlaceDetailsListItemAdapter.OnPlaceSelectedListener listener =
                    getSearchActivity().isSelectionEnabled() ? placeClickListener : null;
            adapter = new PlaceDetailsListItemAdapter(
                    getActivity(), getSearchActivity().getRequestManager(), uriCache,
                    new ArrayList<>(), true,
                    PlaceDetailsListItemAdapter.PrimaryAction.ACTION_BUTTON, getLocationText(),
                    PlaceDetailsListItemAdapter.SecondaryAction.VIEW_PLACE_DETAILS, null,
                    googleMap, ((PlaceSearchActivity) getActivity()).getTravelInfoProvider(),
                    sortMode == 0, listener);
            // The old preloader is removed before a new one is added so only the listener tied to
            // the current adapter stays on the list.
            if (imagePreloader != null) {
                rvSearchResults.removeOnScrollListener(imagePreloader);
            }

            // Add a custom scroll listener to pre-load the Places' images before they are displayed.
            imagePreloader = new ImagePreloader<>(getSearchActivity().getRequestManager(), adapter,
                    uriCache, 10);
            rvSearchResults.addOnScrollListener(imagePreloader);
        }
        cvNoResults.setVisibility(View.GONE);

        // Clear the map.
        googleMap.clear();
        searchCancelled = false;
    }

    /**
     * Fits the camera to every kept place with padding of 12% of the map view width, for example
     * 129 px for a 1080 px wide view, then scrolls the list back to the start even when the map is
     * hidden.
     */
    private void zoomToBounds(final LatLngBounds.Builder bounds) {
        if (isMapVisible()) {
            int mapViewWidth;
            if (mapFragment.getView() == null) {
                mapViewWidth = getResources().getDisplayMetrics().widthPixels;
            } else {
                mapViewWidth = mapFragment.getView().getWidth();
            }
            // build() needs at least one included point; showResults schedules this only for a
            // non-empty list, and each place in it was added to bounds by filterResults.
            googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(bounds.build(),
                            (int) (mapViewWidth * 0.12f)));
        }

        rvSearchResults.scrollTo(0, 0);
    }

    /**
     * Scrolls the result list to the item of the clicked marker.
     */
    private boolean onMarkerSelected(Marker marker) {
        if (!(marker.getTag() instanceof Integer)) {
            // Do nothing for special markers.
            return false;
        }

        // Integer tags are taken as 1-based positions, so a tag of 3 goes to list index 2.
        int pos = (Integer) marker.getTag();
        rvSearchResults.C1(pos - 1);
        // Returning false leaves the map's default marker click behavior in place.
        return false;
    }

    /**
     * Replaced whenever a new adapter is built; the previous one is removed from the list first.
     */
    private ImagePreloader<Uri> imagePreloader;

    /**
     * Created in onCreateView and shared by every adapter and preloader, so it must exist before
     * the first search.
     */
    private UriCache<Uri> uriCache;

    /**
     * Callback of getMapAsync: stores the map so searches and dialogs can use it, then applies the
     * saved terrain, UI controls and top padding.
     */
    private void configureMap(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.getUiSettings().setCompassEnabled(true);

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.setBuildingsEnabled(true);

        googleMap.setMapType(terrainIndex);
        googleMap.setPadding(0, getResources()
                .getDimensionPixelSize(R.dimen.materialize_statusbar_8dp_margin), 0, 0);
        // Make an explicit permission check before making this API call.
        if (ContextCompat.checkSelfPermission(
                getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            // Enable map's my location icon.
            googleMap.setMyLocationEnabled(true);
        }
        // Call onMarkerSelected when a map item is selected for a closer look.
        googleMap.setOnMarkerClickListener(this::onMarkerSelected);
    }

    /**
     * Opens the chooser for a tapped place unless the activity is gone; the choice is handled in
     * onPlaceChosen with the activity captured here.
     */
    private final PlaceDetailsListItemAdapter.OnPlaceSelectedListener placeClickListener =
            place -> {
        PlaceSearchActivity activity = getSearchActivity();
        if (!ViewUtils2.isActivityValid(activity)) {
            return;
        }
        PlaceListDialogs.showChooser(getContext(), activity.getLocationName(),
                choice -> onPlaceChosen(place, activity, choice));
    };

    /**
     * Choice 0 returns to the caller and finishes the activity, choice 1 stores the place and
     * stays, and any other value does nothing.
     */
    private void onPlaceChosen(PlacesHelper.PlaceSearch.PlaceResult place, PlaceSearchActivity activity,
                               int choice) {
        switch (choice) {
            case 0:
                // Save and return immediately.
                Intent data = new Intent();
                // With nothing stored, only this place is sent under the single key; otherwise it
                // joins the stored ones, so after two add-another picks the list holds three
                // places.
                if (selectedPlaces.size() == 0) {
                    data.putExtra("selectedPlaceDetails", place);
                } else {
                    selectedPlaces.add(place);
                    // The cast holds because selectedPlaces is created as an ArrayList.
                    data.putParcelableArrayListExtra("selectedPlaceDetailsList",
                            (ArrayList<PlacesHelper.PlaceSearch.PlaceResult>) selectedPlaces);
                }
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;

            case 1:
                // Save and add another.
                selectedPlaces.add(place);
                SnackbarUtils.showSnackbar(getSearchActivity(), "Place added to list");
                break;
        }
    }

    /**
     * which is the dialog position. It is turned into a map type through the table and stored as
     * terrainIndex, which holds a map type like the preference it starts from.
     */
    private void onTerrainSelected(DialogInterface dialog, int which) {
        terrainIndex = ExpenseData.MapTypes.types[which];
        // googleMap is non-null here because the dialog is shown only after the null check in
        // showTerrainDialog.
        googleMap.setMapType(terrainIndex);
    }

    /**
     * Does nothing until configureMap has delivered the map.
     */
    private void showTerrainDialog(final View v) {
        if (googleMap == null) {
            return;
        }

        // The item order is the index onTerrainSelected uses to look up the map type table.
        CharSequence[] items = new CharSequence[] {
                "Normal", "Hybrid", "Satellite", "Terrain"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Pick a terrain style");
        builder.setItems(items, this::onTerrainSelected);
        builder.show();
    }

    /**
     * Stores the choice as the view's tag so the next dialog preselects it, resorts the current
     * adapter, saves the choice for later searches and updates the label; which is 0 for Distance
     * and 1 for Rating, as listed in onCreateView.
     */
    private boolean onSortSelected(View v, String[] items, ConfirmDialogAction dialog,
                                   View itemView, int which, CharSequence text) {
        v.setTag(which);

        switch (which) {
            case 0 : // Distance
                if (adapter != null) {
                    adapter.resortByDistance();
                }
                break;

            case 1 : // Rating
                if (adapter != null) {
                    adapter.resortByScore();
                }
                break;
        }

        // Saved even when there is no adapter yet, so the next showResults builds its adapter with
        // this sort.
        PrefsUtils.saveInt("place_search_sort_by", which);
        tvSortBy.setText(
                Html.fromHtml("Sort By: <b>" + items[which] + "</b>"));
        return true;
    }

    /**
     * The preselected index is the Integer tag set in onCreateView or by the last onSortSelected
     * call.
     */
    private void showSortDialog(final String[] items, View v) {
        AlertHelper.showListDialog(getContext(), "Sort By",
                "Choose by which attribute you would like to sort places", items,
                (Integer) v.getTag(), (action, view, which, text) ->
                        onSortSelected(v, items, action, view, which, text));
    }

    /**
     * Like the save and share handlers below, forwards to the activity only while it is still
     * valid.
     */
    private void onResetClick(View v) {
        if (ViewUtils2.isActivityValid(getActivity())) {
            PlaceSearchActivity activity = getSearchActivity();
            activity.resetSearch();
        }
    }

    private void onSaveClick(View v) {
        if (ViewUtils2.isActivityValid(getActivity())) {
            PlaceSearchActivity activity = getSearchActivity();
            activity.saveSearch();
        }
    }

    private void onShareClick(View v) {
        if (ViewUtils2.isActivityValid(getActivity())) {
            PlaceSearchActivity activity = getSearchActivity();
            activity.shareSearch();
        }
    }

    /**
     * The map fragment sits in this fragment's layout, so it is found through the child fragment
     * manager after inflation; configureMap runs when the map is ready.
     */
    private void setupMap() {
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(this::configureMap);
    }

    /**
     * Called from every task listener for each batch: caches the places, adds each one's position
     * to the task's bounds and returns them for the task's list. When the activity is gone or the
     * search was cancelled it reports false and returns an empty list, so nothing is added.
     */
    final List<PlacesHelper.PlaceSearch.PlaceResult> filterResults(
            List<PlacesHelper.PlaceSearch.PlaceResult> items, LatLngBounds.Builder bounds,
            SearchCallback searchCallback) {
        List<PlacesHelper.PlaceSearch.PlaceResult> filteredItems = new ArrayList<>();
        if (!ViewUtils2.isActivityValid(getActivity()) || searchCancelled) {
            searchCallback.onSearchFinished(false);
            return filteredItems;
        }

        // A null or empty batch adds nothing, leaves bounds untouched and makes no callback.
        if (items != null && items.size() > 0) {
            PlaceCache.cachePlaces(items);
            for (PlacesHelper.PlaceSearch.PlaceResult p : items) {
                bounds.include(p.getLatLng());
            }

            filteredItems.addAll(items);
        }
        return filteredItems;
    }

    /**
     * Keeps the first place for each id and removes later ones in place; b-- makes the loop check
     * the element that slides into the removed slot. For ids A, B, A, A: at a = 0 both later A's
     * are removed, leaving A, B.
     */
    private void removeDuplicates(List<PlacesHelper.PlaceSearch.PlaceResult> items) {
        for (int a = 0; a < items.size(); a++) {
            String id = items.get(a).getId();
            for (int b = a + 1; b < items.size(); b++) {
                PlacesHelper.PlaceSearch.PlaceResult p = items.get(b);
                if (p.getId().equals(id)) {
                    items.remove(b--);
                }
            }
        }
    }

    /**
     * Ends every task: a null list leaves the screen as it is. Otherwise it marks results loaded,
     * fills the counters and list, bumps the usage preference and clears the loading state.
     */
    final void showResults(List<PlacesHelper.PlaceSearch.PlaceResult> results,
                           final LatLng searchLocation, final LatLngBounds.Builder bounds) {
        FragmentActivity activity = getActivity();
        if (!ViewUtils2.isActivityValid(activity) || results == null) {
            return;
        }
        resultsLoaded = true;
        // No results: the existing adapter is emptied and both counters are zeroed; adapter is
        // non-null because prepareSearch creates it before any task starts.
        if (results.size() == 0) {
            cvNoResults.setVisibility(View.VISIBLE);
            adapter.clearItems();
            resultCount = 0;
            averageRating = 0;
            tvNumResults.setText("No Results");
            tvOverallRating.setVisibility(View.GONE);
        } else {
            // Remove possible duplicates from the search.
            removeDuplicates(results);

            // A small delay gives the recycler view a chance to finish drawing itself.
            new Handler().postDelayed(() -> zoomToBounds(bounds), 800);

            // Calculate the average rating from all the places.
            int resultsWithRating = 0;
            // Only rated places count; ratings 4 and 5 plus one unrated place give 9 / 2 = 4.5,
            // and with no rated place the average is 0 and the label is hidden.
            double totalRating = 0;
            for (PlacesHelper.PlaceSearch.PlaceResult r : results) {
                if (r.hasRating()) {
                    resultsWithRating++;
                    totalRating += r.getRating();
                }
            }
            averageRating = resultsWithRating > 0 ? totalRating / resultsWithRating : 0;

            resultCount = results.size();

            tvNumResults.setText(resultCount + " Results");
            // The 0.## pattern prints at most two decimals and drops trailing zeros, so 4.5 shows
            // as 4.5, 4.333 as 4.33 and 4.0 as 4.
            tvOverallRating.setText(new DecimalFormat("0.##").format(averageRating));
            tvOverallRating.setVisibility(resultsWithRating > 0 ? View.VISIBLE : View.GONE);

            PlaceDetailsListItemAdapter.OnPlaceSelectedListener listener =
                    getSearchActivity().isSelectionEnabled() ? placeClickListener : null;
            // The new adapter wraps the results list itself and the search location; its sort flag
            // is read from the preference, so it follows the latest sort choice.
            adapter = new PlaceDetailsListItemAdapter(activity,
                    getSearchActivity().getRequestManager(), uriCache, results, true,
                    PlaceDetailsListItemAdapter.PrimaryAction.ACTION_BUTTON, getLocationText(),
                    PlaceDetailsListItemAdapter.SecondaryAction.VIEW_PLACE_DETAILS, searchLocation,
                    googleMap, ((PlaceSearchActivity) activity).getTravelInfoProvider(),
                    PrefsUtils.getInt("place_search_sort_by", 0) == 0, listener);
            if (imagePreloader != null) {
                rvSearchResults.removeOnScrollListener(imagePreloader);
            }

            // Add a custom scroll listener to pre-load the Places' images before they are displayed.
            imagePreloader = new ImagePreloader<>(getSearchActivity().getRequestManager(), adapter,
                    uriCache, 10);
            rvSearchResults.addOnScrollListener(imagePreloader);
            rvSearchResults.setAdapter(adapter);

            // Adds the search marker directly, apart from the one prepareSearch adds when its
            // camera animation finishes.
            AnalyticsTracker.addMarker(googleMap, searchLocation, "Search Location", true);
        }
        // Counted for every non-null list, including an empty one.
        int usageCount = PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0);
        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", usageCount + 1);

        // Reset is re-enabled and the progress card hidden for both empty and non-empty results.
        tvReset.setEnabled(true);
        cvPb.setVisibility(View.GONE);
    }

    /**
     * Null when the activity is gone; the adapters show this as the location text.
     */
    private String getLocationText() {
        PlaceSearchActivity activity = (PlaceSearchActivity) getActivity();
        return ViewUtils2.isActivityValid(activity) ? activity.getLocationName() : null;
    }

    public int getTerrainIndex() {
        return terrainIndex;
    }

    private int resultCount = 0;

    public int getResultCount() {
        return resultCount;
    }

    private double averageRating = 0;

    public double getAverageRating() {
        return averageRating;
    }

    /**
     * isShown is true only when the container and all its ancestors are visible, so a hidden
     * parent also counts as no map.
     */
    public boolean isMapVisible() {
        return ll_mapContainer.isShown();
    }

    public boolean hasResults() {
        return resultsLoaded;
    }

    /**
     * Each search entry point runs prepareSearch before executing a new task, so the view state is
     * reset before any batch arrives; AsyncTask requires execute on the main thread.
     */
    public void searchByType(String placeType, LatLng searchLocation, int maxDist,
                             PlaceSearchFormStep2Fragment.PlaceSearchMode searchType,
                             SearchCallback callback) {
        prepareSearch(searchLocation);
        new NearbySearchTask(this, searchLocation, maxDist, searchType, placeType, callback)
                .execute();
    }

    public void searchByFilters(List<String> types, PlaceCache.TypeFilter typeFilter,
                                LatLng searchLocation, int maxDist, SearchCallback callback) {
        prepareSearch(searchLocation);
        new FilteredSearchTask(this, searchLocation, maxDist, types, typeFilter, callback).execute();
    }

    /**
     * The keywords become the keyword task's types list.
     */
    public void searchByKeywords(List<String> keywords, LatLng searchLocation, int maxDist,
                                 SearchCallback callback) {
        prepareSearch(searchLocation);
        new FoodSearchTask(this, searchLocation, keywords, maxDist, callback).execute();
    }

    public void searchTopAttractions(LatLng searchLocation, int maxDist,
                                     SearchCallback callback) {
        prepareSearch(searchLocation);
        Logger.d("performSearchTopAttractions: " + searchLocation + " " + maxDist);
        new AttractionSearchTask(this, searchLocation, maxDist, callback).execute();
    }

    /**
     * Resets the list, map and labels without a new search; resultCount, averageRating and
     * selectedPlaces keep their values.
     */
    public void clearResults() {
        resultsLoaded = false;
        if (adapter != null) {
            adapter.clearItems();
        }
        if (googleMap != null) {
            googleMap.clear();
        }
        tvNumResults.setText("");
        tvOverallRating.setVisibility(View.GONE);
    }

    /**
     * Only stores the value; the map itself is not updated here, and configureMap applies
     * terrainIndex when it runs.
     */
    public void setTerrainIndex(int index) {
        terrainIndex = index;
    }

    /**
     * The null check covers calls made before onCreateView has bound the views.
     */
    public void setSaveEnabled(boolean enable) {
        if (btnSaveSearch != null) {
            btnSaveSearch.setEnabled(enable);
        }
    }

    public void setShareEnabled(boolean enable) {
        if (btnShareSearch != null) {
            btnShareSearch.setEnabled(enable);
        }
    }


    /**
     * Binds views, requests the map and wires the controls; uriCache is created here, so searches
     * must start after the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_place_search_results, container, false);
        ButterKnife.bind(this, rootView);
        GroupUtils.applyFont(rootView);

        setupMap();

        btnChangeTerrainStyle.setOnClickListener(this::showTerrainDialog);

        String[] sortByItems = new String[] { "Distance", "Rating" };
        // The tag carries the current sort index for showSortDialog; sortMode 0 shows Distance and
        // 1 shows Rating.
        tvSortBy.setTag(sortMode);
        tvSortBy.setText(
                Html.fromHtml("Sort By: <b>" + sortByItems[sortMode] + "</b>"));
        tvSortBy.setOnClickListener(v -> showSortDialog(sortByItems, v));

        tvReset.setOnClickListener(this::onResetClick);

        rvSearchResults.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSearchResults.setHasFixedSize(true);
        rvSearchResults.setItemViewCacheSize(10);
        rvSearchResults.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvSearchResults.setDrawingCacheEnabled(true);
        uriCache = new UriCache<>();

        // Snap the horizontal list to its items.
        new androidx.recyclerview.widget.p_2().b(rvSearchResults);

        btnSaveSearch.setOnClickListener(this::onSaveClick);
        btnShareSearch.setOnClickListener(this::onShareClick);

        return rootView;
    }
}
