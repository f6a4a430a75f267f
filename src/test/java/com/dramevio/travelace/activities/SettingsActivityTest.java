/*
 * Exercises the Settings screen through its preference fragment, as a user would tap it. Each test
 * opens the activity through one helper that initialises PrefsUtils first. Change listeners are
 * called directly to see whether a value would be accepted, and a value is stored with setValue
 * the way a list tap stores it. Code outside the screen then reads the stored value: map type,
 * tours search URL, trip intent, distance formatting and alarm scheduling. Several tests restore a
 * default at their end because PrefsUtils keeps its state across tests.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import app.travel.PrefsUtils;
import app.util.TripActions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.business.backgroundtasks.ScheduledTaskRunner;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings as the drawer opens it: the range checks on the three number fields, the distance unit,
 * the map type, tours provider and reminder lead time that their readers use, and the premium gate on the currency and
 * directions preferences for an unpaid user.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Initialises PrefsUtils with the application before the activity is built; setup drives the
     * activity to resumed, and the fragment it holds in its field is returned.
     */
    private static SettingsActivity.SettingsFragment open() {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        return activity.fragment;
    }

    @Test
    public void numberFieldsRefuseValuesOutsideTheirRanges() {
        SettingsActivity.SettingsFragment settings = open();
        // Any of these three can be null if a key is absent, and the test would then fail with a
        // NullPointerException.
        Preference walking = settings.findPreference("walking_distance");
        Preference driving = settings.findPreference("driving_distance");
        Preference noticeDays = settings.findPreference("show_notification_before_num_days");

        // A listener returning false means the new value is not stored. Walking accepts 0.5 but
        // refuses 0.4 and 4.5, and driving accepts 50 but refuses 4 and 51.
        assertFalse(walking.callChangeListener("0.4"));
        assertFalse(walking.callChangeListener("4.5"));
        assertTrue(walking.callChangeListener("0.5"));
        assertFalse(driving.callChangeListener("4"));
        assertFalse(driving.callChangeListener("51"));
        assertTrue(driving.callChangeListener("50"));
        // Text that is no number of the field's kind gets the same answer as one out of range.
        assertFalse(walking.callChangeListener("two"));
        // The refusal shows a dialog, and the latest one is read back to check its title.
        assertEquals("Invalid Input", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        // Driving refuses 12.5 even though it lies within 5 to 50, so it accepts only whole
        // numbers.
        assertFalse(driving.callChangeListener("12.5"));
        assertFalse(noticeDays.callChangeListener("a week"));
        assertFalse(noticeDays.callChangeListener("2"));
        assertFalse(noticeDays.callChangeListener("15"));
        assertTrue(noticeDays.callChangeListener("14"));
        // An empty value is refused like any other non-number.
        assertFalse(noticeDays.callChangeListener(""));
    }

    @Test
    public void choosingMilesShowsDistancesInMiles() {
        SettingsActivity.SettingsFragment settings = open();
        androidx.preference.ListPreference unit = settings.findPreference("distance_unit");
        Preference walking = settings.findPreference("walking_distance");
        assertTrue(walking.getSummary().toString().endsWith(" km"));

        // As a tap on the list's entry does it: the listener first, then the value is kept.
        assertTrue(unit.callChangeListener("1"));
        unit.setValue("1");
        // The summary is read only after 100 ms of looper time, so an update the listener posts
        // has run by then.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(walking.getSummary().toString().endsWith(" mi"));
        // The argument is in metres, as the "5.0 km" check below shows: 5000 / 1609.34 ≈ 3.107,
        // printed with one decimal as 3.1.
        assertEquals("3.1 mi", app.imagery.PlacesHelper.DistanceUnits.formatDistance(5000));

        assertTrue(unit.callChangeListener("0"));
        // Kilometres are restored because formatDistance reads the shared preference that later
        // tests also see.
        unit.setValue("0");
        assertEquals("5.0 km", app.imagery.PlacesHelper.DistanceUnits.formatDistance(5000));
    }

    /** As a tap on the list's entry of that name does it. */
    private static void choose(androidx.preference.ListPreference list, String entry) {
        // Each entry whose label matches has its value stored, so with duplicate labels the last
        // one wins. A label that is not there stores nothing, and the assertion then fails.
        for (int i = 0; i < list.getEntries().length; i++) {
            if (list.getEntries()[i].toString().equals(entry)) list.setValue(list.getEntryValues()[i].toString());
        }
        assertEquals(entry, String.valueOf(list.getEntry()));
    }

    @Test
    public void theMapTypeAndToursProviderChosenAreTheOnesUsed() {
        // PrefsUtils keeps the preferences of the application it was first given; the readers
        // here read this test's, which Settings writes, as in the app's one application.
        org.robolectric.util.ReflectionHelpers.setStaticField(PrefsUtils.class, "defaultPrefs", null);
        SettingsActivity.SettingsFragment settings = open();
        androidx.preference.ListPreference mapType = settings.findPreference("map_type");
        choose(mapType, "Terrain");
        // The "Terrain" label is stored as the value that PrefsUtils.getMapType turns into
        // GoogleMap.MAP_TYPE_TERRAIN.
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, PrefsUtils.getMapType());

        // Opening Settings keeps the readers' default provider; the one chosen is the one searched.
        androidx.preference.ListPreference provider = settings.findPreference("tours_tickets_search_provider");
        TripActions.openToursSearchUrl(settings.requireActivity(), "paris");
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // search sees only that search's intent.
        assertTrue(shadowOf(settings.requireActivity()).getNextStartedActivity().getStringExtra("url").contains("viator.com"));
        choose(provider, "Klook");
        TripActions.openToursSearchUrl(settings.requireActivity(), "paris");
        assertTrue(shadowOf(settings.requireActivity()).getNextStartedActivity().getStringExtra("url").contains("klook.com"));
    }

    @Test
    public void aTripWithNoViewOfItsOwnOpensInTheTripViewChosen() {
        com.dramevio.travelace.FreshInstall.reset();
        SettingsActivity.SettingsFragment settings = open();
        long trip = TripsFixture.insertTrip("Paris trip", TripsFixture.startOfToday(), TripsFixture.startOfToday() + TripsFixture.DAY);
        androidx.preference.ListPreference tripView = settings.findPreference("trip_viewing_options");
        assertEquals("Default view", String.valueOf(tripView.getEntry()));
        // With the global option at "Default view", the trip intent targets the default-view
        // activity.
        assertEquals(LoadTripDefaultViewActivity.class.getName(), TripActions.tripIntent(settings.requireActivity(), trip).getComponent().getClassName());
        choose(tripView, "Map view");
        assertEquals(LoadTripMapViewActivity.class.getName(), TripActions.tripIntent(settings.requireActivity(), trip).getComponent().getClassName());
        // A view chosen for the trip itself still wins.
        PrefsUtils.TripViewingOptions.setTripViewingOptions(trip, "2");
        // A per-trip value "2" picks the day view even though the global choice is still "Map
        // view".
        assertEquals(LoadTripDayViewActivity.class.getName(), TripActions.tripIntent(settings.requireActivity(), trip).getComponent().getClassName());
        choose(tripView, "Default view"); // the default again, for the tests that follow
    }

    @Test
    public void premiumPreferencesSendAnUnpaidUserToThePaywall() {
        SettingsActivity.SettingsFragment settings = open();
        assertFalse(PrefsUtils.Subscription.isPurchaseValid());

        settings.findPreference("app_currency_symbol").performClick();
        Intent paywall = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(PremiumSubscriptionActivity.class.getName(), paywall.getComponent().getClassName());
        // The currency preference sends feature 8 to the paywall as the one to highlight.
        assertEquals(8, paywall.getIntExtra("highlightFeature", -1));

        // Directions on maps stay as they were; the dialog's button leads to the paywall.
        assertFalse(settings.findPreference("show_routes").callChangeListener(true));
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A tap on the offer dialog's positive button starts the paywall with feature 2
        // highlighted.
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        Intent directions = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(2, directions.getIntExtra("highlightFeature", -1));
    }

    @Test
    public void resettingTheTutorialIsReportedBackToTheMainScreen() {
        SettingsActivity.SettingsFragment settings = open();
        PrefsUtils.setShowcaseShown(true);
        settings.findPreference("reset_tutorial").performClick();
        assertFalse(PrefsUtils.isShowcaseShown());

        // The result intent is checked only after the back press, which finishes the activity and
        // reports the tutorial reset.
        settings.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        Intent result = shadowOf(settings.requireActivity()).getResultIntent();
        assertEquals("settings", result.getStringExtra("requestType"));
        assertTrue(result.getBooleanExtra("resetTutorial", false));
    }

    @Test
    public void eachReminderChosenIsTheLeadTimeUsedAndOffCancelsTheAlarm() {
        com.dramevio.travelace.FreshInstall.reset();
        SettingsActivity.SettingsFragment settings = open();
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A trip under way in the device's zone whose next stop today starts in three hours.
        long today = org.joda.time.DateTime.now().withTimeAtStartOfDay().getMillis();
        // The trip runs from yesterday to two days after today, so it is under way now.
        long trip = TripsFixture.insertTrip("Paris trip", today - TripsFixture.DAY, today + 2 * TripsFixture.DAY);
        android.content.ContentValues zone = new android.content.ContentValues();
        zone.put("timeZoneId", java.util.TimeZone.getDefault().getID());
        TripsFixture.db().update("tbl_trip_plans", zone, "id = ?", new String[]{String.valueOf(trip)});
        // Days d = 1 to 4 fall on today + (d − 2) days: "Louvre 1" is yesterday, "Louvre 2" today,
        // and 3 and 4 are the next two days.
        for (int d = 1; d <= 4; d++) TripsFixture.insertDay(trip, d, today + (d - 2) * TripsFixture.DAY, "Louvre " + d);
        // Three hours from now, rounded down to a whole minute, e.g. 10:17:42 becomes 10:17:00, so
        // each expected trigger is an exact number of minutes before it.
        long starts = (System.currentTimeMillis() + 3 * 3_600_000L) / 60_000L * 60_000L;
        android.content.ContentValues inThreeHours = new android.content.ContentValues();
        inThreeHours.put("takingPlaceFrom", starts);
        // Only today's stop is moved, making it the next activity.
        TripsFixture.db().update("tbl_dayactivities", inThreeHours, "name = ?", new String[]{"Louvre 2"});
        androidx.preference.ListPreference reminder = settings.findPreference("time_ahead_next_activity_reminder");
        String[] entries = {"30 minutes", "45 minutes", "1 hour", "2 hours"};
        int[] minutesAhead = {30, 45, 60, 120};
        for (int i = 0; i < entries.length; i++) {
            choose(reminder, entries[i]);
            ScheduledTaskRunner.scheduleNextActivityAlarm(context);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // The entry is the failure message. For "1 hour" the expected trigger is starts − 60 ×
            // 60,000 = starts − 3,600,000 ms.
            assertEquals(entries[i], starts - minutesAhead[i] * 60_000L, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        }

        // A reminder scheduled earlier, as the app schedules it for the next activity of a trip.
        ScheduledTaskRunner.AlarmScheduler.scheduleNextActivityReminder(context, 1L, 2L,
                System.currentTimeMillis() + 86_400_000L, "Europe/Paris");
        // The PendingIntent of the alarm scheduled a day ahead is kept, so the test can check
        // afterwards that it was cancelled.
        PendingIntent operation = shadowOf(alarms).getNextScheduledAlarm().operation;
        assertFalse(shadowOf(operation).isCanceled());

        // Value "0" turns the reminder off; the listener accepts it and cancels that earlier
        // alarm.
        assertTrue(settings.findPreference("time_ahead_next_activity_reminder").callChangeListener("0"));
        assertTrue(shadowOf(operation).isCanceled());
    }
}
