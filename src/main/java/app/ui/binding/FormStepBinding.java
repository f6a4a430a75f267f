/*
 * Binds the form_step layout, rooted at a FrameLayout, to fourteen typed children: four text
 * inputs and their four TextInputLayout wrappers, a photo image, three linear layouts, a
 * StepIndicator and a title text. inflate builds the tree and hands it to bind. bind finds each
 * child in order and throws on the first absent one; otherwise it returns a holder whose final
 * fields all point into that one tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.layer_net.stepindicator.StepIndicator;

public final class FormStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final StepIndicator stepIndicator;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order must match the call at the end of bind. Several parameters share a type, such
   * as the four TextInputEditText inputs, so a swap would still compile.
   */
  private FormStepBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText nameInput,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputEditText addressInput, @NonNull ImageView photoView,
      @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo,
      @NonNull LinearLayout layoutThree, @NonNull StepIndicator stepIndicator,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputLayout phoneLayout, @NonNull TextInputLayout addressLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.photoView = photoView;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.stepIndicator = stepIndicator;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.addressLayout = addressLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false. The root gets parent's layout params, and the view
    // returned is the layout root, not parent.
    View root = inflater.inflate(R.layout.form_step, parent, false);
    if (attachToParent) {
      // Only reached when attaching is requested, the one path that dereferences parent. With
      // attachToParent false, a null parent is accepted.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormStepBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Leaving this block by break is the failure path. A break carries no value, so id, assigned
    // just before every lookup, is what records which child was absent.
    missingId: {
      // Order matters for reporting. If nameInput is present but emailInput and titleText are both
      // absent, the lookups stop at emailInput, and only that name appears in the message.
      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.addressInput;
      TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.photoView;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.layoutOne;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layoutTwo;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.layoutThree;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.stepIndicator;
      StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The four TextInputEditText values and the four TextInputLayout values must line up with
      // the constructor's parameters by position.
      return new FormStepBinding((FrameLayout) rootView, nameInput, emailInput, phoneInput,
          addressInput, photoView, layoutOne, layoutTwo, layoutThree, stepIndicator, nameLayout,
          emailLayout, phoneLayout, addressLayout, titleText);
    }
    // getResourceName maps the numeric id back to its resource name for a readable message. The
    // exception takes the place of a null return, so no half-filled holder is handed out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
