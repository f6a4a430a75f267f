/*
 * Binds a screen layout rooted in a ConstraintLayout that holds a floating action button, two
 * frames, an image, tabs, a title and a ViewPager2. inflate builds the tree, optionally attaches
 * it, and then calls bind. bind looks up the children by id in order and throws with the first
 * missing id's name. The contentLayout field is not looked up: bind fills it with the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Every field is final and set once by the private constructor that bind calls.
 */
public final class FabTabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView image;

  /**
   * Refers to the root view, not to a separate child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  private FabTabPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton actionButton, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull ImageView image,
      @NonNull ConstraintLayout contentLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView titleText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.image = image;
    this.contentLayout = contentLayout;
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
   * Overload for standalone inflation: with no parent, the root gets no parent layout params and
   * nothing is attached.
   */
  @NonNull
  public static FabTabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabTabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the layout root comes back. The parent is added to
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(2131624002, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root view must be a ConstraintLayout, both for contentLayout and for the final
   * construction.
   */
  @NonNull
  public static FabTabPagerBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = 2131428277;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131428322;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = 2131428346;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = 2131428473;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This cast runs before the tab, title and pager lookups, so a root of another type fails
      // here with ClassCastException even if those children exist.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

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

      // Reached only after all seven child lookups succeed; the root is passed both as the root
      // and as contentLayout.
      return new FabTabPagerBinding((ConstraintLayout) rootView, actionButton, leftFrame,
          rightFrame, image, contentLayout, tabLayout, titleText, viewPager);
    }
    // id still holds the last id tried. For example, a missing tab layout stops the search before
    // the title, and the message names the tab layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
