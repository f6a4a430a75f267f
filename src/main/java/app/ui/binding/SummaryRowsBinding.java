/*
 * Binds a LinearLayout with an included sub-layout and two text labels. inflate creates and
 * optionally attaches the tree, then calls bind. bind finds the included root by id and wraps it
 * through ActivityItemViews.bind. It then finds both labels, throwing with the first missing id's
 * name if any lookup returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummaryRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding object for the included layout rather than a view, so its children are
   * reached through it.
   */
  @NonNull
  public final ActivityItemViews includedLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  private SummaryRowsBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityItemViews includedLayout, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.includedLayout = includedLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that its own root is returned, and it is added to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(2131624246, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; that is checked by the final cast after all lookups.
   */
  @NonNull
  public static SummaryRowsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131428731;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The included root is bound before the labels are looked up, so any exception this call
      // raises comes ahead of a missing-label error.
      ActivityItemViews binding_includedLayout = ActivityItemViews.bind(includedLayout);

      id = 2131429764;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131429768;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw included view, in includedLayout.
      return new SummaryRowsBinding((LinearLayout) rootView, binding_includedLayout, firstLabel,
          secondLabel);
    }
    // If the included view is present but the first label is missing, the message names that label
    // and the second label is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
