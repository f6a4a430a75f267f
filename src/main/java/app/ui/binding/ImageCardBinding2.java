/*
 * Wraps an existing card view and its one required image child. bind casts the root to CardView,
 * looks up the image, and throws a NullPointerException naming the resource when the image is
 * absent. There is no inflate method, so the view must already exist before bind is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView coverImage;

  private ImageCardBinding2(@NonNull CardView rootView, @NonNull CardView cardContainer,
      @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding2 bind(@NonNull View rootView) {
    // The root serves as both rootView and cardContainer. A root that is not a CardView throws
    // ClassCastException here, before any lookup.
    CardView cardContainer = (CardView) rootView;

    int id = 2131428496;
    ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
    if (coverImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ImageCardBinding2(cardContainer, cardContainer, coverImage);
  }
}
