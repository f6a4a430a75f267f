/*
 * Receives streamed AI clothing advice and writes it into the fragment's clothes text view,
 * posting each update so it runs on the UI thread. Partials render after 200 ms and the final text
 * after 800 ms with a retrieval-time prefix. On error it hides the loading image and shows a
 * sign-in prompt or a failure message.
 */
package trip.planner.ui;

import app.ai.AiRecommender;

import app.util.SnackbarUtils;
import app.util.GroupUtils;

import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;

import static trip.planner.ui.TravelGuideFragment.getBinding;

class ClothesCallback implements AiRecommender.StreamCallback {
    final TravelGuideFragment fragment;

    ClothesCallback(TravelGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code) {
        getBinding(fragment).clothesText.post(() -> {
            getBinding(fragment).clothesLoadingImage.setVisibility(View.GONE);

            //Failure
            if (code == 0) { // not signed in
                // Code 0 gets the sign-in prompt only; other codes get italic failure text and a
                // snackbar.
                AiRecommender.showSignInRequired(fragment.getActivity());
                getBinding(fragment).clothesText.setText("Please sign in to use AI.");
            } else {
                getBinding(fragment).clothesText.setText(Html.fromHtml("<i>Failed to acquire recommendations</i>", Html.FROM_HTML_MODE_LEGACY));
                SnackbarUtils.showShortSnackbarAnchored(fragment.getActivity(), "Failed to acquire recommendations", fragment.getTravelActivity().getSpeedDial());
            }
        });
    }

    @Override
    public void onComplete(String result) {
        getBinding(fragment).clothesText.postDelayed(() -> {
            // This check tests the fragment's view instead of the binding; getView returns null
            // once the fragment's view has been destroyed.
            if (fragment.container == null || fragment.getView() == null) return;
            TransitionManager.beginDelayedTransition(fragment.container);
            getBinding(fragment).clothesLoadingImage.setVisibility(View.GONE);
            // updateRecommendationText also stores the raw result in the view's tag, which the
            // clothes chat button forwards.
            TravelGuideFragment.updateRecommendationText(fragment, getBinding(fragment).clothesText, result);
            GroupUtils.scrollToViewBottom(getBinding(fragment).scrollView, getBinding(fragment).clothesText, 0);
        }, 800);
    }

    @Override
    public void onPartial(String result) {
        getBinding(fragment).clothesText.postDelayed(() -> {
            if (fragment.container == null || fragment.getView() == null) return;
            TransitionManager.beginDelayedTransition(fragment.container);
            getBinding(fragment).clothesLoadingImage.setVisibility(View.GONE);
            // Each partial replaces the whole text, without the time prefix and without touching
            // the tag.
            getBinding(fragment).clothesText.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
            GroupUtils.scrollToViewBottom(getBinding(fragment).scrollView, getBinding(fragment).clothesText, 0);
        }, 200);
    }
}
