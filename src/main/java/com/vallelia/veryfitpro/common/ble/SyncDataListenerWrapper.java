/*
 * Hooks into the sync listener helper so each incoming health-data callback runs the parent's
 * handling first and then logs what arrived. The sport, sleep, heart-rate and activity callbacks
 * build one text line, with a fixed placeholder for any null part, and write it to the
 * MouldLogUtil sync log under Constants.SYCN_PATH. The blood-pressure and GPS callbacks only log
 * their own name. The class keeps no state of its own.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.log.MouldLogUtil;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.data.database.sync.SyncListenerDataHelper;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

public class SyncDataListenerWrapper extends SyncListenerDataHelper {
    @Override
    public void onGetSportData(HealthSport healthSport, List<HealthSportItem> list, boolean is_today_data) {
        // Calling super first leaves the parent's handling of the record and items as it was;
        // everything after it only logs.
        super.onGetSportData(healthSport, list, is_today_data);
        LogUtil.d("onGetSportData");
        // The null checks print a placeholder instead of throwing when a part is missing. The list
        // prints through its items' toString, so a large sync gives one long line.
        String string =  "同步....onGetSportData:" +
                (healthSport == null?"healthSport is null":healthSport.toString()) + "," +
                "healthSportAndItems:"+
                (list == null?"list is null":list.toString());

        // This summary goes to DebugLog and then to the sync log, tagged with the class name.
        DebugLog.d(string);
        MouldLogUtil.p(Constants.SYCN_PATH,"SyncDataListenerWrapper", string);

    }

    @Override
    public void onGetSleepData(HealthSleep healthSleep, List<HealthSleepItem> list) {
        super.onGetSleepData(healthSleep, list);
        // Sleep has no is_today_data flag, so the summary holds only the record and its detail
        // items.
        String string =  "同步....onGetSleepData:" +
                (healthSleep == null?"healthSleep is null":healthSleep.toString()) + "," +
                "睡眠详情:"+
                (list == null?"list is null":list.toString());

        DebugLog.d(string);
        MouldLogUtil.p(Constants.SYCN_PATH,"SyncDataListenerWrapper", string);
    }

    @Override
    public void onGetHeartRateData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> list, boolean is_today_data) {
        super.onGetHeartRateData(healthHeartRate, list, is_today_data);
        LogUtil.d("onGetHeartRateData");
        String string =  "同步....onGetHeartRateData:" +
                (healthHeartRate == null?"healthHeartRate is null":healthHeartRate.toString()) + "," +
                "心率详情:"+
                (list == null?"list is null":list.toString());
        // Here the summary goes only to the sync log, not to DebugLog.
        MouldLogUtil.p(Constants.SYCN_PATH,"SyncDataListenerWrapper", string);
    }

    @Override
    public void onGetBloodPressureData(HealthBloodPressed healthBloodPressed, List<HealthBloodPressedItem> list, boolean is_today_data) {
        // Only the callback name is logged; the record and items reach the parent but not the sync
        // log.
        super.onGetBloodPressureData(healthBloodPressed, list, is_today_data);
        LogUtil.d("onGetBloodPressureData");

    }

    @Override
    public void onGetActivityData(HealthActivity healthActivity) {
        super.onGetActivityData(healthActivity);
        LogUtil.d("onGetActivityData");
        // Activity has no item list, so the line holds only the record or its null placeholder.
        String string =  "同步....onGetHeartRateData:" +
                (healthActivity == null?"healthActivity is null":healthActivity.toString()) ;
        MouldLogUtil.p(Constants.SYCN_PATH,"SyncDataListenerWrapper", string);
    }

    @Override
    public void onGetGpsData(HealthGps healthGps, List<HealthGpsItem> list, boolean is_today_data) {
        // Like blood pressure, the GPS data goes to the parent and only the callback name is
        // logged.
        super.onGetGpsData(healthGps, list, is_today_data);
        LogUtil.d("onGetGpsData");
    }
}
