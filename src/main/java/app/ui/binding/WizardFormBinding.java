/*
 * Binds a multi-step form layout with a FrameLayout root: back, cancel and next buttons, three
 * check boxes, a button row, a scroll view, a spinner and a step indicator from imported widget
 * libraries, and two text views. inflate creates the layout and passes the root to bind. bind
 * looks up the twelve children in order and throws a NullPointerException naming the first one it
 * cannot find. The private constructor is reached only from bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.layer_net.stepindicator.StepIndicator;

public final class WizardFormBinding implements ViewBinding {
  /**
   * Not exposed as a public field; getRoot is the only way to reach it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final CheckBox checkBoxes;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final CheckBox thirdCheckBox;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialSpinner categorySpinner;

  @NonNull
  public final StepIndicator stepIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Three Button and three CheckBox parameters sit side by side, so swapped arguments compile but
   * bind the wrong views. Keep the call in bind in the same order.
   */
  private WizardFormBinding(@NonNull FrameLayout rootView, @NonNull Button backButton,
      @NonNull Button cancelButton, @NonNull Button nextButton, @NonNull CheckBox checkBoxes,
      @NonNull CheckBox secondCheckBox, @NonNull CheckBox thirdCheckBox,
      @NonNull LinearLayout layoutButtons, @NonNull NestedScrollView scrollView,
      @NonNull MaterialSpinner categorySpinner, @NonNull StepIndicator stepIndicator,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.nextButton = nextButton;
    this.checkBoxes = checkBoxes;
    this.secondCheckBox = secondCheckBox;
    this.thirdCheckBox = thirdCheckBox;
    this.layoutButtons = layoutButtons;
    this.scrollView = scrollView;
    this.categorySpinner = categorySpinner;
    this.stepIndicator = stepIndicator;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects. parent only
    // contributes layout parameters.
    View root = inflater.inflate(2131624198, parent, false);
    // Callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported. With both nextButton and titleText absent,
   * the search stops at nextButton and the views after it are never searched.
   */
  @NonNull
  public static WizardFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131427602;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131427624;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131427625;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = 2131427842;
      CheckBox checkBoxes = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxes == null) {
        break missingId;
      }

      id = 2131427845;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = 2131427896;
      CheckBox thirdCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (thirdCheckBox == null) {
        break missingId;
      }

      id = 2131428820;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = 2131429514;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131429571;
      // The lookup result is cast to MaterialSpinner on assignment. A view with this id but
      // another class throws ClassCastException instead of breaking out.
      MaterialSpinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = 2131429607;
      StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = 2131429766;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131429801;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here. A root of another type throws ClassCastException
      // rather than the missing-view exception.
      return new WizardFormBinding((FrameLayout) rootView, backButton, cancelButton, nextButton,
          checkBoxes, secondCheckBox, thirdCheckBox, layoutButtons, scrollView, categorySpinner,
          stepIndicator, titleText, messageText);
    }
    // Runs only after a break. The saved id becomes a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
