/*
 * Turns recorded activity values and heart-rate samples into display strings and drawable ids for
 * the home timeline. Every method is static and keeps no state. Text comes from the app's string
 * resources through VeryFitProApp, and sport names and the track-sport test are handed to
 * SportDataHelper. The heart-rate helpers use a positive average or maximum stored on the
 * ProHealthActivity record and otherwise fall back to the sample list. getDataStr turns a zero
 * into "--" so missing readings show as a dash. Start and end times are turned into minutes since
 * midnight before TimeUtil formats them.
 */
package com.vallelia.veryfitpro.module.home;

import android.content.res.Resources;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.common.bean.SportData;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

public class TimeLineDataHelper implements Constants {

    /**
     * Only zero is treated as missing: 0 gives "--", while 72 gives "72" and a negative value is
     * printed as it is.
     */
    public static String getDataStr(int number) {
        return number == 0 ? "--" : String.valueOf(number);
    }

    public static String getCalStr(ProHealthActivity proHealthActivity) {
        return getDataStr(proHealthActivity.getCalories()) + VeryFitProApp.getApp().getString(R.string.unit_calory);
    }

    /**
     * The result depends only on cal, so 0 calories shows as "--" followed by the calorie unit.
     */
    public static String getCalStr(int type, int cal, int duration) {
        return getDataStr(cal) + VeryFitProApp.getApp().getString(R.string.unit_calory);
    }

    public static String getSportTyeDes(String startTimeStr, int durationSec, int cal, int maxHr, int type) {
        // Integer division truncates, and the floor of one keeps short sessions from showing zero:
        // 45 s gives 0 and is raised to 1, and 150 s gives 2.
        int durationMin = Math.max(1, durationSec / 60);
        // swimming types (55, 54) show no calories or heart rate
        if (type == 55 || type == 54) {
            return VeryFitProApp.getApp().getResStr(R.string.sport_desc_str2, startTimeStr, durationMin);
        } else {
            // Calories go into the format as the raw number, so 0 prints as 0. The maximum heart
            // rate goes through getDataStr, so 0 prints as "--".
            return VeryFitProApp.getApp().getResStr(R.string.sport_desc_str, startTimeStr, durationMin, cal, TimeLineDataHelper.getDataStr(maxHr));
        }
    }

    /**
     * data.getSportData() must not be null, because getSportStartTime and getDurations read from
     * it directly. The maximum heart rate is passed before the average, and each one uses the
     * stored value when it is positive and the samples otherwise.
     */
    public static String getRunDes(TimeLineRunData data) {
        String[] ampm = VeryFitProApp.getApp().getResStrArray(R.array.amOrpm);
        ProHealthActivity sportData = data.getSportData();
        String startTimeStr = getSportStartTime(sportData, ampm);
        List<TimeLineHeartRateItem> hrData = data.getValues();
        int durationMin = Math.max(1, sportData.getDurations() / 60);
        return VeryFitProApp.getApp().getResStr(R.string.run_desc_str, startTimeStr, durationMin, getMaxHeartRateStr(sportData, hrData), getAvHeartRateStr(sportData, hrData));
    }

    /**
     * The sportData argument is not read. The result comes only from the sample list.
     */
    public static int getAvHeartRate(SportData sportData, List<TimeLineHeartRateItem> hrData) {
        return getAvgHrValue(hrData);
    }

    public static int getMaxHeartRate(SportData sportData, List<TimeLineHeartRateItem> hrData) {
        return getMaxHrValue(hrData);
    }

    public static String getAvHeartRateStr(ProHealthActivity sportData, List<TimeLineHeartRateItem> hrData) {
        return getDataStr(getAvgHrValue(sportData, hrData));
    }

    public static String formatTime(long seconds) {
        // Splits a count of seconds into minutes and seconds, each padded to two digits: 125 gives
        // "02:05". Minutes are not capped at 59, so 3725 gives "62:05".
        return StringUtil.format("%02d", seconds / 60) + ":" + StringUtil.format("%02d", seconds % 60);
    }
    public static String formatBPTime(String minutes, String sBloodPressure) {
        // The blood-pressure text is joined after two spaces and given a fixed "mmHg" suffix. The
        // string is not localised.
        return minutes + "  " + sBloodPressure + "mmHg";
    }
    public static String formatPressure(int pressure) {
        // Treats the value as minutes and splits it into hours and minutes: 135 gives "02h15m".
        return StringUtil.format("%02d", pressure / 60) + "h" + StringUtil.format("%02d", pressure % 60) + "m";
    }

    public static String getMaxHeartRateStr(ProHealthActivity sportData, List<TimeLineHeartRateItem> hrData) {
        return getDataStr(getMaxHrValue(sportData, hrData));
    }

    public static String getCurrentOxgenStr(int spartNumber) {
        String bloodOxygenPre = VeryFitProApp.getApp().getString(R.string.blood_oxygen_pre);
        // blood_oxygen_pre is used as a format pattern with the value as its one argument, so the
        // resource must hold a matching placeholder.
        return StringUtil.format(bloodOxygenPre, spartNumber);
    }

    public static String getOxgenStr(int spartNumber) {
        // Adds a percent sign with no zero check, so 0 shows as "0%" rather than "--".
        return spartNumber + "%";
    }

    private static int getAvgHrValue(List<TimeLineHeartRateItem> hrData) {
        int avHr = 0;
        // Returns 0 when ObjectUtil reports the list as empty, which also avoids dividing by a
        // size of zero.
        if (!ObjectUtil.isCollectionEmpty(hrData)) {
            int total = 0;
            for (TimeLineHeartRateItem e : hrData) {
                total += e.getHrValue();
            }
            // Integer division drops the fraction: samples 70 and 71 give 141 / 2 = 70.
            avHr = total / hrData.size();
        }
        return avHr;
    }

    private static int getAvgHrValue(ProHealthActivity sportData, List<TimeLineHeartRateItem> hrData) {
        // A positive stored average wins. A null record, or a stored value of 0 or less, falls
        // through to the mean of the samples.
        int avgHr = sportData == null ? 0 : sportData.getAvg_hr_value();
        if (sportData == null || avgHr <= 0) {
            if (!ObjectUtil.isCollectionEmpty(hrData)) {
                int total = 0;
                for (TimeLineHeartRateItem e : hrData) {
                    total += e.getHrValue();
                }
                avgHr = total / hrData.size();
            } else {
                // No stored average and no samples gives 0, which getDataStr later shows as "--".
                avgHr = 0;
            }
        }
        return avgHr;
    }

    private static int getMaxHrValue(List<TimeLineHeartRateItem> hrData) {
        int maxHr = 0;
        if (!ObjectUtil.isCollectionEmpty(hrData)) {
            for (TimeLineHeartRateItem e : hrData) {
                // The maximum starts at 0, so values of zero or below never win and an empty list
                // gives 0.
                maxHr = Math.max(maxHr, e.getHrValue());
            }
        }
        return maxHr;
    }

    private static int getMaxHrValue(ProHealthActivity sportData, List<TimeLineHeartRateItem> hrData) {
        int maxHr;
        // Uses the samples only when the record is null or its stored maximum is not positive. For
        // example, a stored 0 with samples 90 and 130 gives 130.
        if (sportData == null || (sportData.getMax_hr_value()) <= 0) {
            maxHr = 0;
            if (!ObjectUtil.isCollectionEmpty(hrData)) {
                for (TimeLineHeartRateItem e : hrData) {
                    maxHr = Math.max(maxHr, e.getHrValue());
                }
            }
        } else {
            maxHr = sportData.getMax_hr_value();
        }
        return maxHr;
    }

    public static String getCarloyStr(ProHealthActivity sportData) {
        return getCalStr(sportData);
    }

    public static String getSportStartTime(ProHealthActivity sportData, String[] ampm) {
        // Minutes since midnight: 13:05 gives 13 * 60 + 5 = 785. The ampm array is passed through
        // for TimeUtil's 12-hour labels.
        int startTimeMins = sportData.getHour() * 60 + sportData.getMinute();
        String startTimeStr = TimeUtil.timeFormatterForTimeAxis(startTimeMins, TimeUtil.is24Hour(null), ampm, true);

        return startTimeStr;
    }

    public static String getSportStartTime(int hour, int minute, String[] ampm) {
        int startTimeMins = hour * 60 + minute;
        String startTimeStr = TimeUtil.timeFormatterForTimeAxis(startTimeMins, TimeUtil.is24Hour(null), ampm, true);

        return startTimeStr;
    }

    public static String getSportEndTime(ProHealthActivity sportData, String[] ampm) {
        // The end is the start plus the duration in whole minutes, and leftover seconds are
        // dropped: 10:00 with 5430 s gives 600 + 90 = 690.
        int startTimeMins = sportData.getHour() * 60 + sportData.getMinute();
        String startTimeStr = TimeUtil.timeFormatterForTimeAxis(startTimeMins + (sportData.getDurations() / 60), TimeUtil.is24Hour(null), ampm, true);

        return startTimeStr;
    }

    public static String getSportEndTime(int hour, int minute, int durationSec, String[] ampm) {
        int startTimeMins = hour * 60 + minute;
        // This is the same calculation as the record-based overload, but it takes raw fields, so
        // callers need no ProHealthActivity.
        String startTimeStr = TimeUtil.timeFormatterForTimeAxis(startTimeMins + durationSec / 60, TimeUtil.is24Hour(null), ampm, true);
        return startTimeStr;
    }

    public static String getPaceStr(ProHealthActivity sportData) {
        return UnitUtil.getPaceStr(sportData);
    }

    public static String getNameByRunType(int runType, Resources res) {
        return SportDataHelper.getNameBySportType(runType, res);
    }

    /**
     * This is the label paired with the value from getData1. Types 54 and 55 get the total-time
     * label. Track sports get an empty string, so nothing is shown for them. Every other type gets
     * the average-heart-rate label.
     */
    public static String getData1Des(int type) {
        String data1Str = "";
        if (type == 55 || type == 54) {
            data1Str = VeryFitProApp.getApp().getResStr(R.string.swim_total_time);
        } else {
            if (!isTrackSport(type)) {
                data1Str = VeryFitProApp.getApp().getResStr(R.string.avg_heart_rate);
            }
        }
        return data1Str;
    }

    /**
     * The value matches getData1Des: duration as H:M:S for types 54 and 55, an empty string for
     * track sports, and otherwise the stored average heart rate. That average is not backed by the
     * samples, so a stored 0 shows as "--".
     */
    public static String getData1(ProHealthActivity activity) {
        int type = activity.getType();
        int duration = activity.getDurations();
        String tempDucation = "";
        if (type == 55 || type == 54) {
            tempDucation = DateUtil.computeTimeHMS(duration);
        } else {
            int avg = activity.getAvg_hr_value();
            if (!isTrackSport(type)) {
                tempDucation = VeryFitProApp.getApp().getResStr(R.string.big_bpm, getDataStr(avg));
            }
        }
        return tempDucation;
    }
    /**
     * Same branching as the record overload, but the duration and heart rate are given directly.
     */
    public static String getData1(int type, int duration, int heartRate) {
        String tempDuration = "";
        if (type == 55 || type == 54) {
            tempDuration = DateUtil.computeTimeHMS(duration);
        } else {
            if (!isTrackSport(type)) {
                tempDuration = VeryFitProApp.getApp().getResStr(R.string.big_bpm, getDataStr(heartRate));
            }
        }
        return tempDuration;
    }

    public static int getImageByRunType(int runType, boolean normalImage) {
        // The walk drawable is the preset default, so any type not matched below, including types
        // passed down from getTimeLineImageBySportType, gets the walk icon.
        int runImg = normalImage ? R.drawable.sport_type_walk : R.drawable.sport_type_walk_d;
        // Types are matched in pairs onto one icon: 1 and 52 share walk, 2 and 48 share run, 3 and
        // 50 share riding. Type 4 has its own icon.
        switch (runType) {
            case 1:
            case 52:
                runImg = normalImage ? R.drawable.sport_type_walk : R.drawable.sport_type_walk_d;
                break;
            case 2:
            case 48:
                runImg = normalImage ? R.drawable.sport_type_run : R.drawable.sport_type_run_d;
                break;
            case 3:
            case 50:
                runImg = normalImage ? R.drawable.sport_type_riding : R.drawable.sport_type_riding_d;
                break;
            case 4:
                runImg = normalImage ? R.drawable.sport_type_onfoot : R.drawable.sport_type_onfoot_d;
                break;
            default:
                break;
        }
        return runImg;
    }

    /**
     * Checks specific types first with an if-chain and then with a switch. Anything matched by
     * neither falls back to getImageByRunType. normalImage chooses between each sport's two
     * drawables.
     */
    public static int getTimeLineImageBySportType(int type, boolean normalImage) {
        if (type == 25) {
            return normalImage ? R.drawable.sport_type_golf_d : R.drawable.sport_type_golf;
        } else if (type == 12) {
            return normalImage ? R.drawable.sport_type_treadmill : R.drawable.sport_type_treadmill_d;
        } else if (type == 18) {
            return normalImage ? R.drawable.sport_type_yoga_d : R.drawable.sport_type_yoga;
        } else if (type == 19) {
            return normalImage ? R.drawable.sport_type_skipping : R.drawable.sport_type_skipping_d;
        } else if (type == 5 || type == 54) {
            return normalImage ? R.drawable.sport_type_swimming_d : R.drawable.sport_type_swimming;
        } else if (type == 21) {
            return normalImage ? R.drawable.sport_type_basketball : R.drawable.sport_type_basketball_d;
        } else if (type == 7) {
            return normalImage ? R.drawable.sport_type_badminton : R.drawable.sport_type_badminton_d;
        } else if (type == 9) {
            return normalImage ? R.drawable.sport_type_bodybuilding : R.drawable.sport_type_bodybuilding_d;
        } else if (type == 6) {
            return normalImage ? R.drawable.sport_type_mountaineering : R.drawable.sport_type_mountaineering_d;
        } else if (type == 29) {
            return normalImage ? R.drawable.sport_type_dance : R.drawable.sport_type_dance_d;
        } else if (type == 22) {
            return normalImage ? R.drawable.sport_type_socker : R.drawable.sport_type_socker_d;
        } else if (type == 10) {
            return normalImage ? R.drawable.sport_type_dong : R.drawable.sport_type_dong_d;
        } else if (type == 24) {
            return normalImage ? R.drawable.sport_type_wa : R.drawable.sport_type_wa_d;
        } else {
            switch (type) {
                case 8:
                    return normalImage ? R.drawable.sport_type_qita : R.drawable.sport_type_qita_d;

                case 49:
                    return normalImage ? R.drawable.sport_type_run_indoor : R.drawable.sport_type_run_indoor_d;

                case 51:
                    return normalImage ? R.drawable.sport_type_riding_indoor : R.drawable.sport_type_ridingindoor_d;

                case 53:
                    return normalImage ? R.drawable.sport_type_walk_indoor : R.drawable.sport_type_walk_indoor_d;

                case 55://户外游泳
                    return normalImage ? R.drawable.sport_type_swim_out_door : R.drawable.sport_type_swim_out_door_d;

                case 56:
                    return normalImage ? R.drawable.sport_type_eliptical : R.drawable.sport_type_eliptical_d;

                case 57:
                    return normalImage ? R.drawable.sport_type_border : R.drawable.sport_type_border_d;

                case 58:
                    return normalImage ? R.drawable.sport_type_hiit : R.drawable.sport_type_hiit_d;

                default:
                    // Any type not named above is resolved by the run-type mapping, which ends in
                    // the walk icon.
                    return getImageByRunType(type, normalImage);
            }
        }
    }

    public static String getNameBySportType(int type, Resources res) {
        return SportDataHelper.getNameBySportType(type, res);
    }

    /**
     * Returns the calories stored on the record. The type argument does not change the result.
     */
    public static int getCarloyMoreSport(int type, ProHealthActivity sportData) {
        return sportData.getCalories();
    }

    public static boolean isTrackSport(int type) {
        return SportDataHelper.isTrackSport(type);
    }
}
