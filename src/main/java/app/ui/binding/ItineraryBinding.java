/*
 * Binds the FrameLayout root of R.layout.itinerary_screen to three required children: a ViewStub,
 * a LinearLayout and a Button. Both inflate overloads funnel into bind, which looks each id up
 * once and throws NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/** Holds the views of R.layout.itinerary_screen that its callers read. */
public final class ItineraryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the ViewStub itself; once the stub is inflated it leaves the hierarchy, so bind has to
   * run before that or its lookup of this id fails.
   */
  @NonNull
  public final ViewStub contentStub;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final Button myTripsButton;

  private ItineraryBinding(@NonNull FrameLayout rootView, @NonNull ViewStub contentStub, @NonNull LinearLayout emptyState, @NonNull Button myTripsButton) {
    this.rootView = rootView;
    this.contentStub = contentStub;
    this.emptyState = emptyState;
    this.myTripsButton = myTripsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItineraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItineraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.itinerary_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItineraryBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so after a break it names the view whose lookup failed,
    // which the resource name below reports.
    missingId: {
      id = R.id.contentStub;
      ViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
      if (contentStub == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.myTripsButton;
      Button myTripsButton = ViewBindings.findChildViewById(rootView, id);
      if (myTripsButton == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException.
      return new ItineraryBinding((FrameLayout) rootView, contentStub, emptyState, myTripsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
