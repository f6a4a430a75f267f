/*
 * Extends the base fragment's binding with the blank-trip views: the base constructor binds the
 * shared fields first, and then this screen's eight fields are looked up and stored. unbind clears
 * this layer's fields and then delegates to the base class, so one call releases both layers.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class PlanYourBlankTripFragment_ViewBinding extends PlanYourTripBaseFragment_ViewBinding {
  private PlanYourBlankTripFragment target4;

  public PlanYourBlankTripFragment_ViewBinding(PlanYourBlankTripFragment target, View source) {
    super(target, source);
    target4 = target;

    target4.etTripArrivalTime = Utils.findRequiredViewAsType(source, R.id.etTripArrivalTime, "field 'etTripArrivalTime'", EditText.class);
    target4.etTripDepartureTime = Utils.findRequiredViewAsType(source, R.id.etTripDepartureTime, "field 'etTripDepartureTime'", EditText.class);
    target4.btnNext1 = Utils.findRequiredViewAsType(source, R.id.btnNext1, "field 'btnNext1'", Button.class);
    target4.btnNext2 = Utils.findRequiredViewAsType(source, R.id.btnNext2, "field 'btnNext2'", Button.class);
    target4.btnNext3 = Utils.findRequiredViewAsType(source, R.id.btnNext3, "field 'btnNext3'", Button.class);
    target4.btnNext4 = Utils.findRequiredViewAsType(source, R.id.btnNext4, "field 'btnNext4'", Button.class);
    target4.tvReady = Utils.findRequiredViewAsType(source, R.id.tvReady, "field 'tvReady'", TextView.class);
    target4.btnGenerateTrip = Utils.findRequiredViewAsType(source, R.id.btnGenerateTrip, "field 'btnGenerateTrip'", Button.class);
  }

  @Override
  public void unbind() {
    PlanYourBlankTripFragment target = this.target4;
    // Null after the first unbind, so a second call throws before reaching super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    target.etTripArrivalTime = null;
    target.etTripDepartureTime = null;
    target.btnNext1 = null;
    target.btnNext2 = null;
    target.btnNext3 = null;
    target.btnNext4 = null;
    target.tvReady = null;
    target.btnGenerateTrip = null;

    // Runs last, after this layer's own fields are cleared.
    super.unbind();
  }
}
