/*
 * Shows a sample expense overview filled with random figures, not recorded data. onCreate binds
 * the views, sets the trip title, makes the budget row and all eight category rows open the
 * premium dialog, then calls refreshExpenses. refreshExpenses draws a new random amount for each
 * category and sums them into totalExpense. It then rebuilds the pie chart, writes each formatted
 * amount to its text view and calls updateBudgetOverview, which compares the total with
 * budgetAmount. Both setupPieChart and updateBudgetOverview read totalExpense, so the sum must be
 * computed before either runs. An activity result of RESULT_OK repeats refreshExpenses with fresh
 * numbers.
 */
package com.dramevio.travelace.activities;

import app.imagery.CurrencyUtils;

import app.database.AppDatabase;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import app.util.AppUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.dialogs.PremiumFeatureDialog;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;

public class ExpenditureDemoActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields through ExpenditureDemoActivity_ViewBinding,
     * and they stay null before that call, so no code may touch them earlier.
     */
    @BindView(R.id.pieChart) PieChart pieChart;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvFlightExpenses) TextView tvFlightExpenses;
    @BindView(R.id.tvLodgingExpenses) TextView tvLodgingExpenses;
    @BindView(R.id.tvTransportExpenses) TextView tvTransportExpenses;
    @BindView(R.id.tvGroceriesExpenses) TextView tvGroceriesExpenses;
    @BindView(R.id.tvFoodDiningExpenses) TextView tvFoodDiningExpenses;
    @BindView(R.id.tvShoppingExpenses) TextView tvShoppingExpenses;
    @BindView(R.id.tvDayActivitiesExpenses) TextView tvDayActivitiesExpenses;
    @BindView(R.id.tvOtherExpenses) TextView tvOtherExpenses;
    @BindView(R.id.tvTotalExpenditure) TextView tvTotalExpenditure;
    @BindView(R.id.ll_budget) LinearLayout ll_budget;
    @BindView(R.id.tvBudget) TextView tvBudget;
    @BindView(R.id.ll_flightExpenditure) LinearLayout ll_flightExpenditure;
    @BindView(R.id.ll_lodgingExpenditure) LinearLayout ll_lodgingExpenditure;
    @BindView(R.id.ll_transportExpenditure) LinearLayout ll_transportExpenditure;
    @BindView(R.id.ll_dayActivitiesExpenditure) LinearLayout ll_dayActivitiesExpenditure;
    @BindView(R.id.ll_groceriesExpenditure) LinearLayout ll_groceriesExpenditure;
    @BindView(R.id.ll_foodDiningExpenditure) LinearLayout ll_foodDiningExpenditure;
    @BindView(R.id.ll_shoppingExpenditure) LinearLayout ll_shoppingExpenditure;
    @BindView(R.id.ll_otherExpenditure) LinearLayout ll_otherExpenditure;
    @BindView(R.id.ll_budgetOverview) LinearLayout ll_budgetOverview;
    @BindView(R.id.tvOverSpendingWarning) TextView tvOverSpendingWarning;
    @BindView(R.id.tvZeroAmount) TextView tvZeroAmount;
    @BindView(R.id.tvBudgetOverviewAmount) TextView tvBudgetOverviewAmount;
    @BindView(R.id.tvBudgetPercConsumed) TextView tvBudgetPercConsumed;
    @BindView(R.id.vBudgetCompPerc) View vBudgetCompPerc;
    @BindView(R.id.vBudgetIncompPerc) View vBudgetIncompPerc;

    /**
     * Holds the eight category amounts and their sum. refreshExpenses overwrites all nine
     * together, so after each refresh totalExpense matches the category fields.
     */
    private double flightExpense, lodgingExpense, transportExpense , dayActivitiesExpense,
            groceriesExpense, foodDiningExpense, shoppingExpense, otherExpense, totalExpense;

    /**
     * There are eight colours for eight chart entries, and setColors applies them in entry order,
     * so Flight gets the first colour and Other the last. A ninth category without a ninth colour
     * would repeat a colour.
     */
    private final int[] chartColors = new int[] {
            0xFFFFC3A0, 0xFFFF677D, 0xFFFFD700,
            0xFFD4A5A5, 0xFFB2F7EF, 0xFFB5EAEA,
            0xFFC3B1E1, 0xFFB5D8EB
    };

    /**
     * Drawn once when the activity instance is created, so the budget stays the same across
     * refreshes while the expenses change. It is a multiple of 100; for example, a draw of 25
     * gives 2500.
     */
    int budgetAmount =  AppUtils.randomIntInRange(20,40) * 100;

    /**
     * Rebuilds the whole chart from the current expense fields and replays its animations.
     * refreshExpenses calls it on every new set of figures, after totalExpense has been set.
     */
    private void setupPieChart() {
        Typeface tf = FontUtils.getRegularTypeface();

        // With percent values on, each slice's value is its share of the total, and the
        // PercentFormatter set below adds the percent sign. For example, a flight amount of 1500
        // out of 6000 is drawn as 25 percent.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 14, 5, 14);

        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setNoDataText("You have no recorded expenses.");

        // Disable pie chart labels
        pieChart.setDrawEntryLabels(false);

        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextTypeface(tf);
        pieChart.setCenterText(Html.fromHtml("Expenses<br>Overview"));
        pieChart.setCenterTextSize(16f);
        pieChart.setCenterTextColor(0xFF666666);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(50f);
        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(56f);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // The order of the entries sets the order of the slices and which chartColors entry each
        // slice uses. Amounts are narrowed from double to float for the chart, while the text
        // views below are given the full double values.
        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry((float)flightExpense, "Flight", getResources().getDrawable(R.drawable.ic_airplanemode_active_white_24dp)));
        entries.add(new PieEntry((float)lodgingExpense, "Lodging", getResources().getDrawable(R.drawable.ic_my_location_white_24dp)));
        entries.add(new PieEntry((float)transportExpense, "Transportation", getResources().getDrawable(R.drawable.ic_directions_subway_white_24dp)));
        entries.add(new PieEntry((float)dayActivitiesExpense, "Day Activities", getResources().getDrawable(R.drawable.ic_beach_access_white_24dp)));
        entries.add(new PieEntry((float)groceriesExpense, "Groceries", getResources().getDrawable(R.drawable.ic_local_florist_white_24dp)));
        entries.add(new PieEntry((float)foodDiningExpense, "Food & Dining", getResources().getDrawable(R.drawable.ic_local_dining_white_24dp)));
        entries.add(new PieEntry((float)shoppingExpense, "Shopping", getResources().getDrawable(R.drawable.ic_shopping_cart_white_24dp)));
        entries.add(new PieEntry((float)otherExpense, "Other", getResources().getDrawable(R.drawable.ic_miscellaneous_services_white_24dp)));

        PieDataSet dataSet = new PieDataSet(entries, "");
        // Value labels are drawn only when the total is above zero, so an all-zero data set shows
        // no percentage labels.
        dataSet.setDrawValues(totalExpense > 0);
        dataSet.setSliceSpace(3f);

        // Shifts each category icon by 40 on the y axis from where it would otherwise be drawn on
        // its slice.
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setValueLineWidth(5f);

        dataSet.setColors(chartColors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(0xFF333333);
        data.setValueTypeface(tf);

        pieChart.setData(data);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setFormToTextSpace(2f);
        l.setTypeface(tf);
        l.setTextColor(0xFF333333);

        pieChart.setEntryLabelColor(0xFF333333);
        pieChart.setEntryLabelTypeface(tf);
        pieChart.setEntryLabelTextSize(12f);

        // The chart animates along y for 1400 ms and also spins from 0 to 200 degrees over 2000
        // ms, both with the same easing.
        pieChart.animateY(1400, Easing.EaseInOutQuart);
        pieChart.spin(2000, 0, 200, Easing.EaseInOutQuart);
    }

    /**
     * The body text is HTML, so line breaks and bullets use <br> and &bull; rather than plain
     * characters.
     */
    private void showPremiumDialog() {
        PremiumFeatureDialog.show(this, "Travel Expenses Tracker",
                "Make sure you're within your spending limits! You can easily get swept off your feet with the amount of spending while abroad.<br><br>With TravelAce, you can track your expenses and alerts you when you get close to you spending budget. To summarize:<br><br>&bull; Set a budget so you get notified when your spending get close or exceeds it<br>&bull; Record expenses organized in different categories, including:<br>&bull; <b>Flight expenses</b><br>&bull; <b>Lodging expenses</b><br>&bull; <b>Grocery expenses</b><br>&bull; <b>Food & dining expenses</b><br>&bull; <b>Shopping expenses</b><br>&bull; <b>Transport expenses</b><br>&bull; <b>Day activities expenses</b><br>&bull; and <b>Other expenses</b><br><br>Day-to-day spending can be recorded in your travel plan every day and displayed here.<br><br>This is one of the many features you get when you opt-in the subscription plan. Tap on <b>Explore Premium</b> to learn more.",
                1);
    }

    /**
     * Shows the budget section only when budgetAmount is positive and hides it otherwise. Bar
     * colours and the warning are changed only when the spent share is above 0.7. At or below that
     * share they keep whatever the layout or an earlier call left.
     */
    private void updateBudgetOverview() {
        tvBudget.setText(CurrencyUtils.formatCurrency(budgetAmount));

        if (budgetAmount > 0) {
            tvBudgetOverviewAmount.setText(CurrencyUtils.formatCurrencyWithoutCents(budgetAmount));

            // This is a fraction, not a percent, and because totalExpense is a double the division
            // keeps the fraction. For example, 3300 spent against a budget of 3000 gives 1.1, so
            // the over-budget branch runs and reports an excess of 300. 2400 spent gives 0.8, so
            // the near-budget branch runs instead.
            double budgetPercentage = totalExpense / budgetAmount ;

            // Set budget amount
            tvBudgetOverviewAmount.setText(CurrencyUtils.formatCurrency(budgetAmount));
            ll_budgetOverview.setVisibility(View.VISIBLE);

            // At exactly 1.0 the excess is zero, but the over-budget warning is still shown.
            if (budgetPercentage >= 1) {
                vBudgetCompPerc.setBackgroundColor(getResources().getColor(R.color.colorOverBudget));
                double exceedAmount = totalExpense - budgetAmount;
                tvOverSpendingWarning.setText(Html.fromHtml("Spending budget exceeded by <b>"+ CurrencyUtils.formatCurrencyWithoutCents(exceedAmount) +"</b>"));
                tvOverSpendingWarning.setVisibility(View.VISIBLE);
            } else if (budgetPercentage > 0.7) {
                vBudgetCompPerc.setBackgroundColor(getResources().getColor(R.color.colorNearBudget));
                vBudgetIncompPerc.setBackgroundColor(getResources().getColor(R.color.budgetIncompPerc));

                tvBudgetPercConsumed.setTextColor(0xFF333333);
                tvOverSpendingWarning.setVisibility(View.GONE);
            }

            // Runs for every positive budget whichever branch ran. The fraction is passed as a
            // float even when it is above 1, and the label is the total without cents after a
            // leading space.
            GroupUtils.animateWeightsWithLabel((float)budgetPercentage, vBudgetCompPerc, vBudgetIncompPerc, tvBudgetPercConsumed, " " + CurrencyUtils.formatCurrencyWithoutCents(totalExpense));
        } else {
            // No budget to show
            ll_budgetOverview.setVisibility(View.GONE);
        }
    }

    /**
     * Each amount is a random whole part from randomLongInRange plus a cents part of 0 to 99
     * hundredths. For example, 1200 and 37 give 1200.37.
     */
    private void refreshExpenses() {
        flightExpense = AppUtils.randomLongInRange(750L, 2500L) + (AppUtils.randomIntInRange(0, 99) * 0.01);
        lodgingExpense = AppUtils.randomLongInRange(1000L, 2500L) + (AppUtils.randomIntInRange(0, 99) * 0.01);
        transportExpense = AppUtils.randomLongInRange(200L, 500L) + (AppUtils.randomIntInRange(0, 99) * 0.01);
        otherExpense = AppUtils.randomLongInRange(200L, 500L) + (AppUtils.randomIntInRange(0, 99) * 0.01);
        groceriesExpense = AppUtils.randomLongInRange(100L, 300L) + (AppUtils.randomIntInRange(0, 99) * 0.01);
        foodDiningExpense = AppUtils.randomLongInRange(300L, 500L) + (AppUtils.randomIntInRange(0, 99) * 0.01);
        shoppingExpense = AppUtils.randomLongInRange(300L, 500L) + (AppUtils.randomIntInRange(0, 99) * 0.01);
        dayActivitiesExpense = AppUtils.randomLongInRange(300L, 500L) + (AppUtils.randomIntInRange(0, 99) * 0.01);
        // Summed before setupPieChart and updateBudgetOverview because both read totalExpense.
        totalExpense = flightExpense + lodgingExpense + transportExpense + dayActivitiesExpense + foodDiningExpense + groceriesExpense + shoppingExpense + otherExpense;

        // This is called to set new entries for the pie chart
        setupPieChart();

        tvBudget.setText(CurrencyUtils.formatCurrency(budgetAmount));
        tvFlightExpenses.setText(CurrencyUtils.formatCurrency(flightExpense));
        tvLodgingExpenses.setText(CurrencyUtils.formatCurrency(lodgingExpense));
        tvTransportExpenses.setText(CurrencyUtils.formatCurrency(transportExpense));
        tvFoodDiningExpenses.setText(CurrencyUtils.formatCurrency(foodDiningExpense));
        tvGroceriesExpenses.setText(CurrencyUtils.formatCurrency(groceriesExpense));
        tvShoppingExpenses.setText(CurrencyUtils.formatCurrency(shoppingExpense));
        tvDayActivitiesExpenses.setText(CurrencyUtils.formatCurrency(dayActivitiesExpense));
        tvOtherExpenses.setText(CurrencyUtils.formatCurrency(otherExpense));
        tvTotalExpenditure.setText(CurrencyUtils.formatCurrency(totalExpense));

        // Runs last, so the budget comparison uses the total just computed.
        updateBudgetOverview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK redraws with new random figures; any other result leaves the current
        // numbers on screen. The super call follows in both cases.
        if (resultCode == Activity.RESULT_OK) {
            refreshExpenses();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_travel_cost_overview);
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen bounds, under the system
        // bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Comes after setContentView because the binding looks the views up in the inflated
        // layout, and before every use of the bound fields below.
        ButterKnife.bind(this);
        FontUtils.applyToActivity(this);

        // When the extra is missing, -1 is used and passed unchanged to getTitle.
        long tripPlanId = getIntent().getLongExtra("tripPlanId", -1);

        // The title is HTML: the trip title, then a line break and a smaller italic subtitle.
        tvTitle.setText(Html.fromHtml(AppDatabase.TripPlanDao.getTitle(tripPlanId) +
                "<br><small><small><i>Sample Demo - Premium Feature<i></small></small>"));

        tvZeroAmount.setText(CurrencyUtils.formatCurrencyWithoutCents(0.0));

        // The budget row and all eight category rows open the same premium dialog.
        ll_budget.setOnClickListener(v -> showPremiumDialog());
        ll_flightExpenditure.setOnClickListener(v -> showPremiumDialog());
        ll_lodgingExpenditure.setOnClickListener(v -> showPremiumDialog());
        ll_transportExpenditure.setOnClickListener(v -> showPremiumDialog());
        ll_groceriesExpenditure.setOnClickListener(v -> showPremiumDialog());
        ll_foodDiningExpenditure.setOnClickListener(v -> showPremiumDialog());
        ll_shoppingExpenditure.setOnClickListener(v -> showPremiumDialog());
        ll_otherExpenditure.setOnClickListener(v -> showPremiumDialog());
        ll_dayActivitiesExpenditure.setOnClickListener(v -> showPremiumDialog());

        // Runs after binding and listener setup because it writes to the bound views and the
        // chart.
        refreshExpenses();
    }
}
