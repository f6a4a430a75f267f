/*
 * Binds a screen layout rooted in a ConstraintLayout that holds a barrier, a floating action
 * button, a frame, tabs, a title and a ViewPager2. inflate builds the tree, optionally attaches
 * it, and then calls bind. bind looks up the six children by id in order and either builds the
 * immutable binding or throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like the other children, even though a Barrier is a layout helper that draws nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  private TabbedPagerBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull FloatingActionButton actionButton, @NonNull FrameLayout contentFrame,
      @NonNull TabLayout tabLayout, @NonNull TextView titleText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.actionButton = actionButton;
    this.contentFrame = contentFrame;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Standalone overload: with no parent, nothing is attached and the root gets no parent-derived
   * layout params.
   */
  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the layout root is returned. addView
    // follows only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(2131624001, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike layouts that reuse the root as a field, this one casts the root only at construction,
   * after all six lookups.
   */
  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131427534;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131428277;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131428322;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131429633;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131429932;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131430397;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new TabbedPagerBinding((ConstraintLayout) rootView, barrier, actionButton,
          contentFrame, tabLayout, titleText, viewPager);
    }
    // Example: if the barrier, button and frame are found but the tab layout is not, id holds the
    // tab layout's id and the title and pager are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
