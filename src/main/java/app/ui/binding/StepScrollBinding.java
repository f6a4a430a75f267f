/*
 * Binds the step_scroll layout, rooted at a FrameLayout, to a scroll view, a StepIndicator and a
 * nested DetailPanelBinding2 for an included sub-layout. bind finds the included view by id and
 * binds it with DetailPanelBinding2.bind before checking the other children. The holder therefore
 * exposes the panel as a binding object rather than a bare view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.layer_net.stepindicator.StepIndicator;

public final class StepScrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DetailPanelBinding2 includedPanel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StepIndicator stepIndicator;

  private StepScrollBinding(@NonNull FrameLayout rootView, @NonNull DetailPanelBinding2 includedPanel,
      @NonNull NestedScrollView scrollView, @NonNull StepIndicator stepIndicator) {
    this.rootView = rootView;
    this.includedPanel = includedPanel;
    this.scrollView = scrollView;
    this.stepIndicator = stepIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the root gets parent's layout params and the view returned is the root.
    // Attaching happens below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.step_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepScrollBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.includedPanel;
      // Found as a plain View because it is handed on whole to DetailPanelBinding2.bind rather
      // than stored directly.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // Runs before scrollView and stepIndicator are looked up, so anything this call throws comes
      // out ahead of those checks, even if those views are also absent.
      DetailPanelBinding2 binding_includedPanel = DetailPanelBinding2.bind(includedPanel);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stepIndicator;
      StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      return new StepScrollBinding((FrameLayout) rootView, binding_includedPanel, scrollView,
          stepIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
