/*
 * Binds the expenditure summary screen's views into the activity's fields and sets them back to
 * null on unbind. There are 28 fields: a pie chart, a title, one amount text and one container per
 * spending category across eight categories, a total, a budget line, and a budget overview group
 * with a warning, a zero-amount text, an amount, a consumed percentage and two plain views. The
 * constructor looks up every id in source, so the layout must contain all of them. unbind nulls
 * exactly the fields the constructor set, in the same order, and throws if the binding was already
 * unbound.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.github.mikephil.charting.charts.PieChart;

public class ExpenditureActivity_ViewBinding implements Unbinder {
  private ExpenditureActivity target;

  public ExpenditureActivity_ViewBinding(ExpenditureActivity target, View source) {
    this.target = target;

    // pieChart is MPAndroidChart's PieChart, so the layout must declare that chart class at this
    // id.
    target.pieChart = ViewBindingUtils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.tvTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // One text per spending category; each pairs with a container of the same category bound
    // further down, so adding a category means adding both a text and a container here and in
    // unbind.
    target.tvFlightExpenses = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvFlightExpenses, "field 'tvFlightExpenses'", TextView.class);
    target.tvLodgingExpenses = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvLodgingExpenses, "field 'tvLodgingExpenses'", TextView.class);
    target.tvTransportExpenses = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTransportExpenses, "field 'tvTransportExpenses'", TextView.class);
    target.tvDayActivitiesExpenses = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvDayActivitiesExpenses, "field 'tvDayActivitiesExpenses'", TextView.class);
    target.tvGroceriesExpenses = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvGroceriesExpenses, "field 'tvGroceriesExpenses'", TextView.class);
    target.tvFoodDiningExpenses = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvFoodDiningExpenses, "field 'tvFoodDiningExpenses'", TextView.class);
    target.tvShoppingExpenses = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvShoppingExpenses, "field 'tvShoppingExpenses'", TextView.class);
    target.tvOtherExpenses = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvOtherExpenses, "field 'tvOtherExpenses'", TextView.class);
    // tvTotalExpenditure is a separate field from the per-category texts; it has no container of
    // its own.
    target.tvTotalExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTotalExpenditure, "field 'tvTotalExpenditure'", TextView.class);
    // ll_budget and tvBudget form the budget line, distinct from the budget overview group bound
    // later.
    target.ll_budget = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_budget, "field 'll_budget'", LinearLayout.class);
    target.tvBudget = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvBudget, "field 'tvBudget'", TextView.class);
    // One container per category, in the same category order as the amount texts above: flight,
    // lodging, transport, day activities, groceries, food and dining, shopping, other.
    target.ll_flightExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_flightExpenditure, "field 'll_flightExpenditure'", LinearLayout.class);
    target.ll_lodgingExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_lodgingExpenditure, "field 'll_lodgingExpenditure'", LinearLayout.class);
    target.ll_transportExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_transportExpenditure, "field 'll_transportExpenditure'", LinearLayout.class);
    target.ll_dayActivitiesExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_dayActivitiesExpenditure, "field 'll_dayActivitiesExpenditure'", LinearLayout.class);
    target.ll_groceriesExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_groceriesExpenditure, "field 'll_groceriesExpenditure'", LinearLayout.class);
    target.ll_foodDiningExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_foodDiningExpenditure, "field 'll_foodDiningExpenditure'", LinearLayout.class);
    target.ll_shoppingExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_shoppingExpenditure, "field 'll_shoppingExpenditure'", LinearLayout.class);
    target.ll_otherExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_otherExpenditure, "field 'll_otherExpenditure'", LinearLayout.class);
    // The budget overview container and the texts and views after it make up the overview group,
    // six members besides the container itself.
    target.ll_budgetOverview = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_budgetOverview, "field 'll_budgetOverview'", LinearLayout.class);
    target.tvOverSpendingWarning = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvOverSpendingWarning, "field 'tvOverSpendingWarning'", TextView.class);
    target.tvZeroAmount = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvZeroAmount, "field 'tvZeroAmount'", TextView.class);
    target.tvBudgetOverviewAmount = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvBudgetOverviewAmount, "field 'tvBudgetOverviewAmount'", TextView.class);
    target.tvBudgetPercConsumed = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvBudgetPercConsumed, "field 'tvBudgetPercConsumed'", TextView.class);
    // These two lookups use findRequiredView with no class argument, unlike every other lookup
    // here, so no widget class is named for these ids in this file.
    target.vBudgetCompPerc = ViewBindingUtils.findRequiredView(source, R.id.vBudgetCompPerc, "field 'vBudgetCompPerc'");
    target.vBudgetIncompPerc = ViewBindingUtils.findRequiredView(source, R.id.vBudgetIncompPerc, "field 'vBudgetIncompPerc'");
  }

  @Override
  public void unbind() {
    ExpenditureActivity target = this.target;
    // The first unbind sets target to null, so a repeat call fails here rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 28 fields are reset, matching the constructor one for one; a field added to the
    // constructor must also be added to this list.
    target.pieChart = null;
    target.tvTitle = null;
    target.tvFlightExpenses = null;
    target.tvLodgingExpenses = null;
    target.tvTransportExpenses = null;
    target.tvDayActivitiesExpenses = null;
    target.tvGroceriesExpenses = null;
    target.tvFoodDiningExpenses = null;
    target.tvShoppingExpenses = null;
    target.tvOtherExpenses = null;
    target.tvTotalExpenditure = null;
    target.ll_budget = null;
    target.tvBudget = null;
    target.ll_flightExpenditure = null;
    target.ll_lodgingExpenditure = null;
    target.ll_transportExpenditure = null;
    target.ll_dayActivitiesExpenditure = null;
    target.ll_groceriesExpenditure = null;
    target.ll_foodDiningExpenditure = null;
    target.ll_shoppingExpenditure = null;
    target.ll_otherExpenditure = null;
    target.ll_budgetOverview = null;
    target.tvOverSpendingWarning = null;
    target.tvZeroAmount = null;
    target.tvBudgetOverviewAmount = null;
    target.tvBudgetPercConsumed = null;
    target.vBudgetCompPerc = null;
    target.vBudgetIncompPerc = null;
  }
}
