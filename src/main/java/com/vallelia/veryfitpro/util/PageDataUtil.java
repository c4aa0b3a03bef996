/*
 * Turns stored health records (steps, sleep, resting heart rate and blood-oxygen items) into
 * numbers for detail charts: fixed-position summary arrays, one Dot per day of a week or month, or
 * one Dot per month of a year. Week and month builders first call setWeekDate or setMonthDateDate,
 * which rebuild shared static date and counter arrays. The builder then matches each record's
 * yyyyMMdd string against those dates and fills the counter at the matching index. The setup call
 * must come before the matching, and these methods are synchronized because they share those
 * arrays. getFirstPageDatas and getMorePageDatas build chart pages through getDetailChartPageData,
 * which sets labels, goal and a line value, then hands the page and an offset to
 * DetailPresenterCard.
 */
package com.vallelia.veryfitpro.util;

import android.content.res.Resources;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.customview.DetailChart.Dot;
import com.vallelia.veryfitpro.customview.DetailChart.PageData;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.module.detail.DetailPresenterCard;
import com.vallelia.veryfitpro.module.detail.PageTypeEnum;
import com.vallelia.veryfitpro.module.detail.WeekMonthYearEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Decription 获取数据的工具类 根据 WeekMonthYearEnum 和 PageTypeEnum 获取 DetailChart.PageData 数据
 * 转换为 每页的内容
 */

public class PageDataUtil {

    /**
     * Copied into PageData.lineValue for every HEARTRATE page. It is public and mutable, so a
     * change affects every heart-rate page built after it.
     */
    public static int heartValue = 100;

    //日期格式
    private static SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy/MM/dd");
    //一周中的每天的数据
    private static int everyWeekDay[];
    //一月中的每天的数据
    private static int everyMonthDay[];
    //一周中的日期 如 20140422  格式为yyyyMMdd
    private static String weekDates[];
    /**
     * monthYear, monthMonth and monthDay hold the parts of each day of the month picked by
     * setMonthDateDate. They always have the same length as everyMonthDay and monthDates.
     */
    private static int[] monthYear;
    private static int[] monthMonth;
    private static int[] monthDay;
    /**
     * yyyyMMdd strings with the same indexes as everyMonthDay. Month builders compare record dates
     * against these to find the counter to fill.
     */
    private static String[] monthDates;
    /**
     * Written only through setIs24Hours.
     */
    public static boolean is24Hours = true;


    /**
     * 获取运动的统计 总里程 总步数 总卡路里 及每日平均值
     *
     * @param lists
     * @return datas  0:总里程 1:总步数 2:总卡路里 3:平均里程 4:平均步数 5:平均卡路里
     */
    public static int[] getSportDetailData(List<ProHealthSport> lists) {

        // Returns {total distance, total steps, total calories, average distance, average steps,
        // average calories}. Averages divide by the number of records with nonzero distance only.
        // For example, distances 3000, 0, 1000 and steps 4000, 500, 2000 give 2 effective days,
        // total steps 6500 and average 3250. The zero-distance day still adds its steps and
        // calories to the totals.
        int totalStep = 0;
        int toatlCalory = 0;
        int totalDistance = 0;
        int effectitiveDay = 0;
        int everyDayStep = 0;
        int everyDayCalory = 0;
        int everyDayDistance = 0;
        // A null list skips all work and returns six zeros.
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                ProHealthSport healthSport = lists.get(i);
                totalDistance += healthSport.getTotalDistance();
                toatlCalory += healthSport.getTotalCalory();
                totalStep += healthSport.getTotalStepCount();
                if (healthSport.getTotalDistance() != 0) {
                    effectitiveDay++;
                }
            }

            // With no nonzero-distance record, the "averages" equal the totals. Steps logged on a
            // single zero-distance day (for example 500) come back as both total and average.
            if (effectitiveDay == 0) {
                everyDayStep = totalStep;
                everyDayCalory = toatlCalory;
                everyDayDistance = totalDistance;

            } else {
                // Integer division truncates, so 6501 steps over 2 days gives 3250.
                everyDayStep = totalStep / effectitiveDay;
                everyDayCalory = toatlCalory / effectitiveDay;
                everyDayDistance = totalDistance / effectitiveDay;
            }
        } else {
            DebugLog.e("没有当周的运动数据");
        }

        int[] datas = {totalDistance, totalStep, toatlCalory, everyDayDistance, everyDayStep, everyDayCalory};
        return datas;
    }

    /**
     * Reuses the sport layout for oxygen items. Slot 0 sums maxValue and slot 1 sums minValue,
     * while slots 2 and 5 stay 0 because nothing is added to the calorie sum. For example, items
     * (max 98, min 94), (0, 0) and (96, 92) give totals 194 and 186, 2 effective days, and
     * averages 97 and 93 in slots 3 and 4.
     */
    public static int[] getOxgenDetailData(List<ItemBean> lists) {
        int totalStep = 0;
        int toatlCalory = 0;
        int totalDistance = 0;
        int effectitiveDay = 0;
        int everyDayStep = 0;
        int everyDayCalory = 0;
        int everyDayDistance = 0;
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                ItemBean healthSport = lists.get(i);
                totalDistance += healthSport.maxValue;
                totalStep += healthSport.minValue;
                // Only items with a nonzero maxValue count as days. A zero-max item still adds its
                // minValue to the slot-1 total.
                if (healthSport.maxValue != 0) {
                    effectitiveDay++;
                }
            }

            // If every maxValue is 0, slots 3 to 5 repeat the undivided totals.
            if (effectitiveDay == 0) {
                everyDayStep = totalStep;
                everyDayCalory = toatlCalory;
                everyDayDistance = totalDistance;

            } else {
                everyDayStep = totalStep / effectitiveDay;
                everyDayCalory = toatlCalory / effectitiveDay;
                everyDayDistance = totalDistance / effectitiveDay;
            }
        } else {
            DebugLog.e("没有当周的运动数据");
        }

        int[] datas = {totalDistance, totalStep, toatlCalory, everyDayDistance, everyDayStep, everyDayCalory};
        return datas;
    }


    public static void setIs24Hours(boolean resp) {
        is24Hours = resp;
    }

    /**
     * 获取每日的睡眠情况
     *
     * @param lists
     * @return datas 0：总睡眠时间 1：深睡眠 2:浅睡眠 3:入睡时间 4:出睡时间 5:清醒时间
     */
    public static int[] getSleepDetailData(List<ProHealthSleep> lists) {

        // Produces {total, deep, light, fall-asleep minute, wake minute, awake}, all in minutes
        // and averaged over records with nonzero total sleep. Clock times are minutes since
        // midnight, as returned by getTotalSleepEndTime.
        int allsleep = 0;
        int alldeepSleep = 0;
        int allliehtSleep = 0;
        int allcomeSleep = 0;
        int allgoToSleep = 0;
        int allawakeSleep = 0;
        int effectiveDay = 0;
        if (lists != null && lists.size() > 0) {

            for (int i = 0; i < lists.size(); i++) {

                // Each record adds its own minutes. Start times are summed on a scale shifted by
                // one day so that starts on both sides of midnight average correctly.
                ProHealthSleep healthSport = lists.get(i);//  1440是一天的分钟数
                allsleep += healthSport.getTotalSleepMinutes();
                alldeepSleep += healthSport.getDeepSleepMinutes();
                allliehtSleep += healthSport.getLightSleepMinutes();
                // Start = end − total + 1440. Ending at 07:00 (420) after 480 minutes gives 1380
                // (23:00). Ending at 08:00 (480) after 450 minutes gives 1470, which is 00:30 the
                // next day. Records with no sleep add 0.
                allgoToSleep += healthSport.getTotalSleepMinutes() == 0 ? 0 : getTotalSleepEndTime(healthSport) - healthSport.getTotalSleepMinutes() + 1440;
                // End times are added for every record, including ones with zero total sleep,
                // while the divisor counts only records that have sleep.
                allcomeSleep += getTotalSleepEndTime(healthSport);

                // Awake minutes are whatever part of the total is neither deep nor light sleep.
                allawakeSleep += healthSport.getTotalSleepMinutes() - healthSport.getDeepSleepMinutes() - healthSport.getLightSleepMinutes();
                if (healthSport.getTotalSleepMinutes() != 0) {
                    effectiveDay++;
                }

            }

            // When no record has sleep, the sums are returned as they are, without division or the
            // modulo.
            if (effectiveDay == 0) {

            } else {
                allsleep = allsleep / effectiveDay;
                alldeepSleep = alldeepSleep / effectiveDay;
                allliehtSleep = allliehtSleep / effectiveDay;
                // The average is taken first and the modulo applied after. With the starts above,
                // (1380 + 1470) / 2 = 1425, and 1425 % 1440 gives 23:45. Averaging plain clock
                // minutes (1380 and 30) would instead land near noon.
                allgoToSleep = allgoToSleep / effectiveDay % 1440;
                allcomeSleep = allcomeSleep / effectiveDay;
                allawakeSleep = allawakeSleep / effectiveDay;
            }
        } else {

            DebugLog.e("没有当周的睡眠数据");
        }

        int detailData[] = {allsleep, alldeepSleep, allliehtSleep, allgoToSleep, allcomeSleep, allawakeSleep};
        return detailData;
    }

    /**
     * 血氧的统计
     *
     * @param lists
     * @return 0:最大值 1:最小值 2:平均值
     */
    public static int[] getOxgenData(List<ItemBean> lists) {

        // Returns {highest maxValue, lowest minValue, average}. The average is the mean of each
        // item's midpoint. For example, items (98, 94) and (96, 92) sum to 380; dividing by 2 days
        // and then by 2 gives 95.
        int averageValue = 0;
        int maxValue = 0;
        int minValue = 0;
        int effectiveDay = 0;
        // If the list check fails, a message is logged and all three values stay 0.
        if (!ObjectUtil.isCollectionEmpty(lists)) {

            for (int i = 0; i < lists.size(); i++) {
                ItemBean healthSport = lists.get(i);
                averageValue += healthSport.maxValue + healthSport.minValue;
                maxValue = Math.max(healthSport.maxValue, maxValue);

                // A minValue of 0 is treated as "not set yet", so the next item's value replaces
                // it. For example, mins 0, 93, 91 go 0 → 93 → 91.
                if (minValue == 0) {
                    minValue = healthSport.minValue;
                } else {
                    minValue = Math.min(minValue, healthSport.minValue);
                }

                // Only items with nonzero maxValue are counted as days, but every item adds max +
                // min to the sum.
                if (healthSport.maxValue != 0) {
                    effectiveDay++;
                }

            }

            // With no counted day, the raw sum is returned in slot 2 without either division.
            if (effectiveDay == 0) {

            } else {
                averageValue = (averageValue / effectiveDay / 2);
            }
        } else {

            DebugLog.e("没有当周的睡眠数据");
        }
        int detailData[] = {maxValue, minValue, averageValue};
        return detailData;
    }

    /**
     * 获取每日心率的 统计情况
     * 获取每次运动的 最大值 最小值 平均值 固有心率
     *
     * @param lists
     * @param weekMonthYear
     * @return
     */
    public static int[] getHeartRateDetailData(List<ProHealthHeartRate> lists, WeekMonthYearEnum weekMonthYear) {

        // The first slot averages resting heart rate over dated records. Max, min and zone minutes
        // use every record, whatever its date. The layout of the returned array depends on
        // FunctionHelper.isFiveHrInterval(), which is read once per record and again at the end.
        int averageData = 0;
        int maxHeartData = 0;
        int minHeartData = 0;
        int restingHeartRateData = 0;
        int fatBurnTime = 0;
        int aerobicTime = 0;
        int limitZone = 0;
        int activeDay = 0;
        boolean isFirst = true;
        int totalWarmUpMins = 0;
        int totalAnaerobicMins = 0;
        if (lists != null) {
            for (int j = 0; j < lists.size(); j++) {

                ProHealthHeartRate proHealthSport = lists.get(j);
                // Snapshot of the counter, compared after the switch to tell whether this record
                // was counted.
                int countedBefore = activeDay;

                switch (weekMonthYear) {

                    // YEAR mode counts a record only if its year is the current year and its
                    // zero-padded yyyyMM is not after the current yyyyMM. A later month of this
                    // year is skipped. Its resting value must also be above 0.
                    case YEAR:

                        if (String.valueOf(proHealthSport.getYear()).equals(TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy"))
                                && Integer.parseInt(PageDataUtil.getYearMonth(proHealthSport.getYear(), proHealthSport.getMonth()))
                                <= Integer.parseInt(TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyyMM"))) {
                            if (proHealthSport.getSilentHeart() > 0) {
                                activeDay += 1;
                            }

                        }
                        break;
                    default:
                        // Week and month modes also require the current year. They then compare
                        // yyyyMMdd as an integer. The fixed-width zero padding keeps numeric order
                        // equal to calendar order; for example, month 3 day 5 (…0305) sorts below
                        // month 4 day 12 (…0412).
                        if (String.valueOf(proHealthSport.getYear()).equals(TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy"))) {
                            //只统计 早于 现在的数据
                            int te = Integer.parseInt(PageDataUtil.getYearMonthDay(proHealthSport.getYear(),
                                    proHealthSport.getMonth(), proHealthSport.getDay()));
                            if (te
                                    <= Integer.parseInt(TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyyMMdd"))) {
                                if (proHealthSport.getSilentHeart() > 0) {
                                    activeDay += 1;
                                }
                            }
                        }
                        break;
                }
                // Zone minutes are summed for every record, with no date or resting-value filter.
                // The five-zone branch also sums warm-up and anaerobic minutes.
                if (!FunctionHelper.isFiveHrInterval()) {
                    fatBurnTime += proHealthSport.getBurn_fat_mins();
                    aerobicTime += proHealthSport.getAerobic_mins();
                    limitZone += proHealthSport.getLimit_mins();
                } else {
                    totalWarmUpMins += proHealthSport.getWarmUpMins();
                    fatBurnTime += proHealthSport.getBurn_fat_mins();
                    aerobicTime += proHealthSport.getAerobic_mins();
                    totalAnaerobicMins += proHealthSport.getAnaerobicMins();
                    limitZone += proHealthSport.getLimit_mins();
                }

                // The maximum starts at 0 and covers all records, including ones from other years.
                if (proHealthSport.getSilentHeart() > maxHeartData) {
                    maxHeartData = proHealthSport.getSilentHeart();
                }
                // The minimum ignores zero values. It uses the isFirst flag as its "unset" marker,
                // so the first positive value seeds it.
                if (proHealthSport.getSilentHeart() > 0) {
                    if (isFirst) {
                        isFirst = false;
                        minHeartData = proHealthSport.getSilentHeart();
                    } else {
                        if (proHealthSport.getSilentHeart() < minHeartData) {
                            minHeartData = proHealthSport.getSilentHeart();
                        }
                    }
                }

                // The sum takes the same records that activeDay counts.
                // averageData stays 0 when activeDay is 0.
                if (activeDay > countedBefore) {
                    restingHeartRateData += proHealthSport.getSilentHeart();
                }
            }
            // Integer division truncates: resting values 62 and 65 give 127 / 2 = 63.
            if (activeDay != 0) {
                averageData = restingHeartRateData / activeDay;
            }
        }
        int[] resultAarry;
        // The five-zone layout is {average, max, min, warm-up, fat burn, aerobic, anaerobic,
        // limit}.
        if (FunctionHelper.isFiveHrInterval()) {
            resultAarry = new int[]{averageData, maxHeartData, minHeartData, totalWarmUpMins, fatBurnTime, aerobicTime, totalAnaerobicMins, limitZone,};
        } else {
            // The other layout is {average, max, min, fat burn, aerobic, limit}, followed by the
            // constants 50 and 60, which are not taken from the records. Both layouts have eight
            // entries.
            resultAarry = new int[]{averageData, maxHeartData, minHeartData, fatBurnTime, aerobicTime, limitZone, 50, 60,};
        }
        return resultAarry;
    }

    /**
     * 获取睡眠结束的总分钟数
     *
     * @param data
     * @return
     */
    public static int getTotalSleepEndTime(ProHealthSleep data) {
        // A null record gives 0. Otherwise the result is hours × 60 + minutes, so 07:30 gives 450.
        if (data == null) {
            return 0;
        } else {
            return data.getSleepEndedTimeH() * 60 + data.getSleepEndedTimeM();
        }
    }

    /**
     * 获取睡眠开始的分钟数
     *
     * @param totalSleep 总睡眠 endSleep
     * @return
     */
    public static int getTotalSleepStartTime(int totalSleep, int endSleep) {
        // When the end minute is smaller than the duration, sleep crossed midnight, so one day is
        // added first. For example, total 480 and end 420: 420 + 1440 − 480 = 1380, which is
        // 23:00.
        if (endSleep < totalSleep) {
            endSleep += 1440;
        }
        return endSleep - totalSleep;
    }

    /**
     * Null and "" map to 0. Any other text goes to Integer.parseInt, which throws
     * NumberFormatException if the text is not a plain integer.
     */
    public static Integer isEmptyInt(String data) {
        if (data != null && !data.equals("")) {
            return Integer.parseInt(data);
        } else {
            return 0;
        }
    }

    /**
     * 获取加入前 N多天,一共多少天
     *
     * @param weekMonthYear
     * @param page_type
     * @param pageCount
     * @return
     */
    public static synchronized CopyOnWriteArrayList<PageData> getFirstPageDatas(
            WeekMonthYearEnum weekMonthYear,
            PageTypeEnum page_type, int pageCount, List data) {
        // Offsets run 0, −1, …, −(pageCount − 1), so the current period comes first, followed by
        // older ones. A pageCount of 0 or less returns an empty list.
        CopyOnWriteArrayList<PageData> pageDatas = new CopyOnWriteArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            PageData pageData = getDetailChartPageData(weekMonthYear, page_type, -i, data);
            pageDatas.add(pageData);
        }
        return pageDatas;
    }

    /**
     * 向以前滑动  加载更多的 天数数据
     *
     * @param weekMonthYear
     * @param page_type
     * @param pageCount
     * @return
     */
    public static synchronized CopyOnWriteArrayList<PageData> getMorePageDatas(
            WeekMonthYearEnum weekMonthYear,
            PageTypeEnum page_type, int pageCount, List data) {
        // Offsets start at −1 and run to −pageCount, measured from the current period. With
        // pageCount 3, the pages are for −1, −2 and −3.
        CopyOnWriteArrayList<PageData> pageDatas = new CopyOnWriteArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            PageData pageData = getDetailChartPageData(weekMonthYear, page_type, -(i + 1), data);
            pageDatas.add(pageData);
        }
        return pageDatas;

    }

    /**
     * java.util.Date counts years from 1900 and months from 0, hence the +1900 and +1. getDate()
     * is the day of the month.
     */
    public static synchronized ProDailyGoal getGoal(Date date) {
        int year = date.getYear() + 1900;
        ProDailyGoal proDailyGoal = ProHealthDataManager.getProDailyGoalByDay(year, date.getMonth() + 1, date.getDate());
        // When no goal is found for the day, a default object is built and returned: 10000 steps,
        // 480 minutes of sleep and 60 kg, with the pound value from UnitUtil. It is not stored by
        // this method.
        if (proDailyGoal == null) {
            proDailyGoal = new ProDailyGoal();
            proDailyGoal.setStep(10000);
            proDailyGoal.setSleep(480);
            proDailyGoal.setMetricWeight(60.0F);
            proDailyGoal.setInchWeight(UnitUtil.getKg2Pound(60.0F));
        }
        return proDailyGoal;
    }

    /**
     * 获取对应某天的对应类型的数据
     *
     * @param weekMonthYear
     * @param page_type
     * @param offsetI       偏移量 当前页偏移为0
     * @param data
     * @return
     */
    private static synchronized PageData getDetailChartPageData(WeekMonthYearEnum weekMonthYear,
                                                                PageTypeEnum page_type, int offsetI, List data) {

        // Goals are always read for today, whatever the page offset. The presenter's return value
        // replaces pageData, so the caller gets whatever DetailPresenterCard returns. A page type
        // with no case below returns a page with an empty dot list and no symbols or goal set.
        PageData pageData = new PageData();
        Resources res = IdoApp.getAppContext().getResources();
        DetailPresenterCard presenterCard = new DetailPresenterCard();
        // getGoal hits the data manager on each page, so building N pages reads today's goal N
        // times.
        ProDailyGoal proDailyGoal = getGoal(new Date());
        pageData.dots = new ArrayList<>();
        TimeUtil.startTime();
        LogUtil.d(weekMonthYear.name() + "," + page_type.name());

        switch (page_type) {

            case SPORT:
                pageData.symbols = new String[]{res.getString(R.string.detail_steps)};
                // The step goal is turned into text for the chart. The heart-rate and oxygen pages
                // use an empty goal string instead.
                pageData.goal = proDailyGoal.step + "";
                pageData.lineValue = 0;
                pageData = presenterCard.getSportDetailData(weekMonthYear, pageData, offsetI);
                break;
            case SLEEP:
                // Sleep pages get two symbols, deep sleep then total sleep, while the other types
                // get one or none.
                pageData.symbols = new String[]{res.getString(R.string.detail_deepSleep), res.getString(R.string.detail_totalSleep)};
                pageData.goal = proDailyGoal.sleep + "";
                pageData.lineValue = 0;
                pageData = presenterCard.getSportDetailSleeData(weekMonthYear, pageData, offsetI);
                break;
            case HEARTRATE:
                pageData.symbols = new String[]{res.getString(R.string.resting_heart_rate)};
                pageData.goal = "";
                // Heart-rate pages are the only ones whose line value is not 0; they take the
                // current heartValue.
                pageData.lineValue = heartValue;
                pageData = presenterCard.getDetailHeartData(weekMonthYear, pageData, offsetI);
                break;
            case OXGEN:
                pageData.symbols = new String[]{};
                pageData.goal = "";
                pageData.lineValue = 0;
                pageData = presenterCard.getOxgenDetailData(weekMonthYear, pageData, offsetI);
                break;

        }
        TimeUtil.completTime();
        return pageData;
    }

    /**
     * 获取 yyyyMMdd 格式的日期
     */
    public static String getYearMonthDay(int year, int month, int day) {
        // Month and day are zero-padded to two digits and the year is added as is. For example,
        // month 3 and day 5 append "0305" after the year. This matches the record date strings
        // built in the Dot builders.
        String months = StringUtil.format("%02d", month);
        String days = StringUtil.format("%02d", day);
        String data = year + months + days;
        return data;
    }

    /**
     * Appends an empty day part, giving a six-character yyyyMM string that the YEAR filter parses
     * as an integer.
     */
    private static String getYearMonth(int year, int month) {
        String months = StringUtil.format("%02d", month);
        String day = "";
        String data = year + months + day;
        return data;
    }

    /**
     * 获取一周的每天步数数据
     *
     * @param
     * @return
     */
    public static synchronized ArrayList<Dot> getWeekSportData(List<ProHealthSport> data, int offsetWeek) {
        // 设置日期
        PageDataUtil.setWeekDate(offsetWeek);
        // setWeekDate runs before the null check, so the shared week arrays are reset even when
        // this returns null. Null or empty input returns null rather than an empty list.
        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ProHealthSport hea = data.get(i);
                // Built the same way as getYearMonthDay, so it compares equal to a weekDates entry
                // only for a day inside the selected week. Records outside the week are ignored.
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                for (int j = 0; j < weekDates.length; j++) {
                    if (weekDates[j].equals(theDate)) {
                        // Steps from several records on the same day are added together. This only
                        // works because setWeekDate zeroed the counters.
                        everyWeekDay[j] += hea.getTotalStepCount();
                        break;
                    }
                }
            }
            // The result always has seven dots in weekDates order. Days without a record carry 0.
            for (int i = 0; i < everyWeekDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyWeekDay[i];
                dot.date = weekDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一周的每天血氧最大值
     *
     * @param
     * @return
     */
    public static synchronized ArrayList<Dot> getWeekOxgenData(List<ItemBean> data, int offsetWeek) {
        // 设置日期
        PageDataUtil.setWeekDate(offsetWeek);
        // Same flow as the weekly step builder, but it stores the maxValue of each matched item.
        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ItemBean hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                for (int j = 0; j < weekDates.length; j++) {
                    if (weekDates[j].equals(theDate)) {
                        // Assignment, not a sum: when several items fall on one day, the last one
                        // in the list wins.
                        everyWeekDay[j] = hea.maxValue;
                        break;
                    }
                }
            }
            for (int i = 0; i < everyWeekDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyWeekDay[i];
                dot.date = weekDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一周的每天血氧最小值
     *
     * @param
     * @return
     */
    public static synchronized ArrayList<Dot> getWeekOxgenData2(List<ItemBean> data, int offsetWeek) {
        // 设置日期
        PageDataUtil.setWeekDate(offsetWeek);
        // The minValue twin of getWeekOxgenData. It also resets the shared week arrays before its
        // null check.
        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ItemBean hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                for (int j = 0; j < weekDates.length; j++) {
                    if (weekDates[j].equals(theDate)) {
                        // The last item matching a day overwrites earlier ones.
                        everyWeekDay[j] = hea.minValue;
                        break;
                    }
                }
            }
            for (int i = 0; i < everyWeekDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyWeekDay[i];
                dot.date = weekDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一个月的数据
     *
     * @param
     * @return
     */
    public static synchronized ArrayList<Dot> getMonthOxgen(List<ItemBean> data, int month) {
        // The argument is a month offset from the current month (0 is this month, −1 the previous
        // one). The list has one dot per day of that month.
        setMonthDateDate(month);

        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                ItemBean hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                if (theDate != null)
                    for (int j = 0; j < monthDates.length; j++) {
                        if (monthDates != null && monthDates[j] != null && monthDates[j].equals(theDate)) {
                            // The last item per day wins, as in the weekly version.
                            everyMonthDay[j] = hea.maxValue;
                            break;
                        }
                    }
            }
            for (int i = 0; i < everyMonthDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyMonthDay[i];
                dot.date = monthDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一个月的数据
     *
     * @param
     * @return
     */
    public static synchronized ArrayList<Dot> getMonthOxgen2(List<ItemBean> data, int month) {
        // The minValue twin of getMonthOxgen, with the same offset meaning and the same
        // last-item-wins rule.
        setMonthDateDate(month);

        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                ItemBean hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                if (theDate != null)
                    for (int j = 0; j < monthDates.length; j++) {
                        if (monthDates != null && monthDates[j] != null && monthDates[j].equals(theDate)) {
                            everyMonthDay[j] = hea.minValue;
                            break;
                        }
                    }
            }
            for (int i = 0; i < everyMonthDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyMonthDay[i];
                dot.date = monthDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一个月的数据
     *
     * @param
     * @return
     */
    public static synchronized ArrayList<Dot> getMonthSportData(List<ProHealthSport> data, int month) {
        // Monthly step totals. The month arrays are reset before the null check, as in the other
        // month builders.
        setMonthDateDate(month);

        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                ProHealthSport hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                if (theDate != null)
                    for (int j = 0; j < monthDates.length; j++) {
                        if (monthDates != null && monthDates[j] != null && monthDates[j].equals(theDate)) {
                            // Records on the same day add up, relying on the zeroed everyMonthDay.
                            everyMonthDay[j] += hea.getTotalStepCount();
                            break;
                        }
                    }
                DebugLog.d("获取星期的第几天" + everyMonthDay);
            }
            // The number of dots equals the days in the target month, for example 28 to 31.
            for (int i = 0; i < everyMonthDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyMonthDay[i];
                dot.date = monthDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一周的每天总睡眠数据
     *
     * @param
     * @return
     */
    public static synchronized ArrayList<Dot> getTotalSleepData(List<ProHealthSleep> data, int offsetWeek) {
        // 设置日期
        PageDataUtil.setWeekDate(offsetWeek);
        // Weekly total sleep minutes, summed per day across matching records.
        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ProHealthSleep hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                for (int j = 0; j < weekDates.length; j++) {
                    if (weekDates[j].equals(theDate)) {
                        everyWeekDay[j] += hea.getTotalSleepMinutes();
                        break;
                    }
                }
            }
            for (int i = 0; i < everyWeekDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyWeekDay[i];
                dot.date = weekDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一个月的每天总睡眠数据
     *
     * @param
     * @return
     */
    public static synchronized ArrayList<Dot> getMonthTotalSleepData(List<ProHealthSleep> data, int month) {
        // Monthly total sleep minutes per day. setMonthDateDate fills every monthDates entry, so
        // no null check is needed in the loop below.
        setMonthDateDate(month);

        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                ProHealthSleep hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                for (int j = 0; j < monthDates.length; j++) {
                    if (monthDates[j].equals(theDate)) {
                        everyMonthDay[j] += hea.getTotalSleepMinutes();
                        break;
                    }
                }
            }
            for (int i = 0; i < everyMonthDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyMonthDay[i];
                dot.date = monthDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一周的每天深睡的数据
     *
     * @param data
     * @return
     */
    public static synchronized ArrayList<Dot> getDeepSleepData(List<ProHealthSleep> data, int offsetWeek) {
        // 设置日期
        PageDataUtil.setWeekDate(offsetWeek);

        // Weekly deep-sleep minutes, summed per day.
        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ProHealthSleep hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                for (int j = 0; j < weekDates.length; j++) {
                    if (weekDates[j].equals(theDate)) {
                        everyWeekDay[j] += hea.getDeepSleepMinutes();
                        break;
                    }
                }
            }
            for (int i = 0; i < everyWeekDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyWeekDay[i];
                dot.date = weekDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一个月的每天深睡的数据
     *
     * @param data
     * @return
     */
    public static synchronized ArrayList<Dot> getMonthDeepSleepData(List<ProHealthSleep> data, int month) {
        setMonthDateDate(month);

        // Monthly deep-sleep minutes per day, summed when several records share a date.
        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ProHealthSleep hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                for (int j = 0; j < monthDates.length; j++) {
                    if (monthDates[j].equals(theDate)) {
                        everyMonthDay[j] += hea.getDeepSleepMinutes();
                        break;
                    }
                }
            }
            for (int i = 0; i < everyMonthDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyMonthDay[i];
                dot.date = monthDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一周的每天浅睡的数据
     *
     * @param data
     * @return
     */
    public static synchronized ArrayList<Dot> getLightSleepData(List<ProHealthSleep> data, int offsetWeek) {
        // 设置日期
        PageDataUtil.setWeekDate(offsetWeek);

        // Weekly light-sleep minutes, summed per day.
        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ProHealthSleep hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                for (int j = 0; j < weekDates.length; j++) {
                    if (weekDates[j].equals(theDate)) {
                        everyWeekDay[j] += hea.getLightSleepMinutes();
                        break;
                    }
                }
            }
            for (int i = 0; i < everyWeekDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyWeekDay[i];
                dot.date = weekDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一个月的每天浅睡的数据
     *
     * @param data
     * @param month
     * @return
     */
    public static synchronized ArrayList<Dot> getMonthLightSleepData(List<ProHealthSleep> data, int month) {
        setMonthDateDate(month);

        // Monthly light-sleep minutes per day, summed when several records share a date.
        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ProHealthSleep hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                for (int j = 0; j < monthDates.length; j++) {
                    if (monthDates[j].equals(theDate)) {
                        everyMonthDay[j] += hea.getLightSleepMinutes();
                        break;
                    }
                }
            }
            for (int i = 0; i < everyMonthDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyMonthDay[i];
                dot.date = monthDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一周的每天静息心率
     *
     * @param data
     * @return
     */
    public static synchronized ArrayList<Dot> getHeartRateData(List<ProHealthHeartRate> data, int offsetWeek) {
        // 设置日期
        PageDataUtil.setWeekDate(offsetWeek);

        // Resting heart-rate values are summed, not averaged, when two records share a day. For
        // example, 60 and 64 on one day plot as 124.
        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ProHealthHeartRate hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                for (int j = 0; j < weekDates.length; j++) {
                    if (weekDates[j].equals(theDate)) {
                        everyWeekDay[j] += hea.getSilentHeart();
                        break;
                    }
                }
            }
            for (int i = 0; i < everyWeekDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyWeekDay[i];
                dot.date = weekDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 获取一个月的每天静息心率
     *
     * @param data
     * @return
     */
    public static synchronized ArrayList<Dot> getMonthHeartRateData(List<ProHealthHeartRate> data, int month) {
        setMonthDateDate(month);

        // Monthly resting heart rate per day, with the same summing rule as the weekly version.
        if (data != null && data.size() > 0) {
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ProHealthHeartRate hea = data.get(i);
                String theDate = hea.getYear() + StringUtil.format("%02d", hea.getMonth()) + StringUtil.format("%02d", hea.getDay()); //一条记录
                for (int j = 0; j < monthDates.length; j++) {
                    if (monthDates[j].equals(theDate)) {
                        everyMonthDay[j] += hea.getSilentHeart();
                        break;
                    }
                }
            }
            for (int i = 0; i < everyMonthDay.length; i++) {
                Dot dot = new Dot();
                dot.data = everyMonthDay[i];
                dot.date = monthDates[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;

    }

    /**
     * 返回12个月的总步数 月统计不需要区分每周起始日是星期几，因为他是统计每月所有数据
     */
    public static ArrayList<Dot> getEveryMonthTotalSteps(List<ProHealthSport> data) {

        // Twelve buckets indexed by month − 1; a month outside 1 to 12 throws
        // ArrayIndexOutOfBoundsException. The year in every label comes from the last record in
        // the list. Months without data plot 0.
        if (data != null && data.size() > 0) {
            int step[] = new int[12];//12个月的数据
            int year = TimeUtil.getCurrentYear();
            for (int i = 0; i < data.size(); i++) {
                ProHealthSport hea = data.get(i);//月份 1-12 对应下标 0-11
                step[hea.getMonth() - 1] += hea.getTotalStepCount();
                year = hea.getYear();

            }

            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < step.length; i++) {
                Dot dot = new Dot();
                dot.data = step[i];
                dot.date = year + StringUtil.format("%02d", i + 1);
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 返回当年每个月的数据
     *
     * @param data
     * @return
     */
    public static ArrayList<Dot> getEveryMonthTotalOxgen(List<ItemBean> data) {

        // The year label is always the current year; record years are not read. Each month keeps
        // the maxValue of the last item for that month.
        if (data != null && data.size() > 0) {
            int step[] = new int[12];//12个月的数据
            int year = TimeUtil.getCurrentYear();
            for (int i = 0; i < data.size(); i++) {
                ItemBean hea = data.get(i);//月份 1-12 对应下标 0-11
                step[hea.month - 1] = hea.maxValue;

            }

            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < step.length; i++) {
                Dot dot = new Dot();
                dot.data = step[i];
                dot.date = year + StringUtil.format("%02d", i + 1);
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    public static ArrayList<Dot> getEveryMonthTotalOxgen2(List<ItemBean> data) {

        // The minValue twin of getEveryMonthTotalOxgen. It also labels with the current year and
        // lets the last item per month win.
        if (data != null && data.size() > 0) {
            int step[] = new int[12];//12个月的数据
            int year = TimeUtil.getCurrentYear();
            for (int i = 0; i < data.size(); i++) {
                ItemBean hea = data.get(i);//月份 1-12 对应下标 0-11
                step[hea.getMonth() - 1] = hea.minValue;

            }

            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < step.length; i++) {
                Dot dot = new Dot();
                dot.data = step[i];
                dot.date = year + StringUtil.format("%02d", i + 1);
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 返回12个月的平均睡眠
     */
    public static ArrayList<Dot> getEveryMonthTotalSleep(List<ProHealthSleep> data) {
        // Averages total sleep per month over the number of records in that month, including
        // records with zero sleep. For example, records of 420 and 480 give 450.
        if (data != null && data.size() > 0) {
            int sleep[] = new int[12];//12个月的数据
            int index[] = new int[12];
            String date[] = new String[12];
            for (int i = 0; i < data.size(); i++) {
                ProHealthSleep hea = data.get(i);//月份 1-12 对应下标 0-11
                sleep[hea.getMonth() - 1] += hea.getTotalSleepMinutes();
                index[hea.getMonth() - 1]++;
                // Only months that have records get a date label. The others keep a null date and
                // a value of 0.
                date[hea.getMonth() - 1] = hea.getYear() + StringUtil.format("%02d", hea.getMonth());
            }
            for (int i = 0; i < sleep.length; i++) {
                // Months with no record would divide by zero, so they are skipped and stay 0.
                if (index[i] != 0)
                    sleep[i] = sleep[i] / index[i];
            }
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < sleep.length; i++) {
                Dot dot = new Dot();
                dot.data = sleep[i];
                dot.date = date[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 返回12个月的平均深睡
     */
    public static ArrayList<Dot> getEveryMonthDeepSleep(List<ProHealthSleep> data) {
        // Same per-month averaging as getEveryMonthTotalSleep, applied to deep-sleep minutes.
        if (data != null && data.size() > 0) {
            int sleep[] = new int[12];//12个月的数据
            int index[] = new int[12];
            String date[] = new String[12];
            for (int i = 0; i < data.size(); i++) {
                ProHealthSleep hea = data.get(i);//月份 1-12 对应下标 0-11
                sleep[hea.getMonth() - 1] += hea.getDeepSleepMinutes();
                index[hea.getMonth() - 1]++;
                date[hea.getMonth() - 1] = hea.getYear() + StringUtil.format("%02d", hea.getMonth());
            }
            for (int i = 0; i < sleep.length; i++) {
                if (index[i] != 0)
                    sleep[i] = sleep[i] / index[i];
            }
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < sleep.length; i++) {
                Dot dot = new Dot();
                dot.data = sleep[i];
                dot.date = date[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 返回12个月的平均浅睡
     */
    public static ArrayList<Dot> getEveryMonthLightSleep(List<ProHealthSleep> data) {
        // Same per-month averaging, applied to light-sleep minutes.
        if (data != null && data.size() > 0) {
            int sleep[] = new int[12];//12个月的数据
            int index[] = new int[12];
            String date[] = new String[12];
            for (int i = 0; i < data.size(); i++) {
                ProHealthSleep hea = data.get(i);//月份 1-12 对应下标 0-11
                sleep[hea.getMonth() - 1] += hea.getLightSleepMinutes();
                index[hea.getMonth() - 1]++;
                date[hea.getMonth() - 1] = hea.getYear() + StringUtil.format("%02d", hea.getMonth());
            }
            for (int i = 0; i < sleep.length; i++) {
                if (index[i] != 0)
                    sleep[i] = sleep[i] / index[i];
            }
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < sleep.length; i++) {
                Dot dot = new Dot();
                dot.data = sleep[i];
                dot.date = date[i];
                arrayList.add(dot);
            }
            return arrayList;
        } else return null;
    }

    /**
     * 返回12个月的平均静息心率
     */
    public static ArrayList<Dot> getEveryMonthTotalHeartRate(List<ProHealthHeartRate> data) {

        // Averages resting heart rate per month over every record, including zero values. For
        // example, 60 and 0 give 30. Every label uses the year of the last record.
        if (data != null && data.size() > 0) {
            int heart[] = new int[12];//12个月的数据
            int index[] = new int[12];
            int year = TimeUtil.getCurrentYear();
            for (int i = 0; i < data.size(); i++) {
                ProHealthHeartRate hea = data.get(i);//月份 1-12 对应下标 0-11
                heart[hea.getMonth() - 1] += hea.getSilentHeart();
                index[hea.getMonth() - 1]++;
                year = hea.getYear();
            }
            for (int i = 0; i < heart.length; i++) {
                if (index[i] != 0)
                    heart[i] = heart[i] / index[i];
            }
            ArrayList<Dot> arrayList = new ArrayList<>();
            for (int i = 0; i < heart.length; i++) {
                Dot dot = new Dot();
                dot.data = heart[i];
                dot.date = year + StringUtil.format("%02d", i + 1);
                arrayList.add(dot);
            }
            for (Dot dot : arrayList) {

            }
            return arrayList;
        } else return null;
    }

    /**
     * 按身高算出来的步幅长度
     * 男步幅 = 身高(cm)×0.415
     * 女步幅 = 身高(cm)×0.413
     */
    public static int getStride(int gender, int height) {
        // Gender 0 uses the 0.415 factor and any other value uses 0.413. The result is rounded to
        // the nearest integer: height 170 gives 70.55 → 71, or 70.21 → 70.
        if (gender == 0) {//男
            return Math.round(0.415f * height);
        } else {
            return Math.round(0.413f * height);
        }
    }

    /**
     * 跑步步幅=身高(cm)×系数(根据性别取值 0.415或0.413)×1.25
     *
     * @param gender
     * @param height
     * @return
     */
    public static int getRunStride(int gender, int height) {
        // Walking stride × 1.25 before rounding. Height 170 gives 88.19 → 88 with the first
        // factor, and 87.76 → 88 with the second.
        if (gender == 0) {//男
            return Math.round(0.415f * height * 1.25f);
        } else {
            return Math.round(0.413f * height * 1.25f);
        }
    }


    /**
     * 设置一周内的日期
     */
    private static synchronized void setWeekDate(int offsetWeek) {
        // Starts from the Calendar returned for the offset week and fills seven consecutive
        // yyyyMMdd strings. Calendar.add rolls over month and year ends.
        Calendar c = TimeUtil.getStartDateThisWeek(offsetWeek);
        // A fresh zeroed counter array is required, because several weekly builders add with +=.
        // Without it, values from the previous call would carry over.
        everyWeekDay = new int[7];
        weekDates = new String[7];
        for (int i = 0; i < weekDates.length; i++) {
            weekDates[i] = getYearMonthDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, (c.get(Calendar.DATE)));
            c.add(Calendar.DATE, 1);

        }
    }

    private static synchronized void setMonthDateDate(int offsetmonth) {
        // The offset is applied to the current month. Calendar clamps the day of month when needed
        // (day 31 moved into a 30-day month becomes day 30), so the target month stays correct.
        Calendar cal = Calendar.getInstance();
        cal.add(cal.MONTH, offsetmonth);
        int year = cal.get(cal.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 before building the date strings.
        int month = cal.get(cal.MONTH) + 1;
        // All five arrays take this day count, so every index i refers to the same day across
        // them.
        int size = TimeUtil.getDaysByYearMonth(year, month);
        everyMonthDay = new int[size];
        monthYear = new int[size];
        monthMonth = new int[size];
        monthDay = new int[size];
        monthDates = new String[size];

        // Index i is day i + 1 of the target month.
        for (int i = 0; i < size; i++) {
            monthDay[i] = i + 1;
            monthMonth[i] = month;
            monthYear[i] = year;
            monthDates[i] = PageDataUtil.getYearMonthDay(monthYear[i], monthMonth[i], monthDay[i]);
        }

    }


    /**
     * 获取周起始日
     *
     * @return 根据保存的 WEEK_START_INDEX 返回 6、0 或 1
     */
    public static int getStartWeekDay() {

        // Reads the stored index with a default of 1. It maps 0 to 6, 1 to 0, and any other value
        // to 1, so the default gives 0.
        int startIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        int mStartWeek = 1;
        if (startIndex == 0) {
            mStartWeek = 6;
        } else if (startIndex == 1) {
            mStartWeek = 0;
        } else {
            mStartWeek = 1;
        }

        return mStartWeek;
    }

}
