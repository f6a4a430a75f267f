/*
 * Wraps the view tree of the view_card_image_pair layout, whose root is a CardView, and exposes
 * its front and back image views as fields. Callers either use inflate, which builds the tree and
 * hands it to bind, or call bind on a tree they already hold. bind resolves both children before
 * it constructs the object.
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

public final class CardImagePairBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView frontImage;

  @NonNull
  public final ImageView backImage;

  private CardImagePairBinding(@NonNull CardView rootView, @NonNull ImageView frontImage,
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
  public static CardImagePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view, so the root is added at most once, just below. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_card_image_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImagePairBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.front_image;
      ImageView frontImage = ViewBindings.findChildViewById(rootView, id);
      if (frontImage == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      return new CardImagePairBinding((CardView) rootView, frontImage, backImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
