/*
 * Binds timeline_settings, which holds cancel and save buttons and two Switch toggles under a
 * LinearLayout root. bind finds the four views by id and returns a binding only when all exist,
 * and the inflate overloads build the tree and delegate to bind. The switch states are only
 * exposed here; reading and storing them is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/** Holds the views of R.layout.timeline_settings that its callers read. */
public final class TimelineSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  /**
   * Typed as the platform android.widget.Switch, so the view under this id must be that class or a
   * subclass; any other widget class throws ClassCastException when bind assigns it.
   */
  @NonNull
  public final Switch scrollAnimationsSwitch;

  @NonNull
  public final Switch showImagesSwitch;

  private TimelineSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton, @NonNull Button saveButton, @NonNull Switch scrollAnimationsSwitch, @NonNull Switch showImagesSwitch) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.scrollAnimationsSwitch = scrollAnimationsSwitch;
    this.showImagesSwitch = showImagesSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned root is the settings layout and not parent;
    // attaching happens with addView only when requested.
    View root = inflater.inflate(R.layout.timeline_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in order: cancel, save, scroll-animations switch, show-images switch; the first
    // null ends the block with id set to that view.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollAnimationsSwitch;
      Switch scrollAnimationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (scrollAnimationsSwitch == null) {
        break missingId;
      }

      id = R.id.showImagesSwitch;
      Switch showImagesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showImagesSwitch == null) {
        break missingId;
      }

      // All four children were found; the root must itself be a LinearLayout for the cast to
      // succeed.
      return new TimelineSettingsBinding((LinearLayout) rootView, cancelButton, saveButton, scrollAnimationsSwitch, showImagesSwitch);
    }
    // Example: if only showImagesSwitch is missing, three lookups pass, the fourth breaks, and the
    // message names id/showImagesSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
