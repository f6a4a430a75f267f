/*
 * Connects the toolbar and pager views of a TravelPeersListActivity to its fields, and clears them
 * again on unbind. The constructor looks up each view by id in the source view, and unbind nulls
 * the fields so the activity no longer holds the views.
 */
package com.dramevio.travelace.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TravelPeersListActivity_ViewBinding implements Unbinder {
  private TravelPeersListActivity target;

  public TravelPeersListActivity_ViewBinding(TravelPeersListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelPeersListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
  }
}
