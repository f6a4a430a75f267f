/*
 * Extends TripActivityWrapper_ViewBinding for the timeline trip view. The superclass binds its
 * fields first. This constructor then fills the toolbar, a day-controller row, a StepIndicator
 * showing the day plan, previous and next day arrows, a day-label card, a current-date TextView
 * and the RecyclerView holding the trip plan. Binding is the only work done. Unbinding is left to
 * the inherited unbind.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.TripActivityWrapper_ViewBinding;
import com.layer_net.stepindicator.StepIndicator;

public class LoadTripTimelineViewActivity_ViewBinding extends TripActivityWrapper_ViewBinding {
  private LoadTripTimelineViewActivity target;

  public LoadTripTimelineViewActivity_ViewBinding(LoadTripTimelineViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_dayController = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_dayController, "field 'll_dayController'", LinearLayout.class);
    // siDayPlan is typed as the imported StepIndicator widget, so the layout must place that exact
    // class under R.id.siDayPlan. A different widget there would fail the class requirement passed
    // with the lookup.
    target.siDayPlan = ViewBindingUtils.findRequiredViewAsType(source, R.id.siDayPlan, "field 'siDayPlan'", StepIndicator.class);
    target.ivDayPrev = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivDayPrev, "field 'ivDayPrev'", ImageView.class);
    target.ivDayNext = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivDayNext, "field 'ivDayNext'", ImageView.class);
    target.cvDayLabel = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvDayLabel, "field 'cvDayLabel'", CardView.class);
    target.tvScrollCurrentDate = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvScrollCurrentDate, "field 'tvScrollCurrentDate'", TextView.class);
    target.rvTripPlan = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvTripPlan, "field 'rvTripPlan'", RecyclerView.class);
  }
}
