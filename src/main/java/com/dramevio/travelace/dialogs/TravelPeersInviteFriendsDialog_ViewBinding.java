/*
 * Binds TravelPeersInviteFriendsDialog's friends RecyclerView by the same numeric ID the dialog
 * declares, and clears it in unbind, which throws once the binding has already been cleared.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TravelPeersInviteFriendsDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which blocks a second unbind.
   */
  private TravelPeersInviteFriendsDialog target;

  @UiThread
  public TravelPeersInviteFriendsDialog_ViewBinding(TravelPeersInviteFriendsDialog target,
      View source) {
    this.target = target;

    target.rvFriendsList = Utils.findRequiredViewAsType(source, 2131429459, "field 'rvFriendsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelPeersInviteFriendsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFriendsList = null;
  }
}
