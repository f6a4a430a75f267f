/*
 * Wires ExpenseItemAdapter.ViewHolder to its row layout. The constructor fills the holder's
 * amount, description and delete-icon fields from the source view, and unbind clears them and the
 * target so the holder no longer references those views.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class ExpenseItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExpenseItemAdapter.ViewHolder target;

  public ExpenseItemAdapter$ViewHolder_ViewBinding(ExpenseItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing or the view
    // has another type.
    target.tvExpenditureAmount = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_amount, "field 'tvExpenditureAmount'", TextView.class);
    target.tvExpenditureDescription = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_description, "field 'tvExpenditureDescription'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpenseItemAdapter.ViewHolder target = this.target;
    // Target is nulled before the fields, so a second unbind finds it null here and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpenditureAmount = null;
    target.tvExpenditureDescription = null;
    target.ivDelete = null;
  }
}
