/*
 * Registers two notification channels with the system: a default-importance general channel and a
 * high-importance alarm channel with alarm sound, vibration and lights. It also hands out
 * increasing integer ids through a shared atomic counter. Channel creation needs a Context and
 * returns early when no NotificationManager is available.
 */
package com.dramevio.travelace.business.backgroundtasks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NotificationChannels {

    public static void createNotificationChannels(Context context) {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager no channel is created, and the method returns silently.
        if (manager == null) return;

        // Canal general
        AudioAttributes eventsAudioAttrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        // Android keeps a channel's sound, importance and similar settings once the channel id
        // exists, so later edits here reach only fresh installs or new ids.
        NotificationChannel chEvents = new NotificationChannel(
                "ta_channel_1",
                "General Notifications",
                NotificationManager.IMPORTANCE_DEFAULT);
        chEvents.setDescription("TravelAce General Notifications");

        // Bubbles exist only from API 29, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            chEvents.setAllowBubbles(true);
        }

        chEvents.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                eventsAudioAttrs
        );

        chEvents.enableLights(true);
        manager.createNotificationChannel(chEvents);

        // --------- Canal Alarmas ---------

        AudioAttributes alarmAudioAttrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        NotificationChannel chRoutes = new NotificationChannel(
                "ta_channel_8",
                "Alarm Notifications",
                NotificationManager.IMPORTANCE_HIGH);
        chRoutes.setDescription("TravelAce Alarm Notifications");

        // Sonido alarma
        chRoutes.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
                alarmAudioAttrs
        );

        // Vibración
        chRoutes.enableVibration(true);
        // The pattern alternates off and on times in milliseconds: wait 500 ms, then vibrate 200
        // ms.
        chRoutes.setVibrationPattern(new long[]{500, 200});

        // Luz de notificación
        chRoutes.enableLights(true);

        // Permitir que suene aunque el modo No Molestar esté activo
        chRoutes.setBypassDnd(true);
        manager.createNotificationChannel(chRoutes);
    }

    public abstract static class IdGenerator {
        /**
         * The counter starts at 6, so the first nextId returns 7, then 8. Atomic increments keep
         * ids distinct across threads.
         */
        private static final AtomicInteger counter = new AtomicInteger(6);

        public static int nextId() {
            return counter.incrementAndGet();
        }
    }

}
