/*
 * Receives the outcome of the place search for one SearchTask. On success it runs the fragment's
 * collectPlaces and appends the returned places to the task's list; on failure it marks the task
 * failed and reports false.
 */
package com.dramevio.travelace.activities.restaurantsearch.viewpager_fragments;

import java.util.List;

import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;

class SearchResultsCallback implements PlacesHelper.PlaceSearch.SearchCallback {

    private final SearchTask task;
    private final List results;

    SearchResultsCallback(SearchTask task, List results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void onReady(List<PlaceResult> searchResults) {
        results.addAll(task.fragment.collectPlaces(searchResults, task.bounds, task.callback));
    }

    @Override
    public void onFailure(String reason) {
        task.failed = true;
        task.callback.onResult(false);
    }

}
