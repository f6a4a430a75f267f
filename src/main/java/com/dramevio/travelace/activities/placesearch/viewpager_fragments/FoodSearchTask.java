/*
 * Runs the keyword search that searchByKeywords starts, off the main thread. doInBackground builds
 * a type filter with four categories, starts the search with the keywords, radius and filter, and
 * returns the list the listener fills; onPostExecute shows the list and reports success only when
 * a search ran and no failure was flagged.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import i4.PlaceCache;
import app.util.TripActions;
import i4.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

import app.imagery.PlacesHelper;

class FoodSearchTask extends AsyncTask<Void, Void, List<PlacesHelper.PlaceSearch.PlaceResult>> {
    LatLngBounds.Builder bounds;
    final PlaceSearchResultsFragment fragment;
    final LatLng location;
    final List types;
    final int radius;
    final PlaceSearchResultsFragment.SearchCallback callback;
    // Set by the result listener once it has reported the failure.
    boolean failed;


    FoodSearchTask(PlaceSearchResultsFragment fragment, LatLng searchLocation, List types, int maxDist, PlaceSearchResultsFragment.SearchCallback callback) {
        super();
        this.fragment = fragment;
        this.location = searchLocation;
        this.types = types;
        this.radius = maxDist;
        this.callback = callback;
    }

    @Override
    protected List<PlacesHelper.PlaceSearch.PlaceResult> doInBackground(Void... voids) {
        // Null makes showResults return without touching any view and skips the success report.
        if(!ViewUtils2.isActivityValid(fragment.getActivity())) {
            return null;
        }
        List<PlacesHelper.PlaceSearch.PlaceResult> results = new ArrayList();
        bounds = new LatLngBounds.Builder();
        // Built on each run rather than taken from the caller, so every keyword search uses these
        // same four categories whatever the caller passes.
        PlaceCache.TypeFilter filter = new PlaceCache.TypeFilter();
        filter.addTypes("food", "store", "lodging", "transport");
        PlacesHelper.ImageUrlBuilder.searchFood(location, types, filter, radius, false, new FoodResultListener(this, results));
        return results;
    }

    @Override
    protected void onPostExecute(List<PlacesHelper.PlaceSearch.PlaceResult> place2s) {
        fragment.showResults(place2s, location, bounds);
        // Success only for a search that ran and whose listener reported no failure.
        if (place2s != null && !failed) {
            callback.onSearchFinished(true);
        }
    }
}
