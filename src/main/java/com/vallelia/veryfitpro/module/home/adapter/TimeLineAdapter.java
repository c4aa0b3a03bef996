/*
 * Binds timeline entries to recycled ListView rows: sport sessions, swims, runs, weight, sleep,
 * blood pressure, blood oxygen, pressure readings and milestones. Each entry's type field picks
 * both the row layout and the bind method. getView inflates or reuses a row and loads that row's
 * holder into the shared holder field for its type, and the matching handler then fills the views
 * from that field. A map keyed by entry date stores whether each entry's chart panel is expanded.
 * Handlers apply that state on every bind, and ScaleClickListener flips it on tap and swaps the
 * header icon. Taps on the chart open detail screens through JumpClickListener or inline lambdas.
 */
package com.vallelia.veryfitpro.module.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.TimeLineBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodPressureData;
import com.vallelia.veryfitpro.common.bean.TimeLinePressureBean;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.bean.TimeLineSleepData;
import com.vallelia.veryfitpro.common.bean.TimeLineSportTypeData;
import com.vallelia.veryfitpro.common.bean.TimeLineSwimBean;
import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.customview.BloodpressureTimeLineBarchat;
import com.vallelia.veryfitpro.customview.ScaleView;
import com.vallelia.veryfitpro.customview.SportTypeHrChartView;
import com.vallelia.veryfitpro.customview.TimeLineBloodOxygenChartView;
import com.vallelia.veryfitpro.customview.TimeLinePressureBarChart;
import com.vallelia.veryfitpro.customview.TimeLineSleepChart;
import com.vallelia.veryfitpro.customview.TimeaxisWeightView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.module.bloodpressure.BloodpressureTrendAnalysisActivity;
import com.vallelia.veryfitpro.module.home.DetailBloodOxygenActivity;
import com.vallelia.veryfitpro.module.home.DetailPressureActivity;
import com.vallelia.veryfitpro.module.home.MainDataHelper;
import com.vallelia.veryfitpro.module.home.RunInDoorActivity;
import com.vallelia.veryfitpro.module.home.SportSwimDetailActivity;
import com.vallelia.veryfitpro.module.home.TimeLineDataHelper;
import com.vallelia.veryfitpro.module.muilsport.SportDetailActivity;
import com.vallelia.veryfitpro.module.weight.BalanceChartActivity;
import com.vallelia.veryfitpro.module.weight.WeightDataHelper;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entries are stored and cast as TimeLineBean. Each bean's type value must be one of the TYPE_
 * constants, and its class must match the handler that type selects.
 */
public class TimeLineAdapter<T extends TimeLineBean>  extends BaseAdapter {
    /**
     * These values are compared with TimeLineBean.type and are also returned as ListView view
     * types, so each must lie between 0 and TYPE_COUNT minus 1.
     */
    public static final int     TYPE_SPORT_TYPE   = 1;
    public static final int     TYPE_RUNNING   = 2;
    public static final int     TYPE_WEIGHT = 3;
    public static final int     TYPE_BLOODPRESSURE = 7;
    public static final int     TYPE_SLEEP = 6;
    public static final int     TYPE_BLOODOXYGEN = 8;
    public static final int     TYPE_PRESSURE = 9;

    /**
     * Milestone rows use type 0. Their layout is inflated, but binding only hides cup_root.
     */
    private static final int TYPE_MILESTONE   = 0;

    /**
     * ListView requires every getItemViewType result to be below this count. The largest type used
     * is TYPE_PRESSURE, 9, so 10 covers 0 through 9.
     */
    private static final int TYPE_COUNT       = 10;
    /**
     * Holds the list passed to setListDatas by reference, not as a copy; getDadaList hands back
     * the same list.
     */
    private List<TimeLineBean> dadaList = new ArrayList<>();
    private Activity           activity;
    /**
     * Expanded state of each entry's chart panel, keyed by the entry's date string. Entries that
     * share a date share one flag. Handlers unbox the value directly, so every displayed date must
     * be seeded here before the row is bound.
     */
    private Map<String, Boolean> showMap     = new HashMap<>();
    private Resources res;
    /**
     * Localized AM/PM labels passed to the sport start and end time formatters.
     */
    private String[]           amOrPm;

    /**
     * Holder of the row currently being bound. getView overwrites it on each call before the
     * matching handler reads it.
     */
    private WeightHolder weightHolder;

    /**
     * Same per-call role as weightHolder, for blood pressure rows.
     */
    private BloodpressureHolder bloodpressureHolder = null;

    public TimeLineAdapter(Activity activity) {
        this.activity = activity;
        res = activity.getResources();
        amOrPm = res.getStringArray(R.array.amOrpm);
    }

    /**
     * Replaces the list and seeds showMap with true (expanded) only for dates not already present,
     * so a panel the user collapsed stays collapsed across refreshes. Keys for dates no longer
     * listed are kept. A null list throws in this loop, even though getCount tolerates null.
     */
    public void setListDatas(List<TimeLineBean> dadaList) {
        this.dadaList = dadaList;
        for (TimeLineBean baseDada : dadaList) {
            if (!showMap.containsKey(baseDada.date)) {
                showMap.put(baseDada.date, true);
            }
        }

        // Makes the ListView query the count again and rebind the visible rows against the new
        // list.
        notifyDataSetChanged();
    }

    public List<TimeLineBean> getDadaList() {
        return dadaList;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type field is the view type, so the ListView only hands back a
        // convertView inflated for the same layout.
        TimeLineBean timeLineBean = (TimeLineBean) getItem(position);
        return timeLineBean.type;
    }

    @Override
    public int getCount() {
        return dadaList == null ? 0 : dadaList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself when the list is null, but getCount is then 0, so the list
        // never asks for an item.
        return dadaList == null ? position : dadaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the view-holder pattern. A new row is inflated and its holder is stored as the tag; a
     * recycled row's tag is copied into the matching holder field. That assignment must come
     * before the switch, because each handler reads the holder field instead of taking the holder
     * as an argument.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TimeLineBean baseDada = (TimeLineBean) getItem(position);
        int type = getItemViewType(position);
        if (convertView == null) {
            convertView = createConverView(type);
        } else {
            // Dispatch here is by the tag's class, not by type. Because recycling is per view
            // type, the tag's class matches this row's layout.
            Object tag = convertView.getTag();
            if (tag instanceof MileStoneHolder) {
                mileStoneHolder = (MileStoneHolder) convertView.getTag();
            } else if (tag instanceof SportTypeHolder) {
                sportTypeHolder = (SportTypeHolder) convertView.getTag();
            } else if (tag instanceof RunHolder) {
                runHolder = (RunHolder) convertView.getTag();
            }else if (tag instanceof WeightHolder){
                weightHolder = (WeightHolder) convertView.getTag();
            } else if (tag instanceof  SleepHolder){
                sleepHolder = (SleepHolder) convertView.getTag();
            } else if (tag instanceof  BloodpressureHolder) {
                bloodpressureHolder = (BloodpressureHolder) convertView.getTag();
            } else if (tag instanceof BloodOxygenHolder) {
                this.bloodOxygenHolder = (BloodOxygenHolder) tag;
            } else if (tag instanceof PressureHolder) {
                this.pressureHolder = (PressureHolder) tag;
            }
        }

        // Each handler casts the bean to one subclass, which assumes bean.type agrees with the
        // bean's class.
        switch (type) {
            case TYPE_MILESTONE:
                // Milestone rows bind no entry data. The cup section is hidden and tv_time keeps
                // its inflated text.
                mileStoneHolder.cup_root.setVisibility(View.GONE);
                break;

            case TYPE_SPORT_TYPE:

                handlerSportType(baseDada, type, position);
                break;
            case TYPE_RUNNING:
                handlerRunType(baseDada, type, position);
                break;
            case TYPE_WEIGHT:

                handlerWeightType(baseDada, type, position);
                break;
            case TYPE_SLEEP:

                handlerSleepType(baseDada, type, position);
                break;
            case TYPE_BLOODPRESSURE:
                handlerBloodPressureType(baseDada, type, position);
                break;
            case TYPE_BLOODOXYGEN:
                handlerBloodOxygenType(baseDada, position);
                break;
            case TYPE_PRESSURE:
                handlerPressureType(baseDada, type, position);
                break;
            default:
                break;

        }

        return convertView;
    }

    /**
     * Fills the pressure bar chart and the min, average and max labels from data.pressure. It sets
     * the header icon to colored or dimmed from the stored state and applies that state to the
     * panel. A tap on the chart opens the pressure detail screen for this entry's date; a tap on
     * the header strip toggles the panel.
     */
    private void handlerPressureType(TimeLineBean baseDada, int type, int position) {
        final TimeLinePressureBean data = (TimeLinePressureBean) baseDada;
        pressureHolder.pressureBarChart.initDatas(data.pressure.itemBeanList, true, false);
        pressureHolder.pressureBarChart.setOnClickListener(v -> DetailPressureActivity.startActivity((Activity) v.getContext(), data.date));
        // Unboxing throws a NullPointerException if setListDatas never seeded this date.
        boolean isShow = showMap.get(baseDada.date);
        pressureHolder.sport_type_imageId.setImageResource(isShow ? R.drawable.time_line_pressure : R.drawable.time_line_pressure_d);
        pressureHolder.tvTime.setText(TimeLineDataHelper.formatTime(data.pressure.startTime));
        pressureHolder.tvMinPressure.setText(TimeLineDataHelper.formatPressure(data.pressure.minPressure));
        pressureHolder.tvAvgPressure.setText(TimeLineDataHelper.formatPressure(data.pressure.avgPressure));
        pressureHolder.tvMaxPressure.setText(TimeLineDataHelper.formatPressure(data.pressure.maxPressure));
        toggle(pressureHolder.chartView, baseDada.date);
        pressureHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(pressureHolder.chartView, baseDada.date, position, pressureHolder.sport_type_imageId));
    }

    /**
     * Builds a DataMode for the blood oxygen chart from the bean's start and end time strings, its
     * interval record and its samples. The header listener is attached before the icon is chosen.
     * The order does not matter, because the listener reads showMap only when tapped.
     */
    private void handlerBloodOxygenType(TimeLineBean baseDada, int position) {
        TimeLineBloodOxygenBean data = (TimeLineBloodOxygenBean) baseDada;
        bloodOxygenHolder.tvAvgBloodOxgen.setText(TimeLineDataHelper.getOxgenStr(data.bloodOxygen.avgBloodOxygen));
        bloodOxygenHolder.tvCurrentBloodOxygen.setText(TimeLineDataHelper.getCurrentOxgenStr(data.bloodOxygen.value));
        bloodOxygenHolder.tvMaxBloodOxygen.setText(TimeLineDataHelper.getOxgenStr(data.bloodOxygen.maxBloodOxygen));
        bloodOxygenHolder.tvMinBloodOxygen.setText(TimeLineDataHelper.getOxgenStr(data.bloodOxygen.minBloodOxygen));
        // The time label and the chart range use the bean's own preformatted strings rather than a
        // formatter.
        bloodOxygenHolder.tvTime.setText(data.startTimeStr);
        TimeLineBloodOxygenChartView.DataMode dataMode = new TimeLineBloodOxygenChartView.DataMode();
        dataMode.setStartTime(data.startTimeStr);
        dataMode.setEndTime(data.endTimeStr);
        dataMode.setInterval(data.bloodOxygen);
        dataMode.setItems(data.bloodOxygen.itemBeanList);
        bloodOxygenHolder.chartView.isShowMap(false);
        toggle(bloodOxygenHolder.chartView, baseDada.date);
        bloodOxygenHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(bloodOxygenHolder.chartView, baseDada.date, position, bloodOxygenHolder.sport_type_imageId));
        boolean isShow = showMap.get(baseDada.date);
        bloodOxygenHolder.sport_type_imageId.setImageResource(isShow ? R.drawable.time_line_blood_oxygen : R.drawable.time_line_blood_oxygen_gray);
        bloodOxygenHolder.bloodOxygenHrChartView.initDatas(dataMode);
        bloodOxygenHolder.bloodOxygenHrChartView.setOnClickListener(v -> DetailBloodOxygenActivity.startActivity((Activity) v.getContext(), data.date));
    }

    /**
     * Shows the latest, max and min readings as the strings the bean provides, and the bar chart
     * from newBloodpressureDatas. The time label is built by formatBPTime from the entry time
     * together with the latest reading.
     */
    private void handlerBloodPressureType(TimeLineBean baseDada, int type, int position) {
        TimeLineBloodPressureData  bloodpressureData = (TimeLineBloodPressureData) baseDada ;
        boolean isShow = showMap.get(baseDada.date);
        // The on and off icon variants mirror the stored expanded state, as they do in the other
        // handlers.
        bloodpressureHolder.iv_beam_bulation.setImageResource(isShow ? R.drawable.bp_on: R.drawable.bp_off);
        bloodpressureHolder.time.setText(TimeLineDataHelper.formatBPTime(bloodpressureData.time,bloodpressureData.lastest));
        bloodpressureHolder.chartView.init();
        bloodpressureHolder.chart.setData(bloodpressureData.newBloodpressureDatas);
        bloodpressureHolder.max.setText(bloodpressureData.max);
        bloodpressureHolder.min.setText(bloodpressureData.min);
        bloodpressureHolder.lastest.setText(bloodpressureData.lastest);
        toggle( bloodpressureHolder.chartView,baseDada.date);
        bloodpressureHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(bloodpressureHolder.chartView, baseDada.date, position, bloodpressureHolder.iv_beam_bulation));

        // getDate() is parsed as epoch milliseconds and split with the deprecated Date getters.
        // getYear counts from 1900 and getMonth is zero-based, hence +1900 and +1, while getDate
        // is already the day of the month. For example, an instant on the fifth of January gives
        // month 0+1=1 and day 5. The default time zone applies, and a non-numeric date string
        // throws NumberFormatException on tap.
        bloodpressureHolder.chartView.setOnClickListener(v -> {
            int year= new Date(Long.parseLong(bloodpressureData.getDate())).getYear()+1900;
            int month= new Date(Long.parseLong(bloodpressureData.getDate())).getMonth()+1;
            int day=new Date(Long.parseLong(bloodpressureData.getDate())).getDate();
            BloodpressureTrendAnalysisActivity.startActivity(year, month, day, (Activity) v.getContext());
        });
    }

    /**
     * Shows the latest weight to one decimal, so 72.46 becomes 72.5, with the unit label from
     * WeightDataHelper. The whole bean goes to the weight axis view.
     */
    private void handlerWeightType(TimeLineBean baseDada, int type, int position) {
        TimeLineWeightData dada = (TimeLineWeightData) baseDada;
        weightHolder.tv_time.setText(dada.time);
        weightHolder.tv_last_weight.setText(StringUtil.format("%.1f",dada.curWeightValue));
        weightHolder.tv_weight_unit.setText(WeightDataHelper.getWeightUnitStr());
        boolean isShow = showMap.get(baseDada.date);

        weightHolder.iv_beam_bulation.setImageResource(isShow ? R.drawable.ic_weight : R.drawable.ic_weight_d);
        weightHolder.view_weight.setDatas(dada);
        weightHolder.chartView.init();
        toggle( weightHolder.chartView,baseDada.date);
        weightHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(weightHolder.chartView, baseDada.date, position, weightHolder.iv_beam_bulation));

        // The chart opens the balance chart screen only when weight support is reported. The bean
        // travels as the weightData extra, so its class must be one that putExtra accepts.
        if(CacheHelper.isSupportWeight()) {
            weightHolder.chartView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), BalanceChartActivity.class);
                intent.putExtra("weightData", dada);
                v.getContext().startActivity(intent);
            });
        }



    }

    /**
     * Sets the panel's scale to 1 when the date is marked expanded and to 0 otherwise. This runs
     * on every bind because a recycled row may still carry another entry's scale. It throws if the
     * key is absent.
     */
    private void toggle(ScaleView scaleView, String key) {
        if (showMap.get(key)) {
            scaleView.setScalePre(1);
        } else {
            scaleView.setScalePre(0);
        }
    }

    /**
     * Hides the whole sleep row when there is no sleep record or the total duration is zero.
     * Otherwise it fills the description from the string resource with the time text, hours and
     * minutes, and passes the record and its items to the sleep chart.
     */
    private void handlerSleepType(TimeLineBean baseDada, int type, int position) {
        TimeLineSleepData  sleepData = (TimeLineSleepData) baseDada;
        // && binds tighter than ||, so this reads healthSleep == null || (hour <= 0 && minute <=
        // 0). Hour 0 with minute 30 still shows the row; hour 0 with minute 0 hides it.
        if(sleepData.healthSleep==null||(sleepData.hour<=0)&&(sleepData.minute<=0)){
            sleepHolder.sleepRoot.setVisibility(View.GONE);

        }else {
            // Made visible again explicitly, because a recycled row may have been hidden for an
            // empty entry.
            sleepHolder.sleepRoot.setVisibility(View.VISIBLE);
            sleepHolder.sleep_desc.setText(res.getString(R.string.sleep_desc, sleepData.timeStr, sleepData.hour, sleepData.minute));
            sleepHolder.sleepChart.setDatas(sleepData.healthSleep, sleepData.sleepItems);
            sleepHolder.iv_beam_bulation.setImageResource(showMap.get(baseDada.date) ? R.drawable.ic_sleep : R.drawable.ic_sleep_p);
            toggle( sleepHolder.chartView,baseDada.date);
            sleepHolder.top_beam_bulation.setOnClickListener(new ScaleClickListener(sleepHolder.chartView, baseDada.date, position, sleepHolder.iv_beam_bulation));
        }
    }

    /**
     * Looks up each sport row view once and stores the holder as the row's tag, so recycled rows
     * skip findViewById.
     */
    private void initSportTypeHolder(View convertView) {
        sportTypeHolder = new SportTypeHolder();
        sportTypeHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);

        sportTypeHolder.sport_type_imageId = convertView.findViewById(R.id.sport_type_imageId);
        sportTypeHolder.sport_type_title = convertView.findViewById(R.id.sport_type_title);
        sportTypeHolder.sport_type_desc = convertView.findViewById(R.id.sport_type_desc);
        sportTypeHolder.sport_type_big_bpm = convertView.findViewById(R.id.sport_type_big_bpm);
        sportTypeHolder.sport_type_big_carloy = convertView.findViewById(R.id.sport_type_big_carloy);
        sportTypeHolder.sportTypeHrChartView = convertView.findViewById(R.id.sportTypeHrChartView);

        sportTypeHolder.chartView = convertView.findViewById(R.id.chartView);

        sportTypeHolder.rl_info = convertView.findViewById(R.id.rl_info);
        sportTypeHolder.tv_data1_des = convertView.findViewById(R.id.tv_data1_des);
        sportTypeHolder.tvSwimGesture = convertView.findViewById(R.id.tvSwimGesture);

        convertView.setTag(sportTypeHolder);
    }

    /**
     * Same lookup-once pattern for run rows, including the map snapshot container and its image
     * view.
     */
    private void initRunHolder(View convertView) {
        runHolder = new RunHolder();
        runHolder.run_root = convertView.findViewById(R.id.run_root);
        runHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        runHolder.run_type_imageId = (ImageView) convertView.findViewById(R.id.run_type_iv);
        runHolder.run_type_text = (TextView) convertView.findViewById(R.id.run_type_tv);
        runHolder.run_type_desc = (TextView) convertView.findViewById(R.id.run_type_desc);
        runHolder.run_type_distance = (TextView) convertView.findViewById(R.id.run_type_distance);
        runHolder.run_type_avgSpeed = (TextView) convertView.findViewById(R.id.run_type_avgSpeed);
        runHolder.run_type_calory = (TextView) convertView.findViewById(R.id.run_type_calory);
        runHolder.ll_map = convertView.findViewById(R.id.ll_map);
        runHolder.ll_map_iv = (ImageView) convertView.findViewById(R.id.ll_map_iv);
        runHolder.chartView = (ScaleView) convertView.findViewById(R.id.chartView);
        runHolder.rl_info = convertView.findViewById(R.id.rl_info);
        convertView.setTag(runHolder);
    }

    /**
     * Milestone rows only need the cup container and the time label.
     */
    private void initMileStoneHolder(View convertView) {
        mileStoneHolder = new MileStoneHolder();
        mileStoneHolder.cup_root = (RelativeLayout) convertView.findViewById(R.id.cup_root);
        mileStoneHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        convertView.setTag(mileStoneHolder);
    }

    /**
     * sleepRoot is the view toggled to hide empty sleep entries.
     */
    private void initSleepHolder(View convertView){
        sleepHolder = new SleepHolder();
        sleepHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        sleepHolder.sleep_desc = (TextView) convertView.findViewById(R.id.sleep_desc);
        sleepHolder.sleepRoot= (RelativeLayout) convertView.findViewById(R.id.sleep_root);
        sleepHolder.sleepChart = (TimeLineSleepChart) convertView.findViewById(R.id.mysleep_chart);
        sleepHolder.chartView = (ScaleView) convertView.findViewById(R.id.chartView);
        sleepHolder.iv_beam_bulation = (ImageView) convertView.findViewById(R.id.iv_beam_bulation);
        convertView.setTag(sleepHolder);
    }
    /**
     * Caches the weight row views, including the axis view that draws the weight bean.
     */
    private void initWeightHolder(View convertView) {
        weightHolder = new WeightHolder();
        weightHolder.weight_root= (RelativeLayout) convertView.findViewById(R.id.weight_root);
        weightHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        weightHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        weightHolder.tv_last_weight = (TextView) convertView.findViewById(R.id.tv_last_weight);
        weightHolder.tv_weight_unit = (TextView) convertView.findViewById(R.id.tv_weight_unit);
        weightHolder.iv_beam_bulation = (ImageView) convertView.findViewById(R.id.iv_beam_bulation);
        weightHolder.view_weight = (TimeaxisWeightView) convertView.findViewById(R.id.view_weight);
        weightHolder.chartView = (ScaleView) convertView.findViewById(R.id.chartView);
        convertView.setTag(weightHolder);

    }
    /**
     * Caches the blood pressure row views. The labels map to the latest, max and min reading text
     * views.
     */
    private void initBloodPressure(View convertView){
        bloodpressureHolder=new BloodpressureHolder();
        bloodpressureHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        bloodpressureHolder.iv_beam_bulation  = (ImageView) convertView.findViewById(R.id.iv_beam_bulation);
        bloodpressureHolder.chartView         = (ScaleView) convertView.findViewById(R.id.chartView);
        bloodpressureHolder.time              = (TextView) convertView.findViewById(R.id.tv_time);
        bloodpressureHolder.lastest           = (TextView) convertView.findViewById(R.id.new_blood_tv);
        bloodpressureHolder.max               = (TextView) convertView.findViewById(R.id.max_blood_tv);
        bloodpressureHolder.min               = (TextView) convertView.findViewById(R.id.min_blood_tv);
        bloodpressureHolder.chart             = (BloodpressureTimeLineBarchat) convertView.findViewById(R.id.bloodpressureAnalysisView);
        convertView.setTag(bloodpressureHolder);
    }

    /**
     * Caches the blood oxygen row views. The header icon shares the sport_type_imageId id used by
     * the sport layout.
     */
    private void initBloodOxygenHolder(View convertView) {
        this.bloodOxygenHolder = new BloodOxygenHolder();
        this.bloodOxygenHolder.tvCurrentBloodOxygen = convertView.findViewById(R.id.tvCurrentBloodOxygen);
        this.bloodOxygenHolder.tvAvgBloodOxgen = convertView.findViewById(R.id.tvAvgBloodOxgen);
        this.bloodOxygenHolder.tvMaxBloodOxygen = convertView.findViewById(R.id.tvMaxBloodOxygen);
        this.bloodOxygenHolder.tvMinBloodOxygen = convertView.findViewById(R.id.tvMinBloodOxygen);
        this.bloodOxygenHolder.bloodOxygenHrChartView = convertView.findViewById(R.id.bloodOxygenHrChartView);
        this.bloodOxygenHolder.tvTime = convertView.findViewById(R.id.tvTime);
        this.bloodOxygenHolder.top_beam_bulation =  convertView.findViewById(R.id.top_beam_bulation);
        this.bloodOxygenHolder.chartView =  convertView.findViewById(R.id.chartView);
        this.bloodOxygenHolder.sport_type_imageId  =convertView.findViewById(R.id.sport_type_imageId);
        convertView.setTag(this.bloodOxygenHolder);
    }

    /**
     * Per-call holder slots like weightHolder. Each is valid only between getView's assignment and
     * the handler that getView then calls.
     */
    private MileStoneHolder mileStoneHolder = null;
    private SportTypeHolder sportTypeHolder = null;
    private RunHolder       runHolder       = null;
    private SleepHolder     sleepHolder = null;
    private BloodOxygenHolder bloodOxygenHolder = null;
    private PressureHolder  pressureHolder = null;

    /**
     * Caches the pressure row views that handlerPressureType fills.
     */
    private void initPressureHolder(View convertView){
        this.pressureHolder = new PressureHolder();
        this.pressureHolder.pressureBarChart = convertView.findViewById(R.id.pressureBarChart);
        this.pressureHolder.sport_type_imageId = convertView.findViewById(R.id.sport_type_imageId);
        this.pressureHolder.top_beam_bulation = convertView.findViewById(R.id.top_beam_bulation);
        this.pressureHolder.chartView = convertView.findViewById(R.id.chartView);
        this.pressureHolder.sport_type_imageId = convertView.findViewById(R.id.sport_type_imageId);
        this.pressureHolder.tvMaxPressure = convertView.findViewById(R.id.tvMaxPressure);
        this.pressureHolder.tvAvgPressure = convertView.findViewById(R.id.tvAvgPressure);
        this.pressureHolder.tvMinPressure = convertView.findViewById(R.id.tvMinPressure);
        this.pressureHolder.tvTime = convertView.findViewById(R.id.tvTime);
        convertView.setTag(this.pressureHolder);
    }

    /**
     * Inflates the layout for the view type and builds its holder. Inflating with no parent means
     * the root's XML layout params are not applied, while child views such as rl_info keep theirs.
     */
    private View createConverView(int type) {
        View convertView = null;
        switch (type) {
            case TYPE_MILESTONE:
                convertView = View.inflate(activity, R.layout.item_timeline_milestone, null);
                initMileStoneHolder(convertView);
                break;
            case TYPE_SPORT_TYPE:
                convertView = View.inflate(activity, R.layout.item_timeline_sport_type, null);
                initSportTypeHolder(convertView);
                break;
            case TYPE_RUNNING:
                convertView = View.inflate(activity, R.layout.item_timeline_running, null);
                initRunHolder(convertView);
                break;
            case TYPE_WEIGHT:
                convertView = View.inflate(activity, R.layout.item_timeline_weight, null);
                initWeightHolder(convertView);
                break;
            case TYPE_SLEEP:
                convertView = View.inflate(activity, R.layout.item_timeline_sleep, null);
                initSleepHolder(convertView);
                break;
            case TYPE_BLOODPRESSURE:
                convertView = View.inflate(activity, R.layout.item_timeline_bloodpressure, null);
                initBloodPressure( convertView);
                break;
            case TYPE_BLOODOXYGEN:
                convertView = View.inflate(activity, R.layout.item_timeline_blood_oxygen, null);
                initBloodOxygenHolder(convertView);
                break;
            case TYPE_PRESSURE:
                convertView = View.inflate(activity, R.layout.item_timeline_pressure ,null);
                initPressureHolder(convertView);
                break;
        }
        return convertView;
    }


    /**
     * Binds a run row: type icon and name, description, distance with unit, pace and calories. It
     * then chooses between the heart-rate-only layout and the map layout.
     */
    @SuppressLint("StringFormatMatches")
    private void handlerRunType(TimeLineBean baseData, int type, int position) {
        TimeLineRunData runData = (TimeLineRunData) baseData;
        if (runData != null) {
            ProHealthActivity sportData = runData.getSportData();
            runHolder.run_type_imageId.setImageResource(
                    TimeLineDataHelper.getImageByRunType(sportData.getType(), showMap.get(baseData.date)));
            runHolder.run_type_text
                    .setText(TimeLineDataHelper.getNameByRunType(sportData.getType(), activity.getResources()));
            runHolder.run_type_desc.setText(TimeLineDataHelper.getRunDes(runData));
            // Distance is converted by MainDataHelper to the display unit, formatted to two
            // decimals and followed by the unit string.
            String distanceTemp = NumUtil.format2Point(MainDataHelper.getDistance(sportData.getDistance()))
                                  + MainDataHelper.getUnitStr();
            runHolder.run_type_distance.setText(distanceTemp);
            runHolder.run_type_avgSpeed.setText(TimeLineDataHelper.getPaceStr(sportData));
            runHolder.run_type_calory.setText(res.getString(R.string.run_carloy, sportData.getCalories()));
            runHolder.chartView.setTag(position);

            // Uploaded runs always get the heart-rate-only layout: no ring icon, no map, and
            // rl_info stretched to the full row height.
            if (sportData.getIsUploaded()) {
                DebugLog.d("ble发起的，只显示心率图");
                runHolder.run_type_text.setCompoundDrawables(null, null, null, null);
                runHolder.chartView.isShowMap(false);
                runHolder.ll_map.setVisibility(View.GONE);
                setLayoutParamsMatchParent(runHolder.rl_info);
            } else {
                // The ring icon appears only for device-sourced data when the device reports GPS
                // support. setCompoundDrawables draws with the drawable's own bounds, so the
                // bounds are set to its minimum size first; empty bounds would draw nothing.
                if (sportData.getDataFrom() == ProHealthDataManager.DATA_FROM_DEVICE && BleSdkWrapper.isSupportGps()) {
                    Drawable drawable = res.getDrawable(R.drawable.ring);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    runHolder.run_type_text.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // Cleared explicitly so a recycled row does not keep the icon from an earlier
                    // entry.
                    runHolder.run_type_text.setCompoundDrawables(null, null, null, null);
                }

                // With coordinates, the map snapshot is shown and the info block shrinks to wrap
                // its content. Without them, the map is hidden and the info block fills the
                // height.
                if (runData.hasLatLng) {
                    runHolder.chartView.isShowMap(true);
                    runHolder.ll_map.setVisibility(View.VISIBLE);
                    setMapShot(sportData.getDate().getTime());
                    setLayoutParamsWrapContent(runHolder.rl_info);
                } else {
                    runHolder.chartView.isShowMap(false);
                    runHolder.ll_map.setVisibility(View.GONE);
                    setLayoutParamsMatchParent(runHolder.rl_info);
                }
            }

            // Listeners are replaced on every bind so they capture this row's bean and position,
            // not those of the row's previous entry.
            runHolder.chartView.setOnClickListener(new JumpClickListener(baseData));
            toggle(runHolder.chartView, baseData.date);
            runHolder.top_beam_bulation
                    .setOnClickListener(new ScaleClickListener(runHolder.chartView, baseData.date, position,
                            runHolder.run_type_imageId));
        } else {
            // A null run entry hides the row's content.
            runHolder.run_root.setVisibility(View.GONE);
        }
    }

    /**
     * Decoded map snapshots keyed by start time in milliseconds, so a snapshot file that decoded
     * once is not read from disk again.
     */
    private LongSparseArray<Drawable> drawableHashMap = new LongSparseArray<>();

    /**
     * Loads the snapshot file named after the run's start time; for example, start time 123456789
     * maps to PIC_PATH + "/123456789.png". The cache is consulted only while the file still
     * exists. A missing file or a failed decode shows the network_default placeholder. It writes
     * into runHolder, so it must run while that field holds the current run row's holder.
     */
    private void setMapShot(long startTime) {
        String filePath = Constants.PIC_PATH + "/" + startTime + ".png";
        Drawable drawable = null;
        if (FileUtil.fileExists(filePath)) {
            drawable = drawableHashMap.get(startTime);
            if (drawable == null) {
                drawable = Drawable.createFromPath(filePath);
                // Failed decodes are not cached, so they are retried on the next bind.
                if (drawable != null) {
                    drawableHashMap.put(startTime, drawable);
                }
            }
        }

        if (drawable != null) {
            runHolder.ll_map_iv.setImageDrawable(drawable);
        } else {
            runHolder.ll_map_iv.setImageResource(R.drawable.network_default);
        }
    }

    /**
     * Binds a multi-sport or swim row. Both branches fill the same locals: type, start hour and
     * minute, duration, calories and heart rates. The shared tail below then formats the header,
     * description and big numbers the same way for either kind of bean.
     */
    private void handlerSportType(TimeLineBean baseData, int type, int position) {
        if (baseData == null) {
            sportTypeHolder.sport_root.setVisibility(View.GONE);
        } else {
            long time = 0;
            int sportType;
            int hour;
            int minute;
            int duration;
            int cal;
            int maxHr;
            int avgHr;
            // Swim beans carry no heart rate, so max and average are 0, time stays 0 and the
            // heart-rate chart is hidden; the swim stroke label is shown instead.
            if (baseData instanceof TimeLineSwimBean) {
                sportTypeHolder.tvSwimGesture.setVisibility(View.VISIBLE);

                TimeLineSwimBean swimBean = (TimeLineSwimBean) baseData;

                sportType = swimBean.swimming.type;
                hour = swimBean.swimming.hour;
                minute = swimBean.swimming.minute;
                duration = swimBean.swimming.getDuration();
                cal = swimBean.swimming.calories;
                maxHr = 0;
                avgHr = 0;
                sportTypeHolder.tvSwimGesture.setText(SportDataHelper.getSwimGesture(swimBean.swimming.swimmingPosture));
                sportTypeHolder.sport_type_title.setCompoundDrawables(null, null, null, null);

                sportTypeHolder.chartView.isShowMap(false);
                sportTypeHolder.sportTypeHrChartView.setVisibility(View.GONE);
                setLayoutParamsMatchParent(sportTypeHolder.rl_info);
            } else {
                // Hidden explicitly so a recycled swim row does not carry the stroke label into
                // another sport.
                sportTypeHolder.tvSwimGesture.setVisibility(View.GONE);
                TimeLineSportTypeData sportTypeData = (TimeLineSportTypeData) baseData;
                ProHealthActivity sportData = sportTypeData.getSportData();
                sportType = sportData.getType();
                hour = sportData.getHour();
                minute = sportData.getMinute();
                duration = sportData.getDurations();
                cal = sportData.getCalories();
                maxHr = sportData.getMax_hr_value();
                avgHr = sportData.getAvg_hr_value();
                time = sportData.getDate().getTime();
                if (sportData.getDataFrom() == ProHealthDataManager.DATA_FROM_DEVICE && BleSdkWrapper.isSupportGps()) {
                    Drawable drawable = res.getDrawable(R.drawable.ring);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    sportTypeHolder.sport_type_title.setCompoundDrawables(null, null, drawable, null);
                } else {
                    sportTypeHolder.sport_type_title.setCompoundDrawables(null, null, null, null);
                }

                // The heart-rate chart gets start and end labels from the start time plus the
                // duration, the heart-rate interval cached for the session's start instant, and
                // the session's samples.
                if (sportTypeData.hasHeartRate) {
                    ProHealthHeartRate interval = CacheHelper.getInstance().getHeartRateIntervalByDate(new Date(time));
                    sportTypeHolder.sportTypeHrChartView.setVisibility(View.VISIBLE);
                    SportTypeHrChartView.DataMode dataMode = new SportTypeHrChartView.DataMode();
                    String startTime = TimeLineDataHelper.getSportStartTime(hour, minute, amOrPm);
                    String endTime = TimeLineDataHelper.getSportEndTime(hour, minute, duration, amOrPm);
                    dataMode.setStartTime(startTime);
                    dataMode.setEndTime(endTime);
                    dataMode.setInterval(interval);
                    dataMode.setItems(sportTypeData.getValues());
                    sportTypeHolder.sportTypeHrChartView.initDatas(dataMode);
                    sportTypeHolder.chartView.init();
                    setLayoutParamsWrapContent(sportTypeHolder.rl_info);
                } else {
                    sportTypeHolder.chartView.isShowMap(false);
                    sportTypeHolder.sportTypeHrChartView.setVisibility(View.GONE);
                    setLayoutParamsMatchParent(sportTypeHolder.rl_info);
                }
            }
            // What data1 shows depends on the sport type. getData1 derives the big number from
            // duration and average heart rate, and getCalStr derives the calorie text from
            // calories and duration.
            sportTypeHolder.tv_data1_des.setText(TimeLineDataHelper.getData1Des(sportType));
            sportTypeHolder.sport_type_imageId
                    .setImageResource(TimeLineDataHelper.getTimeLineImageBySportType(sportType, showMap.get(baseData.date)));
            sportTypeHolder.sport_type_title
                    .setText(TimeLineDataHelper.getNameBySportType(sportType, activity.getResources()));
            // Recomputed here because the heart-rate branch's startTime exists only inside that
            // block and the swim branch never computes one.
            String startTime = TimeLineDataHelper.getSportStartTime(hour, minute, amOrPm);
            sportTypeHolder.sport_type_desc
                    .setText(TimeLineDataHelper.getSportTyeDes(startTime, duration, cal, maxHr, sportType));
            String bmp = TimeLineDataHelper.getData1(sportType, duration, avgHr);
            sportTypeHolder.sport_type_big_bpm.setText(bmp);
            sportTypeHolder.sport_type_big_carloy.setText(TimeLineDataHelper.getCalStr(sportType, cal, duration));

            // The stored state is applied and both listeners are rebound for every bind, whichever
            // branch ran.
            toggle(sportTypeHolder.chartView, baseData.date);
            sportTypeHolder.chartView.setOnClickListener(new JumpClickListener(baseData));
            sportTypeHolder.top_beam_bulation.setOnClickListener(
                    new ScaleClickListener(sportTypeHolder.chartView, baseData.date, position, sportTypeHolder.sport_type_imageId));
        }

    }

    /**
     * Changes only the height on the view's existing layout params, which must already exist;
     * requestLayout applies the new height. Each bind path calls this or the wrap-content variant,
     * so a recycled row never keeps a height set for a different entry.
     */
    private void setLayoutParamsMatchParent(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.requestLayout();
    }

    /**
     * Used when the map or the heart-rate chart shares the row with the info block.
     */
    private void setLayoutParamsWrapContent(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.requestLayout();
    }

    /**
     * View references for one milestone row, stored as that row's tag.
     */
    private static class MileStoneHolder {
        RelativeLayout cup_root;
        TextView       tv_time;
    }

    /**
     * View references for one sport row. tvSwimGesture is visible only for swim beans, and
     * rl_info's height follows whether the heart-rate chart is shown.
     */
    private static class SportTypeHolder {
        RelativeLayout sport_root;
        View         top_beam_bulation;
        ImageView    sport_type_imageId;
        TextView     sport_type_title;
        TextView     sport_type_desc;
        TextView     sport_type_big_bpm;
        TextView     sport_type_big_carloy;
        SportTypeHrChartView sportTypeHrChartView;
        ScaleView        chartView;
        RelativeLayout   rl_info;
        TextView         tv_data1_des;
        TextView         tvSwimGesture;


    }

    /**
     * View references for one run row. ll_map wraps the snapshot image shown only for runs with
     * coordinates.
     */
    private static class RunHolder {
        View      top_beam_bulation;
        RelativeLayout run_root;
        ImageView run_type_imageId;
        TextView  run_type_text;
        TextView  run_type_desc;
        TextView  run_type_distance;
        TextView  run_type_avgSpeed;
        TextView  run_type_calory;

        View ll_map;
        ImageView ll_map_iv;
        ScaleView chartView;
        View      rl_info;
    }

    /**
     * View references for one weight row. iv_beam_bulation is the header icon swapped with the
     * expanded state.
     */
    private static class WeightHolder{
        RelativeLayout weight_root;
        View         top_beam_bulation;
        TextView     tv_time;
        TextView     tv_last_weight;
        TextView     tv_weight_unit;
        ImageView    iv_beam_bulation;
        ScaleView    chartView;
        TimeaxisWeightView view_weight;
    }
   /**
    * View references for one sleep row. sleepRoot is hidden for empty records.
    */
   private static  class SleepHolder{

       View top_beam_bulation;
       ImageView sport_type_imageId;
       TextView sleep_desc;
       TimeLineSleepChart sleepChart;
       ImageView iv_beam_bulation;
       ScaleView chartView;
       RelativeLayout sleepRoot;
   }

    /**
     * View references for one blood pressure row. The three labels show strings taken as-is from
     * the bean.
     */
    private static class BloodpressureHolder {
        View top_beam_bulation;
        ImageView iv_beam_bulation;
        ScaleView chartView;
        TextView time;
        TextView lastest;
        TextView max;
        TextView min;
        BloodpressureTimeLineBarchat chart;
    }

    /**
     * View references for one blood oxygen row. sport_type_imageId is its header icon.
     */
    static class BloodOxygenHolder {
        TextView tvCurrentBloodOxygen;
        TextView tvAvgBloodOxgen;
        TextView tvMaxBloodOxygen;
        TextView tvMinBloodOxygen;
        TimeLineBloodOxygenChartView bloodOxygenHrChartView;
        TextView tvTime;
        View top_beam_bulation;
        ScaleView chartView;
        ImageView sport_type_imageId;
    }

    /**
     * View references for one pressure row. sport_type_imageId is its header icon.
     */
    static class PressureHolder{
        TimeLinePressureBarChart pressureBarChart;
        View top_beam_bulation;
        ScaleView  chartView;
        ImageView sport_type_imageId;
        TextView tvMaxPressure;
        TextView tvAvgPressure;
        TextView tvMinPressure;
        TextView tvTime;
    }

    /**
     * Toggles one entry's chart panel. The current state is read from the panel's measured height
     * rather than from showMap, and the new state is written back to showMap so later binds
     * restore it.
     */
    class ScaleClickListener implements View.OnClickListener {
        ScaleView scaleView;
        String key;
        int position;
        ImageView imageView;

        ScaleClickListener(ScaleView scaleView, String key, int po, ImageView imageView) {
            this.scaleView = scaleView;
            this.key = key;
            this.position = po;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            int height = scaleView.getHeight();
            // Made visible before either animation runs. The height was already read, so a hidden
            // panel, which measures 0, counts as collapsed and is opened.
            scaleView.setVisibility(View.VISIBLE);
            int type = getItemViewType(position);
            // Example: an expanded panel 300 px tall stores false, closes and gets the dimmed
            // icon; a collapsed panel with height 0 stores true and opens.
            if (height > 0) {
                showMap.put(key, false);
                scaleView.closeAnimator();
            } else {
                showMap.put(key, true);
                scaleView.openAnimator();
            }
            // Swaps the header icon to match the new state. The type is looked up by the position
            // captured at bind time, so this relies on the list not changing between bind and tap.
            switch (type) {
                case TYPE_RUNNING:
                    TimeLineRunData runData = (TimeLineRunData) getItem(position);
                    imageView.setImageResource(
                            TimeLineDataHelper.getImageByRunType(runData.getSportData().getType(),
                                    showMap.get(key)));
                    break;
                case TYPE_SPORT_TYPE:
                    TimeLineSportTypeData sportTypeData = (TimeLineSportTypeData) getItem(position);
                    imageView.setImageResource(
                            TimeLineDataHelper.getTimeLineImageBySportType(sportTypeData.getSportData().getType(),
                                    showMap.get(key)));
                    break;
                case TYPE_WEIGHT:
                   imageView.setImageResource(showMap.get(key)?R.drawable.ic_weight:R.drawable.ic_weight_d);
                    break;
                case TYPE_SLEEP:
                    imageView.setImageResource(showMap.get(key)?R.drawable.ic_sleep:R.drawable.ic_sleep_p);
                    break;
                case TYPE_BLOODPRESSURE:
                    imageView.setImageResource(showMap.get(key)?R.drawable.bp_on:R.drawable.bp_off);
                    break;
                case TYPE_BLOODOXYGEN:
                    imageView.setImageResource(showMap.get(key) ? R.drawable.time_line_blood_oxygen : R.drawable.time_line_blood_oxygen_gray);
                    break;
                case TYPE_PRESSURE:
                    imageView.setImageResource(showMap.get(key) ? R.drawable.time_line_pressure : R.drawable.time_line_pressure_d);
                    break;
            }

        }
    }


    /**
     * Opens the sport detail screen with the run's activity record. The bean is cast to
     * TimeLineSportTypeData and to TimeLineRunData, so a run bean must be an instance of both or
     * the first cast throws.
     */
    void jumpRunDetail(View v, TimeLineBean runData) {

        TimeLineSportTypeData sportTypeData = (TimeLineSportTypeData) runData;
        ProHealthActivity activityData = sportTypeData.getSportData();

        SportDetailActivity.startActivity((Activity) v.getContext(), ((TimeLineRunData) runData).getSportData());

    }

    /**
     * Opens the indoor run screen with the whole bean serialized under the runData key. It is used
     * for sport entries that are neither runs nor types 54 and 55.
     */
    void jumpMoreSportDetail(View v,TimeLineBean runData){

        TimeLineSportTypeData sportTypeData = (TimeLineSportTypeData) runData;
        ProHealthActivity activityData = sportTypeData.getSportData();
        int type=activityData.getType();
        Intent intent=new Intent(v.getContext(), RunInDoorActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("runData",runData);
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }


    /**
     * Routes a chart tap to a detail screen based on the bean captured at bind time.
     */
    class JumpClickListener implements View.OnClickListener {
        TimeLineBean runData;

        JumpClickListener(TimeLineBean runData) {
            this.runData = runData;
        }

        @Override
        public void onClick(View v) {
            // Run rows go straight to the sport detail screen.
            if (runData.type == TYPE_RUNNING) {
                jumpRunDetail(v, runData);
            } else {
                if (runData instanceof TimeLineSportTypeData) {
                    ProHealthActivity activityData = ((TimeLineSportTypeData) runData).getSportData();
                    int type = activityData.getType();
                    // Activity types 54 and 55 require a swim bean. A detail screen opens only
                    // when the swim record's own type is 54, so for type 55 the tap does nothing,
                    // and a non-swim bean is only logged.
                    if (type == 54 || type == 55) {
                        if(runData instanceof TimeLineSwimBean) {
                            TimeLineSwimBean swimBean = (TimeLineSwimBean) runData;
                            ProHealthSwimming swimming = swimBean.swimming;
                            if(swimming.type==54) {
                                Intent intent = new Intent(v.getContext(), SportSwimDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("runData", swimming);
                                intent.putExtras(bundle);
                                v.getContext().startActivity(intent);
                            }

                        } else{
                            LogUtil.e(runData + " " + runData.getClass() + " is not TimeLineSwimBean");
                        }

                    } else {
                        // Every other sport type opens the indoor run screen.
                        jumpMoreSportDetail(v,runData);
                    }
                }
            }
        }
    }
}
