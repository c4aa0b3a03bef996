package com.vallelia.veryfitpro.common.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.data.database.bean.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps whose notifications can be forwarded to the band (all-app bands). One shared list
 * backs the settings screen; which apps are switched on is saved as a set of package names.
 */
public class AppNotifedPersenter {
    private static final AppNotifedPersenter INSTANCE = new AppNotifedPersenter();
    private static final String CHECKED_KEY = "NOTIFIED_APP_PACKAGES";
    private final List<AppInfo> appInfoList = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface IQueryAppInfo {
        void queryAppInfoSuccess();

        void setBitmapSuccess();
    }

    public static AppNotifedPersenter getInstance() {
        return INSTANCE;
    }

    /** The notification-forwarding master switch. */
    public boolean isOpenNotifed() {
        return AppSharedPreferencesUtils.getInstance().getToggleSwitchState();
    }

    public List<AppInfo> getAppInfoList() {
        return appInfoList;
    }

    /** The shared list, filled from the installed apps and the saved choices if it is empty. */
    public List<AppInfo> getAppInfoListOrRead() {
        synchronized (appInfoList) {
            if (appInfoList.isEmpty()) {
                appInfoList.addAll(getAllApp(VeryFitProApp.getApp()));
            }
        }
        return appInfoList;
    }

    /**
     * Fills the shared list off the main thread, then calls back on the main thread:
     * queryAppInfoSuccess, then setBitmapSuccess (icons are read per row with getIconDrawble).
     */
    public void queryAppInfo(Context context, IQueryAppInfo callback) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            List<AppInfo> apps = getAllApp(app);
            main.post(() -> {
                synchronized (appInfoList) {
                    appInfoList.clear();
                    appInfoList.addAll(apps);
                }
                callback.queryAppInfoSuccess();
                callback.setBitmapSuccess();
            });
        }).start();
    }

    public Drawable getIconDrawble(String pkg, PackageManager pm) {
        try {
            return pm.getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Saves which apps of the shared list are switched on. */
    public void saveData() {
        List<String> checked = new ArrayList<>();
        synchronized (appInfoList) {
            for (AppInfo info : appInfoList) {
                if (info.isChecked) checked.add(info.pkgName);
            }
        }
        SPUtils.put(CHECKED_KEY, TextUtils.join(",", checked));
    }

    /** Launchable third-party apps, other than this one. */
    public List<AppInfo> getAllApp(Context context) {
        return getAllApp(context, true, false);
    }

    public List<AppInfo> getAllApp(Context context, boolean onlyThirdParty) {
        return getAllApp(context, onlyThirdParty, false);
    }

    /**
     * Launchable apps sorted by label, each marked checked when saved so. onlyThirdParty leaves
     * out system apps; includeSelf keeps this app in the list.
     */
    public List<AppInfo> getAllApp(Context context, boolean onlyThirdParty, boolean includeSelf) {
        PackageManager pm = context.getPackageManager();
        Set<String> checked = new HashSet<>(Arrays.asList(((String) SPUtils.get(CHECKED_KEY, "")).split(",")));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> seen = new HashSet<>();
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo r : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo ai = r.activityInfo.applicationInfo;
            if (!seen.add(ai.packageName)
                    || (onlyThirdParty && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    || (!includeSelf && ai.packageName.equals(context.getPackageName()))) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.pkgName = ai.packageName;
            info.appLabel = String.valueOf(ai.loadLabel(pm));
            info.isChecked = checked.contains(ai.packageName);
            apps.add(info);
        }
        apps.sort((a, b) -> a.appLabel.compareToIgnoreCase(b.appLabel));
        return apps;
    }
}
