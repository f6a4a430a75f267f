/*
 * Robolectric tests that drive a trip screen's navigation drawer the way a user would, then check
 * what each tool leaves behind: a started screen, a dialog or fragment, a saved trip row, a
 * preference or an alarm. Each test builds a trip through TripsFixture and opens a trip activity
 * with its id under "tripPlanId". It then reaches the private drawer by reflection and selects
 * items by their identifiers. Any dialog that appears is answered through MaterialDialog buttons
 * or through the private binding of a dialog fragment. Every tap or dialog read idles the main
 * looper first, so work the screen posts has already run.
 */
package com.dramevio.travelace.activities;

import static com.dramevio.travelace.activities.TripsFixture.DAY;
import static com.dramevio.travelace.activities.TripsFixture.insertDay;
import static com.dramevio.travelace.activities.TripsFixture.insertStay;
import static com.dramevio.travelace.activities.TripsFixture.insertTrip;
import static com.dramevio.travelace.activities.TripsFixture.startOfToday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase;
import app.database.TravelDbHelper;
import app.dialog.BreakfastAlarmDialog;
import app.dialog.ShiftActivitiesDialog;
import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import app.travel.PrefsUtils;
import app.travel.TripActivity;
import app.ui.binding.FilterOptionsBinding;
import app.ui.binding.ShiftActivitiesBinding;
import app.util.TripActions;

import com.dramevio.travelace.FreshInstall;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dramevio.travelace.activities.placesearch.PlaceSearchActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The tools in a trip view's drawer, each tapped as the user taps it. */
@RunWith(RobolectricTestRunner.class)
public class TripDrawerToolsTest {

    /**
     * Application context, used to resolve the trip's default-view intent and to look up the alarm
     * service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        // Runs before every test, so each one starts from what FreshInstall.reset sets up rather
        // than from an earlier test's trips or preferences.
        FreshInstall.reset();
    }

    @After
    public void signOut() {
        // currentUser is static and one test sets it, so clearing it after each test keeps that
        // signed-in user out of later tests.
        FirestoreManager.currentUser = null;
    }

    /**
     * Two-day trip starting three days after today's start: day 1 holds Louvre then Orsay, day 2
     * holds Eiffel Tower, and one stay spans both days. If today starts at T, the trip runs from
     * T+3·DAY to T+4·DAY.
     */
    private long parisTrip() {
        long start = startOfToday() + 3 * DAY;
        long id = insertTrip("Paris", start, start + DAY);
        insertDay(id, 1, start, "Louvre", "Orsay");
        insertDay(id, 2, start + DAY, "Eiffel Tower");
        insertStay(id, "Hotel du Nord", start, start + DAY);
        return id;
    }

    /**
     * setup() takes the activity through create, start and resume. The two seconds of idling then
     * let delayed main-thread work, such as loading the trip, finish before the test inspects the
     * screen.
     */
    private static <T extends TripActivity> T open(Class<T> view, long tripId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), view).putExtra("tripPlanId", tripId);
        T activity = Robolectric.buildActivity(view, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    /**
     * The field is looked up on TripActivity itself, so it resolves for every trip view subclass
     * passed in here.
     */
    private static Drawer drawer(TripActivity activity) throws Exception {
        Field f = TripActivity.class.getDeclaredField("drawerAdapter");
        f.setAccessible(true);
        return (Drawer) f.get(activity);
    }

    private static void tap(TripActivity activity, long item) throws Exception {
        // With fire set to true, the drawer runs its item click handling as a real tap would; the
        // idle lets any work that handling posts run.
        drawer(activity).setSelection(item, true);
        ShadowLooper.idleMainLooper();
    }

    private static MaterialDialog dialog() {
        // Idling first makes sure a dialog shown from posted work exists before it is read; the
        // cast assumes the latest dialog is a MaterialDialog.
        ShadowLooper.idleMainLooper();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * getDeclaredField sees only the fields of the dialog's own runtime class, so "binding" must
     * be declared there and not inherited; a binding of another type fails the cast.
     */
    private static <B> B binding(Object dialog, Class<B> type) throws Exception {
        Field f = dialog.getClass().getDeclaredField("binding");
        f.setAccessible(true);
        return type.cast(f.get(dialog));
    }

    @Test
    public void viewModeItemsSwitchTheViewAndALongPressMakesOneTheTripsDefault() throws Exception {
        long id = parisTrip();
        LoadTripDayViewActivity activity = open(LoadTripDayViewActivity.class, id);

        Drawer drawer = drawer(activity);
        // Long-pressing item 16 stores the map view as this trip's default, which tripIntent then
        // resolves to.
        drawer.getOnDrawerItemLongClickListener().onItemLongClick(null, 0, drawer.getDrawerItem(16L));
        assertEquals(LoadTripMapViewActivity.class.getName(),
                TripActions.tripIntent(context, id).getComponent().getClassName());

        // Item 23 starts the timeline view for the same trip and finishes the current screen.
        tap(activity, 23);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadTripTimelineViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("tripPlanId", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDefaultViewTurnsItsDaysSideways() throws Exception {
        long id = parisTrip();
        // Item 15 on the default view asks for confirmation; accepting stores orientation option
        // "1".
        tap(open(LoadTripDefaultViewActivity.class, id), 15);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("1", PrefsUtils.TripViewingOptions.getOrientationViewingOptions());

        // The screen comes back with the days side by side.
        LoadTripDefaultViewActivity again = open(LoadTripDefaultViewActivity.class, id);
        android.view.View decor = again.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Twenty rounds of 100 ms idling, each followed by a draw, give up to two seconds for the
        // reopened list to lay out its children.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            decor.draw(frame);
        }
        RecyclerView days = decor.findViewById(com.dramevio.travelace.R.id.trip_view_list);
        assertTrue(days.getChildCount() > 0);
        // The first laid-out day carries the tag 1, which is what the side-by-side layout is
        // checked by here.
        assertEquals(Integer.valueOf(1), days.getChildAt(0).getTag());
    }

    @Test
    public void mainTransportChangesTheTripsTravelMode() throws Exception {
        long id = parisTrip();
        LoadTripDefaultViewActivity activity = open(LoadTripDefaultViewActivity.class, id);

        tap(activity, 18);
        // Accepting the first dialog opens a second one that lists travel modes.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The list of travel modes: Walking, Bicycling, Driving, ...
        MaterialDialog modes = dialog();
        RecyclerView list = modes.getRecyclerView();
        // The list is measured and laid out by hand so view holders exist; position 2 is the third
        // mode, Driving.
        list.measure(0, 0);
        list.layout(0, 0, 320, 1000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Keep the activities that now end after the day.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();

        // Both the stored row and the open screen's in-memory trip must show the new mode.
        assertEquals(TravelDbHelper.TripPlan.TravelMode.DRIVING, AppDatabase.TripPlanDao.findTrip(id).travelMode);
        assertEquals(ItineraryBuilder.Trip.TravelMode.DRIVING, activity.tripData.getTrip().travelMode);
    }

    @Test
    public void breakfastAlarmIsSavedAndScheduled() throws Exception {
        // Makes the shadow report that exact alarms are allowed, so scheduling is not refused.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long id = parisTrip();
        // As the wizard saves a trip planned without a day-trip window: no breakfast time yet.
        android.content.ContentValues unset = new android.content.ContentValues();
        // Hour and minute are both set to -1 for this trip's row only.
        unset.put("breakfastStartHour", -1);
        unset.put("breakfastStartMinute", -1);
        TripsFixture.db().update("tbl_trip_plans", unset, "id = ?", new String[]{String.valueOf(id)});
        LoadTripTimelineViewActivity activity = open(LoadTripTimelineViewActivity.class, id);

        // Item 12 shows BreakfastAlarmDialog as a fragment tagged "Breakfast Editor".
        tap(activity, 12);
        BreakfastAlarmDialog editor = (BreakfastAlarmDialog)
                activity.getSupportFragmentManager().findFragmentByTag("Breakfast Editor");
        FilterOptionsBinding form = binding(editor, FilterOptionsBinding.class);
        // The user turns breakfast on and picks 8:00.
        form.enableSoundCheckBox.setChecked(true);
        // resetButton opens a TimePickerDialog; setting 8:00 and pressing its positive button
        // picks the breakfast time.
        form.resetButton.performClick();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 0);
        picker.getButton(android.app.TimePickerDialog.BUTTON_POSITIVE).performClick();
        form.enableVibrationCheckBox.setChecked(true);
        // Slider value 20 becomes the stored breakfastAlarmMinutesBefore.
        form.valueSlider.setValue(20);
        form.saveButton.performClick();
        ShadowLooper.idleMainLooper();

        TravelDbHelper.TripPlan saved = AppDatabase.TripPlanDao.findTrip(id);
        assertEquals(20, saved.breakfastAlarmMinutesBefore);
        assertEquals(8, saved.breakfastStartHour);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getNextAlarmClock is non-null only once an alarm clock has been set, so this shows that
        // saving scheduled one.
        assertNotNull(alarms.getNextAlarmClock());
    }

    @Test
    public void shiftingMovesEveryActivityOneDayForward() throws Exception {
        long id = parisTrip();
        LoadTripMapViewActivity activity = open(LoadTripMapViewActivity.class, id);

        // Item 27 shows the shift dialog fragment; choosing forward and pressing shift leads to a
        // confirmation dialog.
        tap(activity, 27);
        ShiftActivitiesDialog shift = (ShiftActivitiesDialog)
                activity.getSupportFragmentManager().findFragmentByTag("Shift Activities Dialog");
        ShiftActivitiesBinding form = binding(shift, ShiftActivitiesBinding.class);
        form.forwardOption.setChecked(true);
        form.shiftButton.performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        Itinerary plan = new ItineraryBuilder(id).getPlan();
        // Day 1 is left empty and day 2 now starts with Louvre then Orsay; where Eiffel Tower ends
        // up is not checked.
        assertEquals(0, plan.getDayPlan(1).getActivityCount());
        assertEquals("Louvre", plan.getDayPlan(2).getActivity(0).name);
        assertEquals("Orsay", plan.getDayPlan(2).getActivity(1).name);
        // The view opens afresh on the shifted trip.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadTripMapViewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aShiftConfirmedAfterTheScreenIsRecreatedIsStored() throws Exception {
        // The same two days as parisTrip, but with no stay inserted.
        long start = startOfToday() + 3 * DAY;
        long id = insertTrip("Paris", start, start + DAY);
        insertDay(id, 1, start, "Louvre", "Orsay");
        insertDay(id, 2, start + DAY, "Eiffel Tower");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadTripMapViewActivity.class).putExtra("tripPlanId", id);
        org.robolectric.android.controller.ActivityController<LoadTripMapViewActivity> screen =
                Robolectric.buildActivity(LoadTripMapViewActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(screen.get(), 27);

        // The screen turns while the dialog is open; the system brings the dialog back.
        screen.recreate();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShiftActivitiesDialog shift = (ShiftActivitiesDialog)
                screen.get().getSupportFragmentManager().findFragmentByTag("Shift Activities Dialog");
        ShiftActivitiesBinding form = binding(shift, ShiftActivitiesBinding.class);
        form.forwardOption.setChecked(true);
        form.shiftButton.performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Itinerary plan = new ItineraryBuilder(id).getPlan();
        assertEquals("Louvre", plan.getDayPlan(2).getActivity(0).name);
        // Once confirmed, the restored dialog is either being removed or no longer attached.
        assertTrue(shift.isRemoving() || !shift.isAdded());
    }

    @Test
    public void changedStaysShowInTheTripStaysItem() throws Exception {
        long id = parisTrip();
        LoadTripDayViewActivity activity = open(LoadTripDayViewActivity.class, id);
        // The day's cards, the summary card first, are laid out once its route, worked out off the
        // main thread, is in; the stays result replaces that card.
        PlacesFixture.await(() -> ((android.view.ViewGroup) activity.findViewById(
                com.dramevio.travelace.R.id.dayContainer)).getChildCount() > 0);

        tap(activity, 21);
        Intent stays = shadowOf(activity).getNextStartedActivity();
        // The stays screen saves a second stay and reports the change.
        long start = AppDatabase.TripPlanDao.findTrip(id).startDate;
        // A second stay from mid first day to the trip's end, next to Hotel du Nord, gives two
        // stay locations.
        insertStay(id, "Hotel Lutetia", start + DAY / 2, start + DAY);
        // Delivers RESULT_OK with changesMade set, standing in for what the stays screen returns.
        shadowOf(activity).receiveResult(stays, android.app.Activity.RESULT_OK,
                new Intent().putExtra("changesMade", true));
        ShadowLooper.idleMainLooper();

        assertEquals("Staying at 2 different locations", ((PrimaryDrawerItem) drawer(activity)
                .getDrawerItem(21L)).getDescription().getText().toString());
    }

    @Test
    public void toolItemsOpenTheirScreensForTheTrip() throws Exception {
        // Signs in a user whose country is France and sets the shared-trips privacy flag before
        // tapping the tools.
        FirestoreManager.currentUser = new UserProfile("Ann", "ann", "ann@example.org", "France", null);
        PrefsUtils.saveBoolean("shared_trips_privacy_statement_shown_once", true);
        long id = parisTrip();
        LoadTripDayViewActivity activity = open(LoadTripDayViewActivity.class, id);

        // Items and screens are paired by index; each tap must start the matching screen with this
        // trip's id, and a failed id check names the screen.
        long[] items = {1, 3, 4, 5, 6, 7, 8, 9, 10, 24, 25, 26, 21, 19};
        Class<?>[] screens = {FlightDetailsActivity.class, CheckListActivity.class, TripJournalActivity.class,
                ExpenditureActivity.class, FlightExpensesActivity.class, LodgingExpensesActivity.class,
                TransportExpensesActivity.class, DayActivitiesExpensesActivity.class, OtherExpensesActivity.class,
                GroceryExpensesActivity.class, FoodDiningExpensesActivity.class, ShoppingExpensesActivity.class,
                StayLocationsActivity.class, ShareTripActivity.class};
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            tap(activity, items[i]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(screens[i].getSimpleName(), id, next.getLongExtra("tripPlanId", -1));
            opened.add(screens[i].getSimpleName());
        }

        tap(activity, 11);   // search this area, around the trip's place
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen must receive a "location" extra.
        assertNotNull(search.getParcelableExtra("location"));

        tap(activity, 20);   // tours in the trip's city
        Intent tours = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), tours.getComponent().getClassName());
        // The expected ending matches the profile's country and the trip's name, lower-cased and
        // joined by an encoded space.
        assertTrue(tours.getStringExtra("url"), tours.getStringExtra("url").endsWith("france%20paris"));

        tap(activity, 22);   // explore the destination
        assertEquals(TravelDestinationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
