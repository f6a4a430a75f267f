/*
 * Receives streamed AI accommodation advice and writes it into the fragment's stay text view.
 * Partials appear after 400 ms as plain HTML, and the final answer after 800 ms with a
 * retrieval-time prefix. On error it shows a sign-in prompt or a failure message. Each update is
 * posted to the view so it runs on the UI thread, and the delayed ones stop if onDestroyView has
 * already cleared the container or binding.
 */
package trip.planner.ui;

import app.ai.AiRecommender;

import app.util.SnackbarUtils;
import app.util.GroupUtils;

import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;

import static trip.planner.ui.TravelGuideFragment.getBinding;

class StayCallback implements AiRecommender.StreamCallback {
    final TravelGuideFragment fragment;

    StayCallback(TravelGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code) {
        getBinding(fragment).stayText.post(() -> {
            getBinding(fragment).stayLoadingImage.setVisibility(View.GONE);

            //Failure
            if (code == 0) { // not signed in
                // Code 0 gets the sign-in prompt and no snackbar; other codes get italic failure
                // text and a snackbar.
                AiRecommender.showSignInRequired(fragment.getActivity());
                getBinding(fragment).stayText.setText("Please sign in to use AI.");
            } else {
                getBinding(fragment).stayText.setText(Html.fromHtml("<i>Failed to acquire recommendations</i>", Html.FROM_HTML_MODE_LEGACY));
                SnackbarUtils.showShortSnackbarAnchored(fragment.getActivity(), "Failed to acquire recommendations", fragment.getTravelActivity().getSpeedDial());
            }
        });
    }

    @Override
    public void onComplete(String result) {
        // A partial and a completion posted together at t run at t+400 and t+800, so the final
        // text replaces the last partial rather than the reverse.
        getBinding(fragment).stayText.postDelayed(() -> {
            if (fragment.container == null || getBinding(fragment) == null) return;
            TransitionManager.beginDelayedTransition(fragment.container);
            getBinding(fragment).stayLoadingImage.setVisibility(View.GONE);
            TravelGuideFragment.updateRecommendationText(fragment, getBinding(fragment).stayText, result);
            GroupUtils.scrollToViewBottom(getBinding(fragment).scrollView, getBinding(fragment).stayText, 0);
        }, 800);
    }

    @Override
    public void onPartial(String result) {
        getBinding(fragment).stayText.postDelayed(() -> {
            if (fragment.container == null || getBinding(fragment) == null) return;
            TransitionManager.beginDelayedTransition(fragment.container);
            getBinding(fragment).stayLoadingImage.setVisibility(View.GONE);
            // Partial text carries no time prefix and leaves the tag unchanged.
            getBinding(fragment).stayText.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
            GroupUtils.scrollToViewBottom(getBinding(fragment).scrollView, getBinding(fragment).stayText, 0);
        }, 400);
    }
}
