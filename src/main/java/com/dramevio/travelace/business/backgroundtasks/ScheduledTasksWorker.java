/*
 * Carries an intent's action and simple extras through WorkManager. scheduleTasks copies String,
 * Long, Integer and Boolean extras and the action into input Data, then enqueues a one-time
 * request tagged SCHEDULED_TASKS_TAG. doWork rebuilds an Intent from that Data, runs the scheduled
 * task runner with it and re-arms the alarms. Extras of any other type are logged and dropped.
 */
package com.dramevio.travelace.business.backgroundtasks;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class ScheduledTasksWorker extends Worker {
    private final Context context;

    public ScheduledTasksWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        this.context = context;
    }

    public static void scheduleTasks(Context context, Intent intent) {
        Data.Builder builder = new Data.Builder();

        // getExtras is null when the intent has no extras; then only the action is carried.
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                if (value instanceof String) {
                    builder.putString(key, (String) value);
                } else if (value instanceof Long) {
                    builder.putLong(key, (Long) value);
                } else if (value instanceof Integer) {
                    builder.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    builder.putBoolean(key, (Boolean) value);
                } else {
                    timber.log.Timber.w("scheduleTasks: unsupported extra type for key %s", key);
                }
            }
        }

        // The action shares the key space with the extras, so an extra named intentAction is
        // overwritten here.
        if (intent.getAction() != null) builder.putString("intentAction", intent.getAction());

        // Data.build throws if the copied values exceed WorkManager's size limit for input data.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ScheduledTasksWorker.class)
            .addTag("SCHEDULED_TASKS_TAG")
            .setInputData(builder.build())
            .build();

        WorkManager.getInstance(context).enqueue(request);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // When no action was stored this is null, and the rebuilt intent has no action.
        String action = getInputData().getString("intentAction");
        Intent intent = new Intent();
        intent.setAction(action);

        Data data = getInputData();
        // The loop covers every key, so the stored action also comes back as an intentAction
        // extra.
        for (String key : data.getKeyValueMap().keySet()) {
            Object value = data.getKeyValueMap().get(key);
            timber.log.Timber.d("Worker: key=%s, value=%s", key, value);
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            }
        }

        new ScheduledTaskRunner(context, intent).run();
        // then re-arm the daily tasks, breakfast and flight alarms, as the services do
        ScheduledTaskRunner.AlarmScheduler.scheduleAllTasks(context);

        // Success is reported whenever the run and scheduling return without throwing; this method
        // never asks for a retry.
        return ListenableWorker.Result.success();
    }
}
