package com.vallelia.veryfitpro.common.location;

import com.vallelia.veryfitpro.common.map.MapHelper;

/**
 * Turns map coordinates back into GPS coordinates (the inverse of MapHelper.translate), for
 * writing tracks to GPX.
 */
public class LatlngHelper {

    /** {latitude, longitude} in GPS coordinates for a point in map coordinates. */
    public double[] delta(double lat, double lon) {
        // The shift barely changes over a few hundred metres, so subtracting the shift measured
        // at the map point lands within about a metre of the GPS point.
        double[] d = MapHelper.offsetAt(lat, lon);
        return new double[]{lat - d[0], lon - d[1]};
    }
}
