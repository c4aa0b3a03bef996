/*
 * Keeps only latitude, longitude, elevation and time, fewer fields than the library's Waypoint.
 */
package org.alternativevision.gpx.beans;

import java.util.Date;

/** Replacement for the GPX library's Waypoint: a point with latitude, longitude, elevation and time. */
public class Waypoint {
    private Double latitude;
    private Double longitude;
    private Double elevation;
    private Date time;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getElevation() {
        return elevation;
    }

    public void setElevation(Double elevation) {
        this.elevation = elevation;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
