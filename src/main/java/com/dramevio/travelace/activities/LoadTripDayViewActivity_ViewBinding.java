/*
 * Extends TripActivityWrapper_ViewBinding to fill LoadTripDayViewActivity's fields: the collapsing
 * toolbar and app bar, a ViewPager with its TabLayout, the menu and close-map buttons, and a
 * floating action button. Only binding happens here. No unbind override is declared, so calling
 * unbind on this object runs the superclass's version.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import binding.ViewBindingUtils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.TripActivityWrapper_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class LoadTripDayViewActivity_ViewBinding extends TripActivityWrapper_ViewBinding {
  private LoadTripDayViewActivity target;

  public LoadTripDayViewActivity_ViewBinding(LoadTripDayViewActivity target, View source) {
    // The superclass constructor runs first, so its fields for the shared trip base are assigned
    // before the ones below. If it throws, none of the fields in this constructor are assigned.
    super(target, source);

    this.target = target;

    target.collapsingToolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = ViewBindingUtils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.viewPager = ViewBindingUtils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = ViewBindingUtils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.btnMenu = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnMenu, "field 'btnMenu'", ImageButton.class);
    target.btnCloseMap = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnCloseMap, "field 'btnCloseMap'", ImageButton.class);
    target.fab = ViewBindingUtils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }
}
