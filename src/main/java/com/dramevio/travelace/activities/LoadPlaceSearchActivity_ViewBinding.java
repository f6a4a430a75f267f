/*
 * Binds five views of LoadPlaceSearchActivity's layout to the activity's fields: a RecyclerView,
 * an empty-state LinearLayout, two TextViews and an AdView. unbind() clears them. The constructor
 * stores the activity and fills each field from the root view by id and class. unbind() uses that
 * stored reference once and then drops it.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.gms.ads.AdView;

public class LoadPlaceSearchActivity_ViewBinding implements Unbinder {
  private LoadPlaceSearchActivity target;

  public LoadPlaceSearchActivity_ViewBinding(LoadPlaceSearchActivity target, View source) {
    this.target = target;

    target.rvSavedPlaceSearch = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvSavedPlaceSearch, "field 'rvSavedPlaceSearch'", RecyclerView.class);
    target.ll_noSavedSearches = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_noSavedSearches, "field 'll_noSavedSearches'", LinearLayout.class);
    target.tvTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNothingToShow = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNothingToShow, "field 'tvNothingToShow'", TextView.class);
    target.adView = ViewBindingUtils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    LoadPlaceSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeat call throws at the null check above
    // instead of nulling the fields a second time.
    this.target = null;

    target.rvSavedPlaceSearch = null;
    target.ll_noSavedSearches = null;
    target.tvTitle = null;
    target.tvNothingToShow = null;
    target.adView = null;
  }
}
