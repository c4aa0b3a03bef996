/*
 * Builds the data behind the sport, sleep, heart-rate and blood-oxygen detail charts for a week,
 * month or year page. Each page is addressed by an offset index from the current period. The fetch
 * methods turn that offset into a week index, a year and 1-based month, or a year, and pass it to
 * the DetailCachHelper singleton. The get…DetailData methods take a caller-supplied
 * DetailChart.PageData, fill its two titles, append one to three dot series and turn an int
 * summary array into display strings. That summary is held in the shared datas field, which each
 * of these methods overwrites before reading it, so its value lasts only for one call.
 */
package com.vallelia.veryfitpro.module.detail;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.customview.DetailChart;
import com.vallelia.veryfitpro.customview.DetailDataShowView;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DetailPresenterCard extends BasePresenter {

    /**
     * Short month/day format for page titles; dateFormat5 gives the full year/month/day titles and
     * the week start date that getWeekSportData splits on slashes.
     */
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM/dd");
    SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Scratch summary filled by the most recent get…DetailData call; null until one of them runs.
     */
    private int[] datas=null;

    /**
     * First summary row: labels 0 to 2 of the week label array paired with km, step and calorie
     * units, with values left empty to be filled later.
     */
    public DetailDataShowView.DetailDataModel[] getInitmodleOneDate() {
        String[] lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);

        DetailDataShowView.DetailDataModel[] topModes = new DetailDataShowView.DetailDataModel[]{
                new DetailDataShowView.DetailDataModel(lables[0], "", R.string.unit_km),
                new DetailDataShowView.DetailDataModel(lables[1], "", R.string.unit_step),
                new DetailDataShowView.DetailDataModel(lables[2], "", R.string.unit_calory)
        };

        return topModes;
    }


    /**
     * Second row: labels 3 to 5 with the same unit order, so the sport summary entries 0 and 3 are
     * the km values that getSportDetailData scales.
     */
    public DetailDataShowView.DetailDataModel[] getInitmodleTwoDate() {
        String[] lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);

        DetailDataShowView.DetailDataModel[] bottomModes = new DetailDataShowView.DetailDataModel[]{
                new DetailDataShowView.DetailDataModel(lables[3], "", R.string.unit_km),
                new DetailDataShowView.DetailDataModel(lables[4], "", R.string.unit_step),
                new DetailDataShowView.DetailDataModel(lables[5], "", R.string.unit_calory),
        };

        return bottomModes;
    }

    /**
     * Three-slot array with only slots 0 and 1 set, from labels 3 and 4 with unit 0; slot 2 stays
     * null.
     */
    public DetailDataShowView.DetailDataModel[] getInitmodleThreeDate() {
        String[] lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);
        DetailDataShowView.DetailDataModel[] bottomModes = new DetailDataShowView.DetailDataModel[3];
        bottomModes[0] = new DetailDataShowView.DetailDataModel(lables[3], "", 0);
        bottomModes[1] = new DetailDataShowView.DetailDataModel(lables[4], "", 0);
        return bottomModes;
    }

    /**
     * Delegates the initial week-level sport pages to PageDataUtil, passing 1 and null as its last
     * two arguments; the two log lines only record the call and the time.
     */
    public CopyOnWriteArrayList<DetailChart.PageData> getFirstPageDatasOfWeek() {
        DebugLog.d("details---loadData----加载数据");
        DebugLog.d("获取系统时间1：" + System.currentTimeMillis());
        return PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT, 1, null);
    }

    /**
     * Maps a page type, and for sport also the period, to its label array; sleep and heart-rate
     * labels ignore the period. lables stays null when no branch matches.
     */
    public String[] updateLables(PageTypeEnum pageType, WeekMonthYearEnum weekMonthYear) {
        String[] lables = null;

        switch (pageType) {

            case SPORT:

                switch (weekMonthYear) {
                    case WEEK:
                        lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);
                        break;

                    case MONTH:
                        lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_month_label);
                        break;

                    case YEAR:
                        lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_year_label);
                        break;
                }
                break;

            case SLEEP:
                lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_sleep_label);
                break;

            case HEARTRATE:
                // Heart rate takes the second label array when FunctionHelper reports the
                // five-interval mode.
                if (FunctionHelper.isFiveHrInterval()) {
                    lables = VeryFitProApp.getApp().getResStrArray(R.array.detail_heart_label2);
                } else {
                    lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_heart_label);
                }
                break;
            case OXGEN:
                // Blood-oxygen labels are built from single strings in the order max, min, avg.
                lables = new String[]{
                        VeryFitProApp.getApp().getResStr(R.string.blood_oxygen_max),
                        VeryFitProApp.getApp().getResStr(R.string.blood_oxygen_min),
                        VeryFitProApp.getApp().getResStr(R.string.blood_oxygen_avg)
                };
                break;
        }
        return lables;
    }

    /**
     * Week and year fetchers pass the offset straight to DetailCachHelper; the month fetchers
     * first resolve it to a calendar year and month.
     */
    public List<ProHealthSport> getWeekHealthSport(int index) {
        return DetailCachHelper.getInstance().getWeekHealthSport(index);
    }

    public List<ItemBean> getWeekHealthOxgen(int index) {
        return DetailCachHelper.getInstance().getWeekHealthOxgen(index);
    }

    public List<ItemBean> getMonthOxgen(int index) {
        // Adds the month offset to today through Calendar, which rolls across year ends: in
        // January an index of -1 yields the previous year with m = 12. Calendar months are
        // zero-based, hence the + 1.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, index);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        return DetailCachHelper.getInstance().getMonthOxgen(y, m);
    }

    public List<ItemBean> getYearOxgen(int index) {
        // Plain year offset: an index of -2 asks for the year two before the current one.
        int year = Calendar.getInstance().get(Calendar.YEAR) + index;
        return DetailCachHelper.getInstance().getYearOxgen(year);
    }


    public List<ProHealthSport> getMonthHealthSprort(int index) {
        // Same month resolution as getMonthOxgen, applied to sport records.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, index);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        return DetailCachHelper.getInstance().getMonthHealthSprort(y, m);
    }

    public List<ProHealthSport> getYearHealthSport(int index) {
        return DetailCachHelper.getInstance().getYearHealthSport(index);
    }


    public List<ProHealthSleep> getWeekHealthSleep(int index) {
        return DetailCachHelper.getInstance().getWeekHealthSleep(index);
    }

    public List<ProHealthSleep> getMonthHealthSleep(int index) {
        // Same month resolution as getMonthOxgen, applied to sleep records.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, index);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        return DetailCachHelper.getInstance().getMonthHealthSleep(y, m);
    }

    public List<ProHealthSleep> getYearHealthSleep(int index) {
        return DetailCachHelper.getInstance().getYearHealthSleep(index);
    }

    public List<ProHealthHeartRate> getWeekHealthHeartRate(int index) {
        return DetailCachHelper.getInstance().getWeekHealthHeartRate(index);
    }

    public List<ProHealthHeartRate> getMonthHeartRate(int index) {
        // Same month resolution as getMonthOxgen, applied to heart-rate records.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, index);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        return DetailCachHelper.getInstance().getMonthHeartRate(y, m);
    }

    public List<ProHealthHeartRate> getYearHealthHeartRate(int index) {
        return DetailCachHelper.getInstance().getYearHealthHeartRate(index);
    }

    /**
     * Reduces the first dot series of the first page to [avg, max, min], treating 0 as no reading.
     * The list must hold at least one page; an empty dot list or a null series leaves all three at
     * 0.
     */
    public int[] getAvgMaxMinHeartValue(CopyOnWriteArrayList<DetailChart.PageData> heartYearData) {
        ArrayList<ArrayList<DetailChart.Dot>> dots = heartYearData.get(0).dots;
        int[] avgMaxMinHeartValue = new int[3];

        if (!dots.isEmpty()) {
            ArrayList<DetailChart.Dot> realDots = dots.get(0);
            if (realDots != null) {
                int size = realDots.size();
                int max = 0;
                int min = 0;
                int totle = 0;
                int tempSize = 0;
                for (int i = 0; i < size; i++) {
                    // Only non-zero readings count toward the divisor; zeros add nothing to totle,
                    // so the average covers real readings only.
                    if (realDots.get(i).data != 0) {
                        tempSize++;
                    }

                    // While min is still 0 it takes the current value, so leading zeros are
                    // skipped and the first non-zero reading seeds it. Example: readings 0, 70,
                    // 80, 60 give min 0, then 70, then 60; max 80; avg 210 / 3 = 70.
                    if (min == 0) {
                        min = realDots.get(i).data;
                    }
                    if (max == 0) {
                        max = realDots.get(i).data;
                    }
                    if (realDots.get(i).data < min && realDots.get(i).data != 0) {
                        min = realDots.get(i).data;
                    }
                    if (realDots.get(i).data > max ) {
                        max = realDots.get(i).data;
                    }
                    totle += realDots.get(i).data;
                }

                // Integer division truncates the average; when every reading is 0, all three
                // results are 0.
                if (tempSize > 0) {
                    int avg = totle / tempSize;
                    avgMaxMinHeartValue[0] = avg;
                    avgMaxMinHeartValue[1] = max;
                    avgMaxMinHeartValue[2] = min;
                } else {
                    avgMaxMinHeartValue[0] = 0;
                    avgMaxMinHeartValue[1] = 0;
                    avgMaxMinHeartValue[2] = 0;
                }
            }
        }

        return avgMaxMinHeartValue;
    }


    //可查询到的总数据大小
    public int getIndex(WeekMonthYearEnum weekMonthYear) {
        // Counts how many week, month or year pages span the stored sport records, from the list
        // returned for year offset 0. The first record is taken as the newer end and the last as
        // the older end; with fewer than two records the result is 0.
        List<ProHealthSport> sports = getYearHealthSport(0);
        int index = 0;

        if (sports != null && sports.size() > 0) {
            ProHealthSport firstWeekSport = sports.get(0);

            if (sports.size() > 1) {
                ProHealthSport lastWeekSport = sports.get(sports.size() - 1);

                switch (weekMonthYear) {
                    case WEEK:
                        // Year gap between the newest and oldest record; each year from the one
                        // before the newest back to the oldest adds its full week count, so week
                        // numbers can be compared across years.
                        int surplusYear = firstWeekSport.getYear() - lastWeekSport.getYear();
                        int surplusWeek = 0;
                        //补回年份相差时间,单位为周
                        if (surplusYear > 0) {
                            for (int i=1; i<=surplusYear ;i++){
                                surplusWeek += getMaxWeekNumOfYear(firstWeekSport.getYear() - i);
                            }
                        }
                        int current =  TimeUtil.getWeekOfYearMonthDay(firstWeekSport.getYear(),firstWeekSport.getMonth(),firstWeekSport.getDay())+surplusWeek;
                        int previous = TimeUtil.getWeekOfYearMonthDay(lastWeekSport.getYear(),lastWeekSport.getMonth(),lastWeekSport.getDay());
                        // Example: newest in week 3 of year Y, oldest in week 50 of Y-1 with 52
                        // weeks gives current 55, previous 50 and index 5, then 6 after adding 1
                        // to count both ends. Records in the same week leave index at 0, not 1.
                        index = current - previous;
                        if (index != 0) {
                            index += 1;
                        }
                        break;

                    case MONTH:
                        // Month and year spans come straight from TimeUtil, given the newest and
                        // oldest dates.
                        index = TimeUtil.getMonthOfYearMonthDay(firstWeekSport.getYear(), firstWeekSport.getMonth(), lastWeekSport.getYear(), lastWeekSport.getMonth());
                        break;

                    case YEAR:
                        index = TimeUtil.getYearOfYearMonthDay(firstWeekSport.getYear(), lastWeekSport.getYear());
                        break;
                }
            }
        }

        return index;
    }

    /**
     * Week number of the last second of the year under the rules of getWeeksOfYear, used as that
     * year's week count.
     */
    public int getMaxWeekNumOfYear(int year) {
        Calendar c = new GregorianCalendar();
        c.set(year, Calendar.DECEMBER, 31, 23, 59,
                59);

        return getWeeksOfYear(c.getTime());
    }

    /**
     * Weeks start on Monday, and week 1 is the first full Monday-to-Sunday week, so days before
     * the first Monday fall in the previous year's last week. Under these rules the last day of a
     * year lands in week 52 or 53: a 365-day year that starts on a Monday ends on a Monday, which
     * opens week 53.
     */
    public int getWeeksOfYear(Date date) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(7);
        c.setTime(date);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Fills a sport page: both titles come from the same offset in the short and full formats, one
     * dot series is appended, and datas is replaced by the summary of the fetched records. dots is
     * appended to, not cleared, so passing in a reused page adds another series.
     */
    public DetailChart.PageData getSportDetailData(WeekMonthYearEnum weekMonthYear, DetailChart.PageData pageData, int index) {
        switch (weekMonthYear) {
            case WEEK:
                pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
                pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);

                List<ProHealthSport> proWeekHealthSports = getWeekHealthSport(index);
                pageData.dots.add(PageDataUtil.getWeekSportData(proWeekHealthSports, index));
                datas = PageDataUtil.getSportDetailData(proWeekHealthSports);
                break;

            case MONTH:
                // Titles take the current month plus the offset as a month number, while the
                // records come from getMonthHealthSprort's Calendar arithmetic on the same offset.
                int month = TimeUtil.getCurrentMonth() + index;
                pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, month);
                pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, month);
                List<ProHealthSport> proMonthHealthSports = getMonthHealthSprort(index);
                pageData.dots.add(PageDataUtil.getMonthSportData(proMonthHealthSports, index));
                datas = PageDataUtil.getSportDetailData(proMonthHealthSports);
                break;

            case YEAR:
                pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                // The year list is fetched twice, once for the monthly step totals and once for
                // the summary.
                pageData.dots.add(PageDataUtil.getEveryMonthTotalSteps(getYearHealthSport(index)));
                datas = PageDataUtil.getSportDetailData(getYearHealthSport(index));
                break;
        }

        // Six display slots match the two label rows; slots stay null when the summary is empty.
        pageData.datas = new String[6];
        if (datas.length > 0) {
            for (int i = 0; i < datas.length; i++) {
                // Entries 0 and 3 sit under the km unit, so they are divided by 1000 as floats:
                // 12345 becomes "12.345". Other entries are printed as whole numbers.
                if ((i == 0) || (i == 3)) {
                    //里程
                    pageData.datas[i] = "" + datas[i] / 1000.0f;
                } else {
                    pageData.datas[i] = "" + datas[i];
                }
            }
        }
        return pageData;
    }

    /**
     * Blood-oxygen page: it records its period type and appends two series per period, the …2
     * variant first, so the series order is the same for week, month and year.
     */
    public DetailChart.PageData getOxgenDetailData(WeekMonthYearEnum weekMonthYear, DetailChart.PageData pageData, int index) {
        pageData.type = weekMonthYear;
        switch (weekMonthYear) {
            case WEEK:
                pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
                pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);

                List<ItemBean> proWeekHealthSports = getWeekHealthOxgen(index);
                pageData.dots.add(PageDataUtil.getWeekOxgenData2(proWeekHealthSports, index));
                pageData.dots.add(PageDataUtil.getWeekOxgenData(proWeekHealthSports, index));
                datas = PageDataUtil.getOxgenDetailData(proWeekHealthSports);
                break;
            case MONTH:
                int month = TimeUtil.getCurrentMonth() + index;
                pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, month);
                pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, month);

                List<ItemBean> proMonthHealthSports = getMonthOxgen(index);
                pageData.dots.add(PageDataUtil.getMonthOxgen2(proMonthHealthSports, index));

                pageData.dots.add(PageDataUtil.getMonthOxgen(proMonthHealthSports, index));
                datas = PageDataUtil.getOxgenDetailData(proMonthHealthSports);
                break;
            case YEAR:
                pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                List<ItemBean> itemBeans = getYearOxgen(index);

                pageData.dots.add(PageDataUtil.getEveryMonthTotalOxgen2(itemBeans));
                pageData.dots.add(PageDataUtil.getEveryMonthTotalOxgen(itemBeans));
                datas = PageDataUtil.getOxgenDetailData(itemBeans);
                break;
        }

        // Summary values are copied unchanged into six slots; slots beyond the summary's length
        // stay null.
        pageData.datas = new String[6];
        if (datas.length > 0) {
            for (int i = 0; i < datas.length; i++) {
                pageData.datas[i] = "" + datas[i];
            }
        }
        return pageData;
    }


    /**
     * Sleep page with three series per period in the fixed order total, deep, light. Unlike the
     * sport and oxgen paths, a null summary is tolerated and leaves all six slots null.
     */
    public DetailChart.PageData getSportDetailSleeData(WeekMonthYearEnum weekMonthYear, DetailChart.PageData pageData, int index) {
        switch (weekMonthYear) {
            case WEEK:
                pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
                pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);
                List<ProHealthSleep> proWeekHealthSleeps = getWeekHealthSleep(index);
                pageData.dots.add(PageDataUtil.getTotalSleepData(proWeekHealthSleeps, index)); //总睡眠
                pageData.dots.add(PageDataUtil.getDeepSleepData(proWeekHealthSleeps, index)); //深睡眠
                pageData.dots.add(PageDataUtil.getLightSleepData(proWeekHealthSleeps, index));//浅睡眠
                datas = PageDataUtil.getSleepDetailData(proWeekHealthSleeps);
                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = "" + datas[i];
                    }
                }
                break;

            case MONTH:
                int month = TimeUtil.getCurrentMonth() + index;
                pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, month);
                pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, month);
                List<ProHealthSleep> proMonthHealthSleeps = getMonthHealthSleep(index);
                pageData.dots.add(PageDataUtil.getMonthTotalSleepData(proMonthHealthSleeps, index)); //月总睡眠
                pageData.dots.add(PageDataUtil.getMonthDeepSleepData(proMonthHealthSleeps, index)); //月深睡眠
                pageData.dots.add(PageDataUtil.getMonthLightSleepData(proMonthHealthSleeps, index));//月浅睡眠
                datas = PageDataUtil.getSleepDetailData(proMonthHealthSleeps);
                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = "" + datas[i];
                    }
                }
                break;

            case YEAR:
                pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                List<ProHealthSleep> proYearHealthSleeps = getYearHealthSleep(index);
                pageData.dots.add(PageDataUtil.getEveryMonthTotalSleep(proYearHealthSleeps));
                pageData.dots.add(PageDataUtil.getEveryMonthDeepSleep(proYearHealthSleeps));
                pageData.dots.add(PageDataUtil.getEveryMonthLightSleep(proYearHealthSleeps));
                datas = PageDataUtil.getSleepDetailData(proYearHealthSleeps);
                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = "" + datas[i];
                    }
                }
                break;
        }
        return pageData;
    }

    /**
     * Heart-rate page with one series per period. The period is also passed to
     * getHeartRateDetailData, and the display array takes the summary's own length instead of a
     * fixed six.
     */
    public DetailChart.PageData getDetailHeartData(WeekMonthYearEnum weekMonthYear, DetailChart.PageData pageData, int index) {
        switch (weekMonthYear) {
            case WEEK:
                pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
                pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);
                List<ProHealthHeartRate> proWeekHealthHeartRates = getWeekHealthHeartRate(index);
                pageData.dots.add(PageDataUtil.getHeartRateData(proWeekHealthHeartRates, index));
                datas = PageDataUtil.getHeartRateDetailData(proWeekHealthHeartRates, weekMonthYear);
                pageData.datas = new String[datas.length];
                for (int i = 0; i < datas.length; i++) {
                    pageData.datas[i] = "" + datas[i];
                }
                break;

            case MONTH:
                int month = TimeUtil.getCurrentMonth() + index;
                pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, month);
                pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, month);
                // The month records are fetched twice, once for the series and once for the
                // summary.
                pageData.dots.add(PageDataUtil.getMonthHeartRateData(getMonthHeartRate(index), index));
                datas = PageDataUtil.getHeartRateDetailData(getMonthHeartRate(index), weekMonthYear);
                pageData.datas = new String[datas.length];
                for (int i = 0; i < datas.length; i++) {
                    pageData.datas[i] = "" + datas[i];
                }
                break;

            case YEAR:
                pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                // The year records are likewise fetched once for the monthly series and again for
                // the summary.
                pageData.dots.add(PageDataUtil.getEveryMonthTotalHeartRate(getYearHealthHeartRate(index)));
                datas = PageDataUtil.getHeartRateDetailData(getYearHealthHeartRate(index), weekMonthYear);
                pageData.datas = new String[datas.length];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = "" + datas[i];
                    }
                }
                break;
        }
        return pageData;
    }

    /**
     * Sums steps per day for the seven days from the week start date given by TimeUtil and returns
     * one dot per day with its date, or null when the input list is null or empty.
     */
    public ArrayList<DetailChart.Dot> getWeekSportData(List<ProHealthSport> lists){
        ArrayList<DetailChart.Dot> list = null;
        String historyWeek = "";
        int  index = 0;//默认为0
        int weekStartDay = 1;
        if(lists!=null&&lists.size()>0){
            // weekStartDay is fixed at 1, so the Sunday branch picks the start date with offset 0.
            switch (weekStartDay) {
                case 0://星期六开始
                    historyWeek = TimeUtil.getSaturdayPreviousWeek(dateFormat5, index);
                    break;
                case 1://星期日开始
                    historyWeek = TimeUtil.getSundayPreviousWeek(dateFormat5, index);
                    break;
                case 2://星期一开始
                    historyWeek = TimeUtil.getMondayThisWeek(dateFormat5, index);
                    break;
            }
            int[] everyWeekDay = new int[7];
            int[] weekYear = new int[7];
            int[] weekMonth = new int[7];
            int[] weekDay = new int[7];
            String[] weekDates = new String[7];
            //获取日期
            String[] strings = historyWeek.split("/");
            // The start date arrives as yyyy/MM/dd from dateFormat5, so its three parts parse as
            // year, month and day.
            int year = Integer.parseInt(strings[0]);
            int month = Integer.parseInt(strings[1]);
            int day = Integer.parseInt(strings[2]);


            TimeUtil.getDayMonthOfCurrentYear();

            int daysByYearMonth = TimeUtil.getDaysByYearMonth(year, month);

            // Days past the month's length roll into the next month: starting on the 30th of a
            // 31-day month gives 30, 31, then 32 % 31 = 1. A month of 13 wraps to 1 and the year
            // goes up by one. Only the start month's length is used, which is enough because seven
            // days cross at most one month end.
            for (int i =0;i<7;i++){
                weekDay[i] = day + i;
                weekMonth[i] = month;
                weekYear[i] = year;
                if(weekDay[i]>daysByYearMonth){
                    weekMonth[i] = month+1;
                    if (weekMonth[i]>12){
                        weekMonth[i] = weekMonth[i]%12;
                        weekYear[i] = year +1;
                    }

                    weekDay[i] = weekDay[i]%daysByYearMonth;
                }
                weekDates[i] = PageDataUtil.getYearMonthDay(weekYear[i],weekMonth[i],weekDay[i]);
            }
             list = new ArrayList<>();
            for (int i=0;i<lists.size();i++){
                ProHealthSport sport = lists.get(i);
                // Key built from the year followed by two-digit month and day. A record counts
                // only when this string equals the date from getYearMonthDay, and several records
                // on the same day add up.
                String str = sport.getYear()+String.format("%02d",sport.getMonth())+String.format("%02d",sport.getDay());

                for (int j =0 ;j<weekDates.length;j++){
                    if(weekDates[j].equals(str)){
                        everyWeekDay[j] = everyWeekDay[j]+sport.getTotalStepCount();
                    }
                }

                DebugLog.d("获取星期的第几天"+everyWeekDay);
            }

            // Days without records still get a dot with 0 steps, so a non-null result always has
            // seven entries in date order.
            for (int j =0;j<everyWeekDay.length;j++){
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[j];
                dot.date = weekDates[j];
                list.add(dot);
            }
        }

        return list;
    }
}
