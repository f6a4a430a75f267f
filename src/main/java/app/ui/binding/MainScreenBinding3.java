/*
 * Binds a screen layout with a ConstraintLayout root: an add button, a horizontal tab scroller, a
 * list, an empty-state icon and text, several layouts and a divider. Both inflate overloads end in
 * bind, which finds the nine children in a fixed order and throws for the first one missing. The
 * private constructor only stores the results. The one-argument inflate covers the case where
 * there is no parent at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainScreenBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final HorizontalScrollView tabScroll;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View divider;

  private MainScreenBinding3(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull HorizontalScrollView tabScroll,
      @NonNull ImageView emptyIcon, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout footerLayout,
      @NonNull RecyclerView itemList, @NonNull TextView emptyText, @NonNull View divider) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.tabScroll = tabScroll;
    this.emptyIcon = emptyIcon;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.itemList = itemList;
    this.emptyText = emptyText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is created with no parent, gets no layout
   * parameters from one, and is not attached.
   */
  @NonNull
  public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131623976, parent, false);
    // Attachment happens only after inflation and only when asked. The null-parent overload never
    // reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because id is set before each lookup, a missing emptyIcon, for example, ends the search there,
   * and the message names emptyIcon's resource rather than any later view.
   */
  @NonNull
  public static MainScreenBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131428277;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = 2131428410;
      HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, id);
      if (tabScroll == null) {
        break missingId;
      }

      id = 2131428663;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = 2131428768;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131428779;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131428967;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131429447;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131430270;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131430359;
      // Typed as plain View, so a view of any class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new MainScreenBinding3((ConstraintLayout) rootView, addButton, tabScroll, emptyIcon,
          contentLayout, headerLayout, footerLayout, itemList, emptyText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
