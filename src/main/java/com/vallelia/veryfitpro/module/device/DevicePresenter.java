/*
 * Backs the device screen: it reads the band's stored settings from LocalDataManager and the
 * preferences and turns them into flags or display strings, reports the bound device's details,
 * battery and last sync time, runs unbinding, and asks the server for firmware updates. Results
 * reach the view through the weak reference kept by BasePresenter, behind a null or attach check
 * so a detached view is skipped. getDevice and getDeviceUpdateInfo answer asynchronously: the
 * first may ask the band for fresh basic info through a registered callback, and the second
 * answers through an HTTP callback and also posts an OtaEvent on the event bus. unBindSuccess is
 * static and clears the per-device preferences and settings before disconnecting.
 */
package com.vallelia.veryfitpro.module.device;

import android.os.Build;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.bean.UpgradeBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceConfigHelper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.UnbindCallBackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.me.MineInfoPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.UpdateAgpsUtil;
import com.vallelia.veryfitpro.util.Util;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePresenter extends BasePresenter<IDeviceView> {
    /**
     * Minimum gap in milliseconds (one minute) between two basic-info queries that getDevice sends
     * to the band.
     */
    private static final int MAX_GET_DEVICE_TIME = 60 * 1000;
    /**
     * Time the last basic-info reply arrived. Starting at 0 makes the first getDevice call exceed
     * the gap and query the band. It is set only when a reply comes, so a query that never answers
     * does not hold back the next one.
     */
    private long lastGetDeviceTime = 0;

    /**
     * Returns the display text for the heart rate measuring mode. A missing record or a mode of 0
     * becomes 136 before Util.getSelectedHr maps it, so an unset mode never reaches the lookup.
     */
    public String getHeartRateMeasureMode() {
        HeartRateMeasureMode heartRateMeasureMode = LocalDataManager.getHeartRateMode();
        if (heartRateMeasureMode == null) {
            heartRateMeasureMode = new HeartRateMeasureMode();
            heartRateMeasureMode.mode = 136;

        } else if (heartRateMeasureMode.mode == 0) {
            heartRateMeasureMode.mode = 136;
        }

        return Util.getSelectedHr(heartRateMeasureMode.mode);
    }

    /**
     * True as soon as one stored alarm is switched on; a null or empty list gives false.
     */
    public boolean isAlarmOn() {
        List<Alarm> alarmList = LocalDataManager.getAlarm();

        boolean alarmIsOpen = false;

        if (alarmList != null && alarmList.size() > 0) {
            for (int i = 0; i < alarmList.size(); i++) {
                Alarm alarm = alarmList.get(i);
                if (alarm.getOn_off()) {
                    alarmIsOpen = true;
                    break;
                }
            }
        }

        return alarmIsOpen;
    }


    /**
     * The entry is shown only when the band reports ex_gps support, UpdateAgpsUtil knows of a new
     * version and no AGPS update is running; every other case returns false.
     */
    public boolean isGpsUpdate() {
        SupportFunctionInfo mFunctionInfo = BleSdkWrapper.getSupportFunctionInfo();
        if (mFunctionInfo != null && mFunctionInfo.ex_gps) {
            if (UpdateAgpsUtil.getInstance().has_new_version && !UpdateAgpsUtil.getInstance().isAGPSUpdating) {
                //0为自动，1为手动
                int update_type = (int) SPUtils.get("agps_update_mode", 0);
                //当前为手动更新，或者agps更新次数为0时，需要显示
                return update_type == 1 || UpdateAgpsUtil.getInstance().agpsUpdateCount == 0;
            }
        }

        return false;
    }

    /**
     * 解绑手环
     */
    public void unbind() {
        BleSdkWrapper.unbind(new UnbindCallBackWrapper() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                unBindSuccess();
                if(isAttachView()){
                    getView().unBindSuccess();
                }
            }
        });
    }


    /**
     * Same success path as unbind, but the request goes through BleSdkWrapper.forceUnbind.
     */
    public void forceUnbind() {
        BleSdkWrapper.forceUnbind(new UnbindCallBackWrapper() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                unBindSuccess();
                if(isAttachView()){
                    getView().unBindSuccess();
                }
            }
        });
    }

    /**
     * Resets the device-bound state after an unbind: the device id, balance device, DFU flag,
     * first-sync flags, AGPS check code, algorithm version and the four time-range labels go back
     * to their not-set values. Disconnecting is the last step, after the stored settings are gone.
     */
    public static void unBindSuccess() {
        SPUtils.put("first_start_app", false);
        SPUtils.put("DEVICE_ID", 0);
        SPUtils.put("BALANCE_DEVICE", "");
        //清除手环的数据
        LocalDataManager.clearAllSettingPara();

        //重置抬腕、心率、睡眠、勿扰的时间区间
        SharePreferenceUtils.putString(SharePreferenceUtils.WRIST_TIME_DISTANCE, VeryFitProApp.getApp().getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.HEART_TIME_DISTANCE, VeryFitProApp.getApp().getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.SLEEP_TIME_DISTANCE, VeryFitProApp.getApp().getString(R.string.nosetting));
        SharePreferenceUtils.putString(SharePreferenceUtils.DISTURB_TIME_DISATACE, VeryFitProApp.getApp().getString(R.string.nosetting));

        SPUtils.put("DFU_MODEL", false);

        SharePreferenceUtils.putBool("FIRST_SYNC", true);
        SPUtils.put("FIRST_SYNC", true);

        DeviceSynchPresenter.getInstance().setUpdateSdkConfig(true);
        SPUtils.put("AGPS_CHECK_CODE", "");
        DeviceConfigHelper.updateSDKConfig();
        ProSpDeviceManager.resetIntelligentRemind();
        UpdateAgpsUtil.getInstance().has_new_version = false;
        SPUtils.put("Arithmetic_Version", "");
        SPUtils.put("DFU_MODEL", false);
        BleSdkWrapper.disConnect();
    }

    public SleepMonitoringPara getSleep() {
        return LocalDataManager.getSleepMonitoringPara();
    }


    /**
     * 获取消息提醒的开关状态
     */
    public NoticeOnOff getNoticeOnOff() {
        NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
        // A fresh NoticeOnOff replaces a missing record, so callers never get null.
        if (noticeOnOff == null) {
            noticeOnOff = new NoticeOnOff();
        }
        return noticeOnOff;
    }


    /**
     * 获取长时间静坐提醒的开关状态
     */
    public boolean getLongSitState() {
        boolean isOpen = true;
        LongSit longSit = LocalDataManager.getLongSit();
        // With no stored record, the state of a default LongSit is returned.
        if (longSit == null) {
            longSit = new LongSit();
        }
        isOpen = longSit.isOnOff() ? true : false;
        return isOpen;
    }

    /**
     * 获取走路提醒的开关状态
     */
    public boolean getWalkReminderState() {
        boolean isOpen = true;
        WalkReminder walkReminder = LocalDataManager.getWalkReminder();
        // A missing reminder counts as off; only an onOff of 1 reads as on.
        if (walkReminder == null) {
            walkReminder = new WalkReminder();
            walkReminder.setOnOff(0);
        }
        isOpen = walkReminder.getOnOff() == 1 ? true : false;
        return isOpen;
    }

    /**
     * 是否开启了睡眠监测
     */
    public boolean isSleepMonitor() {
        SleepMonitoringPara sleepMonitoringPara = LocalDataManager.getSleepMonitoringPara();
        // Only an onOff of 170 counts as on; a missing record counts as off.
        boolean isOpen = sleepMonitoringPara != null && sleepMonitoringPara.onOff == 170;
        return isOpen;
    }

    /**
     * 获取抬手亮屏提醒的开关状态
     */
    public UpHandGesture getUpHandGesture() {
        UpHandGesture upHandGesture = LocalDataManager.getUpHandGesture();
        // A missing record reports 170, the same value that isSleepMonitor reads as on.
        if (upHandGesture == null) {
            upHandGesture = new UpHandGesture();
            upHandGesture.onOff = 170;
        }
        return upHandGesture;
    }

    /**
     * 获取音乐控制开关状态
     */
    public String getMusicSwitch() {
        // When the switch is on, the playName of the selected music entry is shown in place of a
        // plain on label.
        boolean isOpen = LocalDataManager.getMusicSwitch() ? true : false;
        return isOpen ? MusicControlHelper.getSelectedMusic().playName : VeryFitProApp.getApp().getString(R.string.remind_state_close);
    }

    /**
     * 获取经期提醒状态
     */
    public boolean getMenstrualState() {
        Menstrual mMenstrual = LocalDataManager.getMenstrual();
        // A missing record defaults to 85 and so reads as off; only 170 reads as on.
        if (mMenstrual == null) {
            mMenstrual = new Menstrual();
            mMenstrual.on_off = 85;
        }
        boolean isOpen = mMenstrual.on_off == 170 ? true : false;
        return isOpen;
    }

    /**
     * Builds the mode label, plus the last update time when there is one. Mode 0 picks the first
     * entry of auto_or_manual_array and any other value picks the second. The time is added
     * through the agps_update_time format string only when a positive timestamp is stored,
     * formatted with the AM/PM labels and the phone's 24-hour setting.
     */
    public String getAGPSUpdateModeAndTime() {
        String[] str = {IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
        int update_type = (int) SPUtils.get("agps_update_mode", 0);
        String[] update_type_str_array = VeryFitProApp.getApp().getResources().getStringArray(R.array.auto_or_manual_array);
        String update_time_str = "yy/MM/dd HH:mm";
        long time = (long) SPUtils.get("agps_update_time", 0L);
        String update_time = "";
        if (time > 0) {
            update_time = TimeUtil.timeStamp2Date(time, update_time_str, TimeUtil.is24Hour(), str);
        }
        String update_info = update_type == 0 ? update_type_str_array[0] : update_type_str_array[1];
        if (!TextUtils.isEmpty(update_time)) {
            String add_time = VeryFitProApp.getApp().getString(R.string.agps_update_time);
            update_info += String.format(add_time, update_time);
        }
        return update_info;
    }


    /**
     * Sends the locally known device to the view. Its battery level is refreshed from the band
     * only when connected, more than a minute after the last reply and with no data sync running.
     * Example: a call 30 000 ms after the last reply has dxTime 30 000, which is not above 60 000,
     * so the cached bean goes out at once with no BLE query.
     */
    public void getDevice() {
        final DeviceBean deviceBean = getDeviceFromLocal();
        long dxTime = System.currentTimeMillis() - lastGetDeviceTime;

        LogUtil.d("dxTime:" + dxTime);

        if (BleSdkWrapper.isConnected() && dxTime > MAX_GET_DEVICE_TIME && !DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            // The callback copies energe into the bean and delivers it; a null basicInfo still
            // delivers the cached values.
            BleSdkWrapper.registerGetDeviceInfoCallBack(new GetDeviceInfoCallBackWrapper() {
                @Override
                public void onGetBasicInfo(BasicInfo basicInfo) {
                    super.onGetBasicInfo(basicInfo);
                    lastGetDeviceTime = System.currentTimeMillis();
                    if (basicInfo != null) {
                        deviceBean.energe = basicInfo.energe;
                    }
                    if (mWeak.get() != null)
                        mWeak.get().getDevice(deviceBean);
                }
            });
            // The query starts only after the callback is registered, so the reply has a listener.
            BleSdkWrapper.getBasicInfo();
        } else {
            if (mWeak.get() != null)
                mWeak.get().getDevice(deviceBean);
        }
    }


    /**
     * 获取最新版本的设备固件更新
     */
    public void getDeviceUpdateInfo() {

        // Nothing happens while no device is bound.
        if (BleSdkWrapper.isBind()) {
            // Posting a no-update event and handing the view null before the request clears any
            // earlier result while the server answers.
            EventBusHelper.post(new OtaEvent(-1, null));

            if (mWeak != null && mWeak.get() != null) {
                mWeak.get().getDeviceUpdateInfo(null);
            }

            final UserBean userBean = new MineInfoPresenter<>().getCurrentUserBean();
            final DeviceBean bleDevice = getDeviceFromLocal();
            // Date.getYear counts from 1900, so adding 1900 gives the current calendar year minus
            // the birth year.
            final int age = new Date().getYear() - userBean.year + 1900;
            final int deviceId = bleDevice.deviceId;
            final int userSex = userBean.gender;
            final String deviceModel = Build.MODEL;
            final int version = bleDevice.deviceVersion;
            // Sends age, device id, sex, MAC address, phone model, the constant 1 and the firmware
            // version. The reply is JSON whose data value maps onto UpgradeBean.
            HttpClient.getInstance().getDeviceUpdateInfo(age, deviceId, userSex, bleDevice.macAddress, deviceModel, 1, version, new IHttpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // JSONObject.get throws JSONException when data is absent, which lands in
                        // the catch and goes down the failure path.
                        Object s1 = object.get("data");
                        if (s1 == null)
                            return;

                        UpgradeBean upgradeBean = GsonUtil.fromJson(s1.toString(), UpgradeBean.class);

                        if (upgradeBean == null)
                            return;

                        DeviceUpdateInfo info = new DeviceUpdateInfo();
                        info.setVersion(upgradeBean.version);
                        info.setUrl(upgradeBean.url);
                        info.setInfo_ch(upgradeBean.descriptionChinese);
                        info.setInfo_en(upgradeBean.descriptionEnglish);
                        info.setForceUpdate(upgradeBean.forceUpdate);
                        info.setSpecialUpgrade(upgradeBean.specialUpgrade);
                        info.setId(deviceId);
                        // The server's id is saved whether or not its version is newer.
                        SPUtils.put("UPDATE_SUCCESS_ID_KEY", upgradeBean.id);
                        // An update is flagged only for a strictly higher server version;
                        // otherwise the device's own version is shown. Example: local 5 and server
                        // 7 set needUpdate and post OtaEvent(0); server 5 keeps version 5 and
                        // posts OtaEvent(-1).
                        if (upgradeBean.version > version) {
                            info.needUpdate = true;
                        } else {
                            info.setVersion(version);
                        }
                        if (mWeak != null && mWeak.get() != null) {
                            mWeak.get().getDeviceUpdateInfo(info);
                        }
                        DebugLog.d("查询到新版本" + info.needUpdate);
                        if (info.needUpdate) {
                            EventBusHelper.post(new OtaEvent(0, info));
                        }else{
                            EventBusHelper.post(new OtaEvent(-1, info));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error is reported the same way as a network failure.
                        onFaild(null);
                    }
                }

                @Override
                public void onFaild(HttpException e) {
                    // On failure the view gets the device's current version with needUpdate not
                    // set, and the bus gets OtaEvent(-1).
                    DeviceUpdateInfo info = new DeviceUpdateInfo();
                    info.setVersion(version);

                    if (mWeak != null && mWeak.get() != null) {
                        mWeak.get().getDeviceUpdateInfo(info);
                    }

                    EventBusHelper.post(new OtaEvent(-1, info));
                }
            });
        }
    }

    /**
     * Delivers the cached device at once, with no BLE query and no time check.
     */
    public void getDeviceNow() {
        if (mWeak != null && mWeak.get() != null) {
            mWeak.get().getDevice(getDeviceFromLocal());
        }
    }


    /**
     * Merges the last connected device (name, id, MAC address) with the stored BasicInfo (firmware
     * version, id, battery). When both exist the BasicInfo id wins because it is written last, and
     * a missing source leaves its fields at the DeviceBean defaults. time holds the sync_time text
     * with the formatted last sync, or sync_time_null when no sync time was stored.
     */
    private DeviceBean getDeviceFromLocal() {
        DeviceBean deviceBean = new DeviceBean();
        BLEDevice bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
        if (bleDevice != null) {
            deviceBean.deviceName = bleDevice.mDeviceName;
            deviceBean.deviceId = bleDevice.mDeviceId;
            deviceBean.macAddress = bleDevice.mDeviceAddress;
        }

        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo != null) {
            deviceBean.deviceVersion = basicInfo.firmwareVersion;
            deviceBean.deviceId = basicInfo.deivceId;
            deviceBean.energe = basicInfo.energe;
        }

        long sysTime = (long) SPUtils.get("SYNCH_TIME_KEY", 0L);
        if (sysTime > 0) {
            String timeFormat = "yy/MM/dd HH:mm";
            String[] str = {IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
            String syntime = IdoApp.getAppContext().getResources().getString(R.string.sync_time, TimeUtil.timeStamp2Date(sysTime, timeFormat, TimeUtil.is24Hour(IdoApp.getAppContext()), str));
            deviceBean.time = syntime;
        } else {
            deviceBean.time = IdoApp.getAppContext().getResources().getString(R.string.sync_time_null);
        }
        return deviceBean;
    }

    /**
     * 检测蓝牙状态
     */
    private boolean checkConfig(IDeviceSetView callback) {
        // Returns true, and hands an error to the callback when one is given, if BLE is not
        // connected; false means connected.
        boolean isResult = false;
        if (!BLEManager.isConnected()) {
            isResult = true;
            if (callback != null) {
                callback.error(new Exception("蓝牙未连接"));
            }
            return isResult;
        }

        return isResult;
    }

    /**
     * Setting callback that passes the given view straight to SettingCallBackWrapper.
     */
    private static class MyICallBack extends SettingCallBackWrapper {

        public MyICallBack(IDeviceSetView baseCallback) {
            super(baseCallback);
        }

    }


    public boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

}
