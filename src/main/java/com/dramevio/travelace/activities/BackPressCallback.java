/*
 * Intercepts back: when results exist but are unsaved, it asks for confirmation before finishing.
 * Otherwise it finishes with RESULT_OK.
 */
package com.dramevio.travelace.activities;

import app.util.AlertHelper;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

class BackPressCallback extends OnBackPressedCallback {
    final AIFlightsResearchActivity activity;
    
    BackPressCallback(AIFlightsResearchActivity activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }
    
    @Override
    public void handleOnBackPressed() {
        if (activity.resultsGenerated && !activity.resultsSaved) {
            // A confirmed discard finishes without setting a result, so the caller receives the
            // default cancelled code.
            AlertHelper.showConfirmDialog(activity, "Discard Results?",
                    "Your flight itineraries has not been saved. Are you sure " +
                            "you want to discard it?", activity::finish);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
