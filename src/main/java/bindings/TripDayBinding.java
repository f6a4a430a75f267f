/*
 * Binds the day-view layout's CoordinatorLayout root to eleven views found by ID; one of them is
 * an included row wrapped in its own ImageTextRowBinding. inflate inflates the layout, optionally
 * adds it to a parent, and passes the root to bind. bind walks the IDs in a fixed order, leaves a
 * labeled block at the first missing one and throws an exception naming it. A binding is built
 * only once every lookup has succeeded, so all its fields are set.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import app.ui.binding.ImageTextRowBinding;
import com.dramevio.travelace.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * The day view (LoadTripDayViewActivity): trip header, the shared map, day tabs and a page per day.
 */
public final class TripDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Not a view but a nested binding over the included layout, so that layout's children are
   * reached through contentContainer's own fields.
   */
  @NonNull
  public final ImageTextRowBinding contentContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout dayPanel;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageButton collapseButton;

  @NonNull
  public final ImageButton closeDrawerButton;

  @NonNull
  public final FloatingActionButton expandButton;

  /**
   * Private: instances come only from bind, which passes views that have already been checked for
   * null.
   */
  private TripDayBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ImageView headerImage, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageTextRowBinding contentContainer, @NonNull TabLayout tabLayout, @NonNull LinearLayout dayPanel, @NonNull ViewPager viewPager, @NonNull ImageButton collapseButton, @NonNull ImageButton closeDrawerButton, @NonNull FloatingActionButton expandButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.headerImage = headerImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentContainer = contentContainer;
    this.tabLayout = tabLayout;
    this.dayPanel = dayPanel;
    this.viewPager = viewPager;
    this.collapseButton = collapseButton;
    this.closeDrawerButton = closeDrawerButton;
    this.expandButton = expandButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through, so the result is always the layout's own root; parent,
    // when given, only supplies its layout parameters.
    View root = inflater.inflate(R.layout.trip_day_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripDayBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it is the one that failed.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      // Found as a plain View first, because only the included layout's root is checked here; its
      // inner views are left to ImageTextRowBinding.bind below.
      View contentContainer_ = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer_ == null) {
        break missingId;
      }
      ImageTextRowBinding contentContainer = ImageTextRowBinding.bind(contentContainer_);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.dayPanel;
      LinearLayout dayPanel = ViewBindings.findChildViewById(rootView, id);
      if (dayPanel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.collapseButton;
      ImageButton collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.closeDrawerButton;
      ImageButton closeDrawerButton = ViewBindings.findChildViewById(rootView, id);
      if (closeDrawerButton == null) {
        break missingId;
      }

      id = R.id.expandButton;
      FloatingActionButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded; the cast fails if the root is not a
      // CoordinatorLayout.
      return new TripDayBinding((CoordinatorLayout) rootView, appBarLayout, headerImage, titleText, subtitleText, contentContainer, tabLayout, dayPanel, viewPager, collapseButton, closeDrawerButton, expandButton);
    }
    // Turns the failing ID into its resource name, so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
