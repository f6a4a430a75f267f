/*
 * Connects seven views of a PlaceSearchActivity's layout to its fields and later clears them
 * again. The constructor looks each view up in source by its R.ResourceIds id and expected class
 * and stores it on the target. unbind drops the target reference, then nulls every field the
 * constructor set, and it can succeed only once.
 */
package com.dramevio.travelace.activities.placesearch;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.layer_net.stepindicator.StepIndicator;

public class PlaceSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held from the constructor until unbind; null afterwards marks the bindings as cleared.
   */
  private PlaceSearchActivity target;

  public PlaceSearchActivity_ViewBinding(PlaceSearchActivity target, View source) {
    this.target = target;

    target.ll_container = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.ll_container, "field 'll_container'", LinearLayout.class);
    target.ll_title = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.ll_title, "field 'll_title'", LinearLayout.class);
    target.stepIndicator = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.stepIndicator, "field 'stepIndicator'", StepIndicator.class);
    target.viewPager = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.viewPager, "field 'viewPager'", ViewPager.class);
    target.btnLoadSearch = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.btnLoadSearch, "field 'btnLoadSearch'", Button.class);
    target.btnNext = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.btnNext, "field 'btnNext'", Button.class);
    target.fl_working = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.fl_working, "field 'fl_working'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PlaceSearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any repeat call reaches the check above.
    this.target = null;

    target.ll_container = null;
    target.ll_title = null;
    target.stepIndicator = null;
    target.viewPager = null;
    target.btnLoadSearch = null;
    target.btnNext = null;
    target.fl_working = null;
  }
}
