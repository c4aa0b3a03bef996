package com.vallelia.veryfitpro.data.database;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTraceDao;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoalDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivityDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Dao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2ItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.bean.ProWeightDataDao;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSwimmingDataPresenter;

import java.util.Calendar;
import java.util.List;

/**
 * Entry point of the screens to the app database. Health data is kept per device: every query
 * and write of band data keeps to the current device's mac address (getDeviceMacAddress). Goals,
 * weights and app GPS traces belong to the user and are not kept per device.
 * Single records are null when the day has none; lists are never null.
 */
public class ProHealthDataManager {

    /** dataFrom of an activity recorded by the app. */
    public static final int DATA_FROM_APP = 1;
    /** dataFrom of an activity synced from the band. */
    public static final int DATA_FROM_DEVICE = 2;

    private ProHealthDataManager() {
    }

    /** The mac address of the last connected device, "" when there is none. */
    public static String getDeviceMacAddress() {
        BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
        return device == null || device.mDeviceAddress == null ? "" : device.mDeviceAddress;
    }

    private static DaoSession session() {
        return DataBaseConfig.getInstance().getDaoSession();
    }

    private static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    // ---- steps

    public static ProHealthSport getProHealthSportByDay(int year, int month, int day) {
        return first(ProHealthSportDataPresenter.getPresenter().get(year, month, day));
    }

    /** The day's step slots in the order they were stored. */
    public static List<ProHealthSportItem> getProHealthSportItemByDay(int year, int month, int day) {
        return ProHealthSportItemDataPresenter.getPresenter().get(year, month, day);
    }

    /** Newest first. */
    public static List<ProHealthSport> getProHealthSportAllData() {
        return ProHealthSportDataPresenter.getPresenter().getAll();
    }

    // ---- sleep

    /** The day's sleeps in the order they were stored, so the last one is the latest. */
    public static List<ProHealthSleep> getProHealthSleepByDay(int year, int month, int day) {
        return ProHealthSleepDataPresenter.getPresenter().get(year, month, day);
    }

    public static List<ProHealthSleepItem> getProHealthSleepItemByDay(int year, int month, int day) {
        return ProHealthSleepItemDataPresenter.getPresenter().get(year, month, day);
    }

    /** The stages of the sleep of that day that ended at endHour:endMin. */
    public static List<ProHealthSleepItem> getProHealthSleepItemByDayAndEndTime(int year, int month, int day, int endHour, int endMin) {
        return ProHealthSleepItemDataPresenter.getPresenter().getProHealthSleepItemByDayAndEndTime(year, month, day, endHour, endMin);
    }

    /** Newest first. */
    public static List<ProHealthSleep> getProHealthSleepAllData() {
        return ProHealthSleepDataPresenter.getPresenter().getAll();
    }

    // ---- heart rate

    public static ProHealthHeartRate getProHealthHeartRateByDay(int year, int month, int day) {
        return first(ProHealthHeartRateDataPresenter.getPresenter().get(year, month, day));
    }

    public static List<ProHealthHeartRateItem> getProHealthHeartRateItemByDay(int year, int month, int day) {
        return ProHealthHeartRateItemDataPresenter.getPresenter().get(year, month, day);
    }

    /** Newest first. */
    public static List<ProHealthHeartRate> getProHealthHeartRateAllData() {
        return ProHealthHeartRateDataPresenter.getPresenter().getAll();
    }

    public static ProHealthHeartRateSecond getProHealthHeartRateSecondByDay(int year, int month, int day) {
        return first(session().getProHealthHeartRateSecondDao().queryBuilder().where(
                ProHealthHeartRateSecondDao.Properties.MacAddress.eq(getDeviceMacAddress()),
                ProHealthHeartRateSecondDao.Properties.Year.eq(year),
                ProHealthHeartRateSecondDao.Properties.Month.eq(month),
                ProHealthHeartRateSecondDao.Properties.Day.eq(day)).list());
    }

    /** Newest first. */
    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondAllData() {
        return session().getProHealthHeartRateSecondDao().queryBuilder()
                .where(ProHealthHeartRateSecondDao.Properties.MacAddress.eq(getDeviceMacAddress()))
                .orderDesc(ProHealthHeartRateSecondDao.Properties.Date).list();
    }

    // ---- sport sessions

    /** The day's sessions by start time, earliest first. */
    public static List<ProHealthActivity> getProHealthActivityByDay(int year, int month, int day) {
        return session().getProHealthActivityDao().queryBuilder().where(
                ProHealthActivityDao.Properties.MacAddress.eq(getDeviceMacAddress()),
                ProHealthActivityDao.Properties.Year.eq(year),
                ProHealthActivityDao.Properties.Month.eq(month),
                ProHealthActivityDao.Properties.Day.eq(day))
                .orderAsc(ProHealthActivityDao.Properties.Date).list();
    }

    /** Newest first. */
    public static List<ProHealthActivity> getProHealthActivityAllData() {
        return session().getProHealthActivityDao().queryBuilder()
                .where(ProHealthActivityDao.Properties.MacAddress.eq(getDeviceMacAddress()))
                .orderDesc(ProHealthActivityDao.Properties.Date).list();
    }

    /** Stores a session recorded by the app; one stored before with the same start time is replaced. */
    public static void addDataFromApp(ProHealthActivity activity) {
        activity.setDataFrom(DATA_FROM_APP);
        addOrUpdateActivity(activity);
    }

    /**
     * Stores a session (under the current device when it names none); a stored one of the same
     * device and start time is replaced. Also used by the sync converter.
     */
    public static void addOrUpdateActivity(ProHealthActivity activity) {
        ProHealthActivityDao dao = session().getProHealthActivityDao();
        if (activity.getMacAddress() == null) {
            activity.setMacAddress(getDeviceMacAddress());
        }
        ProHealthActivity same = first(dao.queryBuilder().where(
                ProHealthActivityDao.Properties.MacAddress.eq(activity.getMacAddress()),
                ProHealthActivityDao.Properties.Date.eq(activity.getDate())).list());
        if (same == null) {
            activity.setDataId(null);
            dao.insert(activity);
        } else {
            activity.setDataId(same.getDataId());
            dao.update(activity);
        }
    }

    public static List<ProAppGpsTrace> getProAppGpsTraceDataByDate(long date) {
        return session().getProAppGpsTraceDao().queryBuilder()
                .where(ProAppGpsTraceDao.Properties.Date.eq(date))
                .orderAsc(ProAppGpsTraceDao.Properties.DataId).list();
    }

    // ---- swimming, blood oxygen, blood pressure

    public static List<ProHealthSwimming> getProHealthSwimmingByDay(int year, int month, int day) {
        return ProHealthSwimmingDataPresenter.getPresenter().get(year, month, day);
    }

    public static ProHealthSpO2 getProHealthSpO2ByDay(int year, int month, int day) {
        return first(session().getProHealthSpO2Dao().queryBuilder().where(
                ProHealthSpO2Dao.Properties.MacAddress.eq(getDeviceMacAddress()),
                ProHealthSpO2Dao.Properties.Year.eq(year),
                ProHealthSpO2Dao.Properties.Month.eq(month),
                ProHealthSpO2Dao.Properties.Day.eq(day)).list());
    }

    /** The day's readings in the order they were stored. */
    public static List<ProHealthSpO2Item> getProHealthSpO2ItemByDay(int year, int month, int day) {
        return session().getProHealthSpO2ItemDao().queryBuilder().where(
                ProHealthSpO2ItemDao.Properties.MacAddress.eq(getDeviceMacAddress()),
                ProHealthSpO2ItemDao.Properties.Year.eq(year),
                ProHealthSpO2ItemDao.Properties.Month.eq(month),
                ProHealthSpO2ItemDao.Properties.Day.eq(day))
                .orderAsc(ProHealthSpO2ItemDao.Properties.DataId).list();
    }

    public static List<ProHealthBloodPressedItem> getProHealthBloodPressedItemByDay(int year, int month, int day) {
        return ProHealthBloodPressedItemDataPresenter.getPresenter().get(year, month, day);
    }

    // ---- user data: weight and goals

    /** Weighings up to the end of that day, newest first. */
    public static List<ProWeightData> getProWeightBeforeOrEqualOneDay(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day + 1);
        return session().getProWeightDataDao().queryBuilder()
                .where(ProWeightDataDao.Properties.Date.lt(c.getTimeInMillis()))
                .orderDesc(ProWeightDataDao.Properties.Date).list();
    }

    public static ProDailyGoal getProDailyGoalByDay(int year, int month, int day) {
        return first(session().getProDailyGoalDao().queryBuilder().where(
                ProDailyGoalDao.Properties.Year.eq(year),
                ProDailyGoalDao.Properties.Month.eq(month),
                ProDailyGoalDao.Properties.Day.eq(day)).list());
    }

    /** Oldest day first, so the last entry is the latest goal. */
    public static List<ProDailyGoal> getProDailyGoalAllData() {
        return session().getProDailyGoalDao().queryBuilder().orderAsc(ProDailyGoalDao.Properties.Year,
                ProDailyGoalDao.Properties.Month, ProDailyGoalDao.Properties.Day).list();
    }

    /** Stores the goal of its year, month and day, replacing one stored for that day. */
    public static void addOrUpdateProDailyGoal(ProDailyGoal goal) {
        ProDailyGoal same = getProDailyGoalByDay(goal.getYear(), goal.getMonth(), goal.getDay());
        if (same == null) {
            goal.setDataId(null);
            session().getProDailyGoalDao().insert(goal);
        } else {
            goal.setDataId(same.getDataId());
            session().getProDailyGoalDao().update(goal);
        }
    }
}
