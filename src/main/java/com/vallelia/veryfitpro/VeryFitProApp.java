/*
 * Application entry point that stores itself for static access, then runs the main setup only in
 * the process whose name equals the package name. That setup covers the storage folder,
 * third-party SDKs, crash logging, background services, receivers and the activity lifecycle
 * tracker. The resource helpers let exceptions propagate in debuggable builds but log them in
 * other builds and return an empty string, an empty array or 0 instead. A receiver sends the
 * device time, goal and units again when the system time or configuration changes while a
 * Bluetooth device is connected. onTerminate undoes the receiver and lifecycle registrations.
 */
package com.vallelia.veryfitpro;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.CrashHandlerUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.veryfitpro.common.ac.ACHelper;
import com.vallelia.veryfitpro.common.ble.DeviceConfigHelper;
import com.vallelia.veryfitpro.common.blockmonitor.BlockDetectByPrinter;
import com.vallelia.veryfitpro.common.keeplive.JobHandlerService;
import com.vallelia.veryfitpro.common.keeplive.LocalService;
import com.vallelia.veryfitpro.data.migration.old.utils.OldDeviceSpUtils;
import com.vallelia.veryfitpro.module.home.BleReceiver;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.LeakCanaryHelper;
import com.mob.MobSDK;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleApi;

import java.io.File;

public class VeryFitProApp extends MultiDexApplication {
    //全局上下文
    private static VeryFitProApp app;


    @Override
    public void onCreate() {
        super.onCreate();
        //初始化全局变量
        app = this;
        //初始化 保活service
        initKeepLiveService();
        //获取当前进程名
        String processName = AppUtil.getProcessName(this, android.os.Process.myPid());
        // Every process of the app runs onCreate; only the main process continues into initApp, so
        // SDKs and receivers are set up once.
        if (getPackageName().equals(processName)) {
            initApp();
        }
    }

    public static VeryFitProApp getApp() {
        return app;
    }

    public String getResStr(int resId) {
        String str;
        // In debuggable builds a bad resource id throws at once; in other builds it yields an
        // empty string.
        if (GlobalParas.isDebug()) {
            str = getResources().getString(resId);
        } else {
            try {
                str = getResources().getString(resId);
            } catch (Exception e) {
                e.printStackTrace();
                str = "";
            }
        }
        return str;
    }

    /**
     * Same fallback as the single-argument version; in non-debuggable builds it also catches a
     * format error caused by formatArgs that do not match the string.
     */
    public String getResStr(int resId, Object... formatArgs) {
        String str;
        if (GlobalParas.isDebug()) {
            str = getResources().getString(resId, formatArgs);
        } else {
            try {
                str = getResources().getString(resId, formatArgs);
            } catch (Exception e) {
                e.printStackTrace();
                str = "";
            }
        }
        return str;
    }

    /**
     * On failure in non-debuggable builds this returns 0, which as an ARGB int is fully
     * transparent.
     */
    public int getResColor(int resId) {
        int color;
        if (GlobalParas.isDebug()) {
            color = getResources().getColor(resId);
        } else {
            try {
                color = getResources().getColor(resId);
            } catch (Exception e) {
                e.printStackTrace();
                color = 0;
            }
        }
        return color;
    }

    /**
     * On failure in non-debuggable builds this returns an empty array rather than null, so callers
     * can iterate without a null check.
     */
    public String[] getResStrArray(int resId) {
        String[] strArray;
        if (GlobalParas.isDebug()) {
            strArray = getResources().getStringArray(resId);
        } else {
            try {
                strArray = getResources().getStringArray(resId);
            } catch (Exception e) {
                e.printStackTrace();
                strArray = new String[0];
            }
        }
        return strArray;
    }


    /**
     * Ignores broadcasts while no device is connected. A time change sends the new time, then the
     * stored goal when one exists, then the units. A configuration change sends only the units.
     */
    private BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (BLEManager.isConnected()) {
                String action = intent.getAction();
                if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                    BLEManager.setTime();

                    Goal goal = LocalDataManager.getGoal();
                    if (goal != null)
                        BLEManager.setGoal(goal);

                    setUnits();
                } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {

                    setUnits();

                }
            }
        }
    };

    /**
     * Only these two system actions reach systemReceiver.
     */
    private IntentFilter addIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        return filter;
    }


    /**
     * 主进程初始化
     */
    private void initApp() {
        System.currentTimeMillis();
        //初始化数据存储的路径
        initDirs();
        //初始化各种服务
        intIdoAppSDK();
        BlockDetectByPrinter.start();     //设置监测卡顿的日志

        //初始化分享平台
        initShareSDK();

        initBaiduSDK();//初始化 百度地图

        init7_0_Camera();
        initFacebook();
        //初始化奔溃日志记载
        initCrashHandler();
        //初始化 保活服务
        initLocalBindService();

        initQNApi();

        AppSharedPreferencesUtils.getInstance().init(this);

        initAC();

        // Registered only in the main process, after the SDKs and services above are started.
        registerReceiver(systemReceiver, addIntentFilter());

        initCacheData();

        initBleReceive();

        OldDeviceSpUtils.getInstance().init(this);
        // Registered last, so activities launched from here on are counted for foreground
        // tracking.
        registerActivityLifecycleCallbacks(VeryFitProActivityLifecycleCallbacks.getInstance());
    }

    private void initDirs() {
        // Creates a Sample Fit folder, with any missing parents, under the app's external files
        // directory, and skips mkdirs if the folder already exists.
        File file = new File(app.getExternalFilesDir(null).getPath() + "/Sample Fit");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private void initBleReceive() { //增加蓝牙的广播
        BleReceiver bleReceiver = new BleReceiver();
        IntentFilter bleFilter = new IntentFilter();
        // This receiver hears only Bluetooth adapter state changes.
        bleFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(bleReceiver, bleFilter);
    }

    private void initCacheData() {
    }

    private void initAC() {
        ACHelper.getInstance().init(this);  //智能识别 本地模版初始化
    }

    private void initQNApi() {
        // Points the SDK at a bundled asset file through the android_asset URI; the result code
        // passed to the callback is only logged.
        String path = "file:///android_asset/" + "123456789.qn";
        QNBleApi.getInstance(this).initSdk("123456789", path, new QNResultCallback() {
            @Override
            public void onResult(int i, String s) {
                DebugLog.d("------------轻牛 sdk初始化文件------------" + i);
            }
        });
    }

    /**
     * 初始化保持活动service  平台
     */
    private void initKeepLiveService() {
    }

    private void initLocalBindService() {
        //适配8.0的使用前台服务
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, LocalService.class));
        } else {
            startService(new Intent(this, LocalService.class));
        }

        // JobHandlerService is started only on Android 5.0 (API 21) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startService(new Intent(this, JobHandlerService.class));
        }

    }

    /**
     * 初始化奔溃日志记载
     */
    private void initCrashHandler() {
        //奔溃，闪退日志输出
        CrashHandlerUtil.getInstance().init(this);
        CrashHandlerUtil.getInstance().setCrashDir(Constants.CRASH_PATH);
    }


    private void intIdoAppSDK() {
        IdoApp.init(this);
    }


    /**
     * 初始化分享平台
     */
    private void initShareSDK() {
        MobSDK.init(this);
    }

    private void initFacebook() {
        Stetho.initializeWithDefaults(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        // The leak-detection helper is installed only while isCustomization is false, which is its
        // default.
        if (!GlobalParas.isCustomization) {
            LeakCanaryHelper.getInstance().install(this);
        }
    }


    /**
     * 初始化百度地图
     */
    private void initBaiduSDK() {
        SDKInitializer.initialize(this);
    }


    public boolean isLogin() {

        return false;
    }


    /**
     * 适配7。0 上系统使用的Uri问题
     */
    private void init7_0_Camera() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Both receiver branches use this, so time changes and configuration changes send units the
     * same way.
     */
    private void setUnits() {
        DeviceConfigHelper.setUnitsFlowSystem(VeryFitProApp.this, true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on real devices
        // these registrations last for the life of the process.
        unregisterReceiver(systemReceiver);
        unregisterActivityLifecycleCallbacks(VeryFitProActivityLifecycleCallbacks.getInstance());
    }
}
