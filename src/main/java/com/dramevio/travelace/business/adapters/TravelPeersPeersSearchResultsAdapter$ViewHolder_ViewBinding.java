package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TravelPeersPeersSearchResultsAdapter.ViewHolder;

/**
 * btnFollow uses findOptionalView because one of the two row layouts may omit it. The holder
 * checks for null before wiring its click.
 */
public class TravelPeersPeersSearchResultsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder holder;

  public TravelPeersPeersSearchResultsAdapter$ViewHolder_ViewBinding(ViewHolder holder,
      View view) {
    this.holder = holder;

    holder.tvUsername = Utils.findRequiredView(view, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    holder.tvUserDisplayName = Utils.findRequiredView(view, R.id.tvUserDisplayName, "field 'tvUserDisplayName'", TextView.class);
    holder.ivUserPhoto = Utils.findRequiredView(view, R.id.iv_user_photo, "field 'ivUserPhoto'", ImageView.class);
    holder.btnFollow = Utils.findOptionalViewAsType(view, R.id.btnFollow, "field 'btnFollow'", Button.class);
  }
}
