/*
 * Robolectric tests of ScheduledTaskRunner and its AlarmScheduler. Each test writes trips, days,
 * flights or activities into the app's tables through TripsFixture. It then runs the runner with
 * an intent naming the task: an Intent with no action for the daily checks, or an alarm action
 * with its extras. Finally it reads what the shadows recorded: posted notifications matched by
 * exact title or text, the intents behind their taps and actions, and the alarms set on
 * AlarmManager. Because matching uses exact strings, any wording change breaks the matching tests.
 */
package com.dramevio.travelace.business.backgroundtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.database.AppDatabase;

import com.dramevio.travelace.FreshInstall;
import com.dramevio.travelace.activities.TripsFixture;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The reminders as the receiver's worker runs them: the daily tasks and the breakfast alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledTaskRunnerTest {

    /**
     * A trip from TripsFixture, in the given country and the device's time zone, arriving at the
     * start's time of day, with a daily breakfast alarm 30 minutes ahead.
     */
    private static long insertTrip(String country, DateTime start, int days) {
        // Reset runs before the insert, so a test needing a second trip adds it through
        // TripsFixture after calling this; calling this again would reset again.
        FreshInstall.reset();
        long id = TripsFixture.insertTrip(country + " trip", start.getMillis(), start.plusDays(days).getMillis());
        ContentValues trip = new ContentValues();
        trip.put("country", country);
        trip.put("breakfastAlarmMinutesBefore", 30);
        trip.put("breakfastAlarmDaily", 1);
        // The device's default zone is stored so times the runner works out in the trip's zone
        // line up with the test's DateTime values.
        trip.put("timeZoneId", DateTimeZone.getDefault().getID());
        // Arrival hour and minute come from start; a start at 09:15 stores 9 and 15.
        trip.put("arrivalHour", start.getHourOfDay());
        trip.put("arrivalMinute", start.getMinuteOfHour());
        TripsFixture.db().update("tbl_trip_plans", trip, "id = ?", new String[]{String.valueOf(id)});
        return id;
    }

    @Test
    public void aTripAWeekAwayGetsOneReminder() {
        // The runner counts whole days from the start of today to the trip's arrival: a trip
        // starting a week from today, and one starting tomorrow, each get their reminder.
        insertTrip("Portugal", DateTime.now().withTimeAtStartOfDay().plusDays(7), 5);
        // Malta starts at the next midnight with arrival 00:00, so it is less than a day away and
        // must get the "less than 24 hours" title.
        long tomorrow = DateTime.now().withTimeAtStartOfDay().plusDays(1).getMillis();
        long nextTrip = TripsFixture.insertTrip("Malta trip", tomorrow, tomorrow + 3 * TripsFixture.DAY);
        ContentValues malta = new ContentValues();
        malta.put("country", "Malta");
        malta.put("arrivalHour", 0);
        malta.put("arrivalMinute", 0);
        malta.put("timeZoneId", DateTimeZone.getDefault().getID());
        TripsFixture.db().update("tbl_trip_plans", malta, "id = ?", new String[]{String.valueOf(nextTrip)});
        Context context = RuntimeEnvironment.getApplication();

        // An Intent with no action is what makes the runner do its daily checks here; the main
        // looper is then idled so posted work finishes.
        new ScheduledTaskRunner(context, new Intent()).run();
        ShadowLooper.idleMainLooper();

        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertTrue(posted.stream().anyMatch(n -> "Upcoming Trip (in 1 week)".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        assertTrue(posted.stream().anyMatch(n -> "Malta Trip (in less than 24 hours)".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        // Its tap opens My Trips on that trip, above the main screen.
        Notification reminder = posted.stream().filter(n -> "Upcoming Trip (in 1 week)".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        // getSavedIntents returns the whole stack the PendingIntent launches; its last entry is
        // the screen that ends up on top.
        Intent[] stack = shadowOf(reminder.contentIntent).getSavedIntents();
        Intent opened = stack[stack.length - 1];
        assertEquals("com.dramevio.travelace.activities.MyTripsActivity", opened.getComponent().getClassName());
        // Only a positive tripPlanId is required, because this test does not keep the Portugal
        // trip's id.
        assertTrue(opened.getLongExtra("tripPlanId", -1) > 0);

        // The preference locks it in: a second run posts nothing new.
        int count = posted.size();
        new ScheduledTaskRunner(context, new Intent()).run();
        ShadowLooper.idleMainLooper();
        // An unchanged total means the second run posted nothing.
        assertEquals(count, shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void breakfastAlarmIsSetAsAnAlarmClockAndPostsWhenItFires() {
        // The trip began at midnight yesterday and lasts five days, so it is under way when its
        // daily breakfast alarm is set.
        long tripId = insertTrip("Greece", DateTime.now().withTimeAtStartOfDay().minusDays(1), 5);
        Context context = RuntimeEnvironment.getApplication();
        // As on a device where the app holds the exact-alarm permission it declares.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        ScheduledTaskRunner.AlarmScheduler.scheduleBreakfastAlarm(context, AppDatabase.TripPlanDao.findTrip(tripId));

        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // getNextAlarmClock is non-null only for an alarm set through setAlarmClock, which
        // separates it from a plain exact alarm.
        assertNotNull(context.getSystemService(AlarmManager.class).getNextAlarmClock());

        // The alarm's PendingIntent holds the broadcast intent; passing that same intent to the
        // runner acts as the alarm firing.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.dramevio.travelace.BREAKFAST_ALARM", fired.getAction());
        new ScheduledTaskRunner(context, fired).run();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).size() > 0);
    }

    private static List<Notification> posted() {
        // The main looper is idled before reading, so notifications posted through the main thread
        // are included.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static Notification postedWith(String text) {
        for (Notification n : posted()) {
            // Returns the first notification whose title or main text equals the string exactly,
            // else null; a missing text becomes "null" through String.valueOf.
            if (text.equals(n.extras.getString(Notification.EXTRA_TITLE)) || text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        }
        return null;
    }

    /** The screen a notification's tap (or action) opens: the last intent of its stack. */
    private static Intent opens(android.app.PendingIntent tap) {
        // The stack is assumed non-empty; a PendingIntent built for a single intent gives one
        // entry.
        Intent[] stack = shadowOf(tap).getSavedIntents();
        return stack[stack.length - 1];
    }

    private static long insertFlight(long tripId, long departure) {
        // The date and time columns share one instant, and the return is five days after
        // departure.
        ContentValues flight = new ContentValues();
        flight.put("tripPlanId", tripId);
        flight.put("departureDate", departure);
        flight.put("departureTime", departure);
        flight.put("returnDate", departure + 5 * TripsFixture.DAY);
        flight.put("returnTime", departure + 5 * TripsFixture.DAY);
        flight.put("departureAirportTitle", "Lisbon Airport");
        return TripsFixture.db().insertOrThrow("tbl_flightinfo", null, flight);
    }

    private static ShadowAlarmManager.ScheduledAlarm alarmFor(String action) {
        AlarmManager manager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // Returns the first scheduled alarm whose saved intent has this action, or null when there
        // is none.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) return alarm;
        }
        return null;
    }

    @Test
    public void flightsGetAReminderThreeDaysAheadAndAnAlarmForTheDayBefore() {
        // Trip and flight both start three days and two hours ahead in Portugal, so the reminder
        // names that country.
        long tripId = insertTrip("Portugal", DateTime.now().plusDays(3).plusHours(2), 5);
        Context context = RuntimeEnvironment.getApplication();
        long departure = DateTime.now().plusDays(3).plusHours(2).getMillis();
        insertFlight(tripId, departure);

        new ScheduledTaskRunner(context, new Intent()).run();
        Notification reminder = postedWith("Flight coming up to Portugal");
        assertNotNull(reminder);
        assertEquals(tripId, opens(reminder.contentIntent).getLongExtra("tripPlanId", -1));

        // Scheduling arms the daily tasks for 7:00 and this flight's alarm a day before it leaves.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ScheduledTaskRunner.AlarmScheduler.scheduleAllTasks(context);
        ShadowAlarmManager.ScheduledAlarm daily = alarmFor("com.dramevio.travelace.IA_DAILY_TASKS");
        assertNotNull(daily);
        // The daily tasks' trigger time, read in the default zone, must fall in the 7 o'clock
        // hour.
        assertEquals(7, new DateTime(daily.triggerAtTime).getHourOfDay());
        ShadowAlarmManager.ScheduledAlarm flightAlarm = alarmFor("com.dramevio.travelace.FLIGHT_INFO");
        assertNotNull(flightAlarm);
        // Expected trigger: departure minus one day, cut to the whole minute; a departure at
        // 10:42:31.250 gives 10:42:00.000 the day before.
        assertEquals(new DateTime(departure).minusDays(1).withSecondOfMinute(0).withMillisOfSecond(0).getMillis(), flightAlarm.triggerAtTime);

        // When that alarm fires on the eve of the flight, the day-before reminder is posted.
        long soon = insertFlight(tripId, DateTime.now().plusHours(10).getMillis());
        new ScheduledTaskRunner(context, new Intent("com.dramevio.travelace.FLIGHT_INFO").putExtra("flightInfoId", soon)).run();
        assertNotNull(postedWith("Your flight's coming up.. Time to start packing!"));
    }

    @Test
    public void eachTripGetsItsOwnBreakfastAndFlightAlarms() {
        // Portugal gets the breakfast settings from insertTrip; Malta gets only
        // breakfastAlarmMinutesBefore, yet is still expected to get its own breakfast alarm.
        long portugal = insertTrip("Portugal", DateTime.now().plusDays(3), 5);
        long malta = TripsFixture.insertTrip("Malta trip", DateTime.now().plusDays(4).getMillis(), DateTime.now().plusDays(8).getMillis());
        ContentValues breakfast = new ContentValues();
        breakfast.put("breakfastAlarmMinutesBefore", 30);
        TripsFixture.db().update("tbl_trip_plans", breakfast, "id = ?", new String[]{String.valueOf(malta)});
        insertFlight(portugal, DateTime.now().plusDays(3).getMillis());
        insertFlight(malta, DateTime.now().plusDays(4).getMillis());
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        ScheduledTaskRunner.AlarmScheduler.scheduleAllTasks(RuntimeEnvironment.getApplication());

        int breakfasts = 0, flights = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            String action = shadowOf(alarm.operation).getSavedIntent().getAction();
            if ("com.dramevio.travelace.BREAKFAST_ALARM".equals(action)) breakfasts++;
            if ("com.dramevio.travelace.FLIGHT_INFO".equals(action)) flights++;
        }
        // Two of each shows that the alarms for different trips and flights do not replace one
        // another.
        assertEquals(2, breakfasts);
        assertEquals(2, flights);
    }

    @Test
    public void theNextActivityAlarmPostsAReminderThatOpensThePlace() {
        long tripId = insertTrip("France", DateTime.now().withTimeAtStartOfDay().minusDays(1), 3);
        // Four days starting yesterday: "Louvre 0" is yesterday, "Louvre 1" today, "Louvre 2" and
        // "Louvre 3" the days after.
        for (int day = 0; day < 4; day++) {
            TripsFixture.insertDay(tripId, day + 1, DateTime.now().withTimeAtStartOfDay().plusDays(day - 1).getMillis(), "Louvre " + day);
        }
        long activityId;
        // try-with-resources closes the cursor; moveToFirst is assumed to find the named row.
        try (android.database.Cursor row = TripsFixture.db().rawQuery(
                "SELECT id FROM tbl_dayactivities WHERE name = ?", new String[]{"Louvre 1"})) {
            row.moveToFirst();
            activityId = row.getLong(0);
        }
        // It starts in an hour: the alarm set an hour ahead has fired.
        ContentValues inAnHour = new ContentValues();
        inAnHour.put("takingPlaceFrom", DateTime.now().plusHours(1).getMillis());
        inAnHour.put("takingPlaceTo", DateTime.now().plusHours(2).getMillis());
        TripsFixture.db().update("tbl_dayactivities", inAnHour, "id = ?", new String[]{String.valueOf(activityId)});
        Context context = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent("com.dramevio.travelace.IA_NEXT_ACTIVITY_ALARM")
                .putExtra("tripPlanId", tripId).putExtra("dayActivityId", activityId)
                .putExtra("timeZoneId", DateTimeZone.getDefault().getID());

        new ScheduledTaskRunner(context, alarm).run();
        Notification reminder = postedWith("Coming Up: Louvre 1");
        assertNotNull(reminder);
        // It counts down from now, not from the start of the day.
        assertTrue(String.valueOf(reminder.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)).contains("(in 59m)"));
        assertEquals("View Place Details", reminder.actions[0].title.toString());
        Intent placeDetails = opens(reminder.actions[0].actionIntent);
        assertEquals("com.dramevio.travelace.MainActivity", placeDetails.getComponent().getClassName());
        assertEquals("viewPlaceDetails", placeDetails.getStringExtra("callToAction"));
        // Only the "place-" prefix of the place id is checked.
        assertTrue(placeDetails.getStringExtra("placeId").startsWith("place-"));
    }

    @Test
    public void aTripWithoutAChecklistGetsASuggestionToMakeOne() {
        // The trip is twenty days ahead, was created three days ago, and has no checklist items
        // added.
        long tripId = insertTrip("Spain", DateTime.now().plusDays(20), 4);
        ContentValues created = new ContentValues();
        created.put("createdOn", DateTime.now().minusDays(3).getMillis());
        TripsFixture.db().update("tbl_trip_plans", created, "id = ?", new String[]{String.valueOf(tripId)});

        new ScheduledTaskRunner(RuntimeEnvironment.getApplication(), new Intent()).run();
        Notification suggestion = postedWith("Set up a checklist for your Spain trip");
        assertNotNull(suggestion);
        assertEquals(tripId, opens(suggestion.contentIntent).getLongExtra("tripPlanId", -1));
    }

    @Test
    public void withNoTripsAndNoVisitTodayTheUserIsNudgedToPlanOne() {
        FreshInstall.reset();
        // After the reset there are no trips, and the last launch is set two days back, so the
        // user has not visited today.
        app.travel.PrefsUtils.saveLong("dateOfLastLaunch", DateTime.now().minusDays(2).getMillis());

        new ScheduledTaskRunner(RuntimeEnvironment.getApplication(), new Intent()).run();
        Notification nudge = postedWith("Plan a Trip with TravelAce");
        assertNotNull(nudge);
        Intent opened = opens(nudge.contentIntent);
        assertEquals("com.dramevio.travelace.MainActivity", opened.getComponent().getClassName());
        assertEquals("remindUserToCreateTripPlan", opened.getStringExtra("callToAction"));
    }

    @Test
    public void aTripUnderWayGetsTodaysNotification() {
        long tripId = insertTrip("Italy", DateTime.now().withTimeAtStartOfDay().minusDays(1), 3);
        for (int day = 0; day < 4; day++) {
            // Days start yesterday, so "Colosseum 1" is day 2 of the four, today.
            TripsFixture.insertDay(tripId, day + 1, DateTime.now().withTimeAtStartOfDay().plusDays(day - 1).getMillis(), "Colosseum " + day);
        }
        // Today's first stop starts now.
        ContentValues now = new ContentValues();
        // It began a minute ago and ends in an hour, so the current time falls inside it.
        now.put("takingPlaceFrom", DateTime.now().minusMinutes(1).getMillis());
        now.put("takingPlaceTo", DateTime.now().plusHours(1).getMillis());
        TripsFixture.db().update("tbl_dayactivities", now, "name = ?", new String[]{"Colosseum 1"});

        new ScheduledTaskRunner(RuntimeEnvironment.getApplication(), new Intent()).run();
        Notification today = postedWith("Italy Trip \u2022 Day 2 out of 4");
        assertNotNull(today);
        assertEquals("showActiveTrip", opens(today.contentIntent).getStringExtra("callToAction"));
    }
}
