/*
 * Holds typed references to the two image views of the card_image layout, whose root is a
 * CardView. inflate creates the tree and hands it to bind. bind looks up each child by id and
 * either builds the holder or throws, naming the first id it cannot find. The references are final
 * and set once, so a holder always points into the one tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class CardImageBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView frontImage;

  @NonNull
  public final ImageView backImage;

  private CardImageBinding2(@NonNull CardView rootView, @NonNull ImageView frontImage,
      @NonNull ImageView backImage) {
    this.rootView = rootView;
    this.frontImage = frontImage;
    this.backImage = backImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params without
    // attaching it. Attaching happens below only when asked, and that is the one path that needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.card_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding2 bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.frontImage;
      ImageView frontImage = ViewBindings.findChildViewById(rootView, id);
      if (frontImage == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      return new CardImageBinding2((CardView) rootView, frontImage, backImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
