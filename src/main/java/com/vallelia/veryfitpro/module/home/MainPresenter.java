package com.vallelia.veryfitpro.module.home;

import android.Manifest;
import android.text.TextUtils;

import com.id.app.comm.lib.utils.PermissionUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.base.IBaseLocation;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.location.LocationFactory;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterPresenter;

/**
 * Presenter of the home screen.
 */
public class MainPresenter extends BasePresenter<IBaseView> {

    /**
     * Runs once when the home screen starts: the login state lives only in memory, so the saved
     * account is logged in again (the presenter skips it when the band has no login, auto-login
     * is off or a login is already in place). Nothing is sent when no account was ever saved.
     * With location permission held, one fix stores the phone's point and country (POINT_KEY,
     * COUNTRY_KEY, COUNTRY_CODE_KEY), which the weather, the ranking area and the GPS hot start read.
     */
    public void appCreate() {
        boolean saved = !TextUtils.isEmpty((String) SPUtils.get("emailKey", ""))
                || (boolean) SPUtils.get("IS_FACEBOOK_LOGIN", false);
        if (saved) {
            new LoginOrRegisterPresenter().autoLoging();
        }
        if (PermissionUtil.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            IBaseLocation location = LocationFactory.getLocationPresenter(0);
            location.init(VeryFitProApp.getApp());
            location.startLocation(true);
        }
    }
}
