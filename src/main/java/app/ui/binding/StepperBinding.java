/*
 * Binds a step-by-step screen rooted in a LinearLayout. Four buttons, two icons, a card, six rows,
 * two panels, a list, a step indicator, ten labels and a view stub become final fields. Only the
 * three-argument inflate is defined here, so callers pass the parent and the attach flag
 * themselves. That method hands the root to bind, which resolves all twenty-eight children in a
 * fixed order before constructing the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.layer_net.stepindicator.StepIndicator;

public final class StepperBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers get the concrete root type without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton tertiaryButton;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  /**
   * The panels are ConstraintLayouts while the numbered rows are LinearLayouts. Each lookup's
   * result is cast to its declared type, so a layout change of container type shows up as a
   * ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout panel1;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final ConstraintLayout panel2;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StepIndicator stepIndicator;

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
   * Refers to the stub object itself. Inflating a ViewStub replaces it in the hierarchy with the
   * inflated layout, and this field keeps pointing at the stub, not at the new view.
   */
  @NonNull
  public final ViewStub stub;

  /**
   * The argument order in bind must match this parameter order. The four MaterialButtons, six
   * LinearLayouts and ten TextViews can be swapped without a compile error.
   */
  private StepperBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull MaterialButton tertiaryButton,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull MaterialButton actionButton,
      @NonNull CardView card, @NonNull LinearLayout row1, @NonNull LinearLayout row2,
      @NonNull ConstraintLayout panel1, @NonNull LinearLayout row3,
      @NonNull ConstraintLayout panel2, @NonNull LinearLayout row4, @NonNull LinearLayout row5,
      @NonNull LinearLayout row6, @NonNull RecyclerView recyclerView,
      @NonNull StepIndicator stepIndicator,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView label9,
      @NonNull TextView label10, @NonNull ViewStub stub) {
    // All fields are final and are assigned only here. A binding never changes which views it
    // refers to.
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.actionButton = actionButton;
    this.card = card;
    this.row1 = row1;
    this.row2 = row2;
    this.panel1 = panel1;
    this.row3 = row3;
    this.panel2 = panel2;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.recyclerView = recyclerView;
    this.stepIndicator = stepIndicator;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflater, but the view is not added. Adding is done
    // just below, and only when attachToParent is true.
    View root = inflater.inflate(2131624243, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs straight after inflation, so a layout missing any of the twenty-eight children
    // fails immediately, whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static StepperBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block, skips the constructor call and falls
    // through to the exception.
    missingId: {
      // The ids are checked in ascending numeric order. When several children are missing, the
      // exception names only the first in this order.
      id = 2131427588;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131427649;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131427688;
      MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = 2131427693;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = 2131427740;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = 2131427806;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131428019;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // row1 and row2 have adjacent ids but are separate required views, and each is checked on
      // its own.
      id = 2131428851;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = 2131428852;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      // This lookup expects a ConstraintLayout between two LinearLayout rows. A different
      // container type under this id throws ClassCastException at the assignment.
      id = 2131428854;
      ConstraintLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = 2131428855;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = 2131428895;
      ConstraintLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = 2131428970;
      LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = 2131428983;
      LinearLayout row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = 2131428984;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = 2131429451;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The step indicator comes from a third-party view class and is found and checked the same
      // way as the platform views.
      id = 2131429549;
      StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      // The ten label lookups run in the same ascending order. A break at any of them leaves id
      // set to that label's id.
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

      // The stub is the last view checked, and it is looked up while it is still a stub in the
      // hierarchy.
      id = 2131430431;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout. A root of another type passes every child lookup and
      // then throws ClassCastException here.
      return new StepperBinding((LinearLayout) rootView, primaryButton, secondaryButton,
          tertiaryButton, icon1, icon2, actionButton, card, row1, row2, panel1, row3, panel2,
          row4, row5, row6, recyclerView, stepIndicator,
          label1, label2, label3, label4, label5, label6, label7, label8, label9, label10, stub);
    }
    // The exception names the first missing child by its full resource name, not by the integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
