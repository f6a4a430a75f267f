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
        FreshInstall.reset();
        long id = TripsFixture.insertTrip(country + " trip", start.getMillis(), start.plusDays(days).getMillis());
        ContentValues trip = new ContentValues();
        trip.put("country", country);
        trip.put("breakfastAlarmMinutesBefore", 30);
        trip.put("breakfastAlarmDaily", 1);
        trip.put("timeZoneId", DateTimeZone.getDefault().getID());
        trip.put("arrivalHour", start.getHourOfDay());
        trip.put("arrivalMinute", start.getMinuteOfHour());
        TripsFixture.db().update("tbl_trip_plans", trip, "id = ?", new String[]{String.valueOf(id)});
        return id;
    }

    @Test
    public void aTripAWeekAwayGetsOneReminder() {
        // The runner counts whole days from now to the trip's arrival.
        insertTrip("Portugal", DateTime.now().plusDays(7).plusHours(2), 5);
        Context context = RuntimeEnvironment.getApplication();

        new ScheduledTaskRunner(context, new Intent()).run();
        ShadowLooper.idleMainLooper();

        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertTrue(posted.stream().anyMatch(n -> "Upcoming Trip (in 1 week)".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        // Its tap opens My Trips on that trip, above the main screen.
        Notification reminder = posted.stream().filter(n -> "Upcoming Trip (in 1 week)".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        Intent[] stack = shadowOf(reminder.contentIntent).getSavedIntents();
        Intent opened = stack[stack.length - 1];
        assertEquals("com.dramevio.travelace.activities.MyTripsActivity", opened.getComponent().getClassName());
        assertTrue(opened.getLongExtra("tripPlanId", -1) > 0);

        // The preference locks it in: a second run posts nothing new.
        int count = posted.size();
        new ScheduledTaskRunner(context, new Intent()).run();
        ShadowLooper.idleMainLooper();
        assertEquals(count, shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void breakfastAlarmIsSetAsAnAlarmClockAndPostsWhenItFires() {
        long tripId = insertTrip("Greece", DateTime.now().withTimeAtStartOfDay().minusDays(1), 5);
        Context context = RuntimeEnvironment.getApplication();
        // As on a device where the app holds the exact-alarm permission it declares.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        ScheduledTaskRunner.AlarmScheduler.scheduleBreakfastAlarm(context, AppDatabase.TripPlanDao.findTrip(tripId));

        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertNotNull(context.getSystemService(AlarmManager.class).getNextAlarmClock());

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.dramevio.travelace.BREAKFAST_ALARM", fired.getAction());
        new ScheduledTaskRunner(context, fired).run();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).size() > 0);
    }
}
