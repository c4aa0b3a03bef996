// Replacement for the band SDK (com.vallelia.ble): its entry point, written from the app's callers,
// with a plain stand-in for the band behind it (StandInBand). It starts lazily: no init call exists.
// Threading: every call returns at once; the band's answer and every callback are posted to the main
// looper (Handler(Looper.getMainLooper())), in call order, as a band answers later. State the band
// changes (link, stored settings) changes when its answer runs.
package com.vallelia.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.business.sync.ISyncDataListener;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.callback.DeviceResponseCommonCallBack;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.callback.LiveDataCallBack;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.RebootCallBack;
import com.vallelia.ble.callback.ScanCallBack;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.callback.UnbindCallBack;
import com.vallelia.ble.callback.WatchPlateCallBack;
import com.vallelia.ble.data.manage.database.*;
import com.vallelia.ble.firmware.log.ICollectDeviceRebootLogListener;
import com.vallelia.ble.gps.agps.AgpsFileTransConfig;
import com.vallelia.ble.gps.agps.IAGpsTranslateStateListener;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.logs.LogTool;
import com.vallelia.ble.protocol.model.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static com.vallelia.ble.LocalDataManager.*;

public final class BLEManager {
    private static final int CHUNK = 4096;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The connected band, or null. */
    private static volatile StandInBand link;
    private static final AtomicInteger scanRun = new AtomicInteger();
    private static final AtomicInteger transferRun = new AtomicInteger();

    private static final List<ConnectCallBack.ICallBack> connectCallBacks = new CopyOnWriteArrayList<>();
    private static final List<BindCallBack.ICallBack> bindCallBacks = new CopyOnWriteArrayList<>();
    private static final List<GetDeviceInfoCallBack.ICallBack> deviceInfoCallBacks = new CopyOnWriteArrayList<>();
    private static final List<SettingCallBack.ICallBack> settingCallBacks = new CopyOnWriteArrayList<>();
    private static final List<OtherProtocolCallBack.ICallBack> otherCallBacks = new CopyOnWriteArrayList<>();
    private static final List<DeviceControlAppCallBack.ICallBack> controlCallBacks = new CopyOnWriteArrayList<>();
    private static final List<DeviceResponseCommonCallBack.ICallBack> responseCallBacks = new CopyOnWriteArrayList<>();
    private static final List<RebootCallBack.ICallBack> rebootCallBacks = new CopyOnWriteArrayList<>();
    private static final List<WatchPlateCallBack.ICallBack> watchCallBacks = new CopyOnWriteArrayList<>();
    private static final List<LiveDataCallBack.ICallBack> liveCallBacks = new CopyOnWriteArrayList<>();

    private BLEManager() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void add(List<T> list, T callBack) {
        if (callBack != null && !list.contains(callBack)) {
            list.add(callBack);
        }
    }

    /** StandInBand.reset(): drops the link silently and forgets callbacks, scans and transfers. */
    static void resetRuntime() {
        link = null;
        scanRun.incrementAndGet();
        transferRun.incrementAndGet();
        connectCallBacks.clear();
        bindCallBacks.clear();
        deviceInfoCallBacks.clear();
        settingCallBacks.clear();
        otherCallBacks.clear();
        controlCallBacks.clear();
        responseCallBacks.clear();
        rebootCallBacks.clear();
        watchCallBacks.clear();
        liveCallBacks.clear();
        LogTool.setLogListener(null);
    }

    // ---------------------------------------------------------------- scan, link, bind

    /** Finds the bands in range: onStart, onFindDevice for each, onScanFinished. */
    public static void startScanDevices(ScanCallBack.ICallBack callBack) {
        int run = scanRun.incrementAndGet();
        LogTool.d("scan start");
        post(() -> {
            if (callBack == null || run != scanRun.get()) {
                return;
            }
            callBack.onStart();
            for (StandInBand band : StandInBand.all()) {
                if (run != scanRun.get()) {
                    return;
                }
                callBack.onFindDevice(band.device());
            }
            if (run == scanRun.get()) {
                callBack.onScanFinished();
            }
        });
    }

    /** Ends a running scan; its callback hears nothing more. */
    public static void stopScanDevices() {
        scanRun.incrementAndGet();
    }

    public static boolean isConnected() {
        return link != null;
    }

    /** Whether a band is bound (kept across restarts). */
    public static boolean isBind() {
        return SdkStore.get(BIND_MAC) != null;
    }

    public static void registerConnectCallBack(ConnectCallBack.ICallBack callBack) {
        add(connectCallBacks, callBack);
    }

    public static void unregisterConnectCallBack(ConnectCallBack.ICallBack callBack) {
        connectCallBacks.remove(callBack);
    }

    /**
     * Connects to the band with the device's address: onConnectSuccess, or onConnectFailed when no
     * such band is in range. The device gets the band's id, as a scan gives it. A link to another band
     * ends first (onConnectBreak). Once connected to a bound band, the pending settings are applied.
     */
    public static void connect(BLEDevice device) {
        String mac = device == null ? null : device.mDeviceAddress;
        LogTool.d("connect " + mac);
        post(() -> {
            StandInBand band = StandInBand.inRange(mac);
            if (band == null) {
                LogTool.d("connect failed, no band " + mac);
                for (ConnectCallBack.ICallBack c : connectCallBacks) {
                    c.onConnectFailed();
                }
                return;
            }
            device.mDeviceId = band.device().mDeviceId;
            if (link != band) {
                if (link != null) {
                    bandGone(link);
                }
                link = band;
                SdkStore.put(LAST_DEVICE, SdkStore.json(band.device()));
                if (isBind()) {
                    applyPending(band);
                }
            }
            LogTool.d("connected " + band.mac);
            for (ConnectCallBack.ICallBack c : connectCallBacks) {
                c.onConnectSuccess();
            }
        });
    }

    /** Reconnects to the bound band, if any and not connected. */
    public static void autoConnect() {
        String mac = SdkStore.from(SdkStore.get(BIND_MAC), String.class);
        if (mac != null && link == null) {
            BLEDevice device = new BLEDevice();
            device.mDeviceAddress = mac;
            connect(device);
        }
    }

    /** Ends the link: onConnectBreak. */
    public static void disConnect() {
        LogTool.d("disconnect");
        post(() -> {
            if (link != null) {
                bandGone(link);
            }
        });
    }

    /** The link to the band ended (disconnect, band out of range, or a switch to another band). */
    static void bandGone(StandInBand band) {
        if (link != band) {
            return;
        }
        link = null;
        LogTool.d("link ended " + band.mac);
        for (ConnectCallBack.ICallBack c : connectCallBacks) {
            c.onConnectBreak();
        }
    }

    public static void registerBindCallBack(BindCallBack.ICallBack callBack) {
        add(bindCallBacks, callBack);
    }

    public static void unregisterBindCallBack(BindCallBack.ICallBack callBack) {
        bindCallBacks.remove(callBack);
    }

    /** Binds the connected band: the pending settings are applied, then onSuccess. */
    public static void bind() {
        LogTool.d("bind");
        post(BLEManager::doBind);
    }

    /** The bind of bands that ask for authorisation; tried once. */
    public static void bindWithNoRetry() {
        LogTool.d("bind, no retry");
        post(BLEManager::doBind);
    }

    private static void doBind() {
        StandInBand band = link;
        if (band == null) {
            for (BindCallBack.ICallBack c : bindCallBacks) {
                c.onFailed(BindCallBack.BindFailedError.NOT_CONNECTED);
            }
            return;
        }
        SdkStore.put(BIND_MAC, SdkStore.json(band.mac));
        SdkStore.put(LAST_DEVICE, SdkStore.json(band.device()));
        applyPending(band);
        LogTool.d("bound " + band.mac);
        for (BindCallBack.ICallBack c : bindCallBacks) {
            c.onSuccess();
        }
    }

    /** Unbinds with the connected band's agreement: onSuccess, or onFailed when none is connected. */
    public static void unBind(UnbindCallBack.ICallBack callBack) {
        post(() -> {
            if (link == null) {
                if (callBack != null) {
                    callBack.onFailed();
                }
                return;
            }
            SdkStore.put(BIND_MAC, null);
            if (callBack != null) {
                callBack.onSuccess();
            }
        });
    }

    /** Unbinds locally, whether or not the band is connected. */
    public static void forceUnbind(UnbindCallBack.ICallBack callBack) {
        post(() -> {
            SdkStore.put(BIND_MAC, null);
            if (callBack != null) {
                callBack.onSuccess();
            }
        });
    }

    public static void registerRebootCallBack(RebootCallBack.ICallBack callBack) {
        add(rebootCallBacks, callBack);
    }

    public static void unregisterRebootCallBack(RebootCallBack.ICallBack callBack) {
        rebootCallBacks.remove(callBack);
    }

    /** The connected band restarts: onSuccess; onFailed when none is connected. */
    public static void reBoot() {
        post(() -> {
            boolean ok = link != null;
            LogTool.d("reboot " + (ok ? "done" : "failed, not connected"));
            for (RebootCallBack.ICallBack c : rebootCallBacks) {
                if (ok) {
                    c.onSuccess();
                } else {
                    c.onFailed();
                }
            }
        });
    }

    // ---------------------------------------------------------------- device info

    public static void registerGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack callBack) {
        add(deviceInfoCallBacks, callBack);
    }

    public static void unregisterGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack callBack) {
        deviceInfoCallBacks.remove(callBack);
    }

    /** Asks the band for its basic info; stored, then onGetBasicInfo (null when not connected). */
    public static void getBasicInfo() {
        post(() -> {
            StandInBand band = link;
            BasicInfo info = band == null ? null : SdkStore.from(SdkStore.json(band.basicInfo), BasicInfo.class);
            if (info != null) {
                SdkStore.put(BASIC_INFO, SdkStore.json(info));
            }
            for (GetDeviceInfoCallBack.ICallBack c : deviceInfoCallBacks) {
                c.onGetBasicInfo(info);
            }
        });
    }

    /** Asks the band for its function table; stored, then onGetFunctionTable (null when not connected). */
    public static void getFunctionTables() {
        post(() -> {
            StandInBand band = link;
            SupportFunctionInfo info = band == null ? null
                    : SdkStore.from(SdkStore.json(band.functions), SupportFunctionInfo.class);
            if (info != null) {
                SdkStore.put(FUNCTIONS, SdkStore.json(info));
            }
            for (GetDeviceInfoCallBack.ICallBack c : deviceInfoCallBacks) {
                c.onGetFunctionTable(info);
            }
        });
    }

    /** Asks the band for its software version: onGetDeviceSummarySoftVersionInfo. */
    public static void getDeviceSummarySoftVersionInfo() {
        post(() -> {
            StandInBand band = link;
            String version = band == null ? null : band.softVersion;
            for (GetDeviceInfoCallBack.ICallBack c : deviceInfoCallBacks) {
                c.onGetDeviceSummarySoftVersionInfo(version);
            }
        });
    }

    // ---------------------------------------------------------------- settings

    public static void registerSettingCallBack(SettingCallBack.ICallBack callBack) {
        add(settingCallBacks, callBack);
    }

    public static void unregisterSettingCallBack(SettingCallBack.ICallBack callBack) {
        settingCallBacks.remove(callBack);
    }

    public static void registerOtherProtocolCallBack(OtherProtocolCallBack.ICallBack callBack) {
        add(otherCallBacks, callBack);
    }

    public static void unregisterOtherProtocolCallBack(OtherProtocolCallBack.ICallBack callBack) {
        otherCallBacks.remove(callBack);
    }

    /**
     * Sends a setting at once. The value is taken as it is now; when the band answers, it is stored
     * (LocalDataManager) and ok runs; with no band connected (or no value) failed runs.
     */
    private static void send(String name, Object value, Runnable ok, Runnable failed) {
        String json = SdkStore.json(value);
        LogTool.d("send " + name + " " + json);
        post(() -> {
            StandInBand band = link;
            if (band == null || value == null) {
                LogTool.d("send " + name + " failed" + (band == null ? ", not connected" : ", no value"));
                failed.run();
                return;
            }
            take(band, name, json);
            ok.run();
        });
    }

    private static void set(SettingCallBack.SettingType type, String name, Object value) {
        send(name, value, () -> {
            for (SettingCallBack.ICallBack c : settingCallBacks) {
                c.onSuccess(type, value);
            }
        }, () -> {
            for (SettingCallBack.ICallBack c : settingCallBacks) {
                c.onFailed(type);
            }
        });
    }

    private static void setOther(OtherProtocolCallBack.SettingType type, String name, Object value) {
        send(name, value, () -> {
            for (OtherProtocolCallBack.ICallBack c : otherCallBacks) {
                c.onSuccess(type);
            }
        }, () -> {
            for (OtherProtocolCallBack.ICallBack c : otherCallBacks) {
                c.onFailed(type);
            }
        });
    }

    /**
     * Queues a setting: applied (and stored) at once when a bound band is connected, otherwise kept
     * (across restarts too) and applied when a bound band is next connected, or at the next bind.
     * A later value of the same setting replaces a queued one. No callback.
     */
    private static void pending(String name, Object value) {
        String json = SdkStore.json(value);
        LogTool.d("pending " + name + " " + json);
        post(() -> {
            StandInBand band = link;
            if (band != null && isBind()) {
                SdkStore.put(PENDING + name, null);
                take(band, name, json);
            } else {
                SdkStore.put(PENDING + name, json);
            }
        });
    }

    private static void applyPending(StandInBand band) {
        for (Map.Entry<String, String> e : SdkStore.withPrefix(PENDING).entrySet()) {
            take(band, e.getKey().substring(PENDING.length()), e.getValue());
            SdkStore.put(e.getKey(), null);
        }
    }

    /** The band takes a setting; the SDK stores it. */
    private static void take(StandInBand band, String name, String json) {
        band.taken.put(name, json);
        SdkStore.put(SET + name, json);
        LogTool.d("band took " + name);
    }

    /** Pushes the phone's time. */
    public static void setTime() {
        set(SettingCallBack.SettingType.TIME, "time", System.currentTimeMillis());
    }

    public static void setGoal(Goal goal) {
        set(SettingCallBack.SettingType.GOAL, GOAL, goal);
    }

    public static void setUnit(Units units) {
        set(SettingCallBack.SettingType.UNITS, UNITS, units);
    }

    public static void setUpHandGesture(UpHandGesture upHandGesture) {
        set(SettingCallBack.SettingType.UP_HAND_GESTURE, UP_HAND, upHandGesture);
    }

    public static void setAntiLostMode(AntiLostMode antiLostMode) {
        set(SettingCallBack.SettingType.ANTI_LOST_MODE, ANTI_LOST, antiLostMode);
    }

    public static void setFindPhoneSwitch(boolean on) {
        set(SettingCallBack.SettingType.FIND_PHONE_SWITCH, FIND_PHONE, on);
    }

    public static void setWeatherSwitch(boolean on) {
        set(SettingCallBack.SettingType.WEATHER_SWITCH, WEATHER_SWITCH, on);
    }

    public static void setMusicSwitch(boolean on) {
        set(SettingCallBack.SettingType.MUSIC_SWITCH, MUSIC_SWITCH, on);
    }

    /** Shows a notification (call, message, app) on the band. */
    public static void setNewMessageDetailInfo(NewMessageInfo info) {
        set(SettingCallBack.SettingType.NEW_MESSAGE, "newMessage", info);
    }

    public static void setGpsHotPara(GpsHotStartParam param) {
        set(SettingCallBack.SettingType.GPS_HOT_PARA, "gpsHotPara", param);
    }

    public static void setUserInfo(UserInfo userInfo) {
        set(SettingCallBack.SettingType.USER_INFO, USER_INFO, userInfo);
    }

    public static void setWeatherData(WeatherInfo weatherInfo) {
        set(SettingCallBack.SettingType.WEATHER_DATA, "weatherData", weatherInfo);
    }

    public static void setSleepMonitoringPara(SleepMonitoringPara para) {
        set(SettingCallBack.SettingType.SLEEP_MONITORING, SLEEP_MONITORING, para);
    }

    public static void setWalkReminder(WalkReminder walkReminder) {
        set(SettingCallBack.SettingType.WALK_REMINDER, WALK_REMINDER, walkReminder);
    }

    public static void setHeartRateMeasureMode(HeartRateMeasureMode mode) {
        set(SettingCallBack.SettingType.HEART_RATE_MEASURE_MODE, HR_MODE, mode);
    }

    public static void setActivitySwitch(ActivitySwitch activitySwitch) {
        set(SettingCallBack.SettingType.ACTIVITY_SWITCH, ACTIVITY_SWITCH, activitySwitch);
    }

    public static void setScreenBrightness(ScreenBrightness brightness) {
        set(SettingCallBack.SettingType.SCREEN_BRIGHTNESS, SCREEN_BRIGHTNESS, brightness);
    }

    public static void setBreatheTrain(BreatheTrain breatheTrain) {
        set(SettingCallBack.SettingType.BREATHE_TRAIN, BREATHE_TRAIN, breatheTrain);
    }

    public static void setNotDisturbPara(NotDisturbPara para) {
        set(SettingCallBack.SettingType.NOT_DISTURB, NOT_DISTURB, para);
    }

    /** The band goes back to factory state (forgets its settings and records): onSuccess(FACTORY_RESET, null). */
    public static void factoryReset() {
        post(() -> {
            StandInBand band = link;
            if (band != null) {
                band.factoryReset();
            }
            for (SettingCallBack.ICallBack c : settingCallBacks) {
                if (band != null) {
                    c.onSuccess(SettingCallBack.SettingType.FACTORY_RESET, null);
                } else {
                    c.onFailed(SettingCallBack.SettingType.FACTORY_RESET);
                }
            }
        });
    }

    public static void setMenstrual(Menstrual menstrual) {
        setOther(OtherProtocolCallBack.SettingType.MENSTRUAL, MENSTRUAL, menstrual);
    }

    public static void setMenstrualRemind(MenstrualRemind remind) {
        setOther(OtherProtocolCallBack.SettingType.MENSTRUAL_REMIND, MENSTRUAL_REMIND, remind);
    }

    public static void setGoalPending(Goal goal) {
        pending(GOAL, goal);
    }

    public static void setAlarmPending(List<Alarm> alarms) {
        pending(ALARM, alarms);
    }

    public static void setQuickSportModePending(QuickSportMode mode) {
        pending(QUICK_SPORT, mode);
    }

    public static void setDisplayModePending(DisplayMode mode) {
        pending(DISPLAY_MODE, mode);
    }

    /** Brightness in percent; the night auto-adjust stays as stored. */
    public static void setScreenBrightnessPending(int level) {
        ScreenBrightness brightness = LocalDataManager.getScreenBrigthnessConfig();
        if (brightness == null) {
            brightness = new ScreenBrightness();
        }
        brightness.level = level;
        pending(SCREEN_BRIGHTNESS, brightness);
    }

    public static void setHeartRateMeasureModePending(HeartRateMeasureMode mode) {
        pending(HR_MODE, mode);
    }

    public static void setHeartRateIntervalPending(HeartRateInterval interval) {
        pending(HR_INTERVAL, interval);
    }

    public static void setLongSitPending(LongSit longSit) {
        pending(LONG_SIT, longSit);
    }

    public static void setWeatherSwitchPending(boolean on) {
        pending(WEATHER_SWITCH, on);
    }

    public static void setMusicSwitchPending(boolean on) {
        pending(MUSIC_SWITCH, on);
    }

    public static void setNotDisturbParaPending(NotDisturbPara para) {
        pending(NOT_DISTURB, para);
    }

    public static void setUnitPending(Units units) {
        pending(UNITS, units);
    }

    public static void setAntiLostModePending(AntiLostMode mode) {
        pending(ANTI_LOST, mode);
    }

    public static void setFindPhoneSwitchPending(boolean on) {
        pending(FIND_PHONE, on);
    }

    public static void setUpHandGesturePending(UpHandGesture gesture) {
        pending(UP_HAND, gesture);
    }

    public static void setSportModeSortInfoPending(SportModeSort sort) {
        pending(SPORT_SORT, sort);
    }

    public static void setCalorieAndDistanceGoalPending(CalorieAndDistanceGoal goal) {
        pending("calorieAndDistanceGoal", goal);
    }

    public static void setWalkReminderPending(WalkReminder walkReminder) {
        pending(WALK_REMINDER, walkReminder);
    }

    public static void setSPO2ParamPending(SPO2Param param) {
        pending("spo2Param", param);
    }

    public static void setDialPlatePending(DialPlate dialPlate) {
        pending(DIAL_PLATE, dialPlate);
    }

    // ---------------------------------------------------------------- modes, custom data, files

    private static void mode(String name, boolean on) {
        LogTool.d(name + " " + on);
        post(() -> {
            StandInBand band = link;
            if (band != null) {
                band.taken.put(name, String.valueOf(on));
            }
        });
    }

    public static void enterMusicMode() {
        mode("musicMode", true);
    }

    public static void exitMusicMode() {
        mode("musicMode", false);
    }

    public static void enterCameraMode() {
        mode("cameraMode", true);
    }

    public static void exitCameraMode() {
        mode("cameraMode", false);
    }

    public static void registerDeviceControlAppCallBack(DeviceControlAppCallBack.ICallBack callBack) {
        add(controlCallBacks, callBack);
    }

    public static void unregisterDeviceControlAppCallBack(DeviceControlAppCallBack.ICallBack callBack) {
        controlCallBacks.remove(callBack);
    }

    /** StandInBand.sendControlEvent: a request from the connected band. */
    static void controlEvent(StandInBand band, DeviceControlAppCallBack.DeviceControlEventType type) {
        if (link != band) {
            return;
        }
        if (type == DeviceControlAppCallBack.DeviceControlEventType.OPEN_CAMERA) {
            band.taken.put("cameraMode", "true");
        }
        for (DeviceControlAppCallBack.ICallBack c : controlCallBacks) {
            c.onControlEvent(type);
        }
    }

    public static void registerDeviceResponseCommonCallBack(DeviceResponseCommonCallBack.ICallBack callBack) {
        add(responseCallBacks, callBack);
    }

    public static void unregisterDeviceResponseCommonCallBack(DeviceResponseCommonCallBack.ICallBack callBack) {
        responseCallBacks.remove(callBack);
    }

    /** The custom type whose JSON {fileName, saveFileName, format} asks for a picture made for the band. */
    private static final int MAKE_PHOTO = 5500;

    /**
     * Sends JSON parameters of a type to the band; it keeps them and answers with what it now holds
     * for that type (onCallBackJsonData, code 0). Nothing answers when no band is connected. For
     * MAKE_PHOTO the SDK first writes the picture at fileName to saveFileName, the file the app then
     * transfers (the band takes the picture's bytes as they are).
     */
    public static void sendCustomParaToDevice(int type, String json) {
        LogTool.d("custom para " + type + " " + json);
        post(() -> {
            StandInBand band = link;
            if (band == null || json == null) {
                return;
            }
            if (type == MAKE_PHOTO) {
                makePhoto(json);
            }
            band.taken.put("custom" + type, json);
            byte[] answer = json.getBytes(UTF8);
            for (DeviceResponseCommonCallBack.ICallBack c : responseCallBacks) {
                c.onCallBackJsonData(answer, type, 0);
            }
        });
    }

    private static void makePhoto(String json) {
        com.google.gson.JsonObject photo = SdkStore.GSON.fromJson(json, com.google.gson.JsonObject.class);
        byte[] data = read(photo.has("fileName") ? photo.get("fileName").getAsString() : null);
        if (data == null || !photo.has("saveFileName")) {
            LogTool.d("make photo failed, no picture");
            return;
        }
        try (OutputStream out = new FileOutputStream(photo.get("saveFileName").getAsString())) {
            out.write(data);
        } catch (IOException e) {
            LogTool.d("make photo failed: " + e);
        }
    }

    /**
     * Sends the file at config.filePath to the band in chunks: onStart, onProgress up to 100, then
     * onSuccess; onFailed when no band is connected, the file cannot be read or the link ends.
     */
    public static void startTranAgpsFile(AgpsFileTransConfig config) {
        int run = transferRun.incrementAndGet();
        post(() -> {
            if (config == null || config.listener == null || run != transferRun.get()) {
                return;
            }
            IAGpsTranslateStateListener listener = config.listener;
            if (link == null) {
                listener.onFailed("band not connected");
                return;
            }
            byte[] data = read(config.filePath);
            if (data == null) {
                listener.onFailed("cannot read " + config.filePath);
                return;
            }
            LogTool.d("file transfer " + config.filePath + ", " + data.length + " bytes");
            listener.onStart();
            sendChunk(config, data, 0, run);
        });
    }

    private static void sendChunk(AgpsFileTransConfig config, byte[] data, int offset, int run) {
        post(() -> {
            if (run != transferRun.get()) {
                return;
            }
            StandInBand band = link;
            if (band == null) {
                config.listener.onFailed("link ended");
                return;
            }
            int end = Math.min(data.length, offset + CHUNK);
            config.listener.onProgress(data.length == 0 ? 100 : (int) (end * 100L / data.length));
            if (end < data.length) {
                sendChunk(config, data, end, run);
            } else {
                band.taken.put("file", SdkStore.json(new File(config.filePath).getName() + " " + data.length));
                config.listener.onSuccess();
            }
        });
    }

    /** Stops a running transfer; its listener hears nothing more. */
    public static void stopTranAgpsFile() {
        transferRun.incrementAndGet();
    }

    private static byte[] read(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[CHUNK];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- watch plates, logs, live data

    public static void registerWatchOperateCallBack(WatchPlateCallBack.ICallBack callBack) {
        add(watchCallBacks, callBack);
    }

    public static void unregisterWatchOperateCallBack(WatchPlateCallBack.ICallBack callBack) {
        watchCallBacks.remove(callBack);
    }

    /** onGetPlateList with the plates on the connected band. */
    public static void getWatchPlateList() {
        post(() -> {
            StandInBand band = link;
            if (band != null) {
                for (WatchPlateCallBack.ICallBack c : watchCallBacks) {
                    c.onGetPlateList(new ArrayList<>(band.plates));
                }
            }
        });
    }

    /** onGetCurrentPlate with the plate the connected band shows. */
    public static void getCurrentWatchPlate() {
        post(() -> {
            StandInBand band = link;
            if (band != null) {
                for (WatchPlateCallBack.ICallBack c : watchCallBacks) {
                    c.onGetCurrentPlate(band.currentPlate);
                }
            }
        });
    }

    /** onGetScreenInfo with the connected band's screen. */
    public static void getWatchPlateScreenInfo() {
        post(() -> {
            StandInBand band = link;
            if (band != null) {
                for (WatchPlateCallBack.ICallBack c : watchCallBacks) {
                    c.onGetScreenInfo(band.screenInfo);
                }
            }
        });
    }

    /** Shows a plate that is on the band: onSetPlate(true), or false. */
    public static void setCurrentWatchPlate(String fileName) {
        post(() -> {
            StandInBand band = link;
            boolean ok = band != null && band.plates.contains(fileName);
            if (ok) {
                band.currentPlate = fileName;
            }
            for (WatchPlateCallBack.ICallBack c : watchCallBacks) {
                c.onSetPlate(ok);
            }
        });
    }

    /** Deletes a plate from the band: onDeletePlate(true), or false when it is not there. */
    public static void deleteWatchPlate(String fileName) {
        post(() -> {
            StandInBand band = link;
            boolean ok = band != null && band.plates.remove(fileName);
            if (ok && fileName.equals(band.currentPlate)) {
                band.currentPlate = null;
            }
            for (WatchPlateCallBack.ICallBack c : watchCallBacks) {
                c.onDeletePlate(ok);
            }
        });
    }

    public static void setLogListener(LogTool.LogListener listener) {
        LogTool.setLogListener(listener);
    }

    /**
     * Fetches the connected band's reboot log into a file of the app's cache folder: onStart, then
     * onSuccess(path); onFailed when no band is connected, it holds no log, or the file fails.
     */
    public static void collectDeviceRebootLog(ICollectDeviceRebootLogListener listener) {
        post(() -> {
            StandInBand band = link;
            Context context = SdkStore.context();
            if (listener == null) {
                return;
            }
            if (band == null || band.rebootLog == null || context == null) {
                listener.onFailed();
                return;
            }
            listener.onStart();
            File file = new File(context.getCacheDir(), "device_reboot_log.txt");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(band.rebootLog.getBytes(UTF8));
            } catch (IOException e) {
                listener.onFailed();
                return;
            }
            listener.onSuccess(file.getAbsolutePath());
        });
    }

    public static void registerLiveDataCallBack(LiveDataCallBack.ICallBack callBack) {
        add(liveCallBacks, callBack);
    }

    public static void unregisterLiveDataCallBack(LiveDataCallBack.ICallBack callBack) {
        liveCallBacks.remove(callBack);
    }

    /** Asks the connected band for its current values (today's totals): onGetLiveData. */
    public static void getLiveData() {
        post(() -> {
            StandInBand band = link;
            if (band == null) {
                return;
            }
            LiveData data = band.liveData();
            for (LiveDataCallBack.ICallBack c : liveCallBacks) {
                c.onGetLiveData(data);
            }
        });
    }

    // ---------------------------------------------------------------- sync

    /**
     * Syncs the connected band's health records: callBack.onStart, then for each record, in the order
     * the band got them, it is stored in the SDK's health store (LocalDataManager), handed to the
     * listener and callBack.onProgress; then callBack.onSuccess. The band no longer holds them.
     * callBack.onFailed when no band is connected. Either argument may be null.
     */
    public static void startSyncHealthData(ISyncDataListener listener, SyncCallBack.ICallBack callBack) {
        LogTool.d("sync start");
        post(() -> {
            StandInBand band = link;
            if (band == null) {
                if (callBack != null) {
                    callBack.onFailed();
                }
                return;
            }
            if (callBack != null) {
                callBack.onStart();
            }
            List<StandInBand.Record> records = band.takeRecords();
            for (int i = 0; i < records.size(); i++) {
                StandInBand.Record r = records.get(i);
                SdkStore.putHealth(r.head, r.items);
                if (listener != null) {
                    deliver(listener, r.head, r.items);
                }
                if (callBack != null) {
                    callBack.onProgress((i + 1) * 100 / records.size());
                }
            }
            LogTool.d("sync done, " + records.size() + " records");
            if (callBack != null) {
                callBack.onSuccess();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(ISyncDataListener l, HealthRecord h, List<? extends HealthRecord> items) {
        List list = items;
        boolean today = isToday(h);
        if (h instanceof HealthSport) {
            l.onGetSportData((HealthSport) h, list, today);
        } else if (h instanceof HealthSleep) {
            l.onGetSleepData((HealthSleep) h, list);
        } else if (h instanceof HealthHeartRate) {
            l.onGetHeartRateData((HealthHeartRate) h, list, today);
        } else if (h instanceof HealthBloodPressed) {
            l.onGetBloodPressureData((HealthBloodPressed) h, list, today);
        } else if (h instanceof HealthActivity) {
            l.onGetActivityData((HealthActivity) h);
        } else if (h instanceof HealthGps) {
            l.onGetGpsData((HealthGps) h, list, today);
        } else if (h instanceof HealthSpO2) {
            l.onGetHealthSpO2Data((HealthSpO2) h, list, today);
        } else if (h instanceof HealthPressure) {
            l.onGetHealthPressureData((HealthPressure) h, list, today);
        } else if (h instanceof HealthHeartRateSecond) {
            l.onGetHealthHeartRateSecondData((HealthHeartRateSecond) h, today);
        } else if (h instanceof HealthSwimming) {
            l.onGetHealthSwimmingData((HealthSwimming) h);
        }
    }

    static boolean isToday(HealthRecord h) {
        Calendar now = Calendar.getInstance();
        return h.year == now.get(Calendar.YEAR) && h.month == now.get(Calendar.MONTH) + 1
                && h.day == now.get(Calendar.DAY_OF_MONTH);
    }
}
