// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.id.app.comm.lib.IdoApp;

/** A second settings store; the forms without a Context use the application context. */
public class SharePreferenceUtils {
    public static final String WRIST_TIME_DISTANCE = "WRIST_TIME_DISTANCE";
    public static final String HEART_TIME_DISTANCE = "HEART_TIME_DISTANCE";
    public static final String SLEEP_TIME_DISTANCE = "SLEEP_TIME_DISTANCE";
    public static final String DISTURB_TIME_DISATACE = "DISTURB_TIME_DISATACE";

    private static final String FILE = "sp_config";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static void putBool(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBool(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /** The week's first day: 0 Saturday, 1 Sunday, 2 Monday. */
    public static int getWeekStartIndex(String key, int defValue) {
        return sp(IdoApp.getAppContext()).getInt(key, defValue);
    }

    public static void putBool(String key, boolean value) {
        putBool(IdoApp.getAppContext(), key, value);
    }

    public static void putString(String key, String value) {
        sp(IdoApp.getAppContext()).edit().putString(key, value).commit();
    }
}
