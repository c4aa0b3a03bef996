// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.id.app.comm.lib.IdoApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Clock texts, a stopwatch and calendar arithmetic. Months are 1-12; week offsets are 0 now, -1 before. */
public class TimeUtil {
    private static long startTime;

    public static void startTime() {
        startTime = System.currentTimeMillis();
    }

    /** Milliseconds since the last startTime(). */
    public static long completTime() {
        return System.currentTimeMillis() - startTime;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static boolean is24Hour() {
        return is24Hour(null);
    }

    /**
     * The app's clock: the time-mode preference (1 = 12 h, 2 = 24 h), or when it is 0 the phone's setting;
     * a null context means the application context.
     */
    public static boolean is24Hour(Context context) {
        int mode = AppSharedPreferencesUtils.getInstance().getTimemode();
        if (mode == 1) return false;
        if (mode == 2) return true;
        return is24HourFormat(context != null ? context : IdoApp.getAppContext());
    }

    /** The phone's own 12/24-hour setting. */
    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static boolean isAM(int hour24) {
        return hour24 < 12;
    }

    public static int format24To12(int hour24) {
        int h = hour24 % 12;
        return h == 0 ? 12 : h;
    }

    public static int format12To24(int hour12, boolean isAm) {
        int h = hour12 % 12;
        return isAm ? h : h + 12;
    }

    public static String timeFormatter(int hour24, int min, boolean is24, String[] amPm) {
        return clock(hour24 * 60 + min, -1, is24, amPm, true);
    }

    /** minutesOfDay as a clock text (wrapping past midnight); amPmAfter puts the AM/PM label after it. */
    public static String timeFormatter(int minutesOfDay, boolean is24, String[] amPm, boolean amPmAfter) {
        return clock(minutesOfDay, -1, is24, amPm, amPmAfter);
    }

    public static String timeFormatter(int minutesOfDay, int seconds, boolean is24, String[] amPm, boolean amPmAfter) {
        return clock(minutesOfDay, seconds, is24, amPm, amPmAfter);
    }

    public static String timeFormatterForTimeAxis(int minutesOfDay, boolean is24, String[] amPm, boolean amPmAfter) {
        return clock(minutesOfDay, -1, is24, amPm, amPmAfter);
    }

    private static String clock(int minutesOfDay, int seconds, boolean is24, String[] amPm, boolean amPmAfter) {
        int m = Math.floorMod(minutesOfDay, 24 * 60);
        int hour = m / 60;
        String text = String.format(Locale.US, "%02d:%02d", is24 ? hour : format24To12(hour), m % 60);
        if (seconds >= 0) text += String.format(Locale.US, ":%02d", seconds);
        if (is24) return text;
        String label = amPm[isAM(hour) ? 0 : 1];
        return amPmAfter ? text + " " + label : label + " " + text;
    }

    /** Local time of ms in a numeric pattern. */
    public static String timeStamp2Date(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms));
    }

    public static String timeStamp2Date(Date date, String pattern) {
        return timeStamp2Date(date.getTime(), pattern);
    }

    /** As timeStamp2Date(ms, pattern), in 12-hour form with the AM/PM label when is24 is false. */
    public static String timeStamp2Date(long ms, String pattern, boolean is24, String[] amPm) {
        if (is24) return timeStamp2Date(ms, pattern);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return timeStamp2Date(ms, pattern.replace("HH", "hh")) + " " + amPm[isAM(c.get(Calendar.HOUR_OF_DAY)) ? 0 : 1];
    }

    public static int getCurrentYear() {
        return getYear();
    }

    /** 1-12; getDayHistoryMonth takes the same base. */
    public static int getCurrentMonth() {
        return getMonth();
    }

    /** The week at weekOffset (see getStartDateThisWeek) as "first-last". */
    public static String getDayHistoryWeek(SimpleDateFormat format, int weekOffset) {
        Calendar c = getStartDateThisWeek(weekOffset);
        String first = format.format(c.getTime());
        c.add(Calendar.DATE, 6);
        return first + "-" + format.format(c.getTime());
    }

    /** Month (1-12 of the current year, rolling over into other years) as "first day-last day". */
    public static String getDayHistoryMonth(SimpleDateFormat format, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getCurrentYear(), month - 1, 1);
        String first = format.format(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return first + "-" + format.format(c.getTime());
    }

    public static String getDayHistoryYear(int year) {
        return String.valueOf(year);
    }

    /** The Saturday on or before today, moved by weekOffset weeks. */
    public static String getSaturdayPreviousWeek(SimpleDateFormat format, int weekOffset) {
        return format.format(weekStart(Calendar.SATURDAY, weekOffset).getTime());
    }

    /** The Sunday on or before today, moved by weekOffset weeks. */
    public static String getSundayPreviousWeek(SimpleDateFormat format, int weekOffset) {
        return format.format(weekStart(Calendar.SUNDAY, weekOffset).getTime());
    }

    /** The Monday on or before today, moved by weekOffset weeks. */
    public static String getMondayThisWeek(SimpleDateFormat format, int weekOffset) {
        return format.format(weekStart(Calendar.MONDAY, weekOffset).getTime());
    }

    /** Today's {month 1-12, day}. */
    public static int[] getDayMonthOfCurrentYear() {
        return new int[]{getMonth(), getDay()};
    }

    public static int getDaysByYearMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Week of the year with weeks starting on Monday and week 1 the first full week (as the app's own count). */
    public static int getWeekOfYearMonthDay(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(7);
        c.clear();
        c.set(year, month - 1, day);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    /** Months from (year2, month2) to (year1, month1). */
    public static int getMonthOfYearMonthDay(int year1, int month1, int year2, int month2) {
        return (year1 - year2) * 12 + month1 - month2;
    }

    public static int getYearOfYearMonthDay(int year1, int year2) {
        return year1 - year2;
    }

    /**
     * Midnight of the first day of the week offsetWeek weeks from this one. The week starts on the saved
     * "WEEK_START_INDEX" (0 Saturday, 1 Sunday (default), 2 Monday).
     */
    public static Calendar getStartDateThisWeek(int offsetWeek) {
        int index = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        int first = index == 0 ? Calendar.SATURDAY : index == 1 ? Calendar.SUNDAY : Calendar.MONDAY;
        return weekStart(first, offsetWeek);
    }

    private static Calendar weekStart(int firstDay, int offsetWeek) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7) + offsetWeek * 7);
        return c;
    }
}
