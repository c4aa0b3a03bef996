/*
 * Builds the profile screens' view model from the current user. getUserBean() refreshes the cached
 * userBean from MineInfoHelper and hands a UserVO to the view through callBack. toUserVO picks the
 * header image, formats the birthday and converts weight and height into the band's configured
 * units.
 */
package com.vallelia.veryfitpro.module.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.weight.WeightDataHelper;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.io.File;

/**
 * Reads the current user (MineInfoHelper's) for the profile screens. userBean holds the user as
 * last read. getUserBean() answers through the view's getUserInfo(UserVO).
 */
public class GetUserInfoPresenter<T> extends BasePresenter<T> {
    /**
     * This is read once when the presenter is created, and only getUserBean() replaces it, so it
     * can fall behind saves made elsewhere until that call.
     */
    protected UserBean userBean = MineInfoHelper.getCurrentUserBean();

    public UserBean getCurrentUserBean() {
        return MineInfoHelper.getCurrentUserBean();
    }

    public void getUserBean() {
        userBean = getCurrentUserBean();
        // The first argument names the view method that receives the UserVO, so renaming
        // getUserInfo in the views means changing this string too.
        callBack("getUserInfo", toUserVO(userBean));
    }

    /**
     * The header image is the stored header file, or the default image when there is none.
     */
    static UserVO toUserVO(UserBean user) {
        UserVO vo = new UserVO();
        vo.userBean = user;
        File header = CacheHelper.getInstance().getUserHeader();
        // decodeFile returns null for a file it cannot decode, so a corrupt header also falls back
        // to the default image below.
        vo.headerBitmap = header.exists() ? BitmapFactory.decodeFile(header.getAbsolutePath()) : null;
        if (vo.headerBitmap == null) {
            vo.headerBitmap = BitmapFactory.decodeResource(VeryFitProApp.getApp().getResources(), R.drawable.default_header);
        }
        // The parts are not zero-padded: year 1990, month 3, day 7 gives "1990-3-7".
        vo.birthday = user.year + "-" + user.month + "-" + user.day;
        int weight;
        // Unit 2 shows the stored lb value and unit 3 the st value. Any other value falls back to
        // the weight field, which MineInfoHelper treats as kg.
        switch (BleSdkWrapper.getWeightUnit()) {
            case 2:
                weight = user.weightLb;
                break;
            case 3:
                weight = user.weightSt;
                break;
            default:
                weight = user.weight;
        }
        vo.weightStr = weight + WeightDataHelper.getWeightUnitStr();
        // In metric the cm height gets the cm unit string. Otherwise heightLb, the inches
        // MineInfoHelper fills in, is formatted by UnitUtil in its current mode.
        vo.heightStr = BleSdkWrapper.isDistUnitKm()
                ? user.height + " " + VeryFitProApp.getApp().getString(R.string.unit_cm)
                : UnitUtil.getUnitStr(user.heightLb, UnitUtil.getMode());
        return vo;
    }
}
