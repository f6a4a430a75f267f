/*
 * Fills and reveals the travel advisory card when the advisory lookup succeeds, and hides the card
 * when it fails. The header is colored from the advisory and made clickable to expand or collapse
 * the detail content, with a layout transition on each change.
 */
package com.dramevio.travelace.fragments;

import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;

import api.TravelAdvisoryService;

class TravelAdvisoryCallback implements TravelAdvisoryService.Callback {

    final DestinationInfoCallback callback;

    TravelAdvisoryCallback(DestinationInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(TravelAdvisoryService.Advisory result) {
        // A detached fragment has no context for resolving colors, so the result is ignored.
        if (callback.fragment.getContext() == null) return;

        int[] colors = result.getColors(callback.fragment.getContext());

        callback.fragment.tvTravelAdvisoryTitle.setText(Html.fromHtml("<b>Travel Advisory: </b>" + result.getLevel()));
        callback.fragment.tvTravelAdvisoryTitle.setCompoundDrawablesWithIntrinsicBounds(result.getIconRes(), 0, 0, 0);
        // colors[0] tints the header background and colors[1] the title text.
        callback.fragment.ll_travelAdvisoryHdr.setBackgroundColor(colors[0]);
        callback.fragment.tvTravelAdvisoryTitle.setTextColor(colors[1]);

        StringBuilder bottomText = new StringBuilder(result.getHeadline().trim());
        // A blank headline adds nothing; otherwise it is bolded and set apart from the message by
        // two line breaks, e.g. "<b>Be careful</b><br><br>" followed by the message.
        if (!bottomText.toString().isEmpty()) {
            bottomText.insert(0, "<b>");
            bottomText.append("</b><br><br>");
        }
        bottomText.append(result.getMessage());
        callback.fragment.tvTravelAdvisoryMessage.setText(Html.fromHtml(bottomText.toString()));

        callback.fragment.tvTravelAdditionalText.setText(Html.fromHtml("Gathered from <b>"
                + result.getSourceCount() + " sources</b><br>" + result.getDetails()));

        callback.fragment.ll_travelAdvisoryHdr.setOnClickListener(this::onAdvisoryToggle);
        TransitionManager.beginDelayedTransition(callback.fragment.rootView);
        callback.fragment.cvTravelAdvisory.setVisibility(View.VISIBLE);
    }

    private void onAdvisoryToggle(View view) {
        // toggle the arrow icon
        callback.fragment.ivTravelAdvisoryToggle.animate().rotationBy(180).setDuration(250).withLayer().start();
        TransitionManager.beginDelayedTransition(callback.fragment.rootView);
        // Each tap flips the content's visibility while the arrow turns another 180 degrees, so
        // arrow and content stay in step.
        callback.fragment.ll_travelAdvisoryContent.setVisibility(callback.fragment.ll_travelAdvisoryContent.isShown() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailure(String errMsg) {
        callback.fragment.cvTravelAdvisory.setVisibility(View.GONE);
    }
}
