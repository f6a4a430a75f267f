/*
 * Turns an inflated breakfast_layout tree into a typed holder of its LinearLayout root and seven
 * child views. Callers either use one of the two inflate methods, which both end in bind, or pass
 * an already inflated view straight to bind. bind looks up each required ID in a fixed order and
 * builds the holder only once all seven are found, so a holder never carries a null view. A
 * missing view stops the lookup at that ID and becomes an exception naming it.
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

/** Holds the views of R.layout.breakfast_layout that its callers read. */
public final class BreakfastLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout imageRow;

  @NonNull
  public final Button locationButton;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final Button pickLocationButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only out of bind, after every lookup has succeeded.
   */
  private BreakfastLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull LinearLayout imageRow, @NonNull Button locationButton, @NonNull ImageView photoView, @NonNull Button pickLocationButton, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.imageRow = imageRow;
    this.locationButton = locationButton;
    this.photoView = photoView;
    this.pickLocationButton = pickLocationButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreakfastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: with a null parent the root gets no layout params from a
    // container, and adding it somewhere is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreakfastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater but handled below, so the returned view is
    // always the layout's own root rather than the parent, while the parent can still supply
    // layout params; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.breakfast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreakfastLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID into id before searching, so a break out of this block leaves id at
    // the first view not found; e.g. with imageRow absent, the block exits right after the
    // iconView check and the message names imageRow's resource.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.imageRow;
      LinearLayout imageRow = ViewBindings.findChildViewById(rootView, id);
      if (imageRow == null) {
        break missingId;
      }

      id = R.id.locationButton;
      Button locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.photoView;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.pickLocationButton;
      Button pickLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (pickLocationButton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's outer element is a LinearLayout; any other root type fails
      // here with ClassCastException rather than the missing-view exception.
      return new BreakfastLayoutBinding((LinearLayout) rootView, iconView, imageRow, locationButton, photoView, pickLocationButton, subtitleText, titleText);
    }
    // getResourceName turns the ID left in id into its full resource name, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
