package com.dramevio.travelace.activities;

import app.util.GroupUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.view.View;

/**
 * Shows the hint until the trimmed text reaches 3 characters, then filters 750 ms after typing
 * pauses.
 */
class SearchTextWatcher implements TextWatcher {
    final TravelAceGuideActivity activity;

    SearchTextWatcher(TravelAceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // If hint is hidden and length of entered string < 3 then show hint and hide recycler
        if (!TravelAceGuideActivity.getBinding(activity).hintView.isShown() && editable.toString().trim().length() <= 2) {
            TransitionManager.beginDelayedTransition(GroupUtils.findContentView(activity));

            TravelAceGuideActivity.getBinding(activity).recyclerView.setVisibility(View.GONE);
            TravelAceGuideActivity.getBinding(activity).hintView.setVisibility(View.VISIBLE);
            return;
        }
        // If hint is shown and length of entered string >= 3 then hide hint and show recycler
        else if (TravelAceGuideActivity.getBinding(activity).hintView.isShown() && editable.toString().trim().length() > 2) {
            // Returns before filtering. The list shows the last adapter set until the next edit.
            TransitionManager.beginDelayedTransition(GroupUtils.findContentView(activity));

            TravelAceGuideActivity.getBinding(activity).recyclerView.setVisibility(View.VISIBLE);
            TravelAceGuideActivity.getBinding(activity).hintView.setVisibility(View.GONE);
            return;
        }

        // Snapshot of the text, compared after the delay to skip outdated input
        final String typedText = editable.toString();

        // Run filter after a short delay to prevent any freeze
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // If no changes in text field then perform filtration
            if (typedText.equals(TravelAceGuideActivity.getBinding(activity).searchEditText.getText().toString())) {
                // Each edit posts its own runnable, and only one whose snapshot still matches
                // runs. Typing "visa" quickly makes the "v", "vi" and "vis" runnables skip. Short
                // text with the hint already visible also reaches here and filters while the list
                // stays hidden. This runs on the main thread.
                TravelAceGuideActivity.runFilter(activity, TravelAceGuideActivity.getBinding(activity).searchEditText.getText().toString());
            }
        }, 750L);
    }
}
