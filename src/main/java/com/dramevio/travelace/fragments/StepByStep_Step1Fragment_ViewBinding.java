/*
 * Connects the seven view fields of StepByStep_Step1Fragment to views found by id in its inflated
 * layout, and sets them back to null on unbind.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class StepByStep_Step1Fragment_ViewBinding implements Unbinder {
  private StepByStep_Step1Fragment target;

  public StepByStep_Step1Fragment_ViewBinding(StepByStep_Step1Fragment target, View source) {
    this.target = target;

    target.ivBottomImage = Utils.findRequiredViewAsType(source, R.id.ivBottomImage, "field 'ivBottomImage'", ImageView.class);
    target.etTripArrivalTime = Utils.findRequiredViewAsType(source, R.id.etTripArrivalTime, "field 'etTripArrivalTime'", EditText.class);
    target.etTripDepartureTime = Utils.findRequiredViewAsType(source, R.id.etTripDepartureTime, "field 'etTripDepartureTime'", EditText.class);
    // The date fields bound here are the same views whose tags hold the picked millisecond values.
    target.etTripFrom = Utils.findRequiredViewAsType(source, R.id.etTripFrom, "field 'etTripFrom'", EditText.class);
    target.etTripTo = Utils.findRequiredViewAsType(source, R.id.etTripTo, "field 'etTripTo'", EditText.class);
    target.ll_tripDuration = Utils.findRequiredViewAsType(source, R.id.ll_tripDuration, "field 'll_tripDuration'", LinearLayout.class);
    target.tvTripDuration = Utils.findRequiredViewAsType(source, R.id.tvTripDuration, "field 'tvTripDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    StepByStep_Step1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws instead of clearing the fields twice.
    this.target = null;

    target.ivBottomImage = null;
    target.etTripArrivalTime = null;
    target.etTripDepartureTime = null;
    target.etTripFrom = null;
    target.etTripTo = null;
    target.ll_tripDuration = null;
    target.tvTripDuration = null;
  }
}
