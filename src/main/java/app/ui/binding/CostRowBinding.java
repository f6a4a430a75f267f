/*
 * Binds a cost_row line of the travel-cost list: the LinearLayout root, a plain View used as the
 * bar, and label and value texts. Both inflate methods finish in bind, which checks barView,
 * labelText and valueText in that order and builds the holder only when all three resolve;
 * otherwise it throws with the resource name of the first missing one.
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

import com.dramevio.travelace.R;

/**
 * Binding for R.layout.cost_row: one row of the destination's travel-cost list (label, bar, value).
 */
public final class CostRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any element type in the layout satisfies the lookup and callers get
   * only View's methods through this field.
   */
  @NonNull
  public final View barView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private CostRowBinding(@NonNull LinearLayout rootView, @NonNull View barView,
      @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.barView = barView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CostRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent shortcut: the row comes back detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CostRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it is added below when attachToParent is true, which
    // then requires it to be non-null.
    View root = inflater.inflate(R.layout.cost_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CostRowBinding bind(@NonNull View rootView) {
    int id;
    // If both barView and labelText are missing, only barView is reported, since the first failed
    // check leaves the block.
    missingId: {
      id = R.id.barView;
      View barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast requires cost_row's outer element to be a LinearLayout.
      return new CostRowBinding((LinearLayout) rootView, barView, labelText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
