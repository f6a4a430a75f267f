/*
 * Wraps an already inflated card that holds a check box and a linear layout. There is no inflate
 * method, so the caller must create the view tree and pass its CardView root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout layout;

  private CheckCardBinding(@NonNull CardView rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.layout = layout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckCardBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its id.
    int id;
    // The check box is checked first and the layout second, so if both are absent only the check
    // box id appears in the exception.
    missingId: {
      id = 2131427883;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131428831;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException, after both children were
      // found.
      return new CheckCardBinding((CardView) rootView, checkBox, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
