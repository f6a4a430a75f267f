/*
 * Runs a restaurant text search off the UI thread and hands the outcome to the fragment.
 * doInBackground creates the bounds builder and result list, then starts the search with a
 * SearchResultsCallback that fills both. onPostExecute passes the list to showResults and reports
 * success unless the list is null or the callback flagged a failure.
 */
package com.dramevio.travelace.activities.restaurantsearch.viewpager_fragments;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.util.AppUtils;
import utils.PlaceUtils;
import app.util.TripActions;

import java.util.ArrayList;
import java.util.List;

import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;

class SearchTask extends AsyncTask<Void, Void, List<PlaceResult>> {

    final RestaurantSearchResultsFragment fragment;
    LatLngBounds.Builder bounds;
    final LatLng location;
    /**
     * Holds the radius value given to the fragment's search method.
     */
    final int count;
    final List types;
    final PlaceUtils.PlaceCache cache;
    final RestaurantSearchResultsFragment.ResultCallback callback;
    // Set by SearchResultsCallback once it has reported the failure.
    boolean failed;

    SearchTask(RestaurantSearchResultsFragment fragment, LatLng location, int count, List types, PlaceUtils.PlaceCache cache, RestaurantSearchResultsFragment.ResultCallback callback) {
        this.fragment = fragment;
        this.location = location;
        this.count = count;
        this.types = types;
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    protected List<PlaceResult> doInBackground(Void... params) {

        // A null result makes showResults return early and suppresses the success report.
        if (!AppUtils.isActivityAlive(fragment.getActivity()))
            return null;

        List<PlaceResult> results = new ArrayList<>();

        // Created before the search starts so collectPlaces can add each place's position to it.
        bounds = new LatLngBounds.Builder();
        PlacesHelper.PlaceSearch.textSearch(new PlacesHelper.ImageUrlBuilder.SearchQuery(location, count), "restaurant",
                types, cache, new SearchResultsCallback(this, results));

        return results;

    }

    @Override
    protected void onPostExecute(List<PlaceResult> results) {

        fragment.showResults(results, location, bounds);
        // Success only for a search that ran and whose callback reported no failure.
        if (results != null && !failed)
            callback.onResult(true);

    }

}
