/*
 * Gives typed access to the upsell layout: a message, unlock, subscribe and dismiss buttons, a
 * features container with its text, and two section views. bind looks up each view by id in
 * declared order and builds the binding only when all eight exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/upsell.xml. */
public final class UpsellBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root must be one.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView message;
  @NonNull public final Button unlockButton;
  @NonNull public final LinearLayout featuresLayout;
  @NonNull public final TextView featuresText;
  @NonNull public final MaterialButton subscribeButton;
  @NonNull public final Button dismissButton;
  /**
   * leftSection and rightSection are kept as plain Views, so callers get only View methods on them
   * without a cast.
   */
  @NonNull public final View leftSection;
  @NonNull public final View rightSection;

  /**
   * The parameters carry no annotations; the only caller, bind, passes values it has already
   * checked for null.
   */
  private UpsellBinding(LinearLayout rootView, TextView message, Button unlockButton, LinearLayout featuresLayout, TextView featuresText, MaterialButton subscribeButton, Button dismissButton, View leftSection, View rightSection) {
    this.rootView = rootView;
    this.message = message;
    this.unlockButton = unlockButton;
    this.featuresLayout = featuresLayout;
    this.featuresText = featuresText;
    this.subscribeButton = subscribeButton;
    this.dismissButton = dismissButton;
    this.leftSection = leftSection;
    this.rightSection = rightSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpsellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpsellBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's id. If only features_text is
    // missing, message through features_layout are found, then id holds R.id.features_text and the
    // exception names it.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      // Resource ids are snake_case while the fields are camelCase, so unlock_button backs
      // unlockButton.
      id = R.id.unlock_button;
      Button unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }
      id = R.id.features_layout;
      LinearLayout featuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }
      id = R.id.features_text;
      TextView featuresText = ViewBindings.findChildViewById(rootView, id);
      if (featuresText == null) {
        break missingId;
      }
      id = R.id.subscribe_button;
      MaterialButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }
      id = R.id.dismiss_button;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }
      id = R.id.left_section;
      View leftSection = ViewBindings.findChildViewById(rootView, id);
      if (leftSection == null) {
        break missingId;
      }
      id = R.id.right_section;
      View rightSection = ViewBindings.findChildViewById(rootView, id);
      if (rightSection == null) {
        break missingId;
      }
      return new UpsellBinding((LinearLayout) rootView, message, unlockButton, featuresLayout, featuresText, subscribeButton, dismissButton, leftSection, rightSection);
    }
    // Runs only after a break; getResourceName gives the full package:type/name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
