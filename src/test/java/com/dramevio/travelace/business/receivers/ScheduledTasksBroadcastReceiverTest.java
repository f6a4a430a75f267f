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

        // WorkManager's instance outlives a test, so earlier tests' work may already be listed.
        int before = WorkManager.getInstance(context).getWorkInfosByTag("SCHEDULED_TASKS_TAG").get().size();
        new ScheduledTasksBroadcastReceiver().onReceive(context, alarm);

        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosByTag("SCHEDULED_TASKS_TAG").get();
        assertFalse(work.isEmpty());
        assertEquals(before + 1, work.size());
    }
}
