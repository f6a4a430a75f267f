/*
 * Gives typed access to the tab bar, primary button and pager of the place_categories layout after
 * a single lookup pass. Both inflate overloads end in bind, which resolves tabBar, primaryButton
 * and pager in that order and throws on the first one absent. The one-argument inflate supplies no
 * parent, so the root gets no parent-derived layout parameters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.dramevio.travelace.R;
import com.google.android.material.button.MaterialButton;

/** View binding of res/layout/place_categories.xml: the root and the views the code uses, each required. */
public final class PlaceCategoriesBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so the layout's root element must be one or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ViewPager pager;

  private PlaceCategoriesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabBar, @NonNull MaterialButton primaryButton, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.primaryButton = primaryButton;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. With no parent the inflater has nothing to build
    // the root's layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When it attaches it returns the parent instead of the
    // new root, and bind must receive the inflated root. That is why attaching is done here by
    // hand.
    View root = inflater.inflate(R.layout.place_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null leaves this block with id still set to that view's id.
    // For example, a layout without the pager passes two lookups and breaks with id equal to
    // R.id.pager.
    missingId: {
      id = R.id.tabBar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new PlaceCategoriesBinding((LinearLayout) rootView, tabBar, primaryButton, pager);
    }
    // Converts the numeric id into its package:id/name resource name so the exception message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

