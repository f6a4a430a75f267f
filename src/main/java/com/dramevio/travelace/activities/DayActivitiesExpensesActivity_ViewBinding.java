/*
 * Binds the day-activities expenses screen's chart, list, empty-state card, total text and filter
 * switch into the activity's fields. The constructor fills all five from source, and unbind nulls
 * the same five and throws if called a second time.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.github.mikephil.charting.charts.BarChart;

public class DayActivitiesExpensesActivity_ViewBinding implements Unbinder {
  private DayActivitiesExpensesActivity target;

  public DayActivitiesExpensesActivity_ViewBinding(DayActivitiesExpensesActivity target, View source) {
    this.target = target;

    // barChart is MPAndroidChart's BarChart, so the layout must declare that chart class at this
    // id.
    target.barChart = ViewBindingUtils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.recyclerView = ViewBindingUtils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cvNoExpenses = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvNoExpenses, "field 'cvNoExpenses'", CardView.class);
    target.tvTotalExpenditure = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTotalExpenditure, "field 'tvTotalExpenditure'", TextView.class);
    // The switch is androidx SwitchCompat; the field's declared type and the class passed here
    // must change together.
    target.swHideCostlessActivities = ViewBindingUtils.findRequiredViewAsType(source, R.id.swHideCostlessActivities, "field 'swHideCostlessActivities'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    DayActivitiesExpensesActivity target = this.target;
    // The target reference is cleared on first unbind, so this null check makes a second call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChart = null;
    target.recyclerView = null;
    target.cvNoExpenses = null;
    target.tvTotalExpenditure = null;
    target.swHideCostlessActivities = null;
  }
}
