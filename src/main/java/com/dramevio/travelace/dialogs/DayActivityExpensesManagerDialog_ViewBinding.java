package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class DayActivityExpensesManagerDialog_ViewBinding implements Unbinder {
    private DayActivityExpensesManagerDialog target;

    /**
     * Must run after inflation, because onCreateView uses these fields right after binding.
     */
    public DayActivityExpensesManagerDialog_ViewBinding(DayActivityExpensesManagerDialog target, View source) {
        this.target = target;

        target.tvSubtitle = ViewBindingUtils.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
        target.tvTotalExpenditure = ViewBindingUtils.findRequiredView(source, R.id.tvTotalExpenditure, "field 'tvTotalExpenditure'", TextView.class);
        target.recyclerView = ViewBindingUtils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.svNoExpenses = ViewBindingUtils.findRequiredView(source, R.id.svNoExpenses, "field 'svNoExpenses'", ScrollView.class);
        target.btnAddExpense = ViewBindingUtils.findRequiredView(source, R.id.btnAddExpense, "field 'btnAddExpense'", Button.class);
        target.etAmount = ViewBindingUtils.findRequiredView(source, R.id.etAmount, "field 'etAmount'", EditText.class);
        target.etDescription = ViewBindingUtils.findRequiredView(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    }

    @Override
    public void unbind() {
        DayActivityExpensesManagerDialog target = this.target;
        // A second unbind returns here, since target is cleared on the first call.
        if (target == null) {
            return;
        }
        this.target = null;

        // Nulling the fields stops the dialog holding views after they are destroyed.
        target.tvSubtitle = null;
        target.tvTotalExpenditure = null;
        target.recyclerView = null;
        target.svNoExpenses = null;
        target.btnAddExpense = null;
        target.etAmount = null;
        target.etDescription = null;
    }
}
