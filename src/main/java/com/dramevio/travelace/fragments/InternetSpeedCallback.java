/*
 * Shows the internet speed summary for the destination country, or hides the whole internet speed
 * row when the lookup fails.
 */
package com.dramevio.travelace.fragments;

import android.text.Html;
import android.view.View;

import data.InternetSpeedTask;

class InternetSpeedCallback implements InternetSpeedTask.Listener {

    final DestinationInfoCallback callback;

    InternetSpeedCallback(DestinationInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(InternetSpeedTask.Result result) {
        // Posted to the view's queue so the HTML text is set on the UI thread.
        callback.fragment.tvInternetSpeed.post(() -> showInternetSpeed(result));
    }

    private void showInternetSpeed(InternetSpeedTask.Result result) {
        callback.fragment.tvInternetSpeed.setText(Html.fromHtml(result.getSummary()));
    }

    @Override
    public void onFailure(String errMsg) {
        callback.fragment.ll_internetSpeed.setVisibility(View.GONE);
    }
}
