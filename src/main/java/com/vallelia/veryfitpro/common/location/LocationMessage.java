/*
 * Carries one location fix as the BaseMessage data, plus what the source reported with it;
 * toString prints every field, taking the coordinates from that data point.
 */
package com.vallelia.veryfitpro.common.location;

import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

/**
 * A location fix posted on the EventBus (type 202), with what the source reported about it.
 */
public class LocationMessage extends BaseMessage<LatLngBean> {
    public float accurac;
    public String city;
    public String country;
    public String speed;
    public int gpsAccuracyStatus;
    /**
     * Starts true, so a fix counts as valid unless a sender clears it.
     */
    public boolean isValid = true;
    public int totalDistance;

    public LocationMessage(int type, LatLngBean data) {
        super(type, data);
    }

    @Override
    public String toString() {
        LatLngBean p = getData();
        // When the message carries no point, the coordinate part is left out, so a null payload
        // prints without failing.
        return "LocationMessage{type=" + getType()
                + (p == null ? "" : ", latitude=" + p.latitude + ", longitude=" + p.longitude + ", altitude=" + p.altitude)
                + ", accurac=" + accurac + ", city=" + city + ", country=" + country + ", speed=" + speed
                + ", gpsAccuracyStatus=" + gpsAccuracyStatus + ", isValid=" + isValid
                + ", totalDistance=" + totalDistance + "}";
    }
}
