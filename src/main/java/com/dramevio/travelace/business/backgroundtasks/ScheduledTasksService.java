package com.dramevio.travelace.business.backgroundtasks;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class ScheduledTasksService extends IntentService {

    /**
     * A constructor is required, and must call the super {@link IntentService#IntentService(String)}
     * constructor with a name for the worker thread.
     */
    public ScheduledTasksService() {
        super("ScheduledTasksService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(final Intent intent) {
        // The intent may be null when the system restarts the service after its process has died.
        timber.log.Timber.d("in onHandleIntent: %s", intent == null ? "intent is null" : intent.getAction());

        // The runner runs right here on the worker thread, before alarm scheduling below.
        new ScheduledTaskRunner(this, intent).run();

        ScheduledTaskRunner.AlarmScheduler.scheduleAllTasks(this);
    }
}
