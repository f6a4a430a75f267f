/*
 * Copies the four date TextViews of a DateViewHolder out of its inflated view when the binding is
 * built, and nulls them again in unbind. Each lookup requires a view with that id and of that type
 * to be present in the source view.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class DayActivityExpensesItemAdapter$DateViewHolder_ViewBinding implements Unbinder {
  private DayActivityExpensesItemAdapter.DateViewHolder target;

  public DayActivityExpensesItemAdapter$DateViewHolder_ViewBinding(
      DayActivityExpensesItemAdapter.DateViewHolder target, View source) {
    this.target = target;

    target.tvDayOfMonth = Utils.findRequiredViewAsType(source, R.id.tvDayOfMonth, "field 'tvDayOfMonth'", TextView.class);
    target.tvDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tvDayOfWeek, "field 'tvDayOfWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
  }

  @Override
  public void unbind() {
    DayActivityExpensesItemAdapter.DateViewHolder target = this.target;
    // A second unbind finds target already null and throws here, so a binding can be cleared only
    // once; target is nulled before the fields so that check holds afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayOfMonth = null;
    target.tvDayOfWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
  }
}
