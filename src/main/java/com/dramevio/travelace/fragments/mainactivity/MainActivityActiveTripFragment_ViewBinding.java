/*
 * Binds three views of MainActivityActiveTripFragment by id when constructed and clears them in
 * unbind, which throws if it is called a second time.
 */
package com.dramevio.travelace.fragments.mainactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MainActivityActiveTripFragment_ViewBinding implements Unbinder {
  private MainActivityActiveTripFragment target;

  public MainActivityActiveTripFragment_ViewBinding(MainActivityActiveTripFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found in source or if the view found has a different
    // type.
    target.ivOpenActiveTrips = Utils.findRequiredViewAsType(source, R.id.ivOpenActiveTrips, "field 'ivOpenActiveTrips'", ImageView.class);
    target.cvNoActiveTrip = Utils.findRequiredViewAsType(source, R.id.cvNoActiveTrip, "field 'cvNoActiveTrip'", CardView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MainActivityActiveTripFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOpenActiveTrips = null;
    target.cvNoActiveTrip = null;
    target.scrollView = null;
  }
}
