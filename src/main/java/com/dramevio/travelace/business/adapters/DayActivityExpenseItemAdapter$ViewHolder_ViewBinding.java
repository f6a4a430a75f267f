package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

import com.dramevio.travelace.R;

public class DayActivityExpenseItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DayActivityExpenseItemAdapter.ViewHolder target;

    @UiThread
    public DayActivityExpenseItemAdapter$ViewHolder_ViewBinding(
            DayActivityExpenseItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvExpenditureAmount = ViewFinder.findRequiredViewAsType(source, R.id.tv_expenditure_amount, "field 'tvExpenditureAmount'", TextView.class);
        target.tvExpenditureDescription = ViewFinder.findRequiredViewAsType(source, R.id.tv_expenditure_description, "field 'tvExpenditureDescription'", TextView.class);
        target.ivDelete = ViewFinder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }
}
