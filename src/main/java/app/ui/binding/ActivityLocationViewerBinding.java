/*
 * Binds the location viewer layout. inflate builds the view tree from the layout resource and
 * hands its root to bind. bind looks up a controls panel and three image buttons by id and stores
 * them with the root. All four lookups are required: if any is missing, bind throws naming that
 * id, so a returned instance never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/** View binding of res/layout/activity_location_viewer.xml: the root and the views the code uses, each required. */
public final class ActivityLocationViewerBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to it; a different root element in the layout
   * would throw ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout controlsPanel;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton terrainButton;

  private ActivityLocationViewerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout controlsPanel, @NonNull ImageButton previousButton, @NonNull ImageButton nextButton, @NonNull ImageButton terrainButton) {
    this.rootView = rootView;
    this.controlsPanel = controlsPanel;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.terrainButton = terrainButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root; parent only
    // supplies layout params, and the attach step below runs only when requested, with a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_location_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationViewerBinding bind(@NonNull View rootView) {
    // Records the id being looked up. After a break from the labelled block, the error names the
    // first absent view in lookup order: panel, previous, next, terrain.
    int id;
    missingId: {
      id = R.id.controlsPanel;
      LinearLayout controlsPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlsPanel == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.terrainButton;
      ImageButton terrainButton = ViewBindings.findChildViewById(rootView, id);
      if (terrainButton == null) {
        break missingId;
      }

      return new ActivityLocationViewerBinding((FrameLayout) rootView, controlsPanel, previousButton, nextButton, terrainButton);
    }
    // Uses the resource name rather than the bare integer, so the exception message reads as the
    // layout's id entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

