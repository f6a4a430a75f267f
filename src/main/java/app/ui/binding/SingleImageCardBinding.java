/*
 * Binds an already-inflated CardView that holds one icon image. The class has no inflate method,
 * so callers must pass a view they inflated themselves. The root is used both as the root and as
 * the card field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleImageCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView icon;

  /**
   * root and card receive the same object from bind.
   */
  private SingleImageCardBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The view passed in must already be inflated from a layout that contains the icon.
   */
  @NonNull
  public static SingleImageCardBinding bind(@NonNull View rootView) {
    // The root card doubles as the card field; only the icon is looked up.
    int id;
    missingId: {
      // Because the root is cast before the icon lookup, a root that is not a CardView throws
      // ClassCastException before any missing-view check.
      CardView card = (CardView) rootView;

      id = 2131428496;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new SingleImageCardBinding((CardView) rootView, card, icon);
    }
    // The icon is the only lookup, so any failure that reaches here names the icon's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
