/*
 * Gives typed access to two icons and a title label under a CardView root by finding each child by
 * ID and wrapping them in one object. Only bind creates an instance, and it throws a
 * NullPointerException naming the first of the three IDs it cannot find.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView titleLabel;

  private StatCardBinding(@NonNull final CardView rootView, @NonNull final ImageView iconOne,
      @NonNull final ImageView iconTwo, @NonNull final TextView titleLabel) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatCardBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      final ImageView iconOne;
      id = R.id.iconOne;
      iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      final ImageView iconTwo;
      id = R.id.iconTwo;
      iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      final TextView titleLabel;
      id = R.id.titleLabel;
      titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three children are found, so a root of another
      // type fails here with ClassCastException rather than with the missing-view exception.
      return new StatCardBinding((CardView) rootView, iconOne, iconTwo, titleLabel);
    }
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
