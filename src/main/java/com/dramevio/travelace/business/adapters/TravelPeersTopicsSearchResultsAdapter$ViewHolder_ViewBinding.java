/*
 * Looks up the holder's tag text and post count TextViews in the item view when ButterKnife.bind
 * runs, and nulls both on unbind.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class TravelPeersTopicsSearchResultsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TravelPeersTopicsSearchResultsAdapter.ViewHolder target;

  @UiThread
  public TravelPeersTopicsSearchResultsAdapter$ViewHolder_ViewBinding(
      TravelPeersTopicsSearchResultsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, naming the field in the
    // message.
    target.tvTagText = Utils.findRequiredViewAsType(source, R.id.tvTagText, "field 'tvTagText'", TextView.class);
    target.tvNumPosts = Utils.findRequiredViewAsType(source, R.id.tvNumPosts, "field 'tvNumPosts'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelPeersTopicsSearchResultsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagText = null;
    target.tvNumPosts = null;
  }
}
