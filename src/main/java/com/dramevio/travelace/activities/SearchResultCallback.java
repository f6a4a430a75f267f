/*
 * Handles the answer to an area search for the activity: a null or empty list shows the no-results
 * title and a snackbar, while a non-empty list is sorted by score and rendered on the UI thread.
 * After a result or failure, finishSearch switches the button to "New Search"; when the activity
 * is no longer alive, onReady does nothing.
 */
package com.dramevio.travelace.activities;

import app.imagery.PlacesHelper;

import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.TripActions;

import android.view.View;

import java.util.List;

final class SearchResultCallback implements PlacesHelper.PlaceSearch.SearchCallback {
    final SearchAccommodationActivity activity;
    final String actionText;
    final boolean noActionText;
    final boolean multiSelection;

    SearchResultCallback(SearchAccommodationActivity activity, String actionText, boolean noActionText, boolean multiSelection) {
        this.activity = activity;
        this.actionText = actionText;
        this.noActionText = noActionText;
        this.multiSelection = multiSelection;
    }

    @Override
    public void onReady(List places) {
        if (!AppUtils.isActivityAlive(activity)) return;
        if (places == null || places.isEmpty()) {
            SearchAccommodationActivity.getBinding(activity).titleText.post(() -> {
                SearchAccommodationActivity.getBinding(activity).titleText.setVisibility(View.VISIBLE);

                SnackbarUtils.showShortSnackbar((activity), "No Results");


            });
        } else {
            TripActions.sortByScore(places);
            activity.runOnUiThread(() -> SearchAccommodationActivity.showResults(activity, places, actionText, noActionText, multiSelection));
        }
        SearchAccommodationActivity.finishSearch(activity);
    }

    @Override
    public void onFailure(String message) {
        // A failure hides the spinner and reports it on the UI thread through a view post.
        SearchAccommodationActivity.getBinding(activity).progressBar.post(() -> {
            SnackbarUtils.showShortSnackbar(activity, "Search failed");
            SearchAccommodationActivity.getBinding(activity).progressBar.setVisibility(View.GONE);
        });
        SearchAccommodationActivity.finishSearch(activity);
    }
}
