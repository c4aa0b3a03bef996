/*
 * Shared pipeline for location fixes: after init and startLocation, subclasses pass each fix to
 * the final onLocationChanged, which drops steps under 1 m, flags poor accuracy, sums distance and
 * posts the message on the event bus. A null message is a failed fix. In once mode the first real
 * fix is saved to SPUtils with a rough country code, then stopLocation and onDestory run.
 */
package com.vallelia.veryfitpro.common.location;

import android.Manifest;
import android.content.Context;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.PermissionUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.base.IBaseLocation;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.Date;

public abstract class BaseLocationPresenter extends BasePresenter implements IBaseLocation {

    /**
     * In once mode stopLocation runs when locationTime exceeds this; starting from 0, the fifth
     * null fix is the one that stops.
     */
    private static final int LOCATION_MAX_TIME = 3;
    public static boolean isTest = false;
    protected int UPDATE_INTERVAL = 0;
    protected boolean onceLocation = false;      //单次定位
    protected int totalDistance = 0;
    double lat = 22.68586, lng = 113.980724, altitude;
    protected LatLngBean lastLatlng;
    protected LatLngBean currentLatlng = new LatLngBean();
    /**
     * Lets the first callback after a start log the startup time once; stopLocation and init clear
     * it.
     */
    boolean isLocationSuccess = false;
    private int locationTime;
    /**
     * Double running total; totalDistance truncates it, so steps of 1.6 and 1.7 give 3, where
     * truncating each step would give 2.
     */
    private double exactDistance;

    /**
     * type is fixed at 2, so UPDATE_INTERVAL always becomes 4000; init runs this before subclasses
     * read it.
     */
    private void setPeriod() {
        int type = 2;
        if (type == 1) {
            UPDATE_INTERVAL = 5000;
        } else if (type == 2) {
            UPDATE_INTERVAL = 4000;
        } else if (type == 3) {
            UPDATE_INTERVAL = 3000;
        } else if (type == 4) {
            UPDATE_INTERVAL = 5000;
        } else {
            UPDATE_INTERVAL = 5000;
        }
    }


    /**
     * Subclasses call this before requesting updates, so the startup timer starts here.
     */
    @Override
    public void startLocation(boolean isOnce) {
        LogUtil.d("startLocation  isOnce:" + isOnce + "," + toString());
        this.onceLocation = isOnce;
        TimeUtil.startTime();
    }

    protected boolean checkLocationPremission() {
        return PermissionUtil.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    @Override
    public void stopLocation() {
        LogUtil.d("stopLocation ," + toString());
        isLocationSuccess = false;
    }

    @Override
    public void init(Context context) {
        setPeriod();
        totalDistance = 0;
        exactDistance = 0;
        lat = 22.68586;
        lng = 113.980724;
        isLocationSuccess = false;
    }

    @Override
    public void onDestory() {
        LogUtil.d("onDestory ," + toString());
    }


    @Override
    public final void onLocationChanged(final LocationMessage locationMessage) {
        // Runs before the null check, so even a failed first callback logs the time.
        if (!isLocationSuccess) {
            isLocationSuccess = true;
            LogUtil.dAndSave("定位成功耗时:" + TimeUtil.completTime() + "ms", LogPath.LOCATION_PATH);
        }
        if (locationMessage == null) {
            // In continuous mode a null fix is not counted or posted.
            if (onceLocation) {
                if (locationTime > LOCATION_MAX_TIME) {
                    stopLocation();
                }
                locationTime++;
            }
        } else {
            // In once mode the fix is saved and location stopped here, yet this message still runs
            // through the steps below.
            handlerOnceLocation(locationMessage);
            LatLngBean currentLatLng = locationMessage.getData();
            if (lastLatlng == null) {
                lastLatlng = currentLatLng;
            } else {
                double distance = MapHelper.getDistance(currentLatLng, lastLatlng);
                LogUtil.dAndSave("距离----distance:" + distance, LogPath.LOCATION_PATH);
                // A step under 1 m is not posted and lastLatlng stays put, so slow drift is
                // measured from one anchor until it passes 1 m.
                if (distance < 1) {
                    LogUtil.d("轨迹点过滤----distance:" + distance);
                    locationMessage.isValid = false;
                    return;
                } else if (locationMessage.accurac > 300) {
                    LogUtil.d("轨迹点过滤----Accuracy:" + locationMessage.accurac);
                    locationMessage.isValid = false;
                }
                lastLatlng = currentLatLng;
                // The exact metres are summed, so the int total is not understated.
                exactDistance += distance;
                totalDistance = (int) exactDistance;
            }
            currentLatLng.setCurrentTimeMillis(DateUtil.format(DateUtil.simpleDateFormat, new Date()));
            locationMessage.totalDistance = totalDistance;
            EventBusHelper.post(locationMessage);
        }
    }

    private void handlerOnceLocation(LocationMessage locationMessage) {
        if (onceLocation) {
            saveLocation(locationMessage);
            stopLocation();
            onDestory();
        }
    }



    private void saveLocation(LocationMessage locationMessage) {

        String pointKey = NumUtil.formatPoint(locationMessage.getData().getLongitude(), 6) + "," + NumUtil.formatPoint(locationMessage.getData().getLatitude(), 6);
        LogUtil.d("pointKey:" + pointKey);
        SPUtils.put("POINT_KEY", pointKey);  //保存经纬度
        SPUtils.put("LOCATION_DETAIL", locationMessage.toString());  //保存实体
        SPUtils.put("COUNTRY_KEY", locationMessage.country);  //保存国家
        SPUtils.put("CITY_KEY", locationMessage.city);  //保存城市
        SPUtils.put("CURRENT_CITY_KEY", locationMessage.city);  //保存当前成功定位城市名称

        SPUtils.put("ALTITUDE_KEY", Double.valueOf(locationMessage.getData().getAltitude()));  //保存海拔

        //获取国家编号
        String country = "es";
        double log = locationMessage.getData().getLongitude();
        double lat = locationMessage.getData().getLatitude();
        // Rough boxes checked in order: lat 40, lng 116 gives cn; lat 40, lng -100 gives us; lat
        // 51.5, lng -0.1 keeps es.
        if (lat > -38.057 && lat < 60.978 && log > 47.343 && log < 169.160) {
            country = "cn";
        } else if (lat > -40.371 && lat < 64.515 && log > -169.745 && log < -21.738) {
            country = "us";
        }

        String msg = "国家编号:" + country;
        DebugLog.d(msg);
        SPUtils.put("COUNTRY_CODE_KEY", country);
    }
}
