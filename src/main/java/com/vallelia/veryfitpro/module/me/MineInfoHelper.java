package com.vallelia.veryfitpro.module.me;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.util.UnitUtil;

/**
 * The one current user of the app, stored as JSON under the preference "USER_INFO_KEY". Before
 * anything is stored the user is a default one (gender 1, born 1 January 25 years ago, 175 cm,
 * 60 kg, named "user"), the same defaults a registration fills in.
 */
public class MineInfoHelper {
    public static final String USER_INFO_KEY = "USER_INFO_KEY";

    /** Whether a user (from a login, a registration or the profile screens) has been stored. */
    public static boolean isUserInfoSaved() {
        return !TextUtils.isEmpty((String) SPUtils.get(USER_INFO_KEY, ""));
    }

    /** A fresh copy of the stored user, never null. */
    public static UserBean getCurrentUserBean() {
        UserBean user = GsonUtil.fromJson((String) SPUtils.get(USER_INFO_KEY, ""), UserBean.class);
        if (user == null) {
            user = new UserBean();
            user.username = "user";
            user.gender = 1;
            user.year = DateUtil.todayYearMonthDay()[0] - 25;
            user.month = 1;
            user.day = 1;
            user.height = 175;
            user.weight = 60;
            resolverHeight(user);
            resolverWeight(user);
        }
        return user;
    }

    public static void saveUserInfo(UserBean user) {
        SPUtils.put(USER_INFO_KEY, GsonUtil.toJson(user));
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
