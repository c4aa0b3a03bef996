package com.vallelia.veryfitpro.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Phone state checks.
 */
public class SystemStateUtil {

    /** Whether the phone's GPS location provider is switched on. */
    public static boolean isOpenGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
