/*
 * Binds the zoom_image_card layout, rooted at a MaterialCardView, to a ZoomPanImageView, two image
 * views and a progress bar. inflate creates the tree and passes it to bind. bind checks the four
 * children in order and throws, naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.ZoomPanImageView;
import com.google.android.material.card.MaterialCardView;

public final class ZoomImageCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as ZoomPanImageView, so the view found under its id must be that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ZoomPanImageView zoomImage;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ProgressBar progressBar;

  private ZoomImageCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ZoomPanImageView zoomImage, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.zoomImage = zoomImage;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the card root. parent, when given, only
    // supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.zoom_image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomImageCardBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.frontImage;
      ZoomPanImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      id = R.id.cardImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.cardImageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast requires the layout root to be a
      // MaterialCardView.
      return new ZoomImageCardBinding((MaterialCardView) rootView, zoomImage, imageOne, imageTwo,
          progressBar);
    }
    // For example, with zoomImage and imageOne present but imageTwo absent, id is
    // R.id.cardImageTwo, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
