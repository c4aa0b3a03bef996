/*
 * Contract for a location source that is initialised with a context, started and stopped, torn
 * down, and handed each LocationMessage.
 */
package com.vallelia.veryfitpro.base;

import android.content.Context;

import com.vallelia.veryfitpro.common.location.LocationMessage;

/**
 * A location source.
 */
public interface IBaseLocation {
    void init(Context context);

    void startLocation(boolean isOnce);

    void stopLocation();

    void onDestory();

    void onLocationChanged(LocationMessage locationMessage);
}
