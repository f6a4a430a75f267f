/*
 * Binds the five views of the contact-list activity by id into its package-visible fields, and
 * clears them again on unbind. findRequiredViewAsType looks up each id in the source view and
 * casts the view to the given class. The quoted text names the field in the error raised when the
 * view is missing. Bindings can be cleared only once.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class TravelPeersChatPeersListActivity_ViewBinding implements Unbinder {

	private TravelPeersChatPeersListActivity target;

	public TravelPeersChatPeersListActivity_ViewBinding(TravelPeersChatPeersListActivity target, View source) {
		this.target = target;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.cvAlert = Utils.findRequiredViewAsType(source, R.id.cv_alert, "field 'cvAlert'", CardView.class);
		target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
		target.srContactList = Utils.findRequiredViewAsType(source, R.id.sr_contact_list, "field 'srContactList'", SwipeRefreshLayout.class);
		target.rvContactList = Utils.findRequiredViewAsType(source, R.id.rv_contact_list, "field 'rvContactList'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		TravelPeersChatPeersListActivity target = this.target;
		// target is nulled on the first unbind, so a second call fails here instead of clearing
		// the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the activity's references to its views after unbind.
		target.toolbar = null;
		target.cvAlert = null;
		target.tvAlert = null;
		target.srContactList = null;
		target.rvContactList = null;
	}
}
