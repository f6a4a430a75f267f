/*
 * Passes each batch from an attraction name search through the fragment's filterResults, using the
 * task's bounds and callback, and appends the kept places to the task's shared list; a failure is
 * only logged.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import app.logging.Logger;

import java.util.List;

import app.imagery.PlacesHelper;

class AttractionResultListener implements PlacesHelper.PlaceSearch.SearchCallback {
    final AttractionSearchTask task;
    final List results;

    AttractionResultListener(AttractionSearchTask task, List results) {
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
        Logger.d("onFailure: " + message);
    }
}
