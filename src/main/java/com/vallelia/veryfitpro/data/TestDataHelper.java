/*
 * Builds random health records for testing and writes many of them to the local database.
 * testAddNYearData runs on a background task and walks backwards one day at a time from today. For
 * each day it stores sport, activity-timeline and swimming records tagged with the last connected
 * device's MAC address. The other helpers build sleep, heart-rate, pressure, SpO2 and blood-oxygen
 * records; some store them through presenters, and one fills maps supplied by the caller. Dates
 * use the Date constructor that takes years since 1900 and zero-based months, while the separate
 * year, month and day fields hold plain calendar values.
 */
package com.vallelia.veryfitpro.data;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSwimmingDataPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TestDataHelper {


    /**
     * n is the number of consecutive days filled, ending today. For example, n = 3 fills today,
     * yesterday and the day before. The caller's onPostExecute receives the elapsed-time string
     * that doInBackground returns.
     */
    public static void testAddNYearData(final int n, AsyncTaskUtil.AsyncTaskCallBackAdapter adapter) {
        new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
            @Override
            public void onPostExecute(Object o) {
                adapter.onPostExecute(o);
            }

            @Override
            public Object doInBackground(String... params) {
                Calendar calendar = Calendar.getInstance();
                // The address is read once before the loop, so every generated day carries the
                // same MAC.
                final String mac = LocalDataManager.getLastConnectedDeviceInfo().mDeviceAddress;
                long start = System.currentTimeMillis();
                for (int i = 0; i < n; i++) {

                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so adding 1 gives the 1–12 value that the
                    // insert helpers expect.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    LogUtil.d("插入:" + year + "-" + month + "-" + day + "数据的模拟数据");
                    insetTestSport(year, month, day, mac);
                    insetTestTimeLineBean(year, month, day, mac);
                    insetTestSwinLineBean(year, month, day, mac);
                    // The calendar steps back only after inserting, so the first pass uses today's
                    // date.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    // One callback is posted per day, so the caller's doInBackground runs n times
                    // on the main thread, each time after that day's inserts.
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.doInBackground();
                        }
                    });
                }
                long end = System.currentTimeMillis();
                // Integer division truncates to whole seconds; for example, 2500 ms becomes "2s".
                String times = "插入耗时:" + (end - start) / 1000 + "s";
                LogUtil.d(times);
                return times;
            }
        }).execute("");

    }

    /**
     * 生成压力模拟数据（未保存）
     */
    private static void insetPressure(int year, int month, int day) {
        Random random = new Random();
        HealthPressure healthPressure = new HealthPressure();
        // Midnight local time on the given day; for example, 2020-3-15 becomes new Date(120, 2,
        // 15, 0, 0, 0).
        healthPressure.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        healthPressure.setYear(year);
        healthPressure.setMonth(month);
        healthPressure.setDay(day);

        // Start time is in the range 0..179.
        int startTime = random.nextInt(180);
        LogUtil.d("startTime:" + startTime);

        healthPressure.setStartTime(startTime);
        for (int j = 0; j < 20; j++) {
            HealthPressureItem healthSportItem = new HealthPressureItem();
            healthSportItem.setDate(healthPressure.getDate());
            healthSportItem.setYear(year);
            healthSportItem.setMonth(month);
            healthSportItem.setDay(day);
            // Each of the 20 items gets an offset of 5..24 and a value of 0..99.
            healthSportItem.setOffset(random.nextInt(20) + 5);
            healthSportItem.setValue(random.nextInt(100));
        }
    }

    private static void insetHealthSpO2(int year, int month, int day) {
        Random random = new Random();
        HealthSpO2 healthPressure = new HealthSpO2();
        healthPressure.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        healthPressure.setYear(year);
        healthPressure.setMonth(month);
        healthPressure.setDay(day);
        healthPressure.setStartTime(random.nextInt(180));
        for (int j = 0; j < 20; j++) {
            HealthSpO2Item healthSportItem = new HealthSpO2Item();
            healthSportItem.setDate(healthPressure.getDate());
            healthSportItem.setYear(year);
            healthSportItem.setMonth(month);
            healthSportItem.setDay(day);
            // Offsets are 10..14 and values are 80..99.
            healthSportItem.setOffset(random.nextInt(5) + 10);
            healthSportItem.setValue(random.nextInt(20) + 80);
        }
    }

    /**
     * Instance variant that writes nothing to the database. It puts the summary and its 20 items
     * into the caller's maps, keyed by the day's midnight Date, and replaces any entry already
     * stored for that day. Its items carry only an offset and a status.
     */
    public void insetTestSleep(int year, int month, int day, Map<java.util.Date, ProHealthSleep> sleepMap, Map<java.util.Date, List<ProHealthSleepItem>> sleepItemMap) {
        ProHealthSleep healthSport = new ProHealthSleep();
        healthSport.setYear(year);
        healthSport.setMonth(month);
        healthSport.setDay(day);
        healthSport.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        healthSport.setAwakeCount(random.nextInt(4));
        healthSport.setDeepSleepCount(random.nextInt(10));
        healthSport.setDeepSleepMinutes(random.nextInt(100));
        healthSport.setLightSleepCount(random.nextInt(5));
        healthSport.setLightSleepMinutes(random.nextInt(200));

        // The total of 480..539 minutes is drawn on its own and is not derived from the deep or
        // light sleep minutes.
        healthSport.setTotalSleepMinutes(random.nextInt(60) + 480);

        healthSport.setSleepEndedTimeH(8);
        healthSport.setSleepEndedTimeM(random.nextInt(60));

        List<ProHealthSleepItem> healthSportAndItems = new ArrayList<>();
        for (int j = 0; j < 20; j++) {
            ProHealthSleepItem healthSportItem = new ProHealthSleepItem();
            healthSportItem.setOffsetMinute(random.nextInt(40));
            healthSportItem.setSleepStatus(random.nextInt(3) + 1);
            healthSportAndItems.add(healthSportItem);
        }

        sleepItemMap.put(healthSport.getDate(), healthSportAndItems);
        sleepMap.put(healthSport.getDate(), healthSport);
    }

    public static void insetTestSleep(int year, int month, int day, String mac) {
        ProHealthSleep healthSport = new ProHealthSleep();
        healthSport.setYear(year);
        healthSport.setMonth(month);
        healthSport.setDay(day);
        healthSport.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        healthSport.setAwakeCount(random.nextInt(4));
        healthSport.setDeepSleepCount(random.nextInt(10));
        healthSport.setDeepSleepMinutes(random.nextInt(100));
        healthSport.setLightSleepCount(random.nextInt(5));
        healthSport.setLightSleepMinutes(random.nextInt(200));

        healthSport.setTotalSleepMinutes(random.nextInt(60) + 480);

        // The end hour (6..10) and minute (0..59) are drawn once and copied onto the summary and
        // every item, so they all agree.
        int h = random.nextInt(5) + 6;
        int m = random.nextInt(60);

        healthSport.setSleepEndedTimeH(h);
        healthSport.setSleepEndedTimeM(m);
        healthSport.setMacAddress(mac);
        List<ProHealthSleepItem> healthSportAndItems = new ArrayList<>();
        for (int j = 0; j < 20; j++) {
            ProHealthSleepItem healthSportItem = new ProHealthSleepItem();
            healthSportItem.setOffsetMinute(random.nextInt(40));
            // The status is one of 1, 2 or 3.
            healthSportItem.setSleepStatus(random.nextInt(3) + 1);
            healthSportItem.setDate(healthSport.getDate());
            healthSportItem.setYear(year);
            healthSportItem.setMonth(month);
            healthSportItem.setDay(day);
            healthSportItem.setMacAddress(mac);
            healthSportItem.setSleepEndedTimeH(h);
            healthSportItem.setSleepEndedTimeM(m);

            healthSportAndItems.add(healthSportItem);
        }

        // The summary is written with addOrUpdate first, then the 20 items in one addTx call.
        ProHealthSleepDataPresenter.getPresenter().addOrUpdate(healthSport);
        ProHealthSleepItemDataPresenter.getPresenter().addTx(healthSportAndItems);
    }

    public static void insetTestHeartRate(int year, int month, int day, final String mac) {
        ProHealthHeartRate healthSport = new ProHealthHeartRate();
        healthSport.setYear(year);
        healthSport.setMonth(month);
        healthSport.setDay(day);
        healthSport.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        healthSport.setAerobic_mins(random.nextInt(40));
        healthSport.setBurn_fat_mins(random.nextInt(40));
        healthSport.setLimit_mins(random.nextInt(100));
        // Silent heart rate is 80..159. The three zone thresholds below are fixed at 100, 150 and
        // 170.
        healthSport.setSilentHeart(random.nextInt(80) + 80);

        healthSport.setAerobic_threshold(100);
        healthSport.setBurn_fat_threshold(150);
        healthSport.setLimit_threshold(170);

        healthSport.setMacAddress(mac);

        List<ProHealthHeartRateItem> healthSportAndItems = new ArrayList<>();
        for (int j = 0; j < 20; j++) {
            ProHealthHeartRateItem healthSportItem = new ProHealthHeartRateItem();
            healthSportItem.setOffsetMinute(random.nextInt(30));

            // Each sample is 80..159 at an offset of 0..29 minutes.
            healthSportItem.setHeartRaveValue(random.nextInt(80) + 80);
            healthSportItem.setMacAddress(mac);
            healthSportItem.setYear(year);
            healthSportItem.setMonth(month);
            healthSportItem.setDay(day);
            healthSportItem.setDate(healthSport.getDate());
            healthSportAndItems.add(healthSportItem);
        }

        ProHealthHeartRateDataPresenter.getPresenter().addOrUpdate(healthSport);
        // That day's existing items are deleted before the new ones are added, so running the
        // helper again for the same day replaces the items instead of stacking them.
        ProHealthHeartRateItemDataPresenter.getPresenter().delete(healthSport.getYear(), healthSport.getMonth(), healthSport.getDay());
        ProHealthHeartRateItemDataPresenter.getPresenter().addTx(healthSportAndItems);


    }

    public static void insetTestSport(int year, int month, int day, final String mac) {
        ProHealthSport healthSport = new ProHealthSport();
        healthSport.setYear(year);
        healthSport.setMonth(month);
        healthSport.setDay(day);
        healthSport.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        healthSport.setTotalCalory(random.nextInt(1000));
        healthSport.setTotalActiveTime(random.nextInt(1000));
        healthSport.setTotalDistance(random.nextInt(100));
        // Total steps are 10000..29999.
        healthSport.setTotalStepCount(10000 + random.nextInt(20000));
        healthSport.setMacAddress(mac);
        List<ProHealthSportItem> healthSportAndItems = new ArrayList<>();
        int sum = 0;
        // 96 items are built. Each draws 0..99 steps and adds it to a running sum, which is
        // compared with the day's total.
        for (int j = 0; j < 96; j++) {
            ProHealthSportItem healthSportItem = new ProHealthSportItem();
            int step = random.nextInt(100);
            sum += step;
            // Example: with a total of 10000 and a running sum of 10050, result is -50, so the
            // item is stored with 0 steps.
            int result = healthSport.getTotalStepCount() - sum;

            healthSportItem.setYear(year);
            healthSportItem.setMonth(month);
            healthSportItem.setDay(day);
            // 累计步数超过总步数后，剩余时段记 0 步
            if (result < 0) {
                healthSportItem.setStepCount(0);
            } else {
                healthSportItem.setStepCount(step);
            }
            healthSportItem.setDate(healthSport.getDate());
            healthSportItem.setMacAddress(mac);
            healthSportAndItems.add(healthSportItem);
        }
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(healthSport);
        // As with heart rate, the day's items are deleted and then re-added, while the summary
        // goes through addOrUpdate.
        ProHealthSportItemDataPresenter.getPresenter().delete(healthSport.getYear(), healthSport.getMonth(), healthSport.getDay());

        ProHealthSportItemDataPresenter.getPresenter().addTx(healthSportAndItems);

    }


    public static void insetTestTimeLineBean(int year, int month, int day, final String mac) {
        Random random = new Random();
        // i runs from 48 to 58, giving 11 activity records per day, each with its type set to i.
        for (int i = 48; i < 59; i++) {
            ProHealthActivity healthSport = new ProHealthActivity();
            // nextInt's bound is exclusive, so hours are 0..22 and minutes and seconds are 0..58.
            int hour = random.nextInt(23);
            int minute = random.nextInt(59);
            int second = random.nextInt(59);
            healthSport.setDate(new Date(year - 1900, month - 1, day, hour, minute, second));

            // Duration is 30..329. Calories are 10× the duration and distance is 15× it; for
            // example, 100 gives 1000 and 1500.
            healthSport.setDurations(30 + random.nextInt(300));
            healthSport.setCalories(healthSport.getDurations() * 10);
            healthSport.setDistance(healthSport.getDurations() * 15);

            healthSport.setMacAddress(mac);
            healthSport.setYear(year);
            healthSport.setMonth(month);
            healthSport.setDay(day);
            healthSport.setHour(hour);
            healthSport.setMinute(minute);
            healthSport.setSecond(second);
            int s = 0;
            int m = 0;
            // 15 heart samples are taken at times 0, 5, …, 70, each with a value of 80..139. The
            // running sum and maximum feed the average and maximum below.
            for (int j = 0; j < 15; j++) {
                TimeLineHeartRateItem timeLineHeartRateItem = new TimeLineHeartRateItem();
                timeLineHeartRateItem.setHrTime(j * 5);
                timeLineHeartRateItem.setHrValue(80 + random.nextInt(60));

                s += timeLineHeartRateItem.getHrValue();
                m = Math.max(timeLineHeartRateItem.getHrValue(), m);
                if (timeLineHeartRateItem.getHrValue() > 30) {

                }
            }
            // Integer division truncates the average; for example, a sum of 1652 gives 110.
            healthSport.setAvg_hr_value(s / 15);
            healthSport.setMax_hr_value(m);

            if (i % 2 == 0) {
                healthSport.setType(i);
            } else {
                healthSport.setType(i);
            }

            // Activities are stored through ProHealthDataManager.addDataFromApp rather than a
            // presenter.
            ProHealthDataManager.addDataFromApp(healthSport);
        }
    }

    public static void insetTestSwinLineBean(int year, int month, int day, final String mac) {
        Random random = new Random();
        // Three swims per day: i = 48, 49 and 50 give types 1, 2 and 1.
        for (int i = 48; i < 51; i++) {
            ProHealthSwimming healthSport = new ProHealthSwimming();
            int hour = random.nextInt(23);
            int minute = random.nextInt(59);
            int second = random.nextInt(59);
            healthSport.setDate(new Date(year - 1900, month - 1, day, hour, minute, second));
            healthSport.setMacAddress(mac);
            healthSport.setYear(year);
            healthSport.setMonth(month);
            healthSport.setDay(day);
            healthSport.setHour(hour);
            healthSport.setMinute(minute);
            healthSport.setSecond(second);
            if (i % 2 == 0) {
                healthSport.setType(1);
            } else {
                healthSport.setType(2);
            }
            ProHealthSwimmingDataPresenter.getPresenter().addOrUpdate(healthSport);
        }
    }

    public void insetTestData(int year, int month, int day) {
        TimeLineBloodOxygenBean timeLineBean = new TimeLineBloodOxygenBean();
        // The date is the current time in epoch milliseconds, stored as a decimal string.
        timeLineBean.setDate("" + new Date().getTime());

        BloodOxygen bloodOxygen = new BloodOxygen();
        Random random = new Random();
        int maxSum = 0;
        int minSum = 0;
        for (int j = 0; j < 20; j++) {
            ItemBean healthSportItem = new ItemBean();

            // Each of the 20 items gets an offTime of 5..9 and a maxValue of 90..149.
            healthSportItem.offTime = 5 + random.nextInt(5);
            healthSportItem.maxValue = 90 + random.nextInt(60);
            // maxSum keeps the largest maxValue seen so far, not a total.
            maxSum = Math.max(healthSportItem.maxValue, maxSum);
            minSum = Math.min(healthSportItem.maxValue, minSum);

            bloodOxygen.itemBeanList.add(healthSportItem);
        }


        timeLineBean.bloodOxygen = bloodOxygen;
    }


}
