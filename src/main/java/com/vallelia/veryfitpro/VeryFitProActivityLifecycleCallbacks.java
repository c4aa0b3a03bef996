/*
 * Tracks the app's activities and detects moves between foreground and background by counting
 * activities that have started but not stopped. When the count rises from zero, it marks the app
 * foreground and starts a Bluetooth auto-connect if no device is connected. It also refreshes
 * weather if more than ten minutes have passed since the stored background time. When the count
 * falls back to zero, it marks the app background and saves the current time for that check. The
 * single instance must be registered as application lifecycle callbacks to receive any events.
 */
package com.vallelia.veryfitpro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.WeatherHelper;

import java.util.ArrayList;
import java.util.List;

public class VeryFitProActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static VeryFitProActivityLifecycleCallbacks sLifecycleCallbacks;
    /**
     * Activities are added once each on creation and removed on destruction, so the list holds the
     * activities still alive.
     */
    private List<Activity> activities = new ArrayList<>();
    /**
     * Number of activities between onStart and onStop; zero means none is visible.
     */
    private static int count = 0;
    private static final String TIME_TO_BACK = "TIME_TO_BACK";//退到后台的时间

    private VeryFitProActivityLifecycleCallbacks() {
    }

    public List<Activity> getActivities() {
        return activities;
    }


    public static VeryFitProActivityLifecycleCallbacks getInstance() {
        if (sLifecycleCallbacks == null) {
            sLifecycleCallbacks = new VeryFitProActivityLifecycleCallbacks();
        }
        return sLifecycleCallbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (count == 0) {
            DebugLog.d(">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");

            GlobalParas.isForeground = true;

            if (!BLEManager.isConnected()) {
                BLEManager.autoConnect();
            }

            // Defaults to 0 when nothing was stored, so a launch with no saved background time
            // skips the refresh.
            long timeToBack = (Long) SPUtils.get(TIME_TO_BACK, 0L);
            if (timeToBack > 0) {
                long timeBackLong = System.currentTimeMillis() - timeToBack;
                // 10 * 60 * 1000 = 600000 ms, so returning after 11 minutes refreshes the weather
                // and returning after 9 minutes does not.
                if (timeBackLong > 10 * 60 * 1000) {
                    WeatherHelper.getWeather(null); //超过10分钟 刷新一遍数据
                }
            }
        }
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
        if (count == 0) {
            DebugLog.d(">>>>>>>>>>>>>>>>>>>切到后台  lifecycle" + activity);
            GlobalParas.isForeground = false; //退到后台
            SPUtils.put(TIME_TO_BACK, System.currentTimeMillis());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
