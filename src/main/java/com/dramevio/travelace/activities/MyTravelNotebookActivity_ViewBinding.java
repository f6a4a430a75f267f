/*
 * Adds the fields of MyTravelNotebookActivity on top of
 * LargeMiddleIconProfileStyleActivity_ViewBinding. They cover wish-list and past-trip counts with
 * their LinearLayout rows, two account labels, and six expenditure totals: five per category plus
 * an overall total. The superclass constructor binds its own fields first. This class then fills
 * the twelve fields below and declares no unbind, so unbinding goes through the superclass.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ViewBindingUtils;

import com.dramevio.travelace.R;

public class MyTravelNotebookActivity_ViewBinding extends LargeMiddleIconProfileStyleActivity_ViewBinding {
  private MyTravelNotebookActivity target;

  public MyTravelNotebookActivity_ViewBinding(MyTravelNotebookActivity target, View source) {
    // Java requires this call to come first. It also means the profile-style base fields are in
    // place before this class's lookups begin.
    super(target, source);

    this.target = target;

    target.tvTravelWishListCount = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTravelWishListCount, "field 'tvTravelWishListCount'", TextView.class);
    target.tvPastTripsCount = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPastTripsCount, "field 'tvPastTripsCount'", TextView.class);
    target.ll_travelWishList = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_travelWishList, "field 'll_travelWishList'", LinearLayout.class);
    target.ll_pastTrips = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_pastTrips, "field 'll_pastTrips'", LinearLayout.class);
    target.tvUsingTravelAceSince = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvUsingTravelAceSince, "field 'tvUsingTravelAceSince'", TextView.class);
    target.tvTripsCreated = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTripsCreated, "field 'tvTripsCreated'", TextView.class);
    // The five per-category expenditure TextViews and the overall total are separate views.
    // Nothing here computes or links their values; each is only looked up by its id.
    target.tvTotalFlightExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTotalFlightExpenditure, "field 'tvTotalFlightExpenditure'", TextView.class);
    target.tvTotalLodgingExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTotalLodgingExpenditure, "field 'tvTotalLodgingExpenditure'", TextView.class);
    target.tvTotalTransportExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTotalTransportExpenditure, "field 'tvTotalTransportExpenditure'", TextView.class);
    target.tvTotalDayActivitiesExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTotalDayActivitiesExpenditure, "field 'tvTotalDayActivitiesExpenditure'", TextView.class);
    target.tvTotalOtherExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTotalOtherExpenditure, "field 'tvTotalOtherExpenditure'", TextView.class);
    target.tvOverallTotalExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvOverallTotalExpenditure, "field 'tvOverallTotalExpenditure'", TextView.class);
  }
}
