/*
 * Binds the shift_activities layout: two RadioButton options, two texts and a shift and a cancel
 * button under a LinearLayout root. bind finds the six views in alphabetical field order and
 * builds the binding only when all are present. Otherwise it throws naming the first absent one.
 * Reading which option is checked and wiring the buttons is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/** Holds the views of R.layout.shift_activities that its callers read. */
public final class ShiftActivitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * backwardOption and forwardOption are separate fields that the binding does not group, so
   * whether they exclude each other depends on the layout, not on this class.
   */
  @NonNull
  public final RadioButton backwardOption;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RadioButton forwardOption;

  @NonNull
  public final Button shiftButton;

  @NonNull
  public final TextView tripTitleText;

  private ShiftActivitiesBinding(@NonNull LinearLayout rootView, @NonNull RadioButton backwardOption, @NonNull Button cancelButton, @NonNull TextView descriptionText, @NonNull RadioButton forwardOption, @NonNull Button shiftButton, @NonNull TextView tripTitleText) {
    this.rootView = rootView;
    this.backwardOption = backwardOption;
    this.cancelButton = cancelButton;
    this.descriptionText = descriptionText;
    this.forwardOption = forwardOption;
    this.shiftButton = shiftButton;
    this.tripTitleText = tripTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root, which bind casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.shift_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiftActivitiesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the error: if both cancelButton and shiftButton are missing, the
      // message names cancelButton because it is checked second.
      id = R.id.backwardOption;
      RadioButton backwardOption = ViewBindings.findChildViewById(rootView, id);
      if (backwardOption == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.forwardOption;
      RadioButton forwardOption = ViewBindings.findChildViewById(rootView, id);
      if (forwardOption == null) {
        break missingId;
      }

      id = R.id.shiftButton;
      Button shiftButton = ViewBindings.findChildViewById(rootView, id);
      if (shiftButton == null) {
        break missingId;
      }

      id = R.id.tripTitleText;
      TextView tripTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tripTitleText == null) {
        break missingId;
      }

      // All six children were found; the constructor only stores references, so the binding
      // reflects later changes made to these views.
      return new ShiftActivitiesBinding((LinearLayout) rootView, backwardOption, cancelButton, descriptionText, forwardOption, shiftButton, tripTitleText);
    }
    // id still holds the constant of the failed lookup when control leaves the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
