package com.vallelia.veryfitpro.module.me;

import android.os.Handler;
import android.os.Looper;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.SettingCallBack.SettingType;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.BreatheTrain;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.ScreenBrightness;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;

import java.util.List;

/**
 * Sends the device screens' settings to the band. Without a connection the view hears error at
 * once; otherwise a SettingCallBackWrapper for the setting is registered before it is sent, and the
 * band's answer reaches the view (success with the value taken, or error). The SDK stores what the
 * band took, so the screens read it back from LocalDataManager.
 */
public class DeviceSetPresenter extends BasePresenter<IBaseView> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void setSleepMonitoringPara(SleepMonitoringPara para, IDeviceSetView view) {
        send(view, SettingType.SLEEP_MONITORING, () -> BLEManager.setSleepMonitoringPara(para));
    }

    /** Raise-wrist (lift to light the screen). */
    public void setUpHand(UpHandGesture gesture, IDeviceSetView view) {
        send(view, SettingType.UP_HAND_GESTURE, () -> BLEManager.setUpHandGesture(gesture));
    }

    public void setWalkReminder(WalkReminder walkReminder, IDeviceSetView view) {
        send(view, SettingType.WALK_REMINDER, () -> BLEManager.setWalkReminder(walkReminder));
    }

    public void sendHeartRateMode(HeartRateMeasureMode mode, IDeviceSetView view) {
        send(view, SettingType.HEART_RATE_MEASURE_MODE, () -> BLEManager.setHeartRateMeasureMode(mode));
    }

    public void sendActivitySwitch(ActivitySwitch activitySwitch, IDeviceSetView view) {
        send(view, SettingType.ACTIVITY_SWITCH, () -> BLEManager.setActivitySwitch(activitySwitch));
    }

    /** Night dimming on or off; the brightness level stays. */
    public void setScreenBrightnessAutoAdjustNight(boolean on, IDeviceSetView view) {
        ScreenBrightness brightness = brightness();
        brightness.autoAdjustNight = on ? 0 : 1;
        send(view, SettingType.SCREEN_BRIGHTNESS, () -> BLEManager.setScreenBrightness(brightness));
    }

    /** Brightness in percent; night dimming stays. */
    public void setScreenBrightness(int level, IDeviceSetView view) {
        ScreenBrightness brightness = brightness();
        brightness.level = level;
        send(view, SettingType.SCREEN_BRIGHTNESS, () -> BLEManager.setScreenBrightness(brightness));
    }

    /** Breathing training, in breaths per minute (4..10). */
    public void sendBreatheTrain(int frequency, IDeviceSetView view) {
        BreatheTrain breatheTrain = new BreatheTrain();
        breatheTrain.frequency = frequency;
        send(view, SettingType.BREATHE_TRAIN, () -> BLEManager.setBreatheTrain(breatheTrain));
    }

    public void setUnit(Units units, IDeviceSetView view) {
        send(view, SettingType.UNITS, () -> BLEManager.setUnit(units));
    }

    /** One-key reset: the band goes back to its factory state. */
    public void setOneKeyReset(IDeviceSetView view) {
        send(view, SettingType.FACTORY_RESET, BLEManager::factoryReset);
    }

    public void setDoNotDisturb(NotDisturbPara para, IDeviceSetView view) {
        send(view, SettingType.NOT_DISTURB, () -> BLEManager.setNotDisturbPara(para));
    }

    public void setLongSit(LongSit longSit, IDeviceSetView view) {
        queue(view, () -> BLEManager.setLongSitPending(longSit));
    }

    public void setAlarm(List<Alarm> alarms, IDeviceSetView view) {
        queue(view, () -> BLEManager.setAlarmPending(alarms));
    }

    public void setSPO2Param(SPO2Param param, IDeviceSetView view) {
        queue(view, () -> BLEManager.setSPO2ParamPending(param));
    }

    /** The band's do-not-disturb setting; off while it has none. */
    public NotDisturbPara getDoNotDisturb() {
        NotDisturbPara para = LocalDataManager.getNotDisturbPara();
        return para != null ? para : new NotDisturbPara();
    }

    /** The stored brightness config; full brightness with night dimming off while there is none. */
    private static ScreenBrightness brightness() {
        ScreenBrightness brightness = LocalDataManager.getScreenBrigthnessConfig();
        if (brightness == null) {
            brightness = new ScreenBrightness();
            brightness.level = 100;
            brightness.autoAdjustNight = 1;
        }
        return brightness;
    }

    private static void send(IDeviceSetView view, SettingType type, Runnable command) {
        if (connected(view)) {
            BLEManager.registerSettingCallBack(new SettingCallBackWrapper(view, type));
            command.run();
        }
    }

    /**
     * The SDK only queues these settings: a connected, bound band takes them at once, without an
     * answer. Success comes once the SDK has handed the setting over (its queue runs first on the
     * main looper), error when the band was not connected or not bound by then.
     */
    private static void queue(IDeviceSetView view, Runnable command) {
        if (!connected(view)) {
            return;
        }
        command.run();
        MAIN.post(() -> {
            if (view == null) {
                return;
            }
            if (BLEManager.isConnected() && BLEManager.isBind()) {
                view.success(null);
            } else {
                view.error(new Exception("band not connected or not bound"));
            }
        });
    }

    private static boolean connected(IDeviceSetView view) {
        if (BLEManager.isConnected()) {
            return true;
        }
        if (view != null) {
            view.error(new Exception("band not connected"));
        }
        return false;
    }
}
