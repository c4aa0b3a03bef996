package com.vallelia.veryfitpro.common.bean;

/**
 * A track point. isGps tells a raw GPS fix from a map provider's point; currentTimeMillis holds
 * the point's time as formatted text (DateUtil.simpleDateFormat).
 */
public class LatLngBean {
    public double latitude;
    public double longitude;
    public double altitude;
    public boolean isGps;
    public String currentTimeMillis;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }
}
