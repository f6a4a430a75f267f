package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import i4.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

import z3.PlacesApi;

/**
 * Runs two nearby queries into one result list and hands it to the fragment.
 */
class AttractionSearchTask extends AsyncTask<Void, Void, List<PlacesApi.ImageUrlBuilder.Place2>> {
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
    protected List<PlacesApi.ImageUrlBuilder.Place2> doInBackground(Void... voids) {
        // Null makes showResults return without changing the view.
        if(!ViewUtils2.isActivityValid(fragment.getActivity())) {
            return null;
        }
        List<PlacesApi.ImageUrlBuilder.Place2> results = new ArrayList();
        // Created before the searches, because both listeners add points to it through
        // task.bounds.
        bounds = new LatLngBounds.Builder();
        PlacesApi.ImageUrlBuilder.SearchParams params = new PlacesApi.ImageUrlBuilder.SearchParams(location, radius, false, false);
        PlacesApi.ImageUrlBuilder.searchNearby(params, "tourist attractions", new AttractionResultListener(this, results));
        // Both queries share params and results. A place found by both appears twice until
        // showResults removes duplicates by place id.
        PlacesApi.ImageUrlBuilder.searchNearby(params, "natural features", new AttractionResultListener(this, results));
        return results;
    }

    @Override
    protected void onPostExecute(List<PlacesApi.ImageUrlBuilder.Place2> place2s) {
        fragment.showResults(place2s, location, bounds);
        callback.onSearchFinished(true);
    }
}
