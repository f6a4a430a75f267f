/*
 * Gives typed access to the views of the trip_wizard layout. inflate builds the view tree and
 * passes its root to bind, which finds the pager and both buttons by id. bind then either wraps
 * all three with the root or throws, naming the first one absent.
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
import androidx.viewpager2.widget.ViewPager2;
import com.dramevio.travelace.R;
import com.google.android.material.button.MaterialButton;

/**
 * The step-by-step trip wizard (TripWizardFragment): five step pages and the back/next buttons.
 */
public final class TripWizardBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so a layout whose root is another type fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton nextButton;

  private TripWizardBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager, @NonNull MaterialButton backButton, @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.pager = pager;
    this.backButton = backButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripWizardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripWizardBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first lookup that returns null, while id still holds that view's
    // id. For example, with backButton absent the pager is found, id becomes R.id.backButton, and
    // the message names it.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new TripWizardBinding((LinearLayout) rootView, pager, backButton, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
