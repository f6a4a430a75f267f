/*
 * Runs a search limited by place types and a type filter off the main thread. doInBackground
 * creates the result list and bounds, starts the search with a listener that fills both, and
 * returns the list; onPostExecute has the fragment show it and reports success only when the list
 * is non-null and the listener has not set failed.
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

class FilteredSearchTask extends AsyncTask<Void, Void, List<PlacesHelper.PlaceSearch.PlaceResult>> {
    LatLngBounds.Builder bounds;
    final PlaceSearchResultsFragment fragment;
    final LatLng location;
    final int radius;
    final List types;
    final PlaceCache.TypeFilter filter;
    final PlaceSearchResultsFragment.SearchCallback callback;
    // Set by the result listener once it has reported the failure.
    boolean failed;


    FilteredSearchTask(PlaceSearchResultsFragment fragment, LatLng searchLocation, int maxDist, List types, PlaceCache.TypeFilter typeFilter, PlaceSearchResultsFragment.SearchCallback callback) {
        super();
        this.fragment = fragment;
        this.location = searchLocation;
        this.radius = maxDist;
        this.types = types;
        this.filter = typeFilter;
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
        // The listener holds this task to read bounds and callback and to set failed, so bounds
        // has to be assigned before it is created.
        PlacesHelper.ImageUrlBuilder.searchFiltered(new PlacesHelper.PlaceSearch.SearchOptions(location, radius), null, types, filter, new FilteredResultListener(this, results));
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
