/*
 * A wizard step for choosing points of interest. onCreateView builds the layout and hands the
 * selection row and the message text to a POIsLayoutHandler, which holds the selection and the
 * AI-mode state. isValid lets the wizard move on only in AI mode or with at least five checked
 * labels, and the two getters defer to the handler. showScrollHint shows a hint card and removes
 * it once it becomes visible during a scroll.
 */
package trip.planner.ui;

import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.ui.binding.StepScreenBinding;
import app.ui.binding.SelectableCardBinding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dramevio.travelace.R;
import com.dramevio.travelace.fragments.POIsLayoutHandler;

import java.util.ArrayList;
import java.util.List;

public class PoiStepFragment extends WizardStepFragment {

    private POIsLayoutHandler poisHandler;
    private StepScreenBinding binding;
    private SelectableCardBinding stepBinding;

    public void showScrollHint() {

        // Returns null when no card is shown, which the check below handles.
        ViewGroup viewsGroup = TipHelper.inflateTextCard("PlanTripBaseFragment", null, binding.getRoot(), R.id.btnStep1Next, "Scroll down to view more options", 2);

        if (viewsGroup != null) {
            // Posted so the scroll view's tree observer is read after layout.
            binding.scrollView.post(() -> {
                    ViewTreeObserver observer = binding.scrollView.getViewTreeObserver();
                    ViewTreeObserver.OnScrollChangedListener listener =
                            new ViewTreeObserver.OnScrollChangedListener() {
                                @Override
                                public void onScrollChanged() {
                                    // isShown is true only when the card and all its ancestors are
                                    // visible; the listener removes itself on the first such
                                    // scroll and dismisses the card 500 ms later.
                                    if (viewsGroup.isShown()) {

                                        binding.scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);

                                        new Handler(Looper.getMainLooper()).postDelayed(() -> TipHelper.dismissCard("PlanTripBaseFragment", viewsGroup, 2), 500);
                                    }
                                }
                            };
                    observer.addOnScrollChangedListener(listener);
                    // Covers the card being detached before it is ever seen; the captured observer
                    // may have died by then, and calling it would throw, hence the isAlive check.
                    viewsGroup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            v.removeOnAttachStateChangeListener(this);
                            if (observer.isAlive()) {
                                observer.removeOnScrollChangedListener(listener);
                            }
                        }
                    });
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = StepScreenBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        // Both bindings are kept as fields because isValid and showScrollHint use them after
        // creation.
        stepBinding = SelectableCardBinding.bind(binding.header.getRoot());
        TipHelper.inflateCard("Step3Fragment", stepBinding.detailStub, 1);

        binding.stepIndicator.setCurrentStepPosition(2);

        // The handler exists only after onCreateView, so isValid and the getters must not be
        // called before it.
        this.poisHandler = new POIsLayoutHandler(this, stepBinding.rowFive);
        poisHandler.initialize(binding.messageText);

        return binding.getRoot();
    }

    @Override
    public boolean isValid() {

        // Counts checked labels in rowFive directly. For example, with AI mode off, 4 checked
        // labels show the snackbar and return false, while 5 pass.
        if (!poisHandler.isWizardMode() && new ArrayList<>(GroupUtils.collectCheckedLabels(stepBinding.rowFive)).size() < 5) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Select AI Mode or at least 5 POIs (Points of Interest)");
            return false;
        }

        return true;
    }

    public List<String> getSelectedPois() {
        return poisHandler.getSelectedPois();
    }

    public boolean isAiModeOn() {
        return poisHandler.isWizardMode();
    }

}
