/*
 * Receives a broadcast, logs it at debug level, and passes the context and the received intent
 * unchanged to ScheduledTasksWorker.scheduleTasks, which does the scheduling.
 */
package com.dramevio.travelace.business.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramevio.travelace.business.backgroundtasks.ScheduledTasksWorker;

import app.logging.Logger;

public class ScheduledTasksBroadcastReceiver extends BroadcastReceiver {
    public ScheduledTasksBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("in onReceive");

        ScheduledTasksWorker.scheduleTasks(context, intent);
    }
}
