/*
 * Robolectric tests that open the expenses dialog for one activity on a FragmentActivity host,
 * drive it through its views, and check three things: the rows stored through
 * AppDatabase.ExpenseDao, the list it shows and the total it shows. Each test seeds expenses in
 * the static DAO first. It then shows the dialog and idles the main looper so the fragment is
 * attached before getView is read. Totals are compared with strings built by
 * CurrencyUtils.formatCurrency, so the checks follow whatever format it produces. The last two
 * tests cover input the dialog must refuse: an amount left empty and one that is only a decimal
 * point.
 */
package com.dramevio.travelace.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase;
import app.imagery.CurrencyUtils;
import app.itinerary.Itinerary;

import com.dramevio.travelace.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * One day activity's expenses, opened as the activity card opens it
 * (newInstance(activity).show(fm, "DayActivityExpensesManagerDialog")): an added expense is stored
 * for that activity and the total shown follows; a deleted one leaves the total, which is reported
 * to the caller (the trip screens implement ExpensesListener).
 */
@RunWith(RobolectricTestRunner.class)
public class DayActivityExpensesManagerDialogTest {

    @Before
    public void setUp() {
        // The DAO is reached statically, so its rows outlive a test; clearing it here keeps one
        // test's expenses out of another's totals and counts.
        AppDatabase.reset();
    }

    /**
     * Builds an activity for the dialog in which only the name and the place id vary. The id is
     * assigned after construction, and the tests insert and read expenses under that same id.
     */
    private static Itinerary.Activity2 activity(long id, String name) {
        Itinerary.Activity2 activity = new Itinerary.Activity2("place-" + id, null, name, "Paris", null,
                null, null, 4.5, 100, 2);
        activity.id = id;
        return activity;
    }

    @Test
    public void addedExpenseIsStoredAndTotalled() {
        Itinerary.Activity2 museum = activity(77, "Louvre");
        // Seeded before the dialog opens, so the first total shown must already be 17 and the list
        // starts with one row.
        AppDatabase.ExpenseDao.insert(museum.id, 17, "Ticket");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DayActivityExpensesManagerDialog dialog = DayActivityExpensesManagerDialog.newInstance(museum);
        dialog.show(host.getSupportFragmentManager(), "DayActivityExpensesManagerDialog");
        // show commits the fragment transaction asynchronously; idling the main looper runs it, so
        // getView below is not null.
        ShadowLooper.idleMainLooper();

        View view = dialog.getView();
        assertNotNull(view);
        assertEquals("Louvre", ((TextView) view.findViewById(R.id.tvSubtitle)).getText().toString());
        assertEquals(CurrencyUtils.formatCurrency(17), ((TextView) view.findViewById(R.id.tvTotalExpenditure)).getText().toString());

        ((EditText) view.findViewById(R.id.etAmount)).setText("8.5");
        ((EditText) view.findViewById(R.id.etDescription)).setText("Audio guide");
        // The seeded 17 plus the typed 8.5 gives 25.5, which the DAO total, the list's two rows
        // and the total text must all agree on.
        view.findViewById(R.id.btnAddExpense).performClick();

        assertEquals(25.5, AppDatabase.ExpenseDao.totalByDay(museum.id), 0.001);
        assertEquals(2, ((RecyclerView) view.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(CurrencyUtils.formatCurrency(25.5), ((TextView) view.findViewById(R.id.tvTotalExpenditure)).getText().toString());
    }

    /** A caller as the trip screens are: it implements ExpensesListener and keeps what it hears. */
    public static class Caller extends FragmentActivity implements DayActivityExpensesManagerDialog.ExpensesListener {
        /**
         * -1 marks that no report has arrived yet; both fields are read back after the delete.
         */
        long reportedId = -1;
        double reportedTotal = -1;

        /**
         * Keeps only the latest report; a later call overwrites an earlier one.
         */
        @Override
        public void onDayActivityExpensesAmountUpdated(long id, double amount) {
            reportedId = id;
            reportedTotal = amount;
        }
    }

    @Test
    public void deletedExpenseLeavesTheTotalAndTheTotalIsReportedToTheCaller() {
        Itinerary.Activity2 museum = activity(78, "Orsay");
        AppDatabase.ExpenseDao.insert(museum.id, 16, "Ticket");
        // Two rows, 16 and 6.5, make a total of 22.5. After one is deleted, the total is 16 or
        // 6.5, depending on which row the list shows first.
        AppDatabase.ExpenseDao.insert(museum.id, 6.5, "Coffee");

        // The host is a Caller, so the report checked at the end can only arrive through
        // ExpensesListener on the hosting activity.
        Caller host = Robolectric.buildActivity(Caller.class).setup().get();
        DayActivityExpensesManagerDialog dialog = DayActivityExpensesManagerDialog.newInstance(museum);
        dialog.show(host.getSupportFragmentManager(), "DayActivityExpensesManagerDialog");
        ShadowLooper.idleMainLooper();
        View view = dialog.getView();
        RecyclerView list = view.findViewById(R.id.recyclerView);
        // Under Robolectric the list has no size until it is measured and laid out, and without
        // layout the RecyclerView creates no child views, so getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);

        // Deletes whichever expense sits in the first row; the test does not assume which one and
        // reads what is left from the DAO instead.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Runs anything the delete posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(1, AppDatabase.ExpenseDao.findByDay(museum.id).size());
        double left = AppDatabase.ExpenseDao.totalByDay(museum.id);
        assertEquals(1, list.getAdapter().getItemCount());
        // The shown total, the DAO's remaining total and the total reported to the caller must all
        // be the same value.
        assertEquals(CurrencyUtils.formatCurrency(left), ((TextView) view.findViewById(R.id.tvTotalExpenditure)).getText().toString());
        assertEquals(museum.id, host.reportedId);
        assertEquals(left, host.reportedTotal, 0.001);
    }

    @Test
    public void emptyAmountIsRefused() {
        // Id 5 has no seeded expenses, so any row found afterwards could only come from this add.
        Itinerary.Activity2 walk = activity(5, "Walk");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DayActivityExpensesManagerDialog dialog = DayActivityExpensesManagerDialog.newInstance(walk);
        dialog.show(host.getSupportFragmentManager(), "DayActivityExpensesManagerDialog");
        ShadowLooper.idleMainLooper();

        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.etDescription)).setText("Coffee");
        // Only the description is filled; the click must set an error on the amount field and
        // store nothing.
        view.findViewById(R.id.btnAddExpense).performClick();

        assertNotNull(((EditText) view.findViewById(R.id.etAmount)).getError());
        assertEquals(0, AppDatabase.ExpenseDao.findByDay(walk.id).size());
    }

    /**
     * A lone decimal point is not empty, so a check for emptiness alone would let it through, yet
     * Double.parseDouble does not accept it as a number; the dialog must still refuse it with an
     * error.
     */
    @Test
    public void anAmountThatIsOnlyADecimalPointIsRefused() {
        Itinerary.Activity2 walk = activity(6, "Walk");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DayActivityExpensesManagerDialog dialog = DayActivityExpensesManagerDialog.newInstance(walk);
        dialog.show(host.getSupportFragmentManager(), "DayActivityExpensesManagerDialog");
        ShadowLooper.idleMainLooper();

        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.etAmount)).setText(".");
        ((EditText) view.findViewById(R.id.etDescription)).setText("Coffee");
        view.findViewById(R.id.btnAddExpense).performClick();

        assertNotNull(((EditText) view.findViewById(R.id.etAmount)).getError());
        assertEquals(0, AppDatabase.ExpenseDao.findByDay(walk.id).size());
    }
}
