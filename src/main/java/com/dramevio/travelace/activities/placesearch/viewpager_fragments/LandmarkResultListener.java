package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import java.util.List;

import z3.PlacesApi;

/**
 * Same as the nearby listener, used for landmark searches; each batch is appended to the shared
 * results list.
 */
class LandmarkResultListener implements PlacesApi.ImageUrlBuilder.PlaceResultListener {
    final NearbySearchTask task;
    final List results;

    LandmarkResultListener(NearbySearchTask task, List results) {
        super();
        this.task = task;
        this.results = results;
    }

    @Override
    public void onPlacesFound(List<PlacesApi.ImageUrlBuilder.Place2> places) {
        results.addAll(task.fragment.filterResults(places, task.bounds, task.callback));
    }

    @Override
    public void onFailure(String message) {
        task.callback.onSearchFinished(false);
    }
}
