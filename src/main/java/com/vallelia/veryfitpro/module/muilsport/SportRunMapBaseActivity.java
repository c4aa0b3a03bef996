package com.vallelia.veryfitpro.module.muilsport;

import android.view.ViewGroup;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;

import java.util.List;

/**
 * The outdoor run screen's base: the shared run plumbing plus the map, which shows the track as
 * it grows. Opened without a sport it runs an outdoor run (type 48). The location permission the
 * screen asks for (request 3) restarts its setup when granted; without it the screen closes.
 */
public abstract class SportRunMapBaseActivity<P extends BaseSportPresenter> extends SportRunBaseActivity<P> {
    private static final int REQUEST_LOCATION = 3;
    private static final int OUTDOOR_RUN = 48;

    @Override
    public void initViews() {
        super.initViews();
        // A layout without a map container gets the map behind its run panel, so the map is
        // laid out and can be shot at the end.
        ViewGroup run = (ViewGroup) findViewById(R.id.rl_run);
        if (mapView.getParent() == null && run != null) {
            run.addView(mapView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (sportTypeBean.getType() == 0) {
            sportTypeBean = new SportTypeBean(R.string.sport_run_outdoor, 0, OUTDOOR_RUN);
        }
        mPersenter.setSportType(sportTypeBean.getType());
    }

    /** Shows the run's track so far. */
    public void showTrack(List<LatLngBean> track) {
        mapModel.setLatLngBeanList(track);
    }

    /** One tip per lost link: the screen hears of it through connecetTimeOut. */
    @Override
    public void bleDisconnect() {
        if (!bleDisconnectTips) {
            bleDisconnectTips = true;
            connecetTimeOut();
        }
    }

    public void connecetTimeOut() {
        LogUtil.dAndSave("band link lost during the run", Constants.SPORT_PATH);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        if (requestCode == REQUEST_LOCATION) {
            initData();
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        if (requestCode == REQUEST_LOCATION) {
            showToast(R.string.run_location_needed);
            finish();
        }
    }
}
