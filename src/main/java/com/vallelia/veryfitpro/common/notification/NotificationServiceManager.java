/*
 * Makes sure IntelligentNotificationService is running whenever the user's notification setting is
 * on. If the service is not running, the service component is disabled and then re-enabled, and a
 * NotificationServiceMonitor is started to log whether the service comes back up.
 */
package com.vallelia.veryfitpro.common.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.veryfitpro.Constants;
import com.qualelor.syska_fit.ui.services.IntelligentNotificationService;

/**
 * 控制监控服务是否启动
 */
public class NotificationServiceManager {
    // 服务状态监控
    NotificationServiceMonitor notificationServiceMonitor = new NotificationServiceMonitor();

    /**
     * 绑定服务
     *
     * @param context
     */
    public void bindIntelligentNotificationService(Context context) {
        // The stored notification preference gates everything: when it is off, the service state
        // is neither checked nor changed.
        boolean defStatus = AppNotifedPersenter.getInstance().isOpenNotifed();
        if (defStatus) {
            boolean isRun = AppUtil.isServiceRunning(context, IntelligentNotificationService.class.getName());
            LogUtil.dAndSave(" IntelligentNotificationService服务 是否运行 " + isRun, Constants.NOTIFICATION_PATH);
            // 如果没有启动 需要切换启动状态，这样才能重新绑定
            if (!isRun) {
                toggleNotificationListenerService(context);
            }
        }
    }

    /**
     * 切换取消和开启的状态
     *
     * @param context
     */
    private void toggleNotificationListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        LogUtil.dAndSave("toggleNotificationListenerService IntelligentNotificationService服务", Constants.NOTIFICATION_PATH);
        // Disable first and enable second, so the service always ends up enabled. Swapping the two
        // calls would leave it disabled. DONT_KILL_APP keeps the app's own process alive through
        // both changes.
        pm.setComponentEnabledSetting(new ComponentName(context,
                        IntelligentNotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context,
                        IntelligentNotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // The monitor keeps a single pending check, so calling this again restarts its 30-second
        // window instead of adding a second loop.
        notificationServiceMonitor.startMonitor();
    }
}
