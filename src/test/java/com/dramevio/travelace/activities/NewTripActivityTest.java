/*
 * Drives trip creation under Robolectric. start uses a throwaway FragmentActivity to call
 * NewTripActivity.launchWithPlace for Paris, then builds NewTripActivity from the intent it
 * recorded, so every test starts the way a destination screen does. Private fields of pages,
 * bindings and the activity are read by reflection through field, page and child. Date pickers and
 * map picks are answered by handing results straight to the activity. Generation runs on worker
 * threads, so tests poll with PlacesFixture.await until the plan has days, idle the main looper,
 * and collect uncaught worker exceptions through a temporary default handler.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.CheckBox;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.database.AppDatabase;
import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import app.ui.binding.FormDialogBinding;

import com.dramevio.travelace.FreshInstall;
import com.dramevio.travelace.fragments.PlanYourBlankTripFragment;
import com.dramevio.travelace.stubs.LocalServices;
import com.dramevio.travelace.fragments.PlanYourDayTripFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import trip.planner.ui.TripSummaryFragment;

import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import trip.planner.ui.TripWizardFragment;

/** Creating a trip: the kind the caller asks for picks the first page of the planner. */
@RunWith(RobolectricTestRunner.class)
public class NewTripActivityTest {

    /**
     * A box around Paris. Its centre serves as the map pick and a stay's position.
     */
    private static final LatLngBounds PARIS = new LatLngBounds(new LatLng(48.81, 2.22), new LatLng(48.90, 2.47));

    /** Starts NewTripActivity the way launchWithPlace does from a destination screen. */
    private static NewTripActivity start(String type) {
        // The caller only needs to be a running activity that can start another.
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewTripActivity.launchWithPlace(caller, type, "Paris", PARIS);
        // getNextStartedActivity records the launch without running it; the assertion checks that
        // launchWithPlace targeted NewTripActivity.
        Intent started = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(NewTripActivity.class.getName(), started.getComponent().getClassName());

        NewTripActivity activity = Robolectric.buildActivity(NewTripActivity.class, started).setup().get();
        // Two seconds of clock let the first planning page be added.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    private static Fragment firstPage(String type) {
        NewTripActivity activity = start(type);
        // Returns the first fragment of the three planning kinds; which one appears is decided by
        // the type passed in.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlanYourBlankTripFragment || f instanceof PlanYourDayTripFragment
                    || f instanceof TripWizardFragment) return f;
        }
        throw new AssertionError("no planning page was shown");
    }

    private static Object field(Object owner, String name) throws Exception {
        // Walks from the runtime class up the superclass chain, so fields declared in a base class
        // are found too. The first class declaring the name wins, and NoSuchFieldException is
        // thrown when none does.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) { }
        }
        throw new NoSuchFieldException(name);
    }

    private static <T> T page(NewTripActivity activity, Class<T> type) {
        // Returns the first attached fragment of the given class, or fails the test with its
        // simple name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aDayTripIsPlannedAndSavedUnderItsName() throws Exception {
        // Generation and saving are preceded by a fresh install state, the local services, and
        // exact alarms reported as allowed.
        FreshInstall.reset();
        LocalServices.start();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NewTripActivity activity = start("day_trip");
        PlanYourDayTripFragment form = page(activity, PlanYourDayTripFragment.class);

        // The day, three days from now.
        ((android.view.View) field(form, "etTripFrom")).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based while Joda months run 1 to 12, hence the minus
        // one. A March day, month 3, is passed as 2.
        LocalDate day = LocalDate.now().plusDays(3);
        date.updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The place of stay, picked on the map.
        ((android.view.View) field(form, "ll_addLocationOnMap")).performClick();
        // The map tap starts the location picker; its result returns the Paris centre under
        // "pickedLocation".
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("pickedLocation", PARIS.getCenter()));

        // What to see: left to the AI mode (quick selection).
        ((CheckBox) field(field(form, "poiLayoutHandler"), "cbWizardMode")).setChecked(true);
        // Generation reports its progress from worker threads onto the laid-out screen.
        java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        // An exception on a worker thread would not fail the test by itself. So exceptions are
        // collected here, the handler is cleared, and the list must be empty.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        ((android.view.View) field(form, "btnGenerateTrip")).performClick();
        // The activity's ItineraryBuilder is reached by reflection so its plan can be polled.
        ItineraryBuilder plan = (ItineraryBuilder) field(activity, "tripGenerator");
        // The plan is built on a worker thread: its day list may not exist yet.
        PlacesFixture.await(() -> plan.getPlan() != null && plan.getPlan().getDayPlans() != null
                && plan.getPlan().getDayPlanCount() != 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the plan page shows it
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertTrue(thrown.toString(), thrown.isEmpty());
        // A day trip has exactly one day plan.
        assertEquals(1, plan.getPlan().getDayPlanCount());

        // On to the summary page, where the trip is saved under its name.
        activity.getGenerateButton().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TripSummaryFragment summary = page(activity, TripSummaryFragment.class);
        // The summary's binding holds the name input and the action button that saves.
        FormDialogBinding save = (FormDialogBinding) field(summary, "binding");
        save.input.setText("Paris in a day");
        save.actionButton.performClick();

        // Saving finishes the activity with the new trip's id in the result extra "tripPlanId"; -1
        // is only the default when it is missing.
        assertTrue(activity.isFinishing());
        long id = shadowOf(activity).getResultIntent().getLongExtra("tripPlanId", -1);
        assertEquals("Paris in a day", AppDatabase.TripPlanDao.findTrip(id).title);
        // The plan is read back through a new ItineraryBuilder built from the saved id.
        Itinerary saved = new ItineraryBuilder(id).getPlan();
        assertEquals(1, saved.getDayPlanCount());
        assertTrue(saved.getDayPlan(1).getActivityCount() > 0);
        // Unrated, so its trip screen offers the rating prompt once it is over.
        assertEquals(-1, AppDatabase.TripPlanDao.findTrip(id).tripRating, 0);
        assertTrue(!saved.hasScore());
    }

    /** The first fragment of the type among the host's children. */
    private static <T> T child(Fragment host, Class<T> type) {
        // Searches only the host's own child fragments, not the activity's.
        for (Fragment f : host.getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** In the open period picker, taps the first and the last day (UTC midnights) and Save. */
    private static void pickPeriod(Fragment host, long first, long last) throws Exception {
        // Idles first so the picker opened by the preceding tap is added before it is looked up by
        // the tag "Trip Period".
        ShadowLooper.idleMainLooper();
        Object picker = host.getChildFragmentManager().findFragmentByTag("Trip Period");
        // The picker's date selector is reached by reflection. The first and then the last day are
        // selected, the way two taps on the calendar would, before the confirm button is pressed.
        com.google.android.material.datepicker.DateSelector<?> days =
                (com.google.android.material.datepicker.DateSelector<?>) field(picker, "dateSelector");
        days.select(first);
        days.select(last);
        ((android.view.View) field(picker, "confirmButton")).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Walks the wizard for three days in Paris by car and generates the trip on the laid-out screen. */
    private static NewTripActivity generateWizardTrip() throws Exception {
        NewTripActivity activity = start("step_by_step_wizard_trip");
        TripWizardFragment wizard = page(activity, TripWizardFragment.class);
        android.view.View next = ((app.ui.binding.TripWizardBinding) field(wizard, "binding")).nextButton;
        // The first day is three days ahead at UTC midnight, the form the Material picker uses;
        // the last is two days later, making a three-day period.
        long first = LocalDate.now().plusDays(3).toDateTimeAtStartOfDay(org.joda.time.DateTimeZone.UTC).getMillis();
        long last = first + 2 * TripsFixture.DAY;

        // 1. The trip's period.
        trip.planner.ui.TripDatesFragment dates = child(wizard, trip.planner.ui.TripDatesFragment.class);
        dates.getCheckInField().performClick();
        pickPeriod(dates, first, last);
        // Each step advances with the wizard's shared next button, then one second of clock lets
        // the next child page appear.
        next.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // 2. The place of stay, picked on the map, for the whole period.
        trip.planner.ui.StayLocationsFragment stays = child(wizard, trip.planner.ui.StayLocationsFragment.class);
        ((app.ui.binding.DetailPanelBinding2) field(stays, "sheetBinding")).actionsLayout.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("pickedLocation", PARIS.getCenter()));
        // The stay covers the whole trip period, first to last.
        pickPeriod(stays, first, last);
        next.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // 3. What to see: left to the AI mode. 4. Driving. 5. The options as they are.
        trip.planner.ui.PoiStepFragment pois = child(wizard, trip.planner.ui.PoiStepFragment.class);
        ((CheckBox) field(field(pois, "poisHandler"), "cbWizardMode")).setChecked(true);
        next.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        trip.planner.ui.TransportModeFragment modes = child(wizard, trip.planner.ui.TransportModeFragment.class);
        ((app.ui.binding.StepSelectorBinding) field(modes, "binding")).drivingCard.performClick();
        next.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss);   // the first-time hint

        // Generate, on the laid-out screen.
        java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        // This last next click starts generation, with the exception handler already in place.
        next.performClick();
        ItineraryBuilder plan = (ItineraryBuilder) field(activity, "tripGenerator");
        PlacesFixture.await(() -> plan.getPlan() != null && plan.getPlan().getDayPlans() != null
                && plan.getPlan().getDayPlanCount() != 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertTrue(thrown.toString(), thrown.isEmpty());
        return activity;
    }

    /** In each day, each activity starts once the one before it has ended and the leg to it (on a road route) is travelled. */
    private static void assertEachActivityStartsAfterTheOneBefore(Itinerary trip) {
        // Route durations are in seconds, hence 1000L, and entry i is the leg arriving at activity
        // i. For example, activity 0 ending at 10:00 with a 900-second leg means activity 1 must
        // start at 10:15 or later. Days without a route only need activities not to overlap.
        for (Itinerary.DayPlan day : trip.getDayPlans())
            for (int i = 1; i < day.getActivityCount(); i++)
                assertTrue(day.getActivity(i).getStartTime() >= day.getActivity(i - 1).getEndTime()
                        + (day.hasRoute() ? 1000L * day.getRoute().getDurations().get(i) : 0));
    }

    @Test
    public void aDayTripsFirstHotelIsNamedInTheStaySummary() throws Exception {
        // The date picker is accepted as it opens, keeping its preset day.
        NewTripActivity activity = start("day_trip");
        PlanYourDayTripFragment form = page(activity, PlanYourDayTripFragment.class);
        ((android.view.View) field(form, "etTripFrom")).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ((android.view.View) field(form, "ll_addAccommodation")).performClick();
        // The accommodation result carries a place built for the hotel, and the stay summary must
        // then start with its name.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("accommodationDetails",
                new app.imagery.PlacesHelper.PlaceSearch.PlaceResult.Builder("P_LUTETIA").setName("Hotel Lutetia").setLocation(PARIS.getCenter()).build()));
        ShadowLooper.idleMainLooper();
        String summary = ((android.widget.TextView) field(form, "tvStayingSummary")).getText().toString();
        assertTrue(summary, summary.startsWith("Staying at Hotel Lutetia"));
    }

    @Test
    public void aStayCanBeAddedBeforeTheWizardsMapIsReady() throws Exception {
        // Holds back this MapView's ready signal for a minute, so the map is not ready while the
        // stay is added. The finally resets it to 0 for the other tests.
        com.google.android.gms.maps.MapView.readyDelayMillis = 60_000;   // a slow device's map
        try {
            TripWizardFragment wizard = page(start("step_by_step_wizard_trip"), TripWizardFragment.class);
            trip.planner.ui.StayLocationsFragment stays = child(wizard, trip.planner.ui.StayLocationsFragment.class);
            ((app.ui.binding.DetailPanelBinding2) field(stays, "sheetBinding")).actionsLayout.performClick();
            Intent picker = shadowOf(stays.getActivity()).getNextStartedActivity();
            // Adding a stay must still open the location picker.
            assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
        } finally {
            com.google.android.gms.maps.MapView.readyDelayMillis = 0;
        }
    }

    @Test
    public void theLastTransportModeTappedIsTheOneTaken() throws Exception {
        TripWizardFragment wizard = page(start("step_by_step_wizard_trip"), TripWizardFragment.class);
        trip.planner.ui.TransportModeFragment modes = child(wizard, trip.planner.ui.TransportModeFragment.class);
        app.ui.binding.StepSelectorBinding cards = (app.ui.binding.StepSelectorBinding) field(modes, "binding");
        // Walking is tapped, then driving; only the later tap may stay selected.
        cards.walkingCard.performClick();
        cards.drivingCard.performClick();   // only driving shows its tick now
        assertTrue(modes.isModeSelected(trip.planner.ui.TransportModeFragment.TransportMode.DRIVING));
        assertTrue(!modes.isModeSelected(trip.planner.ui.TransportModeFragment.TransportMode.WALKING));
    }

    @Test
    public void aWizardTripIsGeneratedAndSaved() throws Exception {
        FreshInstall.reset();
        LocalServices.start();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NewTripActivity activity = generateWizardTrip();
        ItineraryBuilder plan = (ItineraryBuilder) field(activity, "tripGenerator");
        // Three day plans, one per day of the wizard's period from first to first + 2 days.
        assertEquals(3, plan.getPlan().getDayPlanCount());
        assertEachActivityStartsAfterTheOneBefore(plan.getPlan());

        // Saved under its name.
        activity.getGenerateButton().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FormDialogBinding save = (FormDialogBinding) field(page(activity, TripSummaryFragment.class), "binding");
        save.input.setText("Paris, step by step");
        save.actionButton.performClick();
        long id = shadowOf(activity).getResultIntent().getLongExtra("tripPlanId", -1);
        assertEquals("Paris, step by step", AppDatabase.TripPlanDao.findTrip(id).title);
        // The saved trip is read back from its id and must hold activities.
        assertTrue(new ItineraryBuilder(id).getPlan().countActivities() > 0);
    }

    @Test
    public void aPaidUsersWizardTripStartsEachActivityAfterTheTravelToIt() throws Exception {
        FreshInstall.reset();
        LocalServices.start();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        app.travel.PrefsUtils.Subscription.recordPurchase("SUBSCRIPTION_PLAN_MONTHLY");   // road routes are for paid users
        // Generation runs while the paid state is recorded.
        Itinerary trip = ((ItineraryBuilder) field(generateWizardTrip(), "tripGenerator")).getPlan();
        // The plan page asks each day's route, stay to stay through its activities, and shifts them by its legs.
        PlacesFixture.await(() -> trip.getDayPlans().stream().allMatch(Itinerary.DayPlan::hasRoute));
        app.travel.PrefsUtils.Subscription.recordCancellation(); // unpaid again, for the tests that follow
        // The routes exist by now, so each leg's duration is part of the required gap.
        assertEachActivityStartsAfterTheOneBefore(trip);
    }

    @Test
    public void aCustomTripWithBreakfastPlacesAndTwoStaysIsBuilt() throws Exception {
        FreshInstall.reset();
        LocalServices.start();
        // The request a custom trip's page builds (PlanYourTripBaseFragment.buildTripRequest): two
        // stays in Paris, one night each, breakfast places wanted, and one chosen place.
        long first = LocalDate.now().plusDays(3).toDateTimeAtStartOfDay().getMillis();
        java.util.List<ItineraryBuilder.Trip.Stop> stays = new java.util.ArrayList<>();
        // Two stays back to back, each one day long, together cover the whole two-day period.
        stays.add(new ItineraryBuilder.Trip.Stop(PARIS.getCenter(),
                new ItineraryBuilder.Trip.TimeRange(first, first + TripsFixture.DAY), "Left bank"));
        stays.add(new ItineraryBuilder.Trip.Stop(new LatLng(48.8606, 2.3376),
                new ItineraryBuilder.Trip.TimeRange(first + TripsFixture.DAY, first + 2 * TripsFixture.DAY), "Louvre"));
        ItineraryBuilder.Trip request = new ItineraryBuilder.Trip(stays, first, first + 2 * TripsFixture.DAY,
                new android.util.Pair<>(9, 0), new android.util.Pair<>(11, 0), new java.util.ArrayList<>(),
                ItineraryBuilder.Trip.TravelMode.WALKING);
        ItineraryBuilder.Trip.TripSettings settings = new ItineraryBuilder.Trip.TripSettings();
        // A 9:00 to 18:00 day with breakfast at 8:00 turned on.
        settings.setDayStart(9, 0);
        settings.setDayEnd(18, 0);
        settings.setBreakfast(8, 0);
        settings.breakfastEnabled = true;
        request.setSettings(settings);

        // As NewTripActivity.generateTrip starts it.
        ItineraryBuilder plan = new ItineraryBuilder(request);
        // P_EIFFEL is the one chosen place.
        plan.setSearchTypes(java.util.Arrays.asList("P_EIFFEL"));
        java.util.concurrent.atomic.AtomicReference<String> outcome = new java.util.concurrent.atomic.AtomicReference<>();
        // resolveTimeZoneThenGenerate reports through the listener. onComplete stores "complete"
        // and onFailure its message, so outcome stays null until one of them runs, and the await
        // below polls for that.
        plan.resolveTimeZoneThenGenerate(ItineraryBuilder.PlanMode.CUSTOM, new ItineraryBuilder.ProgressListener() {
            @Override public void onComplete() { outcome.set("complete"); }
            @Override public void onStatus(String message) { }
            @Override public void onFailure(String message) { outcome.set(message); }
        });
        PlacesFixture.await(() -> outcome.get() != null);
        // A failure shows up here as its message in place of "complete".
        assertEquals("complete", outcome.get());
        assertTrue(plan.getPlan().countActivities() > 0);
    }

    @Test
    public void withBreakfastOffTheDayTripMayStartSoonAfterTheBreakfastTime() throws Exception {
        TripWizardFragment wizard = page(start("step_by_step_wizard_trip"), TripWizardFragment.class);
        app.ui.binding.WizardFormBinding options = (app.ui.binding.WizardFormBinding)
                field(child(wizard, trip.planner.ui.ActivityPreferenceFragment.class), "binding");
        options.checkBoxes.setChecked(true); // day trip times; breakfast (7:30) left off
        // The next button opens a time picker for the day's start, set to 8:00.
        options.nextButton.performClick();
        android.app.TimePickerDialog start = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        start.updateTime(8, 0);
        start.getButton(android.app.TimePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The chosen start is kept on the button's tag as an (hour, minute) pair. 8:00 is kept as
        // picked even though it is only half an hour after the breakfast time.
        assertEquals(new android.util.Pair<>(8, 0), options.nextButton.getTag());
    }

    @Test
    public void theTripKindPicksThePlanningPage() {
        // Each call builds a fresh activity, so each kind's first page is checked on its own.
        assertTrue(firstPage("blank_trip") instanceof PlanYourBlankTripFragment);
        assertTrue(firstPage("day_trip") instanceof PlanYourDayTripFragment);
        assertTrue(firstPage("step_by_step_wizard_trip") instanceof TripWizardFragment);
        // An unknown kind falls back to a day trip.
        assertTrue(firstPage("anything") instanceof PlanYourDayTripFragment);
    }
}
