/*
 * Holds typed references to the views of one layout whose root is a LinearLayout: four buttons, a
 * card, six section containers, two constraint layouts, ten text views and a view stub. inflate
 * builds the view tree from a layout resource, optionally adds it to a parent, and then passes the
 * root to bind. bind looks up 24 required children by id in a fixed order and either constructs
 * the binding or throws, naming the first id it could not find. The instance never changes
 * afterwards: every field is final and set once by the private constructor, so callers read the
 * views directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Instances can only come from bind, since the constructor is private, and inflate also ends in
 * bind.
 */
public final class DetailSheetBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast from the view passed to bind and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every view field here, this button is non-null by construction, because bind rejects the
   * layout if any required child is absent.
   */
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final ConstraintLayout topConstraintLayout;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final ConstraintLayout bottomConstraintLayout;

  @NonNull
  public final LinearLayout fourthSection;

  @NonNull
  public final LinearLayout fifthSection;

  @NonNull
  public final LinearLayout sixthSection;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  /**
   * Holds the stub as it was found at bind time; ViewStub.inflate replaces the stub in its parent,
   * so this field keeps pointing at the stub rather than at the inflated content.
   */
  @NonNull
  public final ViewStub stub;

  /**
   * bind calls this only after every lookup has returned non-null, and that is what backs the
   * NonNull annotations.
   */
  private DetailSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton,
      @NonNull MaterialButton fourthButton, @NonNull CardView cardView,
      @NonNull LinearLayout firstSection, @NonNull LinearLayout secondSection,
      @NonNull ConstraintLayout topConstraintLayout, @NonNull LinearLayout thirdSection,
      @NonNull ConstraintLayout bottomConstraintLayout, @NonNull LinearLayout fourthSection,
      @NonNull LinearLayout fifthSection, @NonNull LinearLayout sixthSection,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView label9,
      @NonNull TextView label10, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.cardView = cardView;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.topConstraintLayout = topConstraintLayout;
    this.thirdSection = thirdSection;
    this.bottomConstraintLayout = bottomConstraintLayout;
    this.fourthSection = fourthSection;
    this.fifthSection = fifthSection;
    this.sixthSection = sixthSection;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.stub = stub;
  }

  /**
   * Satisfies ViewBinding and returns the same object that was passed to bind, typed as
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static DetailSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, so the inflater returns
    // the layout's own root rather than the parent, while a non-null parent still supplies layout
    // params for that root.
    View root = inflater.inflate(2131624245, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown with the root
    // already attached to the parent.
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout, but that cast runs only after all 24 child lookups
   * have succeeded.
   */
  @NonNull
  public static DetailSheetBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131427588;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException instead of taking the missing-view path.
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131427649;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131427688;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131427806;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = 2131428019;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131428851;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = 2131428852;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = 2131428854;
      ConstraintLayout topConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (topConstraintLayout == null) {
        break missingId;
      }

      id = 2131428855;
      LinearLayout thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }

      id = 2131428895;
      ConstraintLayout bottomConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomConstraintLayout == null) {
        break missingId;
      }

      id = 2131428970;
      LinearLayout fourthSection = ViewBindings.findChildViewById(rootView, id);
      if (fourthSection == null) {
        break missingId;
      }

      id = 2131428983;
      LinearLayout fifthSection = ViewBindings.findChildViewById(rootView, id);
      if (fifthSection == null) {
        break missingId;
      }

      id = 2131428984;
      LinearLayout sixthSection = ViewBindings.findChildViewById(rootView, id);
      if (sixthSection == null) {
        break missingId;
      }

      id = 2131429762;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131429850;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131429860;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131429864;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131429865;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = 2131429899;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = 2131429968;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = 2131430023;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = 2131430180;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = 2131430255;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = 2131430431;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast of the root is the last check.
      return new DetailSheetBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton,
          fourthButton, cardView, firstSection, secondSection, topConstraintLayout, thirdSection,
          bottomConstraintLayout, fourthSection, fifthSection, sixthSection, label1, label2, label3,
          label4, label5, label6, label7, label8, label9, label10, stub);
    }
    // Example: if the four buttons and the card are found but the first section lookup returns
    // null, id still holds that section's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised when binding, with the resource name in the message, rather than later
    // when a null field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
