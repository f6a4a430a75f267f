package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import i4.PlaceCache;
import i4.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

import z3.PlacesApi;

/**
 * Searches by a list of types, narrowed by a type filter, and hands the places to the fragment.
 */
class FilteredSearchTask extends AsyncTask<Void, Void, List<PlacesApi.ImageUrlBuilder.Place2>> {
    LatLngBounds.Builder bounds;
    final PlaceSearchResultsFragment fragment;
    final LatLng location;
    final int radius;
    final List types;
    final PlaceCache.TypeFilter filter;
    final PlaceSearchResultsFragment.SearchCallback callback;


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
    protected List<PlacesApi.ImageUrlBuilder.Place2> doInBackground(Void... voids) {
        // Null makes showResults return without changing the view.
        if(!ViewUtils2.isActivityValid(fragment.getActivity())) {
            return null;
        }
        List<PlacesApi.ImageUrlBuilder.Place2> results = new ArrayList();
        // Created before the search call, because the listener adds points to it through
        // task.bounds.
        bounds = new LatLngBounds.Builder();
        // No keyword is passed; types and filter come from searchByFilters.
        PlacesApi.ImageUrlBuilder.searchFiltered(new PlacesApi.ImageUrlBuilder.SearchParams(location, radius), null, types, filter, new FilteredResultListener(this, results));
        return results;
    }

    @Override
    protected void onPostExecute(List<PlacesApi.ImageUrlBuilder.Place2> place2s) {
        fragment.showResults(place2s, location, bounds);
        callback.onSearchFinished(true);
    }
}
