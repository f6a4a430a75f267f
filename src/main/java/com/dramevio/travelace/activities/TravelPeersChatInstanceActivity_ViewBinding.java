/*
 * Connects the peer chat screen's views to TravelPeersChatInstanceActivity and drops them on
 * unbind: a toolbar, an alert CardView and its TextView, a not-following notice, a ProgressBar, a
 * SwipeRefreshLayout, the messages RecyclerView, an EditText and a send Button.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TravelPeersChatInstanceActivity_ViewBinding implements Unbinder {
  private TravelPeersChatInstanceActivity target;

  /**
   * source is the root view searched for every id; target receives the results and is kept for
   * unbind.
   */
  public TravelPeersChatInstanceActivity_ViewBinding(TravelPeersChatInstanceActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvAlert = Utils.findRequiredViewAsType(source, R.id.cvAlert, "field 'cvAlert'", CardView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
    target.tvNotFollowingNotification = Utils.findRequiredViewAsType(source, R.id.tvNotFollowingNotification, "field 'tvNotFollowingNotification'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // Requires the androidx SwipeRefreshLayout class under R.id.srMessagesList, and any other
    // class there throws.
    target.srMessagesList = Utils.findRequiredViewAsType(source, R.id.srMessagesList, "field 'srMessagesList'", SwipeRefreshLayout.class);
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rvMessages, "field 'rvMessages'", RecyclerView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    TravelPeersChatInstanceActivity target = this.target;
    // Throws on a repeat call, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvAlert = null;
    target.tvAlert = null;
    target.tvNotFollowingNotification = null;
    target.pb = null;
    target.srMessagesList = null;
    target.rvMessages = null;
    target.etMessage = null;
    target.btnSend = null;
  }
}
