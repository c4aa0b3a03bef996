/*
 * Works out how many steps, how much distance and how many calories were recorded today since the
 * last successful upload, plus today's last sleep window and average heart rate. getUploadData
 * reads today's records and the saved upload checkpoint and fills the instance fields;
 * uploadSuccess then saves a new checkpoint from those same fields. So uploadSuccess must run on
 * the same instance, after getUploadData and only once the upload has succeeded. Otherwise the
 * next call sends the same amounts again or skips some. Each step is also written to a log file
 * through dAndSave.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GoogleFitDataHelper {
    /**
     * Key for the epoch-millisecond time of the last successful upload. uploadSuccess writes it
     * from currentUploadTime and getUploadData compares it with today's midnight.
     */
    public static final String LAST_SYS_TIME = "LAST_SYS_TIME";
    /** What uploadSuccess last sent of the day totals that no item accounts for. */
    private static final String LAST_REST_STEPS = "LAST_REST_STEPS";
    /**
     * Distance and calorie counterparts of LAST_REST_STEPS, stored as floats.
     */
    private static final String LAST_REST_DISTANCE = "LAST_REST_DISTANCE";
    private static final String LAST_REST_CAL = "LAST_REST_CAL";
    public static final String googleFitKey = "googlefit";
    /**
     * Mean of today's non-zero heart-rate values; stays 0 when there are none.
     */
    float avgRate;
    float weight;
    float height;
    /**
     * starTime and endTime give the sleep window in epoch millis; both stay 0 when today has no
     * sleep record.
     */
    long starTime;
    long endTime;
    public long lastUploadTime;
    public long currentUploadTime;
    String log;

    /**
     * Today's items that have a positive step count, in item order, so its last element is the
     * item at lastUpdateItem.
     */
    private List<ProHealthSportItem> mAllData = new ArrayList<>();
    protected AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    /**
     * Index in the full item list of the last item with steps; uploadSuccess saves it as the next
     * checkpoint.
     */
    int lastUpdateItem = 0;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Amounts to upload in this round, as opposed to the day totals.
     */
    int stepAllCount = 0;
    float allDistance = 0;
    float allCalory = 0;
    /**
     * The part of the day totals not covered by items, as found in this round.
     */
    int restStepCount = 0;
    float restDistance = 0;
    float restCal = 0;
    boolean isUpload = false;
    List<UploadSleep> uploadSleeps = new ArrayList<>();

    /**
     * Resets all per-round state so values from an earlier call on the same instance are not added
     * twice.
     */
    private void initData() {
        mAllData.clear();
        stepAllCount = 0;
        allDistance = 0;
        allCalory = 0;
        restStepCount = 0;
        restDistance = 0;
        restCal = 0;
        avgRate = 0;
        isUpload = false;
        height = 0;
        starTime = 0;
        endTime = 0;
        uploadSleeps.clear();
    }

    /**
     * Returns early, leaving the totals at 0, when there is no sport summary for today. The sleep
     * window is still filled in before that check.
     */
    public void getUploadData() {
        initData();
        int[] toady = DateUtil.todayYearMonthDay();
        ProHealthSport proHealthSportFirst = ProHealthDataManager.getProHealthSportByDay(toady[0], toady[1], toady[2]);
        List<ProHealthSleep> mySleep = ProHealthDataManager.getProHealthSleepByDay(toady[0], toady[1], toady[2]);
        if (!ObjectUtil.isCollectionEmpty(mySleep)) {
            //取最后一条睡眠记录，按结束时间和总时长计算起止时间
            ProHealthSleep proHealthSleep = mySleep.get(mySleep.size() - 1);
            // Today's date with the sleep end hour and minute, no seconds.
            // A 07:30 end with 480 minutes gives a start of 23:30 the day before.
            Calendar instance = Calendar.getInstance();
            instance.set(Calendar.HOUR_OF_DAY, proHealthSleep.getSleepEndedTimeH());
            instance.set(Calendar.MINUTE, proHealthSleep.getSleepEndedTimeM());
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            endTime = instance.getTime().getTime();

            instance.add(Calendar.MINUTE, -proHealthSleep.getTotalSleepMinutes());
            starTime = instance.getTime().getTime();
        }
        if (proHealthSportFirst == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        Date beginTime = new Date();
        cal.setTime(beginTime);
        int stepCountItem = 0;
        float stepDistanceItem = 0;
        float stepCalItem = 0;
        int sumStepCount = 0;
        float sumDistance = 0;
        float sumCal = 0;
        // The 0l default makes an unsaved key read as "never uploaded".
        lastUploadTime = (long) SPUtils.get(LAST_SYS_TIME, 0l);
        log = "上次同步时间syncSuccessTime：" + lastUploadTime + "    转成日期格式：" + simpleDateFormat.format(new Date(lastUploadTime));
        dAndSave(log);
        weight = share.getUserWeight();
        height = share.getUserHeight();
        List<ProHealthSportItem> sportDataItemList = ProHealthDataManager.getProHealthSportItemByDay(toady[0], toady[1], toady[2]);
        int firstDataIndex = 0;
        // firstDataIndex indexes the full item list, not mAllData, and stays 0 when no item has
        // steps.
        for (int i = 0; i < sportDataItemList.size(); i++) {
            if (sportDataItemList.get(i).getStepCount() > 0) {
                mAllData.add(sportDataItemList.get(i));
                if (mAllData.size() == 1) {
                    firstDataIndex = i;
                }
            }
        }

        if (mAllData != null && mAllData.size() > 0) {
            for (int i = 0; i < mAllData.size(); i++) {
                sumStepCount += mAllData.get(i).getStepCount();
                sumDistance += mAllData.get(i).getDistance();
                sumCal += mAllData.get(i).getCalory();
            }
        }
        int lastStepCount = share.getLastStepCount();
        int lastStepItem = share.getLastStepItem();
        float lastStepDistance = share.getLastStepDistance();
        float lastStepCal = share.getLastStepCal();
        int lastRestStepCount = (int) SPUtils.get(LAST_REST_STEPS, 0);
        float lastRestDistance = (float) SPUtils.get(LAST_REST_DISTANCE, 0f);
        float lastRestCal = (float) SPUtils.get(LAST_REST_CAL, 0f);
        // The Date constructor takes year minus 1900 and a zero-based month, which gives local
        // midnight of the summary's day.
        Date todayDate = new Date(proHealthSportFirst.getYear() - 1900, proHealthSportFirst.getMonth() - 1, proHealthSportFirst.getDay(), 0, 0, 0);
        long todyTimeLong = todayDate.getTime();
        //校验时间
        if (lastUploadTime == 0 //第一次同步
                || lastUploadTime < todyTimeLong //跨天了
        ) {
            // 同步成功时间，是新的一天，
            //此时同步的条目就是第一个数据的条目，同步成功的条目就为0
            lastStepCount = 0;
            lastStepItem = 0;
            lastStepDistance = 0;
            lastStepCal = 0;
            lastRestStepCount = 0;
            lastRestDistance = 0;
            lastRestCal = 0;
            //每个条目15分钟
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(todyTimeLong);
            instance.add(Calendar.MINUTE, firstDataIndex * 15);
            lastUploadTime = instance.getTimeInMillis();
            log = "跨天了...第一个数据的item:" + firstDataIndex;
            dAndSave(log);
        }
        log =
                ("上次同步的item=" + lastStepItem
                        + ",上次同步item的步数:" + lastStepCount
                        + ",lastStepDistance:" + lastStepDistance
                        + ",lastStepCal:" + lastStepCal);
        dAndSave(log);
        if (sportDataItemList != null) {
            //防止size 比lastStepItem小的情况
            if (sportDataItemList.size() > lastStepItem) {
                ProHealthSportItem lastSportItem = sportDataItemList.get(lastStepItem);
                // If the item holds no more steps than were saved, for instance the same 120,
                // nothing is added for it.
                if (lastSportItem.getStepCount() > lastStepCount) {
                    //补上上次没有同步的步数
                    stepCountItem = lastSportItem.getStepCount() - lastStepCount;
                    stepDistanceItem = lastSportItem.getDistance() - lastStepDistance;
                    stepCalItem = lastSportItem.getCalory() - lastStepCal;
                    log = (" 当前item=" + lastSportItem + "的步数:" + lastSportItem + ",差值:" + stepCountItem);
                    dAndSave(log);
                }
            }
            //上次没有同步的那一部分步数
            stepAllCount += stepCountItem;
            allDistance += stepDistanceItem;
            allCalory += stepCalItem;
            // 然后继续同步下一个区间的步数
            for (int i = lastStepItem + 1; i < sportDataItemList.size(); i++) {
                if (sportDataItemList.get(i).getStepCount() > 0) {
                    int stepCount = sportDataItemList.get(i).getStepCount();
                    int distance = sportDataItemList.get(i).getDistance();
                    int calory = sportDataItemList.get(i).getCalory();
                    log = (" 当前index=" + i + "的步数:" + stepCount + ",distance:" + distance + ",calory:" + calory);
                    dAndSave(log);
                    stepAllCount += stepCount;
                    allDistance += distance;
                    allCalory += calory;
                }
            }
        }
        int totalstepCount = proHealthSportFirst.getTotalStepCount();
        float totalDistance = proHealthSportFirst.getTotalDistance();
        float totalCal = proHealthSportFirst.getTotalCalory();
        log = ("totalstepCount:" + totalstepCount
                + ",totalDistance:" + totalDistance
                + ",totalCal:" + totalCal);
        dAndSave(log);
        // Steps in the day total that no item accounts for are added here, less what an earlier
        // upload of the day already sent of them (once items hold them, that part is taken back);
        // distance and calories the same way.
        if (totalstepCount > sumStepCount) {
            restStepCount = totalstepCount - sumStepCount;
            restDistance = totalDistance - sumDistance;
            restCal = totalCal - sumCal;
        }
        stepAllCount += restStepCount - lastRestStepCount;
        allDistance += restDistance - lastRestDistance;
        allCalory += restCal - lastRestCal;
        //找到最后一个
        lastUpdateItem = 0;
        // Scans from the end; lastUpdateItem stays 0 when no item has steps.
        for (int i = (sportDataItemList.size() - 1); i >= 0; i--) {
            if (sportDataItemList.get(i).getStepCount() > 0) {
                lastUpdateItem = i;
                break;
            }
        }
        log = (" stepAllCount=" + stepAllCount);
        dAndSave(log);
        // Callers can read isUpload to skip an upload when nothing new was counted.
        if (stepAllCount > 0) {
            isUpload = true;
        }
        List<ProHealthHeartRateItem> heartRate = ProHealthDataManager.getProHealthHeartRateItemByDay(toady[0], toady[1], toady[2]);
        cal.setTime(new Date());
        int sum = 0;
        if (heartRate != null && heartRate.size() > 0) {
            int rateCount = 0;
            for (int i = 0; i < heartRate.size(); i++) {
                int heartRateValue = heartRate.get(i).getHeartRaveValue();
                sum += heartRateValue;
                // Zero readings add nothing to sum and are left out of the count. Example: 60, 0,
                // 70 gives 130 / 2 = 65.
                if (heartRateValue != 0) {
                    rateCount += 1;
                }
            }
            if (rateCount == 0) {
                return;
            }
            // Integer division: the fraction is dropped before the value is stored in the float.
            avgRate = sum / rateCount;

        }
    }

    /**
     * Saves the checkpoint that the next getUploadData call subtracts from, using the fields of
     * the last getUploadData call.
     */
    public void uploadSuccess() {
        //保存条目，步数，距离，卡路里
        if (!mAllData.isEmpty()) {
            log = ("保存最后item=" + lastUpdateItem
                    + ",步数:" + mAllData.get(mAllData.size() - 1).getStepCount()
                    + ",距离:" + mAllData.get(mAllData.size() - 1).getDistance()
                    + ",卡路里:" + mAllData.get(mAllData.size() - 1).getCalory());
            dAndSave(log);
            share.setLastStepCount(mAllData.get(mAllData.size() - 1).getStepCount());
            share.setLastStepDistance(mAllData.get(mAllData.size() - 1).getDistance());
            share.setLastStepCal(mAllData.get(mAllData.size() - 1).getCalory());
        }
        share.setLastStepItem(lastUpdateItem);
        SPUtils.put(LAST_REST_STEPS, restStepCount);
        SPUtils.put(LAST_REST_DISTANCE, restDistance);
        SPUtils.put(LAST_REST_CAL, restCal);
        // Saves whatever currentUploadTime holds; nothing in this class assigns it.
        SPUtils.put(LAST_SYS_TIME, currentUploadTime);

    }


    /**
     * Sends the message both to the debug log and to the Google Fit log file.
     */
    public void dAndSave(String log) {
        DebugLog.d2(log);
        LogUtil.writeGoogleFitLogInfotoFile(log);
    }

}
