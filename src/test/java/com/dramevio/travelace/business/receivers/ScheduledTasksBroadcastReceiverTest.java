/*
 * Checks that ScheduledTasksBroadcastReceiver turns an alarm intent into WorkManager work tagged
 * SCHEDULED_TASKS_TAG, and that the work started for a flight alarm posts the matching reminder
 * notification. The receiver is called directly with a hand-built intent, without any scheduled
 * alarm.
 */
package com.dramevio.travelace.business.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduledTasksBroadcastReceiverTest {

    @Test
    public void anAlarmEnqueuesTheWorkerWithTheIntentsAction() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent(context, ScheduledTasksBroadcastReceiver.class)
                .setAction("com.dramevio.travelace.FLIGHT_INFO")
                .putExtra("flightInfoId", 7L);

        // The work count is taken before the call, so other work already under the tag does not
        // matter; the receiver must add exactly one item.
        int before = WorkManager.getInstance(context).getWorkInfosByTag("SCHEDULED_TASKS_TAG").get().size();
        new ScheduledTasksBroadcastReceiver().onReceive(context, alarm);

        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosByTag("SCHEDULED_TASKS_TAG").get();
        assertFalse(work.isEmpty());
        assertEquals(before + 1, work.size());
    }

    @Test
    public void theWorkerRunsTheReminderTheAlarmNames() throws Exception {
        com.dramevio.travelace.FreshInstall.reset();
        Context context = RuntimeEnvironment.getApplication();
        long tripId = com.dramevio.travelace.activities.TripsFixture.insertTrip("Oslo trip",
                System.currentTimeMillis(), System.currentTimeMillis() + 4 * com.dramevio.travelace.activities.TripsFixture.DAY);
        android.content.ContentValues flight = new android.content.ContentValues();
        flight.put("tripPlanId", tripId);
        // Departure is set 10 hours from now, which is 10 × 3,600,000 ms.
        flight.put("departureDate", System.currentTimeMillis() + 10 * 3_600_000L);
        flight.put("departureTime", System.currentTimeMillis() + 10 * 3_600_000L);
        // The new row id becomes the flightInfoId extra, which tells the worker which flight to
        // remind about.
        long flightId = com.dramevio.travelace.activities.TripsFixture.db().insertOrThrow("tbl_flightinfo", null, flight);

        // The flight's alarm goes off the day before it leaves.
        new ScheduledTasksBroadcastReceiver().onReceive(context, new Intent(context, ScheduledTasksBroadcastReceiver.class)
                .setAction("com.dramevio.travelace.FLIGHT_INFO").putExtra("flightInfoId", flightId));

        android.app.NotificationManager notifications = context.getSystemService(android.app.NotificationManager.class);
        // The worker runs in the background, so this polls until notification id 1 has been posted
        // before its title is checked.
        com.dramevio.travelace.activities.PlacesFixture.await(() ->
                org.robolectric.Shadows.shadowOf(notifications).getNotification(1) != null);
        assertEquals("Flight Reminder", org.robolectric.Shadows.shadowOf(notifications).getNotification(1)
                .extras.getString(android.app.Notification.EXTRA_TITLE));
    }
}
