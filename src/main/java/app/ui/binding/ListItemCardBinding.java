/*
 * Binds a list-item card whose CardView root holds a thumbnail image and two text views. inflate
 * creates the layout and passes the root to bind. bind looks up the three children in order, stops
 * at the first missing one, and throws a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ListItemCardBinding(@NonNull CardView rootView, @NonNull ImageView thumbnail,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the card root that bind casts. Attaching
    // happens afterwards, only when requested, and needs a non-null parent.
    View root = inflater.inflate(2131624299, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If thumbnail is found but subtitleText is not, the block exits with subtitleText's id and
    // titleText is never searched.
    missingId: {
      id = 2131428618;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131430073;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131430076;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast inline to CardView and has no public field of its own, so it is reachable
      // only through getRoot.
      return new ListItemCardBinding((CardView) rootView, thumbnail, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
