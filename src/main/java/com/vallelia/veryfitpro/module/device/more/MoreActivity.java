/*
 * Runs the "more" device settings screen. Its rows appear according to the connected device's
 * supported-function table, and it has toggles for weather, anti-lost and find-phone, links to
 * sub-settings screens and a restart action. initData reads the function table and wires
 * listeners, and onResume re-applies visibility and current values every time the screen returns.
 * Toggles send settings through BLEManager and flip themselves back after 200 ms when the device
 * is offline. Restart first syncs the device through DeviceSynchPresenter behind a progress
 * dialog, then reboots it and opens MainActivity. One Handler runs all the timers, and the
 * runnables it posts are collected in mRunnableList so onDestroy can cancel them.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.common.keeplive.AssistService;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.device.DisturbModelActivity;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.SystemStateUtil;
import com.vallelia.veryfitpro.util.WeatherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多设置
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener, SettingCallBack.ICallBack {

    /**
     * Package-private rather than private because the generated ViewBinder in this package assigns
     * these fields directly.
     */
    @Bind(R.id.sport_model)
    ItemLableValue sportModel;
    @Bind(R.id.shortCut)
    ItemLableValue shortCut;
    @Bind(R.id.show_model)
    ItemLableValue showModel;
    @Bind(R.id.setting_language)
    ItemLableValue settingLanguage;
    @Bind(R.id.notice_weather)
    ItemToggleLayout noticeWeather;
    @Bind(R.id.notice_lost)
    ItemToggleLayout noticeLost;
    @Bind(R.id.notice_found_phone)
    ItemToggleLayout noticeFoundPhone;
    @Bind(R.id.setting_time)
    ItemLableValue settingTime;
    @Bind(R.id.set_step_distance)
    ItemLableValue setStepDistance;
    @Bind(R.id.setting_heartrate_region)
    ItemLableValue heartRate;
    @Bind(R.id.switch_wallpaper)
    ItemLableValue switchWallpaper;
    @Bind(R.id.disturb_model)
    ItemLableValue disturbModel;
    @Bind(R.id.brightness_model)
    ItemLableValue brightnessModel;
    @Bind(R.id.restart)
    ItemLableValue restart;
    @Bind(R.id.il_auto_light)
    ItemLableValue il_auto_light;
    @Bind(R.id.il_breath)
    ItemLableValue il_breath;   //呼吸训练按钮

    private List<String> languageList;
    /**
     * Function table read once in initData; when it is null, onResume leaves every row as the
     * layout declares it.
     */
    private SupportFunctionInfo functionInfo;

    /**
     * Created along with each new progress dialog; posted for 60 s by showProgressDialog and
     * posted again by restartDevice.
     */
    private SettingTimeoutRunnable mSettingTimeoutRunnable = null;
    /**
     * Created on first use by startSyncScanTimer and reused after that.
     */
    private ReBootOutTimeRunable reBootOutTimeRunable = null;
    /**
     * Created with the activity on the main thread, so every runnable posted here runs on the UI
     * thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Holds the latest revert for the anti-lost or find-phone toggle; each offline toggle replaces
     * it with a new runnable.
     */
    private Runnable mDisconnectRunnable; //连接断开执行的内容
    private Runnable mWeatherRunnable;
    private Runnable mRestartRunnable;
    /**
     * Collects the runnables posted to handler so that removeAllCallbacks can cancel them when the
     * screen is destroyed.
     */
    private List<Runnable> mRunnableList =  new ArrayList<>();
    private Dialog mProgressDialog;
    /**
     * Assigned only when showProgressDialog first builds the dialog; restartDevice and the reboot
     * success path write their status text into it.
     */
    TextView contentProgressTv;

    private Dialog restartDialog;
    /**
     * Anti-lost settings loaded in onResume, with a new default object when none is stored;
     * setNoticeLost changes its mode and sends this same object.
     */
    private AntiLostMode antilostInfos;
    private DeviceMorePresenter morePresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_more;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.more);
        // Read once here and reused by every onResume, so a changed table is only picked up when
        // the screen is created again.
        functionInfo = BleSdkWrapper.getSupportFunctionInfo();
        morePresenter = new DeviceMorePresenter();
        languageList = LanguageUtil.getLanguageList(mActivity,functionInfo);
        initEvent();
        setBaiduStat("G20","更多");
        // These three rows depend on FunctionHelper checks rather than the function table, and
        // they are set once here, not on each resume.
        brightnessModel.setVisibility(FunctionHelper.isScreenBrightness() ? View.VISIBLE : View.GONE);
        il_auto_light.setVisibility(FunctionHelper.isV3AutoLight() ? View.VISIBLE : View.GONE);
        il_breath.setVisibility(FunctionHelper.isBreatheTrain() ? View.VISIBLE : View.GONE);

    }

    /**
     * Every sub-settings row goes through jumpAcitvity, so none of them opens while the device is
     * disconnected outside debug mode. The three toggles pass their new state to the setNotice
     * methods, which may flip the switch back. The restart row alone uses this activity's own
     * onClick.
     */
    private void initEvent() {
        noticeWeather.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
                setNoticeWeather(isSwitchOn);
                if (isSwitchOn){
                    setBaiduStat("G24","天气预报开");
                }else {
                    setBaiduStat("G25","天气预报关");
                }
            }
        });

        noticeLost.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
                setNoticeLost(isSwitchOn);
            }
        });

        noticeFoundPhone.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
                setNoticeFoundPhone(isSwitchOn);
            }
        });
        setStepDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(StepDistanceActivity.class);
            }
        });
        settingTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(TimeSettingActivity.class);
            }
        });
        settingLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G23","多语言环境");
                jumpAcitvity(LanguageActivity.class);
            }
        });
        showModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(ShowModelActivity.class);
            }
        });
        shortCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(ShortCutActivity.class);
            }
        });
        sportModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G21","活动模式");
                jumpAcitvity(SportModelActivity.class);
            }
        });
        heartRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G26","心率区间");
                jumpAcitvity(HeartRateRegionActivity.class);
            }
        });
        switchWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(SwitchWallpaperActivity.class);
            }
        });
        disturbModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBaiduStat("G31","勿扰模式");
                jumpAcitvity(DisturbModelActivity.class);
            }
        });

        brightnessModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAcitvity(BrightnessModelActivity.class);    //屏幕亮度
            }
        });
        il_auto_light.setOnClickListener(v -> jumpAcitvity(AutoLightActivity.class));
        il_breath.setOnClickListener(v -> jumpAcitvity(BreathFrequencyActivity.class));

        restart.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Re-applies visibility and values on every return, so changes made in a sub-screen appear
        // here; the setting callback is registered again on each pass.
        super.onResume();
        setIsDisplayByFunctionInfos(functionInfo);
    }

    /**
     * Shows each row only if the table flags its feature, and fills in values from locally stored
     * settings. With a null table nothing on the screen changes.
     */
    private void setIsDisplayByFunctionInfos(SupportFunctionInfo functable) {
        if (functable != null) {
            isShow(sportModel, FunctionHelper.isSupportSportMode());
            isShow(showModel, functable.displayMode);
            if(functable.displayMode){
                // A missing stored display mode counts as mode 1. Mode 1 shows the horizontal
                // label, mode 2 the vertical one, and any other value leaves the label untouched.
                DisplayMode mDisplayMode = LocalDataManager.getDisplayMode();
                if(mDisplayMode == null){
                    mDisplayMode = new DisplayMode();
                    mDisplayMode.mode = 1;
                }
                if(mDisplayMode.mode == 1){
                    showModel.setValue(getString(R.string.show_model_hor));
                }else if(mDisplayMode.mode == 2){
                    showModel.setValue(getString(R.string.show_model_ver));
                }

            }
            isShow(noticeWeather, functable.weather);
            // onSuccess handles only weather and find-phone results, so the callback is registered
            // only when one of those two features exists.
            if (functable.weather || functable.findPhone) {
                BLEManager.registerSettingCallBack(this);
            }
            isShow(noticeLost, functable.antilost);
            isShow(noticeFoundPhone, functable.findPhone);
            if (FunctionHelper.isHr()){
                // This is a boxed Boolean: both null (not reported) and false show the heart-rate
                // region row, and only an explicit true hides it. Without heart-rate support the
                // row is always hidden.
                Boolean isNoShowHRInterval = functable.noShowHRInterval;//是否不显示心率区间
                DebugLog.d("心率区间是否显示用这个字段-isNoShowHRInterval= " + isNoShowHRInterval );
                if (isNoShowHRInterval == null || !isNoShowHRInterval){
                    isShow(heartRate, true);
                }else {
                    isShow(heartRate, false);
                }
            }else {
                isShow(heartRate, false);
            }
            isShow(disturbModel, functable.doNotDisturb);
            DeviceSetPresenter disturbModePresenter = new DeviceSetPresenter();
            // The on or off label comes from stored do-not-disturb settings, read through a fresh
            // DeviceSetPresenter on each resume.
            boolean onOFf = disturbModePresenter.getDoNotDisturb().getOnOFf();
            disturbModel.setValue(onOFf?getString(R.string.remind_state_open):getString(R.string.remind_state_close));
            isShow(shortCut, functable.shortcut);
            shortCut.setValue("");
            isShow(setStepDistance, functable.fineTImeControl);
            isShow(settingTime, functable.fineTImeControl);

            //显示当前选择的时间模式
            if(functable.fineTImeControl){
                // Stored time mode 1 shows "12" plus the hour unit and 2 shows "24" plus it. Any
                // other value, 0 for example, shows the follow-system label.
                int timeMode = AppSharedPreferencesUtils.getInstance().getTimemode();
                switch (timeMode){
                    case 1:
                        settingTime.setValue("12"+getString(R.string.unit_hour));
                        break;
                    case 2:
                        settingTime.setValue("24"+getString(R.string.unit_hour));
                        break;
                    default:
                        settingTime.setValue(getString(R.string.follow_system));
                        break;
                }
            }

            // Rebuilt from the current table. The stored language value is used as an index into
            // this list, so it must be below the list size. With exactly one language the row is
            // hidden instead.
            List<String> languageList = LanguageUtil.getLanguageList(mActivity,functable);
            if (languageList.size() == 1){
                settingLanguage.setVisibility(View.GONE);    //只有一种语言,此项隐藏
            }else {
                int language = AppSharedPreferencesUtils.getInstance().getLanguage();
                settingLanguage.setValue(languageList.get(language));
            }

            boolean weatherSwitch = LocalDataManager.getWeatherSwitch();
            noticeWeather.setOpen(weatherSwitch);

            antilostInfos = LocalDataManager.getAntiLostMode();
            antilostInfos = antilostInfos == null ? new AntiLostMode() : antilostInfos;
            // Mode 0 means anti-lost is off. Any other mode, including the 1 that setNoticeLost
            // writes, shows the switch as on.
            if (antilostInfos.mode == 0) {
                DebugLog.d("不防丢");
                noticeLost.setOpen(false);
            } else {
                noticeLost.setOpen(true);
            }

            boolean findPhoneSwitch = LocalDataManager.getFindPhoneSwitch();
            // This only turns the switch on; a stored false leaves the switch in whatever state it
            // already has.
            if (findPhoneSwitch){
                DebugLog.d("寻找手机设置");
                noticeFoundPhone.setOpen(true);
            }
        }
    }

    /**
     * Opens the given screen when the device is connected or the app is in debug mode; otherwise
     * it shows the disconnected toast and stays here.
     */
    protected void jumpAcitvity(Class clzz) {
        if (GlobalParas.isDebug() || morePresenter.isDeviceConnected()) {
            startActivity(new Intent(this, clzz));
        } else {
            showToast(R.string.disConnected);
        }
    }

    /**
     * Uses GONE, not INVISIBLE, so hidden rows take up no space in the list.
     */
    private void isShow(View withView, boolean isShow) {
        withView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * When connected, maps the switch to mode 1 (on) or 0 (off) on antilostInfos and sends that
     * object. When offline, nothing is sent and the switch is reverted.
     */
    private void setNoticeLost(boolean isSwitchOn) {
        if (morePresenter.isDeviceConnected()) {
            if (isSwitchOn) {
                antilostInfos.mode = 1;
            } else {
                antilostInfos.mode = 0;
            }
            BLEManager.setAntiLostMode(antilostInfos);
        } else {
            setNotConnectedNoticeSwitchState(isSwitchOn, noticeLost);
            showToast(R.string.disConnected);
        }
    }

    /**
     * Turning the switch off also posts event 102 through EventBusHelper before the new value goes
     * to the device.
     */
    private void setNoticeFoundPhone(boolean isSwitchOn) {
        if (morePresenter.isDeviceConnected()) {
            if (!isSwitchOn){
                EventBusHelper.post(102);
            }
            BLEManager.setFindPhoneSwitch(isSwitchOn);
        } else {
            setNotConnectedNoticeSwitchState(isSwitchOn, noticeFoundPhone);
            showToast(R.string.disConnected);
        }
    }

    /**
     * Schedules the toggle to show !isSwitchOn 200 ms from now. Posting, rather than setting the
     * value at once, lets the toggle callback that called this finish first. Example: the user
     * turns anti-lost on while offline, and 200 ms later the switch shows off again.
     */
    private void setNotConnectedNoticeSwitchState(final boolean isSwitchOn, final ItemToggleLayout itemToggleLayout) {

        if(mRunnableList.contains(mDisconnectRunnable)){
            mRunnableList.remove(mDisconnectRunnable);
        }

        mDisconnectRunnable = new Runnable() {
            @Override
            public void run() {
                itemToggleLayout.setOpen(!isSwitchOn);
            }
        };

        mRunnableList.add(mDisconnectRunnable);
        handler.postDelayed(mDisconnectRunnable, 200);
    }

    /**
     * The offline branch works like setNotConnectedNoticeSwitchState but keeps its own runnable.
     * Turning on needs, in order, GPS enabled, a network connection and location permission. A
     * failed GPS or network check flips the switch back at once. Missing permission leaves the
     * switch on and waits for the permission result with request code 100. Turning off sends false
     * with no checks.
     */
    private void setNoticeWeather(final boolean isSwitchOn) {
        if (!morePresenter.isDeviceConnected()) {
            mRunnableList.remove(mWeatherRunnable);
            mWeatherRunnable = new Runnable() {
                @Override
                public void run() {
                    noticeWeather.setOpen(!isSwitchOn);
                }
            };

            mRunnableList.add(mWeatherRunnable);
            handler.postDelayed(mWeatherRunnable, 200);
            showToast(R.string.disConnected);
            return;
        }
        if (isSwitchOn) {
            if (!SystemStateUtil.isOpenGPS(this)) {     //系统GPS未打开
                DialogUtil.showOpenGpsDialog(this);
                // isSwitchOn is always true in this branch, so this turns the switch off.
                noticeWeather.setOpen(isSwitchOn ? false : true);
                return;
            }

            boolean networkConnect = NetworkUtil.checkNetworkConnect(mActivity);
            if (!networkConnect) {
                noticeWeather.setOpen(isSwitchOn ? false : true);
                showToast(R.string.no_network_tips);
                return;
            }

            if (!checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Request code 100 is matched in requestPermissionsSuccess and
                // requestPermissionsFail, which finish this request.
                requestPermissions(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                return;
            }
            DebugLog.d("------------天气预报打开------------");
            BLEManager.setWeatherSwitch(true);
        } else {
            DebugLog.d("------------天气预报关闭------------");
            BLEManager.setWeatherSwitch(false);

        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        if (requestCode == 100) {
            BLEManager.setWeatherSwitch(true);
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (requestCode == 100) {
            BLEManager.setWeatherSwitch(false);
            noticeWeather.setOpen(false);
        }
    }

    /**
     * Works whether or not a dialog is open; it is reached from both timeouts, the restart
     * runnable and a failed reboot. It also cancels the 60 s timeout and stops this screen from
     * receiving further sync callbacks.
     */
    private void closeProgressDialog() {
        if(!isDestroyed() && mProgressDialog != null){
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;

        handler.removeCallbacks(mSettingTimeoutRunnable);
        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.restart:
                restartDialog();
                setBaiduStat("G33","重启设备");
                break;
        }
    }

    /**
     * Builds a new non-cancelable dialog only when none is already showing, so repeated taps do
     * not stack dialogs.
     */
    private void restartDialog() {
        if (restartDialog == null || !restartDialog.isShowing()) {

            restartDialog = new CommonDialog.Builder(mActivity)
                    .setCancelable(false)
                    .setMessage(R.string.cancelRestart)
                    .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setBaiduStat("G34","取消");
                        }
                    })
                    .setRightButton(R.string.dialog_reopen, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming while connected starts a sync before the reboot and arms
                            // the 120 s reboot timeout. The reboot command itself is sent later,
                            // from the sync callbacks.
                            if (morePresenter.isDeviceConnected()) {
                                DeviceSynchPresenter.getInstance().addSynchDeviceCallback(iSynchDeviceCallback);
                                DeviceSynchPresenter.getInstance().startSynchCallBackOnMainThread();
                                setBaiduStat("G35","确认");
                                startSyncScanTimer(true);
                            } else {
                                showToast(R.string.disConnected);
                            }
                        }
                    })
                    .setLeftTextColor(R.color.device_restart_botton_color)
                    .setRightTextColor(R.color.device_restart_botton_color)
                    .create();

            restartDialog.show();
        }
    }

    /**
     * Reached when the sync either succeeds or fails. Clearing all handler messages cancels the
     * 120 s reboot timeout, the sync's 60 s timeout and any pending toggle reverts, and then the
     * 60 s timeout is posted again for the reboot. Example: with confirm at 0 s and the sync
     * ending at 30 s, the dialog now closes by 90 s unless the restart runnable closes it first.
     */
    private void restartDevice() {
        if(!isDestroyed()){
            contentProgressTv.setText(getString(R.string.device_rebooting));
            handler.removeCallbacksAndMessages(null);
            //启动定时器
            handler.postDelayed(mSettingTimeoutRunnable, 60 * 1000);

            morePresenter.reStartDevice(new IDeviceSetView() {
                @Override
                public void success(Object result) {
                    //重启同步，后续跳转首页
                    GlobalParas.isRebootSyn = true;
                    //断开连接
                    BLEManager.disConnect();
                    //取消重启超时定时器
                    startSyncScanTimer(false);

                    // Runs after the device has disconnected and isRebootSyn has been set, so the
                    // next sync is treated as the one following a reboot.
                    contentProgressTv.setText(R.string.restart_param_setting);
                    SPUtils.put("FIRST_SYNC",true);

                    // Created once and kept in mRunnableList; later successes only post the same
                    // instance again.
                    if(mRestartRunnable == null){
                        mRestartRunnable = new Runnable() {
                            @Override
                            public void run() {
                                closeProgressDialog();
                                DebugLog.d("跳到主页中...");
                                MainActivity.startActivityAndRefresh(mActivity);
                                finish();
                            }
                        };
                        mRunnableList.add(mRestartRunnable);
                    }


                    // Two seconds later it closes the dialog, which also cancels the 60 s timeout,
                    // then opens MainActivity with a refresh and finishes this screen.
                    handler.postDelayed(mRestartRunnable, 2000);
                }

                @Override
                public void error(Exception result) {
                    // If the reboot command fails, the dialog closes at once with a failure toast;
                    // the 120 s timer was already cleared in restartDevice.
                    closeProgressDialog();
                    showToast(R.string.reboot_failure);
                }
            });
        }
    }

    /**
     * Only a call with no open dialog creates one, binds its text view and arms the 60 s timeout. Later
     * calls just update the text, so the timer is not re-armed per progress step.
     */
    private void showProgressDialog(String text) {
        if(!isDestroyed()){
            if (mProgressDialog == null) {
                mProgressDialog = DialogUtil.showBoundResultDialog(this, R.string.restart_param_setting, 0.9f, true);
                // The dialog's text view is looked up once here and reused by restartDevice for
                // its later status messages.
                contentProgressTv = (TextView)mProgressDialog.findViewById(R.id.bound_result_dialog_tv);
                mSettingTimeoutRunnable = new SettingTimeoutRunnable();

                // Added to the list so onDestroy can cancel it; each newly created dialog adds
                // another instance.
                mRunnableList.add(mSettingTimeoutRunnable);
                //启动定时器
                handler.postDelayed(mSettingTimeoutRunnable, 60 * 1000);
                mProgressDialog.show();
            }

            contentProgressTv.setText(text);
        }
    }

    /**
     * Receives sync events once the restart dialog registers it. Start and progress events keep
     * the progress dialog current. Either outcome of the sync leads to the reboot, so a failed
     * sync still restarts the device.
     */
    DeviceSynchPresenter.ISynchDeviceCallback iSynchDeviceCallback = new DeviceSynchPresenter.ISynchDeviceCallback() {
        @Override
        public void synchStart() {
            DebugLog.d("同步开始");
            showProgressDialog(getString(R.string.device_sync_progress,"0%"));
        }

        @Override
        public void synchProgress(int progress) {
            // Progress 0 is skipped because synchStart has already shown 0%.
            if (progress > 0) {
                DebugLog.d("正在同步数中,进度为" + progress + "%");
                showProgressDialog(getString(R.string.device_sync_progress,progress + "%"));
            }
        }

        @Override
        public void synchFaild() {
            restartDevice();
        }

        @Override
        public void synchSuccess() {
            restartDevice();
        }
    };

    /**
     * Creates the reboot-timeout runnable on first use and adds it to mRunnableList only once.
     * true posts it for 120 s, and each further true call posts it again; false cancels it.
     */
    private void startSyncScanTimer(boolean needScan) {
        if(reBootOutTimeRunable == null){
            reBootOutTimeRunable = new ReBootOutTimeRunable();
            mRunnableList.add(reBootOutTimeRunable);
        }
        if (needScan) {
            handler.postDelayed(reBootOutTimeRunable, 120 * 1000);
        } else {
            handler.removeCallbacks(reBootOutTimeRunable);
        }
    }

    @Override
    public void onSuccess(SettingCallBack.SettingType settingType, Object o) {
        switch (settingType) {
            case WEATHER_SWITCH:
                WeatherHelper.sendWeather();
                break;
            case FIND_PHONE_SWITCH:
                startService(new Intent(IdoApp.getAppContext(), AssistService.class));
                break;
        }
    }

    @Override
    public void onFailed(SettingCallBack.SettingType settingType) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAllCallbacks();
        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(iSynchDeviceCallback);
        BLEManager.unregisterSettingCallBack(this);
    }

    /**
     * 销毁前移除所有runnable
     */
    private void removeAllCallbacks() {
        if(mRunnableList != null && mRunnableList.size() > 0){
            for (Runnable runnable : mRunnableList) {
                if(runnable != null){
                    handler.removeCallbacks(runnable);
                }
            }
        }
    }

    /**
     * Fires 60 s after showProgressDialog or restartDevice posts it and only closes the progress
     * dialog, with no failure message.
     */
    class SettingTimeoutRunnable implements Runnable{
        @Override
        public void run() {
            closeProgressDialog();
        }
    }

    /**
     * Fires 120 s after a restart is confirmed unless restartDevice clears it first, for example
     * when the sync never finishes. It closes the dialog and reports a reboot failure.
     */
    class ReBootOutTimeRunable implements Runnable{

        @Override
        public void run() {
            closeProgressDialog();
            showToast(R.string.reboot_failure);
        }
    }
}
