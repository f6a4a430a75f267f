/*
 * Shows a trip's spending split across eight categories as a donut pie chart, along with an amount
 * label for each category, a grand total and a budget card that compares that total with the
 * trip's budget. loadExpenseTotals reads seven category sums from the database and takes the
 * day-activity figure from a fresh ItineraryBuilder. It then builds the chart, fills the labels
 * and calls updateBudgetStatus, all of which read the total fields, so the sums must be stored
 * first. Each category button opens its own expense screen through one shared result launcher, and
 * a RESULT_OK reply reloads everything. The budget dialog writes a parsed value both to the
 * in-memory plan and to the database before redrawing the budget card.
 */
package com.dramevio.travelace.activities;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import com.github.mikephil.charting.formatter.PercentFormatter;

import com.github.mikephil.charting.utils.MPPointF;

import com.github.mikephil.charting.animation.Easing;

import com.github.mikephil.charting.components.Legend;

import app.database.AppDatabase;
import app.database.TravelDbHelper;
import app.imagery.CurrencyUtils;
import app.itinerary.ItineraryBuilder;
import databinding.ExpenditureBinding;
import app.util.AppUtils;
import app.util.AlertHelper;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.dramevio.travelace.R;

import com.github.mikephil.charting.charts.PieChart;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import java.util.ArrayList;

public class ExpenditureActivity
        extends AppCompatActivity {

    /**
     * Colours are applied to pie slices by index, so this order must match the order in which
     * setupPieChart adds its eight entries; reordering one side without the other mismatches the
     * colours.
     */
    private final int[] pieColors = {
            0xFFFFC3A0, // Flight
            0xFFFF677D, // Lodging
            0xFFFFD700, // Transport
            0xFFD4A5A5, // Day Activities
            0xFFB2F7EF, // Groceries
            0xFFB5EAEA, // Food & Dining
            0xFFC3B1E1, // Shopping
            0xFFB5D8EB  // Other
    };
    /**
     * Set from the "tripPlanId" intent extra, or -1 when the extra is absent.
     */
    private long tripPlanId;
    /**
     * Replaced on each loadExpenseTotals call. Its plan's cost field is the budget, which the
     * budget dialog also changes in place.
     */
    private ItineraryBuilder tripExpenses;
    private ExpenditureBinding binding;
    /**
     * Registered in onCreate before the activity starts, as registerForActivityResult requires;
     * shared by all eight category buttons.
     */
    private ActivityResultLauncher<Intent> expenseLauncher;
    /**
     * Category totals are filled by loadExpenseTotals and then read by setupPieChart, the amount
     * labels and updateBudgetStatus.
     */
    private double flightTotal;
    private double lodgingTotal;
    private double transportTotal;
    private double groceriesTotal;
    private double foodTotal;
    private double shoppingTotal;
    private double dayActivitiesTotal;
    private double otherTotal;
    /**
     * Sum of the eight category totals, used for slice visibility and for the budget ratio.
     */
    private double grandTotal;

    /**
     * Shows the budget card only for a positive budget and colours it by the ratio of spent to
     * budget: with a budget of 1000, spending 1200 gives 1.2 and an "exceeded by 200" message, 750
     * gives 0.75 and amber, and 500 gives 0.5 and green.
     */
    private void updateBudgetStatus() {
        double budget = tripExpenses.getPlan().cost;

        binding.budgetAmount.setText(CurrencyUtils.formatCurrency(budget));

        // A zero or negative budget hides the card, which also keeps the division below from ever
        // using zero.
        if (tripExpenses.getPlan().cost > 0) {
            binding.budgetSpent.setText(CurrencyUtils.formatCurrencyWithoutCents(budget));

            // Not capped, so it can exceed 1.0 when spending passes the budget.
            double percentage = grandTotal / budget;
            binding.budgetSpent.setText(CurrencyUtils.formatCurrency(budget));

            binding.budgetCard.setVisibility(View.VISIBLE);

            // Exactly at the budget counts as exceeded, so the message shows an excess of zero.
            if (percentage >= 1.00) {
                binding.budgetSpentBar.setBackgroundColor(ResourcesCompat.getColor(getResources(),
                        R.color.colorAccent, null));

                double exceededAmount = grandTotal - budget;
                binding.overBudgetText.setText(Html.fromHtml("Spending budget exceeded by <b>" +
                        CurrencyUtils.formatCurrencyWithoutCents(exceededAmount) + "</b>", 0));
                binding.overBudgetText.setVisibility(View.VISIBLE);

            } else if (percentage > 0.70) {
                binding.budgetSpentBar.setBackgroundColor(ResourcesCompat.getColor(getResources(),
                        R.color.amber_A200, null));
                binding.budgetRemainingBar.setBackgroundColor(ResourcesCompat.getColor(getResources(),
                        R.color.grey_900, null));
                binding.budgetPercentLabel.setTextColor(0xFF333333);
                binding.overBudgetText.setVisibility(View.GONE);
            } else {
                // 70% or less: the layout's own colours, as on a fresh opening.
                binding.budgetSpentBar.setBackgroundColor(ResourcesCompat.getColor(getResources(),
                        R.color.green_500, null));
                binding.budgetRemainingBar.setBackgroundColor(0xFFE0E0E0);
                binding.overBudgetText.setVisibility(View.GONE);
            }
            // The ratio decides how the two bars share their width, and the label carries the
            // spent amount without cents.
            GroupUtils.animateWeightsWithLabel((float) percentage, binding.budgetSpentBar, binding.budgetRemainingBar,
                    binding.budgetPercentLabel, " " + CurrencyUtils.formatCurrencyWithoutCents(grandTotal));

        } else {
            binding.budgetCard.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes every total for the trip and then redraws the chart, the labels and the budget
     * card from them; it runs at start-up and after each RESULT_OK from a category screen.
     */
    private void loadExpenseTotals() {
        flightTotal = AppDatabase.CostDao.sumByType(tripPlanId,
                TravelDbHelper.Expenditure.ExpenseType.FLIGHTS);
        lodgingTotal = AppDatabase.CostDao.sumByType(tripPlanId,
                TravelDbHelper.Expenditure.ExpenseType.LODGING);
        transportTotal = AppDatabase.CostDao.sumByType(tripPlanId,
                TravelDbHelper.Expenditure.ExpenseType.TRANSPORT);
        groceriesTotal = AppDatabase.CostDao.sumByType(tripPlanId,
                TravelDbHelper.Expenditure.ExpenseType.GROCERIES);
        foodTotal = AppDatabase.CostDao.sumByType(tripPlanId,
                TravelDbHelper.Expenditure.ExpenseType.FOOD_AND_DINING);
        shoppingTotal = AppDatabase.CostDao.sumByType(tripPlanId,
                TravelDbHelper.Expenditure.ExpenseType.SHOPPING);
        otherTotal = AppDatabase.CostDao.sumByType(tripPlanId,
                TravelDbHelper.Expenditure.ExpenseType.OTHER);

        // Day-activity spending comes from the itinerary rather than a CostDao category;
        // rebuilding here also reloads the budget read below.
        tripExpenses = new ItineraryBuilder(tripPlanId);
        dayActivitiesTotal = tripExpenses.getPlan().getTotalCost();

        // For example, 300 flights + 200 lodging + 50 day activities with the rest zero gives 550.
        grandTotal = flightTotal + lodgingTotal + transportTotal + dayActivitiesTotal +
                groceriesTotal + foodTotal + shoppingTotal + otherTotal;

        // Must follow the totals above, since the pie entries read those fields.
        setupPieChart();

        binding.budgetAmount.setText(CurrencyUtils.formatCurrency(tripExpenses.getPlan().cost));

        binding.flightAmount.setText(CurrencyUtils.formatCurrency(flightTotal));
        binding.lodgingAmount.setText(CurrencyUtils.formatCurrency(lodgingTotal));
        binding.transportAmount.setText(CurrencyUtils.formatCurrency(transportTotal));
        binding.dayActivitiesAmount.setText(CurrencyUtils.formatCurrency(dayActivitiesTotal));
        binding.groceriesAmount.setText(CurrencyUtils.formatCurrency(groceriesTotal));
        binding.foodAmount.setText(CurrencyUtils.formatCurrency(foodTotal));
        binding.shoppingAmount.setText(CurrencyUtils.formatCurrency(shoppingTotal));
        binding.otherAmount.setText(CurrencyUtils.formatCurrency(otherTotal));

        binding.grandTotalAmount.setText(CurrencyUtils.formatCurrency(grandTotal));

        // Runs last so it sees the new grandTotal and the rebuilt plan.
        updateBudgetStatus();
    }

    /**
     * Only RESULT_OK triggers a reload; a cancelled or other result leaves the figures as they
     * were.
     */
    private void registerExpenseLauncher() {
        expenseLauncher = registerForActivityResult(new StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                loadExpenseTotals();
            }
        });
    }

    /**
     * Configures the donut chart and replaces its data with one slice per category, in the order
     * of pieColors; it is rebuilt and re-animated on every reload.
     */
    private void setupPieChart() {
        Typeface typeface = FontUtils.getRegularTypeface();

        PieChart pieChart = binding.pieChart;

        // Slices are labelled as shares of the sum, so a 300 flight total out of 600 shows 50
        // percent.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 14, 5, 14);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setNoDataText("No expenses have been submitted.");
        pieChart.setDrawEntryLabels(false);

        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextTypeface(typeface);
        pieChart.setCenterText(Html.fromHtml("Expenses<br>Overview"));
        pieChart.setCenterTextSize(16);
        pieChart.setCenterTextColor(0xFF666666);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(56f);
        pieChart.setTransparentCircleColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(56f);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // Create entries for the chart with corresponding drawables
        ArrayList<PieEntry> entries = new ArrayList<>();
        Resources resources = getResources();
        entries.add(new PieEntry((float) flightTotal, "Flight",
                ResourcesCompat.getDrawable(resources, R.drawable.ic_flight_24dp, null)));
        entries.add(new PieEntry((float) lodgingTotal, "Lodging",
                ResourcesCompat.getDrawable(resources, R.drawable.ic_lodging_24dp, null)));
        entries.add(new PieEntry((float) transportTotal, "Transportation",
                ResourcesCompat.getDrawable(resources, R.drawable.ic_transport_24dp, null)));
        entries.add(new PieEntry((float) dayActivitiesTotal, "Day Activities",
                ResourcesCompat.getDrawable(resources, R.drawable.ic_local_activity_24dp, null)));
        entries.add(new PieEntry((float) groceriesTotal, "Groceries",
                ResourcesCompat.getDrawable(resources, R.drawable.ic_groceries_24dp, null)));
        entries.add(new PieEntry((float) foodTotal, "Food & Dining",
                ResourcesCompat.getDrawable(resources, R.drawable.ic_food_24dp, null)));
        entries.add(new PieEntry((float) shoppingTotal, "Shopping",
                ResourcesCompat.getDrawable(resources, R.drawable.ic_shopping_cart_24dp, null)));
        entries.add(new PieEntry((float) otherTotal, "Other",
                ResourcesCompat.getDrawable(resources, R.drawable.ic_more_24dp, null)));

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        // With every total at zero, each share would divide by zero, so value labels are hidden in
        // that case.
        pieDataSet.setDrawValues(grandTotal > 0);
        pieDataSet.setSliceSpace(3f);
        pieDataSet.setIconsOffset(new MPPointF(0, 40));
        pieDataSet.setValueLineWidth(5f);
        // These are raw ARGB colours rather than resource ids, so they are used as they stand.
        pieDataSet.setColors(pieColors);

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(0xFF333333);
        pieData.setValueTypeface(typeface);
        pieChart.setData(pieData);

        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setFormToTextSpace(2f);
        legend.setTypeface(typeface);
        legend.setTextColor(0xFF333333);

        pieChart.setEntryLabelColor(0xFF333333);
        pieChart.setEntryLabelTypeface(typeface);
        pieChart.setEntryLabelTextSize(12f);

        // Grows the slices over 1.4 s while spinning the chart from 0 to 200 degrees over 2 s.
        binding.pieChart.animateY(1400, Easing.EaseInOutQuart);
        binding.pieChart.spin(2000, 0, 200, Easing.EaseInOutQuart);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        binding = ExpenditureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The content container takes all four system-bar insets, plus 16dp more on top; returning
        // CONSUMED stops child views from receiving them again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.contentContainer.setPadding(systemBars.left, systemBars.top + AppUtils.dpToPx(16),
                    systemBars.right, systemBars.bottom);

            return WindowInsetsCompat.CONSUMED;
        });

        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);

        tripPlanId = getIntent().getLongExtra("tripPlanId", -1);

        binding.tripTitle.setText(AppDatabase.TripPlanDao.getTitle(tripPlanId));

        // Starts at zero; this text is not updated anywhere else in this class.
        binding.totalSpentText.setText(CurrencyUtils.formatCurrencyWithoutCents(0));

        // The dialog is prefilled with the current budget; tripExpenses is already set because
        // loadExpenseTotals runs at the end of onCreate, before any click can arrive.
        binding.setBudgetButton.setOnClickListener(v -> {
            AlertHelper.showTextInput(this, "Set Budget",
                    "Enter budget amount", "Amount",
                    String.valueOf(tripExpenses.getPlan().cost), "Save Budget",
                    value -> {
                        double budget;
                        // Non-numeric input such as "abc" shows a message and keeps the old
                        // budget; a negative number parses and hides the budget card.
                        try {
                            budget = Double.parseDouble(value);
                        } catch (NumberFormatException e) {
                            SnackbarUtils.showSnackbarOnView(GroupUtils.findContentView(this),
                                    "Please enter a valid amount");
                            return;
                        }
                        // The in-memory value is set first so that updateBudgetStatus sees it
                        // without a reload; the database call persists it for later openings.
                        tripExpenses.getPlan().cost = budget;
                        AppDatabase.TripPlanDao.setBudget(tripPlanId, budget);
                        updateBudgetStatus();
                        SnackbarUtils.showSnackbarOnView(GroupUtils.findContentView(this),
                                "Budget amount updated successfully");
                    });
        });

        // Must be registered before any button below can launch through it.
        registerExpenseLauncher();

        // Each category button passes the trip id and launches through the shared launcher, so a
        // RESULT_OK from any screen refreshes the totals.
        binding.flightButton.setOnClickListener(v -> {
            Intent intent = new Intent(ExpenditureActivity.this, FlightExpensesActivity.class);
            intent.putExtra("tripPlanId", tripPlanId);
            expenseLauncher.launch(intent);
        });

        binding.lodgingButton.setOnClickListener(v -> {
            Intent intent = new Intent(ExpenditureActivity.this, LodgingExpensesActivity.class);
            intent.putExtra("tripPlanId", tripPlanId);
            expenseLauncher.launch(intent);
        });

        binding.transportButton.setOnClickListener(v -> {
            Intent intent = new Intent(ExpenditureActivity.this, TransportExpensesActivity.class);
            intent.putExtra("tripPlanId", tripPlanId);
            expenseLauncher.launch(intent);
        });

        binding.foodButton.setOnClickListener(v -> {
            Intent intent = new Intent(ExpenditureActivity.this, FoodDiningExpensesActivity.class);
            intent.putExtra("tripPlanId", tripPlanId);
            expenseLauncher.launch(intent);
        });

        binding.groceryButton.setOnClickListener(v -> {
            Intent intent = new Intent(ExpenditureActivity.this, GroceryExpensesActivity.class);
            intent.putExtra("tripPlanId", tripPlanId);
            expenseLauncher.launch(intent);
        });

        binding.shoppingButton.setOnClickListener(v -> {
            Intent intent = new Intent(ExpenditureActivity.this, ShoppingExpensesActivity.class);
            intent.putExtra("tripPlanId", tripPlanId);
            expenseLauncher.launch(intent);
        });

        binding.otherButton.setOnClickListener(v -> {
            Intent intent = new Intent(ExpenditureActivity.this, OtherExpensesActivity.class);
            intent.putExtra("tripPlanId", tripPlanId);
            expenseLauncher.launch(intent);
        });

        binding.dayActivitiesButton.setOnClickListener(v -> {
            // This screen sets RESULT_OK only when its dataChanged flag is true, so only then is a
            // reload triggered here.
            Intent intent = new Intent(ExpenditureActivity.this, DayActivitiesExpensesActivity.class);
            intent.putExtra("tripPlanId", tripPlanId);
            expenseLauncher.launch(intent);
        });

        // First load happens after all bindings and listeners are in place.
        loadExpenseTotals();
    }
}
