/*
 * Wraps a view tree inflated from R.layout.inner_content, exposing its root LinearLayout and seven
 * required descendant views as final fields. Both inflate overloads end in bind, and callers with
 * an already inflated tree can call bind directly. bind resolves every id once, so later reads of
 * the fields need no lookups, and a missing view shows up as an exception at bind time rather than
 * as a null later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/** Holds the views of R.layout.inner_content that its callers read. */
public final class InnerContentBinding implements ViewBinding {
  /**
   * Set only by the private constructor, after bind has cast the tree's root, and handed out
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final Button routeButton;

  @NonNull
  public final LinearLayout timeInfoRow;

  @NonNull
  public final TextView travelLabel;

  @NonNull
  public final Button upgradeButton;

  private InnerContentBinding(@NonNull LinearLayout rootView, @NonNull TextView distanceText, @NonNull TextView durationText, @NonNull TextView nameLabel, @NonNull Button routeButton, @NonNull LinearLayout timeInfoRow, @NonNull TextView travelLabel, @NonNull Button upgradeButton) {
    this.rootView = rootView;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.nameLabel = nameLabel;
    this.routeButton = routeButton;
    this.timeInfoRow = timeInfoRow;
    this.travelLabel = travelLabel;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until the view is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so parent only supplies layout params and
    // the view is added by hand below; parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.inner_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the first missing
    // view's id and skips all later lookups. Example: with distanceText found but durationText
    // absent, the message names durationText's resource.
    missingId: {
      id = R.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.routeButton;
      Button routeButton = ViewBindings.findChildViewById(rootView, id);
      if (routeButton == null) {
        break missingId;
      }

      id = R.id.timeInfoRow;
      LinearLayout timeInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoRow == null) {
        break missingId;
      }

      id = R.id.travelLabel;
      TextView travelLabel = ViewBindings.findChildViewById(rootView, id);
      if (travelLabel == null) {
        break missingId;
      }

      id = R.id.upgradeButton;
      Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new InnerContentBinding((LinearLayout) rootView, distanceText, durationText, nameLabel, routeButton, timeInfoRow, travelLabel, upgradeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
