/*
 * Exercises the trips screen under Robolectric. Trips are inserted straight into the database with
 * times counted from the start of today. The screen is then built and its main looper advanced two
 * seconds, and its tabs, pager and lists are found by walking the view tree. Rename and date
 * changes go through the activity's onTripPlanOpen and onTripPlanDelete callbacks. The dates
 * editor's private listener is read by reflection so saved dates can be handed over directly.
 * Other tests save and restore or recreate the screen, and create or delete future trips, checking
 * the list, empty state and tab badge follow.
 */
package com.dramevio.travelace.activities;

import static com.dramevio.travelace.activities.TripsFixture.DAY;
import static com.dramevio.travelace.activities.TripsFixture.insertDay;
import static com.dramevio.travelace.activities.TripsFixture.insertTrip;
import static com.dramevio.travelace.activities.TripsFixture.startOfToday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dramevio.travelace.dialogs.EditTripDatesDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import trip.planner.ui.PastTripsFragment;

/** The trip list (past, active, future tabs), opening a trip from a notice, rename and new dates. */
@RunWith(RobolectricTestRunner.class)
public class MyTripsActivityTest {

    /**
     * The Robolectric application, used as the context for every intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search returning the first view of the given type, the root itself included. It
     * returns null when none is found, so callers that use the result directly fail with a
     * NullPointerException.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private MyTripsActivity start(Intent intent) {
        // Builds and fully sets up the activity, then advances the main looper by two seconds so
        // posted and delayed work has run before the test looks at the screen.
        MyTripsActivity activity = Robolectric.buildActivity(MyTripsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void tabsListPastActiveAndFutureTripsWithTheirCounts() {
        long today = startOfToday();
        // Rome ended fifteen days ago, Paris spans today, and Lisbon and Oslo start 10 and 30 days
        // ahead. So the badges in tab order past, active, future read 1, 1 and 2.
        insertTrip("Rome", today - 20 * DAY, today - 15 * DAY);
        insertTrip("Paris", today - DAY, today + 2 * DAY);
        insertTrip("Lisbon", today + 10 * DAY, today + 12 * DAY);
        insertTrip("Oslo", today + 30 * DAY, today + 33 * DAY);

        MyTripsActivity activity = start(new Intent(context, MyTripsActivity.class));

        TabLayout tabs = find(activity.getWindow().getDecorView(), TabLayout.class);
        assertEquals(1, tabs.getTabAt(0).getBadge().getNumber());
        assertEquals(1, tabs.getTabAt(1).getBadge().getNumber());
        assertEquals(2, tabs.getTabAt(2).getBadge().getNumber());
        // With an active trip, its tab opens first.
        assertEquals(1, find(activity.getWindow().getDecorView(), ViewPager2.class).getCurrentItem());

        // Each past-trips fragment must list exactly one item, the Rome trip; the active and
        // future trips stay out of it.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PastTripsFragment) {
                RecyclerView list = find(f.requireView(), RecyclerView.class);
                assertEquals("the past tab lists the past trip only", 1, list.getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void aTripPlanIdOpensTheTabOfThatTrip() {
        long today = startOfToday();
        long future = insertTrip("Lisbon", today + 10 * DAY, today + 12 * DAY);
        long active = insertTrip("Paris", today - DAY, today + 2 * DAY);

        // Both trips exist for both launches; only the extras differ. tripPlanId alone opens the
        // future trip's tab, index 2, and with isActiveTrip set the pager opens on the active tab,
        // index 1.
        MyTripsActivity toFuture = start(new Intent(context, MyTripsActivity.class).putExtra("tripPlanId", future));
        assertEquals(2, find(toFuture.getWindow().getDecorView(), ViewPager2.class).getCurrentItem());

        MyTripsActivity toActive = start(new Intent(context, MyTripsActivity.class)
                .putExtra("tripPlanId", active).putExtra("isActiveTrip", true));
        assertEquals(1, find(toActive.getWindow().getDecorView(), ViewPager2.class).getCurrentItem());
    }

    @Test
    public void renameSavesTheNewTitle() {
        long today = startOfToday();
        long id = insertTrip("Lisbon", today + 10 * DAY, today + 12 * DAY);
        MyTripsActivity activity = start(new Intent(context, MyTripsActivity.class));

        // The options sheet's first button.
        activity.onTripPlanOpen(id);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Lisbon in spring");
        // The positive button confirms; idling runs the save before the title is read back from
        // the database.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Lisbon in spring", AppDatabase.TripPlanDao.getTitle(id));
    }

    @Test
    public void aShorterTripWarnsBeforeDroppingDaysThenSavesTheDates() throws Exception {
        long today = startOfToday();
        long start = today + 10 * DAY;
        // A five-day trip, from start to start + 4 days, with one day row per date numbered 1 to
        // 5.
        long id = insertTrip("Lisbon", start, start + 4 * DAY);
        for (int d = 0; d < 5; d++) insertDay(id, d + 1, start + d * DAY, "Museum " + d);
        MyTripsActivity activity = start(new Intent(context, MyTripsActivity.class));

        // The options sheet's second button opens the dates editor; its save hands over the new
        // dates: two days instead of five.
        activity.onTripPlanDelete(id);
        // The dates editor is shown as a fragment; idling commits the transaction so it can be
        // found by its tag.
        ShadowLooper.idleMainLooper();
        EditTripDatesDialog editor = (EditTripDatesDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("Edit Trip Dates Dialog");
        // The editor's private "listener" field is read by reflection so the test can call
        // onDatesSaved with chosen dates instead of driving the date pickers. Renaming that field
        // breaks this test.
        Field listener = EditTripDatesDialog.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // Breakfast and departure times are handed back as stored, so only the dates change.
        TravelDbHelper.TripPlan trip = AppDatabase.TripPlanDao.findTrip(id);
        ((EditTripDatesDialog.OnDatesSavedListener) listener.get(editor))
                .onDatesSaved(start, start + DAY, trip.breakfastTimes, trip.departureTimes);

        // The new dates run from start to start + DAY. That keeps days 1 and 2 and drops 3 to 5,
        // so a warning with text must show first while the stored end date stays unchanged.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotNull(find(warning.getWindow().getDecorView(), TextView.class));
        assertTrue(warning.isShowing());
        assertEquals("nothing changes before the warning is confirmed",
                start + 4 * DAY, AppDatabase.TripPlanDao.findTrip(id).endDate);

        ((MaterialDialog) warning).getActionButton(DialogAction.POSITIVE).performClick();
        // After confirming, the end becomes start + DAY and two day rows remain.
        ShadowLooper.idleMainLooper();
        assertEquals(start + DAY, AppDatabase.TripPlanDao.findTrip(id).endDate);
        assertEquals("the days after the new end are removed", 2, AppDatabase.DayDao.findByTrip(id).size());
    }

    @Test
    public void unchangedDatesAreNotSaved() throws Exception {
        long start = startOfToday() + 10 * DAY;
        long id = insertTrip("Lisbon", start, start + 2 * DAY);
        MyTripsActivity activity = start(new Intent(context, MyTripsActivity.class));

        activity.onTripPlanDelete(id);
        ShadowLooper.idleMainLooper();
        EditTripDatesDialog editor = (EditTripDatesDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("Edit Trip Dates Dialog");
        Field listener = EditTripDatesDialog.class.getDeclaredField("listener");
        listener.setAccessible(true);
        TravelDbHelper.TripPlan trip = AppDatabase.TripPlanDao.findTrip(id);
        // The latest dialog before the save is remembered, so a dialog the save might open can be
        // told apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditTripDatesDialog.OnDatesSavedListener) listener.get(editor))
                .onDatesSaved(trip.startDate, trip.endDate, trip.breakfastTimes, trip.departureTimes);

        // Fails only when a new latest dialog appeared and is showing. Passing the stored dates
        // must open none and leave endDate at start + 2 days.
        assertFalse("no warning", ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(start + 2 * DAY, AppDatabase.TripPlanDao.findTrip(id).endDate);
    }

    @Test
    public void theDatesEditorRestoredAfterTheAppWasStoppedClosesOnSave() {
        long start = startOfToday() + 10 * DAY;
        long id = insertTrip("Lisbon", start, start + 2 * DAY);
        // The controller is kept so the activity's state can be saved while the editor is open.
        org.robolectric.android.controller.ActivityController<MyTripsActivity> first =
                Robolectric.buildActivity(MyTripsActivity.class, new Intent(context, MyTripsActivity.class)).setup();
        first.get().onTripPlanDelete(id);
        ShadowLooper.idleMainLooper();
        android.os.Bundle state = new android.os.Bundle();
        // saveInstanceState writes the fragment manager's state, including the open editor, into
        // the bundle. setup(state) on a new activity restores it the way a fresh process would.
        first.saveInstanceState(state);
        // The process is gone; the system rebuilds the screen and its open editor from the state.
        MyTripsActivity again = Robolectric.buildActivity(MyTripsActivity.class,
                new Intent(context, MyTripsActivity.class)).setup(state).get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        androidx.fragment.app.Fragment editor = again.getSupportFragmentManager().findFragmentByTag("Edit Trip Dates Dialog");
        // Clicking the restored editor's save button must dismiss it. isAdded turns false once the
        // fragment is removed from the fragment manager.
        editor.requireView().findViewById(com.dramevio.travelace.R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("the editor closed", editor.isAdded());
    }

    @Test
    public void afterTheScreenIsRecreatedTheAddButtonStillOpensTheNewTripSheet() {
        insertTrip("Lisbon", startOfToday() + 10 * DAY, startOfToday() + 12 * DAY);
        org.robolectric.android.controller.ActivityController<MyTripsActivity> screen =
                Robolectric.buildActivity(MyTripsActivity.class, new Intent(context, MyTripsActivity.class)).setup();
        // A turn of the device: the pager shows the pages it restored, not new ones.
        screen.recreate();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MyTripsActivity activity = screen.get();

        // The add button is taken from the rebuilt activity. The sheet is then looked for in the
        // future-trips fragment's child fragment manager under its tag.
        activity.getAddButton().performClick();
        ShadowLooper.idleMainLooper();

        androidx.fragment.app.Fragment sheet = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof trip.planner.ui.FutureTripsFragment) {
                sheet = f.getChildFragmentManager().findFragmentByTag("New Trip Bottom Sheet");
            }
        }
        assertNotNull("the future tab offers a new trip", sheet);
    }

    @Test
    public void aTripCreatedFromTheEmptyFutureTabIsListedAndSoIsOneCreatedAfterItWasDeleted() {
        // No trips are inserted, so the future tab starts on its empty-state text.
        MyTripsActivity activity = start(new Intent(context, MyTripsActivity.class));
        // Switches to the future tab, index 2, without animation, then advances the clock so its
        // page is created.
        find(activity.getWindow().getDecorView(), ViewPager2.class).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        trip.planner.ui.FutureTripsFragment future = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof trip.planner.ui.FutureTripsFragment) future = (trip.planner.ui.FutureTripsFragment) f;
        }
        // The list and empty view are held across both creations and the deletion. The checks
        // therefore need these same view instances to update.
        RecyclerView list = find(future.requireView(), RecyclerView.class);
        View empty = future.requireView().findViewById(com.dramevio.travelace.R.id.emptyStateText1);
        assertTrue(empty.isShown());

        // Each creation must leave exactly one row: Lisbon first, then Oslo after Lisbon is
        // deleted.
        createBlankTrip(activity, future, "Lisbon");
        assertFalse("the empty card gives way to the new trip", empty.isShown());
        assertTrue(list.isShown());
        assertEquals(1, list.getAdapter().getItemCount());

        // The trip's delete button, confirmed.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.dramevio.travelace.R.id.backButton_0131).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(empty.isShown());

        createBlankTrip(activity, future, "Oslo");
        assertFalse(empty.isShown());
        assertTrue("the trip created next is listed", list.isShown());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingAFutureTripLowersItsTabsBadge() {
        insertTrip("Lisbon", startOfToday() + 10 * DAY, startOfToday() + 12 * DAY);
        insertTrip("Oslo", startOfToday() + 30 * DAY, startOfToday() + 33 * DAY);
        MyTripsActivity activity = start(new Intent(context, MyTripsActivity.class));
        find(activity.getWindow().getDecorView(), ViewPager2.class).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof trip.planner.ui.FutureTripsFragment) list = find(f.requireView(), RecyclerView.class);
        }
        // The first row's control with id backButton_0131 is tapped, then the confirm dialog's
        // positive button.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.dramevio.travelace.R.id.backButton_0131).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Two future trips gave a badge of 2; after deleting one it must read 1.
        assertEquals(1, find(activity.getWindow().getDecorView(), TabLayout.class).getTabAt(2).getBadge().getNumber());
    }

    /** The add button's sheet, "blank trip", and the new-trip screen's answer with the trip it saved. */
    private static void createBlankTrip(MyTripsActivity activity, androidx.fragment.app.Fragment future, String city) {
        // Opens the new-trip sheet from the add button; three seconds of clock let it appear.
        activity.getAddButton().performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // firstCard is the blank-trip choice. Tapping it starts the new-trip screen for a result,
        // which Robolectric records rather than launches.
        future.getChildFragmentManager().findFragmentByTag("New Trip Bottom Sheet").requireView()
                .findViewById(com.dramevio.travelace.R.id.firstCard).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent newTrip = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The trip the new-trip screen would have saved is inserted directly, 10 to 12 days ahead,
        // so it belongs in the future tab.
        long id = insertTrip(city, startOfToday() + 10 * DAY, startOfToday() + 12 * DAY);
        // Delivers RESULT_OK with the trip id against the launch the sheet recorded, as if the
        // new-trip screen had finished.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(newTrip, android.app.Activity.RESULT_OK,
                new Intent().putExtra("tripPlanId", id));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
