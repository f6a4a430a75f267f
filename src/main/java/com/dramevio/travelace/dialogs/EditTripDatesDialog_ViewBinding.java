/*
 * Binds EditTripDatesDialog's ten view fields by id from the inflated layout, and implements
 * Unbinder so the same fields can be cleared later. The constructor does every lookup at once.
 * Utils.findRequiredViewAsType throws when an id is missing or its view has another type. unbind
 * works only once: it clears the stored target before nulling the fields, so a second call throws
 * IllegalStateException.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class EditTripDatesDialog_ViewBinding implements Unbinder {
    private EditTripDatesDialog target;


    public EditTripDatesDialog_ViewBinding(EditTripDatesDialog target, View source) {
        this.target = target;

        target.tvTripTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);

        target.btnStartDate = (Button) Utils.findRequiredViewAsType(source, R.id.btnStartDate, "field 'btnStartDate'", Button.class);
        target.btnEndDate = (Button) Utils.findRequiredViewAsType(source, R.id.btnEndDate, "field 'btnEndDate'", Button.class);

        target.btnArrivalTime = (Button) Utils.findRequiredViewAsType(source, R.id.btnArrivalTime, "field 'btnArrivalTime'", Button.class);
        target.btnDepartureTime = (Button) Utils.findRequiredViewAsType(source, R.id.btnDepartureTime, "field 'btnDepartureTime'", Button.class);

        target.tvTripDuration = (TextView) Utils.findRequiredViewAsType(source, R.id.tvTripDuration, "field 'tvTripDuration'", TextView.class);

        target.tvDatesInvalid = (TextView) Utils.findRequiredViewAsType(source, R.id.tvDatesInvalid, "field 'tvDatesInvalid'", TextView.class);

        target.cbLockDuration = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbLockDuration, "field 'cbLockDuration'", CheckBox.class);

        target.btnCancel = (Button) Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
        target.btnSave = (Button) Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing the field, so the nulling below still
        // reaches the dialog.
        EditTripDatesDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the dialog's dates, times and listener keep their
        // values.
        target.tvTripTitle = null;
        target.btnStartDate = null;
        target.btnEndDate = null;
        target.btnArrivalTime = null;
        target.btnDepartureTime = null;
        target.tvTripDuration = null;
        target.tvDatesInvalid = null;
        target.cbLockDuration = null;
        target.btnCancel = null;
        target.btnSave = null;
    }
}
