// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

/**
 * Answers to the settings BLEManager sends at once, given to every registered ICallBack: onSuccess
 * with the value the band took, or onFailed when no band is connected.
 */
public class SettingCallBack {
    public enum SettingType {
        TIME, GOAL, UNITS, UP_HAND_GESTURE, ANTI_LOST_MODE, FIND_PHONE_SWITCH, WEATHER_SWITCH, MUSIC_SWITCH,
        NEW_MESSAGE, GPS_HOT_PARA, USER_INFO, WEATHER_DATA, SLEEP_MONITORING, WALK_REMINDER,
        HEART_RATE_MEASURE_MODE, ACTIVITY_SWITCH, SCREEN_BRIGHTNESS, BREATHE_TRAIN, NOT_DISTURB, FACTORY_RESET
    }

    public interface ICallBack {
        void onSuccess(SettingType type, Object value);

        void onFailed(SettingType type);
    }
}
