/*
 * The day-based converters copy the band's fields into a new entity and stamp it through ofDay
 * with the current device address and the record's day. They then write it either through a
 * presenter (addOrUpdate for a summary, delete then addTx for items) or straight through a dao,
 * using deleteDay followed by an insert. Sessions (activity, swim) keep their own start time
 * instead of going through ofDay. GPS is the one pair whose order matters: convertGpsData must run
 * first, because it leaves the track start in gpsStart for convertGpsItemData. All members are
 * static and the constructor is private.
 */
package com.vallelia.veryfitpro.data.database.sync;

import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthRecord;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.DayRecord;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTraceDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond_Interval;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Dao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2ItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimmingDetail;
import com.vallelia.veryfitpro.data.database.presenter.device.IHealthDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSwimmingDataPresenter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Turns the band's synced records into the app's entities and stores them under the current
 * device. A day's summary replaces the one stored for that day, and a day's items replace all
 * items stored for it, so syncing a day again (today's data grows during the day) never doubles
 * it; isDayTotal therefore changes nothing here. Day records are dated at midnight of their day,
 * sessions (sport, swim, GPS track) at their start. A null record or list is skipped.
 */
public class BleSdkDataConvertHandler {

    /** Start (epoch ms) of the last GPS track header; its points come in the next call. */
    private static long gpsStart;

    /**
     * Private, so the class is used only through its static methods.
     */
    private BleSdkDataConvertHandler() {
    }

    /**
     * Fetched from the DataBaseConfig singleton on each call; no session is kept in this class.
     */
    private static DaoSession session() {
        return DataBaseConfig.getInstance().getDaoSession();
    }

    /**
     * Read when called, so a record is stamped with whichever device ProHealthDataManager reports
     * at that moment. The item converters read it once and reuse it for the whole batch.
     */
    private static String mac() {
        return ProHealthDataManager.getDeviceMacAddress();
    }

    /**
     * Builds a local-time Date from the band's fields, where month is 1-based and is shifted to
     * Calendar's 0-based month.
     */
    private static Date dateOf(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // clear() also zeroes the milliseconds, which set(...) leaves alone. Equal fields
        // therefore give equal times, which the GPS delete-by-date and the swim and session start
        // keys rely on.
        c.clear();
        // Month 3 from the band becomes Calendar month 2 (March). This set(...) overload fills
        // HOUR_OF_DAY, so hour is 0..23.
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTime();
    }

    /**
     * Midnight at the start of the day in local time; this is the date every day record is stored
     * under.
     */
    private static Date dayOf(int year, int month, int day) {
        return dateOf(year, month, day, 0, 0, 0);
    }

    /** Makes the stored form of one of the band's items. */
    private interface ItemConverter<S, P> {
        P convert(S item);
    }

    /** The stored forms of the items, in their order; a null list gives an empty one. */
    private static <S, P> List<P> convertItems(List<S> items, ItemConverter<S, P> converter) {
        // A new list on each call, holding one converted element per input item in the input's
        // order.
        List<P> list = new ArrayList<>();
        if (items != null) {
            for (S item : items) {
                list.add(converter.convert(item));
            }
        }
        return list;
    }

    /** Replaces the items the presenter stores for the record's day with list. */
    /** Gives a stored record the band's address and the day of the SDK record it comes from. */
    private static void ofDay(DayRecord stored, String mac, HealthRecord day) {
        // Sets the five day fields that every day record shares. The date is midnight of the SDK
        // record's day, not the time an individual item covers.
        stored.setMacAddress(mac);
        stored.setYear(day.year);
        stored.setMonth(day.month);
        stored.setDay(day.day);
        stored.setDate(dayOf(day.year, day.month, day.day));
    }

    /**
     * Deletes first, then adds. An empty list still runs the delete, so the day is cleared, while
     * a null list never reaches here because the callers return early.
     */
    private static <P> void replaceDayItems(IHealthDataPresenter<P> presenter, HealthRecord record, List<P> list) {
        presenter.delete(record.year, record.month, record.day);
        presenter.addTx(list);
    }

    /** Deletes the rows of the device mac on the record's day, by the dao's own column properties. */
    private static void deleteDay(AbstractDao<?, ?> dao, Property macAddress, Property year, Property month,
                                  Property day, String mac, HealthRecord record) {
        // The four conditions are ANDed, so only this device's rows for that exact day are
        // removed. executeDeleteWithoutDetachingEntities deletes in SQL without clearing the
        // session's identity scope.
        dao.queryBuilder().where(macAddress.eq(mac), year.eq(record.year), month.eq(record.month),
                day.eq(record.day))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // ---- steps

    public static void convertSportData(HealthSport sport) {
        // A null summary writes nothing and leaves the stored one as it was.
        if (sport == null) {
            return;
        }
        ProHealthSport p = new ProHealthSport();
        ofDay(p, mac(), sport);
        p.setTotalStepCount(sport.totalStepCount);
        p.setTotalCalory(sport.totalCalory);
        p.setTotalDistance(sport.totalDistance);
        p.setTotalActiveTime(sport.totalActiveTime);
        // Sends the day summary to the presenter's addOrUpdate, which replaces the day's stored
        // summary.
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(p);
    }

    public static void convertSportItemData(HealthSport sport, List<HealthSportItem> items, boolean isDayTotal) {
        // Both are needed: the header supplies the day that every item is stored under. A null
        // list leaves the stored items untouched, while an empty list clears them through
        // replaceDayItems.
        if (sport == null || items == null) {
            return;
        }
        // Read once, so every slot in this batch carries the same address.
        String mac = mac();
        List<ProHealthSportItem> list = convertItems(items, item -> {
            ProHealthSportItem p = new ProHealthSportItem();
            // Each slot gets the same day and midnight date; no slot time is set here.
            ofDay(p, mac, sport);
            p.setStepCount(item.stepCount);
            p.setCalory(item.calory);
            p.setDistance(item.distance);
            return p;
        });
        // Same presenter type as the one ofDay's fields are keyed for: the delete uses the
        // header's year, month and day.
        replaceDayItems(ProHealthSportItemDataPresenter.getPresenter(), sport, list);
    }

    // ---- sleep

    public static void convertSleepData(HealthSleep sleep) {
        if (sleep == null) {
            return;
        }
        ProHealthSleep p = new ProHealthSleep();
        ofDay(p, mac(), sleep);
        // The end hour and minute go on both the summary and each stage row, and
        // convertSleepItemData uses that same pair to find the stages to replace.
        p.setSleepEndedTimeH(sleep.sleepEndedTimeH);
        p.setSleepEndedTimeM(sleep.sleepEndedTimeM);
        p.setTotalSleepMinutes(sleep.totalSleepMinutes);
        p.setLightSleepMinutes(sleep.lightSleepMinutes);
        p.setDeepSleepMinutes(sleep.deepSleepMinutes);
        p.setAwakeCount(sleep.awakeCount);
        p.setLightSleepCount(sleep.lightSleepCount);
        p.setDeepSleepCount(sleep.deepSleepCount);
        // Matches a stored sleep by day and end time, so two sleeps of a day stay apart.
        ProHealthSleepDataPresenter.getPresenter().addOrUpdate(p);
    }

    /** Replaces the stages of the sleep of that day and end time. */
    public static void convertSleepItemData(HealthSleep sleep, List<HealthSleepItem> items) {
        // A null header or a null list leaves the stored stages untouched.
        if (sleep == null || items == null) {
            return;
        }
        String mac = mac();
        List<ProHealthSleepItem> list = convertItems(items, item -> {
            ProHealthSleepItem p = new ProHealthSleepItem();
            ofDay(p, mac, sleep);
            // Each stage row carries its sleep's end time, the second half of the key that the
            // delete below matches on.
            p.setSleepEndedTimeH(sleep.sleepEndedTimeH);
            p.setSleepEndedTimeM(sleep.sleepEndedTimeM);
            // The offset is copied as the band sends it; no clock time is computed here.
            p.setOffsetMinute(item.offsetMinute);
            p.setSleepStatus(item.sleepStatus);
            return p;
        });
        ProHealthSleepItemDataPresenter presenter = ProHealthSleepItemDataPresenter.getPresenter();
        // Removes only the stages stored for this day and this end time, so the stages of another
        // sleep on the same day remain. The new list is added afterwards.
        presenter.deleteTx(presenter.getProHealthSleepItemByDayAndEndTime(sleep.year, sleep.month, sleep.day,
                sleep.sleepEndedTimeH, sleep.sleepEndedTimeM));
        presenter.addTx(list);
    }

    // ---- heart rate

    public static void convertHeartRateData(HealthHeartRate hr) {
        if (hr == null) {
            return;
        }
        ProHealthHeartRate p = new ProHealthHeartRate();
        ofDay(p, mac(), hr);
        // The zone thresholds and the minutes spent in each zone are copied one field at a time;
        // the per-minute readings go through convertHeartRateItemData.
        p.setSilentHeart(hr.silentHeart);
        p.setWarmUpThreshold(hr.warmUpThreshold);
        p.setBurn_fat_threshold(hr.burn_fat_threshold);
        p.setAerobic_threshold(hr.aerobic_threshold);
        p.setAnaerobicThreshold(hr.anaerobicThreshold);
        p.setLimit_threshold(hr.limit_threshold);
        p.setWarmUpMins(hr.warmUpMins);
        p.setBurn_fat_mins(hr.burn_fat_mins);
        p.setAerobic_mins(hr.aerobic_mins);
        p.setAnaerobicMins(hr.anaerobicMins);
        p.setLimit_mins(hr.limit_mins);
        ProHealthHeartRateDataPresenter.getPresenter().addOrUpdate(p);
    }

    public static void convertHeartRateItemData(HealthHeartRate hr, List<HealthHeartRateItem> items, boolean isDayTotal) {
        // A null header or list leaves the day's stored readings as they were.
        if (hr == null || items == null) {
            return;
        }
        String mac = mac();
        List<ProHealthHeartRateItem> list = convertItems(items, item -> {
            ProHealthHeartRateItem p = new ProHealthHeartRateItem();
            ofDay(p, mac, hr);
            // The offset is kept as sent; the row's date stays at midnight from ofDay.
            p.setOffsetMinute(item.offsetMinute);
            p.setHeartRaveValue(item.heartRaveValue);
            return p;
        });
        replaceDayItems(ProHealthHeartRateItemDataPresenter.getPresenter(), hr, list);
    }

    /**
     * The band gives startTime in minutes of the day; the app keeps it in seconds, as the readings'
     * offsets are.
     */
    public static void convertHealthHeartRateSecondData(HealthHeartRateSecond hr, boolean isDayTotal) {
        if (hr == null) {
            return;
        }
        // Each threshold in hr_interval becomes one interval object with only threshold set. A
        // null array gives an empty list.
        List<ProHealthHeartRateSecond_Interval> intervals = new ArrayList<>();
        if (hr.hr_interval != null) {
            for (int threshold : hr.hr_interval) {
                ProHealthHeartRateSecond_Interval interval = new ProHealthHeartRateSecond_Interval();
                interval.threshold = threshold;
                intervals.add(interval);
            }
        }
        // hr.items may be null; convertItems then returns an empty list, and the header row is
        // still written with no readings.
        List<ProHealthHeartRateSecondItem> items = convertItems(hr.items, item -> {
            ProHealthHeartRateSecondItem p = new ProHealthHeartRateSecondItem();
            p.setOffset(item.offset);
            p.setHeartRateVal(item.heartRateVal);
            return p;
        });
        String mac = mac();
        ProHealthHeartRateSecondDao dao = session().getProHealthHeartRateSecondDao();
        // Clears this device's rows for the day before the insert, so after a resync the row
        // inserted here is the only one for that device and day.
        deleteDay(dao, ProHealthHeartRateSecondDao.Properties.MacAddress, ProHealthHeartRateSecondDao.Properties.Year,
                ProHealthHeartRateSecondDao.Properties.Month, ProHealthHeartRateSecondDao.Properties.Day, mac, hr);
        // startTime arrives in minutes of the day and is multiplied by 60 to get seconds, so 480
        // (08:00) is stored as 28800. The date is midnight of the day.
        dao.insert(new ProHealthHeartRateSecond(null, mac, hr.year, hr.month, hr.day, hr.startTime * 60,
                hr.silentHR, intervals, items, dayOf(hr.year, hr.month, hr.day)));
    }

    // ---- blood pressure

    /** The app keeps only the readings (convertBloodPressureItemData); the day header holds nothing more. */
    public static void convertBloodPressureData(HealthBloodPressed bloodPressed) {
    }

    public static void convertBloodPressureItemData(HealthBloodPressed bloodPressed, List<HealthBloodPressedItem> items,
                                                    boolean isDayTotal) {
        // A null header or list writes nothing.
        if (bloodPressed == null || items == null) {
            return;
        }
        String mac = mac();
        List<ProHealthBloodPressedItem> list = convertItems(items, item -> {
            ProHealthBloodPressedItem p = new ProHealthBloodPressedItem();
            ofDay(p, mac, bloodPressed);
            // Each reading's recordDate is its own clock time on the record's day, in epoch
            // milliseconds with seconds set to 0. For example, hour 14 and minute 5 give 14:05:00
            // local time. The Date field still holds midnight from ofDay.
            p.setRecordDate(dateOf(bloodPressed.year, bloodPressed.month, bloodPressed.day, item.hour, item.minute, 0).getTime());
            p.setSys_blood(item.sys_blood);
            p.setDias_blood(item.dias_blood);
            return p;
        });
        // The delete uses the header's day, so readings from an earlier sync of that day are
        // dropped before the new ones are added.
        replaceDayItems(ProHealthBloodPressedItemDataPresenter.getPresenter(), bloodPressed, list);
    }

    // ---- blood oxygen

    public static void convertHealthSpO2Data(HealthSpO2 spO2) {
        if (spO2 == null) {
            return;
        }
        ProHealthSpO2 p = new ProHealthSpO2();
        ofDay(p, mac(), spO2);
        // Copied unchanged, unlike the per-second heart-rate startTime, which is converted to
        // seconds.
        p.setStartTime(spO2.startTime);
        ProHealthSpO2Dao dao = session().getProHealthSpO2Dao();
        // p.getMacAddress() is the address ofDay has just set from mac(). The summary is replaced
        // through a delete and an insert here, not through a presenter.
        deleteDay(dao, ProHealthSpO2Dao.Properties.MacAddress, ProHealthSpO2Dao.Properties.Year,
                ProHealthSpO2Dao.Properties.Month, ProHealthSpO2Dao.Properties.Day, p.getMacAddress(), spO2);
        // A plain insert: it is the delete just above that keeps a day from holding two summaries
        // for this device.
        dao.insert(p);
    }

    public static void convertHealthSpO2ItemData(HealthSpO2 spO2, List<HealthSpO2Item> items, boolean isDayTotal) {
        if (spO2 == null || items == null) {
            return;
        }
        String mac = mac();
        List<ProHealthSpO2Item> list = convertItems(items, item -> {
            ProHealthSpO2Item p = new ProHealthSpO2Item();
            ofDay(p, mac, spO2);
            p.setOffset(item.offset);
            p.setValue(item.value);
            return p;
        });
        // Written through the dao directly: the day's rows for this device are deleted, then
        // insertInTx adds the new list in one transaction.
        ProHealthSpO2ItemDao dao = session().getProHealthSpO2ItemDao();
        deleteDay(dao, ProHealthSpO2ItemDao.Properties.MacAddress, ProHealthSpO2ItemDao.Properties.Year,
                ProHealthSpO2ItemDao.Properties.Month, ProHealthSpO2ItemDao.Properties.Day, mac, spO2);
        // An empty list inserts nothing, so the day is left cleared.
        dao.insertInTx(list);
    }

    // ---- sessions

    /** A band session; one stored with the same start time is replaced. */
    public static void convertActivityData(HealthActivity a) {
        if (a == null) {
            return;
        }
        ProHealthActivity p = new ProHealthActivity();
        // Not stamped through ofDay: the session keeps its start hour, minute and second, and its
        // date is that start rather than midnight.
        p.setMacAddress(mac());
        p.setYear(a.year);
        p.setMonth(a.month);
        p.setDay(a.day);
        p.setHour(a.hour);
        p.setMinute(a.minute);
        p.setSecond(a.second);
        p.setDate(dateOf(a.year, a.month, a.day, a.hour, a.minute, a.second));
        p.setType(a.type);
        p.setStep(a.step);
        p.setDurations(a.durations);
        p.setCalories(a.calories);
        p.setDistance(a.distance);
        p.setAvg_hr_value(a.avg_hr_value);
        p.setMax_hr_value(a.max_hr_value);
        p.setWarmUpMins(a.warmUpMins);
        p.setBurn_fat_mins(a.burn_fat_mins);
        p.setAerobic_mins(a.aerobic_mins);
        p.setAnaerobicMins(a.anaerobicMins);
        p.setLimit_mins(a.limit_mins);
        p.setHr_data_vlaue_json(a.hr_data_vlaue_json);
        // Sets the source to ProHealthDataManager.DATA_FROM_DEVICE for every session written here.
        p.setDataFrom(ProHealthDataManager.DATA_FROM_DEVICE);
        ProHealthDataManager.addOrUpdateActivity(p);
    }

    /** A swim; one stored with the same start time is replaced. */
    public static void convertHealthSwimmingData(HealthSwimming s) {
        if (s == null) {
            return;
        }
        // s.items may be null, which gives a swim with no details. Each detail keeps only
        // duration, stroke count and swolf.
        List<ProHealthSwimmingDetail> details = convertItems(s.items, item -> {
            ProHealthSwimmingDetail d = new ProHealthSwimmingDetail();
            d.duration = item.duration;
            d.strokesNumber = item.strokesNumber;
            d.swolf = item.swolf;
            return d;
        });
        // The last argument is the start down to the second, built from the same six fields the
        // swim presenter matches on.
        ProHealthSwimmingDataPresenter.getPresenter().addOrUpdate(new ProHealthSwimming(null, mac(),
                s.year, s.month, s.day, s.hour, s.minute, s.second, s.type, s.calories, s.distance, s.duration,
                s.trips, s.averageSWOLF, s.totalStrokesNumber, s.swimmingPosture, s.poolDistance, s.confirmDistance,
                details, dateOf(s.year, s.month, s.day, s.hour, s.minute, s.second)));
    }

    /**
     * The track of a band session. Its points arrive next (convertGpsItemData) and are stored as
     * ProAppGpsTrace rows under the session's start, the key ProHealthDataManager.
     * getProAppGpsTraceDataByDate reads, as for a track the app records.
     */
    public static void convertGpsData(HealthGps gps) {
        // A null header leaves gpsStart unchanged, so the next points are stored under the
        // previous track's start.
        if (gps != null) {
            // Epoch milliseconds of the track start in local time; convertGpsItemData stores and
            // deletes points by this value.
            gpsStart = dateOf(gps.year, gps.month, gps.day, gps.hour, gps.minute, gps.second).getTime();
        }
    }

    /** Replaces the points stored under the start of the last track header. */
    public static void convertGpsItemData(List<HealthGpsItem> items, boolean isDayTotal) {
        // gpsStart is 0 until a header has been converted in this process, so points that arrive
        // first are dropped. Each new header overwrites it, so only the latest start is used.
        if (items == null || gpsStart == 0) {
            return;
        }
        List<ProAppGpsTrace> list = convertItems(items, item -> {
            ProAppGpsTrace p = new ProAppGpsTrace();
            // Every point gets the track start as its date; no per-point time is set.
            p.setDate(gpsStart);
            p.setLatitude(item.latitude);
            p.setLongitude(item.longitude);
            return p;
        });
        ProAppGpsTraceDao dao = session().getProAppGpsTraceDao();
        // The delete matches on Date alone and is followed by the insert, so resending a track
        // replaces its points instead of adding to them.
        dao.queryBuilder().where(ProAppGpsTraceDao.Properties.Date.eq(gpsStart))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.insertInTx(list);
    }
}
