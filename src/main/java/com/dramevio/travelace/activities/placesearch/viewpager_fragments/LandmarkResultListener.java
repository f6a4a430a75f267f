/*
 * Serves the nearby search task in landmark mode: each batch goes through the fragment's
 * filterResults into the task's list, and a failure sets the task's failed flag before reporting
 * false to the callback.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import java.util.List;

import app.imagery.PlacesHelper;

class LandmarkResultListener implements PlacesHelper.PlaceSearch.SearchCallback {
    final NearbySearchTask task;
    final List results;

    LandmarkResultListener(NearbySearchTask task, List results) {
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
