package com.vallelia.veryfitpro.module.me;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.util.UnitUtil;

/**
 * The one current user of the app, kept by ProSpDataManager (which hands out a default user
 * until one is saved here).
 */
public class MineInfoHelper {
    private static final String KEY_SAVED = "user_info_saved";

    /** Whether a user (from a login, a registration or the profile screens) has been saved. */
    public static boolean isUserInfoSaved() {
        return (boolean) SPUtils.get(KEY_SAVED, false);
    }

    /** A fresh copy of the current user, never null, with its lb/st/inch values filled in. */
    public static UserBean getCurrentUserBean() {
        UserBean user = ProSpDataManager.getCurrentUserBean();
        if (user.heightLb == 0) {
            resolverHeight(user);
        }
        if (user.weightLb == 0) {
            resolverWeight(user);
        }
        return user;
    }

    public static void saveUserInfo(UserBean user) {
        ProSpDataManager.setCurrentUserBean(user);
        SPUtils.put(KEY_SAVED, true);
    }

    public static void saveSex(int gender) {
        UserBean user = getCurrentUserBean();
        user.gender = gender;
        saveUserInfo(user);
    }

    /**
     * Takes year, month and day from a "year-month-day" birthday (as the server sends it); a
     * missing or malformed one leaves the user's date as it is.
     */
    public static void resolverBirthday(String birthday, UserBean target) {
        if (TextUtils.isEmpty(birthday)) {
            return;
        }
        String[] ymd = birthday.trim().split("-");
        if (ymd.length < 3) {
            return;
        }
        try {
            int year = Integer.parseInt(ymd[0].trim());
            int month = Integer.parseInt(ymd[1].trim());
            int day = Integer.parseInt(ymd[2].trim().split("[ T]")[0]);
            target.year = year;
            target.month = month;
            target.day = day;
            target.birthday = birthday;
        } catch (NumberFormatException e) {
            // left as it was
        }
    }

    /** Fills the height in inches from the height in cm. */
    public static void resolverHeight(UserBean user) {
        user.heightLb = UnitUtil.cm2inchs(user.height);
    }

    /** Fills the weight in lb and st from the weight in kg. */
    public static void resolverWeight(UserBean user) {
        user.weightLb = Math.round(UnitUtil.kg2lb(user.weight));
        user.weightSt = Math.round(UnitUtil.kg2st(user.weight));
    }
}
