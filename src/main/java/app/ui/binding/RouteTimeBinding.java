/*
 * Binds the route_time_card layout by locating the icon, the arrival and duration texts and the
 * two insert buttons under a LinearLayout root, and storing them in final fields for a caller to
 * fill in. The inflate overloads only build the tree and delegate to bind. bind throws on the
 * first absent view rather than returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;
import com.google.android.material.button.MaterialButton;

/**
 * The leg card of a day (TripCardAdapter.RouteTimeViewHolder, also the end-of-day card): arrival time, travel duration and the insert buttons.
 */
public final class RouteTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView arrivalText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final MaterialButton insertBeforeButton;

  @NonNull
  public final MaterialButton insertAfterButton;

  private RouteTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull TextView arrivalText, @NonNull TextView durationText, @NonNull MaterialButton insertBeforeButton, @NonNull MaterialButton insertAfterButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.arrivalText = arrivalText;
    this.durationText = durationText;
    this.insertBeforeButton = insertBeforeButton;
    this.insertAfterButton = insertAfterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the returned root is the card itself;
    // attaching, when requested, happens with addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.route_time_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteTimeBinding bind(@NonNull View rootView) {
    // Checks the five views in field order: icon, arrival, duration, insert-before, insert-after;
    // id keeps the last one tried so the error can name it.
    int id;
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.arrivalText;
      TextView arrivalText = ViewBindings.findChildViewById(rootView, id);
      if (arrivalText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.insertBeforeButton;
      MaterialButton insertBeforeButton = ViewBindings.findChildViewById(rootView, id);
      if (insertBeforeButton == null) {
        break missingId;
      }

      id = R.id.insertAfterButton;
      MaterialButton insertAfterButton = ViewBindings.findChildViewById(rootView, id);
      if (insertAfterButton == null) {
        break missingId;
      }

      // Each card gets its own binding over its own views, and the cast requires the layout root
      // to be a LinearLayout.
      return new RouteTimeBinding((LinearLayout) rootView, iconView, arrivalText, durationText, insertBeforeButton, insertAfterButton);
    }
    // Example: a layout without insertAfterButton passes the first four checks, breaks at the
    // fifth, and the message ends with id/insertAfterButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
