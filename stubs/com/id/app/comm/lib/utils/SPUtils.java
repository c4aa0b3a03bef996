// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.id.app.comm.lib.IdoApp;

/**
 * Key-value settings in SharedPreferences, typed by the value's runtime class. {@code get} returns the stored
 * value in the default's type, or the default when the key is absent. Doubles are kept as text.
 */
public class SPUtils {
    private static final String FILE = "share_data";

    private static SharedPreferences sp() {
        return IdoApp.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor e = sp().edit();
        if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            // String, Double and any other value as text; null removes the key.
            e.putString(key, value == null ? null : value.toString());
        }
        e.commit();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            String s = sp.getString(key, null);
            return s == null ? defaultValue : Double.valueOf(s);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
