/*
 * Runs the scheduled task runner once with no intent when the job fires, unless the device user is
 * still locked. In that case onStartJob returns false and nothing runs. Otherwise the run is
 * synchronous, and jobFinished is called without requesting a reschedule.
 */
package com.dramevio.travelace.business.backgroundtasks;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.UserManager;

public class ScheduledTasksJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        timber.log.Timber.d("onStartJob");

        boolean locked = false;

        UserManager userManager = (UserManager) getSystemService(Context.USER_SERVICE);
        if (userManager != null) {
            locked = !userManager.isUserUnlocked();
        }

        if (locked) {
            timber.log.Timber.d("User is still locked \u2014 rescheduling job");
            return false;
        } else {
            new ScheduledTaskRunner(ScheduledTasksJobService.this, null).run();

            jobFinished(jobParameters, false);
            return true;
        }
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False asks JobScheduler not to reschedule the job if it is stopped early.
        return false;
    }
}
