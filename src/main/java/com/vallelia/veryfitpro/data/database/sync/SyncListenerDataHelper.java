/*
 * Receives health records synced from the band through the ISyncDataListener callbacks and hands
 * each one to the matching static converter in BleSdkDataConvertHandler. Most callbacks make two
 * calls: first the summary record, then its item list, passed along with the same summary object
 * and the caller's isDayTotal flag. Activity, per-second heart rate and swimming arrive as a
 * single record and take one converter call. The class holds no state, so each callback depends
 * only on its own arguments and the order in which the SDK calls them.
 */
package com.vallelia.veryfitpro.data.database.sync;

import com.vallelia.ble.business.sync.ISyncDataListener;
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

public class SyncListenerDataHelper implements ISyncDataListener {
    public SyncListenerDataHelper() {
    }

    @Override
    public void onGetSportData(HealthSport sport, List<HealthSportItem> items, boolean isDayTotal) {
        // The summary record is converted first, then the items are converted together with that
        // same summary object and the day-total flag.
        BleSdkDataConvertHandler.convertSportData(sport);
        BleSdkDataConvertHandler.convertSportItemData(sport, items, isDayTotal);
    }

    @Override
    public void onGetSleepData(HealthSleep sleep, List<HealthSleepItem> items) {
        // Sleep has no day-total flag, so only the summary and its items are passed to the item
        // converter.
        BleSdkDataConvertHandler.convertSleepData(sleep);
        BleSdkDataConvertHandler.convertSleepItemData(sleep, items);
    }

    @Override
    public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> items,
                                   boolean isDayTotal) {
        BleSdkDataConvertHandler.convertHeartRateData(healthHeartRate);
        BleSdkDataConvertHandler.convertHeartRateItemData(healthHeartRate, items, isDayTotal);
    }

    @Override
    public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> items,
                                       boolean isDayTotal) {
        BleSdkDataConvertHandler.convertBloodPressureData(healthBloodPressed);
        BleSdkDataConvertHandler.convertBloodPressureItemData(healthBloodPressed, items, isDayTotal);
    }

    @Override
    public void onGetActivityData(HealthActivity healthActivity) {
        // Activity arrives as one record with no item list, so a single conversion covers it.
        BleSdkDataConvertHandler.convertActivityData(healthActivity);
    }

    @Override
    public void onGetGpsData(HealthGps gps, List<HealthGpsItem> items, boolean isDayTotal) {
        BleSdkDataConvertHandler.convertGpsData(gps);
        // Unlike the other item converters, this one is given only the GPS items and the flag, not
        // the summary record converted just above.
        BleSdkDataConvertHandler.convertGpsItemData(items, isDayTotal);

    }

    @Override
    public void onGetHealthSpO2Data(HealthSpO2 healthSpO2, List<HealthSpO2Item> list, boolean isDayTotal) {
        BleSdkDataConvertHandler.convertHealthSpO2Data(healthSpO2);
        // Blood oxygen follows the same pattern: the summary, then the items with their summary
        // and the day-total flag.
        BleSdkDataConvertHandler.convertHealthSpO2ItemData(healthSpO2, list, isDayTotal);
    }

    @Override
    public void onGetHealthPressureData(HealthPressure healthPressure, List<HealthPressureItem> list, boolean isDayTotal) {

    }

    @Override
    public void onGetHealthHeartRateSecondData(HealthHeartRateSecond healthHeartRateSecond, boolean isDayTotal) {
        // Per-second heart rate has no separate item list, so the flag travels with the record in
        // one call.
        BleSdkDataConvertHandler.convertHealthHeartRateSecondData(healthHeartRateSecond,isDayTotal);
    }

    @Override
    public void onGetHealthSwimmingData(HealthSwimming healthSwimming) {
        // Swimming arrives as one record with no item list or flag.
        BleSdkDataConvertHandler.convertHealthSwimmingData(healthSwimming);
    }
}
