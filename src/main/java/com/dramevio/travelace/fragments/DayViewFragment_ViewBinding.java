/*
 * Binds the scroll view, ad banner and activities container of a DayViewFragment from its inflated
 * view tree, and clears them again on unbind. The constructor assigns each field by id and
 * expected type. Unbind can succeed only once per binding, because it nulls the stored target
 * before clearing the fields.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import bindings.ViewBindingUtils;
import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.gms.ads.AdView;

public class DayViewFragment_ViewBinding implements Unbinder {
  private DayViewFragment target;

  public DayViewFragment_ViewBinding(DayViewFragment target, View source) {
    this.target = target;

    target.scrollView = ViewBindingUtils.findViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.adView = ViewBindingUtils.findViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.ll_dayTripActivitiesContainer = ViewBindingUtils.findViewAsType(source, R.id.ll_dayTripActivitiesContainer, "field 'll_dayTripActivitiesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DayViewFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.adView = null;
    target.ll_dayTripActivitiesContainer = null;
  }
}
