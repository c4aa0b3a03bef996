/*
 * Totals one sport type's cached workouts and passes the result to the view. Each activity of that
 * type with positive duration and distance counts only if its GPS point list has more than five
 * points; app records load their points by date, and watch records take them from SportDataHelper.
 * The sums become a SportMainData holding count, calories, distance in the user's unit and an
 * average pace. The result is delivered to the view held by mWeak.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportMainData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

public class SportMainPresenter extends BasePresenter<ISportMainView> {

    /**
     * 获取某种运动的累计次数、里程数、卡路里和平均配速
     *
     * @param sportType 运动类型
     */
    public void getSportMainDataBySportType(int sportType) {

        // Sum in kilometres of per-activity values cut to two decimals, e.g. a distance of 5234
        // adds 5.234 formatted to two places, 5.23.
        float totalDistance = 0f; // 总里程
        int totalCount = 0; // 总次数
        int totalCalorie = 0; // 总卡路里
        int durations = 0;//总时长
        List<ProHealthActivity> activityList = CacheHelper.getInstance().getAllActivity();
        SportMainData data = new SportMainData();
        // Raw unrounded distance sum; pace uses it so that the two-decimal formatting above does
        // not skew the result.
        int totalDiscantMi =0;
        for (ProHealthActivity activity : activityList) {
            if (activity.getType() != sportType) {
                continue;
            }
            // Records with zero or negative duration or distance are skipped before any GPS
            // lookup.
            if (activity.getDurations() <= 0 || activity.getDistance() <= 0) {
                continue;
            }

            // app和手表记录的gps点数都需大于5才计入
            if (activity.getDataFrom() == ProHealthDataManager.DATA_FROM_APP) { // app记录的数据
                // App records load their GPS trace by the activity's date in milliseconds; fewer
                // than six points drops the record.
                List<ProAppGpsTrace> gpsTraceList = ProHealthDataManager.getProAppGpsTraceDataByDate(activity.getDate().getTime());
                if (!ObjectUtil.isCollectionEmpty(gpsTraceList) &&  gpsTraceList.size()> 5) {
                    totalDistance += NumUtil.formatPoint(activity.getDistance() / 1000f, 2);
                    totalDiscantMi+=activity.getDistance();
                    totalCount++;
                    totalCalorie += activity.getCalories();
                    durations += activity.getDurations();
                }
            } else { //手表数据
                List<LatLngBean> latLngBeanList = SportDataHelper.getLatLngBeans(activity);
                if (!ObjectUtil.isCollectionEmpty(latLngBeanList) && latLngBeanList.size() >5) {
                    totalDistance += NumUtil.formatPoint(activity.getDistance() / 1000f, 2);
                    totalDiscantMi+=activity.getDistance();
                    totalCount++;
                    totalCalorie += activity.getCalories();
                    durations += activity.getDurations();
                }
            }
        }

        data.totalCalorie = String.valueOf(totalCalorie);
        data.totalCount = String.valueOf(totalCount);

        // The kilometre total is shown as is or converted to miles, both to two decimals.
        if (BleSdkWrapper.isDistUnitKm()) {
            data.totalDistance = NumUtil.format2Point(totalDistance);
        }else{
            data.totalDistance = NumUtil.format2Point(UnitUtil.km2mile(totalDistance));
        }
        // Pace is computed from total seconds and the raw distance total, then formatted as
        // minutes:seconds.
        int speed = UnitUtil.getPaceInt(durations,totalDiscantMi);
        data.avSpeed = DateUtil.computeTimeMS(speed);

        mWeak.get().getSportMainData(data);
    }

}
