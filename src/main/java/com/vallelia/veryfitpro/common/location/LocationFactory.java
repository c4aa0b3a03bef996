/*
 * Picks the location backend: the static isGaoDeLocation flag returns the AMap presenter or the
 * platform LocationManager one, whatever select holds.
 */
package com.vallelia.veryfitpro.common.location;

import com.vallelia.veryfitpro.base.IBaseLocation;

public class LocationFactory {
    public static boolean isGaoDeLocation = true;

    public static IBaseLocation getLocationPresenter(int select) {
        if (isGaoDeLocation) {
            return new LocationGaodePresenter();
        } else {
            return new LocationSystemPresenter();
        }
    }
}
