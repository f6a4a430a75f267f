/*
 * Drives the travel notebook and wish-list screens under Robolectric. Before each test, setUp
 * resets the local database and signs in by email. It idles the main looper until the sign-in
 * callback has reported success. After each test, signOut ends that session so the next test
 * starts signed out. Each test builds its activity only after this. Some tests insert rows through
 * TripsFixture and the DAOs first. The tests idle the main looper so posted work reaches the
 * views, then read the shown text by view id.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.database.AppDatabase;
import app.database.TravelDbHelper.Expenditure.ExpenseType;
import app.imagery.CurrencyUtils;
import app.util.FirebaseAuthHelper;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The travel notebook, opened from the main screen's profile entry by a signed-in user (a plain
 * Intent): trip count and lifetime spend by type from the local database; its wish-list row opens
 * the wish list for a result; the username and country are changed from the header.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTravelNotebookActivityTest {

    /**
     * The order matters here: the database is reset before signing in, so each test starts from
     * only the rows it inserts itself.
     */
    @Before
    public void setUp() {
        AppDatabase.reset();
        // The callback stores the sign-in outcome. The reference stays null until the callback
        // runs, so if idling did not deliver it the assert below fails on null rather than false.
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        FirebaseAuthHelper.EmailSignIn.signInWithEmail("notebook@example.org", "secret", signedIn::set);
        // The sign-in result is posted to the main looper; idling runs it before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, signedIn.get());
    }

    @After
    public void signOut() {
        // Ends the session opened in setUp. Idling afterwards lets any work posted by the sign-out
        // finish before the next test's setUp signs in again.
        FirestoreManager.signOut(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MyTravelNotebookActivity activity, int id) {
        // Reads a view's current text by id; the cast fails with ClassCastException if the id is
        // not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTripsAndLifetimeSpendAndOpensTheWishList() {
        long start = TripsFixture.startOfToday();
        // One trip that starts and ends today: it is counted among all trips but, per the second
        // assertion, not among active ones.
        long trip = TripsFixture.insertTrip("Rome", start, start);
        TripsFixture.insertDay(trip, 1, start, "Colosseum");
        // Lifetime spend is built from three amounts: 250 for flights and 400 for lodging as trip
        // costs, plus 35 as a day-activity expense.
        AppDatabase.CostDao.insert(trip, ExpenseType.FLIGHTS, 250, "Flights");
        AppDatabase.CostDao.insert(trip, ExpenseType.LODGING, 400, "Hotel");
        // The day-activity expense is keyed by the day row's id, not the trip id, so the id of the
        // day inserted above is looked up first. The try-with-resources closes the cursor.
        try (android.database.Cursor c = TripsFixture.db().rawQuery(
                "SELECT id FROM tbl_dayactivities WHERE tripPlanId = ?", new String[] {String.valueOf(trip)})) {
            c.moveToFirst();
            AppDatabase.ExpenseDao.insert(c.getLong(0), 35, "Colosseum ticket");
        }

        // A plain intent with no extras, the way the notebook is opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTravelNotebookActivity.class);
        MyTravelNotebookActivity activity =
                Robolectric.buildActivity(MyTravelNotebookActivity.class, intent).setup().get();
        // Idles so work posted to the main looper fills the views before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1 trips", text(activity, R.id.valueText6));
        assertEquals("0 trips", text(activity, R.id.subtitleText_0aaf)); // active trips: a one-day trip of today is not under way
        // the count holds every stored trip (this one is today's, not past), and its label says so
        assertEquals("All trips", ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.section2_063f))
                .getChildAt(0)).getText().toString());
        // valueText1 shows the flights amount alone, 250. Expected amounts go through
        // CurrencyUtils.formatCurrency so the assertions match whatever currency format it
        // produces.
        assertEquals(CurrencyUtils.formatCurrency(250), text(activity, R.id.valueText1));
        // The trip's day-activity spend (not its number of days) is added to the lifetime total.
        assertEquals(CurrencyUtils.formatCurrency(35), text(activity, R.id.countText));
        // The lifetime total is 685 = 250 flights + 400 lodging + 35 day-activity expense.
        assertEquals(CurrencyUtils.formatCurrency(685), text(activity, R.id.titleText_0aa8));
        assertEquals("0 places", text(activity, R.id.valueText5));

        // Tapping the wish-list section starts the wish list for a result with request code 1000.
        // getNextStartedActivityForResult records that launch without running it.
        activity.findViewById(R.id.section4_0682).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyTravelWishListActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1000, next.requestCode);
    }

    @Test
    public void usernameAndCountryAreChangedFromTheHeader() {
        MyTravelNotebookActivity activity = Robolectric.buildActivity(MyTravelNotebookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTravelNotebookActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the subtitle opens an input dialog. The latest dialog is taken to be it, so no
        // other dialog may open in between.
        activity.findViewById(R.id.tv_sub_title).performClick();
        com.afollestad.materialdialogs.MaterialDialog input =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("kyoto_walker");
        // Confirming with the positive button saves. Idling lets the new name reach both the
        // current user and the subtitle.
        input.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kyoto_walker", FirestoreManager.currentUser.username);
        assertEquals("kyoto_walker", text(activity, R.id.tv_sub_title));

        // The small round icon opens the country picker as a dialog fragment tagged "Select
        // Country Dialog"; idling adds it so the tag lookup finds it.
        activity.findViewById(R.id.civ_small_rounded_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment countries = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("Select Country Dialog");
        androidx.recyclerview.widget.RecyclerView list =
                com.dramevio.travelace.activities.PlacesFixture.find(countries.requireView(),
                        androidx.recyclerview.widget.RecyclerView.class).get(0);
        // The list is measured and laid out by hand so its first row exists as a child view that
        // can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked country must be stored under "user_country" and match the current user's
        // country. Which country the first row holds is not assumed.
        String country = app.travel.PrefsUtils.getString("user_country", null);
        org.junit.Assert.assertNotNull(country);
        assertEquals(country, FirestoreManager.currentUser.country);
    }

    @Test
    public void wishListOfAnotherTravellerShowsItsPlaceholderWhenEmpty() {
        // Another traveller's wish list is opened by their ref id and name; the name becomes the
        // toolbar subtitle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTravelWishListActivity.class)
                .putExtra("userRefId", "someone@example.org").putExtra("username", "someone");
        MyTravelWishListActivity activity =
                Robolectric.buildActivity(MyTravelWishListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar_0957);
        assertEquals("someone", String.valueOf(toolbar.getSubtitle()));
        // With no entries, the placeholder row shows and the list is gone.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.row).getVisibility());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.recyclerView_087a).getVisibility());
    }
}
