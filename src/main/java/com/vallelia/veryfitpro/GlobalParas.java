/*
 * Holds process-wide static flags that other code reads and writes. It also checks whether the
 * installed build is marked debuggable.
 */
package com.vallelia.veryfitpro;

import android.content.pm.ApplicationInfo;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.common.bean.AppVersionInfoBean;

public class GlobalParas {
    // 标记App 是否处于前台
    public static boolean isForeground = true;

    public static boolean has_new_version_app = false;
    // 版本更新的布bean
    public static AppVersionInfoBean sAppVersionInfoBean = null;

    //跟随手机系统重启
    public static boolean isRebootSyn = false;
    // 应用是否定制了
    public static boolean isCustomization = false;

    public static boolean isMonkey = false;

    /**
     * 是否是debug版本
     */
    public static boolean isDebug() {
        // Starts false, so any exception while reading the application flags reports a
        // non-debuggable build.
        boolean isDebug = false;
        try {
            ApplicationInfo ai = IdoApp.getAppContext().getApplicationInfo();
            // Non-zero only when the debuggable bit is set in the application flags.
            isDebug = (0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return isDebug;

    }
}
