/*
 * Feeds fixes from the platform LocationManager into the shared pipeline of BaseLocationPresenter.
 * init fetches the manager, picks a best provider and logs the last known fix; startLocation
 * requests updates from the network provider in once mode when connected, else from GPS, and
 * stopLocation removes the listener. The listener turns each Location into a LatLngBean, converts
 * it with MapHelper.translate and passes a code-202 LocationMessage to the base handler.
 * GPSStatusImpl only logs GPS events and a count of satellites with signal.
 */
package com.vallelia.veryfitpro.common.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.map.MapHelper;

import java.util.Iterator;

public class LocationSystemPresenter extends BaseLocationPresenter {

    int count;

    private LocationManager myLocationManager;

    /**
     * Asks for fine accuracy with high bearing, speed, horizontal and vertical accuracy and any
     * power use; with enabledOnly true, getBestProvider may return null, which init checks before
     * reading the last fix.
     */
    String getBasePrioveder() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(true);
        criteria.setCostAllowed(true);
        criteria.setSpeedRequired(true);
        criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);

        criteria.setBearingAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);

        return myLocationManager.getBestProvider(criteria, true);
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // Must be set before getBasePrioveder, which reads myLocationManager.
        myLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = getBasePrioveder();
        // 需要定位权限才能获取最后已知位置
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last known fix is only logged; neither its coordinates nor the provider name are
            // kept for later.
            Location lastKnownLocation = provider == null ? null : myLocationManager.getLastKnownLocation(provider);
            if (lastKnownLocation != null) {
                double latitude = lastKnownLocation.getLatitude();
                double longitude = lastKnownLocation.getLongitude();
                LogUtil.d(lastKnownLocation);
            }
        }
    }

    //location updates
    private void startLocationUpdates() {
        // Uses the application context; without fine or coarse permission nothing is requested,
        // although the base has already set the once flag and timer.
        if (ActivityCompat.checkSelfPermission(VeryFitProApp.getApp(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(VeryFitProApp.getApp(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Diagnostic log of each provider's state and the chosen provider.
            LogUtil.dAndSave("GPS_PROVIDER:" + myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER), LogPath.LOCATION_PATH);
            LogUtil.dAndSave("NETWORK_PROVIDER:" + myLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER), LogPath.LOCATION_PATH);
            LogUtil.dAndSave("PASSIVE_PROVIDER:" + myLocationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER), LogPath.LOCATION_PATH);
            LogUtil.dAndSave("getBasePrioveder:" + getBasePrioveder(), LogPath.LOCATION_PATH);
            LogUtil.dAndSave(GsonUtil.toJson(myLocationManager.getAllProviders()), LogPath.LOCATION_PATH);
            // The network provider is used only for a once fix with a connection and that provider
            // enabled; every other case asks GPS. Updates need at least 10 m of movement between
            // them.
            if (onceLocation && NetUtils.isConnected() && myLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                //网络定位，最小时间间隔5毫秒，最小距离10米
                myLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5, 10, myLocationListener);
            } else {
                //GPS定位，最小时间间隔5毫秒，最小距离10米
                myLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5, 10, myLocationListener);
            }
        }
    }


    /**
     * Logs GPS start, stop and first-fix events and, on satellite updates, how many satellites
     * report a nonzero signal-to-noise ratio.
     */
    private class GPSStatusImpl implements GpsStatus.Listener {
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_STARTED: {
                    LogUtil.dAndSave("定位启动:", LogPath.LOCATION_PATH);
                }
                break;
                case GpsStatus.GPS_EVENT_STOPPED: {
                    LogUtil.dAndSave("定位结束:", LogPath.LOCATION_PATH);
                }
                break;
                case GpsStatus.GPS_EVENT_FIRST_FIX: {
                    //第一次定位
                    LogUtil.dAndSave("第一次定位:", LogPath.LOCATION_PATH);
                }
                break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS: {
                    //卫星状态改变
                    GpsStatus gpsStatus = myLocationManager.getGpsStatus(null);
                    //获取当前状态
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    //获取卫星颗数的默认最大值
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    //创建一个迭代器保存所有卫星
                    int count = 0;
                    // Stops when the satellites run out or the count passes maxSatellites, so at
                    // most maxSatellites + 1 are counted.
                    while (iters.hasNext() && count <= maxSatellites) {
                        GpsSatellite s = iters.next();
                        if (s.getSnr() != 0) {//判定不属于干扰因素的卫星数
                            count++;
                        }

                    }
                    LogUtil.dAndSave("count:" + count, LogPath.LOCATION_PATH);
                    break;
                }
            }
        }
    }

    /**
     * Only the base log runs; the listener is removed by stopLocation, not here.
     */
    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void startLocation(boolean isOnce) {
        super.startLocation(isOnce);
        startLocationUpdates();
    }

    @Override
    public void stopLocation() {
        super.stopLocation();
        LogUtil.d("stopLocation");
        // Any exception from removeUpdates is swallowed, so unlike the AMap presenter, calling
        // this before init does not throw.
        try {
            myLocationManager.removeUpdates(myLocationListener);
        } catch (Exception e) {
        }
    }

    /**
     * Created with the presenter, so the same listener instance is registered and later removed.
     */
    LocationListener myLocationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LogUtil.d("onStatusChanged" + provider + "," + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogUtil.d("执行，GPS的打开" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogUtil.d("执行，GPS关闭" + provider);
        }

        // Set by the first fix only and never moved, so each logged distance is from that first
        // fix, not from the previous one.
        LatLngBean preLatlng;

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                LogUtil.dAndSave(location.toString(), LogPath.LOCATION_PATH);
                Bundle b = location.getExtras();
                if (b != null) {
                    LogUtil.d("satellites num = " + b.getInt("satellites"));
                }
                LatLngBean myLatLng = new LatLngBean();
                myLatLng.setLatitude(latitude);
                myLatLng.setLongitude(longitude);
                if (preLatlng == null) {
                    preLatlng = myLatLng;
                } else {
                    double distance = MapHelper.getDistance(preLatlng, myLatLng);
                    LogUtil.dAndSave("onLocationChanged----distance:" + distance, LogPath.LOCATION_PATH);
                }
                LogUtil.dAndSave("translate1:" + myLatLng, LogPath.LOCATION_PATH);
                // Raw coordinates go through MapHelper.translate before the base sees them;
                // translate1 and translate2 log the values before and after.
                LocationMessage locationMessage = new LocationMessage(202, MapHelper.translate(myLatLng));
                LogUtil.dAndSave("translate2:" + locationMessage.getData(), LogPath.LOCATION_PATH);
                // City and country are not set here, so a once fix saves whatever LocationMessage
                // holds for them by default.
                locationMessage.accurac = location.getAccuracy();
                locationMessage.speed = StringUtil.format("%.2f", location.getSpeed());
                // The outer class must be named, since the listener's own
                // onLocationChanged(Location) would otherwise hide the base method.
                LocationSystemPresenter.this.onLocationChanged(locationMessage);
            }

        }
    };
}
