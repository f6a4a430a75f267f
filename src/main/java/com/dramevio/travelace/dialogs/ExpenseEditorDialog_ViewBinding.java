/*
 * Looks up ExpenseEditorDialog's six view fields by id when constructed and clears them again in
 * unbind. Utils.findRequiredViewAsType throws when an id is absent or names a view of another
 * type, for example til_amount must be a TextInputLayout. unbind works once: it nulls the stored
 * target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class ExpenseEditorDialog_ViewBinding implements Unbinder {
    private ExpenseEditorDialog target;


    public ExpenseEditorDialog_ViewBinding(ExpenseEditorDialog target, View source) {
        this.target = target;

        target.tvSubtitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);

        target.btnSave = (Button) Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
        target.btnCancel = (Button) Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);

        target.til_amount = (TextInputLayout) Utils.findRequiredViewAsType(source, R.id.til_amount, "field 'til_amount'", TextInputLayout.class);

        target.etAmount = (EditText) Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
        target.etDescription = (EditText) Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    }

    @Override
    public void unbind() {
        ExpenseEditorDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the dialog's listener, subtitle, amount and id fields
        // keep their values.
        target.tvSubtitle = null;
        target.btnSave = null;
        target.btnCancel = null;
        target.til_amount = null;
        target.etAmount = null;
        target.etDescription = null;
    }
}
