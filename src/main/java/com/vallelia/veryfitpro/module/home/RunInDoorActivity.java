/*
 * Shows the detail screen for one recorded indoor sport session and lets the user share it as a
 * long screenshot. initViews reads the TimeLineRunData passed in the intent and keeps its sport
 * record. initData then fills the text, icon and unit views from that record and feeds the
 * heart-rate chart and the zone view. The title bar's share button checks the network and, when
 * online, captures the scroll content through ShareHelper and opens the share dialog. sportData is
 * set in initViews and read in initData, so initViews must run first.
 */
package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;
import com.vallelia.veryfitpro.customview.SportHrFrament;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.Arrays;
import java.util.List;

public class RunInDoorActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.scrollView)
    ViewGroup scrollView;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_step)
    TextView tvStep;

    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_speed)
    TextView tvSpeed;
    @Bind(R.id.tv_space)
    TextView tvSpace;
    @Bind(R.id.tv_cal)
    TextView tvCal;
    @Bind(R.id.avg_hr_tv)
    TextView tvAvgHr;
    @Bind(R.id.tv_hot)
    TextView tv_hot;
    @Bind(R.id.tv_fat_burn)
    TextView tv_fat_burn;
    @Bind(R.id.tv_oxgen)
    TextView tv_oxgen;
    @Bind(R.id.tv_no_oxgen)
    TextView tv_no_oxgen;
    @Bind(R.id.tv_limit)
    TextView tv_limit;
    @Bind(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @Bind(R.id.tv_speed_unit2)
    TextView tv_speed_unit2;
    @Bind(R.id.tv_space_unit2)
    TextView tv_space_unit2;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.histroyRecordHrChartView)
    HistroyRecordHrChartView chartView;
    @Bind(R.id.pb_hot)
    ProgressBar pb_hot;
    @Bind(R.id.pb_fat_burn)
    ProgressBar pb_fat_burn;
    @Bind(R.id.pb_oxgen)
    ProgressBar pb_oxgen;
    @Bind(R.id.pb_no_oxgen)
    ProgressBar pb_no_oxgen;
    @Bind(R.id.pb_limit)
    ProgressBar pb_limit;
    @Bind(R.id.ll_hot)
    View ll_hot;
    @Bind(R.id.ll_no_oxgen)
    View ll_no_oxgen;

    @Bind(R.id.tv_cal_unit)
    TextView tv_cal_unit;

    @Bind(R.id.sportHr)
    SportHrFrament sportHr;

    /**
     * The three minute counts are copied from sportData in initData, and are zero when no record
     * is present.
     */
    private int limitMins;
    private int aerobicMins;
    private int fatMins;
    private String unit;
    private int unitType;
    private Activity activity;
    /**
     * Heart-rate samples from runData, used by the chart and for the average heart rate shown in
     * sportHr.
     */
    private List<TimeLineHeartRateItem> items;
    private TimeLineRunData runData;
    private ProHealthActivity sportData;
    /**
     * Heart-rate interval cached for the session's date, looked up in initData.
     */
    private ProHealthHeartRate interval;
    /**
     * Formatted time-axis labels marking where the chart starts and ends.
     */
    private String endTime;
    private String startTime;
    private String[] amOrPm;
    ShareHelper shareHelper;

    /**
     * Largest of limitMins, aerobicMins and fatMins, set in initData.
     */
    private int MAX_VALUE;

    @Override
    protected void setNavigationBar() {
        ScreenUtil.setNavigationBar(this, R.id.layout_parent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_run_indoor;
    }

    public void initViews() {
        super.initViews();
        // The launching intent must carry extras holding a TimeLineRunData under the key runData;
        // otherwise these calls fail before any view is filled.
        runData = (TimeLineRunData) getIntent().getExtras().getSerializable("runData");
        sportData = runData.getSportData();
        // The step count is set here, before initData fills the other values.
        tvStep.setText(String.valueOf(sportData.getStep()));
        commonTitleBarHelper.initLayout(1)
                .setTitle("")
                .setRightImg(R.drawable.share)
                .setRightOnClick(v -> {
                    // Sharing proceeds only with a network connection; offline the user sees a
                    // toast and no screenshot is taken.
                    if (!NetUtils.isConnected(this)) {
                        showToast(R.string.network_error);
                    } else {
                        shot();
                    }
                });
        // Removes the title layout's background drawable.
        commonTitleBarHelper.getTitleLayoutAll(this).setBackground(null);
    }

    public void initEvent() {
    }

    /**
     * Relies on sportData from initViews. Values are formatted through helpers that read the
     * device's distance unit and its 24-hour setting.
     */
    public void initData() {
        ScreenUtil.initScreen(this);
        activity = this;
        unitType = BleSdkWrapper.getDistanceUnit();
        unit = UnitUtil.getUnitByType(activity, unitType);
        ivType.setImageResource(TimeLineDataHelper.getTimeLineImageBySportType(sportData.getType(), true));
        tvType.setText(TimeLineDataHelper.getNameBySportType(sportData.getType(), getResources()));
        tvDuration.setText(DateUtil.computeTimeHMS(sportData.getDurations()));
        tv_distance_unit.setText(UnitUtil.getUnitByType());
        tv_speed_unit2.setText(SportDataHelper.getKMorMile());
        tv_space_unit2.setText(SportDataHelper.getKMorMile());
        tvSpeed.setText(SportDataHelper.getSpeed(sportData.getDurations(), sportData.getDistance()));
        tvDistance.setText(SportDataHelper.getDistance(sportData.getDistance()));
        tvSpace.setText(TimeLineDataHelper.getPaceStr(sportData));
        tvCal.setText(TimeLineDataHelper.getDataStr(sportData.getCalories()));
        items = runData.getValues();
        // The record's month is passed minus one, so month 3 is passed as 2, together with year
        // and day.
        interval = CacheHelper.getInstance().getHeartRateIntervalByDate(DateUtil.getDate(sportData.getYear(), sportData.getMonth() - 1, sportData.getDay()));
        amOrPm = getResources().getStringArray(R.array.amOrpm);
        if (sportData != null) {
            // Times are minutes since midnight. For a start of 9:30 with durations 1830, the start
            // is 570 and the end is 570 + 1830/60 = 600, since integer division drops the leftover
            // 30 seconds.
            startTime = TimeUtil.timeFormatterForTimeAxis(sportData.getHour() * 60 + sportData.getMinute(), TimeUtil.is24Hour(activity), amOrPm, true);
            endTime = TimeUtil.timeFormatterForTimeAxis(sportData.getHour() * 60 + sportData.getMinute() + sportData.getDurations() / 60, TimeUtil.is24Hour(activity), amOrPm, true);
            limitMins = sportData.getLimit_mins();
            aerobicMins = sportData.getAerobic_mins();
            fatMins = sportData.getBurn_fat_mins();
        } else {
            limitMins = 0;
            aerobicMins = 0;
            fatMins = 0;
            tvAvgHr.setText(String.valueOf("--"));
        }
        // Nested ternaries take the maximum of the three counts. For limit 5, aerobic 12 and fat
        // 8, the inner pick is 12, and 12 > 8 gives 12.
        MAX_VALUE = (limitMins > aerobicMins ? limitMins : aerobicMins) > fatMins ?
                (limitMins > aerobicMins ? limitMins : aerobicMins) : fatMins;
        // The chart receives the axis labels, the cached interval and the samples in one DataMode.
        HistroyRecordHrChartView.DataMode dataMode = new HistroyRecordHrChartView.DataMode();
        dataMode.setStartTime(startTime);
        dataMode.setEndTime(endTime);
        dataMode.setInterval(interval);
        dataMode.setItems(items);
        chartView.initDatas(dataMode, false);
        shareHelper = new ShareHelper(this);
        // The five zone minute counts are read straight from sportData rather than from the fields
        // above.
        sportHr.setMinData(sportData.getLimit_mins(), sportData.getAerobic_mins(), sportData.getBurn_fat_mins(), sportData.getAnaerobicMins(), sportData.getWarmUpMins());
        sportHr.setAvgHr(TimeLineDataHelper.getAvHeartRateStr(sportData, items));
        // The step row stays visible only for sport types listed in showStepList.
        if (!showStepList.contains(sportData.getType())) {
            findViewById(R.id.rlStep).setVisibility(View.GONE);
        }
        // append adds to whatever text the layout already holds, so running initData again would
        // repeat the suffix.
        tv_cal_unit.append("kcal");
    }

    /**
     * The scroll view's first child holds the content. Each of that child's direct children is
     * passed to ShareHelper along with a background colour to build one long image, then the share
     * dialog opens.
     */
    private void shot() {
        ViewGroup view = (ViewGroup) scrollView.getChildAt(0);
        View[] childs = new View[view.getChildCount()];
        for (int i = 0; i < view.getChildCount(); i++) {
            childs[i] = view.getChildAt(i);
        }
        shareHelper.shotLongScreen(view, getResColor(R.color.more_sport_color), childs);
        DialogUtil.showShareDialog(activity, shareHelper);
    }

    /**
     * No view ids are matched, so a click delivered here changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Sport type codes whose detail screen keeps the step row. The list is fixed-size, and
     * contains compares by Integer equality.
     */
    List<Integer> showStepList = Arrays.asList(1, 2, 4, 48, 49, 53, 52);
}
