/*
 * Binds the travel destination screen layout. inflate builds the tree from its resource and passes
 * the root to bind, which looks up twelve views by id in a fixed order and hands them, with the
 * coordinator root, to the private constructor. The views cover an app bar with a collapsing
 * toolbar, two icons, country text and a toolbar, a tab layout with a ViewPager2, a speed dial
 * with its overlay, and an upsell container with a view stub. Each lookup is required, and the
 * first missing id stops binding with an exception naming it.
 */
package app.ui.binding;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/activity_travel_destination.xml. */
public final class ActivityTravelDestinationBinding implements ViewBinding {
  /**
   * bind casts the root view to CoordinatorLayout, so the layout's top element must be one.
   */
  @NonNull private final CoordinatorLayout rootView;
  @NonNull public final AppBarLayout appBar;
  @NonNull public final CollapsingToolbarLayout collapsingToolbar;
  @NonNull public final ImageView fabIcon;
  /**
   * Required just like fabIcon; bind fails if the layout lacks either icon.
   */
  @NonNull public final ImageView fabIconFallback;
  @NonNull public final TextView countryText;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ViewPager2 viewPager;
  @NonNull public final SpeedDialOverlayLayout overlayLayout;
  @NonNull public final SpeedDialView speedDial;
  @NonNull public final FrameLayout upsellContainer;
  /**
   * References the ViewStub itself. Once a stub is inflated it removes itself from its parent and
   * the inflated view takes its place, so after that this field points at a view no longer in the
   * tree.
   */
  @NonNull public final ViewStub upsellStub;

  /**
   * The parameters carry no nullness annotations; bind, the only caller, passes only values it has
   * checked against null.
   */
  private ActivityTravelDestinationBinding(CoordinatorLayout rootView, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, ImageView fabIcon, ImageView fabIconFallback, TextView countryText, Toolbar toolbar, TabLayout tabLayout, ViewPager2 viewPager, SpeedDialOverlayLayout overlayLayout, SpeedDialView speedDial, FrameLayout upsellContainer, ViewStub upsellStub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.fabIcon = fabIcon;
    this.fabIconFallback = fabIconFallback;
    this.countryText = countryText;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.overlayLayout = overlayLayout;
    this.speedDial = speedDial;
    this.upsellContainer = upsellContainer;
    this.upsellStub = upsellStub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTravelDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTravelDestinationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root comes back; parent only shapes layout params,
    // and a true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_travel_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTravelDestinationBinding bind(@NonNull View rootView) {
    // Holds the id of each lookup in turn; the value held at a break is the one reported, and ids
    // here use snake_case entries such as R.id.app_bar.
    int id;
    // Labelled block for the twelve required lookups; a null result breaks straight to the throw
    // below and skips the remaining lookups. Example: with app_bar and collapsing_toolbar present
    // but fab_icon absent, id holds R.id.fab_icon at the break and the message names that entry.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.fab_icon;
      ImageView fabIcon = ViewBindings.findChildViewById(rootView, id);
      if (fabIcon == null) {
        break missingId;
      }
      id = R.id.fab_icon_fallback;
      ImageView fabIconFallback = ViewBindings.findChildViewById(rootView, id);
      if (fabIconFallback == null) {
        break missingId;
      }
      id = R.id.country_text;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.overlay_layout;
      SpeedDialOverlayLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }
      id = R.id.speed_dial;
      SpeedDialView speedDial = ViewBindings.findChildViewById(rootView, id);
      if (speedDial == null) {
        break missingId;
      }
      id = R.id.upsell_container;
      FrameLayout upsellContainer = ViewBindings.findChildViewById(rootView, id);
      if (upsellContainer == null) {
        break missingId;
      }
      // The stub has to be in the tree when bind runs. If it has already been inflated, it has
      // left the hierarchy, and this lookup returns null unless the inflated view was given the
      // same id.
      id = R.id.upsell_stub;
      ViewStub upsellStub = ViewBindings.findChildViewById(rootView, id);
      if (upsellStub == null) {
        break missingId;
      }
      return new ActivityTravelDestinationBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar, fabIcon, fabIconFallback, countryText, toolbar, tabLayout, viewPager, overlayLayout, speedDial, upsellContainer, upsellStub);
    }
    // Converts the failed id to its full resource name for the message; the failure is reported as
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
