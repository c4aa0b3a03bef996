/*
 * Polls whether IntelligentNotificationService is running, rechecking once a second until it runs
 * or 30 seconds have passed, and logs each result. startMonitor records the start time and queues
 * monitorTask on the handler. The task reads that start time and re-posts itself, and closeMonitor
 * removes any pending check.
 */
package com.vallelia.veryfitpro.common.notification;

import android.os.Handler;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.veryfitpro.Constants;
import com.qualelor.syska_fit.ui.services.IntelligentNotificationService;

/**
 * responsible for monitoring the status of IntelligentNotificationService,
 * checking once per second for up to 30 seconds
 */
public class NotificationServiceMonitor {
    long startTime;
    /**
     * A Handler built with no arguments uses the looper of the thread that creates this monitor,
     * so every check runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            // Example: with startTime at 0, a check at 31000 ms finds 31000 > 30000 and stops,
            // while a check at exactly 30000 ms still runs.
            if (System.currentTimeMillis() - startTime > 1000 * 30) {
                closeMonitor();
            } else {
                if (!AppUtil.isServiceRunning(IdoApp.getAppContext(),IntelligentNotificationService.class.getName())) {
                    LogUtil.dAndSave("IntelligentNotificationService未开启",Constants.NOTIFICATION_PATH);
                    // 再次检测
                    handler.postDelayed(this, 1000);
                }else{
                    LogUtil.dAndSave("IntelligentNotificationService已开启",Constants.NOTIFICATION_PATH);
                }
            }
        }
    };


    private void showTipsDialog(String message) {
    }

    public void startMonitor() {
        // Clears any earlier polling before the clock resets, so two loops never run at once.
        closeMonitor();
        startTime = System.currentTimeMillis();
        LogUtil.dAndSave("startMonitor 开始检测 IntelligentNotificationService服务",Constants.NOTIFICATION_PATH);
        // The first check is queued at once; only later rechecks wait a second.
        handler.post(monitorTask);
    }

    public void closeMonitor() {
        handler.removeCallbacks(monitorTask);
    }


}
