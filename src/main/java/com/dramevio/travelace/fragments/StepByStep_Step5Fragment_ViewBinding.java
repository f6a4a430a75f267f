/*
 * Connects the step-five fragment's annotated fields to the views of its inflated layout, and
 * releases them. The constructor looks up ten views by id: the time buttons, the check boxes, the
 * spinner, the info texts and the breakfast panel. It assigns each one to the matching field of
 * the target. unbind clears the stored target before nulling the fields, so a second call finds it
 * null and throws IllegalStateException.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class StepByStep_Step5Fragment_ViewBinding implements Unbinder {
  private StepByStep_Step5Fragment target;

  public StepByStep_Step5Fragment_ViewBinding(StepByStep_Step5Fragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not the given class; the
    // quoted text names the field in that error.
    target.btnDayTripsStartTime = Utils.findRequiredViewAsType(source, R.id.btnDayTripsStartTime, "field 'btnDayTripsStartTime'", Button.class);
    target.btnDayTripsEndTime = Utils.findRequiredViewAsType(source, R.id.btnDayTripsEndTime, "field 'btnDayTripsEndTime'", Button.class);
    target.cbStrictEndTime = Utils.findRequiredViewAsType(source, R.id.cbStrictEndTime, "field 'cbStrictEndTime'", CheckBox.class);
    target.tvActivityPreferenceMoreInfo = Utils.findRequiredViewAsType(source, R.id.tvActivityPreferenceMoreInfo, "field 'tvActivityPreferenceMoreInfo'", TextView.class);
    // The spinner is looked up as a MaterialSpinner, so the layout must declare that class for
    // this id.
    target.spActivityBias = Utils.findRequiredViewAsType(source, R.id.spActivityBias, "field 'spActivityBias'", MaterialSpinner.class);
    target.cbBreakfast = Utils.findRequiredViewAsType(source, R.id.cbBreakfast, "field 'cbBreakfast'", CheckBox.class);
    target.btnBreakfastStartTime = Utils.findRequiredViewAsType(source, R.id.btnBreakfastStartTime, "field 'btnBreakfastStartTime'", Button.class);
    target.cbBreakfastLocations = Utils.findRequiredViewAsType(source, R.id.cbBreakfastLocations, "field 'cbBreakfastLocations'", CheckBox.class);
    target.ll_breakfastOptions = Utils.findRequiredViewAsType(source, R.id.ll_breakfastOptions, "field 'll_breakfastOptions'", LinearLayout.class);
    target.tvBreakfastInfo = Utils.findRequiredViewAsType(source, R.id.tvBreakfastInfo, "field 'tvBreakfastInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    StepByStep_Step5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets a repeated unbind detect that the bindings are
    // already released.
    this.target = null;

    // After these lines the fragment holds no view references, so any use of these fields must
    // come before unbinding.
    target.btnDayTripsStartTime = null;
    target.btnDayTripsEndTime = null;
    target.cbStrictEndTime = null;
    target.tvActivityPreferenceMoreInfo = null;
    target.spActivityBias = null;
    target.cbBreakfast = null;
    target.btnBreakfastStartTime = null;
    target.cbBreakfastLocations = null;
    target.ll_breakfastOptions = null;
    target.tvBreakfastInfo = null;
  }
}
