/*
 * Connects the three view fields of PlanYourTripStepByStepFragment to the views found by id in its
 * inflated layout, and sets them back to null on unbind.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class PlanYourTripStepByStepFragment_ViewBinding implements Unbinder {
  private PlanYourTripStepByStepFragment target;

  public PlanYourTripStepByStepFragment_ViewBinding(PlanYourTripStepByStepFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.btnPrev = Utils.findRequiredViewAsType(source, R.id.btnPrev, "field 'btnPrev'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PlanYourTripStepByStepFragment target = this.target;
    // Only one unbind is allowed; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPrev = null;
    target.btnNext = null;
    target.viewPager = null;
  }
}
