package com.vallelia.veryfitpro.module.detail;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2ItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.Util;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The database reads behind the statistics pages, one list per week, month or year. Week and
 * sport/sleep/heart-rate year getters take an offset (0 the current one, -1 the one before); the
 * month getters and the oxygen year getter take the calendar year (and month 1-12). A week starts
 * on the day TimeUtil.getStartDateThisWeek gives, the same week PageDataUtil lays its dots on.
 * Sport, sleep and heart-rate lists keep the database's newest-first order. Oxygen comes as one
 * ItemBean per day with readings: that day's highest and lowest non-zero SpO2, oldest day first.
 */
public class DetailCachHelper {
    private static final DetailCachHelper INSTANCE = new DetailCachHelper();

    public static DetailCachHelper getInstance() {
        return INSTANCE;
    }

    private DetailCachHelper() {
    }

    /** A record's day as yyyyMMdd, comparable as a number. */
    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    /** {first day, last day} of the week at offsetWeek, as yyyyMMdd numbers. */
    private static int[] weekRange(int offsetWeek) {
        Calendar c = TimeUtil.getStartDateThisWeek(offsetWeek);
        int from = key(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        c.add(Calendar.DATE, 6);
        int to = key(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        return new int[]{from, to};
    }

    private static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    // ---- activity

    public List<ProHealthSport> getWeekHealthSport(int offsetWeek) {
        int[] range = weekRange(offsetWeek);
        List<ProHealthSport> res = new ArrayList<>();
        for (ProHealthSport s : ProHealthDataManager.getProHealthSportAllData()) {
            int k = key(s.getYear(), s.getMonth(), s.getDay());
            if (k >= range[0] && k <= range[1]) {
                res.add(s);
            }
        }
        return res;
    }

    public List<ProHealthSport> getMonthHealthSprort(int year, int month) {
        List<ProHealthSport> res = new ArrayList<>();
        for (ProHealthSport s : ProHealthDataManager.getProHealthSportAllData()) {
            if (s.getYear() == year && s.getMonth() == month) {
                res.add(s);
            }
        }
        return res;
    }

    public List<ProHealthSport> getYearHealthSport(int offsetYear) {
        int year = currentYear() + offsetYear;
        List<ProHealthSport> res = new ArrayList<>();
        for (ProHealthSport s : ProHealthDataManager.getProHealthSportAllData()) {
            if (s.getYear() == year) {
                res.add(s);
            }
        }
        return res;
    }

    // ---- sleep

    public List<ProHealthSleep> getWeekHealthSleep(int offsetWeek) {
        int[] range = weekRange(offsetWeek);
        List<ProHealthSleep> res = new ArrayList<>();
        for (ProHealthSleep s : ProHealthDataManager.getProHealthSleepAllData()) {
            int k = key(s.getYear(), s.getMonth(), s.getDay());
            if (k >= range[0] && k <= range[1]) {
                res.add(s);
            }
        }
        return res;
    }

    public List<ProHealthSleep> getMonthHealthSleep(int year, int month) {
        List<ProHealthSleep> res = new ArrayList<>();
        for (ProHealthSleep s : ProHealthDataManager.getProHealthSleepAllData()) {
            if (s.getYear() == year && s.getMonth() == month) {
                res.add(s);
            }
        }
        return res;
    }

    public List<ProHealthSleep> getYearHealthSleep(int offsetYear) {
        int year = currentYear() + offsetYear;
        List<ProHealthSleep> res = new ArrayList<>();
        for (ProHealthSleep s : ProHealthDataManager.getProHealthSleepAllData()) {
            if (s.getYear() == year) {
                res.add(s);
            }
        }
        return res;
    }

    // ---- heart rate

    /**
     * Bands with second-level heart rate (V3) keep their days there; they are turned into day
     * records the way CacheHelper does.
     */
    private static List<ProHealthHeartRate> allHeartRate() {
        if (!FunctionHelper.isV3Hr()) {
            return ProHealthDataManager.getProHealthHeartRateAllData();
        }
        List<ProHealthHeartRate> res = new ArrayList<>();
        for (ProHealthHeartRateSecond second : ProHealthDataManager.getProHealthHeartRateSecondAllData()) {
            res.add(Util.resolveFromSecond(second));
        }
        return res;
    }

    public List<ProHealthHeartRate> getWeekHealthHeartRate(int offsetWeek) {
        int[] range = weekRange(offsetWeek);
        List<ProHealthHeartRate> res = new ArrayList<>();
        for (ProHealthHeartRate h : allHeartRate()) {
            int k = key(h.getYear(), h.getMonth(), h.getDay());
            if (k >= range[0] && k <= range[1]) {
                res.add(h);
            }
        }
        return res;
    }

    public List<ProHealthHeartRate> getMonthHeartRate(int year, int month) {
        List<ProHealthHeartRate> res = new ArrayList<>();
        for (ProHealthHeartRate h : allHeartRate()) {
            if (h.getYear() == year && h.getMonth() == month) {
                res.add(h);
            }
        }
        return res;
    }

    public List<ProHealthHeartRate> getYearHealthHeartRate(int offsetYear) {
        int year = currentYear() + offsetYear;
        List<ProHealthHeartRate> res = new ArrayList<>();
        for (ProHealthHeartRate h : allHeartRate()) {
            if (h.getYear() == year) {
                res.add(h);
            }
        }
        return res;
    }

    // ---- blood oxygen

    public List<ItemBean> getWeekHealthOxgen(int offsetWeek) {
        Calendar c = TimeUtil.getStartDateThisWeek(offsetWeek);
        List<ProHealthSpO2Item> items = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            items.addAll(ProHealthDataManager.getProHealthSpO2ItemByDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)));
            c.add(Calendar.DATE, 1);
        }
        return toDays(items);
    }

    public List<ItemBean> getMonthOxgen(int year, int month) {
        return toDays(spO2Query(year).where(ProHealthSpO2ItemDao.Properties.Month.eq(month)).list());
    }

    public List<ItemBean> getYearOxgen(int year) {
        return toDays(spO2Query(year).list());
    }

    /** The current device's readings of a year, in date order. */
    private static QueryBuilder<ProHealthSpO2Item> spO2Query(int year) {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSpO2ItemDao().queryBuilder()
                .where(ProHealthSpO2ItemDao.Properties.MacAddress.eq(ProHealthDataManager.getDeviceMacAddress()),
                        ProHealthSpO2ItemDao.Properties.Year.eq(year))
                .orderAsc(ProHealthSpO2ItemDao.Properties.Month, ProHealthSpO2ItemDao.Properties.Day,
                        ProHealthSpO2ItemDao.Properties.DataId);
    }

    /**
     * Folds readings that come grouped by day into one ItemBean per day; zero readings are not
     * measurements and days with none left are dropped.
     */
    private static List<ItemBean> toDays(List<ProHealthSpO2Item> items) {
        List<ItemBean> days = new ArrayList<>();
        ItemBean day = null;
        for (ProHealthSpO2Item item : items) {
            if (item.value <= 0) {
                continue;
            }
            if (day == null || day.year != item.year || day.month != item.month || day.day != item.day) {
                day = new ItemBean();
                day.year = item.year;
                day.month = item.month;
                day.day = item.day;
                day.maxValue = item.value;
                day.minValue = item.value;
                days.add(day);
            } else {
                day.maxValue = Math.max(day.maxValue, item.value);
                day.minValue = Math.min(day.minValue, item.value);
            }
        }
        return days;
    }
}
