// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.id.app.comm.lib.IdoApp;

/**
 * The app's user and device preferences. Language and time mode 0 mean "follow the phone"; time mode 1 is
 * 12 h and 2 is 24 h. Values default to 0, the call-alert delay to 3 s (the screen's minimum).
 * BaseActivity and GoogleFitDataHelper reach it through their field {@code share}.
 */
public class AppSharedPreferencesUtils {
    private static final AppSharedPreferencesUtils INSTANCE = new AppSharedPreferencesUtils();
    private SharedPreferences sp;

    public static AppSharedPreferencesUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("app_share", Context.MODE_PRIVATE);
    }

    /** Before init (a service in a fresh process), the application context from IdoApp is used. */
    private SharedPreferences sp() {
        if (sp == null) init(IdoApp.getAppContext());
        return sp;
    }

    private void putInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    private void putString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    private void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).commit();
    }

    public int getLanguage() {
        return sp().getInt("language", 0);
    }

    public void setLangeuage(int language) {
        putInt("language", language);
    }

    public int getTimemode() {
        return sp().getInt("time_mode", 0);
    }

    public void setTimemode(int timeMode) {
        putInt("time_mode", timeMode);
    }

    public int getStride() {
        return sp().getInt("stride", 0);
    }

    public void setStride(int stride) {
        putInt("stride", stride);
    }

    public int getRunStride() {
        return sp().getInt("run_stride", 0);
    }

    public void setRunStride(int stride) {
        putInt("run_stride", stride);
    }

    public int getUserHeight() {
        return sp().getInt("user_height", 0);
    }

    public void setUserHeight(int height) {
        putInt("user_height", height);
    }

    public int getUserGender() {
        return sp().getInt("user_gender", 0);
    }

    public float getUserWeight() {
        return sp().getFloat("user_weight", 0);
    }

    public boolean getToggleSwitchState() {
        return sp().getBoolean("toggle_switch_state", false);
    }

    public void setToggleSwitchState(boolean on) {
        sp().edit().putBoolean("toggle_switch_state", on).commit();
    }

    public int getLastStepCount() {
        return sp().getInt("last_step_count", 0);
    }

    public void setLastStepCount(int count) {
        putInt("last_step_count", count);
    }

    public int getLastStepItem() {
        return sp().getInt("last_step_item", 0);
    }

    public void setLastStepItem(int item) {
        putInt("last_step_item", item);
    }

    public float getLastStepDistance() {
        return sp().getFloat("last_step_distance", 0);
    }

    public void setLastStepDistance(float distance) {
        putFloat("last_step_distance", distance);
    }

    public float getLastStepCal() {
        return sp().getFloat("last_step_cal", 0);
    }

    public void setLastStepCal(float cal) {
        putFloat("last_step_cal", cal);
    }

    /** Seconds between an incoming call and the band's alert. */
    public int getPhoneValue() {
        return sp().getInt("phone_value", 3);
    }

    public void setPhoneValue(int seconds) {
        putInt("phone_value", seconds);
    }

    /** Address of the device being bound, kept while its permission screens run. */
    public void setBindDeviceAddrTemp(String address) {
        putString("bind_device_addr_temp", address);
    }

    public void setReturnValue(String value) {
        putString("return_value", value);
    }

    public void setBritishReturnValue(String value) {
        putString("british_return_value", value);
    }

    public void setTargetSettingValue(String value) {
        putString("target_setting_value", value);
    }

    public void setBritishTargetSettingValue(String value) {
        putString("british_target_setting_value", value);
    }

    /** The sport target's type; -1 is unset. */
    public void setTargetSettingType(int type) {
        putInt("target_setting_type", type);
    }
}
