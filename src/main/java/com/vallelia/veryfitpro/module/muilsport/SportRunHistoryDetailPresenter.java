/*
 * Builds one SportRunHistoryBean from a stored ProHealthActivity and hands it to the attached
 * view. getRunHistoryDetail fills the texts in the user's distance unit, takes the track from
 * SportDataHelper and passes it, with the stored distance and duration, to splits. splits keeps no
 * state and works only from its arguments, and row turns each split into a unit index, seconds and
 * a pace scaled to a full unit. The chart gets the parsed heart-rate samples, start and end texts
 * and the zone interval cached for the run's date.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.content.res.Resources;

import com.id.app.comm.lib.utils.DateUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.HistoryRecordDetailsData;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportRunHistoryBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.home.TimeLineDataHelper;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns a stored run into its detail page: the texts, the track, one row per km (or mile) and the
 * heart-rate chart.
 */
public class SportRunHistoryDetailPresenter extends BasePresenter<ISportRunHistoryView> {
    /**
     * The length of one international mile in metres, used as the split length when the unit is
     * not km.
     */
    private static final double METRES_PER_MILE = 1609.344;

    /** sportCount is the number of track runs; the page shows the run itself. */
    public void getRunHistoryDetail(ProHealthActivity sportData, int sportCount) {
        Resources res = VeryFitProApp.getApp().getResources();
        boolean km = BleSdkWrapper.isDistUnitKm();
        SportRunHistoryBean bean = new SportRunHistoryBean();
        bean.sportType = TimeLineDataHelper.getNameBySportType(sportData.getType(), res);
        bean.sportDuration = DateUtil.computeTimeHMS(sportData.getDurations());
        // The stored distance is in metres; it is shown in km or, converted, in miles.
        float dist = sportData.getDistance() / 1000f;
        bean.distance = String.format(Locale.getDefault(), "%.2f", km ? dist : UnitUtil.km2mile(dist));
        bean.pace = TimeLineDataHelper.getPaceStr(sportData);
        bean.carloy = TimeLineDataHelper.getDataStr(sportData.getCalories());
        // Parsed once and used both for the average heart-rate text and for the chart.
        List<TimeLineHeartRateItem> items = SportDataHelper.resovleHeartRate(sportData.getHr_data_vlaue_json());
        bean.avgHeartRate = TimeLineDataHelper.getAvHeartRateStr(sportData, items);
        float hours = sportData.getDurations() / 3600f;
        // Units per hour; a zero duration shows 0 instead of dividing by zero.
        bean.avgSpeed = String.format(Locale.getDefault(), "%.2f", hours == 0 ? 0f : (km ? dist : UnitUtil.km2mile(dist)) / hours);
        bean.step = String.valueOf(sportData.getStep());
        bean.latLngBeans = SportDataHelper.getLatLngBeans(sportData);
        bean.recordDetailsDataList = splits(bean.latLngBeans, sportData.getDistance(), sportData.getDurations(),
                km ? 1000 : METRES_PER_MILE);
        String[] ampm = res.getStringArray(R.array.amOrpm);
        HistroyRecordHrChartView.DataMode mode = new HistroyRecordHrChartView.DataMode();
        mode.setStartTime(TimeLineDataHelper.getSportStartTime(sportData, ampm));
        mode.setEndTime(TimeLineDataHelper.getSportEndTime(sportData, ampm));
        mode.setInterval(CacheHelper.getInstance().getHeartRateIntervalByDate(sportData.getDate()));
        mode.setItems(items);
        bean.dataMode = mode;
        if (isAttachView()) {
            getView().getRunHistoryDetail(bean);
        }
    }

    /**
     * One row per whole unit and one for the rest. The track's points are taken at a steady rate,
     * so a point's time is its share of the duration; the track's length is scaled to the stored
     * distance. Without a track the run is taken as evenly paced.
     */
    static List<HistoryRecordDetailsData> splits(List<LatLngBean> track, int totalM, int durationSec, double unitM) {
        List<HistoryRecordDetailsData> rows = new ArrayList<>();
        // A zero or negative stored distance gives no rows, even when a track exists.
        if (totalM <= 0) {
            return rows;
        }
        int n = track.size();
        double[] cum;
        double[] time;
        if (n < 2) {
            cum = new double[]{0, totalM};
            time = new double[]{0, durationSec};
        } else {
            cum = new double[n];
            time = new double[n];
            for (int i = 1; i < n; i++) {
                cum[i] = cum[i - 1] + MapHelper.getDistance(track.get(i - 1), track.get(i));
                time[i] = durationSec * (double) i / (n - 1);
            }
            // The summed track length is stretched to the stored distance; a track of zero length
            // (all points alike) gets its distance spread evenly by point index instead.
            double scale = cum[n - 1] > 0 ? totalM / cum[n - 1] : 0;
            for (int i = 0; i < n; i++) {
                cum[i] = scale > 0 ? cum[i] * scale : totalM * (double) i / (n - 1);
            }
        }
        double prevTime = 0;
        int unit = 1;
        int i = 1;
        // Example without a track: totalM 2500, unitM 1000, 600 s, so cum {0,2500}, time {0,600};
        // unit 1 reaches 1000 m at 240 s and unit 2 reaches 2000 m at 480 s, giving two rows of
        // 240 s each; 3000 m is past the end, so the loop stops with unit 3.
        for (; unit * unitM <= totalM; unit++) {
            double boundary = unit * unitM;
            // i only moves forward, so the whole scan passes the track once; it stops at the last
            // point so i stays in range if rounding leaves cum short of the boundary.
            while (i < cum.length - 1 && cum[i] < boundary) {
                i++;
            }
            double span = cum[i] - cum[i - 1];
            // The boundary's time is interpolated inside the segment; two points with the same
            // distance (span 0) take the later point's time, avoiding a division by zero.
            double at = span <= 0 ? time[i] : time[i - 1] + (time[i] - time[i - 1]) * (boundary - cum[i - 1]) / span;
            rows.add(row(unit, (int) Math.round(at - prevTime), 1));
            prevTime = at;
        }
        // In the example 500 m remain, so row 3 gets 600 − 480 = 120 s at share 0.5; an exact
        // multiple leaves 0 and adds no row.
        double rest = totalM - (unit - 1) * unitM;
        if (rest > 0) {
            rows.add(row(unit, (int) Math.round(durationSec - prevTime), rest / unitM));
        }
        return rows;
    }

    private static HistoryRecordDetailsData row(int distance, int useTime, double share) {
        HistoryRecordDetailsData data = new HistoryRecordDetailsData();
        data.distance = distance;
        data.useTime = Math.max(0, useTime);
        // Pace is seconds per full unit: 120 s over a 0.5 share gives 240.
        data.paceSpeed = (int) Math.round(data.useTime / share);
        return data;
    }
}
