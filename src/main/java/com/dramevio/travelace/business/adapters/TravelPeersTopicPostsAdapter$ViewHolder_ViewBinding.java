/*
 * Copies the holder's single ImageView, ivPhoto, out of the item view when ButterKnife.bind runs
 * in the holder's constructor, and nulls it again on unbind.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class TravelPeersTopicPostsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose field is filled; set to null by unbind, after which the binder is spent.
   */
  private TravelPeersTopicPostsAdapter.ViewHolder target;

  @UiThread
  public TravelPeersTopicPostsAdapter$ViewHolder_ViewBinding(
      TravelPeersTopicPostsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    TravelPeersTopicPostsAdapter.ViewHolder target = this.target;
    // Clearing target first makes any second unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
  }
}
