package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

/**
 * Binds ivPhoto from R.id.iv_photo in item_view_post; the view there must be an ImageView.
 */
public class PeersProfilePostsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PeersProfilePostsAdapter.ViewHolder target;

  public PeersProfilePostsAdapter$ViewHolder_ViewBinding(
      PeersProfilePostsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }
}
