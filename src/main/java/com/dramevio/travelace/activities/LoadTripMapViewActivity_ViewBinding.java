/*
 * Extends TripActivityWrapper_ViewBinding to fill the map-view trip activity's fields. These are a
 * menu button, a day-summary navigation bar, a progress container, animation controls and
 * indicator views, and day, date and place labels. There are also previous/next arrows, expand
 * icons, a RecyclerView of the day's activities and an AdView. The superclass binds its own fields
 * first, then this constructor looks up each id in the same root view. No unbind is declared here,
 * so unbinding resolves to the superclass.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.TripActivityWrapper_ViewBinding;
import com.google.android.gms.ads.AdView;

public class LoadTripMapViewActivity_ViewBinding extends TripActivityWrapper_ViewBinding {
  private LoadTripMapViewActivity target;

  public LoadTripMapViewActivity_ViewBinding(LoadTripMapViewActivity target, View source) {
    // Java requires super to be called first. It also means the base fields are already set when
    // these lookups start.
    super(target, source);

    this.target = target;

    target.btnMenu = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnMenu, "field 'btnMenu'", ImageButton.class);
    target.ll_daySummaryNav = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_daySummaryNav, "field 'll_daySummaryNav'", LinearLayout.class);
    target.ll_progressBar = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_progressBar, "field 'll_progressBar'", LinearLayout.class);
    target.btnAnimateTrip = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnAnimateTrip, "field 'btnAnimateTrip'", ImageButton.class);
    // These two fields are fetched with findRequiredView, which takes no class argument, so they
    // are typed only as View. Every other lookup in this constructor asks for a specific widget
    // class.
    target.vAnimComp = ViewBindingUtils.findRequiredView(source, R.id.vAnimComp, "field 'vAnimComp'");
    target.vAnimIncomp = ViewBindingUtils.findRequiredView(source, R.id.vAnimIncomp, "field 'vAnimIncomp'");
    target.tvDayNum = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvDayNum, "field 'tvDayNum'", TextView.class);
    target.tvDate = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvNavPlaceName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNavPlaceName, "field 'tvNavPlaceName'", TextView.class);
    // Day navigation and place navigation each get a previous and a next ImageView. Each comes
    // from the id that shares its field name, so all four ids must exist in the layout.
    target.ivDayNumPrev = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivDayNumPrev, "field 'ivDayNumPrev'", ImageView.class);
    target.ivDayNumNext = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivDayNumNext, "field 'ivDayNumNext'", ImageView.class);
    target.ivPlacePrev = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlacePrev, "field 'ivPlacePrev'", ImageView.class);
    target.ivPlaceNext = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlaceNext, "field 'ivPlaceNext'", ImageView.class);
    target.ivExpandActivityDetailsL = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivExpandActivityDetailsL, "field 'ivExpandActivityDetailsL'", ImageView.class);
    target.ivExpandActivityDetailsR = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivExpandActivityDetailsR, "field 'ivExpandActivityDetailsR'", ImageView.class);
    target.rvDayTripActivities = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvDayTripActivities, "field 'rvDayTripActivities'", RecyclerView.class);
    target.adView = ViewBindingUtils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }
}
