/*
 * Drives the trip spending screens under Robolectric against a database that each test resets and
 * refills. Every test seeds a three-day trip with one day plan per day, stores costs through the
 * data access classes, then builds a screen from an Intent carrying the trip id. Assertions check
 * what the screen shows (amounts, charts, budget card, lists) and what was stored or started.
 * Several tests start a second overview to compare an in-place change with a fresh opening.
 * Dialogs and fragment transactions are run by idling the main looper before they are looked up.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase;
import app.database.TravelDbHelper.Expenditure;
import app.database.TravelDbHelper.Expenditure.ExpenseType;
import app.imagery.CurrencyUtils;

import com.dramevio.travelace.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The trip spending screens started the way the trip screens start them (an Intent with the
 * "tripPlanId" extra): the overview's totals, pie chart and budget warnings, and recording an
 * expense on a category screen through its editor dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    /**
     * Id of the trip that setUp inserts; every test and helper passes it as the "tripPlanId" extra
     * or as the owner of stored costs.
     */
    private long tripId;

    @Before
    public void setUp() {
        // Clears all stored rows so costs and budgets from another test never reach this one.
        AppDatabase.reset();
        long start = TripsFixture.startOfToday();
        // The trip runs from the start of today to two days later, which makes three calendar
        // days, matched by the three day plans below.
        tripId = TripsFixture.insertTrip("Paris week", start, start + 2 * TripsFixture.DAY);
        // A trip the app saves always has its day plans.
        for (int day = 1; day <= 3; day++) {
            // Day n starts (n - 1) days after the trip start, e.g. day 3 at start + 2 * DAY, so
            // the plans cover the trip's dates in order.
            TripsFixture.insertDay(tripId, day, start + (day - 1) * TripsFixture.DAY, "Museum " + day);
        }
    }

    /**
     * Builds a new overview each call; setup() takes it through creation to a resumed, visible
     * state, so the totals it shows are read at that moment.
     */
    private ExpenditureActivity startOverview() {
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        return Robolectric.buildActivity(ExpenditureActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsTotalsPerCategoryAndTheirPie() {
        // Lodging gets two rows (500 + 100) so the test also checks that rows of one category are
        // summed.
        AppDatabase.CostDao.insert(tripId, ExpenseType.FLIGHTS, 300, "Flights to Paris");
        AppDatabase.CostDao.insert(tripId, ExpenseType.LODGING, 500, "Hotel");
        AppDatabase.CostDao.insert(tripId, ExpenseType.LODGING, 100, "Hostel");
        AppDatabase.CostDao.insert(tripId, ExpenseType.SHOPPING, 100, "Souvenirs");

        ExpenditureActivity activity = startOverview();
        // the title and Set Budget keep a margin from the screen's edge (the code sets the
        // container's padding to the system-bar insets)
        for (int id : new int[]{R.id.tripTitle, R.id.setBudgetButton}) {
            int[] at = new int[2];
            activity.findViewById(id).getLocationInWindow(at);
            // An x of 0 would mean the view touches the left edge of the window.
            assertTrue(at[0] > 0);
        }

        assertEquals(CurrencyUtils.formatCurrency(300), text(activity, R.id.flightAmount));
        // 500 + 100 from the two lodging rows.
        assertEquals(CurrencyUtils.formatCurrency(600), text(activity, R.id.lodgingAmount));
        assertEquals(CurrencyUtils.formatCurrency(100), text(activity, R.id.shoppingAmount));
        // A category with no costs still shows a formatted zero rather than staying blank.
        assertEquals(CurrencyUtils.formatCurrency(0), text(activity, R.id.otherAmount));
        // 300 + 600 + 100 + 0 = 1000.
        assertEquals(CurrencyUtils.formatCurrency(1000), text(activity, R.id.grandTotalAmount));

        PieData pie = ((PieChart) activity.findViewById(R.id.pieChart)).getData();
        // Eight entries although only three categories have costs, so categories with no spending
        // keep an entry in the pie.
        assertEquals(8, pie.getDataSet().getEntryCount());
        // The entry values add up to the grand total of 1000.
        assertEquals(1000f, pie.getYValueSum(), 0.001f);
        // Entries follow a fixed category order, with lodging at index 1.
        assertEquals("Lodging", pie.getDataSet().getEntryForIndex(1).getLabel());
    }

    @Test
    public void budgetWarningsAtSeventyAndHundredPercent() {
        // Sets the budget directly in the database before the first opening, so the card is shown
        // from creation.
        AppDatabase.TripPlanDao.setBudget(tripId, 1000);

        // 60 %: no warning.
        AppDatabase.CostDao.insert(tripId, ExpenseType.OTHER, 600, "Tickets");
        // A new overview is started after each insert because these assertions are made on a fresh
        // reading of the costs.
        ExpenditureActivity activity = startOverview();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.budgetCard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.overBudgetText).getVisibility());

        // 80 %: past the 70 % mark, still no exceeded text.
        AppDatabase.CostDao.insert(tripId, ExpenseType.OTHER, 200, "Museum");
        activity = startOverview();
        assertEquals(View.GONE, activity.findViewById(R.id.overBudgetText).getVisibility());

        // 120 %: the budget is exceeded by 200.
        AppDatabase.CostDao.insert(tripId, ExpenseType.OTHER, 400, "Dinner");
        activity = startOverview();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overBudgetText).getVisibility());
        // The warning names the excess, 1200 - 1000 = 200, formatted without cents.
        assertTrue(text(activity, R.id.overBudgetText)
                .contains(CurrencyUtils.formatCurrencyWithoutCents(200)));
    }

    /**
     * Goes through the Set Budget button and its input dialog, the same path a user takes; the
     * dialog is taken as the latest one shown, so nothing else may open a dialog in between.
     */
    private static void setBudget(ExpenditureActivity activity, String amount) {
        activity.findViewById(R.id.setBudgetButton).performClick();
        com.afollestad.materialdialogs.MaterialDialog input =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        input.getInputEditText().setText(amount);
        input.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
    }

    private static int spentBarColor(ExpenditureActivity activity) {
        // Throws ClassCastException if the bar's background is not a plain colour drawable.
        return ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.budgetSpentBar).getBackground()).getColor();
    }

    @Test
    public void raisingTheBudgetInTheSameVisitClearsTheWarningsAsAReopeningDoes() {
        AppDatabase.TripPlanDao.setBudget(tripId, 500);
        AppDatabase.CostDao.insert(tripId, ExpenseType.OTHER, 560, "Tickets");
        // 560 / 500 = 112 %.
        ExpenditureActivity activity = startOverview();   // 112 %: exceeded, pink bar
        setBudget(activity, "1000");   // 56 %, kept with the trip
        assertEquals(View.GONE, activity.findViewById(R.id.overBudgetText).getVisibility());
        // The colour is compared with a fresh opening after the change, so the test needs no
        // colour value of its own.
        assertEquals(spentBarColor(startOverview()), spentBarColor(activity));

        // Lowered in the database, so only a new opening reflects it: 560 / 700 = 80 %.
        AppDatabase.TripPlanDao.setBudget(tripId, 700);
        activity = startOverview();   // 80 %: amber bar
        setBudget(activity, "2000");   // 28 %
        // 560 / 2000 = 28 %; the in-place change must match what a fresh opening draws.
        assertEquals(spentBarColor(startOverview()), spentBarColor(activity));
    }

    @Test
    public void noBudgetHidesTheBudgetCardUntilOneIsSet() {
        AppDatabase.CostDao.insert(tripId, ExpenseType.OTHER, 300, "Tickets");
        ExpenditureActivity activity = startOverview();
        // With no budget stored the card stays hidden even though costs exist.
        assertEquals(View.GONE, activity.findViewById(R.id.budgetCard).getVisibility());

        // Setting the budget from the dialog shows the card at once, without reopening.
        setBudget(activity, "1000");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.budgetCard).getVisibility());

        // Kept with the trip: the next opening shows it.
        ExpenditureActivity again = startOverview();
        assertEquals(View.VISIBLE, again.findViewById(R.id.budgetCard).getVisibility());
        assertEquals(CurrencyUtils.formatCurrency(1000), text(again, R.id.budgetAmount));
    }

    @Test
    public void aBlankBudgetKeepsTheOverviewOpenAndTheBudgetUnset() {
        AppDatabase.CostDao.insert(tripId, ExpenseType.OTHER, 300, "Tickets");
        ExpenditureActivity activity = startOverview();

        // An empty entry must neither close the screen nor store a budget.
        setBudget(activity, "");
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.budgetCard).getVisibility());
        // A fresh opening confirms nothing was stored for the trip.
        assertEquals(View.GONE, startOverview().findViewById(R.id.budgetCard).getVisibility());
    }

    @Test
    public void categoryButtonOpensItsExpenseScreen() {
        ExpenditureActivity activity = startOverview();
        activity.findViewById(R.id.lodgingButton).performClick();
        // The screen is started as an Intent but not run; the test reads the Intent the overview
        // passed on.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LodgingExpensesActivity.class.getName(), next.getComponent().getClassName());
        // -1 as the default makes a missing extra fail the check.
        assertEquals(tripId, next.getLongExtra("tripPlanId", -1));
    }

    @Test
    public void recordAndEditAnExpenseThroughTheEditor() {
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        TransportExpensesActivity activity =
                Robolectric.buildActivity(TransportExpensesActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cvNoExpenses).getVisibility());

        activity.findViewById(R.id.btnAddExpense).performClick();
        // Runs the pending fragment transaction; without it the dialog is not yet in the fragment
        // manager.
        ShadowLooper.idleMainLooper();
        DialogFragment editor = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("New Expense");
        assertNotNull(editor);
        View dialogView = editor.getView();
        ((EditText) dialogView.findViewById(R.id.etAmount)).setText("42.5");
        ((EditText) dialogView.findViewById(R.id.etDescription)).setText("Train to Versailles");
        dialogView.findViewById(R.id.btnSave).performClick();
        // Lets the save and the list refresh run before the database and views are checked.
        ShadowLooper.idleMainLooper();

        List<?> stored = AppDatabase.CostDao.findByType(tripId, ExpenseType.TRANSPORT);
        assertEquals(1, stored.size());
        Expenditure saved = (Expenditure) stored.get(0);
        assertEquals(42.5, saved.amount, 0.001);
        assertEquals("Train to Versailles", saved.description);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.cvNoExpenses).getVisibility());
        // The list, empty card and total follow the save without reopening the screen.
        assertEquals(CurrencyUtils.formatCurrency(42.5), text(activity, R.id.tvTotal));

        // Editing keeps the row and its type, and the total follows.
        activity.onSaveExpense(50, "Train and back", saved.id);
        Expenditure edited = AppDatabase.CostDao.findById(saved.id);
        assertEquals(50, edited.amount, 0.001);
        assertEquals(ExpenseType.TRANSPORT, edited.type);
        // Still one transport row: the sum equals the edited amount 50, not 42.5 + 50.
        assertEquals(50, AppDatabase.CostDao.sumByType(tripId, ExpenseType.TRANSPORT), 0.001);
        assertEquals(CurrencyUtils.formatCurrency(50), text(activity, R.id.tvTotal));
    }

    @Test
    public void anExpenseOfAThousandOrMoreSavesAgainFromItsEditor() {
        AppDatabase.CostDao.insert(tripId, ExpenseType.TRANSPORT, 1500, "Car for the week");
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        TransportExpensesActivity activity =
                Robolectric.buildActivity(TransportExpensesActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView gets no children until it is measured and laid out; without this
        // getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Clicking the stored row opens the editor under the "Edit Expense" tag.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        View dialogView = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Edit Expense")).getView();
        // The editor shows the amount as the locale writes it (1,500); only the description changes.
        ((EditText) dialogView.findViewById(R.id.etDescription)).setText("Car and fuel");
        dialogView.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        Expenditure saved = (Expenditure) AppDatabase.CostDao.findByType(tripId, ExpenseType.TRANSPORT).get(0);
        assertEquals("Car and fuel", saved.description);
        // The amount must read back unchanged as 1500 after passing through the editor's formatted
        // text.
        assertEquals(1500, saved.amount, 0.001);
    }

    @Test
    public void categoryTotalsStayApart() {
        AppDatabase.CostDao.insert(tripId, ExpenseType.GROCERIES, 20, "Bread");
        // 20 + 15.25 = 35.25; the 80 for dining belongs to another category and must not be
        // counted.
        AppDatabase.CostDao.insert(tripId, ExpenseType.GROCERIES, 15.25, "Cheese");
        AppDatabase.CostDao.insert(tripId, ExpenseType.FOOD_AND_DINING, 80, "Bistro");

        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        GroceryExpensesActivity activity =
                Robolectric.buildActivity(GroceryExpensesActivity.class, intent).setup().get();

        // Two rows: only the grocery costs are listed.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(CurrencyUtils.formatCurrency(35.25), text(activity, R.id.tvTotal));
        assertEquals(35.25, AppDatabase.CostDao.sumByType(tripId, ExpenseType.GROCERIES), 0.001);
    }
    @Test
    public void demoForTheUnpaidUserOffersPremiumInsteadOfAnEditor() {
        AppDatabase.CostDao.insert(tripId, ExpenseType.FLIGHTS, 300, "Flights to Paris");
        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        // The demo screen is opened with the same extra as the overview.
        ExpenditureDemoActivity demo =
                Robolectric.buildActivity(ExpenditureDemoActivity.class, intent).setup().get();
        assertTrue(text(demo, R.id.tvTitle).startsWith("Paris week"));

        demo.findViewById(R.id.ll_flightExpenditure).performClick();
        ShadowLooper.idleMainLooper();
        // Clicking a category shows the premium offer as a dialog fragment with this tag.
        assertNotNull(demo.getSupportFragmentManager().findFragmentByTag("Go Premium Dialog"));
        // No category screen is started from the demo.
        assertEquals(null, Shadows.shadowOf(demo).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns the first RecyclerView met in pre-order, or null when the
     * tree has none; views that are not groups end the loop at once.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theTripListOpensTheDemoForTheUnpaidUser() {
        // Precondition: no valid purchase is stored, which is what makes the trip list open the
        // demo.
        assertFalse(app.travel.PrefsUtils.Subscription.isPurchaseValid());
        MyTripsActivity trips = Robolectric.buildActivity(MyTripsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTripsActivity.class)).setup().get();
        // Lets the trip list load for up to two seconds of main-looper time before its fragments
        // are searched.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : trips.getSupportFragmentManager().getFragments()) {
            // The active trips tab holds the card list; if that fragment is absent, list stays
            // null and the next line throws.
            if (f instanceof trip.planner.ui.ActiveTripsFragment) list = findList(f.requireView());
        }
        list.measure(0, 0);
        // Lays out the cards so the first one exists as a child view.
        list.layout(0, 0, 1080, 4000);

        list.getChildAt(0).findViewById(R.id.skipButton).performClick();   // the card's expenses button
        Intent next = Shadows.shadowOf(trips).getNextStartedActivity();
        assertEquals(ExpenditureDemoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tripId, next.getLongExtra("tripPlanId", -1));
    }

    @Test
    public void dayActivitySpendingPerDayAndTheHideCostlessSwitch() {
        long day1;
        // Looks up the id of the day activity that setUp stored with day 1, joining each activity
        // to its day plan of this trip.
        try (android.database.Cursor c = TripsFixture.db().rawQuery(
                "SELECT a.id FROM tbl_dayactivities a JOIN tbl_dayplans d ON a.dayPlanId = d.id"
                        + " WHERE d.tripPlanId = ? AND d.dayNum = 1", new String[] {String.valueOf(tripId)})) {
            c.moveToFirst();
            day1 = c.getLong(0);
        }
        // A cost of 30 is attached to that one activity.
        AppDatabase.ExpenseDao.insert(day1, 30, "Louvre ticket");

        Intent intent = new Intent().putExtra("tripPlanId", tripId);
        DayActivitiesExpensesActivity activity =
                Robolectric.buildActivity(DayActivitiesExpensesActivity.class, intent).setup().get();

        com.github.mikephil.charting.data.BarData bars =
                ((com.github.mikephil.charting.charts.BarChart) activity.findViewById(R.id.chart)).getData();
        // One bar per trip day, three in all.
        assertEquals(3, bars.getDataSetByIndex(0).getEntryCount());
        assertEquals(30f, bars.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
        // Day 2 has no costed activity and gets a zero bar, not a missing one.
        assertEquals(0f, bars.getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.001f);
        assertEquals(CurrencyUtils.formatCurrency(30), text(activity, R.id.textView2_0b50));

        // Every day listed (day 1 with its costed activity); hiding costless days keeps day 1 only.
        RecyclerView list = activity.findViewById(R.id.recyclerView_081c);
        // Three day rows plus the one costed activity of day 1.
        assertEquals(4, list.getAdapter().getItemCount());
        ((android.widget.CompoundButton) activity.findViewById(R.id.switchView)).setChecked(true);
        // Day 1 and its activity remain.
        assertEquals(2, list.getAdapter().getItemCount());
        // The switch's state is stored under this preference key with false as default.
        assertTrue(app.travel.PrefsUtils.getBoolean("hideCostlessDayActivities", false));
    }
}
