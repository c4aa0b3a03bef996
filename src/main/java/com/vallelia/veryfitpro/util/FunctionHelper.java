package com.vallelia.veryfitpro.util;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;

/**
 * Answers "does the band support X" from one shared copy of its function table. The copy is
 * loaded from LocalDataManager on first use and again by refreshSupportFunctionInfo(); changes
 * made to it (TestActivity) show in every answer. Without a table every answer is false.
 */
public class FunctionHelper {
    private static SupportFunctionInfo info;

    public static synchronized SupportFunctionInfo getSupportFunctionInfo() {
        if (info == null) {
            info = LocalDataManager.getSupportFunctionInfo();
        }
        return info;
    }

    public static synchronized void refreshSupportFunctionInfo() {
        info = LocalDataManager.getSupportFunctionInfo();
    }

    private static SupportFunctionInfo f() {
        SupportFunctionInfo i = getSupportFunctionInfo();
        return i != null ? i : EMPTY;
    }

    private static final SupportFunctionInfo EMPTY = new SupportFunctionInfo();

    private static boolean isDevice(int deviceId) {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        return basicInfo != null && basicInfo.deivceId == deviceId;
    }

    public static boolean isHr() {
        return f().heartRate;
    }

    /** Second-by-second heart rate. */
    public static boolean isV3Hr() {
        return f().ex_main4_v3_hr_data;
    }

    public static boolean isFiveHrInterval() {
        return f().FiveHRInterval;
    }

    /** Blood oxygen (SpO2). */
    public static boolean isOxgen() {
        return f().ex_main3_spo2_data || f().ex_main3_v3_spo2_data;
    }

    public static boolean isNewSwim() {
        return f().ex_main4_v3_swim;
    }

    /** The band does not let the app start a workout. */
    public static boolean isNotAppStartRun() {
        return f().multiActivityNoUseApp;
    }

    public static boolean isLanguageHindi() {
        return f().ex_lang2_hindi;
    }

    /** The ID205's own raise-to-wake gesture. */
    public static boolean is205UpHand() {
        return isDevice(205);
    }

    /** Watch-face download. */
    public static boolean isDialDown() {
        return f().multiDial;
    }

    public static boolean isBleControlMusic() {
        return f().bleControlMusic;
    }

    public static boolean isSleepMonitor() {
        return f().ex_sleep_period;
    }

    public static boolean isFactoryReset() {
        return f().factory_reset;
    }

    public static boolean isExGgps() {
        return f().ex_gps;
    }

    public static boolean isActivitySwitch() {
        return f().activity_switch;
    }

    /**
     * Language packs downloaded from the server. The server's language list is kept for device
     * 306 (LanguageServerPresenter), so that is the band that offers it.
     */
    public static boolean isLanguageDown() {
        return isDevice(306);
    }

    public static boolean isScreenBrightness() {
        return f().ex_screen_brightness;
    }

    /** Three brightness levels rather than five. */
    public static boolean isScreenBrightness3level() {
        return !f().screen_brightness_5_level;
    }

    /** Automatic brightness at night. */
    public static boolean isV3AutoLight() {
        return f().night_auto_brightness;
    }

    public static boolean isBreatheTrain() {
        return f().breathe_train;
    }

    /** Choosing and ordering the band's sport modes. */
    public static boolean isSupportSportMode() {
        return f().sport_mode_sort;
    }

    public static boolean isAllAppNotice() {
        return f().allAppNotice;
    }
}
