/*
 * Fills each bound view field of ExpenditureDemoActivity and clears it again. The constructor
 * looks up every id in the given source view and stores the result in the matching activity field,
 * and unbind nulls the same fields. The target reference doubles as the bound or unbound state: it
 * is non-null after construction and null after unbind, so unbind works only once. Each
 * description string names its field for the error ButterKnife raises when a required view is
 * missing or of the wrong type.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.github.mikephil.charting.charts.PieChart;

import butterknife.internal.Utils;

public class ExpenditureDemoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this instance fills. The constructor sets it and unbind clears it,
   * so null means the bindings are gone.
   */
  private ExpenditureDemoActivity target;

  /**
   * Every lookup is required. If an id is not found in source, or the view found is not of the
   * requested class, the ButterKnife utility throws. Fields are assigned one at a time in this
   * order, so the fields already set before the failure stay set.
   */
  public ExpenditureDemoActivity_ViewBinding(ExpenditureDemoActivity target, View source) {
    this.target = target;

    // The class argument decides the cast, so the view in the layout must match the type passed
    // here; for example, pieChart must be a PieChart.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvFlightExpenses = Utils.findRequiredViewAsType(source, R.id.tvFlightExpenses, "field 'tvFlightExpenses'", TextView.class);
    target.tvLodgingExpenses = Utils.findRequiredViewAsType(source, R.id.tvLodgingExpenses, "field 'tvLodgingExpenses'", TextView.class);
    target.tvTransportExpenses = Utils.findRequiredViewAsType(source, R.id.tvTransportExpenses, "field 'tvTransportExpenses'", TextView.class);
    target.tvGroceriesExpenses = Utils.findRequiredViewAsType(source, R.id.tvGroceriesExpenses, "field 'tvGroceriesExpenses'", TextView.class);
    target.tvFoodDiningExpenses = Utils.findRequiredViewAsType(source, R.id.tvFoodDiningExpenses, "field 'tvFoodDiningExpenses'", TextView.class);
    target.tvShoppingExpenses = Utils.findRequiredViewAsType(source, R.id.tvShoppingExpenses, "field 'tvShoppingExpenses'", TextView.class);
    target.tvDayActivitiesExpenses = Utils.findRequiredViewAsType(source, R.id.tvDayActivitiesExpenses, "field 'tvDayActivitiesExpenses'", TextView.class);
    target.tvOtherExpenses = Utils.findRequiredViewAsType(source, R.id.tvOtherExpenses, "field 'tvOtherExpenses'", TextView.class);
    target.tvTotalExpenditure = Utils.findRequiredViewAsType(source, R.id.tvTotalExpenditure, "field 'tvTotalExpenditure'", TextView.class);
    target.ll_budget = Utils.findRequiredViewAsType(source, R.id.ll_budget, "field 'll_budget'", LinearLayout.class);
    target.tvBudget = Utils.findRequiredViewAsType(source, R.id.tvBudget, "field 'tvBudget'", TextView.class);
    target.ll_flightExpenditure = Utils.findRequiredViewAsType(source, R.id.ll_flightExpenditure, "field 'll_flightExpenditure'", LinearLayout.class);
    target.ll_lodgingExpenditure = Utils.findRequiredViewAsType(source, R.id.ll_lodgingExpenditure, "field 'll_lodgingExpenditure'", LinearLayout.class);
    target.ll_transportExpenditure = Utils.findRequiredViewAsType(source, R.id.ll_transportExpenditure, "field 'll_transportExpenditure'", LinearLayout.class);
    target.ll_dayActivitiesExpenditure = Utils.findRequiredViewAsType(source, R.id.ll_dayActivitiesExpenditure, "field 'll_dayActivitiesExpenditure'", LinearLayout.class);
    target.ll_groceriesExpenditure = Utils.findRequiredViewAsType(source, R.id.ll_groceriesExpenditure, "field 'll_groceriesExpenditure'", LinearLayout.class);
    target.ll_foodDiningExpenditure = Utils.findRequiredViewAsType(source, R.id.ll_foodDiningExpenditure, "field 'll_foodDiningExpenditure'", LinearLayout.class);
    target.ll_shoppingExpenditure = Utils.findRequiredViewAsType(source, R.id.ll_shoppingExpenditure, "field 'll_shoppingExpenditure'", LinearLayout.class);
    target.ll_otherExpenditure = Utils.findRequiredViewAsType(source, R.id.ll_otherExpenditure, "field 'll_otherExpenditure'", LinearLayout.class);
    target.ll_budgetOverview = Utils.findRequiredViewAsType(source, R.id.ll_budgetOverview, "field 'll_budgetOverview'", LinearLayout.class);
    target.tvOverSpendingWarning = Utils.findRequiredViewAsType(source, R.id.tvOverSpendingWarning, "field 'tvOverSpendingWarning'", TextView.class);
    target.tvZeroAmount = Utils.findRequiredViewAsType(source, R.id.tvZeroAmount, "field 'tvZeroAmount'", TextView.class);
    target.tvBudgetOverviewAmount = Utils.findRequiredViewAsType(source, R.id.tvBudgetOverviewAmount, "field 'tvBudgetOverviewAmount'", TextView.class);
    target.tvBudgetPercConsumed = Utils.findRequiredViewAsType(source, R.id.tvBudgetPercConsumed, "field 'tvBudgetPercConsumed'", TextView.class);
    // These two fields are declared as plain View in the activity, so they are looked up without a
    // type check or cast.
    target.vBudgetCompPerc = Utils.findRequiredView(source, R.id.vBudgetCompPerc, "field 'vBudgetCompPerc'");
    target.vBudgetIncompPerc = Utils.findRequiredView(source, R.id.vBudgetIncompPerc, "field 'vBudgetIncompPerc'");
  }

  @Override
  public void unbind() {
    ExpenditureDemoActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy made above lets the fields below still be cleared after the member reference
    // is dropped.
    this.target = null;

    target.pieChart = null;
    target.tvTitle = null;
    target.tvFlightExpenses = null;
    target.tvLodgingExpenses = null;
    target.tvTransportExpenses = null;
    target.tvGroceriesExpenses = null;
    target.tvFoodDiningExpenses = null;
    target.tvShoppingExpenses = null;
    target.tvDayActivitiesExpenses = null;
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
