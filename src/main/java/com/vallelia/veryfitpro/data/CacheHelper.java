/*
 * Keeps an in-memory, per-day cache of health records (steps, sleep, heart rate, blood oxygen,
 * activity timeline, weight) read through ProHealthDataManager, shared through one eagerly created
 * instance. Construction seeds dateList with today and runs a full load, which copies whole tables
 * into the copy-on-write snapshot lists and then fills sportMap, sleepMap and heartRateMap for
 * each day from today back to a day taken from the step records. Detail getters read their map
 * first and, on a missing or empty entry, query the database and store what they get. clearCache
 * empties the maps and resets dateList to today; refreshCache follows it with a full reload, while
 * refreshToday and refreshTodayCache rebuild only the current day. Login state, avatar paths,
 * weight-support checks and a throttled firmware-count upload live on the same object.
 */
package com.vallelia.veryfitpro.data;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.bean.TimeLineSportTypeData;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The constructor is private and cacheHelper is built at class load, so every caller of
 * getInstance shares these maps and lists.
 */
public class CacheHelper {
    private final static CacheHelper cacheHelper = new CacheHelper();
    private boolean isAutoLogin;
    /**
     * Set through setNeedRefreshTimeLineData and consumed by refreshToday, which rebuilds today's
     * timeline, activity and weight lists only while it is true and resets it to false afterwards.
     */
    public boolean isNeedRefreshTimeLineData;
    /**
     * Per-day caches keyed by a Date; Date equality compares milliseconds, so a lookup hits only
     * when the caller passes the same instant the entry was stored under.
     */
    private ConcurrentHashMap<Date, List<ProHealthSportItem>> sportItemMap = new ConcurrentHashMap<Date, List<ProHealthSportItem>>();
    /**
     * Each day holds a list of item lists because a day can have several sleep summaries;
     * refreshTodayCache stores one inner list per summary.
     */
    private ConcurrentHashMap<Date, List<List<ProHealthSleepItem>>> sleepItemMap = new ConcurrentHashMap<Date, List<List<ProHealthSleepItem>>>();
    private ConcurrentHashMap<Date, List<ProHealthHeartRateItem>> heartRateItemMap = new ConcurrentHashMap<Date, List<ProHealthHeartRateItem>>();
    private ConcurrentHashMap<Date, ProHealthSport> sportMap = new ConcurrentHashMap<Date, ProHealthSport>();
    private ConcurrentHashMap<Date, List<ProHealthSleep>> sleepMap = new ConcurrentHashMap<Date, List<ProHealthSleep>>();
    private ConcurrentHashMap<Date, ProHealthHeartRate> heartRateMap = new ConcurrentHashMap<Date, ProHealthHeartRate>();
    private ConcurrentHashMap<Date, ProHealthSpO2> spo2Map = new ConcurrentHashMap<Date, ProHealthSpO2>();
    private ConcurrentHashMap<Date, List<ProHealthSpO2Item>> spo2ItemMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Date, BloodOxygen> bloodOxygenMap = new ConcurrentHashMap<>();
    /**
     * Used only to format dates inside log messages.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private ConcurrentHashMap<Date, List<TimeLineSportTypeData>> timeLineMap = new ConcurrentHashMap<Date, List<TimeLineSportTypeData>>();
    public boolean isMonekyTest = false;
    /**
     * Whole-table snapshots used by the insetSport, insetSleep and insetHeart lookups;
     * copy-on-write lists let readers iterate while a reload clears and refills them.
     */
    private CopyOnWriteArrayList<ProHealthActivity> proHealthActivityList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ProHealthSport> proHealthSports = new CopyOnWriteArrayList<ProHealthSport>();
    private CopyOnWriteArrayList<ProHealthSleep> proHealthSleeps = new CopyOnWriteArrayList<ProHealthSleep>();
    private CopyOnWriteArrayList<ProHealthHeartRate> proHealthHeartRates = new CopyOnWriteArrayList<ProHealthHeartRate>();
    private CopyOnWriteArrayList<ProHealthHeartRateSecond> proHealthHeartRates2 = new CopyOnWriteArrayList<ProHealthHeartRateSecond>();
    /**
     * Refilled in place by getProWeightAllData, so callers holding this list see new contents.
     */
    public List<ProWeightData> proWeightDataList = new ArrayList<>();
    private boolean isLoginShowBackUp = false;
    /**
     * Start of the day for which proWeightDataList was last loaded; a later day start forces a
     * reload.
     */
    private long lastTimeMillis = 0L;
    /**
     * Days that have cached summaries; today is added first, and the full load appends earlier
     * days while walking backwards, so index 0 is today and larger indexes go back in time.
     */
    private List<Date> dateList = new ArrayList<>();
    private boolean isTestData = false;
    TestDataHelper testDataHelper = new TestDataHelper();
    /**
     * Cached by getUserId and cleared only by loginOut.
     */
    private String userId;

    /**
     * Today is added before initData so the load's contains check skips it and today keeps index
     * 0.
     */
    private CacheHelper() {
        int todayYmd[] = DateUtil.todayYearMonthDay();
        Date today = DateUtil.getDate(todayYmd[0], todayYmd[1], todayYmd[2]);
        dateList.add((Date) today.clone());
        initData();
    }

    public ConcurrentHashMap<Date, List<TimeLineSportTypeData>> getTimeLineMap() {
        return timeLineMap;
    }

    //刷新时间轴
    public void setNeedRefreshTimeLineData(boolean needRefreshTimeLineData) {
        isNeedRefreshTimeLineData = needRefreshTimeLineData;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    /**
     * Loads lazily only while the list is empty, keeping records with a positive duration; if none
     * qualify the list stays empty and every call queries the database again.
     */
    public List<ProHealthActivity> getAllActivity() {
        if (ObjectUtil.isCollectionEmpty(proHealthActivityList)) {
            List<ProHealthActivity> tempList = ProHealthDataManager.getProHealthActivityAllData();
            for (ProHealthActivity healthActivity : tempList) {
                if (healthActivity.getDurations() > 0) {
                    this.proHealthActivityList.add(healthActivity);
                }
            }
        }
        return proHealthActivityList;
    }

    /**
     * When logged in, the file name is the SHA hash of the current user's id plus .png, giving
     * each account its own avatar; otherwise a shared avatar.jpg is used.
     */
    public File getUserHeader() {
        File file ;
        if(isLogin()) {
            UserBean userBean =  MineInfoHelper.getCurrentUserBean();
            file = new File(LogPath.PIC_PATH, EncryptUtil.stringToSHA(userBean.id)+".png");
        }else{
            file = new File(LogPath.PIC_PATH, "avatar.jpg");
        }
        return file;
    }

    public File getWallPaper(){
        return new File(LogPath.PIC_PATH, "wallpaper.png");
    }

    public void setLoginShowBackUp(boolean loginShowBackUp) {
        isLoginShowBackUp = loginShowBackUp;
    }

    public boolean isLoginShowBackUp() {
        return isLoginShowBackUp;
    }

    /**
     * Reloads when the list is empty or the day has changed since the last load; e.g. after
     * midnight todayTime exceeds lastTimeMillis, so the first call of the new day re-queries
     * weights up to and including today.
     */
    public List<ProWeightData> getProWeightAllData() {
        int[] ymd = DateUtil.todayYearMonthDay();
        long todayTime = DateUtil.getDate(ymd[0], ymd[1], ymd[2]).getTime();
        if (ObjectUtil.isCollectionEmpty(proWeightDataList) || lastTimeMillis < todayTime) {
            lastTimeMillis = todayTime;
            List<ProWeightData> proWeightDataList1 = ProHealthDataManager.getProWeightBeforeOrEqualOneDay(ymd[0], ymd[1], ymd[2]);
            // Cleared and refilled rather than replaced so the public list reference stays the
            // same.
            proWeightDataList.clear();
            proWeightDataList.addAll(proWeightDataList1);
        }
        return proWeightDataList;
    }

    public List<Date> getDateList() {
        return dateList;
    }


    //初始化数据
    public void initData() {
        addAllCacheData(null,false);
    }

    private boolean isLogin;

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Clearing userId makes the next getUserId return null until login is set again, and the
     * stored photo file under the picture path is deleted.
     */
    public void loginOut() {
        setLogin(false);
        userId = null;
        File file = new File(LogPath.PIC_PATH + PhotoHelper.photoPath);
        if (file.exists()) {
            file.delete();
        }
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Returns the cached id when present, null when logged out with nothing cached, and otherwise
     * reads it from ProSpDataManager and caches it; setLogin(false) alone leaves a cached id in
     * place.
     */
    public String getUserId() {
        String userId1;
        if (userId != null) {
            return userId;
        } else if (!isLogin) return null;
        else {
            UserBean userBean = ProSpDataManager.getCurrentUserBean();
            userId = userBean.id;
            userId1 = userId;
        }
        return userId1;
    }

    /**
     * Reloads the snapshot lists from the database, then fills the per-day summary maps by walking
     * back one calendar day at a time from now.
     */
    private void addAllCacheDataInner(){
        long startTime = System.currentTimeMillis();
        proHealthSports.clear();
        proHealthSports.addAll(ProHealthDataManager.getProHealthSportAllData());
        proHealthSleeps.clear();
        proHealthSleeps.addAll(ProHealthDataManager.getProHealthSleepAllData());
        proHealthHeartRates.clear();
        proHealthHeartRates.addAll(ProHealthDataManager.getProHealthHeartRateAllData());
        // The activity list must be emptied first because getAllActivity only queries while it is
        // empty.
        proHealthActivityList.clear();
        getAllActivity();
        proHealthHeartRates2.clear();
        proHealthHeartRates2.addAll(ProHealthDataManager.getProHealthHeartRateSecondAllData());
        LogUtil.d("获取所有数据耗时:" + (System.currentTimeMillis() - startTime) + "ms");
        // Emptied so SpO2 details are re-read from the database on the next request.
        spo2ItemMap.clear();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        //有运动数据的00:00
        if (!ObjectUtil.isCollectionEmpty(proHealthSports)) {
            int size = proHealthSports.size();
            Date endDate = null;
            // Scans from the last snapshot element backwards and takes the first record with a
            // year after 2010 and a positive step count as the point where the walk stops.
            for (int i = size - 1; i >= 0; i--) {
                ProHealthSport endSport = proHealthSports.get(i);
                if (endSport.getYear() <= 2010 || endSport.getTotalStepCount() <= 0) continue;
                endDate = endSport.getDate();
                break;
            }
            // With no qualifying record the walk stops at today, so only today is filled.
            if(endDate == null){
                endDate = DateUtil.getDate(year, month, day);
            }
            //当前日期
            while (calendar.getTime().getTime() >= endDate.getTime()) {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                Date ofdate = DateUtil.getDate(year, month, day);
                // contains relies on Date equality, so a day already in the list (such as today
                // from the constructor) is not added twice.
                if (!dateList.contains(ofdate)) {
                    dateList.add((Date) ofdate.clone());
                }
                insetSport(year, month, day);
                insetSleep(year, month, day);
                insetHeart(year, month, day);
                calendar.add(Calendar.DATE, -1);
            }
            LogUtil.d("加载数据耗时:" + (System.currentTimeMillis() - startTime) + "ms");
        } else {
            insetSport(year, month, day);
            insetSleep(year, month, day);
            insetHeart(year, month, day);
            Date ofdate = DateUtil.getDate(year, month, day);
            if (!dateList.contains(ofdate)) {
                dateList.add((Date) ofdate.clone());
            }
        }
    }

    /**
     * Both arguments are ignored; the load always runs synchronously on the caller's thread.
     */
    private void addAllCacheData(Object o,boolean isAsy) {
        addAllCacheDataInner();
    }

    //缓存单例
    public static CacheHelper getInstance() {
        return cacheHelper;
    }


    //根据日期获取心率区间
    public ProHealthHeartRate getHeartRateIntervalByDate(Date date) {
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        ProHealthHeartRate heartRate = ProHealthDataManager.getProHealthHeartRateByDay(year, month, day);
        if (heartRate == null) {
            heartRate = new ProHealthHeartRate();
        }
        HeartRateInterval heartRateInterval = Util.getHeartRateInterval();
        heartRate.setAerobic_threshold(heartRateInterval.getAerobicThreshold());
        heartRate.setAnaerobicThreshold(heartRateInterval.getAnaerobicThreshold());
        heartRate.setBurn_fat_threshold(heartRateInterval.getBurnFatThreshold());
        heartRate.setLimit_threshold(heartRateInterval.getLimintThreshold());
        heartRate.setWarmUpThreshold(heartRateInterval.getWarmUpThreshold());
        return heartRate;
    }


    //强制更新缓存
    public void setRefreshAllFlag(boolean refreshAll) {
        this.refreshAllFlag = refreshAll;
        clearCache();
    }

    /**
     * The flag stays true only while refreshCache() runs, which resets it afterwards.
     */
    public void forceRefreshCache() {
        refreshAllFlag = true;
        refreshCache();
    }

    public void refreshCache(){
        refreshCache(false);
        refreshAllFlag = false;
    }

    /**
     * isAsy is only logged and passed on; addAllCacheData ignores it, so the clear and reload
     * happen synchronously.
     */
    public void refreshCache(boolean isAsy) {
        DebugLog.d("refreshCache 刷新所有缓存 是否异步:" + isAsy);
        clearCache();
        addAllCacheData(null,isAsy);
    }

    public void refreshToday() {
        LogUtil.d("isNeedRefreshTimeLineData:" + isNeedRefreshTimeLineData);
        long cutTime = System.currentTimeMillis();
        if (isNeedRefreshTimeLineData) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Today's timeline is rebuilt from the database only when the flag is set.
            insetTimeLineBean(year, month, day);
            // Both lists are emptied first because their getters only reload when empty (or, for
            // weights, on a new day).
            proHealthActivityList.clear();
            proWeightDataList.clear();
            getAllActivity();
            getProWeightAllData();
        }
        // Runs on every call, whether or not the flag was set.
        refreshTodayCache();
        LogUtil.d("刷新今天缓存数据,耗时："+(System.currentTimeMillis() - cutTime) + "ms");
        isNeedRefreshTimeLineData = false;
    }

    //清除缓存
    public void clearCache() {
        LogUtil.d("清除缓存");
        sportItemMap.clear();
        sleepItemMap.clear();
        spo2ItemMap.clear();
        bloodOxygenMap.clear();
        heartRateItemMap.clear();
        sportMap.clear();
        sleepMap.clear();
        heartRateMap.clear();
        timeLineMap.clear();
        proHealthActivityList.clear();
        // dateList is reset to today alone so index-based lookups keep index 0 as today.
        dateList.clear();
        int[] todayYmd = DateUtil.todayYearMonthDay();
        Date today = DateUtil.getDate(todayYmd[0], todayYmd[1], todayYmd[2]);
        dateList.add((Date) today.clone());
    }

    //刷新当天数据
    public void refreshTodayCache() {
        DebugLog.d("refreshTodayCache 刷新当天缓存");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The key is the midnight Date of the current calendar day, the same day the queries use.
        Date today = DateUtil.getDate(year, month, day);
        ProHealthSport todaySport = ProHealthDataManager.getProHealthSportByDay(year, month, day);
        // An empty placeholder is stored so today's sport lookup is never null.
        if (todaySport == null) {
            todaySport = new ProHealthSport();
        }
        sportMap.put(today, todaySport);
        //步数详情
        sportItemMap.put(today, ProHealthDataManager.getProHealthSportItemByDay(year, month, day));
        //更新今天的睡眠数据
        List<ProHealthSleep> sleepList = ProHealthDataManager.getProHealthSleepByDay(year, month, day);
        // With no summaries the sleep item map entry is not touched.
        if (sleepList != null && sleepList.size() > 0) {
            List<List<ProHealthSleepItem>> list = new ArrayList<>();
            // One summary takes all of the day's items; with several, each summary gets the items
            // matched by its own end hour and minute.
            if (sleepList.size() == 1) {
                List<ProHealthSleepItem> sleepItems = ProHealthDataManager.getProHealthSleepItemByDay(year, month, day);
                list.add(sleepItems);
            } else{
                for (ProHealthSleep healthSleep : sleepList) {
                    List<ProHealthSleepItem> sleepItems = ProHealthDataManager.getProHealthSleepItemByDayAndEndTime(healthSleep.getYear(), healthSleep.getMonth(), healthSleep.getDay(), healthSleep.getSleepEndedTimeH(), healthSleep.getSleepEndedTimeM());
                    list.add(sleepItems);
                }
            }
            sleepItemMap.put(today, list);
        }
        //睡眠概览
        if (sleepList == null){
            // An empty list is stored so today's sleep overview lookup returns non-null.
            sleepList = new ArrayList<>();
        }
        sleepMap.put(today, sleepList);
        //更新今天得心率数据
        insetHeart(year, month, day);
        // Removing the entry forces the getter, which queries only on a missing or empty entry, to
        // reload today.
        heartRateItemMap.remove(today);
        getHealthHeartRateItemByDate(today);
        //更新血氧
        spo2ItemMap.remove(today);
        // The computed blood-oxygen summary is dropped too, so getOxgenItem rebuilds it from the
        // reloaded items.
        bloodOxygenMap.remove(today);
        getOxgenItem(today);
    }


    /**
     * The test flag short-circuits to true; otherwise the stored DEVICE_ID (0 when absent, giving
     * false) is compared with a fixed list of IDs.
     */
    public static boolean isSupportWeight() {
        if(isTestShowWeight){
            return true;
        }
        int deviceID = (int) SPUtils.get("DEVICE_ID", 0);
        DebugLog.d("isSupportWeight,deviceID=" + deviceID);
        boolean isSupportSell = deviceID == 5304 || deviceID == 5297 || deviceID == 5298 || deviceID == 5299 || deviceID == 5300|| deviceID == 6360||deviceID == 6730;
        return isSupportSell;
    }

    public static boolean isId6360(){
        int deviceID = (int) SPUtils.get("DEVICE_ID", 0);
        return deviceID == 6360;
    }

    /**
     * True when the connected device reports weight-scale support or the stored device ID matches
     * isId6360.
     */
    public static boolean isShowMenu(){
        return BleSdkWrapper.getSupportFunctionInfo().ex_weight_scale || isId6360();
    }

    //插入时间轴数据
    private void insetTimeLineBean(int year, int month, int day) {
        //准备好当天时间
        Date currentDay = new Date(year - 1900, month - 1, day, 0, 0, 0);
        List<TimeLineSportTypeData> timeLineBeanList = new ArrayList<>();
        List<ProHealthActivity> proHealthActivityList = ProHealthDataManager.getProHealthActivityByDay(year, month, day);
        int size = proHealthActivityList.size();
        for (int i = size - 1; i >= 0; i--) {
            ProHealthActivity sportData = proHealthActivityList.get(i);
            if (sportData.getDurations() <= 0) {
                continue;
            }
            // Only records whose own year, month and day equal the requested day are kept, in
            // addition to a positive duration.
            if (sportData.getYear() == year && sportData.getMonth() == month && sportData.getDay() == day) {
                TimeLineRunData lineBean = new TimeLineRunData();
                lineBean.setSportData(sportData);
                lineBean.setTime(sportData.getDate().getTime());
                lineBean.setDate(String.valueOf(sportData.getDate().getTime()));
                timeLineBeanList.add(lineBean);
                resovleActivityHeartRate(sportData.getHr_data_vlaue_json(), lineBean);
            }
        }
        timeLineMap.put(currentDay, timeLineBeanList);
    }

    /**
     * Parses a JSON int array of heart-rate values and attaches one item per value, timed 0, 5, 10
     * and so on; e.g. [0, 80, 82] gives times 0, 5, 10 and sets hasHeartRate because index 1 is
     * above 30. A value above 30 at index 0 alone does not set it, and a null parse leaves the
     * run's values unset.
     */
    private void resovleActivityHeartRate(String hr_date_value_json, TimeLineRunData lineBean) {
        int[] values = GsonUtil.fromJson(hr_date_value_json, int[].class);
        if (values != null) {
            List<TimeLineHeartRateItem> valueIntList = new ArrayList<>();
            lineBean.setValues(valueIntList);
            int totalTime = 0;
            for (int i = 0; i < values.length; i++) {
                TimeLineHeartRateItem timeLineHeartRateItem = new TimeLineHeartRateItem();
                timeLineHeartRateItem.setHrTime(totalTime);
                timeLineHeartRateItem.setHrValue(values[i]);
                valueIntList.add(timeLineHeartRateItem);
                if (timeLineHeartRateItem.getHrValue() > 30 && i > 0) {
                    lineBean.hasHeartRate = true;
                }
                totalTime += 5;
            }
        }
    }

    //插入运动数据
    private void insetSport(int year, int month, int day) {
        ProHealthSport sport = null;
        for (ProHealthSport sportTemp : proHealthSports) {
            if (sportTemp.getYear() == year && sportTemp.getMonth() == month && sportTemp.getDay() == day) {
                sport = sportTemp;
                break;
            }
        }
        if (sport == null) {
            sport = new ProHealthSport();
        }
        sport.setDate(DateUtil.getDate(year, month, day));
        sportMap.put((Date) sport.getDate().clone(), sport);
    }

    //插入睡眠概览数据  可能会有两个
    private void insetSleep(int year, int month, int day) {

        for (ProHealthSleep healthSleep : proHealthSleeps) {
            if (healthSleep.getYear() == year && healthSleep.getMonth() == month && healthSleep.getDay() == day) {
                List<ProHealthSleep> sleepList = sleepMap.get(healthSleep.getDate());
                if (sleepList == null) {
                    sleepList = new ArrayList<>();
                }
                sleepList.add(healthSleep);
                sleepMap.put(healthSleep.getDate(), sleepList);
            }
        }
    }

    //V3心率转成老得
    private ProHealthHeartRate getHrFromV3Hr(int year, int month, int day) {
        ProHealthHeartRate heartRate = new ProHealthHeartRate();
        ProHealthHeartRateSecond heartRateSecond = null;
        for (ProHealthHeartRateSecond sportTemp : proHealthHeartRates2) {
            if (sportTemp.getYear() == year && sportTemp.getMonth() == month && sportTemp.getDay() == day) {
                heartRateSecond = sportTemp;
                break;
            }
        }
        if (heartRateSecond != null) {
            heartRate = Util.resolveFromSecond(heartRateSecond);
        }
        return heartRate;
    }

    //插入心率数据
    private void insetHeart(int year, int month, int day) {
        ProHealthHeartRate healthSport = null;
        if (!FunctionHelper.isV3Hr()) {
            for (ProHealthHeartRate sportTemp : proHealthHeartRates) {
                if (sportTemp.getYear() == year && sportTemp.getMonth() == month && sportTemp.getDay() == day) {
                    healthSport = sportTemp;
                    break;
                }
            }
        } else {
            healthSport = getHrFromV3Hr(year, month, day);
        }
        if (healthSport == null) {
            healthSport = new ProHealthHeartRate();
        }
        // The date is overwritten with the day's date and used as the key.
        healthSport.setDate(DateUtil.getDate(year, month, day));
        heartRateMap.put(healthSport.getDate(), healthSport);
    }

    //获取运动详情
    public List<ProHealthSportItem> getHealthSportItemByDate(Date date) {
        List<ProHealthSportItem> itemList = sportItemMap.get(date);
        if (ObjectUtil.isCollectionEmpty(itemList)) {
            itemList = ProHealthDataManager.getProHealthSportItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            LogUtil.d(format.format(date) + ",缓存没有步数详情数据，获取数据库数据....." + (itemList == null ? "数据库获取详情null" : itemList.size()));
            if (itemList != null) {
                sportItemMap.put(date, itemList);
            }
        } else {
            LogUtil.d("缓存有数据，直接获取");
        }
        return itemList;
    }

    public List<TimeLineSportTypeData> getTimeLineBeanByDate(Date date) {
        List<TimeLineSportTypeData> itemList = timeLineMap.get(date);
        if (ObjectUtil.isCollectionEmpty(itemList)) {
            insetTimeLineBean(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            LogUtil.d(format.format(date) + ",缓存没有时间轴详情数据，获取数据库数据.....");
        }
        // The lookup uses the passed date, so it finds the rebuilt list only when that date equals
        // the midnight key insetTimeLineBean builds.
        return timeLineMap.get(date);
    }


    //获取心率详情
    public List<ProHealthHeartRateItem> getHealthHeartRateItemByDate(Date date) {
        List<ProHealthHeartRateItem> itemList = heartRateItemMap.get(date);
        if (ObjectUtil.isCollectionEmpty(itemList)) {
            if (!FunctionHelper.isV3Hr()) {
                itemList = ProHealthDataManager.getProHealthHeartRateItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            } else {
                ProHealthHeartRateSecond rateSecond = ProHealthDataManager.getProHealthHeartRateSecondByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
                itemList = new ArrayList<>();
                if (rateSecond != null) {
                    List<ProHealthHeartRateSecondItem> secondItems = rateSecond.items;
                    int bucketSeconds = 0;
                    if (!ObjectUtil.isCollectionEmpty(secondItems)) {
                        for (int i = 0; i < secondItems.size(); i++) {
                            ProHealthHeartRateSecondItem secondItem = secondItems.get(i);
                            bucketSeconds += secondItem.getOffset();
                            if ((bucketSeconds > 300 && secondItem.heartRateVal > 0) || (i == secondItems.size() - 1)) {
                                ProHealthHeartRateItem item = new ProHealthHeartRateItem();
                                item.setHeartRaveValue(secondItem.getHeartRateVal());
                                item.setOffsetMinute(bucketSeconds / 60);
                                itemList.add(item);
                                bucketSeconds = 0;
                            }
                        }
                    }
                }
            }
            // Stored even when empty; an empty list counts as a miss, so it is rebuilt on the next
            // call.
            heartRateItemMap.put(date, itemList);
        }
        return itemList;
    }


    //根据日期获取运动数据
    public ProHealthSport getHealthSportByDate(Date date) {
        return sportMap.get(date);
    }

    //获取心率概览
    public ProHealthHeartRate getHealthHeartRateByDate(Date date) {
        return heartRateMap.get(date);
    }


    //根据索引获取运动数据
    public ProHealthSport getHealthSportByDateIndex(int i) {
        ProHealthSport sport = null;
        if (i < dateList.size()) {
            Date date = dateList.get(i);
            sport = sportMap.get(date);
        }
        return sport;
    }

    //根据索引获取心率概览
    public ProHealthHeartRate getHealthHeartRateByDateIndex(int i) {
        ProHealthHeartRate resHeartRate = null;
        if (i < dateList.size()) {
            Date date = dateList.get(i);
            resHeartRate = heartRateMap.get(date);
        }
        return resHeartRate;
    }

    public ProHealthSpO2 getHealthSp02ByDateIndex(int i) {
        ProHealthSpO2 res = null;
        if (i < dateList.size()) {
            Date date = dateList.get(i);
            res = spo2Map.get(date);
        }
        return res;
    }

    //睡眠详情
    public List<List<ProHealthSleepItem>> getHealthSleepItemByDate(Date date) {
        List<List<ProHealthSleepItem>> itemLists = sleepItemMap.get(date);
        if (ObjectUtil.isCollectionEmpty(itemLists)) {
            itemLists = new ArrayList<>();
            List<ProHealthSleepItem> sleepItems = ProHealthDataManager.getProHealthSleepItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            LogUtil.d(format.format(date) + ",缓存没有睡眠数据，获取数据库数据....." + (itemLists == null ? "null" : itemLists.toString()));
            itemLists.add(sleepItems);
            sleepItemMap.put(date, itemLists);
        }
        return itemLists;
    }

    /**
     * A null database result is not stored; an empty one is stored but still counts as a miss next
     * time.
     */
    public List<ProHealthSpO2Item> getHealthSpO2ItemByDate(Date date) {
        List<ProHealthSpO2Item> itemLists = spo2ItemMap.get(date);
        if (ObjectUtil.isCollectionEmpty(itemLists)) {
            itemLists = ProHealthDataManager.getProHealthSpO2ItemByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            if (itemLists != null) {
                spo2ItemMap.put(date, itemLists);
            }
        }
        return itemLists;
    }

    /**
     * Builds and caches a blood-oxygen summary from the day's items: zero values are skipped for
     * max, min and count but their offsets still add up. A bucket closes when the running offset
     * passes 300 or at the last non-zero item. E.g. (95,120), (0,120), (97,120), (96,60) closes at
     * index 2 (offset 360, max 97, min 95) and at index 3 (96/96); overall max 97, min 95, average
     * 288 / 3 = 96. Returns null when there are no items.
     */
    public BloodOxygen getOxgenItem(Date date) {
        List<ProHealthSpO2Item> items = getHealthSpO2ItemByDate(date);
        BloodOxygen bloodOxygen = bloodOxygenMap.get(date);
        if (bloodOxygen == null && !ObjectUtil.isCollectionEmpty(items)) {
            bloodOxygen = new BloodOxygen();
            int totalOxgen = 0, offSetTime = 0, maxOxgenTemp = 0, minOxgenTemp = 0, validItemCount = 0;
            List<ItemBean> itemBeans = new ArrayList<>();
            int lastValidIndex = items.size() - 1;
            while (lastValidIndex > 0 && items.get(lastValidIndex).value == 0) lastValidIndex--;
            for (int i = 0; i < items.size(); i++) {
                ProHealthSpO2Item spO2Item = items.get(i);
                totalOxgen += spO2Item.value;
                offSetTime += spO2Item.offset;
                if (spO2Item.value == 0) {
                    continue;
                }
                validItemCount += 1;
                maxOxgenTemp = Math.max(maxOxgenTemp, spO2Item.value);
                if (minOxgenTemp == 0) {
                    minOxgenTemp = spO2Item.value;
                } else {
                    minOxgenTemp = Math.min(minOxgenTemp, spO2Item.value);
                }
                if ((offSetTime > 300 && spO2Item.value > 0) || (i == lastValidIndex)) {
                    ItemBean itemBean = new ItemBean();
                    // Every bucket gets a fixed offTime of 5, whatever offset it actually covered.
                    itemBean.offTime = 5;
                    itemBean.maxValue = maxOxgenTemp;
                    itemBean.minValue = minOxgenTemp;
                    itemBeans.add(itemBean);

                    bloodOxygen.maxBloodOxygen = Math.max(bloodOxygen.maxBloodOxygen, maxOxgenTemp);
                    if (bloodOxygen.minBloodOxygen == 0) {
                        bloodOxygen.minBloodOxygen = minOxgenTemp;
                    } else {
                        bloodOxygen.minBloodOxygen = Math.min(bloodOxygen.minBloodOxygen, minOxgenTemp);
                    }

                    offSetTime = 0;
                    maxOxgenTemp = 0;
                    minOxgenTemp = 0;
                }
            }
            bloodOxygen.itemBeanList = itemBeans;
            // Integer division; with no non-zero values the average keeps its default.
            if (validItemCount != 0) {
                bloodOxygen.avgBloodOxygen = totalOxgen / validItemCount;
            }
            bloodOxygenMap.put(date, bloodOxygen);
        }
        return bloodOxygen;
    }

    //睡眠详情 带结束时间
    public List<ProHealthSleepItem> getHealthSleepItemByDayAndEndTime(Date date) {
        List<ProHealthSleepItem> itemLists = ProHealthDataManager.getProHealthSleepItemByDayAndEndTime(date.getYear() + 1900, date.getMonth() + 1, date.getDate(), date.getHours(), date.getMinutes());
        return itemLists;
    }
    //睡眠概览
    public List<ProHealthSleep> getHealthSleepByDate(Date date) {
        return sleepMap.get(date);
    }

    //睡眠概览
    public List<ProHealthSleep> getHealthSleepByDateIndex(int i) {
        List<ProHealthSleep> resHeartRate = null;
        if (i < dateList.size()) {
            Date date = dateList.get(i);
            resHeartRate = sleepMap.get(date);
        }
        return resHeartRate;
    }

    private boolean refreshAllFlag;

    /**
     * Static, so the upload throttle is shared by the whole process.
     */
    private static long lastTime = 0;

    /**
     * Runs at most once per 60 seconds; the absolute difference also lets it run after the clock
     * moves backwards. lastTime is updated as soon as the request starts, so a failed token
     * request still blocks another attempt for a minute.
     */
    public void uploadOTACacheData(){
        long currentTime = System.currentTimeMillis();
        long space = Math.abs(currentTime - lastTime);
        if( space >= 1000 * 60){
            if(GlobalParas.isCustomization){
                HttpClient.getInstance().getAccessToken(new IHttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                       upload();
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        e.printStackTrace();
                    }
                });
            }else{
                upload();
            }
           lastTime = currentTime;
        }
    }

    /**
     * Sends four reUpdateOTANumber requests in this order, each with a null second argument.
     */
    private void upload(){
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep1WithoutLimit",null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep2",null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep3",null);
        HttpClient.getInstance().reUpdateOTANumber("firmware/recordStep4",null);
    }

    /**
     * When true, isSupportWeight returns true without checking the stored device ID.
     */
    private static boolean isTestShowWeight = false;

}
