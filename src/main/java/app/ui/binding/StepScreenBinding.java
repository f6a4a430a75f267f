/*
 * Binds a step screen layout to typed fields. These are a nested binding for an included header, a
 * scroll view, a step indicator, a message text and a ViewStub. inflate creates the layout and
 * hands its root to bind. bind finds each child by id in order and wraps the header in its own
 * binding before going on. A missing view ends in a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.layer_net.stepindicator.StepIndicator;

public final class StepScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This holds a whole SelectableCardBinding rather than a View, so the header's own children are
   * reached through it.
   */
  @NonNull
  public final SelectableCardBinding header;

  /**
   * This keeps referring to the stub even after the stub is inflated. Inflating replaces the
   * ViewStub in the hierarchy, so later code should use the view that inflate returns.
   */
  @NonNull
  public final ViewStub layoutInclude;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StepIndicator stepIndicator;

  /**
   * The parameter order differs from the field order and is matched by the call in bind.
   * Reordering either side must keep the two in step.
   */
  private StepScreenBinding(@NonNull FrameLayout rootView, @NonNull SelectableCardBinding header,
      @NonNull NestedScrollView scrollView, @NonNull StepIndicator stepIndicator,
      @NonNull TextView messageText, @NonNull ViewStub layoutInclude) {
    this.rootView = rootView;
    this.header = header;
    this.scrollView = scrollView;
    this.stepIndicator = stepIndicator;
    this.messageText = messageText;
    this.layoutInclude = layoutInclude;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(2131624196, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131428738;
      // The header is fetched as a plain View because its typed access comes from the nested
      // binding built next.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // SelectableCardBinding.bind runs before the remaining lookups. Anything it throws therefore
      // propagates from here, ahead of the checks for scrollView and the views after it.
      SelectableCardBinding binding_header = SelectableCardBinding.bind(header);

      id = 2131429514;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131429607;
      StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = 2131430058;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131430438;
      ViewStub layoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (layoutInclude == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Otherwise it throws ClassCastException after every
      // lookup has already succeeded.
      return new StepScreenBinding((FrameLayout) rootView, binding_header, scrollView,
          stepIndicator, messageText, layoutInclude);
    }
    // The break leaves id set to the first missing view, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
