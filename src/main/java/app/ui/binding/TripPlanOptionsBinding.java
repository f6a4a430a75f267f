/*
 * Binds the trip_plan_options layout, a LinearLayout root holding two buttons, openButton and
 * deleteButton. inflate hands the root to bind, which looks the buttons up in that order and
 * throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;
import com.google.android.material.button.MaterialButton;

/**
 * The trip options sheet (TripPlanOptionsBottomSheet): rename and change dates.
 */
public final class TripPlanOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain reference; what a tap does is set by whoever holds the binding, through listeners on
   * these fields.
   */
  @NonNull
  public final MaterialButton openButton;

  @NonNull
  public final MaterialButton deleteButton;

  private TripPlanOptionsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton openButton, @NonNull MaterialButton deleteButton) {
    this.rootView = rootView;
    this.openButton = openButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripPlanOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripPlanOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies LayoutParams to the root; attaching happens separately below,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.trip_plan_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripPlanOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // openButton is checked first, so if both ids are missing the exception names openButton.
      id = R.id.openButton;
      MaterialButton openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      return new TripPlanOptionsBinding((LinearLayout) rootView, openButton, deleteButton);
    }
    // Reached only after a break, while id still holds the missing button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
