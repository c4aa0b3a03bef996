// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.business.sync;

import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;

import java.util.List;

/**
 * Receives the records of a sync (BLEManager.startSyncHealthData), on the main thread. The boolean
 * tells whether the record is of today, whose data the band is still adding to.
 */
public interface ISyncDataListener {
    void onGetSportData(HealthSport sport, List<HealthSportItem> items, boolean isDayTotal);

    void onGetSleepData(HealthSleep sleep, List<HealthSleepItem> items);

    void onGetHeartRateData(HealthHeartRate heartRate, List<HealthHeartRateItem> items, boolean isDayTotal);

    void onGetBloodPressureData(HealthBloodPressed bloodPressed, List<HealthBloodPressedItem> items, boolean isDayTotal);

    void onGetActivityData(HealthActivity activity);

    void onGetGpsData(HealthGps gps, List<HealthGpsItem> items, boolean isDayTotal);

    void onGetHealthSpO2Data(HealthSpO2 spO2, List<HealthSpO2Item> items, boolean isDayTotal);

    void onGetHealthPressureData(HealthPressure pressure, List<HealthPressureItem> items, boolean isDayTotal);

    void onGetHealthHeartRateSecondData(HealthHeartRateSecond heartRateSecond, boolean isDayTotal);

    void onGetHealthSwimmingData(HealthSwimming swimming);
}
