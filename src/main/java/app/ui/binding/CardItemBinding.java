/*
 * Turns a card layout into typed view references: inflate loads the layout resource and passes its
 * root to bind, which finds the image and title children and wraps them, with the root, in a new
 * binding. The root is also the card view, so getRoot and cardView return the same object.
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

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private CardItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater apply the parent's layout
    // params without adding the view. Adding happens below, and only when the caller asks for it.
    View root = inflater.inflate(2131624357, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    missingId: {
      // The root itself is the card, so a root of any other type fails here with a
      // ClassCastException before any child is looked up.
      CardView cardView = (CardView) rootView;

      id = 2131428568;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131430175;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CardItemBinding((CardView) rootView, cardView, image, title);
    }
    // id still holds the value set just before the failed lookup, so a missing title is reported
    // by the title's resource, not the image's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
