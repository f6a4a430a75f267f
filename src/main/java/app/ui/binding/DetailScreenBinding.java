/*
 * Binds the detail_screen layout, rooted at a FrameLayout, to twenty-three typed child references:
 * the app bar, toolbar, containers, images, list, scroll view and seven labels. Callers either
 * inflate a new tree, which is then passed to bind, or call bind on a tree they already have. bind
 * checks every child in a fixed order and stops at the first absent one, so a holder exists only
 * when all twenty-three were found. The root and each reference are final and set once by the
 * private constructor.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FlexboxLayout flexTop;

  @NonNull
  public final FlexboxLayout flexBottom;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  /**
   * Private, so bind is the only way to get an instance. It receives only views that bind has
   * already found, which is why every field can be NonNull.
   */
  private DetailScreenBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout contentContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FlexboxLayout flexTop,
      @NonNull FlexboxLayout flexBottom, @NonNull FrameLayout frameOne,
      @NonNull FrameLayout frameTwo, @NonNull ConstraintLayout headerContainer,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull LinearLayout linearContainer, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull TextView labelSeven) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentContainer = contentContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.flexTop = flexTop;
    this.flexBottom = flexBottom;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.headerContainer = headerContainer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.linearContainer = linearContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted. The inflater still uses parent to build the
    // root's layout params, and the view returned is the layout root rather than parent.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    // parent is only dereferenced in this branch, so a null parent is accepted as long as
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is absent the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id just tried. The
    // return at the end is the only successful exit.
    missingId: {
      // Setting id before every lookup lets the code after the block report the right view.
      // Because the lookups run in this order, if both appBar and toolbar were absent, only appBar
      // would be named.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.flexTop;
      FlexboxLayout flexTop = ViewBindings.findChildViewById(rootView, id);
      if (flexTop == null) {
        break missingId;
      }

      id = R.id.flexBottom;
      FlexboxLayout flexBottom = ViewBindings.findChildViewById(rootView, id);
      if (flexBottom == null) {
        break missingId;
      }

      id = R.id.frameOne;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.frameTwo;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.linearContainer;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.labelSeven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The cast requires the layout root to
      // be a FrameLayout; any other root class throws ClassCastException here.
      return new DetailScreenBinding((FrameLayout) rootView, appBar, contentContainer,
          collapsingToolbar, flexTop, flexBottom, frameOne, frameTwo, headerContainer, imageOne,
          imageTwo, imageThree, linearContainer, coordinatorLayout, recyclerView, scrollView,
          toolbar, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, an
    // absent labelSeven gives a name ending in id/labelSeven, so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
