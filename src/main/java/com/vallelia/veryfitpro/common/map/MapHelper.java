package com.vallelia.veryfitpro.common.map;

import com.vallelia.veryfitpro.common.bean.LatLngBean;

/**
 * Geometry for track points: distances, and the shift between GPS (WGS-84) coordinates and the
 * map coordinates (GCJ-02) that maps inside mainland China use. Outside China both are the same.
 */
public class MapHelper {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double EARTH_RADIUS = 6371008.8;

    /** Great-circle distance in metres. */
    public static double getDistance(LatLngBean a, LatLngBean b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * A GPS fix moved to map coordinates, as a new point. A point inside China is shifted and no
     * longer counts as a GPS point.
     */
    public static LatLngBean translate(LatLngBean gps) {
        LatLngBean out = new LatLngBean();
        out.setAltitude(gps.altitude);
        out.setCurrentTimeMillis(gps.currentTimeMillis);
        double[] d = offsetAt(gps.latitude, gps.longitude);
        out.setLatitude(gps.latitude + d[0]);
        out.setLongitude(gps.longitude + d[1]);
        out.isGps = gps.isGps && d[0] == 0 && d[1] == 0;
        return out;
    }

    /** The {latitude, longitude} shift from GPS to map coordinates at a point; zero outside China. */
    public static double[] offsetAt(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{0, 0};
        }
        double x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + wave(x) + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + wave(x) + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }

    private static double wave(double x) {
        return (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
    }
}
