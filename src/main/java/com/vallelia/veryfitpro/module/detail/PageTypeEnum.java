package com.vallelia.veryfitpro.module.detail;

/**
 * What a statistics page shows: activity, sleep, heart rate or blood oxygen.
 */
public enum PageTypeEnum {
    SPORT, SLEEP, HEARTRATE, OXGEN
}
