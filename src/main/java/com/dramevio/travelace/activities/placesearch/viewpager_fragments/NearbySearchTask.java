package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import i4.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

import z3.PlacesApi;

/**
 * Runs a nearby or landmark search for one place type and hands the places to the fragment.
 */
class NearbySearchTask extends AsyncTask<Void, Void, List<PlacesApi.ImageUrlBuilder.Place2>> {
    LatLngBounds.Builder bounds;
    final PlaceSearchResultsFragment fragment;
    final LatLng location;
    final int radius;
    final PlaceSearchFormStep2Fragment.PlaceSearchMode mode;
    final String keyword;
    final PlaceSearchResultsFragment.SearchCallback callback;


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
    protected List<PlacesApi.ImageUrlBuilder.Place2> doInBackground(Void... voids) {
        // Null makes showResults return without changing the view.
        if(!ViewUtils2.isActivityValid(fragment.getActivity())) {
            return null;
        }
        List<PlacesApi.ImageUrlBuilder.Place2> results = new ArrayList();
        // Created before the search call, because the listeners add points to it through
        // task.bounds.
        bounds = new LatLngBounds.Builder();
        PlacesApi.ImageUrlBuilder.SearchParams params = new PlacesApi.ImageUrlBuilder.SearchParams(location, radius);
        // A mode other than these two returns an empty list, which is shown as no results.
        switch (mode) {
            case PLACES_NEARBY: {
                PlacesApi.ImageUrlBuilder.searchNearby(params, keyword, new NearbyResultListener(this, results));
                break;
            }

            case FAMOUS_LANDMARK: {
                PlacesApi.ImageUrlBuilder.searchLandmarks(params, keyword, new LandmarkResultListener(this, results));
                break;
            }
        }
        return results;
    }

    @Override
    protected void onPostExecute(List<PlacesApi.ImageUrlBuilder.Place2> place2s) {
        fragment.showResults(place2s, location, bounds);
        callback.onSearchFinished(true);
    }
}
