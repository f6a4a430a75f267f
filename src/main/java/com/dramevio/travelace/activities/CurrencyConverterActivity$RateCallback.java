/*
 * Receives the result of a rate request for one from/to pair and updates the converter screen. On
 * success it stores the rate on the activity, then posts the label and progress updates to
 * `textView3`'s queue so they run on the UI thread. On failure it shows the message and hides the
 * progress bar.
 */
package com.dramevio.travelace.activities;

import app.imagery.CurrencyUtils;

import android.text.Html;
import android.view.View;

class CurrencyConverterActivity$RateCallback implements CurrencyUtils.RateCallback {
    final CurrencyConverterActivity activity;
    final String fromCode;
    final String toCode;

    CurrencyConverterActivity$RateCallback(CurrencyConverterActivity activity, String fromCode, String toCode) {
        this.activity = activity;
        this.fromCode = fromCode;
        this.toCode = toCode;
    }

    @Override
    public void onRate(double rate) {
        // Stored before posting, so `convertFromInput` in the posted task multiplies by the new
        // rate.
        CurrencyConverterActivity.setExchangeRate(this.activity, rate);
        final String fromCurrency = CurrencyUtils.extractSymbolFromEntry(this.fromCode);
        final String toCurrency = CurrencyUtils.extractSymbolFromEntry(this.toCode);
        // The amount is read now and captured, not when the posted task later runs.
        final String inputAmount = CurrencyConverterActivity.readAmountInput(this.activity);
        CurrencyConverterActivity.getBinding(this.activity).textView3.post(() -> {
            // An amount of exactly one shows the rate itself: for example, input "1.00" parses to
            // 1.0 and takes this branch. Any other amount is recomputed through `convertAmount`.
            if(Double.parseDouble(inputAmount) == 1.0) {
                CurrencyConverterActivity.getBinding(activity).textView3.setText(Html.fromHtml("<small><small>"
                        + fromCurrency + "</small></small>" + " 1.00 = " + "<b><small><small>" + toCurrency
                        + "</small></small> " + rate + "</b>"));
            } else {
                CurrencyConverterActivity.convertFromInput(activity);
            }

            // textView1 & textView2 format:: $ 1.00
            CurrencyConverterActivity.getBinding(activity).textView1.setText(fromCurrency + " 1.00"); // Reference amount..
            CurrencyConverterActivity.getBinding(activity).textView2.setText(toCurrency + " "
                    + rate); // Equivalent of the reference amount 1, in the target currency.
            CurrencyConverterActivity.getBinding(activity).progressBar.setVisibility(View.GONE);
        });
    }

    @Override
    public void onFailure(String message) {
        // Posted like `onRate`, so the message is set on the UI thread.
        CurrencyConverterActivity.getBinding(this.activity).textView3.post(() -> {
            CurrencyConverterActivity.getBinding(activity).textView3.setText(message);
            CurrencyConverterActivity.getBinding(activity).progressBar.setVisibility(View.GONE);
        });
    }
}
