/*
 * Connects YourTripFragment to its layout: the constructor finds each view by id in source and
 * stores it in the matching fragment field, and unbind clears those fields again. Each lookup
 * throws if the view is missing or has another type. Unbind works only once per binding, since a
 * second call finds target null and throws.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.CustomMapView;

public class YourTripFragment_ViewBinding implements Unbinder {
  private YourTripFragment target;

  public YourTripFragment_ViewBinding(YourTripFragment target, View source) {
    this.target = target;

    target.tripContainer = Utils.findRequiredViewAsType(source, R.id.tripContainer, "field 'tripContainer'", CoordinatorLayout.class);
    target.ivMainImage = Utils.findRequiredViewAsType(source, R.id.ivMainImage, "field 'ivMainImage'", ImageView.class);
    target.tvTripTitle = Utils.findRequiredViewAsType(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);
    target.tvTripSubtitle = Utils.findRequiredViewAsType(source, R.id.tvTripSubtitle, "field 'tvTripSubtitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", CustomMapView.class);
    target.ll_pb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'll_pb'", LinearLayout.class);
    target.tvPbStatusText = Utils.findRequiredViewAsType(source, R.id.tvPbStatusText, "field 'tvPbStatusText'", TextView.class);
    target.ivTripLoading = Utils.findRequiredViewAsType(source, R.id.ivTripLoading, "field 'ivTripLoading'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    YourTripFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer keeps the fragment reachable.
    this.target = null;

    // Nulling the fields lets the detached views be released while the retained fragment lives on.
    target.tripContainer = null;
    target.ivMainImage = null;
    target.tvTripTitle = null;
    target.tvTripSubtitle = null;
    target.mapView = null;
    target.ll_pb = null;
    target.tvPbStatusText = null;
    target.ivTripLoading = null;
  }
}
