/*
 * Connects NewTripActivity's view fields to views found under a source view, then releases them
 * again. The constructor keeps the activity and fills each field through
 * ViewBindingUtils.findView, passing the source view, an id from R.ResourceIds, a label naming the
 * field and the class expected. unbind, from Butter Knife's Unbinder, drops that reference and
 * nulls the same six fields, so it runs after construction and only once.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.NewTripViewPager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class NewTripActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; it is set in the constructor and becomes null once
   * unbind has run, which is how a repeated call is detected.
   */
  private NewTripActivity target;

  public NewTripActivity_ViewBinding(NewTripActivity target, View source) {
    this.target = target;

    target.ivBackgroundImage = ViewBindingUtils.findView(source, R.ResourceIds.ivBackgroundImage, "field 'ivBackgroundImage'", ImageView.class);
    target.viewPager = ViewBindingUtils.findView(source, R.ResourceIds.viewPager, "field 'viewPager'", NewTripViewPager.class);
    target.tabLayout = ViewBindingUtils.findView(source, R.ResourceIds.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.fab = ViewBindingUtils.findView(source, R.ResourceIds.fab, "field 'fab'", FloatingActionButton.class);
    target.adView = ViewBindingUtils.findView(source, R.ResourceIds.adView, "field 'adView'", AdView.class);
    target.fl_working = ViewBindingUtils.findView(source, R.ResourceIds.fl_working, "field 'fl_working'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewTripActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind sees null and throws instead of
    // writing to the activity again.
    this.target = null;

    target.ivBackgroundImage = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.fab = null;
    target.adView = null;
    target.fl_working = null;
  }

}
