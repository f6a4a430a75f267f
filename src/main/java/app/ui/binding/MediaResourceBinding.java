/*
 * Binds R.layout.media_resource_dialog, rooted in a RelativeLayout, to seven required descendants,
 * among them a media3 PlayerView, a ViewPager2 and a RecyclerView. The single inflate overload
 * inflates without attaching, adds the root to parent only on request and then calls bind, which
 * checks the ids in declaration order and throws NullPointerException naming the first missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dramevio.travelace.R;

/**
 * View binding of layout/media_resource_dialog (MediaResourceDialog): the gallery pager, the
 * single image, the video player, the progress bar, the previous/next buttons and the thumbnail
 * strip.
 */
public final class MediaResourceBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final RecyclerView thumbnailStrip;

  private MediaResourceBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager2 pager,
      @NonNull ImageView imageView, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull ImageView previousButton,
      @NonNull ImageView nextButton, @NonNull RecyclerView thumbnailStrip) {
    this.rootView = rootView;
    this.pager = pager;
    this.imageView = imageView;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.thumbnailStrip = thumbnailStrip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.media_resource_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaResourceBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break carries the failed id to the throw. Example:
    // if pager and imageView are found but playerView is not, the third lookup breaks, the message
    // names R.id.playerView's resource, and progressBar and later ids are never checked.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.previousButton;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }
      id = R.id.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.thumbnailStrip;
      RecyclerView thumbnailStrip = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailStrip == null) {
        break missingId;
      }
      // Casting the root throws ClassCastException if the layout's root is not a RelativeLayout.
      return new MediaResourceBinding((RelativeLayout) rootView, pager, imageView, playerView,
          progressBar, previousButton, nextButton, thumbnailStrip);
    }
    // getResourceName gives the package:type/entry name of the id, so the message shows a readable
    // name instead of the int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
