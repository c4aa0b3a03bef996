// Replacement for the band SDK (com.vallelia.ble), local part: the SDK's local data, written from the
// app's callers. Values are written only by the SDK itself (BLEManager), once the band took a setting or
// answered a request, and are kept in SdkStore so they survive a restart. Each getter returns a fresh copy.
package com.vallelia.ble;

import com.google.gson.reflect.TypeToken;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthRecord;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BreatheTrain;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.ScreenBrightness;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.ble.protocol.model.WalkReminder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocalDataManager {
    /** Store prefixes: settings the band took, settings waiting for the band, and device data. */
    static final String SET = "set/", PENDING = "pending/";
    static final String BASIC_INFO = "device/basicInfo", FUNCTIONS = "device/functionTable",
            LAST_DEVICE = "device/lastConnected", BIND_MAC = "device/bindMac";
    /** Setting names, as the band takes them. */
    static final String GOAL = "goal", UNITS = "units", UP_HAND = "upHandGesture", DISPLAY_MODE = "displayMode",
            DIAL_PLATE = "dialPlate", ALARM = "alarm", ANTI_LOST = "antiLostMode", FIND_PHONE = "findPhoneSwitch",
            WEATHER_SWITCH = "weatherSwitch", MUSIC_SWITCH = "musicSwitch", HR_MODE = "heartRateMode",
            HR_INTERVAL = "heartRateInterval", LONG_SIT = "longSit", WALK_REMINDER = "walkReminder",
            SLEEP_MONITORING = "sleepMonitoringPara", MENSTRUAL = "menstrual", MENSTRUAL_REMIND = "menstrualRemind",
            QUICK_SPORT = "quickSportMode", SPORT_SORT = "sportModeSort", SCREEN_BRIGHTNESS = "screenBrightness",
            ACTIVITY_SWITCH = "activitySwitch", BREATHE_TRAIN = "breatheTrain", USER_INFO = "userInfo",
            NOT_DISTURB = "notDisturbPara";

    private static <T> T setting(String name, Type type) {
        return SdkStore.from(SdkStore.get(SET + name), type);
    }

    private static boolean flag(String name) {
        Boolean b = setting(name, Boolean.class);
        return b != null && b;
    }

    public static SupportFunctionInfo getSupportFunctionInfo() {
        return SdkStore.from(SdkStore.get(FUNCTIONS), SupportFunctionInfo.class);
    }

    public static BasicInfo getBasicInfo() {
        return SdkStore.from(SdkStore.get(BASIC_INFO), BasicInfo.class);
    }

    public static BLEDevice getLastConnectedDeviceInfo() {
        return SdkStore.from(SdkStore.get(LAST_DEVICE), BLEDevice.class);
    }

    public static Goal getGoal() {
        return setting(GOAL, Goal.class);
    }

    public static Units getUnits() {
        return setting(UNITS, Units.class);
    }

    public static UpHandGesture getUpHandGesture() {
        return setting(UP_HAND, UpHandGesture.class);
    }

    public static DisplayMode getDisplayMode() {
        return setting(DISPLAY_MODE, DisplayMode.class);
    }

    public static DialPlate getDialPlate() {
        return setting(DIAL_PLATE, DialPlate.class);
    }

    public static List<Alarm> getAlarm() {
        return setting(ALARM, new TypeToken<List<Alarm>>() {
        }.getType());
    }

    public static AntiLostMode getAntiLostMode() {
        return setting(ANTI_LOST, AntiLostMode.class);
    }

    public static boolean getFindPhoneSwitch() {
        return flag(FIND_PHONE);
    }

    public static boolean getWeatherSwitch() {
        return flag(WEATHER_SWITCH);
    }

    public static boolean getMusicSwitch() {
        return flag(MUSIC_SWITCH);
    }

    public static HeartRateMeasureMode getHeartRateMode() {
        return setting(HR_MODE, HeartRateMeasureMode.class);
    }

    public static HeartRateInterval getHeartRateInterval() {
        return setting(HR_INTERVAL, HeartRateInterval.class);
    }

    public static LongSit getLongSit() {
        return setting(LONG_SIT, LongSit.class);
    }

    public static SPO2Param getSPO2Param() {
        return setting("spo2Param", SPO2Param.class);
    }

    public static WalkReminder getWalkReminder() {
        return setting(WALK_REMINDER, WalkReminder.class);
    }

    public static SleepMonitoringPara getSleepMonitoringPara() {
        return setting(SLEEP_MONITORING, SleepMonitoringPara.class);
    }

    public static Menstrual getMenstrual() {
        return setting(MENSTRUAL, Menstrual.class);
    }

    public static MenstrualRemind getMenstrualRemind() {
        return setting(MENSTRUAL_REMIND, MenstrualRemind.class);
    }

    public static QuickSportMode getQuickSportMode() {
        return setting(QUICK_SPORT, QuickSportMode.class);
    }

    public static SportModeSort getSportModeSort() {
        return setting(SPORT_SORT, SportModeSort.class);
    }

    public static ScreenBrightness getScreenBrigthnessConfig() {
        return setting(SCREEN_BRIGHTNESS, ScreenBrightness.class);
    }

    public static ActivitySwitch getActivitySwitch() {
        return setting(ACTIVITY_SWITCH, ActivitySwitch.class);
    }

    public static BreatheTrain getBreatheTrain() {
        return setting(BREATHE_TRAIN, BreatheTrain.class);
    }

    public static UserInfo getUserInfo() {
        return setting(USER_INFO, UserInfo.class);
    }

    public static NotDisturbPara getNotDisturbPara() {
        return setting(NOT_DISTURB, NotDisturbPara.class);
    }

    /** The last stored record of the kind for that day (month 1..12), or null. */
    private static <T extends HealthRecord> String[] lastOfDay(Class<T> kind, int year, int month, int day) {
        List<String[]> rows = SdkStore.health(kind, year, month, day);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    public static HealthSpO2 getHealthSpO2ByDay(int year, int month, int day) {
        String[] row = lastOfDay(HealthSpO2.class, year, month, day);
        return row == null ? null : SdkStore.from(row[0], HealthSpO2.class);
    }

    public static HealthPressure getHealthPressureByDay(int year, int month, int day) {
        String[] row = lastOfDay(HealthPressure.class, year, month, day);
        return row == null ? null : SdkStore.from(row[0], HealthPressure.class);
    }

    public static List<HealthPressureItem> getHealthPressureItemByDay(int year, int month, int day) {
        String[] row = lastOfDay(HealthPressure.class, year, month, day);
        return row == null ? null : SdkStore.from(row[1], new TypeToken<List<HealthPressureItem>>() {
        }.getType());
    }

    public static List<HealthSwimming> getHealthSwimmingByYear(int year) {
        List<HealthSwimming> list = new ArrayList<>();
        for (String[] row : SdkStore.health(HealthSwimming.class, year, 0, 0)) {
            list.add(SdkStore.from(row[0], HealthSwimming.class));
        }
        return list;
    }

    /** Forgets every setting, taken or still waiting for the band; device info and bind state stay. */
    public static void clearAllSettingPara() {
        SdkStore.deletePrefix(SET);
        SdkStore.deletePrefix(PENDING);
    }
}
