/*
 * Runs one search off the main thread whose kind is chosen by mode: a nearby search by name or a
 * landmark search, both using keyword and the same options. The chosen listener fills the returned
 * list and the task's bounds; onPostExecute has the fragment show the list and reports success
 * unless the activity was gone or a failure was flagged.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import i4.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

import app.imagery.PlacesHelper;

class NearbySearchTask extends AsyncTask<Void, Void, List<PlacesHelper.PlaceSearch.PlaceResult>> {
    LatLngBounds.Builder bounds;
    final PlaceSearchResultsFragment fragment;
    final LatLng location;
    final int radius;
    final PlaceSearchFormStep2Fragment.PlaceSearchMode mode;
    final String keyword;
    final PlaceSearchResultsFragment.SearchCallback callback;
    // Set by the result listener once it has reported the failure.
    boolean failed;


    NearbySearchTask(PlaceSearchResultsFragment fragment, LatLng searchLocation, int maxDist, PlaceSearchFormStep2Fragment.PlaceSearchMode searchType, String placeType, PlaceSearchResultsFragment.SearchCallback callback) {
        super();
        this.fragment = fragment;
        this.location = searchLocation;
        this.radius = maxDist;
        this.mode = searchType;
        this.keyword = placeType;
        this.callback = callback;
    }

    @Override
    protected List<PlacesHelper.PlaceSearch.PlaceResult> doInBackground(Void... voids) {
        // Null makes showResults return at once and skips the success report.
        if(!ViewUtils2.isActivityValid(fragment.getActivity())) {
            return null;
        }
        List<PlacesHelper.PlaceSearch.PlaceResult> results = new ArrayList();
        // Assigned before either listener is created, since both pass task.bounds to
        // filterResults.
        bounds = new LatLngBounds.Builder();
        PlacesHelper.PlaceSearch.SearchOptions params = new PlacesHelper.PlaceSearch.SearchOptions(location, radius);
        // A mode with no case here starts no search; the empty list is then shown as no results
        // and still reported as success.
        switch (mode) {
            case PLACES_NEARBY: {
                PlacesHelper.PlaceSearch.searchNearbyByName(params, keyword, new NearbyResultListener(this, results));
                break;
            }

            case FAMOUS_LANDMARK: {
                PlacesHelper.ImageUrlBuilder.searchLandmarks(params, keyword, new LandmarkResultListener(this, results));
                break;
            }
        }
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
