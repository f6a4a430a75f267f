/*
 * Collects twelve children of a layout whose root is a ConstraintLayout: two extended floating
 * action buttons, a MaterialCardView, two images, two LinearLayouts, four text views and one plain
 * view. inflate produces the root and hands it to bind. bind checks the children one by one in
 * ascending id order and builds the object only when all twelve are present. Eleven of these ids
 * also appear in FabCardListBinding.bind, so both bindings address children with the same resource
 * names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton primaryFab;

  @NonNull
  public final ExtendedFloatingActionButton secondaryFab;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final LinearLayout containerFirst;

  @NonNull
  public final LinearLayout containerSecond;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final View divider;

  /**
   * The only constructor is private and receives views that bind already proved non-null, so the
   * thirteen fields never hold null.
   */
  private ExtendedFabCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton primaryFab,
      @NonNull ExtendedFloatingActionButton secondaryFab, @NonNull MaterialCardView card,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull LinearLayout containerFirst, @NonNull LinearLayout containerSecond,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull TextView textFourth, @NonNull View divider) {
    this.rootView = rootView;
    this.primaryFab = primaryFab;
    this.secondaryFab = secondaryFab;
    this.card = card;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.containerFirst = containerFirst;
    this.containerSecond = containerSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedFabCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout's root rather than the
    // parent; attaching happens explicitly below.
    View root = inflater.inflate(2131624368, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedFabCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one exits with its id.
    int id;
    missingId: {
      id = 2131427688;
      ExtendedFloatingActionButton primaryFab = ViewBindings.findChildViewById(rootView, id);
      if (primaryFab == null) {
        break missingId;
      }

      id = 2131427782;
      ExtendedFloatingActionButton secondaryFab = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFab == null) {
        break missingId;
      }

      id = 2131428093;
      // Lookups cover the whole subtree under the root, so a child is found at any depth, whether
      // or not it sits inside another child such as this card.
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131428674;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      // This is the id FabCardListBinding.bind uses for its single image, so imageSecond here
      // matches that binding's image field.
      id = 2131428695;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131428991;
      LinearLayout containerFirst = ViewBindings.findChildViewById(rootView, id);
      if (containerFirst == null) {
        break missingId;
      }

      id = 2131428992;
      LinearLayout containerSecond = ViewBindings.findChildViewById(rootView, id);
      if (containerSecond == null) {
        break missingId;
      }

      id = 2131430073;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131430250;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131430254;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131430255;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // The same id is looked up as viewFirst in FabCardListBinding.bind.
      id = 2131430353;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ExtendedFabCardBinding((ConstraintLayout) rootView, primaryFab, secondaryFab, card,
          imageFirst, imageSecond, containerFirst, containerSecond, textFirst, textSecond,
          textThird, textFourth, divider);
    }
    // With both buttons and the card found but imageFirst missing, the break leaves id at
    // imageFirst's value. The message then names that resource, and no later child is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
