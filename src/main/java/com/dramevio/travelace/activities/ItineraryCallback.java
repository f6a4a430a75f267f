/*
 * Receives the outcome of a flight search and updates the activity by posting to the root view, so
 * the work runs on the main thread. A list marks results as generated but unsaved, moves to the
 * results page, renders them with the search page dates and restores the button. For
 * non-subscribers, one credit is consumed. A null list or onError clears the loading state and
 * shows a failure message.
 */
package com.dramevio.travelace.activities;

import app.ai.AiRecommender.AiCredits;
import app.ai.FlightSearch;
import app.travel.PrefsUtils;
import app.util.AppUtils;
import app.util.GroupUtils;
import app.util.SnackbarUtils;

import trip.planner.ui.FlightResultsFragment;
import trip.planner.ui.FlightSearchFragment;

import java.util.List;

class ItineraryCallback implements FlightSearch.FlightListener {
    final AIFlightsResearchActivity activity;
    final FlightResultsFragment resultsFragment;
    final FlightSearchFragment searchFragment;
    
    ItineraryCallback(AIFlightsResearchActivity activity, FlightResultsFragment resultsFragment,
                      FlightSearchFragment searchFragment) {
        this.activity = activity;
        this.resultsFragment = resultsFragment;
        this.searchFragment = searchFragment;
    }
    
    @Override
    public void onError(int errorCode) {
        activity.binding.getRoot().post(() -> {
            SnackbarUtils.showSnackbarOnView(activity.binding.getRoot(),
                    "Failed to generate flight itineraries");
            activity.setLoadingState(false);
        });
    }
    
    @Override
    public void onSuccess(List itineraries) {
        // No UI work is posted once the activity is no longer alive.
        if (activity.binding != null && AppUtils.isActivityAlive(activity)) {
            activity.binding.getRoot().post(() -> {
                if (itineraries == null) {
                    SnackbarUtils.showSnackbarOnView(activity.binding.getRoot(),
                            "Failed to generate flight itineraries. Please try again later...");
                    activity.setLoadingState(false);
                } else {
                    // resultsSaved is reset, so a fresh search replaces any saved set: the button
                    // reads Save again and back will prompt.
                    activity.resultsGenerated = true;
                    activity.resultsSaved = false;
                    activity.binding.viewPager.setCurrentItem(1, true);
                    resultsFragment.setTitle(activity.buildResultsTitle());
                    resultsFragment.renderItineraries(searchFragment.getDepartDate(),
                            searchFragment.getReturnDate(), itineraries);
                    activity.setLoadingState(false);
                    activity.updateActionButtonLabel();
                    // The credit is consumed only after a successful non-null result, so failed
                    // searches cost nothing.
                    if (!PrefsUtils.Subscription.isPurchaseValid()) {
                        AiCredits.consumeCredit();
                        activity.getSearchFragment().showCreditsUsage();
                    }
                    GroupUtils.sprayKonfetti(activity);
                }
            });
        }
    }
}
