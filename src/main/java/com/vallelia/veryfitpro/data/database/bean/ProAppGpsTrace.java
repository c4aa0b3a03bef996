package com.vallelia.veryfitpro.data.database.bean;

/**
 * One point of a track recorded by the app, stored under the start time (epoch ms) of its session.
 * Stored by {@link ProAppGpsTraceDao} in table "PRO_APP_GPS_TRACE".
 */
public class ProAppGpsTrace {
    public Long dataId;
    public long date;
    public double latitude;
    public double longitude;
    /** When the point was recorded, as DateUtil.simpleDateFormat text (LatLngBean.currentTimeMillis). */
    public String time;

    public ProAppGpsTrace() {
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
