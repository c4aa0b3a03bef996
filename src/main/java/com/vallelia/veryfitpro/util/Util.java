/*
 * Static helpers shared across the app. They cover a startup gate with a blocking dialog,
 * heart-rate zone thresholds, display strings for dial-style and heart-rate-mode codes, conversion
 * of a per-zone heart-rate record to the flat record type, view sizing and MAC address checking.
 * getHeartRateInterval and setHeartRateValue work as a pair: the first chooses the maximum heart
 * rate and the second derives the zone thresholds from it. Display strings come from the
 * application object's resources.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.common.dialog.AppDontRunDialog;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond_Interval;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class Util {

    /**
     * Returns false after showing AppDontRunDialog when FunctionHelper reports the app should not
     * start; otherwise returns true without showing anything.
     */
    public static boolean isEnableRun(Activity activity) {
        if (FunctionHelper.isNotAppStartRun()) {
            AppDontRunDialog appStartDialog = new AppDontRunDialog();
            Dialog dialog = appStartDialog.create(activity);
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * 从sdk 中获取最大心率参数，如果从sdk获取的最大心率参数为0或者未配置心率参数，默认计算值为（220-年龄）
     * @return
     */
    public static HeartRateInterval getHeartRateInterval() {
        // A null interval from the SDK is replaced with a fresh one, whose maximum heart rate is
        // then chosen below.
        HeartRateInterval heartRateInterval = LocalDataManager.getHeartRateInterval();
        if (null == heartRateInterval) {
            heartRateInterval = new HeartRateInterval();
        }
        int userMaxHR = heartRateInterval.getUserMaxHR();
        int defaultMaxHr ;
        // With the device heart-rate switch off, the SDK value is ignored and 220 minus age is
        // used. With the switch on, the SDK value is kept unless it is 0. Age is the current year
        // minus the stored birth year; for example, someone born 30 years ago gets 220 - 30 = 190.
        if (!ProSpDeviceManager.getDeviceHeartRateSwitch()) {
            defaultMaxHr = 220 - (Calendar.getInstance().get(Calendar.YEAR) - ProSpDataManager.getCurrentUserBean().year);
            userMaxHR = defaultMaxHr;
        } else {
            if (userMaxHR == 0) {
                defaultMaxHr = 220 - (Calendar.getInstance().get(Calendar.YEAR) - ProSpDataManager.getCurrentUserBean().year);
                userMaxHR = defaultMaxHr;
            }
        }
        setHeartRateValue(heartRateInterval, userMaxHR);
        return heartRateInterval;
    }

    /**
     * 根据不不同的区间，最大心率分别取百分比
     * @param heartRateInterval
     */
    public static void setHeartRateValue(HeartRateInterval heartRateInterval, int userMaxHr) {
        heartRateInterval.setUserMaxHR(userMaxHr);
        // For five-zone devices the thresholds are 90, 80, 70, 60 and 50 percent of the maximum,
        // truncated; a maximum of 200 gives 180, 160, 140, 120 and 100. Otherwise only three
        // thresholds are set, at 85, 70 and 50 percent, giving 170, 140 and 100. The anaerobic and
        // warm-up values are left unchanged in that case.
        if (FunctionHelper.isFiveHrInterval()) {
            heartRateInterval.setLimintThreshold((int)(userMaxHr * 0.9));
            heartRateInterval.setAnaerobicThreshold((int)(userMaxHr * 0.8));
            heartRateInterval.setAerobicThreshold(userMaxHr * 7 / 10);
            heartRateInterval.setBurnFatThreshold((int)(userMaxHr * 0.6));
            heartRateInterval.setWarmUpThreshold((int)(userMaxHr * 0.5));
        } else {
            heartRateInterval.setLimintThreshold((int)(userMaxHr * 0.85));
            heartRateInterval.setAerobicThreshold((int)(userMaxHr * 0.7));
            heartRateInterval.setBurnFatThreshold((int)(userMaxHr * 0.5));
        }
    }

    // 根据不同表盘类型，显示不同的表盘名称
    public static String getDialTypeStr(int dialStyleType) {
        // Codes 0 to 6 map to dial names; any other code returns null.
        String dialTypeStr = null;
        switch (dialStyleType) {
            case 0:
                dialTypeStr = VeryFitProApp.getApp().getResStr(R.string.dial_type_default);
                break;
            case 1:
                dialTypeStr = VeryFitProApp.getApp().getResStr(R.string.dial_type_big_number);
                break;

            case 2:
                dialTypeStr = VeryFitProApp.getApp().getResStr(R.string.dial_type_big_data);
                break;
            case 3:
                dialTypeStr = VeryFitProApp.getApp().getResStr(R.string.dial_type_point);
                break;
            case 4:
                dialTypeStr = VeryFitProApp.getApp().getResStr(R.string.dial_type_short_cut);
                break;
            case 5:
                dialTypeStr = VeryFitProApp.getApp().getResStr(R.string.dial_type_short_scenery);
                break;
            case 6:
                dialTypeStr = VeryFitProApp.getApp().getResStr(R.string.dial_type_short_pic);
                break;
            default:
                break;
        }
        return dialTypeStr;
    }

    /**
     * 根据设备不同，显示不同测量心率字符串数组
     * @param selectedHr
     */
    public static String getSelectedHr(int selectedHr) {
        List<String> listHr = new ArrayList<>(3);
        if (FunctionHelper.isV3Hr()){
            listHr.add(VeryFitProApp.getApp().getResStr(R.string.hr_continue_test));
        }
        listHr.addAll(Arrays.asList(VeryFitProApp.getApp().getResStrArray(R.array.auto_or_manual_array)));
        // With V3 heart-rate support, the continuous-test string is placed first, so code 136
        // picks index 1, code 153 picks index 0 and any other code picks index 2. Without it, 136
        // picks index 0 and any other code picks index 1 of the resource array.
        String hr = FunctionHelper.isV3Hr() ? (selectedHr == 136 ? listHr.get(1) : (selectedHr == 153 ? listHr.get(0) : listHr.get(2))) : (
                selectedHr == 136 ? listHr.get(0) : listHr.get(1));
        return hr;
    }

    /**
     * Width becomes the screen width and height becomes the width times precent; for example, 1080
     * px and 0.5 give 540 px. Only the existing LayoutParams object is modified.
     */
    public static void setViewWidthHeightScale(View view, float precent) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(view.getContext());
        layoutParams.height = (int) (layoutParams.width * precent);
    }

    // 将二级心率转为一级心率
    public static ProHealthHeartRate resolveFromSecond(ProHealthHeartRateSecond second) {
        // Intervals are read by position: 0 is warm-up, 1 burn fat, 2 aerobic, 3 anaerobic and 4
        // limit. Missing positions leave those thresholds unset. A list that ObjectUtil reports as
        // empty copies only the date fields and resting heart rate.
        ProHealthHeartRate proHealthHeartRate = new ProHealthHeartRate();
        proHealthHeartRate.setYear(second.getYear());
        proHealthHeartRate.setMonth(second.getMonth());
        proHealthHeartRate.setDay(second.getDay());
        proHealthHeartRate.setDate(second.getDate());
        proHealthHeartRate.setSilentHeart(second.getSilentHR());
        List<ProHealthHeartRateSecond_Interval> intervalList = second.hr_interval;
        if (!ObjectUtil.isCollectionEmpty(intervalList)) {
            if (intervalList.size() > 4) {
                proHealthHeartRate.setLimit_threshold(intervalList.get(4).threshold);
            }
            proHealthHeartRate.setWarmUpThreshold(intervalList.get(0).threshold);
            if (intervalList.size() > 1) {
                proHealthHeartRate.setBurn_fat_threshold(intervalList.get(1).threshold);
            }
            if (intervalList.size() > 2) {
                proHealthHeartRate.setAerobic_threshold(intervalList.get(2).threshold);
            }
            if (intervalList.size() > 3) {
                proHealthHeartRate.setAnaerobicThreshold(intervalList.get(3).threshold);
            }

        }
        return proHealthHeartRate;
    }

    public static boolean isValidMac(String input) {
        // Accepts six colon-separated pairs of hex digits in either case. The ^ and $ anchors make
        // find match the whole string; for example, AA:bb:01:23:45:6F passes, while dashes or only
        // five pairs fail.
        final String patternMac = "^[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}$";

        Pattern pattern_MAC = Pattern.compile(patternMac);
        boolean isMac = pattern_MAC.matcher(input).find();
        return isMac;
    }

}
