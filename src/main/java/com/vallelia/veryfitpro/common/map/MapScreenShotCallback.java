package com.vallelia.veryfitpro.common.map;

import android.graphics.Bitmap;

/**
 * Receives a map screenshot; the bitmap is null when the map has no size yet.
 */
public interface MapScreenShotCallback {
    void shotComplet(Bitmap bitmap);
}
