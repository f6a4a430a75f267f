package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TravelPeersNotificationAdapter.ViewHolder;

/**
 * Binding for the notification holder. All six views use findRequiredView, unlike the
 * search-results binding, where btnFollow is optional.
 */
public class TravelPeersNotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder holder;

  public TravelPeersNotificationAdapter$ViewHolder_ViewBinding(ViewHolder holder, View view) {
    this.holder = holder;

    // The string names the target field for this lookup. Each id must exist in
    // travel_peers_layout_holder_notification_item.
    holder.ivPhoto = Utils.findRequiredViewAsType(view, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    holder.tvNotificationText = Utils.findRequiredView(view, R.id.tvNotificationText, "field 'tvNotificationText'", TextView.class);
    holder.tvNotificationType = Utils.findRequiredView(view, R.id.tvNotificationType, "field 'tvNotificationType'", TextView.class);
    holder.tvAsideText = Utils.findRequiredView(view, R.id.tvAsideText, "field 'tvAsideText'", TextView.class);
    holder.btnPrimaryAction = Utils.findRequiredView(view, R.id.btnPrimaryAction, "field 'btnPrimaryAction'", Button.class);
    holder.btnSecondaryAction = Utils.findRequiredView(view, R.id.btnSecondaryAction, "field 'btnSecondaryAction'", Button.class);
  }
}
