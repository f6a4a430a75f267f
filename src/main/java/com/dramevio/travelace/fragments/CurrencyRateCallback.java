/*
 * Receives the exchange rate requested for a destination and pushes it into the shared
 * TravelDestinationInfoFragment state that DestinationInfoCallback carries. On success the rate
 * becomes the fragment's budget multiplier, re-prices any travel costs already shown and is
 * rendered as a tappable conversion line. On failure the currency field shows a grey placeholder.
 * Both paths end by revealing the currency field from its shimmer.
 */
package com.dramevio.travelace.fragments;

import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.CurrencyConverterActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;

import app.util.AppUtils;

import app.imagery.CurrencyUtils;

class CurrencyRateCallback implements CurrencyUtils.RateCallback {

    /**
     * Gives access to the fragment and host activity whose views this callback updates.
     */
    final DestinationInfoCallback callback;
    final String localCurrency;
    final String destinationCurrency;
    /**
     * Used only in the failure log line.
     */
    final String countryName;

    CurrencyRateCallback(DestinationInfoCallback callback, String localCurrency, String destinationCurrency, String countryName) {
        this.callback = callback;
        this.localCurrency = localCurrency;
        this.destinationCurrency = destinationCurrency;
        this.countryName = countryName;
    }

    @Override
    public void onRate(double rate) {
        //get the currency rate

        callback.fragment.budgetMultiplier = (float) rate;
        // Costs may have rendered before the rate arrived; in that case the existing adapter gets
        // the rate and costs are reloaded for the current spinner choice. If costs render later,
        // they read budgetMultiplier when their adapter is built. The "1" tag is only logged.
        if (callback.fragment.costsAdapter != null) {
            callback.fragment.costsAdapter.setExchangeRate(callback.fragment.budgetMultiplier);
            callback.fragment.loadTravelCosts(callback.fragment.spSpendingStyle.getSelectedIndex(), "1");
        }

        // The view update is posted to the currency view's queue so it runs on the UI thread,
        // whatever thread delivered the rate.
        callback.fragment.tvCurrency.post(() -> showCurrencyRate(localCurrency, rate, destinationCurrency, callback.activity));
    }

    private void showCurrencyRate(String from, double rate, String to, TravelDestinationActivity activity) {
        // For from USD, rate 0.9234, to EUR and currencyCode € this builds "1 USD = ", then the
        // rate passed through roundDouble with 2 places, then " EUR(€)" and an underlined bold
        // Convert label.
        callback.fragment.tvCurrency.setText(Html.fromHtml("1 " + from + " = " + AppUtils.roundDouble(rate, 2)
                + " " + to + "(" + callback.fragment.currencyCode + ") <u><b>Convert</b></u>"));
        callback.fragment.tvCurrency.setTextColor(ContextCompat.getColor(activity, R.color.linkColor));
        // Tapping the line opens the converter preset with the same currency pair.
        callback.fragment.tvCurrency.setOnClickListener(view -> openCurrencyConverter(from, to, view));
        callback.fragment.currencyShimmer.showOriginal();
    }

    private void openCurrencyConverter(String from, String to, View v) {
        CurrencyConverterActivity.launch(callback.fragment.getActivity(), from, to);
    }

    @Override
    public void onFailure(String errMsg) {
        callback.fragment.tvCurrency.setText("Unavailable");
        callback.fragment.tvCurrency.setTextColor(0xFF666666);
        callback.fragment.currencyShimmer.showOriginal();

        timber.log.Timber.d("setupUI: api call failed for country %s", countryName);
    }
}
