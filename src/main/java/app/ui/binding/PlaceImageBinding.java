/*
 * Exposes the photo, placeholder and title views of one place_image item as final fields, resolved
 * once when the item is created. inflate has only the parent-taking form. It attaches by hand when
 * asked and leaves all lookups to bind. bind throws NullPointerException naming the first required
 * id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/**
 * Binding for place_image, a place photo card of PlaceImageAdapter.
 */
public final class PlaceImageBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with a different root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ImageView placeholderView;

  @NonNull
  public final TextView titleView;

  private PlaceImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView photoView, @NonNull ImageView placeholderView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.placeholderView = placeholderView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build the root's layout parameters
    // from the parent without adding it. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.place_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides what gets reported when several views are missing. With both
    // placeholderView and titleView absent, the break happens at placeholderView and only that
    // name appears in the message.
    missingId: {
      id = R.id.photoView;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      ImageView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views.
      return new PlaceImageBinding((LinearLayout) rootView, photoView, placeholderView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
