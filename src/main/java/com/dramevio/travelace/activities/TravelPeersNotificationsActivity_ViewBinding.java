/*
 * Fills the four view fields of a TravelPeersNotificationsActivity from a source view and empties
 * them on unbind. Each lookup is by resource id and checks the view's class. A layout missing one
 * of the ids, or using another widget type for it, fails during construction with the quoted field
 * name in the message.
 */
package com.dramevio.travelace.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TravelPeersNotificationsActivity_ViewBinding implements Unbinder {
  private TravelPeersNotificationsActivity target;

  public TravelPeersNotificationsActivity_ViewBinding(TravelPeersNotificationsActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvNoNotifications = Utils.findRequiredViewAsType(source, R.id.cv_no_notifications, "field 'cvNoNotifications'", CardView.class);
    target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.rv_notifications, "field 'rvNotifications'", RecyclerView.class);
    target.srNotifications = Utils.findRequiredViewAsType(source, R.id.sr_notifications, "field 'srNotifications'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelPeersNotificationsActivity target = this.target;
    // Unbinding twice throws because the first call nulls target. After unbind all four view
    // fields on the activity are null, so code that uses them must not run afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvNoNotifications = null;
    target.rvNotifications = null;
    target.srNotifications = null;
  }
}
