/*
 * Connects TimelineViewPreferencesDialog's checkbox and two buttons to views in the inflated
 * layout, and unbind later nulls them and drops the dialog reference.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TimelineViewPreferencesDialog_ViewBinding implements Unbinder {
    private TimelineViewPreferencesDialog target;

    /**
     * All three lookups are required. A missing view or a wrong type fails with the quoted field
     * name.
     */
    public TimelineViewPreferencesDialog_ViewBinding(TimelineViewPreferencesDialog target, View view) {
        this.target = target;
        target.cbShowImages = (CheckBox) Utils.findRequiredViewAsType(view, 2131427887, "field 'cbShowImages'", CheckBox.class);
        target.btnCancel = (Button) Utils.findRequiredViewAsType(view, 2131427603, "field 'btnCancel'", Button.class);
        target.btnSave = (Button) Utils.findRequiredViewAsType(view, 2131427740, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
        TimelineViewPreferencesDialog target = this.target;
        // target becomes null after the first unbind, so any repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cbShowImages = null;
        target.btnCancel = null;
        target.btnSave = null;
    }
}
