package com.vallelia.veryfitpro.module.device;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;

/**
 * Device-side preferences kept on the phone: the per-app notification switches, the local
 * heart-rate switch and the music player the band controls.
 */
public class ProSpDeviceManager {
    private static final String NOTICE_ON_OFF = "NOTICE_ON_OFF";
    private static final String DEVICE_HEART_RATE_SWITCH = "DEVICE_HEART_RATE_SWITCH";
    private static final String MUSIC_PLAY_PACKAGE_NAME = "MUSIC_PLAY_PACKAGE_NAME";

    /**
     * null until the switches are first saved (or after resetIntelligentRemind).
     */
    public static NoticeOnOff getNoticeOff() {
        String json = (String) SPUtils.get(NOTICE_ON_OFF, "");
        return json.isEmpty() ? null : GsonUtil.fromJson(json, NoticeOnOff.class);
    }

    public static void setNoticeOff(NoticeOnOff noticeOnOff) {
        SPUtils.put(NOTICE_ON_OFF, noticeOnOff == null ? "" : GsonUtil.toJson(noticeOnOff));
    }

    public static boolean getDeviceHeartRateSwitch() {
        return (boolean) SPUtils.get(DEVICE_HEART_RATE_SWITCH, false);
    }

    public static void setDeviceHeartRateSwitch(boolean on) {
        SPUtils.put(DEVICE_HEART_RATE_SWITCH, on);
    }

    public static String getMusicPlayPackageName() {
        return (String) SPUtils.get(MUSIC_PLAY_PACKAGE_NAME, "");
    }

    public static void setMusicPlayPackageName(String packageName) {
        SPUtils.put(MUSIC_PLAY_PACKAGE_NAME, packageName == null ? "" : packageName);
    }

    /**
     * On unbind: forgets the per-app switches and turns the forwarding master switch off.
     */
    public static void resetIntelligentRemind() {
        setNoticeOff(null);
        AppSharedPreferencesUtils.getInstance().setToggleSwitchState(false);
    }
}
