/*
 * Feeds AMap SDK fixes into the shared pipeline of BaseLocationPresenter. init builds the client
 * once with a high-accuracy mode and the base update interval; startLocation and stopLocation
 * throw if init has not run. Each successful AMap callback becomes a LocationMessage with code 202
 * and goes to the base handler, while an error goes as null. In test mode synthetic coordinates
 * replace the real ones.
 */
package com.vallelia.veryfitpro.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

public class LocationGaodePresenter extends BaseLocationPresenter implements AMapLocationListener {

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Test-mode call counter; its parity picks which coordinate gets the larger step in setLatLng.
     */
    int count;

    @Override
    public void init(Context context) {
        super.init(context);
        // Only the first init builds the client; later calls just reset the base state through
        // super.init.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(UPDATE_INTERVAL);
            mlocationClient.setLocationOption(mLocationOption);
            mLocationOption.setMockEnable(true);
        }
    }


    @Override
    public void onDestory() {
        super.onDestory();
        // The base calls this after the first fix in once mode, so the client is destroyed there.
        mlocationClient.onDestroy();
    }

    @Override
    public void startLocation(boolean isOnce) {
        if (mlocationClient == null) {
            throw new IllegalArgumentException("init not call");
        }
        super.startLocation(isOnce);
        LogUtil.d("startLocation");
        // Without coarse permission the once flag and timer are set but no updates are requested.
        if (checkLocationPremission()) {
            mlocationClient.startLocation();
        }
    }

    @Override
    public void stopLocation() {
        if (mlocationClient == null) {
            throw new IllegalArgumentException("init not call");
        }
        super.stopLocation();
        mlocationClient.stopLocation();
        LogUtil.d("stopLocation");
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.d(amapLocation);
        // Error code 0 is AMap's success value.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            LatLngBean myLatLng = new LatLngBean();
            setLatLng(myLatLng, amapLocation);
            LocationMessage locationMessage = new LocationMessage(202, myLatLng);
            locationMessage.accurac = amapLocation.getAccuracy();
            locationMessage.city = amapLocation.getCity();
            locationMessage.country = amapLocation.getCountry();
            locationMessage.speed = StringUtil.format("%.2f", amapLocation.getSpeed());
            locationMessage.gpsAccuracyStatus = translateGps(amapLocation.getGpsAccuracyStatus());
            LogUtil.dAndSave("onLocationChanged----:" + locationMessage, LogPath.LOCATION_PATH);
            // Resolves to the base's final onLocationChanged(LocationMessage), not back to this
            // AMap overload.
            onLocationChanged(locationMessage);
        } else {
            LogUtil.d("定位失败");
            super.onLocationChanged(null);
        }

    }

    /**
     * 1代表未定位
     * 2代表没信号
     * 0代表有信号
     */
    private int translateGps(int gaodeGps) {
        // AMap 1 maps to 0, 0 to 2, and -1 or any other value to 1.
        int gpsSignValue = 1;
        switch (gaodeGps) {
            case 1:
                gpsSignValue = 0;
                break;
            case 0:
                gpsSignValue = 2;
                break;
            case -1:
                gpsSignValue = 1;
                break;
        }
        return gpsSignValue;
    }

    private void setLatLng(LatLngBean myLatLng, AMapLocation amapLocation) {
        // Test mode ignores the fix: odd counts add 0.00007 to lat and 0.00005 to lng, even counts
        // the reverse, and altitude keeps its last value.
        if (isTest) {
            count++;
            if (count % 2 == 0) {
                lat += 0.00005;
                lng += 0.00007;
            } else {
                lat += 0.00007;
                lng += 0.00005;
            }
            // Forcing status 1 makes translateGps report 0, since setLatLng runs before
            // translateGps in onLocationChanged.
            amapLocation.setGpsAccuracyStatus(1);
        } else {
            lat = amapLocation.getLatitude();
            lng = amapLocation.getLongitude();
            altitude = amapLocation.getAltitude();
        }
        myLatLng.setLatitude(lat);
        myLatLng.setLongitude(lng);
        myLatLng.setAltitude(altitude);
    }

}
