/*
 * Binds the item layout to typed view references. inflate turns the layout resource into a view
 * tree and passes its root to bind. bind looks up eleven child views by id under that root, and
 * the private constructor stores them, with the root, in final fields. Every lookup is required,
 * so an instance exists only when all eleven views were found. The first missing view ends binding
 * with an exception that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/** Holds the views of R.layout.activity_item_views that its callers read. */
public final class ActivityItemViews implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts the passed
   * view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final TextView costLabel;

  @NonNull
  public final Button detailsButton;

  @NonNull
  public final TextView durationLabel;

  /**
   * Typed as TextView, not Button, so callers get only TextView members here; bind looks it up
   * with that same type.
   */
  @NonNull
  public final TextView favoriteButton;

  @NonNull
  public final TextView indexLabel;

  @NonNull
  public final Button mapButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final Button streetViewButton;

  @NonNull
  public final LinearLayout timeRow;

  /**
   * Private so instances come only from bind, which has already checked every argument against
   * null; the constructor only assigns and does no checks of its own.
   */
  private ActivityItemViews(@NonNull LinearLayout rootView, @NonNull LinearLayout actionRow, @NonNull TextView costLabel, @NonNull Button detailsButton, @NonNull TextView durationLabel, @NonNull TextView favoriteButton, @NonNull TextView indexLabel, @NonNull Button mapButton, @NonNull ImageView menuButton, @NonNull TextView statusLabel, @NonNull Button streetViewButton, @NonNull LinearLayout timeRow) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.costLabel = costLabel;
    this.detailsButton = detailsButton;
    this.durationLabel = durationLabel;
    this.favoriteButton = favoriteButton;
    this.indexLabel = indexLabel;
    this.mapButton = mapButton;
    this.menuButton = menuButton;
    this.statusLabel = statusLabel;
    this.streetViewButton = streetViewButton;
    this.timeRow = timeRow;
  }

  /**
   * Satisfies ViewBinding, so code that knows only that interface can still reach the root view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemViews inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemViews inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than the parent;
    // parent is still handed over so the root's layout params are generated for that container,
    // and any attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.activity_item_views, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityItemViews bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break out of the block it still names the
    // view that was not found, and it feeds the error message below.
    int id;
    // Labelled block: each failed lookup breaks to the code after the block, so one throw serves
    // all eleven checks, and the return inside is reached only when all of them succeed. Example:
    // if detailsButton is absent, actionRow and costLabel are found, id is set to
    // R.id.detailsButton, the lookup gives null, and the message names detailsButton's resource
    // entry.
    missingId: {
      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.costLabel;
      TextView costLabel = ViewBindings.findChildViewById(rootView, id);
      if (costLabel == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      Button detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      TextView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.indexLabel;
      TextView indexLabel = ViewBindings.findChildViewById(rootView, id);
      if (indexLabel == null) {
        break missingId;
      }

      id = R.id.mapButton;
      Button mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.streetViewButton;
      Button streetViewButton = ViewBindings.findChildViewById(rootView, id);
      if (streetViewButton == null) {
        break missingId;
      }

      id = R.id.timeRow;
      LinearLayout timeRow = ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; every child
      // reference is non-null by this point.
      return new ActivityItemViews((LinearLayout) rootView, actionRow, costLabel, detailsButton, durationLabel, favoriteButton, indexLabel, mapButton, menuButton, statusLabel, streetViewButton, timeRow);
    }
    // Turns the numeric id into its resource name (package:type/entry) so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
