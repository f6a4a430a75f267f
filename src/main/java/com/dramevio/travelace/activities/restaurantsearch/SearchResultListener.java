/*
 * Passes a search outcome from the results page back to the activity. On success it enables the
 * result zoom controls and hides the premium banner on the UI thread; on failure it shows a
 * "Search failed" snackbar.
 */
package com.dramevio.travelace.activities.restaurantsearch;

import android.view.View;

import app.search.ui.PlaceSearchFragment;

import app.util.SnackbarUtils;

class SearchResultListener implements PlaceSearchFragment.ResultCallback {

    final RestaurantSearchActivity activity;

    SearchResultListener(RestaurantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean searchSuccess) {
        if (searchSuccess) {
            activity.runOnUiThread(() -> {
                activity.setResultsLoading(true);

                if (activity.getPremiumFeatureText() != null)
                    activity.getPremiumFeatureText().setVisibility(View.GONE);
            });
        } else SnackbarUtils.showShortSnackbar(activity, "Search failed");
    }
}
