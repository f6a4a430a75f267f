/*
 * Wraps a LinearLayout-rooted view tree holding a checkbox, a header, four cards, six icons, six
 * rows, a label, a divider and a ViewStub. There is no inflate method, so the caller must obtain
 * the tree first and pass its root to bind. bind resolves twenty children by id, takes one row
 * from the root itself, and throws naming the first id it fails to find.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.google.android.material.card.MaterialCardView;

public final class SelectableCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox selectBox;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final MaterialCardView cardFour;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  /**
   * rowFive is the same object as the root view, so this field and getRoot return one
   * LinearLayout; changes made through either affect the whole tree.
   */
  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final LinearLayout rowSix;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View dividerView;

  /**
   * detailStub holds the stub found under the id extraStub. Once that stub is inflated it is gone
   * from the tree, and binding the same tree again would fail at that lookup.
   */
  @NonNull
  public final ViewStub detailStub;

  /**
   * Arguments arrive in field order and are stored without checks; the constructor relies on bind
   * to have rejected nulls.
   */
  private SelectableCardBinding(@NonNull LinearLayout rootView, @NonNull CheckBox selectBox,
      @NonNull ConstraintLayout headerLayout, @NonNull MaterialCardView cardOne,
      @NonNull MaterialCardView cardTwo, @NonNull MaterialCardView cardThree,
      @NonNull MaterialCardView cardFour, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull ImageView iconFive,
      @NonNull ImageView iconSix, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour, @NonNull LinearLayout rowFive,
      @NonNull LinearLayout rowSix, @NonNull TextView labelText, @NonNull View dividerView,
      @NonNull ViewStub detailStub) {
    this.rootView = rootView;
    this.selectBox = selectBox;
    this.headerLayout = headerLayout;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.labelText = labelText;
    this.dividerView = dividerView;
    this.detailStub = detailStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ids are checked in field order, so when several views are absent the exception names
    // whichever comes first, for example selectBox before headerLayout.
    missingId: {
      id = R.id.selectBox;
      CheckBox selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.cardOne;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.cardTwo;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.cardThree;
      MaterialCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.cardFour;
      MaterialCardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      // The six icon lookups run only after all four cards have resolved, so a missing card is
      // reported before any icon is checked.
      id = R.id.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.iconThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.iconFour;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.iconFive;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.iconSix;
      ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = R.id.rowOne;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.rowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.rowFour;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      // No lookup is done for rowFive: the root itself is cast and used, so this step never breaks
      // out of the block. A root that is not a LinearLayout throws ClassCastException here, after
      // sixteen successful lookups and before rowSix is checked.
      LinearLayout rowFive = (LinearLayout) rootView;

      id = R.id.rowSix;
      LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // dividerView is typed as plain View, so a widget of any class with this id satisfies the
      // lookup; only its presence is checked.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The id searched is extraStub, so when this view is absent the message names extraStub, not
      // detailStub.
      id = R.id.extraStub;
      ViewStub detailStub = ViewBindings.findChildViewById(rootView, id);
      if (detailStub == null) {
        break missingId;
      }

      // All twenty lookups succeeded. rowFive and the first argument are the same root object.
      return new SelectableCardBinding((LinearLayout) rootView, selectBox, headerLayout, cardOne,
          cardTwo, cardThree, cardFour, iconOne, iconTwo, iconThree, iconFour, iconFive, iconSix,
          rowOne, rowTwo, rowThree, rowFour, rowFive, rowSix, labelText, dividerView, detailStub);
    }
    // For example, with iconThree absent, id was last set to R.id.iconThree, and getResourceName
    // turns it into the name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
