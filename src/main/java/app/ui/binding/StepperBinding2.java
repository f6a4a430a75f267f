/*
 * Binds ten children of a layout whose root is a FrameLayout: next and back MaterialButtons, a
 * content FrameLayout, three LinearLayouts, a StepIndicator, two text views and a ViewPager.
 * Either inflate overload ends in bind. bind finds each child by id and builds the object only
 * when all are found, throwing a NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.layer_net.stepindicator.StepIndicator;

public final class StepperBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout containerFirst;

  @NonNull
  public final LinearLayout containerSecond;

  @NonNull
  public final LinearLayout containerThird;

  @NonNull
  public final StepIndicator stepIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager pager;

  /**
   * Called only by bind once all ten views are non-null.
   */
  private StepperBinding2(@NonNull FrameLayout rootView, @NonNull MaterialButton nextButton,
      @NonNull MaterialButton backButton, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout containerFirst, @NonNull LinearLayout containerSecond,
      @NonNull LinearLayout containerThird, @NonNull StepIndicator stepIndicator,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.backButton = backButton;
    this.contentFrame = contentFrame;
    this.containerFirst = containerFirst;
    this.containerSecond = containerSecond;
    this.containerThird = containerThird;
    this.stepIndicator = stepIndicator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepperBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is returned without being attached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepperBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root, not the parent; bind needs that
    // root.
    View root = inflater.inflate(2131624013, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepperBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one exits with its id.
    int id;
    missingId: {
      id = 2131427698;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = 2131427709;
      // This is the id ButtonsTextBinding.bind uses for firstButton; here it must resolve to a
      // MaterialButton.
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131428346;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131428767;
      LinearLayout containerFirst = ViewBindings.findChildViewById(rootView, id);
      if (containerFirst == null) {
        break missingId;
      }

      id = 2131428840;
      LinearLayout containerSecond = ViewBindings.findChildViewById(rootView, id);
      if (containerSecond == null) {
        break missingId;
      }

      id = 2131428972;
      LinearLayout containerThird = ViewBindings.findChildViewById(rootView, id);
      if (containerThird == null) {
        break missingId;
      }

      id = 2131429607;
      StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = 2131429932;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131430209;
      // Shares its id with detailText in ButtonsTextBinding.bind.
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131430397;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new StepperBinding2((FrameLayout) rootView, nextButton, backButton, contentFrame,
          containerFirst, containerSecond, containerThird, stepIndicator, titleText, subtitleText,
          pager);
    }
    // If nextButton is found but backButton is not, id is backButton's id at the break. The
    // message names it, and contentFrame and later children are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
