/*
 * Base for each tab page: it holds a RecyclerView of nearby places, runs a place search around a
 * given point, and reports success or failure through PlacesCallback. loadPlaces uses a name-based
 * "tourist_attraction" search when the page is an AttractionsFragment, and otherwise a
 * request-based search built from the subclass's getCategoryTypes and the request set up in
 * onCreate. When the search returns a non-null list, a new NearbyPlacesAdapter is installed,
 * resultsLoaded is set and the callback gets true; a null list or a failure hides the list and
 * reports false. adapter stays null until the first successful load, so the count and sort methods
 * rely on that load having happened.
 */
package com.dramevio.travelace.fragments.mainactivity.nearby;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.business.adapters.NearbyPlacesAdapter;
import com.google.android.gms.maps.model.LatLng;

import i4.PlaceCache;
import app.util.TripActions;
import app.util.GroupUtils;

import java.util.List;

import p4.AttractionsFragment;

import app.imagery.PlacesHelper.PlaceSearch;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;

public abstract class MainActivityNearbyFragment_Places extends Fragment {
    /**
     * Root view that subclasses assign; bindViews binds and styles inside it, so it must be set
     * before that call.
     */
    protected ViewGroup container;
    /**
     * Set to true on the first successful load; nothing in this class sets it back, so the host
     * reuses the results from then on.
     */
    protected boolean resultsLoaded = false;
    @BindView(R.id.rvNearbyPlaces)
    protected RecyclerView rvNearbyPlaces;
    /**
     * Replaced on each successful load, so any earlier filter or sort order is not carried over.
     */
    protected NearbyPlacesAdapter adapter;

    /**
     * Built in onCreate and passed only to the request-based search used by pages other than
     * AttractionsFragment.
     */
    protected PlaceCache.RequestBuilder searchRequest;

    private void configureRequest() {
        searchRequest = new PlaceCache.RequestBuilder();
        searchRequest.setSearchType(PlaceCache.RequestBuilder.SearchType.NEARBY_SEARCH);
        searchRequest.setTypes("lodging", "spa");
    }

    /**
     * Reads the adapter, so it is valid only after a successful load; the host calls it only in
     * that case.
     */
    public int getResultCount() {
        return adapter.getItemCount();
    }

    public boolean hasResults() {
        return resultsLoaded;
    }

    /**
     * Category list used only by the request-based search, that is, by pages other than
     * AttractionsFragment.
     */
    protected abstract List<String> getCategoryTypes();

    public void loadPlaces(final LatLng location, final PlacesCallback callback) {
        // Returns before the views are bound, and the callback is not invoked in that case.
        if (rvNearbyPlaces == null) return;

        if (this instanceof AttractionsFragment) {
            // Attraction pages search by name with the same radius of 1500 that the other branch
            // uses.
            PlaceSearch.searchNearbyByName(location, "tourist_attraction", 1500, true,
                    new PlaceSearch.SearchCallback() {

                        // Opens the details screen for the tapped place, passing the tapped view
                        // along.
                        private void onPlaceClicked(View view, PlaceResult place) {
                            PlaceDetailsActivity.start(getActivity(), place, view);
                        }

                        @Override
                        public void onReady(List<PlaceResult> places2List) {
                            if (places2List != null) {
                                // The search point is given to the adapter along with the places.
                                adapter = new NearbyPlacesAdapter(getActivity(), places2List, true, location, this::onPlaceClicked);
                                rvNearbyPlaces.setAdapter(adapter);
                                rvNearbyPlaces.setVisibility(View.VISIBLE);
                                resultsLoaded = true;
                                callback.onResult(true);
                            } else {
                                rvNearbyPlaces.setVisibility(View.GONE);
                                // A null list is reported as a failed load, just as onFailure is.
                                callback.onResult(false);
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            rvNearbyPlaces.setVisibility(View.GONE);
                            callback.onResult(false);
                        }
                    });
        } else {
            PlaceSearch.searchByRequest(location, getCategoryTypes(), searchRequest, 1500, true,
                    new PlaceSearch.SearchCallback() {

                        private void onPlaceClicked(View view, PlaceResult place) {
                            PlaceDetailsActivity.start(getActivity(), place, view);
                        }

                        @Override
                        public void onReady(List<PlaceResult> places2List) {
                            if (places2List != null) {
                                adapter = new NearbyPlacesAdapter(getActivity(), places2List, true, location, this::onPlaceClicked);
                                rvNearbyPlaces.setAdapter(adapter);
                                rvNearbyPlaces.setVisibility(View.VISIBLE);
                                resultsLoaded = true;
                                callback.onResult(true);
                            } else {
                                rvNearbyPlaces.setVisibility(View.GONE);
                                callback.onResult(false);
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            rvNearbyPlaces.setVisibility(View.GONE);
                            callback.onResult(false);
                        }
                    });
        }
    }

    protected void setupRecyclerView() {
        rvNearbyPlaces.setItemAnimator(new DefaultItemAnimator());
        // Lays places out in a grid of three columns.
        rvNearbyPlaces.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvNearbyPlaces.addItemDecoration(new GroupUtils.SpacingItemDecoration(0));
        rvNearbyPlaces.setHasFixedSize(true);
    }

    protected void bindViews() {
        ButterKnife.bind(this, container);
        GroupUtils.applyFonts(container);
    }

    public void sortByDistance() {
        adapter.sortByDistance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request must exist before any load, so it is built when the fragment is created.
        configureRequest();
    }

    public void sortByRating() {
        adapter.sortByRating();
    }

    /**
     * Callback to the host page: true when places were shown, false when the list is null or the
     * search failed.
     */
    public interface PlacesCallback {
        void onResult(boolean success);
    }
}
