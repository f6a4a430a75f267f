/*
 * Binds the dialog's seven view fields to views in its inflated layout and releases them again.
 * The constructor looks up each id in the source view and throws if a view is missing or of the
 * wrong type. unbind then nulls the fields, so the dialog holds no views afterward.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class DayActivityExpensesManagerDialog_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterward marks the binding as released.
     */
    private DayActivityExpensesManagerDialog target;

    public DayActivityExpensesManagerDialog_ViewBinding(DayActivityExpensesManagerDialog target, View source) {
        this.target = target;

        // The quoted field name appears in the exception message when the view is absent or has
        // another type.
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
        target.tvTotalExpenditure = Utils.findRequiredViewAsType(source, R.id.tvTotalExpenditure, "field 'tvTotalExpenditure'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.svNoExpenses = Utils.findRequiredViewAsType(source, R.id.svNoExpenses, "field 'svNoExpenses'", ScrollView.class);
        target.btnAddExpense = Utils.findRequiredViewAsType(source, R.id.btnAddExpense, "field 'btnAddExpense'", Button.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    }

    @Override
    public void unbind() {
        // Reads and clears the target first, so a second unbind returns at once instead of
        // clearing the fields again.
        DayActivityExpensesManagerDialog target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.tvSubtitle = null;
        target.tvTotalExpenditure = null;
        target.recyclerView = null;
        target.svNoExpenses = null;
        target.btnAddExpense = null;
        target.etAmount = null;
        target.etDescription = null;
    }
}
