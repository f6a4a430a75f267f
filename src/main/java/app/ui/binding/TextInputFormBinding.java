/*
 * Wraps a constraint-layout form holding three buttons, two cards, two TextInputEditText fields
 * and a frame layout in typed fields. Either inflate overload builds the layout and ends in bind.
 * bind checks each of the eight children in turn and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once by the private constructor, so the binding always points at the
 * views of one tree.
 */
public final class TextInputFormBinding implements ViewBinding {
  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final CardView cardOne;

  public final CardView cardTwo;

  public final TextInputEditText inputOne;

  public final TextInputEditText inputTwo;

  public final FrameLayout frameLayout;

  private TextInputFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull CardView cardOne,
      @NonNull CardView cardTwo, @NonNull TextInputEditText inputOne,
      @NonNull TextInputEditText inputTwo, @NonNull FrameLayout frameLayout) {
    this.rootLayout = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  private final ConstraintLayout rootLayout;

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // parent and this path never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent for layout parameters only; attaching is handled below so that
    // bind is given the inflated root, not the parent.
    View root = inflater.inflate(2131624021, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the child that was not found. For
    // example, if the three buttons exist but the first card does not, id holds the fourth value.
    missingId: {
      id = 2131427771;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131427772;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131427773;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131428045;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = 2131428084;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = 2131428203;
      TextInputEditText inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = 2131428218;
      TextInputEditText inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = 2131428333;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new TextInputFormBinding((ConstraintLayout) rootView, firstButton, secondButton,
          thirdButton, cardOne, cardTwo, inputOne, inputTwo, frameLayout);
    }
    // Converts the saved id to its resource name for the message, so the failure names the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
