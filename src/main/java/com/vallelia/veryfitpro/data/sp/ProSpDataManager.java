package com.vallelia.veryfitpro.data.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.common.bean.UserBean;

import java.util.Calendar;

/**
 * The app's own preferences (SharedPreferences "pro_sp_data"): the current user and the band's
 * brightness level. The current user is the one store that MineInfoHelper writes (through
 * setCurrentUserBean) and every getCurrentUserBean() reads.
 */
public class ProSpDataManager {
    private static final String FILE = "pro_sp_data";
    private static final String KEY_USER = "current_user";
    private static final String KEY_BRIGHTNESS = "device_brightness_level";

    private static SharedPreferences sp() {
        return VeryFitProApp.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The stored user, or a default user (25 years old, male, 175 cm, 60 kg, "user") when none is
     * stored; never null.
     */
    public static UserBean getCurrentUserBean() {
        String json = sp().getString(KEY_USER, null);
        UserBean bean = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserBean.class);
        if (bean == null) {
            bean = new UserBean();
            bean.year = Calendar.getInstance().get(Calendar.YEAR) - 25;
            bean.month = 1;
            bean.day = 1;
            bean.gender = 1;
            bean.height = 175;
            bean.weight = 60;
            bean.username = "user";
        }
        return bean;
    }

    /** Stores the current user; null forgets it. */
    public static void setCurrentUserBean(UserBean bean) {
        sp().edit().putString(KEY_USER, bean == null ? null : new Gson().toJson(bean)).apply();
    }

    /** The brightness list position last saved, or -1 when none is saved. */
    public static int getDeciveBrightnessLevle() {
        return sp().getInt(KEY_BRIGHTNESS, -1);
    }

    public static void setDeciveBrightnessLevle(int position) {
        sp().edit().putInt(KEY_BRIGHTNESS, position).apply();
    }
}
