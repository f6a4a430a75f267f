/*
 * Receives the outcome of a place text search for PlaceSearchFragment and updates its views. Both
 * paths return early when the activity is gone, and both post their UI work to a view so it runs
 * on the main thread. On failure the empty-state text and a snackbar appear. On success the
 * fragment gets the results, empty results get suggestions, and the progress area is hidden.
 */
package trip.planner.ui;

import android.view.View;

import app.imagery.PlacesHelper;

import app.travel.PrefsUtils;

import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.TipHelper;

import com.skydoves.balloon.ArrowOrientation;

import java.util.List;

import app.logging.Logger;

class PlaceSearchCallback implements PlacesHelper.PlaceSearch.SearchCallback {
    final PlaceSearchFragment fragment;

    PlaceSearchCallback(PlaceSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String error) {
        if (!AppUtils.isActivityAlive(fragment.getActivity())) {
            return;
        }
        fragment.binding.textView4.post(() -> {
            fragment.binding.textView4.setVisibility(View.VISIBLE);
            fragment.binding.listLayout0.setVisibility(View.GONE);
            SnackbarUtils.showShortSnackbarAnchored(fragment.getActivity(), "Search failed",
                fragment.getTravelActivity().getSpeedDial());
        });
        // Logging sits outside the posted block, so it runs at once while the UI work waits in the
        // queue.
        Logger.error("Search failed: %s", error);
    }

    @Override
    public void onReady(List results) {
        if (!AppUtils.isActivityAlive(fragment.getActivity())) {
            return;
        }
        fragment.binding.getRoot().post(() -> {
            fragment.displayResults(results);

            if (results.isEmpty()) {
                fragment.showSearchSuggestions();
            } else if (fragment.binding.listView0.isShown()) {
                // Clicking the toggle row collapses the open suggestion list and turns its
                // chevron, which keeps the two in step.
                fragment.binding.listLayout03.performClick();
            }
            fragment.binding.listLayout0.setVisibility(View.GONE);

            // The pin tip is offered only once the stored search-tip flag reads false, and it
            // appears 2000 ms after it is ready.
            if (!PrefsUtils.getBoolean("thingsToDoSearchTextTip", true)) {
                // Run tooltip startup helper for pinning tip
                TipHelper.showWhenReady(new TipHelper.TipConfig.Builder(fragment.getViewLifecycleOwner(),
                    fragment.binding.listView2, "pinToPlannerTip",
                    "Browse results and pin those places which you find interesting")
                    .setDelay(2000)
                    .setArrowOrientation(ArrowOrientation.TOP).build());
            }
        });
    }
}
