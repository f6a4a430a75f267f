/*
 * Robolectric test that creates the app's notification channels and checks two of them by id.
 * "ta_channel_1" must have default importance and "ta_channel_8" high importance.
 */
package com.dramevio.travelace.business.backgroundtasks;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelsTest {

    @Test
    public void remindersPostOnTheGeneralAndTheAlarmChannel() {
        Context context = RuntimeEnvironment.getApplication();
        // Channels must be created first; getNotificationChannel returns null for an unknown id,
        // and getImportance on it would throw.
        NotificationChannels.createNotificationChannels(context);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("ta_channel_1").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("ta_channel_8").getImportance());
    }
}
