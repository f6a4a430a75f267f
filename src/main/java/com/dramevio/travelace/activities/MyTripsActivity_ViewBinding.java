/*
 * Binds MyTripsActivity's floating action button, ViewPager, TabLayout and AdView from the root
 * view to the activity's fields. unbind() clears all four. The constructor keeps the activity so
 * that unbind can reach its fields, and unbind then discards it.
 */
package com.dramevio.travelace.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class MyTripsActivity_ViewBinding implements Unbinder {
  private MyTripsActivity target;

  public MyTripsActivity_ViewBinding(MyTripsActivity target, View source) {
    this.target = target;

    target.fab = ViewBindingUtils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.viewPager = ViewBindingUtils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = ViewBindingUtils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.adView = ViewBindingUtils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    MyTripsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the reference to null first is what makes a repeated unbind throw at the check
    // above.
    this.target = null;

    target.fab = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.adView = null;
  }
}
