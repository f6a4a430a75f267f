/*
 * Runs place searches for the hosting PlaceSearchActivity and shows the results on a Google map
 * and in a horizontal, snapping list. Each public search method first calls prepareSearch, which
 * disables the filter button, shows the loading view and empties the adapter and map. It then
 * sends a PlaceSearch request whose callback passes the results through filterResults and then
 * displayResults. filterResults sorts the results by score and fills a bounds builder.
 * displayResults builds the list, fits the camera to those bounds and records the result count and
 * average rating. When the activity wants a place returned, tapping a list item opens a confirm
 * sheet that either finishes the activity with the chosen place or places, or queues the place.
 * The binding lives from onCreateView to onDestroyView, and the posted work in displayResults
 * checks it for null.
 */
package app.places.search;

import androidx.core.graphics.Insets;
import com.google.common.collect.Lists;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import app.adapters.PlaceListAdapter2;
import app.adapters.PlaceListAdapter2.PlaceSelectListener;
import app.ui.binding.FragmentPlaceSearchBinding;
import app.database.TravelDbHelper;
import app.dialog.PlaceSearchHelper;
import app.imagery.PlacesHelper.PlaceSearch;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.travel.PrefsUtils;
import app.imagery.PlacesHelper.PlaceSearch.SearchOptions;
import app.imagery.PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.SnackbarUtils;
import app.util.TripActions;
import app.util.FontUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.placesearch.PlaceSearchActivity;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

public class PlaceSearchFragment extends Fragment {

    /**
     * Read from preferences when the fragment is constructed and changed by the map type dialog or
     * setMapType. initMap applies it once the map is ready.
     */
    private int mapType = PrefsUtils.getMapType();
    private GoogleMap map;
    private SupportMapFragment mapFragment;
    private PlaceListAdapter2 adapter;
    /**
     * Sort choice read once at construction: 0 is Distance and 1 is Rating, matching the labels in
     * onCreateView. Later picks are saved to preferences but do not change this final field, so
     * every adapter built here uses the value read at construction.
     */
    private final int sortBy = PrefsUtils.getInt("place_search_sort_by", 0);
    /**
     * Set false by prepareSearch and clearResults. Set true as soon as displayResults receives a
     * non-null list, even an empty one.
     */
    private boolean hasResults = false;
    /**
     * Reset to false by prepareSearch for each new search. While it is true, filterResults reports
     * failure and returns an empty list.
     */
    private boolean cancelled;
    /**
     * Places queued with the confirm sheet's second option. While it is non-empty, the first
     * option appends the tapped place and returns the whole list instead of a single place.
     */
    private final List<PlaceResult> selectedPlaces = new ArrayList<>();
    private FragmentPlaceSearchBinding binding;
    /**
     * Given to the adapter only when the activity reports isReturnSelectedPlace. Mode 0 finishes
     * the activity with RESULT_OK, and mode 1 queues the place and keeps the search open. For
     * example, after queuing A and B, confirming C returns [A, B, C] under
     * selectedPlaceDetailsList. Confirming C with nothing queued returns C alone under
     * selectedPlaceDetails.
     */
    private final PlaceSelectListener placeClickListener = place -> {

        PlaceSearchActivity activity = getPlaceSearchActivity();

        if(!AppUtils.isActivityAlive(activity)){
            return;
        }

        PlaceSearchHelper.showConfirmSheet(getContext(), activity.getActionButtonText(), mode -> {
            switch (mode){
                case 0:
                    Intent intent = new Intent();

                    if (selectedPlaces.isEmpty()) {
                        intent.putExtra("selectedPlaceDetails", place);
                    }else{
                        selectedPlaces.add(place);
                        // The cast works because selectedPlaces is created as an ArrayList, which
                        // is the concrete type this Intent extra requires.
                        intent.putParcelableArrayListExtra("selectedPlaceDetailsList", (ArrayList<? extends Parcelable>) selectedPlaces);
                    }

                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;
                case 1:
                    selectedPlaces.add(place);
                    SnackbarUtils.showShortSnackbar(getPlaceSearchActivity(), "Place added to list");
                    return;
            }
        });
    };
    /**
     * Summary of the last displayed search, read through getResultCount and getAverageRating. Both
     * fall to 0 when a search returns an empty list.
     */
    private int resultCount = 0;
    private double averageRating = 0;

    public PlaceSearchFragment() {
    }

    /**
     * Does nothing if the activity is gone, results is null or the view has been destroyed. In that
     * case the filter button and loading view are left as prepareSearch set them.
     */
    private void displayResults(List<PlaceResult> results, LatLng startLocation, LatLngBounds.Builder boundsBuilder) {

        Activity activity = getActivity();
        if (!AppUtils.isActivityAlive(activity)){
            return;
        }

        // A null list returns before hasResults is set, so it stays false, as prepareSearch left
        // it.
        if (results == null) return;
        hasResults = true;
        // View updates are posted to the UI thread. The binding is checked inside because the view
        // may have been destroyed before the posted work runs.
        activity.runOnUiThread(() -> {
            if (binding == null) return;
            if(results.isEmpty()){
                binding.emptyView.setVisibility(View.VISIBLE);

                //noinspection ConstantConditions
                adapter.clearItems();

                resultCount = 0;
                averageRating = 0;
                binding.resultCountText.setText("No Results");
                binding.averageRatingText.setVisibility(View.GONE);
            }else{

                // Removes repeated place ids in place, so the count, the average and the adapter
                // each see a place once. The bounds builder was already filled by filterResults
                // and is not affected.
                removeDuplicates(results);

                // After an 800 ms delay, fits the camera to every location filterResults added to
                // the bounds, but only while the results container is on screen. The list is then
                // scrolled back to its start.
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> {
                            if (binding == null) return;

                            if(isResultsVisible()) {

                                // Falls back to the screen width when the map view is missing. For
                                // example, a map 1080 px wide gives a padding of (int)(1080 *
                                // 0.12) = 129 px.
                                int width = mapFragment.getView() == null ? getResources().getDisplayMetrics().widthPixels
                                        : mapFragment.getView().getWidth();
                                int padding = (int) (width * 0.12f); // offset from the edges of the map: 12% of its width
                                map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
                            }
                            binding.placeList.scrollTo(0,0);
                        }, 800);

                // Averages only the places that have a rating. For example, ratings 4.0 and 5.0
                // plus one unrated place give 9.0 / 2 = 4.5, shown as "4.5", and an average of
                // 13/3 shows as "4.33". With no rated places, the average is 0.
                int ratedResults = 0;
                double totalRating = 0;
                for(PlaceResult result : results){
                    if(result.hasRating()){
                        totalRating += result.getRating();
                        ratedResults++;
                    }
                }
                averageRating = ratedResults > 0 ? totalRating / ratedResults : 0;
                resultCount = results.size();

                binding.resultCountText.setText(resultCount + " Results");
                binding.averageRatingText.setText(new DecimalFormat("0.##").format(averageRating));
                binding.averageRatingText.setVisibility(View.VISIBLE);

                // A new adapter built with the results, the search origin, the map and the stored
                // sort choice replaces the one prepareSearch cleared. The select listener is given
                // only when the activity wants a place returned.
                PlaceSelectListener placeSelectListener = (getPlaceSearchActivity().isReturnSelectedPlace()) ? placeClickListener : null;
                adapter = new PlaceListAdapter2(getActivity(), results, true, PlaceListAdapter2.SaveMode.ACTION_BUTTON, getActionLabel(),
                        PlaceListAdapter2.ViewMode.VIEW_PLACE_DETAILS, startLocation, map,
                        ((PlaceSearchActivity) activity).getTravelMode(), sortBy == 0, placeSelectListener);
                binding.placeList.setAdapter(adapter);

                // Adds the origin marker back to the map, which prepareSearch cleared.
                AnalyticsTracker.addMarker(map, startLocation, "Search Location", true);
            }

            // Every call that reaches this point adds one to the quick-search usage count, whether
            // the list is empty or not. searchTopAttractions gets here once per reply, so one of
            // its searches can add two.
            int searchCount = PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0);
            PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", searchCount + 1);
            // Reverses the disabled filter button and visible loading view set by prepareSearch.
            binding.filterButton.setEnabled(true);
            binding.loadingView.setVisibility(View.GONE);
        });
    }

    /**
     * getActivity returns null once the fragment is detached. The cast throws if the host is not a
     * PlaceSearchActivity.
     */
    private PlaceSearchActivity getPlaceSearchActivity(){
        return (PlaceSearchActivity) getActivity();
    }

    /**
     * Touches views directly, so searches must start while the binding exists. Zooms to the origin
     * at level 10 and adds its marker when the animation finishes, then empties the list and the
     * map.
     */
    private void prepareSearch(LatLng startLocation){
        // start a new search
        binding.filterButton.setEnabled(false);
        binding.loadingView.setVisibility(View.VISIBLE);
        hasResults = false;

        //zoom to search location
        if(map != null && isResultsVisible()) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(startLocation, 10f),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            AnalyticsTracker.addMarker(map, startLocation, "Search Location", true);
                        }

                        @Override
                        public void onCancel() {}
                    });
        }

        // An existing adapter is cleared for reuse. An adapter created here has no origin and is
        // not set on the list, and displayResults later builds and attaches its own.
        if (adapter != null) {
            adapter.clearItems();
        }else{
            // set up adapter instance
            PlaceSelectListener placeSelectListener = (getPlaceSearchActivity().isReturnSelectedPlace()) ? placeClickListener : null;
            adapter = new PlaceListAdapter2(getActivity(), new ArrayList<>(), true, PlaceListAdapter2.SaveMode.ACTION_BUTTON, getActionLabel(),
                    PlaceListAdapter2.ViewMode.VIEW_PLACE_DETAILS, null, map,
                    ((PlaceSearchActivity) getActivity()).getTravelMode(), sortBy == 0, placeSelectListener);
        }

        binding.emptyView.setVisibility(View.GONE);
        // map stays null until getMapAsync delivers it, so a search started before then skips the
        // zoom and the clear.
        if (map != null) {
            map.clear();
        }

        // reset the cancellation flag for the new search
        this.cancelled = false;
    }

    /**
     * Label for the adapter's action button. It is null when the activity is gone.
     */
    private String getActionLabel(){
        PlaceSearchActivity activity = (PlaceSearchActivity) getActivity();
        return AppUtils.isActivityAlive(activity) ? activity.getActionButtonText(): null;
    }

    /**
     * Needs the inflated layout to hold a SupportMapFragment with id map. The map arrives
     * asynchronously, so code that checks map for null skips camera work until this callback has
     * run.
     */
    private void initMap() {
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(gm -> {
            map = gm;
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.setBuildingsEnabled(true);
            map.setMapType(mapType);
            // Top padding equal to the panel height dimension moves the map's controls and camera
            // fits down by that amount.
            int topPadding = getResources().getDimensionPixelSize(R.dimen.business_protection_panel_height);
            map.setPadding(0,topPadding,0,0);

            // The my-location layer needs fine location permission at this moment. Without it the
            // layer stays off.
            if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }

            map.setOnMarkerClickListener(marker -> {
                if (marker.getTag() instanceof Integer) {
                    // marker tags hold 1-based positions in the place list
                    int markerIndex = (int) marker.getTag();
                    binding.placeList.smoothScrollToPosition(markerIndex -1);
                }
                // Returning false keeps the map's default marker handling, such as the info
                // window, after the list has scrolled.
                return false;
            });
        });
    }

    /**
     * Sorts the results in place by score, adds every location to the bounds builder and returns a
     * copy, so no place is dropped. Because the sort is in place, a list the caller passes on to
     * displayResults is already in score order. A null or empty input gives an empty list and
     * leaves the builder untouched. A dead activity or a cancelled search reports failure to the
     * listener and returns an empty list.
     */
    private List<PlaceResult> filterResults(List<PlaceResult> results, LatLngBounds.Builder boundsBuilder, SearchListener listener){

        List<PlaceResult> filteredResults = new ArrayList<>();
        if (!AppUtils.isActivityAlive(getActivity()) || cancelled) {
            listener.onSearchComplete(false);
            return filteredResults;
        }

        if (results != null && !results.isEmpty()) {

            // sort places by score
            TripActions.sortByScore(results);

            for (PlaceResult r : results) {
                LatLng latLng = r.getLocation();
                boundsBuilder.include(latLng);
            }

            filteredResults.addAll(results);
        }
        return filteredResults;
    }

    /**
     * Keeps the first occurrence of each id and removes later ones in place. j steps back after
     * each removal so that the element shifted into slot j is also checked. For example, ids [a,
     * b, a, a, c] become [a, b, c]. The cost grows with the square of the list size.
     */
    private void removeDuplicates(List<PlaceResult> results){
        for(int i=0; i < results.size(); i++){
            String placeId = results.get(i).getId();
            for(int j=i+1; j < results.size(); j++){
                if(results.get(j).getId().equals(placeId)){
                    results.remove(j);
                    j--;
                }
            }
        }
    }

    public int getMapType() {
        return mapType;
    }

    public int getResultCount() {
        return resultCount;
    }

    public double getAverageRating(){
        return averageRating;
    }

    /**
     * isShown is true only when the container and all its ancestors are visible and attached. It
     * needs a live binding.
     */
    public boolean isResultsVisible() {
        return binding.resultsContainer.isShown();
    }

    public boolean hasResults(){
        return this.hasResults;
    }

    /**
     * PLACES_NEARBY runs a text search for typeName. FAMOUS_LANDMARK looks up a single place by
     * name and wraps it in a one-element list. Success is reported after displayResults, and a
     * failure message is reduced to onSearchComplete(false).
     */
    public void searchByType(String typeName, LatLng startLocation, int handledSearchRadius, PlaceCategoriesFragment.SearchType searchType,
            SearchListener listener) {

        // prepare search
        prepareSearch(startLocation);
        List<PlaceResult> results = new ArrayList<>();
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        // perform search
        SearchOptions searchRequest = new PlaceSearchRequestBuilder()
                .setLocation(startLocation)
                .setRadius(handledSearchRadius)
                .build();

        switch (searchType){
            case PLACES_NEARBY:
                PlaceSearch.textSearch(searchRequest, typeName, new PlaceSearch.SearchCallback() {
                    @Override
                    public void onReady(List<PlaceResult> resultsList) {
                        results.addAll(filterResults(resultsList, boundsBuilder, listener));

                        displayResults(resultsList, startLocation, boundsBuilder);
                        listener.onSearchComplete(true);
                    }

                    @Override
                    public void onFailure(String message) {
                        listener.onSearchComplete(false);
                    }
                });
                break;

            case FAMOUS_LANDMARK:
                PlaceSearch.findPlaceByName(searchRequest, typeName, new PlaceSearch.FindPlaceCallback() {
                    @Override
                    public void onPlace(PlaceResult resultsList) {

                        // Lists.newArrayList with one element gives a mutable one-element list,
                        // which filterResults can sort and add to the bounds.
                        List<PlaceResult> filteredList = Lists.newArrayList(resultsList);
                        results.addAll(filterResults(filteredList, boundsBuilder, listener));

                        displayResults(filteredList, startLocation, boundsBuilder);
                        listener.onSearchComplete(true);
                    }

                    @Override
                    public void onFailure(String message) {
                        listener.onSearchComplete(false);
                    }
                });
                break;
        }
    }

    /**
     * Follows the same flow as the nearby case of searchByType, but uses searchNearbyByName with
     * the type names and the caller's config.
     */
    public void searchByFilters(List<String> typeNames, TripActions.PlaceSearchConfig searchConfig, LatLng startLocation,
            int handledSearchRadius, SearchListener listener) {

        // prepare search
        prepareSearch(startLocation);
        List<PlaceResult> results = new ArrayList<>();
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        SearchOptions searchRequest = new PlaceSearchRequestBuilder()
                .setLocation(startLocation)
                .setRadius(handledSearchRadius)
                .build();

        PlaceSearch.searchNearbyByName(searchRequest,
                null, typeNames, searchConfig,
                new PlaceSearch.SearchCallback() {
                    @Override
                    public void onReady(List<PlaceResult> resultsList) {
                        results.addAll(filterResults(resultsList, boundsBuilder, listener));
                        displayResults(resultsList, startLocation, boundsBuilder);
                        listener.onSearchComplete(true);
                    }

                    @Override
                    public void onFailure(String message) {
                        listener.onSearchComplete(false);
                    }
                });
    }

    /**
     * Unlike searchByType and searchByFilters, this method passes the filtered copy collected in
     * results to displayResults. That copy holds the same places in score order.
     */
    public void searchByCategories(List<String> categoryNames, LatLng startLocation, int handledSearchRadius,
            SearchListener listenerSearch) {

        // prepare search
        prepareSearch(startLocation);

        // The alive check runs after prepareSearch, so a dead activity returns with the loading
        // view and disabled filter button left in place.
        if (!AppUtils.isActivityAlive(getActivity())){
            return;
        }

        List<PlaceResult> results = new ArrayList<>();
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        TripActions.PlaceSearchConfig searchConfig = new TripActions.PlaceSearchConfig();
        // Four types are always added. gym and spa become included types only when they appear in
        // categoryNames. For example, ["gym", "museum"] adds gym but not spa.
        searchConfig.addTypes("food", "store", "lodging", "transport");

        if (categoryNames.contains("gym"))
            searchConfig.addIncludedType("gym");

        if (categoryNames.contains("spa")) {
            searchConfig.addIncludedType("spa");
        }

        PlaceSearch.searchNearbyTypes(startLocation, categoryNames, searchConfig, handledSearchRadius, new PlaceSearch.SearchCallback() {
            @Override
            public void onReady(List<PlaceResult> resultsList) {
                // If the activity is gone by the time the request returns, the method returns
                // without calling the listener.
                if(!AppUtils.isActivityAlive(getPlaceSearchActivity())){
                    return;
                }

                results.addAll(filterResults(resultsList, boundsBuilder, listenerSearch));
                displayResults(results, startLocation, boundsBuilder);
                listenerSearch.onSearchComplete(true);
            }

            @Override
            public void onFailure(String message) {
                listenerSearch.onSearchComplete(false);
            }
        });
    }

    /**
     * Sends one text search per search word from a single-thread executor. shutdown still lets the
     * submitted task run, then ends the thread.
     */
    public void searchTopAttractions(LatLng startLocation, int handledSearchRadius, SearchListener listenerSearch) {

        prepareSearch(startLocation);
        Timber.d("performSearchTopAttractions: " + startLocation + " " + handledSearchRadius);

        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(() -> {

            // If the activity is gone when the task starts, no search is sent and the listener is
            // never called.
            if(!AppUtils.isActivityAlive(getActivity())){
                return;
            }

            List<PlaceResult> results = new ArrayList<>();
            final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            SearchOptions searchRequest = new PlaceSearchRequestBuilder()
                    .setLocation(startLocation)
                    .setRadius(handledSearchRadius)
                    .build();

            // Both callbacks share results and boundsBuilder, so each reply appends its places and
            // displays the combined list. The first reply shows its own places, and the second
            // shows both sets, with displayResults removing places they share. The listener hears
            // success once per reply, and a failed search word is only logged.
            String[] searchWords = {"tourist attractions", "natural features"};
            for(String searchWord : searchWords){
                PlaceSearch.textSearch(searchRequest, searchWord, new PlaceSearch.SearchCallback() {
                    @Override
                    public void onReady(List<PlaceResult> resultsList) {
                        results.addAll(filterResults(resultsList, boundsBuilder, listenerSearch));
                        displayResults(results, startLocation, boundsBuilder);
                        listenerSearch.onSearchComplete(true);
                    }

                    @Override
                    public void onFailure(String message) {
                        Timber.d("onFailure: " + message);
                    }
                });
            }
        });
        service.shutdown();
    }

    /**
     * Empties the list and the map and blanks the summary text without touching the loading view
     * or the filter button. It needs a live binding, and resultCount and averageRating keep their
     * last values.
     */
    public void clearResults() {
        hasResults = false;
        if (adapter != null) {
            adapter.clearItems();
        }

        if(map != null){
            map.clear();
        }

        binding.resultCountText.setText("");
        binding.averageRatingText.setVisibility(View.GONE);
    }

    /**
     * Only stores the value. It reaches the map only if initMap's callback has not run yet,
     * because that callback reads this field.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * Both button setters need a live binding.
     */
    public void setFirstButtonEnabled(boolean enabled){
        binding.saveButton.setEnabled(enabled);
    }

    public void setSecondButtonEnabled(boolean enabled){
        binding.shareButton.setEnabled(enabled);
    }

    /**
     * initMap runs after inflation because the child map fragment comes from the inflated layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        binding = FragmentPlaceSearchBinding.inflate(inflater, container, false);

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(),
                (v, windowInsets) -> {

                    // Places the map type button 16 dp below the system bar inset. Returning
                    // CONSUMED stops these insets from being dispatched to the root's children.
                    Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.mapTypeButton.getLayoutParams();

                    marginLayoutParams.topMargin = insets.top + AppUtils.dpToPx(16);

                    binding.mapTypeButton.setLayoutParams(marginLayoutParams);

                    return WindowInsetsCompat.CONSUMED;
                });

        FontUtils.applyTypeface(binding.getRoot());

        // init map
        initMap();

        binding.mapTypeButton.setOnClickListener(v -> {

            // The picker does nothing until getMapAsync has delivered the map.
            if (map == null) return;

            CharSequence[] items = {"Normal", "Hybrid", "Satellite", "Terrain"};
            AlertDialog.Builder build = new AlertDialog.Builder(getContext());
            build.setTitle("Pick a terrain style");
            build.setItems(items, (dialog, which) -> {
                // which is an index into both the items array and SEARCH_TYPE_ORDER, so the two must stay
                // in the same order.
                mapType = TravelDbHelper.QuickSearch.SEARCH_TYPE_ORDER[which];
                map.setMapType(TravelDbHelper.QuickSearch.SEARCH_TYPE_ORDER[which]);
            });
            build.show();
        });

        // Labels are indexed by sortBy, so the stored preference must be 0 or 1. The button's tag
        // carries the current choice into the dialog.
        String[] items = {"Distance", "Rating"};
        binding.sortByButton.setTag(sortBy);
        binding.sortByButton.setText(Html.fromHtml("Sort By: <b>" + items[sortBy] + "</b>"));
        binding.sortByButton.setOnClickListener(view -> {

            AlertHelper.showListDialog(getContext(),"Sort By",
                    "Choose by which attribute you would like to sort places", items,
                    (int) view.getTag(),
                    (materialDialog, itemView, which, text) -> {
                        // Re-sorts the current adapter, saves the choice and updates the label.
                        // The new choice is stored in the tag so the next dialog opens with it.
                        view.setTag(which);
                        switch (which) {
                            case 0:
                                if (adapter != null) {
                                    adapter.sortByDistanceAndRefresh();
                                }
                                break;
                            case 1:
                                if (adapter != null) {
                                    adapter.sortByStatusAndRefresh();
                                }
                                break;
                        }

                        PrefsUtils.saveInt("place_search_sort_by", which);
                        binding.sortByButton.setText(Html.fromHtml("Sort By: <b>" + items[which] + "</b>"));
                        return true;
                    });
        });

        //search filter
        binding.filterButton.setOnClickListener(v -> {
            // prepareSearch disables this button during a search, and displayResults enables it
            // again.
            if (AppUtils.isActivityAlive(getActivity())) ((PlaceSearchActivity)getActivity()).resetSearch();
        });

        // configure place list recyclerview
        binding.placeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.placeList.setHasFixedSize(false);
        // Keeps up to 10 off-screen item views ready to reuse without rebinding, more than the
        // RecyclerView default of 2.
        binding.placeList.setItemViewCacheSize(10);
        binding.placeList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.placeList.setDrawingCacheEnabled(true);

        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(binding.placeList);

        // configure first and second button
        binding.saveButton.setOnClickListener(v -> {
            // Save and share are handled by the activity. setFirstButtonEnabled and
            // setSecondButtonEnabled toggle these two buttons.
            if (AppUtils.isActivityAlive(getActivity())) ((PlaceSearchActivity)getActivity()).showSaveDialog();
        });
        binding.shareButton.setOnClickListener(v -> {
            if (AppUtils.isActivityAlive(getActivity())) ((PlaceSearchActivity)getActivity()).shareSearch();
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the posted work in displayResults sees null and stops. The other methods
        // that use binding must not be called after this.
        binding = null;
    }

    /**
     * Called after results are passed to displayResults, or with false on a request error. A
     * single search can report more than once, for example once per reply in searchTopAttractions.
     */
    public interface SearchListener {
        void onSearchComplete(boolean success);
    }
}
