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
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import app.database.AppDatabase;
import app.travel.PrefsUtils;

import org.joda.time.DateTime;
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

    private static long insertTrip(String country, DateTime start, int days) {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        AppDatabase.init();
        ContentValues trip = new ContentValues();
        trip.put("title", country + " trip");
        trip.put("country", country);
        trip.put("createdOn", DateTime.now().minusDays(10).getMillis());
        trip.put("startDate", start.getMillis());
        trip.put("endDate", start.plusDays(days).getMillis());
        trip.put("breakfastStartHour", 8);
        trip.put("breakfastStartMinute", 0);
        trip.put("breakfastAlarmMinutesBefore", 30);
        trip.put("breakfastAlarmDaily", 1);
        // A first read has the helper create the tables; the row then goes in as the app stores it.
        AppDatabase.TripPlanDao.count();
        Context context = RuntimeEnvironment.getApplication();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("smartholidayplanner_db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            return db.insert("tbl_trip_plans", null, trip);
        }
    }

    @Test
    public void aTripAWeekAwayGetsOneReminder() {
        insertTrip("Portugal", DateTime.now().withTimeAtStartOfDay().plusDays(7).plusHours(10), 5);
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
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertNotNull(context.getSystemService(AlarmManager.class).getNextAlarmClock());

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.dramevio.travelace.BREAKFAST_ALARM", fired.getAction());
        new ScheduledTaskRunner(context, fired).run();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).size() > 0);
    }
}
