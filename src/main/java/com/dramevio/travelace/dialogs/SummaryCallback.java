/*
 * Receives the SpendingTimeScraper result for an ActivityDurationDialog and shows its HTML in
 * labelFive, which it makes visible with a transition.
 */
package com.dramevio.travelace.dialogs;

import app.weather.climate.SpendingTimeScraper;

import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;

class SummaryCallback implements SpendingTimeScraper.Callback {

    final ActivityDurationDialog dialog;

    SummaryCallback(ActivityDurationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(SpendingTimeScraper.Result result) {
        // The update is posted to labelFive, so it runs on that view's thread whichever thread
        // delivers the result.
        ActivityDurationDialog.getBinding(dialog).labelFive.post(() -> {
            ActivityDurationDialog.getBinding(dialog).labelFive.setText(Html.fromHtml(result.getHtml(), Html.FROM_HTML_MODE_LEGACY));
            TransitionManager.beginDelayedTransition(ActivityDurationDialog.getBinding(dialog).getRoot());
            ActivityDurationDialog.getBinding(dialog).labelFive.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onFailure(String errorMsg) {

    }
}
