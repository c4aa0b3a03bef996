package com.vallelia.veryfitpro.module.me;

import android.graphics.Bitmap;

import com.vallelia.veryfitpro.common.bean.UserBean;

/**
 * The current user as the profile screens show it: the stored user, the header image, the
 * birthday as "year-month-day" and height and weight as text in the user's units.
 */
public class UserVO {
    public UserBean userBean;
    public Bitmap headerBitmap;
    public String birthday;
    public String weightStr;
    public String heightStr;
}
