/*
 * Extends the TripsFragment binding, which binds the inherited fields first through super. This
 * class additionally binds the vs_cvTip1 view stub of a FutureTripsFragment by id.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.view.ViewStub;

import bindings.ViewBindingUtils;

import com.dramevio.travelace.R;

public class FutureTripsFragment_ViewBinding extends TripsFragment_ViewBinding {
  private FutureTripsFragment target;

  public FutureTripsFragment_ViewBinding(FutureTripsFragment source, View view) {
    super(source, view);

    this.target = source;

    source.vs_cvTip1 = ViewBindingUtils.findViewAsType(view, R.id.vs_cvTip1, "field 'vs_cvTip1'", ViewStub.class);
  }
}
