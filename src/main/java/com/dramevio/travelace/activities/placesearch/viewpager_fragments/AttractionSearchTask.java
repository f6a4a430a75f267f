/*
 * Runs the top-attractions search off the main thread. doInBackground starts two nearby name
 * searches, one for tourist attractions and one for natural features, whose listeners fill a
 * single list and the task's bounds; onPostExecute hands that list to the fragment and reports
 * success for any non-null list.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import i4.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

import app.imagery.PlacesHelper;

class AttractionSearchTask extends AsyncTask<Void, Void, List<PlacesHelper.PlaceSearch.PlaceResult>> {
    LatLngBounds.Builder bounds;
    final PlaceSearchResultsFragment fragment;

    final LatLng location;
    final int radius;

    final PlaceSearchResultsFragment.SearchCallback callback;


    AttractionSearchTask(PlaceSearchResultsFragment fragment, LatLng searchLocation, int maxDist, PlaceSearchResultsFragment.SearchCallback callback) {
        super();
        this.fragment = fragment;
        this.location = searchLocation;
        this.radius = maxDist;
        this.callback = callback;
    }

    @Override
    protected List<PlacesHelper.PlaceSearch.PlaceResult> doInBackground(Void... voids) {
        // A null result makes showResults return at once and skips the success report.
        if(!ViewUtils2.isActivityValid(fragment.getActivity())) {
            return null;
        }
        List<PlacesHelper.PlaceSearch.PlaceResult> results = new ArrayList();
        // Assigned before any listener exists, as each listener passes task.bounds to
        // filterResults, which adds every kept place's position to it.
        bounds = new LatLngBounds.Builder();
        PlacesHelper.PlaceSearch.SearchOptions params = new PlacesHelper.PlaceSearch.SearchOptions(location, radius, false, false);
        // Both queries share one options object and one list, so a place returned by both appears
        // twice until showResults removes duplicates by id.
        PlacesHelper.PlaceSearch.searchNearbyByName(params, "tourist attractions", new AttractionResultListener(this, results));
        PlacesHelper.PlaceSearch.searchNearbyByName(params, "natural features", new AttractionResultListener(this, results));
        return results;
    }

    @Override
    protected void onPostExecute(List<PlacesHelper.PlaceSearch.PlaceResult> place2s) {
        fragment.showResults(place2s, location, bounds);
        // Null means no search ran, as the activity was gone.
        if (place2s != null) {
            callback.onSearchFinished(true);
        }
    }
}
