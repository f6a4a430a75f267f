package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b2.a_2;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

/**
 * Fills each DayActivityExpenseViewHolder field from the view in source with the matching id. The
 * field name and the expected class are passed along with it.
 */
public class DayActivityExpensesItemAdapter$DayActivityExpenseViewHolder_ViewBinding implements Unbinder {
  private DayActivityExpensesItemAdapter.DayActivityExpenseViewHolder target;

  public DayActivityExpensesItemAdapter$DayActivityExpenseViewHolder_ViewBinding(
      DayActivityExpensesItemAdapter.DayActivityExpenseViewHolder target, View source) {
    this.target = target;

    target.tvExpenditureAmount = a_2.d(source, R.id.tvExpenditureAmount, "field 'tvExpenditureAmount'", TextView.class);
    target.tvExpenditureDescription = a_2.d(source, R.id.tvExpenditureDescription, "field 'tvExpenditureDescription'", TextView.class);
    target.ivDelete = a_2.d(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }
}
