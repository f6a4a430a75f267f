/*
 * Binds PastTripsActivity's toolbar, trip list and empty-state layout from the source view,
 * throwing if any required id is missing or has the wrong type. unbind clears all three fields
 * again.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class PastTripsActivity_ViewBinding implements Unbinder {
  private PastTripsActivity target;

  public PastTripsActivity_ViewBinding(PastTripsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvPastTrips = Utils.findRequiredViewAsType(source, R.id.rvPastTrips, "field 'rvPastTrips'", RecyclerView.class);
    target.ll_noPastTrips = Utils.findRequiredViewAsType(source, R.id.ll_noPastTrips, "field 'll_noPastTrips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PastTripsActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvPastTrips = null;
    target.ll_noPastTrips = null;
  }
}
