/*
 * Connects the step-four fragment's annotated fields to views in its inflated layout, and clears
 * them again. The constructor finds each of the six views by id, checks its type and stores it on
 * the target. unbind drops the target and then nulls every field, so a second unbind throws
 * IllegalStateException.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class StepByStep_Step4Fragment_ViewBinding implements Unbinder {
  private StepByStep_Step4Fragment target;

  public StepByStep_Step4Fragment_ViewBinding(StepByStep_Step4Fragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another class; the
    // quoted text names the field in that error.
    target.ivBottomImage = Utils.findRequiredViewAsType(source, R.id.ivBottomImage, "field 'ivBottomImage'", ImageView.class);
    target.cvWalking = Utils.findRequiredViewAsType(source, R.id.cvWalking, "field 'cvWalking'", CardView.class);
    target.cvCycling = Utils.findRequiredViewAsType(source, R.id.cvCycling, "field 'cvCycling'", CardView.class);
    target.cvDriving = Utils.findRequiredViewAsType(source, R.id.cvDriving, "field 'cvDriving'", CardView.class);
    target.cvTransit = Utils.findRequiredViewAsType(source, R.id.cvTransit, "field 'cvTransit'", CardView.class);
    target.rbAuto = Utils.findRequiredViewAsType(source, R.id.rbAuto, "field 'rbAuto'", RadioButton.class);
  }

  @Override
  public void unbind() {
    StepByStep_Step4Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's view references, so the fragment must not use them
    // after unbinding.
    target.ivBottomImage = null;
    target.cvWalking = null;
    target.cvCycling = null;
    target.cvDriving = null;
    target.cvTransit = null;
    target.rbAuto = null;
  }
}
