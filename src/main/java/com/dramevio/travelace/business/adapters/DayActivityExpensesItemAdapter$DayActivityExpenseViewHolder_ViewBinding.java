/*
 * Copies the amount and description TextViews and the delete ImageView of an expense row holder
 * out of its inflated view in the constructor, and nulls those three fields and its own target
 * reference in unbind. Each lookup requires a view with that id and of that type to be present in
 * the source view.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class DayActivityExpensesItemAdapter$DayActivityExpenseViewHolder_ViewBinding implements Unbinder {
  private DayActivityExpensesItemAdapter.DayActivityExpenseViewHolder target;

  public DayActivityExpensesItemAdapter$DayActivityExpenseViewHolder_ViewBinding(
      DayActivityExpensesItemAdapter.DayActivityExpenseViewHolder target, View source) {
    this.target = target;

    target.tvExpenditureAmount = Utils.findRequiredViewAsType(source, R.id.tvExpenditureAmount, "field 'tvExpenditureAmount'", TextView.class);
    target.tvExpenditureDescription = Utils.findRequiredViewAsType(source, R.id.tvExpenditureDescription, "field 'tvExpenditureDescription'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    DayActivityExpensesItemAdapter.DayActivityExpenseViewHolder target = this.target;
    this.target = null;

    target.tvExpenditureAmount = null;
    target.tvExpenditureDescription = null;
    target.ivDelete = null;
  }
}
