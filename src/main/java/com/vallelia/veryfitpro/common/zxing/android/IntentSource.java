package com.vallelia.veryfitpro.common.zxing.android;

/**
 * What started a scan. The app only scans on its own (NONE).
 */
public enum IntentSource {
    NONE
}
