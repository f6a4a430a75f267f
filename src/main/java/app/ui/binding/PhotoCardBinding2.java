/*
 * Binds the item_photo layout, a MaterialCardView holding three images and a caption text. inflate
 * creates the view tree and passes its root to bind. bind resolves the four children in order and
 * builds the binding only when all of them are present.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the layout {@code item_photo.xml}.
 */
public final class PhotoCardBinding2 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView captionText;

  private PhotoCardBinding2(@NonNull MaterialCardView rootView,
      @NonNull ImageView thumbnailImage, @NonNull ImageView iconImage,
      @NonNull ImageView badgeImage, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches the root. addView does so afterwards when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static PhotoCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCardBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The order is thumbnail, icon, badge, caption; the first child not found leaves its ID in id
    // and ends the block.
    missingId: {
      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a MaterialCardView fails
      // this cast with ClassCastException.
      return new PhotoCardBinding2((MaterialCardView) rootView, thumbnailImage, iconImage,
          badgeImage, captionText);
    }
    // Turns the ID into its resource name for the exception text, for example one ending in
    // id/badge_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
