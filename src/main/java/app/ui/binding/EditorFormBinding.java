/*
 * Binds a scrollable form layout whose root is a NestedScrollView. It exposes a barrier, a content
 * ConstraintLayout, two Material cards, an edit field, a frame, two images, section containers,
 * seven text views and a divider. inflate creates the tree, adds it to a parent if asked, and then
 * calls bind. bind looks up the 19 children by id in a fixed order and either builds the binding
 * or throws with the name of the missing id. Every field is final and non-null once construction
 * succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * The private constructor means instances come only from bind, directly or by way of inflate.
 */
public final class EditorFormBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, so getRoot hands back the scroll container rather than the
   * inner content layout.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing, yet it is looked up and required
   * like any visible child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final LinearLayout secondSection;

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

  /**
   * Typed as plain View, so any view class with this id passes the lookup without a cast failure.
   */
  @NonNull
  public final View divider;

  /**
   * Receives only views that bind has already found; it performs no checks of its own.
   */
  private EditorFormBinding(@NonNull NestedScrollView rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialCardView firstCard,
      @NonNull MaterialCardView secondCard, @NonNull EditText editText,
      @NonNull FrameLayout contentFrame, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout firstSection,
      @NonNull ConstraintLayout secondLayout, @NonNull LinearLayout secondSection,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull View divider) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.editText = editText;
    this.contentFrame = contentFrame;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstSection = firstSection;
    this.secondLayout = secondLayout;
    this.secondSection = secondSection;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.divider = divider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated without attaching so that the returned view is the layout root;
   * attaching happens afterwards only when attachToParent is true, and that requires a non-null
   * parent.
   */
  @NonNull
  public static EditorFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624133, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a NestedScrollView fails with ClassCastException, but only after all 19
   * children have been found.
   */
  @NonNull
  public static EditorFormBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131427534;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131427945;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131428042;
      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = 2131428056;
      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = 2131428195;
      // If a view with this id is not an EditText, the assignment cast throws before the null
      // check is reached.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131428322;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131428642;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131428710;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131428773;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = 2131428774;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131428972;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = 2131429783;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131429870;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131429871;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131429915;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131430116;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = 2131430117;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = 2131430288;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = 2131430342;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when every child lookup returned non-null.
      return new EditorFormBinding((NestedScrollView) rootView, barrier, contentLayout, firstCard,
          secondCard, editText, contentFrame, firstImage, secondImage, firstSection, secondLayout,
          secondSection, label1, label2, label3, label4, label5, label6, label7, divider);
    }
    // The first null lookup leaves id at that view's id. For example, a missing second card stops
    // the search there, and the message names the second card even if later views are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
