/*
 * Shows the bound wristband's status and settings hub: name, last sync time, firmware and app
 * versions, MAC address, battery and bind state, plus rows that open per-feature settings screens.
 * onVisiable re-reads the bind state and the device's supported functions, hides rows the device
 * lacks, and fills row values from DevicePresenter (mPersenter). The presenter answers through the
 * IDeviceView callbacks getDevice and getDeviceUpdateInfo; getDevice also triggers the
 * firmware-update lookup when the device supports it. Most actions first check that Bluetooth is
 * connected and no data sync is running, showing a toast otherwise. BLE connection events, AGPS
 * results, EventBus OTA events and base messages update the same views.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.ble.BaseConnCallBack;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.module.bind.ScanZxingActivity;
import com.vallelia.veryfitpro.module.device.dial.MoreDialSetActivity;
import com.vallelia.veryfitpro.module.device.more.DialSettingActivity;
import com.vallelia.veryfitpro.module.device.more.MoreActivity;
import com.vallelia.veryfitpro.module.device.more.SportModelActivity;
import com.vallelia.veryfitpro.module.device.more.SwitchWallpaperActivity;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.UpdateAgpsUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceFragment extends BaseFragment<DevicePresenter> implements IDeviceView, View.OnClickListener {

    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.tv_sync_time)
    TextView tvSyncTime;
    @Bind(R.id.tv_device_version)
    TextView tvDeviceVersion;
    @Bind(R.id.tv_app_version)
    TextView tvAppVersion;
    @Bind(R.id.tv_battery)
    TextView tvBattery;
    @Bind(R.id.tv_bind_state)
    TextView tvBindState;
    @Bind(R.id.il_remind_phone)
    ItemLableValue ilRemindPhone;
    @Bind(R.id.il_remind_sport)
    ItemLableValue ilRemindSport;
    @Bind(R.id.il_remind_alarm)
    ItemLableValue ilRemindAlarm;
    @Bind(R.id.il_intelligent_remind)
    ItemLableValue ilIntelligentRemind;
    @Bind(R.id.switch_wallpaper)
    ItemLableValue switchWallpaper;
    @Bind(R.id.biaoPan)
    ItemLableValue biaoPan;
    @Bind(R.id.il_contrl_music)
    ItemLableValue ilContrlMusic;
    @Bind(R.id.il_take_photos)
    ItemLableValue ilTakePhoto;
    @Bind(R.id.il_sleep_detect)
    ItemLableValue ilSleepDetect;
    @Bind(R.id.il_heart_rate_monitor)
    ItemLableValue ilHeartRateMonitor;
    @Bind(R.id.il_found_wristband)
    ItemLableValue ilFoundWristband;
    @Bind(R.id.il_more_fun)
    ItemLableValue ilMoreFun;
    @Bind(R.id.il_remind_walk)
    ItemLableValue ilRemindWalk;
    @Bind(R.id.il_oxygen)
    ItemLableValue ilOxygen;
    @Bind(R.id.il_sport_switch)
    ItemLableValue ilSportSwitch;
    @Bind(R.id.il_sport_type)
    ItemLableValue ilSportType;
    @Bind(R.id.il_blood)
    ItemLableValue il_blood;
    @Bind(R.id.il_pressure)
    ItemLableValue il_pressure;
    @Bind(R.id.il_device_update)
    ItemLableValue ilDeviceUpdate;
    @Bind(R.id.it_notice_lift_wrist)
    ItemToggleLayout upHandItemToggleLayout;
    @Bind(R.id.it_notice_lift_wrist2)
    ItemLableValue upHandItemLayout;
    @Bind(R.id.layout_agps)
    View agpsTipLayout;
    @Bind(R.id.tv_update_tips)
    TextView mTvAGPSTips;
    @Bind(R.id.layout_update_fail)
    View mLayputFail;
    @Bind(R.id.tv_update_fail)
    TextView mTvUpdateFail;
    @Bind(R.id.iv_update_or_cancel)
    ImageView mIvUpdateOrCancel;
    @Bind(R.id.agps_update)
    ItemLableValue mAGPSItem;
    @Bind(R.id.tv_mac)
    TextView mTvMac;
    @Bind(R.id.item_health_care)
    ItemLableValue mHealthCare;
    @Bind(R.id.il_device_reset)
    ItemLableValue il_device_reset;
    @Bind(R.id.il_dia) ItemLableValue il_dia;
    @Bind(R.id.il_language)//语言控制
            ItemLableValue il_language;
    @Bind(R.id.stv_my_device)
    SuperTextView stvMyDevice;
    @Bind(R.id.stvScanQcode)
    SuperTextView stvScanQcode;
    private String[] amOrPm;
    /**
     * When true, the AGPS icon starts an update; a failed update sets it false so the icon becomes
     * a dismiss button. Nothing in this class sets it back to true.
     */
    private boolean canUpdate = true;
    private String[] autoOrManuals;

    /**
     * Mirror of BleSdkWrapper.isBind(), refreshed in onVisiable. It picks the bind/unbind label
     * and decides whether a reconnect should reload device data.
     */
    private boolean isBind = true;

    /**
     * Created with the thread's Looper when the fragment is constructed. It is used only for the
     * delayed revert of the lift-wrist toggle.
     */
    private Handler handler = new Handler();

    /**
     * Last result from getDeviceUpdateInfo; may be null, which clickDeviceUpdate treats as
     * "already latest".
     */
    private DeviceUpdateInfo mUpdateInfo;
    /**
     * Battery percentage from the last getDevice call made while bound and connected. It keeps its
     * old value when the device is not connected, and gates OTA in clickDeviceUpdate.
     */
    private int energe;
    /**
     * Registered in initEvent and unregistered only in onDestroy, so it can fire between
     * onDestroyView and onDestroy, when ButterKnife has nulled the view fields.
     */
    private BaseConnCallBack baseConnCallBack = new BaseConnCallBack() {
        @Override
        public void onConnectBreak() {
            // isAdded guards getString, and the null check covers the window after
            // ButterKnife.unbind, when tvBattery is already null.
            if (isAdded() && tvBattery != null) {
                tvBattery.setText(getString(R.string.battery, "--"));
            }
        }

        @Override
        public void onConnectSuccess() {
            // A reconnect reloads device info only while bound, so an unbound screen keeps its
            // placeholder values.
            if (isAdded() && isBind) {
                mPersenter.getDeviceNow();
            }
        }
    };


    /**
     * Receives the AGPS update outcome from UpdateAgpsUtil. It is installed both by the icon click
     * and by the retry link.
     */
    private UpdateAgpsUtil.IAgpsUpdateCallBack iAgpsUpdateCallBack = new UpdateAgpsUtil.IAgpsUpdateCallBack() {
        @Override
        public void onResult(boolean isSuccess) {
            if (isSuccess) {
                // On success, the tip banner is hidden and the AGPS row's mode/time text is
                // refreshed from the presenter.
                agpsTipLayout.setVisibility(View.GONE);
                showToast(R.string.agps_update_success);
                setAGPSUpdateModeAndTime();
            } else {
                showToast(R.string.upgrade_failed);
                canUpdate = false;
                // On failure, the icon switches to a cancel image and the tip text is swapped for
                // the failure row with its retry link; canUpdate=false makes the next icon click
                // dismiss the banner.
                mIvUpdateOrCancel.setImageResource(R.drawable.icon_agps_cancel);
                mTvAGPSTips.setVisibility(View.GONE);
                mLayputFail.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_device;
    }
    /**
     * Runs the one-time setup: it requests device data if already bound, writes "--" placeholders,
     * installs the lift-wrist toggle handler and the row listeners, and starts with the AGPS
     * banner hidden. onVisiable later decides whether that banner shows.
     */
    @Override
    public void initData() {
        amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};

        // Requests device data from the presenter only when a device is bound; otherwise the "--"
        // placeholders written below stay.
        if (BleSdkWrapper.isBind()) {
            mPersenter.getDeviceNow();
        }
        tvDeviceVersion.setText(getString(R.string.device_version) + "--");
        tvBattery.setText(getString(R.string.battery, "--"));
        tvAppVersion.setText(getString(R.string.app_version) + AppUtil.getVersionName(getActivity()));
        mTvMac.setText(String.format(getString(R.string.device_mac), "--"));
        // The stored algorithm version string is shown only when the cached support info reports
        // versionInfo; "" is the fallback when the key is missing.
        if (LocalDataManager.getSupportFunctionInfo() != null && LocalDataManager.getSupportFunctionInfo().versionInfo){
            ilDeviceUpdate.setDescribe((String) SPUtils.get("Arithmetic_Version", ""));
        }

        // While a sync runs, the switch change is not sent to the device; the toggle is flipped
        // back to its previous position after a short delay instead.
        upHandItemToggleLayout.setOnToggleListener((layout, isSwitchOn) -> {
            if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                showToast(R.string.in_syncing);
                setNotConnectedNoticeSwitchState(isSwitchOn, layout);
            } else {
                setNoticeLiftWrist(isSwitchOn);
            }
        });
        // initEvent runs after the toggle handler is set. It needs the bound row fields, so it
        // must follow view binding.
        initEvent();
        autoOrManuals = getResources().getStringArray(R.array.auto_or_manual_array);
        agpsTipLayout.setVisibility(View.GONE);
    }

    /**
     * Maps each settings row to its screen through JumpActivityListener, so each row shares the
     * same connection and sync checks. It also registers the BLE connection callback and builds
     * the retry link text.
     */
    private void initEvent() {
        ilRemindPhone.setOnClickListener(new JumpActivityListener(RemindPhoneActivity.class));
        ilRemindSport.setOnClickListener(new JumpActivityListener(RemindSportSetActivity.class));
        ilRemindAlarm.setOnClickListener(new JumpActivityListener(AlarmListActivity.class));
        ilIntelligentRemind.setOnClickListener(new JumpActivityListener(IntelligentRemindActivity.class));
        switchWallpaper.setOnClickListener(new JumpActivityListener(SwitchWallpaperActivity.class));
        biaoPan.setOnClickListener(new JumpActivityListener(DialSettingActivity.class));
        ilContrlMusic.setOnClickListener(new JumpActivityListener(MusicControlActivity.class));
        ilHeartRateMonitor.setOnClickListener(new JumpActivityListener(HeartRateAutoDetectActivity.class));
        // Photo capture goes through onClick/clickPhoto instead of JumpActivityListener, because
        // it needs the camera permission flow.
        ilTakePhoto.setOnClickListener(this);            // click
        ilMoreFun.setOnClickListener(new JumpActivityListener(MoreActivity.class));
        upHandItemLayout.setOnClickListener(new JumpActivityListener(NoticeWristActivity.class));
        mAGPSItem.setOnClickListener(new JumpActivityListener(AGPSUpdateModeSettingActivity.class));
        mHealthCare.setOnClickListener(new JumpActivityListener(HealthCareActivity.class));
        ilRemindWalk.setOnClickListener(new JumpActivityListener(RemindWalkActivity.class));
        ilOxygen.setOnClickListener(new JumpActivityListener(BloodOxygenActivity.class));
        ilSportSwitch.setOnClickListener(new JumpActivityListener(SportSwitchActivity.class));
        ilSportType.setOnClickListener(new JumpActivityListener(SportModelActivity.class));
        il_dia.setOnClickListener(new JumpActivityListener(MoreDialSetActivity.class));
        ilSleepDetect.setOnClickListener(new JumpActivityListener(SleepMonitorActivity.class));

        // The language screen is the only one built with isNetConfig=true, so only it also
        // requires a network connection.
        il_language.setOnClickListener(new JumpActivityListener(LanguageServerActivity.class,true));
        // Paired with the unregister in onDestroy, not onDestroyView; see the null guard in
        // baseConnCallBack.
        BleSdkWrapper.registerConnectCallBack(baseConnCallBack);
        initUpdateFailedContent();
    }

    /**
     * Builds the failure text as update_fail + a clickable "retry" + update_fail2. The span covers
     * just the retry word, from 0 to retry.length(). LinkMovementMethod is required, or a
     * ClickableSpan inside a TextView never receives touches.
     */
    private void initUpdateFailedContent() {
        String retry = getString(R.string.retry);
        String text = getString(R.string.update_fail2);
        SpannableString spanRetry = new SpannableString(retry);
        spanRetry.setSpan(new RetryClickableSpan(), 0, retry.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUpdateFail.setText(R.string.update_fail);
        mTvUpdateFail.append(spanRetry);
        mTvUpdateFail.append(text);
        mTvUpdateFail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the given Activity class only when its preconditions pass; one instance is created per
     * row.
     */
    private class JumpActivityListener implements View.OnClickListener {

        private Class mClass;
        /**
         * When true, the target screen also needs network connectivity, checked after the BLE
         * checks.
         */
        public boolean isNetConfig = false;
        public JumpActivityListener(Class clz) {
            mClass = clz;
        }

        public JumpActivityListener(Class clz,boolean isNetConfig) {
            mClass = clz;
            this.isNetConfig = isNetConfig;
        }

        @Override
        public void onClick(View v) {
                jumpActivity(mClass);
        }

        /**
         * The checks run in order: activity attached, then Bluetooth on and device connected, then
         * no sync in progress, then network if required. The first failure shows its own toast and
         * stops. Example: connected while syncing shows in_syncing even if the network is down.
         */
        private void jumpActivity(Class clazz) {
            if (getActivity() != null) {
                if (BleHelper.isBluetoothOpen() && BleSdkWrapper.isConnected()) {
                    if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                        showToast(R.string.in_syncing);
                    } else if (isNetConfig && !NetUtils.isConnected()){//需要网络的页面先检查网络
                        showToast(R.string.network_error);
                    }else {
                        startActivity(new Intent(getActivity(), clazz));
                    }
                } else {
                    showToast(R.string.disConnected);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Handles the two views wired to onViewClicked. Only the scan button acts here;
     * item_health_care falls through to default and does nothing in this method.
     */
    @OnClick({R.id.item_health_care, R.id.stvScanQcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stvScanQcode:
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).startActivity(ScanZxingActivity.class, true);
                }
                break;
            default:
        }
    }

    /**
     * The connection callback stays registered for the fragment's whole life, not just while its
     * view exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BleSdkWrapper.unregisterConnectCallBack(baseConnCallBack);
    }


    /**
     * The gesture object from the presenter is changed in place and sent to the device. When
     * disconnected, the toggle is reverted and a toast is shown.
     */
    private void setNoticeLiftWrist(boolean isSwitchOn) {
        if (mPersenter.isDeviceConnected()) {
            UpHandGesture upHandGesture = mPersenter.getUpHandGesture();
            // The device encodes the switch as 0xAA for on and 0x55 for off; setFunctionState
            // reads 0xAA back as on.
            upHandGesture.onOff = isSwitchOn ? 0xAA : 0x55;
            upHandGesture.hasTimeRange = 1;
            BLEManager.setUpHandGesture(upHandGesture);
        } else {
            setNotConnectedNoticeSwitchState(isSwitchOn, upHandItemToggleLayout);
            showToast(R.string.disConnected);
        }
    }

    /**
     * Reverts the toggle 500 ms later to the state it had before the user's flip. Example:
     * switching on while disconnected (isSwitchOn=true) leads to setOpen(false) after the delay.
     */
    private void setNotConnectedNoticeSwitchState(boolean isSwitchOn, ItemToggleLayout itemToggleLayout) {
        handler.postDelayed(() -> itemToggleLayout.setOpen(!isSwitchOn), 500);
    }

    /**
     * isBind=true shows the "unbind" action; false shows "bind".
     */
    private void bindState() {
        tvBindState.setText(isBind ? R.string.unbind : R.string.bind);
    }

    @Override
    @OnClick({R.id.il_device_update,R.id.il_take_photos, R.id.iv_update_or_cancel, R.id.tv_bind_state,R.id.il_device_reset, R.id.stv_my_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_my_device:
                jumpMyDevice();
                break;
            case R.id.il_take_photos:
                clickPhoto();
                break;
            case R.id.iv_update_or_cancel:
                clickUpdateOrCancel();
                break;
            case R.id.il_device_update:
                clickDeviceUpdate();
                break;
            case R.id.tv_bind_state:
                bindOrUnbind();
                break;
            case R.id.il_device_reset:
                factoryReset();
                break;
            default:
                break;
        }
    }

    void jumpMyDevice() {
        // Only echoes the button's own label as a toast.
        showToast(stvMyDevice.getText().toString());
    }

    /**
     * The sync check runs before the connection check, so a running sync shows in_syncing whatever
     * the link state.
     */
    void clickPhoto() {
        setBaiduStat("G16", "拍照");
        if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            showToast(R.string.in_syncing);
        } else {
            if (BLEManager.isConnected()) {
                takePhoto();
            } else {
                showToast(R.string.disConnected);
            }
        }
    }

            /**
             * The same icon has two roles, chosen by canUpdate: start an AGPS update, or hide the
             * banner and clear UpdateAgpsUtil's has_new_version flag.
             */
            void clickUpdateOrCancel() {
        if (canUpdate) { //更新
            UpdateAgpsUtil.getInstance().setiAgpsUpdateCallBack(iAgpsUpdateCallBack);
            UpdateAgpsUtil.getInstance().setHasAgpsUpdateView(true);
            UpdateAgpsUtil.getInstance().getGpsStatus();
        } else {//取消
            agpsTipLayout.setVisibility(View.GONE);
            UpdateAgpsUtil.getInstance().has_new_version = false;
        }
    }

    /**
     * The guards run in order: connected, not syncing, update info present and needUpdate, then
     * battery. Any device needs 20% or more, and update id 226 needs 30% or more. Example:
     * energe=25 with id 226 shows otaLowPower; the same 25 with another id opens
     * DeviceUpdateActivity. Null or up-to-date info shows latest_version.
     */
    void clickDeviceUpdate() {
        setBaiduStat("H36", "设备升级");
        if (!BLEManager.isConnected()) {
            showToast(R.string.disConnected);
        } else if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            showToast(R.string.in_syncing);
        } else if (mUpdateInfo != null && mUpdateInfo.needUpdate){
            DebugLog.d("升级设备升级设备");
            if (energe < 20) {
                showToast(R.string.otaLowPower);
            } else if (mUpdateInfo.id==226 && energe < 30){
                showToast(R.string.otaLowPower);
            } else {
                DeviceUpdateActivity.startActivity(getActivity(),mUpdateInfo);
            }
        } else {
            showToast(R.string.latest_version);
        }
    }


    /**
     * Sends the one-key reset through a fresh DeviceSetPresenter and reports the outcome only as a
     * success or failure toast.
     */
    void factoryReset() {
        DeviceSetPresenter deviceSetPresenter = new DeviceSetPresenter();
        deviceSetPresenter.setOneKeyReset(new IDeviceSetView() {
            @Override
            public void success(Object result) {
                showToast(R.string.set_success);
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
            }
        });
    }

    /**
     * Starts CameraActivity at once if CAMERA is granted; otherwise it requests it with
     * REQUEST_CAMERA_CODE, and requestPermissionsSuccess opens the camera on grant.
     */
    private void takePhoto() {
        boolean isPermissions = checkSelfPermission(Manifest.permission.CAMERA);
        DebugLog.d("isPermissions:" + isPermissions);
        Intent intent;
        if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")) {
        }

        if (!isPermissions) {
            requestPermissions(REQUEST_CAMERA_CODE, new String[]{Manifest.permission.CAMERA});
        } else {
            intent = new Intent(getActivity(), CameraActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Request code shared by takePhoto and requestPermissionsSuccess; the two must match for the
     * camera to open after a grant.
     */
    private static final int REQUEST_CAMERA_CODE = 17;

    /**
     * When GlobalParas.isMonkey is set, the bind-state click does nothing. Otherwise, if bound and
     * not syncing, it confirms unbinding through a dialog; if unbound, it opens the device scan
     * screen.
     */
    private void bindOrUnbind() {
        if (!GlobalParas.isMonkey) {
            if (isBind) {
                if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                    showToast(R.string.in_syncing);
                } else {
                    showUnBindDialog();
                }
            } else {
                startActivity(ScanDeviceActivity.class);
            }
        }
    }

    /**
     * Built once on first use and shown again afterward, so ubBindClick stays the same listener.
     */
    Dialog unBindDialog;

    /**
     * The dialog's confirm action; the presenter answers through unBindSuccess or unBindFaild.
     */
    View.OnClickListener ubBindClick = v -> mPersenter.unbind();

    private void showUnBindDialog() {
        if (unBindDialog == null) {
            unBindDialog = DialogUtil.showUnbindDialog(getActivity(), ubBindClick);
        } else {
            unBindDialog.show();
        }
    }


    /**
     * Resets the header to placeholders, marks the fragment unbound and zeroes the stored
     * LAST_SYS_TIME. onVisiable then re-reads isBind from BleSdkWrapper and redraws the function
     * rows.
     */
    @Override
    public void unBindSuccess() {
        tvDeviceVersion.setText(getString(R.string.device_version) + "--");
        tvBattery.setText(getString(R.string.battery, "--"));
        tvDeviceName.setText(R.string.device_name);
        isBind = false;
        bindState();
        SPUtils.put("LAST_SYS_TIME", 0L);
        onVisiable();
    }

    @Override
    public void unBindFaild() {

    }

    /**
     * Refresh order matters. Support info is loaded into mFunctionInfo first, because getDevice
     * reads it to decide on the update lookup and the row setup needs it. Device data is requested
     * only when bound. Switch values and the AGPS banner are then redrawn.
     */
    @Override
    protected void onVisiable() {
        isBind = BleSdkWrapper.isBind();
        bindState();
        isVisiableByFunction();

        if (isBind) {
            mPersenter.getDevice();
        }
        setFunctionState();
        agpsTipLayout.setVisibility(mPersenter.isGpsUpdate() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the header from the presenter's device snapshot. If the device supports firmware
     * update, it first asks for update info, which arrives in getDeviceUpdateInfo.
     */
    @Override
    public void getDevice(DeviceBean bleDevice) {
        if (mFunctionInfo != null && mFunctionInfo.deviceUpdate){
            mPersenter.getDeviceUpdateInfo();
        }
        tvDeviceName.setText(bleDevice.deviceName);
        tvSyncTime.setText(bleDevice.time);
        // The version is prefixed with "V" in the header but not in the update row below. That row
        // is overwritten again when getDeviceUpdateInfo returns with isBind true.
        tvDeviceVersion.setText(getString(R.string.device_version) + "V" + String.valueOf(bleDevice.deviceVersion));
        mTvMac.setText(String.format(getString(R.string.device_mac), bleDevice.macAddress));
        ilDeviceUpdate.setValue(getString(R.string.device_version) + bleDevice.deviceVersion);

        // Battery is trusted only while bound and connected; otherwise "--" is shown and energe
        // keeps its previous value.
        if (BleSdkWrapper.isBind() && BleSdkWrapper .isConnected()){
            energe = bleDevice.energe;
            tvBattery.setText(getString(R.string.battery, String.valueOf(bleDevice.energe))+"%");
        }else {
            tvBattery.setText(getString(R.string.battery, "--"));
        }
    }


    /**
     * Stores the update info, labels the update row, and either offers a forced update or clears
     * the red dot. A null updateInfo is stored but changes no views.
     */
    @Override
    public void getDeviceUpdateInfo(DeviceUpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
        if (updateInfo != null) {
            LogUtil.dAndSave("getDeviceUpdateInfo isBind："+isBind, LogPath.BUG_PATH);
            if (isBind){
                ilDeviceUpdate.setValue(getString(R.string.device_version) + updateInfo.version);
            }else {
                ilDeviceUpdate.setValue(getString(R.string.disConnected));
            }
            if (updateInfo.needUpdate){
                // When no cached basic info exists, a new BasicInfo is used so the field reads
                // below do not throw.
                BasicInfo basicInfo = LocalDataManager.getBasicInfo();
                if (basicInfo == null){
                    basicInfo = new BasicInfo();
                }
                int enable = basicInfo.energe;
                // The forced-update dialog appears only when connected, isForceUpdate() is true
                // and battery is at least 20%, or at least 30% for device id 226. Example:
                // enable=25 on device 226 shows no dialog; enable=25 on another device does.
                if (BleSdkWrapper.isConnected() && updateInfo.isForceUpdate() && enable>=20 && (basicInfo.deivceId!=226 || enable>=30)) {
                    // ota系统升级 aPP
                    DialogUtil.showForceUpdateDialog(getActivity(), AppUtil.isInChina() ? updateInfo.info_ch : updateInfo.info_en, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeviceUpdateActivity.startActivity(getActivity(),updateInfo);
                        }
                    });
                }
            }else{
                // No update needed, so the update row shows only the arrow.
                cancelRedDot();
            }
        }
    }

    /**
     * Cached drawables, loaded and sized once; both red-dot methods reuse them.
     */
    private Drawable drawableLeft = null;
    private Drawable drawableRight = null;
    /**
     * Leaves only the right arrow on the update row's value text. setBounds is needed because
     * setCompoundDrawables draws with the drawable's own bounds and shows nothing when they are
     * empty.
     */
    private void cancelRedDot() {
        if (drawableRight == null) {
            drawableRight = getResources().getDrawable(R.drawable.v_right_s);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        ((TextView) ilDeviceUpdate.findViewById(R.id.value)).setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Puts the red dot before the update row's value and keeps the right arrow after it. Both
     * drawables are lazily created with bounds set to their minimum size.
     */
    private void setRedDot(){
        if (drawableLeft==null){
            drawableLeft = getResources().getDrawable(R.drawable.dot_red);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        }
        if (drawableRight == null) {
            drawableRight = getResources().getDrawable(R.drawable.v_right_s);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        ((TextView) ilDeviceUpdate.findViewById(R.id.value)).setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }



    /**
     * Copies each feature's on/off state from the presenter into its row as the open/close
     * strings. Music and heart-rate rows take preformatted text from the presenter instead.
     */
    private void setFunctionState() {
        String open = getString(R.string.remind_state_open);
        String close = getString(R.string.remind_state_close);
        ilRemindPhone.setValue(mPersenter.getNoticeOnOff().CallonOff ? open : close);
        ilRemindSport.setValue(mPersenter.getLongSitState() ? open : close);
        ilRemindAlarm.setValue(mPersenter.isAlarmOn() ? open : close);
        ilIntelligentRemind.setValue(AppNotifedPersenter.getInstance().isOpenNotifed() ? open : close);
        ilContrlMusic.setValue(mPersenter.getMusicSwitch());
        UpHandGesture upHandGesture = mPersenter.getUpHandGesture();
        // The lift-wrist switch is shown on only when the stored gesture value is 0xAA, matching
        // what setNoticeLiftWrist writes.
        upHandItemToggleLayout.setOpen(upHandGesture.onOff == 0xAA);
        ilHeartRateMonitor.setValue(mPersenter.getHeartRateMeasureMode());
        mHealthCare.setValue(mPersenter.getMenstrualState() ? open : close);
        ilRemindWalk.setValue(mPersenter.getWalkReminderState() ? open : close);
        ilSleepDetect.setValue(mPersenter.isSleepMonitor() ? open : close);
        upHandItemToggleLayout.setLableText(FunctionHelper.is205UpHand() ? R.string.uphander_205 : R.string.light_lift_wrist);
    }

    /**
     * Set by isVisiableByFunction on each onVisiable; read by getDevice to decide on the update
     * lookup.
     */
    private SupportFunctionInfo mFunctionInfo;
    /**
     * Shows or hides each row from the device's support info or from FunctionHelper checks.
     * mFunctionInfo is dereferenced without a null check, so this relies on BleSdkWrapper
     * returning support info.
     */
    private void isVisiableByFunction() {
        mFunctionInfo = BleSdkWrapper.getSupportFunctionInfo();
        il_dia.setVisibility(FunctionHelper.isDialDown() ? View.VISIBLE : View.GONE);
        SupportFunctionInfo info = BleSdkWrapper.getSupportFunctionInfo();
        biaoPan.setVisibility(info != null && info.WatchDial ? View.VISIBLE : View.GONE);
        ilRemindPhone.setVisibility(mFunctionInfo.calling ? View.VISIBLE : View.GONE);
        ilRemindSport.setVisibility(mFunctionInfo.sedentariness ? View.VISIBLE : View.GONE);
        ilRemindAlarm.setVisibility(mFunctionInfo.alarmCount != 0 ? View.VISIBLE : View.GONE);
        ilContrlMusic.setVisibility(FunctionHelper.isBleControlMusic() ? View.VISIBLE : View.GONE);
        ilTakePhoto.setVisibility(mFunctionInfo.bleControlTakePhoto ? View.VISIBLE : View.GONE);
        ilTakePhoto.setHasBottomLine(true);
        ilSleepDetect.setVisibility(FunctionHelper.isSleepMonitor() ? View.VISIBLE : View.GONE);
        ilHeartRateMonitor.setVisibility(FunctionHelper.isHr() ? View.VISIBLE : View.GONE);
        il_device_reset.setVisibility(FunctionHelper.isFactoryReset() ? View.VISIBLE : View.GONE);

        // Devices with lift-wrist support get either the inline toggle or, for device id 611, a
        // row that opens NoticeWristActivity showing the on/off text. Devices without support get
        // neither.
        if (mFunctionInfo.upHandGestrue) {
            BasicInfo basicInfo = LocalDataManager.getBasicInfo();
            if (basicInfo != null && basicInfo.deivceId == 611) { //设备611单独进入设置页
                upHandItemToggleLayout.setVisibility(View.GONE);
                upHandItemLayout.setVisibility(View.VISIBLE);
                UpHandGesture upHandGesture = mPersenter.getUpHandGesture();
                upHandItemLayout.setValue(upHandGesture.onOff == 0xAA ? getString(R.string.remind_state_open) : getString(R.string.remind_state_close));
            } else {
                upHandItemToggleLayout.setVisibility(View.VISIBLE);
                upHandItemLayout.setVisibility(View.GONE);
            }
        } else {
            upHandItemToggleLayout.setVisibility(View.GONE);
            upHandItemLayout.setVisibility(View.GONE);
        }

        ilDeviceUpdate.setVisibility(mFunctionInfo.deviceUpdate ? View.VISIBLE : View.GONE);
        il_blood.setVisibility(mFunctionInfo.ex_main3_spo2_data ? View.VISIBLE : View.GONE);
        il_pressure.setVisibility(mFunctionInfo.ex_main3_pressure ? View.VISIBLE : View.GONE);
        // The AGPS row appears only when FunctionHelper.isExGgps() is true, and its mode/time text
        // is refreshed at that point.
        if (FunctionHelper.isExGgps()) {
            mAGPSItem.setVisibility(View.VISIBLE);
            setAGPSUpdateModeAndTime();
        } else {
            mAGPSItem.setVisibility(View.GONE);
        }

        mHealthCare.setVisibility(mFunctionInfo.ex_main3_menstruation ? View.VISIBLE : View.GONE);
        ilRemindWalk.setVisibility(mFunctionInfo.walk_reminder ? View.VISIBLE : View.GONE);
        ilOxygen.setVisibility(FunctionHelper.isOxgen() ? View.VISIBLE : View.GONE);
        ilSportSwitch.setVisibility(FunctionHelper.isActivitySwitch() ? View.VISIBLE : View.GONE);
        // The sport-type row is always hidden, whatever the device supports.
        ilSportType.setVisibility(View.GONE);
        il_language.setVisibility(FunctionHelper.isLanguageDown() ? View.VISIBLE : View.GONE );
    }

    /**
     * Permission callback for takePhoto's request; only REQUEST_CAMERA_CODE opens the camera.
     */
    @Override
    public void requestPermissionsSuccess(int requestCode) {
        Intent intent;
        if (requestCode == REQUEST_CAMERA_CODE) {
            intent = new Intent(getActivity(), CameraActivity.class);
            startActivity(intent);
            DebugLog.d("权限申请回来。。。。");
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        DebugLog.d("权限木有申请回来。。。。");
    }

    /**
     * The mode/time string is built by the presenter; it is refreshed after a successful AGPS
     * update and each time the AGPS row is shown.
     */
    private void setAGPSUpdateModeAndTime() {
        mAGPSItem.setValue(mPersenter.getAGPSUpdateModeAndTime());
    }


    /**
     * Message type 302 asks the presenter to force an unbind; all other types are left to the base
     * handler.
     */
    @Override
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 302:
                mPersenter.forceUnbind();
                break;
        }
    }
    /**
     * EventBus delivers OTA events on the main thread, so the views can be touched directly. Type
     * 0 adds the red dot, -1 and 100 clear it, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ota(OtaEvent event){
        switch (event.getType()){
            case 0:
                setRedDot();
                break;
            case -1:
            case 100:
                cancelRedDot();
                break;
        }
    }


    /**
     * The "retry" link inside the update-failure text. It restarts the AGPS update and routes its
     * result to iAgpsUpdateCallBack again.
     */
    class RetryClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            UpdateAgpsUtil.getInstance().setHasAgpsUpdateView(true);
            UpdateAgpsUtil.getInstance().getGpsStatus();
            UpdateAgpsUtil.getInstance().setiAgpsUpdateCallBack(iAgpsUpdateCallBack);
            // A transparent highlight stops LinkMovementMethod from leaving a colored highlight
            // behind on the tapped link.
            mTvUpdateFail.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.tips_blue_color));
            ds.setUnderlineText(false);
        }
    }
}
