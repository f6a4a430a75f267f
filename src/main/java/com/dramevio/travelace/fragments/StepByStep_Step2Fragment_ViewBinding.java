/*
 * Binds and releases the view fields of StepByStep_Step2Fragment for ButterKnife. The constructor
 * is reached through ButterKnife.bind in the fragment's onCreateView. It looks up each view by id
 * in source and writes it straight into the matching fragment field, which is why those fields
 * cannot be private. unbind clears the same nine fields.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class StepByStep_Step2Fragment_ViewBinding implements Unbinder {
  private StepByStep_Step2Fragment fragment;

  public StepByStep_Step2Fragment_ViewBinding(StepByStep_Step2Fragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and the quoted text names the field in that error.
    fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    fragment.ll_tripDestinationBody = Utils.findRequiredViewAsType(source, R.id.ll_tripDestinationBody, "field 'll_tripDestinationBody'", LinearLayout.class);
    fragment.tvStaysLocationsDetails = Utils.findRequiredViewAsType(source, R.id.tvStaysLocationsDetails, "field 'tvStaysLocationsDetails'", TextView.class);
    fragment.tvUnspecifiedStaysInTrip = Utils.findRequiredViewAsType(source, R.id.tvUnspecifiedStaysInTrip, "field 'tvUnspecifiedStaysInTrip'", TextView.class);
    fragment.tvOverlappingStaysWarning = Utils.findRequiredViewAsType(source, R.id.tvOverlappingStaysWarning, "field 'tvOverlappingStaysWarning'", TextView.class);
    fragment.tvTipOnMap = Utils.findRequiredViewAsType(source, R.id.tvTipOnMap, "field 'tvTipOnMap'", TextView.class);
    fragment.ll_addLocationOnMap = Utils.findRequiredViewAsType(source, R.id.ll_addLocationOnMap, "field 'll_addLocationOnMap'", LinearLayout.class);
    fragment.ll_addAccommodation = Utils.findRequiredViewAsType(source, R.id.ll_addAccommodation, "field 'll_addAccommodation'", LinearLayout.class);
    fragment.rvStayLocations = Utils.findRequiredViewAsType(source, R.id.rvStayLocations, "field 'rvStayLocations'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StepByStep_Step2Fragment fragment = this.fragment;
    // A second unbind throws, because the first call clears this.fragment before nulling the
    // views.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.scrollView = null;
    fragment.ll_tripDestinationBody = null;
    fragment.tvStaysLocationsDetails = null;
    fragment.tvUnspecifiedStaysInTrip = null;
    fragment.tvOverlappingStaysWarning = null;
    fragment.tvTipOnMap = null;
    fragment.ll_addLocationOnMap = null;
    fragment.ll_addAccommodation = null;
    fragment.rvStayLocations = null;
  }
}
