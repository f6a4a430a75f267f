/*
 * Turns a place-details lookup, started from an autocomplete pick, into the same display path as
 * an area search. A found place is wrapped in a one-element list, so showAccommodations centers
 * the map on it at zoom 11; success and failure both end with finishSearch.
 */
package com.dramevio.travelace.activities;

import app.imagery.PlacesHelper;

import app.util.SnackbarUtils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class SingleResultCallback implements PlacesHelper.PlaceSearch.PlaceDetailsCallback {
    final String actionText;
    final SearchAccommodationActivity activity;
    final boolean noActionText;
    final boolean multiSelection;

    SingleResultCallback(SearchAccommodationActivity activity, String actionText, boolean noActionText, boolean multiSelection) {

        this.activity = activity;
        this.actionText = actionText;
        this.noActionText = noActionText;
        this.multiSelection = multiSelection;
    }

    @Override
    public void onPlace(PlacesHelper.PlaceSearch.PlaceResult place) {
        List results = new ArrayList<>();
        results.add(place);
        // Rendered on the UI thread; finishSearch below posts its own UI work.
        activity.runOnUiThread(() -> SearchAccommodationActivity.showResults(activity, results, actionText, noActionText, multiSelection));
        SearchAccommodationActivity.finishSearch(activity);
    }

    /**
     * Same as the search failure path: a snackbar, then finishSearch, so a new search can start.
     */
    @Override
    public void onFailure(String message) {

        SearchAccommodationActivity.getBinding(activity).progressBar.post(() -> {
            SnackbarUtils.showShortSnackbar(activity, "Search failed");
            SearchAccommodationActivity.getBinding(activity).progressBar.setVisibility(View.GONE);
        });
        SearchAccommodationActivity.finishSearch(activity);
    }
}
