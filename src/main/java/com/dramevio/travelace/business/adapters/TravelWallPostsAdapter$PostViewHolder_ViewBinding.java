/*
 * Fills the views of a TravelWallPostsAdapter.PostViewHolder and later detaches them. The
 * constructor looks up each field's view inside the given source view by numeric id and expected
 * class, then writes it into the holder's package-private field. unbind nulls every one of those
 * fields and forgets the holder, so a binding can be cleared only once.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TravelWallPostsAdapter$PostViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private TravelWallPostsAdapter.PostViewHolder target;

  public TravelWallPostsAdapter$PostViewHolder_ViewBinding(
      TravelWallPostsAdapter.PostViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with that id or the view is not of the
    // requested class; the quoted field name is used in that failure message. The ids match the
    // ones in the holder's BindView annotations, and source must already hold the inflated row
    // layout.
    target.fl_mediaContainer = Utils.findRequiredViewAsType(source, 2131428337, "field 'fl_mediaContainer'",
        FrameLayout.class);
    target.ll_postAuthor = Utils.findRequiredViewAsType(source, 2131428938, "field 'll_postAuthor'", LinearLayout.class);
    target.tvTimestamp = Utils.findRequiredViewAsType(source, 2131430205, "field 'tvTimestamp'", TextView.class);
    target.ivPhotoLoading = Utils.findRequiredViewAsType(source, 2131428615, "field 'ivPhotoLoading'", ImageView.class);
    target.ivVolumeIcon = Utils.findRequiredViewAsType(source, 2131428709, "field 'ivVolumeIcon'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, 2131428609, "field 'ivPhoto'", ImageView.class);
    target.ivPhotoBackground = Utils.findRequiredViewAsType(source, 2131428614, "field 'ivPhotoBackground'", ImageView.class);
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, 2131428704, "field 'ivUserPhoto'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, 2131430280, "field 'tvUsername'", TextView.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, 2131430073, "field 'tvPlaceName'", TextView.class);
    target.tvPhotoCaption = Utils.findRequiredViewAsType(source, 2131430067, "field 'tvPhotoCaption'",
        TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, 2131428585, "field 'ivMenu'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, 2131428574, "field 'ivLike'", ImageView.class);
    target.ivComments = Utils.findRequiredViewAsType(source, 2131428508, "field 'ivComments'", ImageView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, 2131429973, "field 'tvLikes'", TextView.class);
    target.tvCommentsCount = Utils.findRequiredViewAsType(source, 2131429830, "field 'tvCommentsCount'",
        TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, 2131429339, "field 'playerView'", PlayerView.class);
  }

  @Override
  public void unbind() {
    TravelWallPostsAdapter.PostViewHolder target = this.target;
    // The first call nulls this.target, so a second call finds null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder keeps no view references, and any holder code that reads these fields
    // will see null.
    target.fl_mediaContainer = null;
    target.ll_postAuthor = null;
    target.tvTimestamp = null;
    target.ivPhotoLoading = null;
    target.ivVolumeIcon = null;
    target.ivPhoto = null;
    target.ivPhotoBackground = null;
    target.ivUserPhoto = null;
    target.tvUsername = null;
    target.tvPlaceName = null;
    target.tvPhotoCaption = null;
    target.ivMenu = null;
    target.ivLike = null;
    target.ivComments = null;
    target.tvLikes = null;
    target.tvCommentsCount = null;
    target.playerView = null;
  }
}
