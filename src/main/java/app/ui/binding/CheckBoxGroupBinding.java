/*
 * Holds typed references to twelve check boxes and a linear layout under a card-view root, so
 * callers use fields instead of looking each view up by id. The only entry point is bind, which
 * checks each view in a fixed order. It builds the object when all thirteen views exist and throws
 * otherwise. There is no inflate here, so the caller must supply a view tree that already exists,
 * and getRoot returns the same view that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the private constructor, so a binding never changes which
 * views it points to after bind returns.
 */
public final class CheckBoxGroupBinding implements ViewBinding {
  public final CheckBox optionOne;

  public final CheckBox optionTwo;

  public final CheckBox optionThree;

  public final CheckBox optionFour;

  public final CheckBox optionFive;

  public final CheckBox optionSix;

  public final CheckBox optionSeven;

  public final CheckBox optionEight;

  public final CheckBox optionNine;

  public final CheckBox optionTen;

  public final CheckBox optionEleven;

  public final CheckBox optionTwelve;

  public final LinearLayout container;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private CheckBoxGroupBinding(@NonNull CardView rootView, @NonNull CheckBox optionOne,
      @NonNull CheckBox optionTwo, @NonNull CheckBox optionThree, @NonNull CheckBox optionFour,
      @NonNull CheckBox optionFive, @NonNull CheckBox optionSix, @NonNull CheckBox optionSeven,
      @NonNull CheckBox optionEight, @NonNull CheckBox optionNine, @NonNull CheckBox optionTen,
      @NonNull CheckBox optionEleven, @NonNull CheckBox optionTwelve,
      @NonNull LinearLayout container) {
    this.rootLayout = rootView;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.optionFive = optionFive;
    this.optionSix = optionSix;
    this.optionSeven = optionSeven;
    this.optionEight = optionEight;
    this.optionNine = optionNine;
    this.optionTen = optionTen;
    this.optionEleven = optionEleven;
    this.optionTwelve = optionTwelve;
    this.container = container;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootLayout;
  }

  /**
   * Declared after the constructor but still final; it holds the view that bind received, cast to
   * CardView.
   */
  private final CardView rootLayout;

  @NonNull
  public static CheckBoxGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // In this labeled block, each step sets id before its lookup, so a break leaves id naming the
    // view that failed. For example, if the first check box is found but the second is not, id
    // holds the second value and the later lookups never run.
    missingId: {
      id = 2131427829;
      CheckBox optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = 2131427830;
      CheckBox optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = 2131427832;
      CheckBox optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = 2131427833;
      CheckBox optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = 2131427834;
      CheckBox optionFive = ViewBindings.findChildViewById(rootView, id);
      if (optionFive == null) {
        break missingId;
      }

      id = 2131427836;
      CheckBox optionSix = ViewBindings.findChildViewById(rootView, id);
      if (optionSix == null) {
        break missingId;
      }

      id = 2131427857;
      CheckBox optionSeven = ViewBindings.findChildViewById(rootView, id);
      if (optionSeven == null) {
        break missingId;
      }

      id = 2131427858;
      CheckBox optionEight = ViewBindings.findChildViewById(rootView, id);
      if (optionEight == null) {
        break missingId;
      }

      id = 2131427876;
      CheckBox optionNine = ViewBindings.findChildViewById(rootView, id);
      if (optionNine == null) {
        break missingId;
      }

      id = 2131427877;
      CheckBox optionTen = ViewBindings.findChildViewById(rootView, id);
      if (optionTen == null) {
        break missingId;
      }

      id = 2131427891;
      CheckBox optionEleven = ViewBindings.findChildViewById(rootView, id);
      if (optionEleven == null) {
        break missingId;
      }

      id = 2131427905;
      CheckBox optionTwelve = ViewBindings.findChildViewById(rootView, id);
      if (optionTwelve == null) {
        break missingId;
      }

      id = 2131428829;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a CardView, even when all
      // the child views were found.
      return new CheckBoxGroupBinding((CardView) rootView, optionOne, optionTwo, optionThree,
          optionFour, optionFive, optionSix, optionSeven, optionEight, optionNine, optionTen,
          optionEleven, optionTwelve, container);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
