/*
 * Binds the trip_day_page layout, a FrameLayout root holding a scroll view, a LinearLayout
 * container and a FrameLayout banner slot. inflate hands the root to bind, which finds each child
 * or throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/**
 * One day's page of the day view (DayPlanFragment): the day's cards in a scroll view, and the banner slot.
 */
public final class TripDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout dayContainer;

  /**
   * A plain FrameLayout, not a ViewStub as in TravelGuideBinding, so views can be added to it
   * directly.
   */
  @NonNull
  public final FrameLayout adContainer;

  private TripDayBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView, @NonNull LinearLayout dayContainer, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.dayContainer = dayContainer;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the page's own root. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.trip_day_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // These ids are camel case, so R.id.adContainer below is a different constant from the
      // R.id.ad_container that the other bindings use.
      id = R.id.dayContainer;
      LinearLayout dayContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayContainer == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException after all
      // three lookups passed.
      return new TripDayBinding((FrameLayout) rootView, scrollView, dayContainer, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
