/*
 * Lets the user pick points of interest for the trip. A POIsLayoutHandler, built in onCreateView
 * over ll_tripPOIsBody with tvPOIsCount as its counter, holds the selection. isValid,
 * getSelectedPois and isSelectionComplete all read through poisHandler, so they need onCreateView
 * to have run. showScrollTip shows a mini tip, and waitForScroll later passes it to
 * TipUtils.updateMiniTip with 2 once the user has scrolled it into view.
 */
package com.dramevio.travelace.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import utils.ListAnimator;
import utils.TipUtils;
import app.util.TipHelper;
import app.util.GroupUtils;
import app.util.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;

import base.PlanTripStepFragment;

public class StepByStep_Step3Fragment extends PlanTripStepFragment {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.ll_tripPOIsBody)
    LinearLayout ll_tripPOIsBody;

    @BindView(R.id.tvPOIsCount)
    TextView tvPOIsCount;

    @BindView(R.id.vs_cvTip1)
    ViewStub vs_cvTip1;

    private POIsLayoutHandler poisHandler;

    /**
     * The listener fires on every scroll but acts only once tipView.isShown() is true; it then
     * unregisters itself so the update happens once, and posts it 500 ms later on a Handler tied
     * to the calling thread's looper.
     */
    private void waitForScroll(final ViewGroup tipView) {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            private void showTip(ViewGroup tipView) {
                TipUtils.updateMiniTip("PlanTripBaseFragment", tipView, 2);
            }

            @Override
            public void onScrollChanged() {
                if (tipView.isShown()) {
                    scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
                    new Handler().postDelayed(() -> showTip(tipView), 500);
                }
            }
        });
    }

    @Override
    public boolean isValid() {
        // Passes when the handler reports the selection complete, or when at least 5 items are
        // checked; for example, 4 checked items with an incomplete selection fail, while 4 with a
        // complete selection pass.
        if (!poisHandler.isSelectionComplete() && new ArrayList(ListAnimator.getCheckedItems(ll_tripPOIsBody)).size() < 5) {
            SnackbarUtils.showShortSnackbar(
                    getActivity(),
                    "Select at least 5 POIs (Points of Interest)"
            );

            return false;
        }

        return true;
    }

    public List<String> getSelectedPois() {
        return poisHandler.getSelectedPois();
    }

    public boolean isSelectionComplete() {
        return poisHandler.isSelectionComplete();
    }

    public void showScrollTip() {
        // rootLayout is not declared in this class; showMiniTip may return null, in which case no
        // scroll listener is registered.
        ViewGroup tipView = TipUtils.showMiniTip("PlanTripBaseFragment", null, rootLayout,
                R.id.vs_miniTip1,
                "Scroll down to view more options",
                2);
        if (tipView != null) {
            // Registration is posted to the scroll view's queue rather than done during this call.
            scrollView.post(() -> waitForScroll(tipView));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (ViewGroup) inflater.inflate(R.layout.fragment_step_by_step__step3, container, false);
        ButterKnife.bind(this, rootLayout);
        GroupUtils.styleViews(rootLayout);

        // The card tip is shown through the vs_cvTip1 stub under the key "Step3Fragment".
        TipUtils.showCardTip("Step3Fragment", vs_cvTip1, 1);

        // Created after binding because it needs ll_tripPOIsBody and tvPOIsCount; until then
        // poisHandler is null.
        poisHandler = new POIsLayoutHandler(this, ll_tripPOIsBody);
        poisHandler.setCountView(tvPOIsCount);

        setRetainInstance(true);

        return rootLayout;
    }
}
