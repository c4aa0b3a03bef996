// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.gps.model;

/** The phone's position, given to the band so its GPS starts faster. */
public class GpsHotStartParam {
    private double longitude;
    private double latitude;
    private double altitude;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
