/*
 * Passes one generation request's progress from ItineraryBuilder back to NewTripActivity: status
 * text on the trip page while it runs, the displayed plan and hidden ad space on success, and a
 * return to the planning page with the builder cleared on failure.
 */
package com.dramevio.travelace.activities;

import android.view.View;

import app.itinerary.ItineraryBuilder;

import app.util.SnackbarUtils;

import app.logging.Logger;

class TripGenerationCallback implements ItineraryBuilder.ProgressListener {

    final NewTripActivity activity;
    final NewTripActivity.ActionCallback callback;

    TripGenerationCallback(NewTripActivity activity, NewTripActivity.ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        // Completion is ignored when the activity's builder is null. The view work is posted to
        // the UI thread while the callback runs at once, so the callback may run before the plan
        // is displayed.
        if (NewTripActivity.getTripGenerator(activity) != null) {
            activity.runOnUiThread(() -> {
                // Hides whichever of the premium button or the banner frame was shown, going by
                // whether hintView was ever set.
                if (NewTripActivity.getHintView(activity) != null) {
                    if (NewTripActivity.getHintView(activity).isShown()) {
                        NewTripActivity.getHintView(activity).setVisibility(View.GONE);
                    }
                } else {
                    if (NewTripActivity.getBinding(activity).leftFrame.isShown()) {
                        NewTripActivity.getBinding(activity).leftFrame.setVisibility(View.GONE);
                    }
                }

                activity.getTripViewFragment().displayTrip(NewTripActivity.getTripGenerator(activity));

                Logger.d("onSuccess: trip generated Successful: " + NewTripActivity.getTripGenerator(activity).getResultCount() + " Zero Results: " + NewTripActivity.getTripGenerator(activity).getZeroResultCount() + " Number of Places: " + NewTripActivity.getTripGenerator(activity).getPlan().countActivities());
                activity.getTripViewFragment().hideRecalcMessage();
                NewTripActivity.getBinding(activity).actionButton.show(); // previously invisible while generating

            });

            // trigger callback if present
            if (callback != null) {
                callback.onComplete();
            }

        }
    }

    @Override
    public void onStatus(String message) {
        // Unlike onComplete, this and onFailure touch views without posting to the UI thread.
        activity.getTripViewFragment().showRecalcMessage(message);
    }

    @Override
    public void onFailure(String message) {
        activity.getTripViewFragment().hideRecalcMessage();
        // The page change is posted to the pager's queue rather than applied at once.
        NewTripActivity.getBinding(activity).viewPager.post(() -> NewTripActivity.getBinding(activity).viewPager.setCurrentItem(0));
        SnackbarUtils.showShortSnackbar(activity, "Failed to generate trip: " + message);
        // Clearing the builder makes hasGeneratedTrip false and locks tabs 1 and 2 again through
        // the tab listener.
        NewTripActivity.setTripGenerator(activity, null);
        NewTripActivity.getBinding(activity).actionButton.show(); // previously invisible while generating
    }
}
