/*
 * Presenter for the home screen that connects the device-sync and Bluetooth connection machinery
 * to a view and builds the day's health timeline from cached data. Construction registers three
 * callbacks (sync progress, live data, connection state) with shared singletons, and detachView
 * removes the same three, so each presenter must be detached to stop receiving events. On a
 * successful sync it pushes time, goal, units and GPS hot-start data to the device before telling
 * the view. The data getters read from CacheHelper, using a selected date index that falls back to
 * an empty record for today when the index is past the cached date list.
 */
package com.vallelia.veryfitpro.module.home;

import android.os.Handler;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.TimeLineBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodPressureData;
import com.vallelia.veryfitpro.common.bean.TimeLinePressureBean;
import com.vallelia.veryfitpro.common.bean.TimeLineSleepData;
import com.vallelia.veryfitpro.common.bean.TimeLineSwimBean;
import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;
import com.vallelia.veryfitpro.common.ble.BaseConnCallBack;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.IDeviceSynchView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.UpdateAgpsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Extends BasePresenter with the view held weakly, so every view call first checks isAttachView
 * before dereferencing mWeak.
 */
public class MainDataPresenter extends BasePresenter<IDeviceSynchView> {

    /**
     * Index into CacheHelper's date list for the day the screen shows; it is set from outside and
     * checked against the list size only in the select-date getters.
     */
    private int dateIndex;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this presenter, so the
     * presenter must be created on a thread with a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler();

    public MainDataPresenter() {
        init();
    }

    /**
     * Sync events may arrive off the main thread, so start, progress and failure each post to the
     * main thread before touching the view.
     */
    DeviceSynchPresenter.ISynchDeviceCallback iSynchDeviceCallback = new DeviceSynchPresenter.ISynchDeviceCallback() {
        @Override
        public void synchStart() {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isAttachView()) {
                        mWeak.get().synchStart();
                    }
                }
            });
        }

        @Override
        public void synchProgress(int progress) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isAttachView()) {
                        mWeak.get().synchProgress(progress);
                    }
                }
            });
        }

        @Override
        public void synchFaild() {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isAttachView()) {
                        mWeak.get().synchComplete(false);
                    }
                }
            });
        }

        @Override
        public void synchSuccess() {
            BLEManager.setTime();

            Goal goal = LocalDataManager.getGoal();
            if (null != goal) {
                BLEManager.setGoal(goal);
            }

            // 延迟500ms后设置单位
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BLEManager.setUnit(LocalDataManager.getUnits());
                }
            }, 500);

            EventBusHelper.post(101);
            if (BLEManager.isConnected()) {
                // FIRST_BIND defaults to true, so the first sync while connected flips it to false
                // and later syncs leave it unchanged.
                if ((boolean) SPUtils.get("FIRST_BIND", true)) {
                    SPUtils.put("FIRST_BIND", false);

                }
            }
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isAttachView()) {
                        mWeak.get().synchComplete(true);
                    }
                }
            });

            // In manual mode this only looks for new AGPS data, which the Device tab's tip offers.
            UpdateAgpsUtil.getInstance().getGpsStatus();

            // Sends the last saved location to the device as a GPS hot-start hint when the device
            // supports it.
            initGpsLocation();

            // The version query reply is handled by the callback registered just before it, so
            // registration has to come first.
            if (LocalDataManager.getSupportFunctionInfo().versionInfo) {
                BleSdkWrapper.registerGetDeviceInfoCallBack(new GetDeviceInfoCallBackWrapper());
                BLEManager.getDeviceSummarySoftVersionInfo();
            }
        }
    };


    /**
     * Does nothing unless the device is connected, supports external GPS and a saved point exists.
     * POINT_KEY holds "longitude,latitude", e.g. "113.9,22.5" gives longitude 113.9 and latitude
     * 22.5; altitude defaults to 0.
     */
    private void initGpsLocation() {
        if (BleSdkWrapper.isConnected()) {
            if (LocalDataManager.getSupportFunctionInfo().ex_gps) {
                String point = (String) SPUtils.get("POINT_KEY", "");

                if (!TextUtils.isEmpty(point)) {
                    if (point.contains(",")) {
                        // A part that is not a number, or a string with only one part after split,
                        // throws here and is only logged, so no hot-start parameters are sent.
                        try {
                            String[] location = point.split(",");
                            GpsHotStartParam para = new GpsHotStartParam();
                            para.setLongitude(Double.valueOf(location[0]));
                            para.setLatitude(Double.valueOf(location[1]));

                            double altitude = (double) SPUtils.get("ALTITUDE_KEY", 0d);
                            para.setAltitude(altitude);
                            BLEManager.setGpsHotPara(para);

                        } catch (Exception e) {
                            DebugLog.d(e.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the sync callbacks, live data goes to the view on whichever thread delivers it,
     * without posting to the main thread.
     */
    DeviceSynchPresenter.IGetLiveCallback getLiveCallback = new DeviceSynchPresenter.IGetLiveCallback() {
        @Override
        public void getLive(LiveData liveData) {
            if (isAttachView()) {
                mWeak.get().getLive(liveData);
            }
        }
    };


    /**
     * Each registration here is paired with a removal in detachView; adding a callback here means
     * removing it there too.
     */
    private void init() {
        initDate();
        DeviceSynchPresenter.getInstance().addSynchDeviceCallback(iSynchDeviceCallback);
        BleSdkWrapper.registerConnectCallBack(connectCallBack);
        DeviceSynchPresenter.getInstance().addGetLiveCallback(getLiveCallback);
    }


    BaseConnCallBack connectCallBack = new BaseConnCallBack() {
        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();

            if (isAttachView()) {
                mWeak.get().bleStateChange(true);
            }
        }

        @Override
        public void onConnectFailed() {
            super.onConnectFailed();
            if (isAttachView()) {
                mWeak.get().bleStateChange(false);
            }
        }

        @Override
        public void onConnectBreak() {
            super.onConnectBreak();
            if (isAttachView()) {
                mWeak.get().bleStateChange(false);
            }
        }


        // Only retry attempts 5 and 10 report a timeout, so the view sees at most two timeout
        // prompts per retry sequence while earlier attempts stay silent.
        @Override
        public void onRetry(int index) {
            super.onRetry(index);
            if (isAttachView()) {
                if (index == 5 || index == 10) {
                    mWeak.get().connectTimeout();
                }
            }
        }
    };

    @Override
    public void detachView() {
        super.detachView();
        DebugLog.d("detachView");
        // Without these removals the singletons keep references to this presenter and keep calling
        // it after the view is gone.
        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);
        BleSdkWrapper.unregisterConnectCallBack(connectCallBack);

        DeviceSynchPresenter.getInstance().removeGetLiveCallback(getLiveCallback);

    }


    public void startSynch() {
        DeviceSynchPresenter.getInstance().startSynch();
    }

    public void startGeLive() {
        DeviceSynchPresenter.getInstance().startGeLive();
    }

    public void stopGetLive() {
        DeviceSynchPresenter.getInstance().stopGetLive();
    }

    /**
     * Index 0 always shows the localized "today" text; any other index is clamped to the last
     * cached date, e.g. index 9 with seven cached dates formats the date at index 6 as yyyy/MM/dd.
     */
    public String getSelectDateStr(int dateIndex) {
        String dateStr;
        if (dateIndex == 0) {
            dateStr = IdoApp.getAppContext().getResources().getString(R.string.today);
        } else {
            dateIndex = Math.min(dateIndex, CacheHelper.getInstance().getDateList().size() - 1);
            dateStr = dateFormat.format(CacheHelper.getInstance().getDateList().get(dateIndex));
        }
        return dateStr;
    }

    public static ProDailyGoal getGoal(Date date) {
        return MainDataHelper.getGoal(date);
    }


    /**
     * Sport, pressure, blood oxygen, swim and weight entries are merged and sorted by
     * TimeLineBean's natural order; sleep and blood pressure are appended after the sort, so they
     * always sit at the end, sleep before blood pressure.
     */
    public List<TimeLineBean> getTimeLineBeanByDate(Date date) {
        List<TimeLineBean> timeLineList = new ArrayList<>(MainDataHelper.getSport(date));

        // 压力数据
        TimeLinePressureBean pressureBean = getPressure(date);
        if (null != pressureBean) {
            timeLineList.add(pressureBean);
        }

        // 血氧数据
        if (FunctionHelper.isOxgen()) {
            TimeLineBloodOxygenBean timeLineBloodOxygenBean = getBloodOxygen(date);
            if (null != timeLineBloodOxygenBean) {
                timeLineList.add(timeLineBloodOxygenBean);
            }
        }

        // 游泳数据
        if (FunctionHelper.isNewSwim()) {
            List<TimeLineSwimBean> timeLineSwimBeans = getSwim(date);
            if (timeLineSwimBeans.size() > 0) {
                timeLineList.addAll(timeLineSwimBeans);
            }
        }

        // 体重数据
        TimeLineWeightData timeLineWeightData = getWeight(date);
        if (null != timeLineWeightData) {
            timeLineList.add(timeLineWeightData);
        }

        Collections.sort(timeLineList);

        // 睡眠数据时间段集合
        List<TimeLineSleepData> timeSleepData = getSleepData(date);
        if (timeSleepData != null && timeSleepData.size() > 0) {
            timeLineList.addAll(timeSleepData);
        }

        // 血压数据
        TimeLineBloodPressureData timeLineBloodPressureData = getBloodPressureData(date);
        if (null != timeLineBloodPressureData) {
            timeLineList.add(timeLineBloodPressureData);
        }

        return timeLineList;
    }

    private List<TimeLineSwimBean> getSwim(Date date) {
        return MainDataHelper.getSwim(date);
    }


    private TimeLinePressureBean getPressure(Date date) {
        return MainDataHelper.getPressure(date);
    }

    public TimeLineBloodOxygenBean getBloodOxygen(Date date) {
        return MainDataHelper.getBloodOxygen(date);
    }

    private TimeLineWeightData getWeight(Date date) {
        return MainDataHelper.getWeight(date);
    }

    /**
     * Builds one timeline entry per sleep record with positive total minutes; records with zero
     * minutes or null are skipped. The time range text comes from getStartAndEndTime, and hours
     * and minutes split the total, e.g. 437 minutes gives 7 h 17 min.
     */
    public List<TimeLineSleepData> getSleepData(Date date) {
        String[] apms = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
        List<ProHealthSleep> healthSleepList = CacheHelper.getInstance().getHealthSleepByDate(date);
        List<TimeLineSleepData> timeLineSleepDataList = new ArrayList<>();
        Map<Integer, TimeLineSleepData> tempMap = new HashMap<>();
        if (healthSleepList != null && healthSleepList.size() > 0) {
            for (ProHealthSleep healthSleep : healthSleepList) {
                if (healthSleep != null && healthSleep.getTotalSleepMinutes() > 0) {
                    TimeLineSleepData sleepData = new TimeLineSleepData();
                    // The entry's date field is set to the current time in milliseconds, not to
                    // the requested date.
                    sleepData.setDate(String.valueOf(System.currentTimeMillis()));
                    int[] temp = getStartAndEndTime(healthSleep);
                    boolean is24Hour = TimeUtil.is24Hour(null);
                    sleepData.timeStr = TimeUtil.timeFormatter(temp[0], is24Hour, apms, true) + "-" + TimeUtil.timeFormatter(temp[1], is24Hour, apms, true);
                    sleepData.hour = healthSleep.getTotalSleepMinutes() / 60;
                    sleepData.minute = healthSleep.getTotalSleepMinutes() % 60;
                    sleepData.healthSleep = healthSleep;
                    // With several sleep records on one day, each record's stages are looked up by
                    // the day plus that record's end time; with a single record, the last stage
                    // group for the date is used.
                    if (healthSleepList.size() > 1) {
                        // The date is cloned so setting the end hour and minute does not change
                        // the caller's Date.
                        Date dateTemp = (Date) date.clone();
                        dateTemp.setHours(healthSleep.getSleepEndedTimeH());
                        dateTemp.setMinutes(healthSleep.getSleepEndedTimeM());
                        sleepData.sleepItems = CacheHelper.getInstance().getHealthSleepItemByDayAndEndTime(dateTemp);
                    } else {
                        sleepData.sleepItems = getHealthSleepItemByDate(date);
                    }
                    // Entries are keyed by start minute, so two records that start at the same
                    // minute keep only the later one.
                    tempMap.put(temp[0], sleepData);
                }
            }
        }

        // The output order follows HashMap iteration over start minutes, not the order of the
        // cached records.
        for (Integer key : tempMap.keySet()) {
            timeLineSleepDataList.add(tempMap.get(key));
        }

        return timeLineSleepDataList;
    }

    public TimeLineBloodPressureData getBloodPressureData(Date date) {
        return MainDataHelper.getBloodPressureData(date);
    }

    /**
     * Derives start from end minus duration, in minutes from midnight. If the duration is longer
     * than the end time, the end is moved one day later: ending 07:30 (450) after 480 minutes
     * gives end 1890 and start 1410 (23:30).
     */
    public int[] getStartAndEndTime(ProHealthSleep sleepData) {
        int minutesEndTime = sleepData.getSleepEndedTimeH() * 60 + sleepData.getSleepEndedTimeM();
        int totalSleepMinutes = sleepData.getTotalSleepMinutes();

        if (minutesEndTime < totalSleepMinutes) {
            minutesEndTime += 24 * 60;
        }
        int minutesStartTime = minutesEndTime - totalSleepMinutes;
        int[] time = new int[2];
        time[0] = minutesStartTime;
        time[1] = minutesEndTime;
        return time;
    }

    /**
     * Returns one value per cached date, in date-list order: type 1 gives total steps, type 2 the
     * total sleep minutes of the day's last sleep record, type 3 the resting heart rate. Days
     * without data use a new empty record's value, and any other type gives an empty list.
     */
    public LinkedList<Integer> getAllValueByType(int type) {
        LinkedList<Integer> stepList = new LinkedList<>();
        if (type == 1) {
            for (int i = 0; i < CacheHelper.getInstance().getDateList().size(); i++) {
                ProHealthSport healthSport = CacheHelper.getInstance().getHealthSportByDateIndex(
                        i);
                if (healthSport == null) {
                    healthSport = new ProHealthSport();
                }
                stepList.add(healthSport.getTotalStepCount());
            }
        } else if (type == 2) {
            for (int i = 0; i < CacheHelper.getInstance().getDateList().size(); i++) {
                List<ProHealthSleep> healthSleepList = CacheHelper.getInstance().getHealthSleepByDateIndex(
                        i);
                ProHealthSleep healthSleep = null;
                if (healthSleepList != null && healthSleepList.size() > 0) {
                    healthSleep = healthSleepList.get(healthSleepList.size() - 1);
                }
                if (healthSleep == null) {
                    healthSleep = new ProHealthSleep();
                }
                stepList.add(healthSleep.getTotalSleepMinutes());
            }
        } else if (type == 3) {
            for (int i = 0; i < CacheHelper.getInstance().getDateList().size(); i++) {
                ProHealthHeartRate healthSport = CacheHelper.getInstance().getHealthHeartRateByDateIndex(
                        i);
                if (healthSport == null) {
                    healthSport = new ProHealthHeartRate();
                }
                stepList.add(healthSport.getSilentHeart());
            }
        }
        return stepList;
    }

    private void initDate() {
    }


    public List<ProHealthSportItem> getHealthSportItemByDate(Date date) {
        return CacheHelper.getInstance().getHealthSportItemByDate(date);
    }


    public List<ProHealthHeartRateItem> getHealthHeartRateItemByDate(Date date) {
        return CacheHelper.getInstance().getHealthHeartRateItemByDate(date);
    }

    /**
     * If dateIndex is past the cached dates, returns a new empty record dated today; otherwise it
     * returns the cached record, filling in the list's date when the record is missing or has no
     * date.
     */
    public ProHealthSport getHealthSportBySelectDate() {
        ProHealthSport sport;
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            sport = new ProHealthSport();
            int[] arr = DateUtil.todayYearMonthDay();
            sport.setDate(DateUtil.getDate(arr[0], arr[1], arr[2]));
        } else {
            sport = CacheHelper.getInstance().getHealthSportByDateIndex(dateIndex);
            if (sport == null) {
                sport = new ProHealthSport();
                sport.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            } else if (sport.getDate() == null) {
                LogUtil.d("getHealthSportBySelectDate sport.getDate() is null");
                sport.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }
        }
        return sport;
    }

    /**
     * Same fallback as the sport getter, but the null-date check runs for both cached and new
     * records.
     */
    public ProHealthHeartRate getHealthHeartRateBySelectDate() {
        ProHealthHeartRate rate;
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            rate = new ProHealthHeartRate();
            int[] arr = DateUtil.todayYearMonthDay();
            rate.setDate(DateUtil.getDate(arr[0], arr[1], arr[2]));
        } else {
            rate = CacheHelper.getInstance().getHealthHeartRateByDateIndex(dateIndex);
            if (rate == null) {
                rate = new ProHealthHeartRate();
                rate.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }
            if (rate.getDate() == null) {
                LogUtil.d("ProHealthHeartRate rate.getDate() is null");
                rate.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }
        }
        return rate;
    }

    /**
     * Past the end of the date list, or when no oxygen data exists for the date, returns a new
     * BloodOxygen with no date set.
     */
    public BloodOxygen getBloodOxygenBySelectDate() {
        BloodOxygen sleep;
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            sleep = new BloodOxygen();
        } else {
            sleep = CacheHelper.getInstance().getOxgenItem(CacheHelper.getInstance().getDateList().get(dateIndex));
            if (sleep == null) {
                sleep = new BloodOxygen();
            }
        }
        return sleep;
    }

    /**
     * Returns the last stage group stored for the date, or null when there is none, so callers
     * must handle null.
     */
    public List<ProHealthSleepItem> getHealthSleepItemByDate(Date date) {
        List<List<ProHealthSleepItem>> itemList = CacheHelper.getInstance().getHealthSleepItemByDate(date);
        if (itemList != null && itemList.size() > 0) {
            return itemList.get(itemList.size() - 1);
        }
        return null;
    }

    /**
     * Uses the day's last sleep record when several exist; an index past the list gives an empty
     * record dated today.
     */
    public ProHealthSleep getHealthSleepBySelectDate() {
        ProHealthSleep sleep;
        if (dateIndex >= CacheHelper.getInstance().getDateList().size()) {
            sleep = new ProHealthSleep();
            int[] arr = DateUtil.todayYearMonthDay();
            sleep.setDate(DateUtil.getDate(arr[0], arr[1], arr[2]));
        } else {
            List<ProHealthSleep> sleepList = CacheHelper.getInstance().getHealthSleepByDateIndex(dateIndex);
            sleep = null;
            if (sleepList != null && sleepList.size() > 0) {
                sleep = sleepList.get(sleepList.size() - 1);
            }
            if (sleep == null) {
                sleep = new ProHealthSleep();
                sleep.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }
            if (sleep.getDate() == null) {
                LogUtil.d("ProHealthSleep sleep.getDate() is null");
                sleep.setDate(CacheHelper.getInstance().getDateList().get(dateIndex));
            }
        }
        return sleep;
    }

    public int getDateIndex() {
        return dateIndex;
    }

    public void setDateIndex(int dateIndex) {
        this.dateIndex = dateIndex;
    }

    /**
     * Compares today's date with the first entry of the cached date list; if today is later, the
     * day has rolled over and the cache is rebuilt, otherwise only a log line is written.
     */
    public void isOverDay() {
        Date date = CacheHelper.getInstance().getDateList().get(0);
        int[] arr = DateUtil.todayYearMonthDay();
        Date day = DateUtil.getDate(arr[0], arr[1], arr[2]);
        if (day.after(date)) {
            LogUtil.d("跨天了.....");
            CacheHelper.getInstance().refreshCache();
        } else {
            LogUtil.d("未跨天了.....");
        }
    }
}
