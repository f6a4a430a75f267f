/*
 * Binds the six views that ExpensesActivity declares with @BindView, namely the header image,
 * title, total, empty-state card, list and add button. The fields are package-private, so this
 * class in the same package can assign them directly. It uses ButterKnife's own Utils, whose
 * lookups throw IllegalStateException naming the quoted field when an id is missing or has the
 * wrong view class.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ExpensesActivity_ViewBinding implements Unbinder {
  private ExpensesActivity target;

  /**
   * Reached through ButterKnife.bind in initScreen; ButterKnife searches the activity's class and
   * then its superclasses for a binding, so a subclass without its own binding uses this one.
   */
  public ExpensesActivity_ViewBinding(ExpensesActivity target, View source) {
    this.target = target;

    target.ivHdr = Utils.findRequiredViewAsType(source, R.id.ivHdr, "field 'ivHdr'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.cvNoExpenses = Utils.findRequiredViewAsType(source, R.id.cvNoExpenses, "field 'cvNoExpenses'", CardView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnAddExpense = Utils.findRequiredViewAsType(source, R.id.btnAddExpense, "field 'btnAddExpense'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ExpensesActivity target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHdr = null;
    target.tvTitle = null;
    target.tvTotal = null;
    target.cvNoExpenses = null;
    target.recyclerView = null;
    target.btnAddExpense = null;
  }
}
