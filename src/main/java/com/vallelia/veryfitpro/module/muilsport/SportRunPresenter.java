package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.base.IBaseLocation;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSportRunPresenter;
import com.vallelia.veryfitpro.common.location.LocationFactory;
import com.vallelia.veryfitpro.common.location.LocationMessage;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.UnitUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The outdoor run: recorded by the app from the phone's location fixes (the track, kept in
 * DeviceSportRunPresenter.latLngDomainList, and its distance, counted only while running), with
 * the band's heart rate and calories when it is connected. It starts when the screen is ready,
 * whatever the band's state. The record is
 * stored as the app's, with its track (ProAppGpsTrace under the start time).
 */
public class SportRunPresenter extends BaseSportPresenter {
    /** Rough kcal per kg of body weight per km when the band gives none: run, walk, cycle. */
    private static final float KCAL_RUN = 1.036f, KCAL_WALK = 0.7f, KCAL_CYCLE = 0.3f;

    private ISportDataView dataView;
    private IBaseLocation location;
    private final List<LatLngBean> track = DeviceSportRunPresenter.getDefault().latLngDomainList;
    private LatLngBean lastPoint;
    private int gpsDistance;
    private double gpsMetres;
    private int signal;

    /** The screen is ready (location permission granted): the run starts. */
    public void attachISportDataView(ISportDataView view) {
        dataView = view;
        track.clear();
        lastPoint = null;
        gpsDistance = 0;
        gpsMetres = 0;
        signal = 0;
        begin();
        EventBusHelper.register(this);
        location = LocationFactory.getLocationPresenter(0);
        location.init(VeryFitProApp.getApp());
        location.startLocation(false);
    }

    /** The run's target. No screen sets a target for a run, so there is none. */
    public void getTargetValue() {
        if (dataView != null) {
            dataView.getTargetValue("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationMessage message) {
        LatLngBean point = message.getData();
        if (isCompleteRun() || point == null) {
            return;
        }
        signal = message.gpsAccuracyStatus != 0 ? 0 : message.accurac <= 20 ? 3 : message.accurac <= 50 ? 2 : 1;
        if (paused) {
            // Ground covered while paused does not count: the next leg starts at the next fix.
            lastPoint = null;
            return;
        }
        if (!message.isValid) {
            return;
        }
        if (lastPoint != null) {
            gpsMetres += MapHelper.getDistance(lastPoint, point);
            gpsDistance = (int) gpsMetres;
        }
        lastPoint = point;
        track.add(point);
        if (dataView != null) {
            dataView.showTrack(track);
        }
    }

    @Override
    protected int distanceMeters() {
        return gpsDistance;
    }

    @Override
    protected int caloriesKcal() {
        if (calories > 0) {
            return calories;
        }
        float perKgKm = sportType == 50 ? KCAL_CYCLE : sportType == 52 ? KCAL_WALK : KCAL_RUN;
        return Math.round(ProSpDataManager.getCurrentUserBean().weight * gpsDistance / 1000f * perKgKm);
    }

    @Override
    protected SportRunningBean runningBean() {
        SportRunningBean bean = super.runningBean();
        int pace = UnitUtil.getPaceInt(durationSec, gpsDistance);
        bean.pace = pace == 0 ? "--" : String.format(Locale.US, "%d'%02d\"", pace / 60, pace % 60);
        float km = gpsDistance / 1000f;
        float units = BleSdkWrapper.isDistUnitKm() ? km : UnitUtil.km2mile(km);
        bean.speed = String.format(Locale.getDefault(), "%.2f", durationSec == 0 ? 0f : units * 3600f / durationSec);
        bean.signalValue = signal;
        return bean;
    }

    @Override
    protected void storeRecord(ProHealthActivity a) {
        super.storeRecord(a);
        List<ProAppGpsTrace> traces = new ArrayList<>();
        for (LatLngBean p : track) {
            ProAppGpsTrace t = new ProAppGpsTrace();
            t.setDate(a.getDate().getTime());
            t.setLatitude(p.latitude);
            t.setLongitude(p.longitude);
            t.setTime(p.currentTimeMillis);
            traces.add(t);
        }
        DataBaseConfig.getInstance().getDaoSession().getProAppGpsTraceDao().insertInTx(traces);
    }

    @Override
    public void close() {
        super.close();
        EventBusHelper.unregister(this);
        if (location != null) {
            location.stopLocation();
            location.onDestory();
            location = null;
        }
        dataView = null;
    }
}
