/*
 * Binds nine views of the destination screen onto TravelDestinationActivity fields and clears them
 * in unbind: a CollapsingToolbarLayout, an AppBarLayout, a country TextView, a toolbar, a
 * TabLayout, two ImageViews, a ViewPager2 and an ExtendedFloatingActionButton. Each lookup is
 * independent of the others, so the order of the constructor lines does not change the result.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class TravelDestinationActivity_ViewBinding implements Unbinder {
  private TravelDestinationActivity target;

  public TravelDestinationActivity_ViewBinding(TravelDestinationActivity target, View source) {
    this.target = target;

    // Fails at once with an exception naming 'collapsingToolbar' if the layout lacks the id or
    // uses a different class, rather than leaving the field null.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.ivPhoto1, "field 'ivPhoto1'", ImageView.class);
    target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.ivPhoto2, "field 'ivPhoto2'", ImageView.class);
    // Typed as androidx ViewPager2, so the view under R.id.viewPager must be a ViewPager2 or a
    // subclass of it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
  }

  @Override
  public void unbind() {
    TravelDestinationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first means any later unbind sees null and throws.
    this.target = null;

    target.collapsingToolbar = null;
    target.appBar = null;
    target.tvCountry = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.ivPhoto1 = null;
    target.ivPhoto2 = null;
    target.viewPager = null;
    target.fab = null;
  }
}
