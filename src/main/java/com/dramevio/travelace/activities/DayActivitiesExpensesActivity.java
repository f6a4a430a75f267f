/*
 * Shows a trip's spending for each day as a bar chart, above a list of the trip's active day
 * plans, the trip's total cost and a switch whose state is kept in preferences. onCreate reads the
 * trip id from the launching intent. It then calls setupBarChart, which configures the axes,
 * legend and marker and calls updateBarChartData. That call creates the ItineraryBuilder that the
 * rest of onCreate reads, so the chart setup must run before the adapter and the total label are
 * built. The x-axis formatter is shared with the marker, so a tapped bar shows the same date text
 * as the axis.
 */
package com.dramevio.travelace.activities;

import listeners.DayActivityListener;

import app.adapters.ItineraryAdapter2;
import app.imagery.CurrencyUtils;
import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import app.travel.PrefsUtils;
import app.ui.binding.ChartScreenBinding;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.FontUtils;
import app.util.GroupUtils;

import androidx.core.graphics.Insets;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import com.github.mikephil.charting.animation.Easing;

import app.logging.Logger;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.dramevio.travelace.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class DayActivitiesExpensesActivity
        extends AppCompatActivity {

    /**
     * Shared by the axes, the legend and the bar value labels; fetched once when the activity
     * object is constructed.
     */
    private final Typeface typeface = FontUtils.getRegularTypeface();
    private ChartScreenBinding binding;
    /**
     * Set from the "tripPlanId" intent extra, or -1 when the extra is absent.
     */
    private long tripPlanId;
    /**
     * Replaced on every updateBarChartData call; the x-axis formatter reads it when labels are
     * drawn, so labels follow the latest build.
     */
    private ItineraryBuilder tripExpenses;
    /**
     * Read on back press: when true the caller receives RESULT_OK, otherwise no result is set
     * before finishing.
     */
    private boolean dataChanged = false;

    private void setupBarChart() {
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawValueAboveBar(true);
        binding.chart.getDescription().setEnabled(false);
        // When more than seven bars are visible, the chart stops drawing value labels on the bars.
        binding.chart.setMaxVisibleValueCount(7);
        binding.chart.setPinchZoom(false);
        binding.chart.setDrawGridBackground(false);

        // Maps an x value to a date label by casting it to int and passing it to getDayPlan; for a
        // plan dated the 3rd of March it returns "3", that day's ordinal suffix, a space and
        // monthAbbreviations[2].
        ValueFormatter xAxisFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                Logger.d("updateBarChartData: formattedValue " + value);

                Itinerary.DayPlan dayPlan = tripExpenses.getPlan().getDayPlan((int) value);

                // now() only supplies the default time zone; withMillis replaces the instant, so
                // the label shows the plan's own millis in that zone.
                DateTime dateTime = DateTime.now().withMillis(dayPlan.getDateMillis());
                int dayOfMonth = dateTime.getDayOfMonth();

                // getMonthOfYear is 1 to 12, so subtracting one gives the 0-based array index.
                return dayOfMonth + TimeFormatter.ordinalSuffix(dayOfMonth) + " " + TimeFormatter.monthAbbreviations[dateTime.getMonthOfYear() - 1];
            }
        };

        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        // Granularity 1, once enabled, keeps x labels at least one whole unit apart even when
        // zoomed, so no two labels fall on the same int day index.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelRotationAngle(-45);
        xAxis.setValueFormatter(xAxisFormatter);

        ValueFormatter yAxisValueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return CurrencyUtils.formatCurrencyWithoutCents(value);
            }
        };

        YAxis leftAxis = binding.chart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        // false lets the chart choose a nearby label count that gives round steps, instead of
        // forcing exactly eight.
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(yAxisValueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15% headroom above the tallest bar so the value drawn above it stays inside the
        // chart.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = binding.chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(typeface);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(yAxisValueFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);

        Legend legend = binding.chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);
        legend.setTypeface(typeface);

        // Gets the same formatter as the x-axis so the popup date matches the axis label.
        MarkerView mv = new ExpenseMarkerView(this, xAxisFormatter);
        mv.setChartView(binding.chart);
        binding.chart.setMarker(mv);

        updateBarChartData();
    }

    /**
     * Creates a fresh ItineraryBuilder for the trip and plots one bar per day plan, at x = day
     * number with height = total cost cast to float; each call replaces the chart data and replays
     * the animation.
     */
    private void updateBarChartData() {
        tripExpenses = new ItineraryBuilder(tripPlanId);

        ArrayList<BarEntry> entries = new ArrayList<>();
        Logger.d("updateBarChartData: " + tripExpenses.getPlan().getDayPlans().size());
        for (Itinerary.DayPlan dayPlan : tripExpenses.getPlan().getDayPlans()) {
            Logger.d("updateBarChartData: " + dayPlan.getDayNumber() + " " + dayPlan.getTotalCost());
            entries.add(new BarEntry(dayPlan.getDayNumber(), (float) dayPlan.getTotalCost()));
        }

        BarDataSet set;
        set = new BarDataSet(entries, "Trip Expenditure");
        set.setColors(ColorTemplate.MATERIAL_COLORS);

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(typeface);
        // Each bar takes 0.9 of one x unit, which leaves a 0.1 gap between neighbouring days.
        data.setBarWidth(0.9f);

        binding.chart.setData(data);
        binding.chart.animateXY(1200, 1200, Easing.EaseInOutQuart, Easing.EaseInOutQuart);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        binding = ChartScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The scroll view takes the side insets and the top inset plus 16dp; the root takes the
        // sides and the bottom. Returning CONSUMED stops child views from receiving the insets
        // again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.scrollView.setPadding(systemBars.left, systemBars.top + AppUtils.dpToPx(16), systemBars.right, 0);
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);

            return WindowInsetsCompat.CONSUMED;
        });

        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);

        tripPlanId = getIntent().getLongExtra("tripPlanId", -1);

        // Must come before the adapter below: tripExpenses is null until setupBarChart reaches
        // updateBarChartData.
        setupBarChart();

        ItineraryAdapter2 itineraryAdapter = new ItineraryAdapter2(tripExpenses.getPlan().getActiveDayPlans(),
                new DayActivityListener(this));

        // With no active day plans, the empty-state card replaces the list; nothing here switches
        // them back.
        if (itineraryAdapter.getItemCount() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.cardView.setVisibility(View.VISIBLE);
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(DayActivitiesExpensesActivity.this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(itineraryAdapter);

        // The switch opens in its last saved position, because each change is written back under
        // the same key.
        boolean hideCostless = PrefsUtils.getBoolean("hideCostlessDayActivities", false);
        binding.switchView.setChecked(hideCostless);
        binding.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            itineraryAdapter.setHideCostlessActivities(!isChecked);
            PrefsUtils.saveBoolean("hideCostlessDayActivities", isChecked);
        });

        // Total cost over the whole plan, shown with cents.
        binding.textView2.setText(CurrencyUtils.formatCurrency(tripExpenses.getPlan().getTotalCost()));

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (dataChanged) {
                    setResult(Activity.RESULT_OK);
                }
                DayActivitiesExpensesActivity.this.finish();
            }
        });
    }

    /**
     * Popup drawn over a highlighted bar: the date label in small text above the amount in bold
     * without cents, placed centred above the touched point.
     */
    public static class ExpenseMarkerView
            extends MarkerView {

        private final TextView valueText;
        private final ValueFormatter formatter;

        public ExpenseMarkerView(Context context, ValueFormatter formatter) {
            super(context, R.layout.daily_marker_view2);
            FontUtils.applyTypeface(this);
            this.formatter = formatter;

            valueText = findViewById(R.id.valueText);
        }

        // callbacks each time a highlight changes
        @Override
        public void refreshContent(Entry entry, Highlight highlight) {
            // For an entry with y = 1234.5, the first line is the formatter's date for the entry's
            // x and the bold line is formatCurrencyWithoutCents(1234.5).
            valueText.setText(Html.fromHtml("<small>" +
                    formatter.getFormattedValue(entry.getX()) +
                    "</small><br><b>" + CurrencyUtils.formatCurrencyWithoutCents(entry.getY()) + "</b>", 0));

            // The base call measures and lays out the marker, so it must follow setText for the
            // size to fit the new text.
            super.refreshContent(entry, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Shifting by half the width and the full height puts the marker's bottom centre on
            // the highlighted point.
            return new MPPointF(-(getWidth() / 2f), -getHeight());
        }
    }
}
