/*
 * Looks up each view the dialog uses by its ID in a source view and stores it in the dialog's
 * fields, then clears those fields again on unbind. The constructor has to run before any bound
 * field is read, and unbind works only once per binding.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class AddConnectFlightDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and then uses that null to detect a second call.
   */
  private AddConnectFlightDialog target;

  public AddConnectFlightDialog_ViewBinding(AddConnectFlightDialog target, View source) {
    this.target = target;

    // Each lookup passes the field's ID, the view class it is expected to have and a label naming
    // the field.
    target.tvSubtitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.btnFlightDate = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnFlightDate, "field 'btnFlightDate'", Button.class);
    target.btnFlightTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnFlightTime, "field 'btnFlightTime'", Button.class);
    target.btnPickAirport = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnPickAirport, "field 'btnPickAirport'", Button.class);
    target.tvPickAirport = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPickAirport, "field 'tvPickAirport'", TextView.class);
    target.btnCancel = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnSave = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    AddConnectFlightDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.tvSubtitle = null;
    target.btnFlightDate = null;
    target.btnFlightTime = null;
    target.btnPickAirport = null;
    target.tvPickAirport = null;
    target.btnCancel = null;
    target.btnSave = null;
  }
}
