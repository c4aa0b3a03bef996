package com.vallelia.veryfitpro.common.keeplive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Keep-alive job (API 21+). Started once by VeryFitProApp, it schedules itself to run every 15
 * minutes; each run starts LocalService again, so the keep-alive service comes back if the system
 * stopped it. (The manifest entry must carry android.permission.BIND_JOB_SERVICE.)
 */
public class JobHandlerService extends JobService {
    private static final int JOB_ID = 1002;
    private static final long PERIOD_MS = 15 * 60 * 1000L;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(this, JobHandlerService.class))
                .setPeriodic(PERIOD_MS)
                .build());
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Intent local = new Intent(this, LocalService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(local);
        } else {
            startService(local);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
