/*
 * Sends default and stored settings to the watch through BLEManager. Each value is read from
 * LocalDataManager, BleSdkWrapper, shared preferences or the health database, or falls back to a
 * fixed default. updateSDKConfig handles the general settings and also writes today's goal row to
 * the database. initDefaultConfig adds settings that depend on the support flags and basic info
 * the device reported, and does nothing when no support info is stored. setUnitsFlowSystem fills
 * in the language and 12/24-hour mode from the phone when the user preference for either is 0;
 * updateSDKConfig calls it after queuing its own units.
 */
package com.vallelia.veryfitpro.common.ble;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.module.device.more.DeviceMorePresenter;
import com.vallelia.veryfitpro.util.ArrayUtils;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.util.Locale;

//设备app交互配置类
public class DeviceConfigHelper {


    /**
     * Each setting is built and handed to a BLEManager setter in the order written. A stored value
     * is reused where LocalDataManager has one, and a fixed default is used otherwise. Display
     * mode is the exception: it is sent only when nothing is stored. Heart rate mode, heart rate
     * interval, sedentary reminder, do-not-disturb, anti-lost and the weather, music and
     * find-phone switches always get the fixed values below, whatever the user stored before.
     */
    public static void updateSDKConfig() {

        //目标数据
        Goal oldGoal = LocalDataManager.getGoal();
        DebugLog.d("获取goal数据："+ oldGoal);
        //database
        ProDailyGoal proDailyGoal = ProHealthDataManager.getProDailyGoalByDay(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay());
        // With no stored goal the defaults are 10000 steps and 480 for sleep. That same object is
        // sent and then copied into today's database row, so the device and the database agree.
        if(oldGoal==null){
            oldGoal = new Goal();
            oldGoal.sport_step = 10000;
            oldGoal.sleep_time = 480;
        }
        DebugLog.d("获取goal数据，步数："+oldGoal.sport_step +"  ；睡眠："+oldGoal.sleep_time);
        BLEManager.setGoalPending(oldGoal);

        // If there is no row for today's date yet, a new one is keyed by the current year, month
        // and day. The upsert below inserts it.
        if(proDailyGoal==null){
            //添加到数据库
            proDailyGoal = new ProDailyGoal();
            proDailyGoal.setYear(TimeUtil.getYear());
            proDailyGoal.setMonth(TimeUtil.getMonth());
            proDailyGoal.setDay(TimeUtil.getDay());
        }
        proDailyGoal.setStep(oldGoal.sport_step);
        proDailyGoal.setSleep(oldGoal.sleep_time);

        // If either weight is 0, both are reset together, to 132 (66*2) and 60.0. This keeps the
        // two fields from ending up with one set and one still zero.
        if (proDailyGoal.getInchWeight() == 0F || proDailyGoal.getMetricWeight() == 0F) {
            proDailyGoal.setInchWeight(66*2F);
            proDailyGoal.setMetricWeight(60.0F);
        }
        ProHealthDataManager.addOrUpdateProDailyGoal(proDailyGoal);
        DebugLog.d("设置目标...." + oldGoal);

        //闹钟
        BLEManager.setAlarmPending(LocalDataManager.getAlarm());

        //快捷运动模式
        QuickSportMode quickSportMode = new DeviceMorePresenter().initDefaultSetSportModeSelectBool();
        // The quick-sport selection comes from DeviceMorePresenter's default builder, not from
        // storage, so it is rebuilt on every call.
        BLEManager.setQuickSportModePending(quickSportMode);
        DebugLog.d("设置活动模式...." + quickSportMode.toString());

        //显示模式
        DisplayMode displayMode = LocalDataManager.getDisplayMode();
        // When a display mode is already stored, nothing is sent for it here.
        if (displayMode == null) {
            DisplayMode displayModeParam = new DisplayMode();
            displayModeParam.mode = 0x01;
            BLEManager.setDisplayModePending(displayModeParam);
        }

        //屏幕亮度
        BLEManager.setScreenBrightnessPending(100);

        //心率模式
        HeartRateMeasureMode heartRateMeasureMode = new HeartRateMeasureMode();
        // Alongside sending mode 170 to the device, the phone-side heart rate switch kept by
        // ProSpDeviceManager is turned off.
        heartRateMeasureMode.mode = 170;
        BLEManager.setHeartRateMeasureModePending(heartRateMeasureMode);
        ProSpDeviceManager.setDeviceHeartRateSwitch(false);
        DebugLog.d("设置心率模式...." + heartRateMeasureMode);


        //心率区间
        HeartRateInterval heartRateInterval = new HeartRateInterval();
        // The thresholds come from a truncating int cast of a double product, except the five-zone
        // aerobic threshold, which is worked out in whole numbers because 180*0.7 evaluates just
        // below 126. With 180 the five zones give 162, 144, 126, 108 and 90. The
        // three-zone branch gives 153, 125 and 90.
        int maxHR=180;
        heartRateInterval.setUserMaxHR(maxHR);
        // In the three-zone branch the aerobic and warm-up thresholds are never set, so they keep
        // whatever HeartRateInterval starts with.
        if (FunctionHelper.isFiveHrInterval()) {
            heartRateInterval.setLimintThreshold((int)(maxHR*0.9));
            heartRateInterval.setAnaerobicThreshold((int)(maxHR*0.8));
            heartRateInterval.setAerobicThreshold(maxHR*7/10);
            heartRateInterval.setBurnFatThreshold((int)(maxHR*0.6));
            heartRateInterval.setWarmUpThreshold((int)(maxHR*0.5));
        } else {
            heartRateInterval.setLimintThreshold((int)(maxHR*0.85));
            heartRateInterval.setAnaerobicThreshold((int)(maxHR*0.7));
            heartRateInterval.setBurnFatThreshold((int)(maxHR*0.5));
        }
        BLEManager.setHeartRateIntervalPending(heartRateInterval);
        DebugLog.d("设置心率区间...." + heartRateInterval);


        //久坐
        LongSit longSit = new LongSit();
        longSit.setStartHour(9);
        longSit.setEndHour(20);
        // Seven flags, one per weekday, all enabled, for a window from hour 9 to hour 20.
        longSit.setWeeks(new boolean[]{true,true,true,true,true,true,true});
        BLEManager.setLongSitPending(longSit);
        DebugLog.d("设置久坐...." + longSit);

        //天气
        //默认开启
        BLEManager.setWeatherSwitchPending(true);

        //音乐的开关
        BLEManager.setMusicSwitchPending(false);

        //勿扰
        NotDisturbPara notDisturbPara = new NotDisturbPara();
        // The window starts at 23 and ends at 7, so it runs across midnight.
        notDisturbPara.startHour=23;
        notDisturbPara.endHour = 7;
        notDisturbPara.onOFf = 0x55;
        DebugLog.d("设置勿扰...." + notDisturbPara);
        BLEManager.setNotDisturbParaPending(notDisturbPara);


        //单位
        Units units = LocalDataManager.getUnits();
        // Units are built from preferences only when none are stored. IS_CM true gives dist 1;
        // false or missing gives 2. Weight and temperature default to 1 when their keys are
        // missing.
        if (units == null) {
            units = new Units();
            units.stride = AppSharedPreferencesUtils.getInstance().getStride();
            units.strideRun=AppSharedPreferencesUtils.getInstance().getRunStride();
            units.language = 0;
            units.timeMode = 0;

            units.weight = (int) SPUtils.get("WEIGHT_UNIT", 1);
            units.dist = (boolean) SPUtils.get("IS_CM", false) ? 1 : 2;
            units.temp = (int) SPUtils.get("TEMPERATURE_UNIT", 1);

            // Language and time mode are stored as 0 here. setUnitsFlowSystem, called just below,
            // replaces the language and time mode with values taken from the phone whenever the
            // preference values it reads are 0.
            AppSharedPreferencesUtils.getInstance().setLangeuage(units.language);
            AppSharedPreferencesUtils.getInstance().setTimemode(units.timeMode);
        }
        BLEManager.setUnitPending(units);
        // This sends units a second time. It re-reads them from LocalDataManager, or starts from a
        // new Units, so the language and time mode resolved from the phone are what go out last.
        setUnitsFlowSystem(IdoApp.getAppContext(), false);
        DebugLog.d("设置单位...." + units.toString());

        //防丢提醒
        AntiLostMode antiLostMode = new AntiLostMode();
        antiLostMode.mode = 0;
        BLEManager.setAntiLostModePending(antiLostMode);
        DebugLog.d("设置防丢提醒...." + antiLostMode.toString());

        //寻找手机提醒
        BLEManager.setFindPhoneSwitchPending(false);
        DebugLog.d("设置寻找手机提醒....关闭");

        //抬腕亮屏
        UpHandGesture upHandGesture = LocalDataManager.getUpHandGesture();
        // A stored up-hand setting is resent unchanged. The 0xaa default is used only when none
        // exists.
        if (upHandGesture == null) {
            upHandGesture = new UpHandGesture();
            upHandGesture.onOff = 0xaa;
        }
        BLEManager.setUpHandGesturePending(upHandGesture);
        DebugLog.d("设置抬腕亮屏...." + upHandGesture.toString());

        //音乐
        ProSpDeviceManager.setMusicPlayPackageName("");

    }

    /**
     * Every step is skipped when the device's support info has not been stored. The sport order is
     * sent only when the device supports sorting. The per-device tweaks need BasicInfo as well.
     */
    public static void initDefaultConfig() {

        SupportFunctionInfo info = LocalDataManager.getSupportFunctionInfo();

        //排序、运动类型
        if (info != null) {
            int showNum = info.sport_show_num;
            if (info.sport_mode_sort) {
                // This eight-entry list is used as-is for any sport_show_num other than 3, 6, 7 or
                // 8. The 8 case below also falls back to it when outdoor_walk is unset.
                int[] sports = {2, 1, 3, 4, 6, 12, 10, 18};
                if (showNum == 3) {
                    sports = new int[3];
                    // Each slot takes the newer type code when its extended flag is set, the older
                    // code when only the type0 flag is set, and 0 when neither is set. Zeros are
                    // dropped when the list is compacted below.
                    sports[0] = info.outdoor_walk ? 52 : (info.sport_type0_walk ? 1 : 0);
                    sports[1] = info.outdoor_run ? 48 : (info.sport_type0_run ? 2 : 0);
                    sports[2] = info.outdoor_cycle ? 50 : (info.sport_type0_by_bike ? 3 : 0);
                } else if (showNum == 7) {
                    sports = new int[7];
                    // Inside this branch pool_swim is true, so slot 1 is always 54. The other
                    // slots still depend on their own flags.
                    if (info.pool_swim) {
                        sports[0] = info.outdoor_cycle ? 50 : (info.sport_type0_by_bike ? 3 : 0);
                        sports[1] = info.pool_swim ? 54 : (info.sport_type0_swim ? 5 : 0);
                        sports[2] = info.outdoor_walk ? 52 : (info.sport_type0_walk ? 1 : 0);
                        sports[3] = info.outdoor_run ? 48 : (info.sport_type0_run ? 2 : 0);
                        sports[4] = info.sport_type0_on_foot ? 4 : 0;
                        sports[5] = info.indoor_run ? 49 : 0;
                        sports[6] = info.indoor_walk ? 53 : 0;
                    } else {
                        sports[0] = info.outdoor_run ? 48 : (info.sport_type0_run ? 2 : 0);
                        sports[1] = info.indoor_run ? 49 : 0;
                        sports[2] = info.outdoor_cycle ? 50 : (info.sport_type0_by_bike ? 3 : 0);
                        sports[3] = info.indoor_cycle ? 51 : 0;
                        sports[4] = info.outdoor_walk ? 52 : (info.sport_type0_walk ? 1 : 0);
                        sports[5] = info.sport_type0_on_foot ? 4 : 0;
                        sports[6] = info.sport_type0_other ? 8 : 0;
                    }
                } else if (showNum == 8) {
                    sports = new int[8];
                    // Likewise, in this branch slot 2 is always 52, because outdoor_walk is what
                    // selected it.
                    if (info.outdoor_walk) {
                        sports[0] = info.outdoor_cycle ? 50 : (info.sport_type0_by_bike ? 3 : 0);
                        sports[1] = info.pool_swim ? 54 : (info.sport_type0_swim ? 5 : 0);
                        sports[2] = info.outdoor_walk ? 52 : (info.sport_type0_walk ? 1 : 0);
                        sports[3] = info.outdoor_run ? 48 : (info.sport_type0_run ? 2 : 0);
                        sports[4] = info.sport_type0_on_foot ? 4 : 0;
                        sports[5] = info.indoor_run ? 49 : 0;
                        sports[6] = info.indoor_walk ? 53 : 0;
                        sports[7] = info.HIIT ? 58 : 0;
                    } else {
                        sports = new int[]{2, 1, 3, 4, 6, 12, 10, 18};
                    }
                } else if (showNum == 6) {
                    sports = new int[6];
                    sports[0] = info.outdoor_walk ? 52 : (info.sport_type0_walk ? 1 : 0);
                    sports[1] = info.outdoor_run ? 48 : (info.sport_type0_run ? 2 : 0);
                    sports[2] = info.outdoor_cycle ? 50 : (info.sport_type0_by_bike ? 3 : 0);
                    sports[3] = info.indoor_walk ? 53 : 0;
                    sports[4] = info.pool_swim ? 54 : (info.sport_type0_swim ? 5 : 0);
                    sports[5] = info.open_water_swim ? 55 : 0;
                }
                SportModeSort sportModeSort = new SportModeSort();
                int index = 0;
                int[] newSport = new int[sports.length];
                // Compaction removes the zero slots and keeps the order of the rest. For example,
                // {1, 48, 0} from the three-slot case becomes items (index 1, type 1) and (index
                // 2, type 48). Indexes start at 1.
                for (int i = 0; i < sports.length; i++) {
                    if (sports[i] > 0) {
                        newSport[index] = sports[i];
                        index++;
                    }
                }
                // If every slot was 0, an empty item array is still sent.
                sportModeSort.items = new SportModeSort.SportModeSortItem[index];
                for (int i = 0; i < sportModeSort.items.length; ++i) {
                    sportModeSort.items[i] = new SportModeSort.SportModeSortItem();
                    sportModeSort.items[i].index = i + 1;
                    sportModeSort.items[i].type = newSport[i];
                }
                BLEManager.setSportModeSortInfoPending(sportModeSort);
            }

            //卡路里目标、距离目标
            if (info.ex_main3_calorie_goal || info.ex_main3_distance_goal) {
                CalorieAndDistanceGoal cg = new CalorieAndDistanceGoal();
                if (info.ex_main3_calorie_goal) {
                    cg.calorie = 1000;
                }
                if (info.ex_main3_distance_goal) {
                    cg.distance = 10000;
                }
                BLEManager.setCalorieAndDistanceGoalPending(cg);
            }

            //步行提醒
            WalkReminder walkReminder = new WalkReminder();
            walkReminder.setOnOff(1);
            walkReminder.setGoalStep(300);
            walkReminder.setStartHour(9);
            walkReminder.setEndHour(20);
            BLEManager.setWalkReminderPending(walkReminder);

            //血氧模式配置
            SPO2Param spo2Param = new SPO2Param();
            spo2Param.onOff = 0xaa;
            BLEManager.setSPO2ParamPending(spo2Param);

            //基础信息
            BasicInfo basicInfo = LocalDataManager.getBasicInfo();
            // Per-device settings below key off deivceId and run only when basic info is stored.
            // RUN_CHANGE_TYPE is reset only on this path.
            if (basicInfo != null) {
                // For device 6300 the up-hand setting is forced to 0x55 with a time range. Any
                // stored value is overwritten rather than kept.
                if (basicInfo.deivceId == 6300) {
                    //抬腕亮屏
                    UpHandGesture upHand = LocalDataManager.getUpHandGesture();
                    if (upHand == null) {
                        upHand = new UpHandGesture();
                    }
                    upHand.onOff = 0x55;
                    upHand.hasTimeRange = 0x01;
                    BLEManager.setUpHandGesturePending(upHand);
                }

                //单位
                Units units = BleSdkWrapper.getUnits();
                if (units == null) {
                    units = new Units();
                }
                // Device 0x1a39 also gets its week-start and time-mode preferences rewritten, so
                // later reads of those preferences follow this device's values.
                if (basicInfo.deivceId == 0x1a39) {
                    units.weekStartDate = 0;
                    units.timeMode = 1;
                    SharePreferenceUtils.putInt(IdoApp.getAppContext(), "WEEK_START_INDEX", 0x02);
                    AppSharedPreferencesUtils.getInstance().setTimemode(2);
                }

                // Both strides are recomputed from the user's gender and height. They replace any
                // stored stride, both in the sent units and in the preferences.
                int stride = PageDataUtil.getStride(AppSharedPreferencesUtils.getInstance().getUserGender(), AppSharedPreferencesUtils.getInstance().getUserHeight());
                int runStride = PageDataUtil.getRunStride(AppSharedPreferencesUtils.getInstance().getUserGender(), AppSharedPreferencesUtils.getInstance().getUserHeight());
                units.stride = stride;
                units.strideRun = runStride;
                AppSharedPreferencesUtils.getInstance().setStride(units.stride);
                AppSharedPreferencesUtils.getInstance().setRunStride(units.strideRun);
                BLEManager.setUnitPending(units);

                //统一表盘配置
                DialPlate dialPlate = LocalDataManager.getDialPlate();
                if (dialPlate == null) {
                    dialPlate = new DialPlate();
                }
                // Dial 0x03 goes to device 650, device 0x0241 and any id in the 115 Plus HR series
                // list. Every other device gets 0x01.
                if(basicInfo.deivceId==650 || basicInfo.deivceId == 0x0241 || ArrayUtils.get_115PlusHrSeriesDeviceId().contains(basicInfo.deivceId)){
                    dialPlate.dial_id = 0x03;
                }else {
                    dialPlate.dial_id = 0x01;
                }
                BLEManager.setDialPlatePending(dialPlate);
                SharePreferenceUtils.putInt(VeryFitProApp.getApp(), "RUN_CHANGE_TYPE", 0);
            }

        }

    }


    /**
     * A language or time-mode preference of 0 means follow the phone. The resolved value is
     * written only to unitsTemp and never back to the preference, so later calls keep following
     * the phone's current settings. isSendCmd true sends with BLEManager.setUnit; false uses
     * setUnitPending.
     */
    public static void setUnitsFlowSystem(Context context, boolean isSendCmd) {
        DebugLog.d("=====setUnitsFlowSystem");
        //如果用户选择了手机语言，则获取一下
        int language = AppSharedPreferencesUtils.getInstance().getLanguage();
        Units unitsTemp = LocalDataManager.getUnits();
        if (unitsTemp == null) {
            unitsTemp = new Units();
        }

        // When the preference is nonzero, unitsTemp.language is left as stored, or at the default
        // of a new Units.
        if (language == 0) {

            String phoneLanguage = Locale.getDefault().getLanguage();
            SupportFunctionInfo support = BleSdkWrapper.getSupportFunctionInfo();
            // Each branch needs the phone's language code and, except for English, the device's
            // flag for that language. For example, a German phone on a device without lang_german
            // falls through to the final else and gets 2.
            if (phoneLanguage.equals("zh") && support.lang_ch) {
                // current country is CHINA
                language = 1;
            }else if (phoneLanguage.equalsIgnoreCase("en")) {
                // ENGLAND
                language = 2;
            } else if (phoneLanguage.equalsIgnoreCase("fr") && support.lang_french) {
                // French
                language = 3;
            } else if (phoneLanguage.equalsIgnoreCase("de") && support.lang_german) {
                // German
                language = 4;
            } else if (phoneLanguage.equalsIgnoreCase("it") && support.lang_italian) {
                // Italian
                language = 5;
            } else if (phoneLanguage.equalsIgnoreCase("es") && support.lang_spanish) {
                // Espanola
                language = 6;
            } else if (phoneLanguage.equalsIgnoreCase("ja") && support.lang_japanese) {
                // Japanese
                language = 7;
            }else if (phoneLanguage.equalsIgnoreCase("pl") && support.ex_lang_polish) {
                // 波兰
                language = 8;
            }  else if (phoneLanguage.equalsIgnoreCase("cs") && support.lang_czech) {
                // 捷克语
                language = 9;
            } else if (phoneLanguage.equalsIgnoreCase("ro") && support.ex_lang_romanian) { // 罗马尼亚
                language = 10;
            } else if (phoneLanguage.equalsIgnoreCase("lt") && support.ex_lang_lithuanian) { // 立陶宛
                language = 11;
            } else if (phoneLanguage.equalsIgnoreCase("nl") && support.ex_lang_dutch) { // 荷兰语
                language = 12;
            } else if (phoneLanguage.equalsIgnoreCase("sl") && support.ex_lang_slovenian) { // 斯洛文尼亚
                language = 13;
            } else if (phoneLanguage.equalsIgnoreCase("hu") && support.ex_lang_hungarian) { // 匈牙利
                language = 14;
            } else if (phoneLanguage.equalsIgnoreCase("ru") && support.ex_lang_russian) { // 俄罗斯
                language = 15;
            } else if (phoneLanguage.equalsIgnoreCase("uk") && support.ex_lang_ukrainian) { // 乌克兰
                language = 16;
            } else if (phoneLanguage.equalsIgnoreCase("sk") && support.ex_lang1_slovak) { // 斯洛伐克
                language = 17;
            } else if (phoneLanguage.equalsIgnoreCase("da") && support.ex_lang1_danish) { // 丹麦
                language = 18;
            } else if (phoneLanguage.equalsIgnoreCase("hr") && support.ex_lang2_croatian) { // 克罗地亚
                language = 19;
            } else if (phoneLanguage.equalsIgnoreCase("ko") && support.ex_lang2_korean) { // 韩国
                language = 21;
            } else if (phoneLanguage.equalsIgnoreCase("hi") && support.ex_lang2_hindi) { // 印度
                language = 22;
            } else if (phoneLanguage.equalsIgnoreCase("in") && support.ex_lang2_indonesian) { // 印度尼西亚
                // Java's Locale reports Indonesian with the legacy code "in", which is why that
                // code is checked here. Note the numbers are not in branch order: Indonesian is
                // 20, Korean 21 and Hindi 22.
                language = 20;
            }else if (phoneLanguage.equalsIgnoreCase("pt") && support.ex_lang2_portuguese) { // 葡萄牙
                language = 23;
            }  else {
                // Any other language, or a supported phone language whose device flag is off, ends
                // up as 2, the same value as English.
                language = 2;
            }
            unitsTemp.language=language;
        }

        int timeMode = AppSharedPreferencesUtils.getInstance().getTimemode();

        // With the preference at 0, a 24-hour phone gives 1 and a 12-hour phone gives 2. A nonzero
        // preference leaves unitsTemp.timeMode as stored.
        if (timeMode == 0) {

            if (TimeUtil.is24HourFormat(context)) {
                // 24小时制
                timeMode = 1;
            } else {
                // 12小时制
                timeMode = 2;
            }
            unitsTemp.timeMode = timeMode;
        }

        if (isSendCmd) {
            BLEManager.setUnit(unitsTemp);
        } else {
            BLEManager.setUnitPending(unitsTemp);
        }

    }
}
