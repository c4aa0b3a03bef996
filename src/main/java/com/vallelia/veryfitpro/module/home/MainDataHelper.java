/*
 * Static helpers that assemble one day's home-timeline data from cached and stored health records:
 * blood oxygen, sports, weight, swims, pressure, blood pressure and goals. They also convert
 * device distances and map weather data into the device's weather model and type codes. Each day
 * lookup uses the deprecated local-time Date getters, shifting year by 1900 and month by 1 to get
 * calendar values. The methods keep no shared state and can be called in any order. getWeight
 * relies on getGoal for its target. Most builders return null when the day has no usable data.
 */
package com.vallelia.veryfitpro.module.home;

import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodPressureData;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLinePressureBean;
import com.vallelia.veryfitpro.common.bean.TimeLineSportTypeData;
import com.vallelia.veryfitpro.common.bean.TimeLineSwimBean;
import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;
import com.vallelia.veryfitpro.common.bean.WeatherBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimmingDetail;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.module.bloodpressure.BloodPressureDataHelper;
import com.vallelia.veryfitpro.module.weight.WeightDataHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so every method is static and reads all its data from the caches and data
 * managers on each call.
 */
public class MainDataHelper {

    public static String getUnitStr() {
        return UnitUtil.getUnitStr();
    }

    /**
     * Returns null when the date is null, when the day's SpO2 header is missing, or when the item
     * list is empty. Otherwise it combines the header's start minute with the items' readings and
     * offsets.
     */
    public static TimeLineBloodOxygenBean getBloodOxygen(Date date) {
        if (date == null) {
            return null;
        }
        // The date's own time is labelled with this minute format. The seconds format below is
        // used only for the end time.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        TimeLineBloodOxygenBean timeLineBloodOxygenBean = new TimeLineBloodOxygenBean();
        timeLineBloodOxygenBean.setDate(date.getTime() + "");
        timeLineBloodOxygenBean.dateStr = mDateFormat.format(date);
        BloodOxygen bloodOxygen = new BloodOxygen();
        //得到HealthSpO2属性
        HealthSpO2 healthSpO2 = LocalDataManager.getHealthSpO2ByDay(date.getYear() + 1900
                , date.getMonth() + 1, date.getDate());
        //得到ProHealthSpO2Item属性
        List<ProHealthSpO2Item> healthSpO2ItemList = CacheHelper.getInstance().getHealthSpO2ItemByDate(date);
        // Both lookups run before either check, so a missing header returns null even when cached
        // items exist.
        if (healthSpO2 == null) {
            return null;
        }
        if (ObjectUtil.isCollectionEmpty(healthSpO2ItemList)) {
            return null;
        }
        int minValue = 0;
        int maxValue = 0;
        int sum = 0;
        int sumOffTime = 0;
        int validCount = 0;
        for (int i = 0; i < healthSpO2ItemList.size(); i++) {
            // A zero reading is skipped entirely. It is not counted, not plotted, and its offset
            // is not added to the running time.
            if(healthSpO2ItemList.get(i).value == 0){
                continue;
            }
            validCount++;
            // ItemBean.maxValue here holds the single reading for this point, not a maximum over
            // several readings.
            ItemBean itemBean = new ItemBean();
            itemBean.maxValue = healthSpO2ItemList.get(i).getValue();
            maxValue = Math.max(itemBean.maxValue, maxValue);
            // minValue uses 0 to mean "unset", which works because zero readings never reach this
            // point. For readings 0, 97, 95 the min is 95, the max 97, the sum 192 and validCount
            // 2.
            if (minValue == 0) {
                minValue = healthSpO2ItemList.get(i).getValue();
            } else {
                minValue = Math.min(itemBean.maxValue, minValue);
            }
            sum += itemBean.maxValue;
            sumOffTime += healthSpO2ItemList.get(i).getOffset();
            // offTime is the running total of offsets in minutes, counted from the start time.
            // Offsets 5, 5, 5 give points at 5, 10 and 15.
            itemBean.offTime = sumOffTime;
            bloodOxygen.itemBeanList.add(itemBean);
        }
        // This guard avoids dividing by zero when every reading is zero. The average then stays 0.
        // Integer division truncates, so readings 97 and 96 average to 96.
        if(validCount > 0) {
            bloodOxygen.avgBloodOxygen = sum / validCount;
        }
        bloodOxygen.minBloodOxygen = minValue;
        bloodOxygen.maxBloodOxygen = maxValue;
        bloodOxygen.value = bloodOxygen.avgBloodOxygen;

        Calendar startTime = Calendar.getInstance();
        // clear() resets the calendar to the start of day zero, and the lenient calendar rolls the
        // minute count into hours. A startTime of 480 becomes 08:00.
        startTime.clear(); startTime.set(Calendar.MINUTE, healthSpO2.startTime);
        // The start label is built straight from the minute count, so 480 gives "08:00".
        timeLineBloodOxygenBean.startTimeStr = StringUtil.format("%02d", healthSpO2.startTime / 60) + ":" +
                StringUtil.format("%02d", healthSpO2.startTime % 60);
        // Adding the summed offsets gives the end time. Start 480 plus 90 minutes formats as
        // "09:30:00", and a total past midnight wraps, e.g. 1380 plus 120 gives "01:00:00".
        startTime.add(Calendar.MINUTE, sumOffTime);

        timeLineBloodOxygenBean.endTimeStr = simpleDateFormat.format(startTime.getTime());
        timeLineBloodOxygenBean.bloodOxygen = bloodOxygen;
        return timeLineBloodOxygenBean;
    }

    /**
     * Builds the day's sport list from cached records, marking track sports as type 2 and all
     * others as type 1. Returns an empty list, never null, when the cache has nothing.
     */
    public static List<TimeLineBean> getSport(Date date) {
        List<TimeLineBean> sportList = new ArrayList<>();

        List<TimeLineSportTypeData> list = CacheHelper.getInstance().getTimeLineBeanByDate(date);
        if (!ObjectUtil.isCollectionEmpty(list)) {
            for (TimeLineSportTypeData t : list) {
                ProHealthActivity type = t.getSportData();
                // The heart-rate tally runs on every record, including track records that are then
                // skipped below.
                comleteSportMin(t, date);
                if (TimeLineDataHelper.isTrackSport(type.getType())) {
                    // A track record with distance under 10 is dropped unless its dataFrom equals
                    // DATA_FROM_DEVICE. Records at 10 or more are always kept.
                    if (type.getDistance() < 10 && type.getDataFrom() != ProHealthDataManager.DATA_FROM_DEVICE) {//距离小于10米不显示详情页,健康导入除外
                        continue;
                    }
                    t.setType(2);
                    List<LatLngBean> proAppGpsTraceList = SportDataHelper.getLatLngBeans(type);
                    // A trace needs more than five points to count, so exactly five points leaves
                    // hasLatLng false.
                    if (!ObjectUtil.isCollectionEmpty(proAppGpsTraceList) && proAppGpsTraceList.size() > 5) {//轨迹点超过5个才有轨迹
                        t.hasLatLng = true;
                    }
                    sportList.add(t);
                } else {
                    t.setType(1);
                    sportList.add(t);
                }
            }
        }
        return sportList;
    }

    /**
     * Splits a sport's heart-rate samples into limit, aerobic and fat-burn minutes using the
     * thresholds cached for the date. The thresholds are read without a null check, so the cache
     * must supply them for any day whose sport has heart-rate items.
     */
    private static void comleteSportMin(TimeLineSportTypeData logDataBean, Date date) {
        List<TimeLineHeartRateItem> sportHrItemList = logDataBean.getValues();
        if (!ObjectUtil.isCollectionEmpty(sportHrItemList)) {
            ProHealthHeartRate proHealthHeartRate = CacheHelper.getInstance().getHeartRateIntervalByDate(date);

            int burn_fat_min = 0;
            int aerobic_min = 0;
            int limint_min = 0;
            int size = sportHrItemList.size();
            for (int i = 0; i < size; i++) {
                TimeLineHeartRateItem timeLineHeartRateItem = sportHrItemList.get(i);
                int offTime = 0;
                // Each sample's duration is the gap since the previous sample. The first sample is
                // measured from zero, so hrTimes 2, 5, 9 give durations 2, 3, 4.
                if (i == 0) {
                    offTime = timeLineHeartRateItem.getHrTime();
                } else {
                    TimeLineHeartRateItem lastTimeLineHeartRateItem = sportHrItemList.get(i - 1);
                    offTime = timeLineHeartRateItem.getHrTime() - lastTimeLineHeartRateItem.getHrTime();
                }
                // Checks run from the highest zone down and use strict comparison, so a value
                // equal to a threshold falls into the next lower zone. Values at or below the
                // fat-burn threshold are not counted at all.
                if (timeLineHeartRateItem.getHrValue() > proHealthHeartRate.getLimit_threshold()) {
                    limint_min += offTime;
                } else if (timeLineHeartRateItem.getHrValue() > proHealthHeartRate.getAerobic_threshold()) {
                    aerobic_min += offTime;
                } else if (timeLineHeartRateItem.getHrValue() > proHealthHeartRate.getBurn_fat_threshold()) {
                    burn_fat_min += offTime;
                }
            }

        }
    }


    /**
     * Builds the weight card for the first stored record matching the date. It converts current
     * and last weight to the user's unit, takes the target from the day's goal and adds a
     * seven-slot history. Returns null when the date is null, no weight data exists or no record
     * matches.
     */
    public static TimeLineWeightData getWeight(Date date) {
        if (date == null) {
            return null;
        }
        TimeLineWeightData weightData = new TimeLineWeightData();
        LogUtil.d("getYear:" + date.getYear() + ",getMonth:" + (date.getMonth() + 1) + ",getDay:" + date.getDate());
        int findYear = date.getYear() + 1900;
        ProDailyGoal proDailyGoal = getGoal(date);
        List<ProWeightData> proWeightDataList = CacheHelper.getInstance().getProWeightAllData();
        if (ObjectUtil.isCollectionEmpty(proWeightDataList)) {
            return null;
        }
        int position = -1;
        // The first matching record wins, so any later duplicate for the same day is ignored.
        for (int i = 0; i < proWeightDataList.size(); i++) {
            ProWeightData proWeightData = proWeightDataList.get(i);
            if (proWeightData.year == findYear && proWeightData.month == (date.getMonth() + 1) && proWeightData.day == date.getDate()) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            return null;
        }
        ProWeightData _ProWeightData = proWeightDataList.get(position);


        weightData.curWeightValue = WeightDataHelper.transWeight(_ProWeightData.currentWeight, _ProWeightData.currentWeightUnit);
        weightData.weightUnit = WeightDataHelper.getWeightUnitStr();
        // The deprecated Date constructor takes year minus 1900 and a zero-based month, producing
        // local-time millis for the record's hour and minute.
        weightData.date = new Date(_ProWeightData.year - 1900, _ProWeightData.month - 1,
                _ProWeightData.day, _ProWeightData.hour, _ProWeightData.minute, 0).getTime() + "";
        weightData.lastWeightValue = WeightDataHelper.transWeight(_ProWeightData.getLastWeight(), _ProWeightData.lastWeightUnit);
        weightData.lastWeightStr = IdoApp.getAppContext().getString(R.string.last_weight_str);
        weightData.targetStr = IdoApp.getAppContext().getString(R.string.target_weight_str);
        // Time is passed as minutes since midnight, so 14:05 becomes 845 before formatting in 12-
        // or 24-hour style.
        weightData.time = TimeUtil.timeFormatter(_ProWeightData.hour * 60 + _ProWeightData.minute, TimeUtil.is24Hour(null),
                IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm), true);
        weightData.resourceId = R.drawable.ic_weight_target;

        // Weight unit code 2 uses the pound goal, code 3 converts the kilogram goal, and any other
        // code falls back to the kilogram goal.
        switch (BleSdkWrapper.getWeightUnit()) {

            case 1:
                weightData.targetValue = Math.round(proDailyGoal.metricWeight);
                break;
            case 2://lb
                weightData.targetValue = Math.round(proDailyGoal.inchWeight);
                break;
            case 3://st
                // The kilogram goal is rounded before conversion, so a goal of 60.4 is converted
                // as 60.
                weightData.targetValue = Math.round(UnitUtil.kg2st(Math.round(proDailyGoal.metricWeight)));
                break;
            default:
                weightData.targetValue = Math.round(proDailyGoal.metricWeight);
                break;
        }
        List<Map<String, String>> arrayList = new ArrayList<>();
        weightData.arrayList = arrayList;

        // The history always has seven slots, filled from the matched position onward. Slots past
        // the end of the list hold null.
        for (int i = 0; i < 7; i++) {
            Map<String, String> weightMap = new HashMap<>();
            if (position + i < proWeightDataList.size()) {
                ProWeightData _tempProWeightData = proWeightDataList.get(position + i);
                // Each map holds one entry: the record's "MM/dd" date mapped to its weight with
                // one decimal.
                weightMap.put(TimeUtil.timeStamp2Date(_tempProWeightData.getDate(), "MM/dd")
                        , StringUtil.format("%.1f", WeightDataHelper.transWeight(_tempProWeightData.getCurrentWeight(), _tempProWeightData.getCurrentWeightUnit())));
                arrayList.add(weightMap);
            } else {
                arrayList.add(null);
            }
        }

        // Reversing puts the matched record last. A match at index 3 of a 5-item list yields five
        // nulls, then item 4, then item 3.
        Collections.reverse(weightData.arrayList);
        return weightData;
    }


    /**
     * Lists the day's swim sessions, skipping any with no detail items or zero duration. The date
     * and the list returned by the data manager must be non-null, since both are used without
     * checks.
     */
    public static List<TimeLineSwimBean> getSwim(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        List<ProHealthSwimming> swimBean = ProHealthDataManager.getProHealthSwimmingByDay(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH));
        List<TimeLineSwimBean> swimBeans = new ArrayList<>();
        for (ProHealthSwimming swim : swimBean) {
            List<ProHealthSwimmingDetail> swimmingDetails = swim.items;
            if (ObjectUtil.isCollectionEmpty(swimmingDetails) || swim.duration == 0) {
                continue;
            }
            TimeLineSwimBean timeSwmBean = new TimeLineSwimBean();
            timeSwmBean.setDate(String.valueOf(swim.getDate().getTime()));
            // This rewrites the type on the stored swim object itself. A bare activity then
            // carries only that type for the timeline bean.
            swim.type = SportDataHelper.getSwimType(swim.type);
            ProHealthActivity activity = new ProHealthActivity();
            activity.setType(swim.type);
            timeSwmBean.setSportData(activity);
            timeSwmBean.swimming = swim;
            swimBeans.add(timeSwmBean);
        }
        return swimBeans;
    }

    /**
     * Builds the day's pressure summary from the header and its items. Returns null for a null
     * date or empty items. The header is used unchecked, so it must exist whenever items do.
     */
    public static TimeLinePressureBean getPressure(Date date) {
        if (date == null) {
            return null;
        }
        TimeLinePressureBean timeLinePressureBean = new TimeLinePressureBean();
        HealthPressure level = LocalDataManager.getHealthPressureByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        timeLinePressureBean.setDate(date.getTime() + "");
        int sumTime = 0;
        int sum = 0;
        List<HealthPressureItem> healthHeartRateItems = LocalDataManager.getHealthPressureItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        if (ObjectUtil.isCollectionEmpty(healthHeartRateItems)) {
            return null;
        }

        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(level.startTime);
        // The running time starts at the header's start time, so offTime values here are absolute.
        // The SpO2 points, by contrast, count from zero.
        sumTime = level.startTime;
        LogUtil.d("sumOffset:" + sumTime);
        LogUtil.d("startTime:" + level.startTime);
        // The first item seeds max, min and sum but is not plotted, and its offset is not added.
        // Values 30, 50, 40 with offsets 0, 10, 10 and start 480 plot (490,50) and (500,40), with
        // max 50, min 30 and average 40.
        int maxValue = healthHeartRateItems.get(0).value;
        int minValue = healthHeartRateItems.get(0).value;
        sum += healthHeartRateItems.get(0).value;
        for (int i = 1; i < healthHeartRateItems.size(); i++) {
            ItemBean itemBean = new ItemBean();
            sumTime += healthHeartRateItems.get(i).getOffset();
            itemBean.offTime = sumTime;
            itemBean.maxValue = healthHeartRateItems.get(i).getValue();
            maxValue = Math.max(itemBean.maxValue, maxValue);
            minValue = Math.min(itemBean.maxValue, minValue);
            sum += itemBean.maxValue;
            timeLinePressureBean.pressure.itemBeanList.add(itemBean);
        }

        timeLinePressureBean.pressure.maxPressure = maxValue;
        // The average divides by the full item count, including the first item. The empty check
        // above guarantees the count is at least one.
        timeLinePressureBean.pressure.avgPressure = sum / healthHeartRateItems.size();
        timeLinePressureBean.pressure.minPressure = minValue;
        timeLinePressureBean.pressure.startTime = level.startTime;
        return timeLinePressureBean;
    }

    // 距离,手环传过来的单位是米
    public static float getDistance(int value) {

        // Meters become kilometers, or miles when the unit is not km. 5000 gives 5.0 km, or
        // km2mile(5.0) otherwise.
        if (BleSdkWrapper.isDistUnitKm()) {
            return value / (float) 1000;
        } else {
            return UnitUtil.km2mile(value / (float) 1000);
        }

    }


    /**
     * Falls back in order: the stored goal for the day, then the device goal with a 60 kg weight,
     * then the last of all stored goals, then fixed defaults of 10000 steps and 480 sleep.
     */
    public static ProDailyGoal getGoal(Date date) {
        int year = date.getYear() + 1900;
        ProDailyGoal dailyGoal = ProHealthDataManager.getProDailyGoalByDay(year, date.getMonth() + 1, date.getDate());
        if (dailyGoal == null) {
            Goal bleSdkGoal = LocalDataManager.getGoal();
            if (bleSdkGoal != null) {
                dailyGoal = new ProDailyGoal();
                dailyGoal.setStep(bleSdkGoal.sport_step);
                dailyGoal.setSleep(bleSdkGoal.sleep_time);
                float defaultWeight = 60.0f;
                // Both weight fields come from one default value, so the metric and pound goals
                // stay consistent.
                dailyGoal.setMetricWeight(defaultWeight);
                dailyGoal.setInchWeight(UnitUtil.getKg2Pound(defaultWeight));
            } else {

                List<ProDailyGoal> dailyGoals = ProHealthDataManager.getProDailyGoalAllData();
                if(dailyGoals != null && dailyGoals.size() > 0){
                    dailyGoal = dailyGoals.get(dailyGoals.size() - 1);
                }else {
                    dailyGoal = new ProDailyGoal();
                    dailyGoal.setStep(10000);
                    dailyGoal.setSleep(480);
                    float defaultWeight = 60.0f;
                    dailyGoal.setMetricWeight(defaultWeight);
                    dailyGoal.setInchWeight(UnitUtil.getKg2Pound(defaultWeight));
                }
            }
        }
        return dailyGoal;
    }

    /**
     * Returns null when the day has no blood pressure items. Otherwise it formats the max, min and
     * latest readings as "sys/dia", e.g. "120/80".
     */
    public static TimeLineBloodPressureData getBloodPressureData(Date date) {
        List<ProHealthBloodPressedItem> bpDatas = ProHealthDataManager.getProHealthBloodPressedItemByDay(date.getYear() + 1900,
                date.getMonth() + 1, date.getDate());
        if (bpDatas == null || bpDatas.size() == 0) return null;
        TimeLineBloodPressureData bloodPressureData = new TimeLineBloodPressureData();
        // Element 0 of the returned array is used as the day's max and element 1 as its min.
        ProHealthBloodPressedItem[] proHealthBloodPressedItems = BloodPressureDataHelper.getDayMaxMinData(bpDatas);
        bloodPressureData.max = proHealthBloodPressedItems[0].getSys_blood() + "/" + proHealthBloodPressedItems[0].getDias_blood();
        bloodPressureData.min = proHealthBloodPressedItems[1].getSys_blood() + "/" + proHealthBloodPressedItems[1].getDias_blood();
        bloodPressureData.newBloodpressureDatas = BloodPressureDataHelper.getBloodPressureList(bpDatas);
        // The latest reading is taken as element 0 of the converted list.
        BloodDataBean datasCur = bloodPressureData.newBloodpressureDatas.get(0);
        bloodPressureData.lastest = datasCur.systolic + "/" + datasCur.diastolic;

        // The reading time is formatted as "HH:mm" and split, so "07:45" becomes 7 times 60 plus
        // 45, which is 465 minutes. The bean's date is still the queried day, not the reading.
        final String[] splitDate = TimeUtil.timeStamp2Date(datasCur.getDate(), "HH:mm").split(":");
        int hour = Integer.parseInt(splitDate[0]);
        int minute = Integer.parseInt(splitDate[1]);
        bloodPressureData.time = TimeUtil.timeFormatter(hour * 60 + minute, TimeUtil.is24Hour(null),
                IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm), true);
        bloodPressureData.date = date.getTime() + "";
        return bloodPressureData;
    }


    /**
     * Copies weather into the device model. futureWeatherInfo must be non-null.
     */
    public static WeatherInfo WeatherBeanToWeatherInfo(WeatherBean weather) {
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.humidity = weather.humidity;
        weatherInfo.type = weather.type;
        // The max is raised to the current temperature when that is higher, so maxTemp 25 with
        // temp 27 sends 27. The min is not adjusted.
        weatherInfo.max_temp = Math.max(weather.maxTemp, weather.temp);
        weatherInfo.min_temp = weather.minTemp;
        weatherInfo.temp = weather.temp;
        // There are exactly two forecast slots. Missing forecasts leave null slots, and any
        // forecasts beyond two are ignored.
        weatherInfo.future = new WeatherInfo.WeatherFutureInfo[2];
        for (int i = 0; i < weatherInfo.future.length; i++) {
            if (i < weather.futureWeatherInfo.size()) {
                WeatherBean.FutureWeatherInfo futureWindForecasts = weather.futureWeatherInfo.get(i);
                WeatherInfo.WeatherFutureInfo bleWfInfo = new WeatherInfo.WeatherFutureInfo();
                bleWfInfo.max_temp = futureWindForecasts.maxTemp;
                bleWfInfo.min_temp = futureWindForecasts.minTemp;
                bleWfInfo.type = futureWindForecasts.type;
                weatherInfo.future[i] = bleWfInfo;
            }
        }
        LogUtil.d(weatherInfo);
        return weatherInfo;
    }


    /**
     * Maps a weather name to a device type code, returning 0 for null, empty or unmatched text.
     * Exact matches are tried first, then substring checks in order.
     */
    public static int weatherToType(String weather) {
        DebugLog.d("weather:" + weather);
        int wettherType = 0;
        if (!TextUtils.isEmpty(weather)) {
            if (weather.equals("晴")) {
                wettherType = 1;
            } else if (weather.equals("阴")) {
                wettherType = 3;
            } else if (weather.equals("雨夹雪")) {
                wettherType = 8;
            } else if (weather.equals("台风")) {
                wettherType = 9;
            } else if (weather.equals("清风") || weather.equals("有风") || weather.equals("微风") || weather.equals("和风")) {
                wettherType = 15;
            } else if (weather.equals("冷")) {
                wettherType = 14;
            } else if (weather.equals("热")) {
                wettherType = 13;
            } else if (weather.equals("多云转晴")) {
                wettherType = 19;
            } else if (weather.contains("沙尘暴") || weather.equals("扬沙") || weather.equals("浮尘")) {
                wettherType = 10;
            } else if (weather.contains("雷阵雨")) {
                wettherType = 18;
            } else if (weather.contains("暴雨")) {
                wettherType = 5;
            } else if (weather.contains("阵雨")) {
                wettherType = 6;
            } else if (weather.contains("雪")) {
                wettherType = 7;
            } else if (weather.contains("雨")) {
                wettherType = 4;
            } else if (weather.contains("云")) {
                wettherType = 2;
            } else if (weather.contains("风")) {
                wettherType = 16;
            } else if (weather.contains("霾") || weather.contains("雾")) {
                wettherType = 17;
            }
            DebugLog.d("weatherType:" + wettherType);
        }
        return wettherType;
    }
}
