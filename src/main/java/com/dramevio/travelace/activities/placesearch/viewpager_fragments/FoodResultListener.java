/*
 * Sends each batch from the keyword search through the fragment's filterResults into the task's
 * list; on failure it sets the task's failed flag, then reports false, so a later onPostExecute
 * does not report success.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import java.util.List;

import app.imagery.PlacesHelper;

class FoodResultListener implements PlacesHelper.PlaceSearch.SearchCallback {
    final FoodSearchTask task;
    final List results;

    FoodResultListener(FoodSearchTask task, List results) {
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
