/*
 * Assigns the rename and change-dates buttons of an EditTripBottomSheet from its view by id and
 * type, and nulls them on unbind. Unbind throws if it is called a second time, because the first
 * call clears the stored target.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.Button;

import bindings.ViewBindingUtils;
import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class EditTripBottomSheet_ViewBinding implements Unbinder {
  private EditTripBottomSheet target;

  public EditTripBottomSheet_ViewBinding(EditTripBottomSheet target, View source) {
    this.target = target;

    target.btnRenameTrip = ViewBindingUtils.findViewAsType(source, R.id.btnRenameTrip, "field 'btnRenameTrip'", Button.class);
    target.btnChangeTripDates = ViewBindingUtils.findViewAsType(source, R.id.btnChangeTripDates, "field 'btnChangeTripDates'", Button.class);
  }

  @Override
  public void unbind() {
    EditTripBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRenameTrip = null;
    target.btnChangeTripDates = null;
  }
}
