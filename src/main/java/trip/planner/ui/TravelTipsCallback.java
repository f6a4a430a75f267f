/*
 * Receives streamed AI travel tips and writes them into the fragment's tips text view, posting
 * each update so it runs on the UI thread. Partials show after 200 ms and scroll to the bottom of
 * the text. The final answer shows after 600 ms with a retrieval-time prefix and scrolls to the
 * top. On error it shows a sign-in prompt or a failure message.
 */
package trip.planner.ui;

import app.ai.AiRecommender;

import app.util.SnackbarUtils;
import app.util.GroupUtils;

import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;

import static trip.planner.ui.TravelGuideFragment.getBinding;

class TravelTipsCallback implements AiRecommender.StreamCallback {
    final TravelGuideFragment fragment;

    TravelTipsCallback(TravelGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code) {
        getBinding(fragment).tipsText.post(() -> {
            getBinding(fragment).tipsLoadingImage.setVisibility(View.GONE);

            //Failure
            if (code == 0) { // not signed in
                // Code 0 gets the sign-in prompt and no snackbar; other codes get italic failure
                // text plus a snackbar.
                AiRecommender.showSignInRequired(fragment.getActivity());
                getBinding(fragment).tipsText.setText("Please sign in to use AI.");
            } else {
                getBinding(fragment).tipsText.setText(Html.fromHtml("<i>Failed to acquire recommendations</i>", Html.FROM_HTML_MODE_LEGACY));
                SnackbarUtils.showShortSnackbarAnchored(fragment.getActivity(), "Failed to acquire recommendations", fragment.getTravelActivity().getSpeedDial());
            }
        });
    }

    @Override
    public void onComplete(String result) {
        // A partial posted at t runs at t+200 and a completion posted at t+20 runs at t+620, so
        // the final text is the one left showing.
        getBinding(fragment).tipsText.postDelayed(() -> {
            if (fragment.container == null || getBinding(fragment) == null) return;
            TransitionManager.beginDelayedTransition(fragment.container);
            getBinding(fragment).tipsLoadingImage.setVisibility(View.GONE);
            TravelGuideFragment.updateRecommendationText(fragment, getBinding(fragment).tipsText, result);
            // The completion scrolls to the top of the tips text, while onPartial scrolls to its
            // bottom.
            GroupUtils.scrollToViewTop(getBinding(fragment).scrollView, getBinding(fragment).tipsText, 200);
        }, 600);
    }

    @Override
    public void onPartial(String result) {
        getBinding(fragment).tipsText.postDelayed(() -> {
            if (fragment.container == null || getBinding(fragment) == null) return;
            TransitionManager.beginDelayedTransition(fragment.container);
            getBinding(fragment).tipsLoadingImage.setVisibility(View.GONE);
            getBinding(fragment).tipsText.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
            GroupUtils.scrollToViewBottom(getBinding(fragment).scrollView, getBinding(fragment).tipsText, 0);
        }, 200);
    }
}
