/*
 * Serves the nearby search task in name mode: each batch is filtered through the fragment, which
 * widens the task's bounds, then appended to the task's list; a failure flags the task and reports
 * false.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import java.util.List;

import app.imagery.PlacesHelper;

class NearbyResultListener implements PlacesHelper.PlaceSearch.SearchCallback {
    final NearbySearchTask task;
    final List results;

    NearbyResultListener(NearbySearchTask task, List results) {
        super();
        this.task = task;
        this.results = results;
    }

    @Override
    public void onReady(List<PlacesHelper.PlaceSearch.PlaceResult> places) {
        results.addAll(task.fragment.filterResults(places, task.bounds, task.callback));
    }

    @Override
    public void onFailure(String message) {
        task.failed = true;
        task.callback.onSearchFinished(false);
    }
}
