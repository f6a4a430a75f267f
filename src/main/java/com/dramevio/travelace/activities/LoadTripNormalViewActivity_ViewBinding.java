/*
 * Extends TripActivityWrapper_ViewBinding for the normal trip view. After the superclass has bound
 * its fields, this constructor fills the coordinator root, collapsing toolbar, app bar, map view,
 * share icon and go-to-day-one floating button. The activity is stored but nothing else is done
 * with it here. No unbind override exists, so clearing runs through the superclass.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import binding.ViewBindingUtils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.CustomMapView;
import com.dramevio.travelace.business.TripActivityWrapper_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LoadTripNormalViewActivity_ViewBinding extends TripActivityWrapper_ViewBinding {
  private LoadTripNormalViewActivity target;

  public LoadTripNormalViewActivity_ViewBinding(LoadTripNormalViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.coordinatorLayout = ViewBindingUtils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.collapsingToolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = ViewBindingUtils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // mapView is requested as the app's own CustomMapView class. The layout must therefore declare
    // that class under R.id.mapView, or the typed lookup will not match.
    target.mapView = ViewBindingUtils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", CustomMapView.class);
    target.ivShare = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.fabGoToDay1 = ViewBindingUtils.findRequiredViewAsType(source, R.id.fabGoToDay1, "field 'fabGoToDay1'", FloatingActionButton.class);
  }
}
