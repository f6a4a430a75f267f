/*
 * Decides what a back press does on the trip creator screen by checking cases in order: a running
 * walkthrough closes the screen at once, an unsaved generated trip asks before closing, and so
 * does a step-by-step wizard past its first step; anything else closes directly.
 */
package com.dramevio.travelace.activities;

import app.util.AlertHelper;

import app.tabs.adapters.PlanTripPagerAdapter;

import androidx.activity.OnBackPressedCallback;

class BackPressHandler extends OnBackPressedCallback {

    final NewTripActivity activity;

    BackPressHandler(NewTripActivity activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // This check comes first, so during the walkthrough the screen closes without a prompt
        // even if a generated trip exists.
        if (NewTripActivity.isWalkthroughActive(activity)) {
            activity.finish();
        } else if (NewTripActivity.hasGeneratedTripStatic(activity)) {
            AlertHelper.showYesNoSimple(activity, "Discard Trip",
                    "Your generated trip has not been saved. Are you sure you want to discard it?",
                    (dialog, which) -> activity.finish());
        } else if (NewTripActivity.getTripType(activity) == PlanTripPagerAdapter.PlanType.STEP_BY_STEP_TRIP) {
            // Any position above zero counts as changes made; on the first step nothing is lost,
            // so the screen closes without asking.
            if (activity.getStepByStepFragment().getCurrentPosition() > 0) {
                AlertHelper.showYesNoSimple(activity, "Discard Trip", "You have made changes to your trip. Are you sure you want to discard it?",
                        (dialog, which) -> activity.finish());
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }
}
