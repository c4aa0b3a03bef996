/*
 * Finds, connects and binds a band for a scan screen, and reports each outcome to the attached
 * view through callBack. A scan runs ScanDeviceTask on a new thread and adds found devices to a
 * static list. connect stops the scan, drops any existing link and arms a 60 s timeout. Once
 * linked, it waits 1.5 s, reads basic info and then the function table. Only then does it report
 * connectComplete and, for connectAndBind, call bindDevice. Connect and bind results pass through
 * the overridden callBack, which clears the matching busy flag and timer before forwarding.
 */
package com.vallelia.veryfitpro.module.bind;

import android.os.Handler;

import com.id.app.comm.lib.device.scan.ScanDeviceTask;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ble.BaseConnCallBack;
import com.vallelia.veryfitpro.common.ble.BindCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceConfigHelper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.GetDeviceInfoCallBackWrapper;
import com.vallelia.veryfitpro.common.ble.IScanDeviceListenerWrapper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.UploadDeviceLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanDevicePresenter extends BasePresenter<IDeviceScanView> {

    private static final String METHOD_CONNECT_COMPLETE = "connectComplete";
    private static final String METHOD_BIND_COMPLETE = "bindComplete";
    /**
     * Connect timeout in milliseconds (60 000 ms = 60 s), armed once per accepted connect call.
     */
    private static final int TIME_OUT_CONNECT = 60 * 1000;

    /**
     * Used only by the non-auth bind path; the auth path uses the ten one-second ticks of bindAuto
     * instead.
     */
    int bindTimeOut = 60 * 1000;//绑定超时

    /**
     * Seconds left in the auth bind countdown; bindAuto resets it to 10.
     */
    private int bindAuthTime;
    /**
     * One-shot request: a type-300 message starts a scan only while this is set, and any type-300
     * message clears it.
     */
    private boolean isBleOnNeedScan;
    private boolean isBinding = false;
    /**
     * isBinding and isConning block re-entry into bindDevice and connect; callBack clears them
     * when the matching completion is reported.
     */
    private boolean isConning = false;

    /**
     * Set when connect drops an existing link itself, so the resulting onConnectBreak reconnects
     * instead of reporting failure.
     */
    private boolean isDisconnectByUser;

    @Override
    public void attachView(IDeviceScanView iDeviceScanView) {
        super.attachView(iDeviceScanView);
        // Paired with the unregister in detachView; attaching twice without detaching would
        // register this presenter twice.
        EventBusHelper.register(this);
    }

    public void setBleOnNeedScan(boolean bleOnNeedScan) {
        this.isBleOnNeedScan = bleOnNeedScan;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(BaseMessage message) {
        LogUtil.d(message.toString() + ",isBleOnNeedScan:" + isBleOnNeedScan);
        // Only type 300 is handled; every other message is only logged.
        switch (message.getType()) {
            case 300:
                if (isBleOnNeedScan) {
                    startScanBle();
                }
                isBleOnNeedScan = false;
                break;
        }
    }

    public boolean isConning() {
        return isConning;
    }

    /**
     * Static, so it is shared by all presenter instances; connectAndBind looks devices up here by
     * address.
     */
    private static List<BLEDevice> bleDevices = new ArrayList<>();

    /**
     * Last device accepted by connect; reused for the reconnect in onConnectBreak and stored as
     * DEVICE_ID when binding succeeds.
     */
    BLEDevice connectDevice;
    /**
     * 连接回调
     */
    BaseConnCallBack connCallBack = new BaseConnCallBack() {
        @Override
        public void onConnectFailed() {
            super.onConnectFailed();
            callBack(METHOD_CONNECT_COMPLETE, false);
            // A connect-and-bind flow also gets a bind failure, so the view does not keep waiting
            // for a bind result.
            if (isConnectAndBind) {
                callBack(METHOD_BIND_COMPLETE, false);
            }
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            //延迟获取基本信息
            ThreadUtil.delayTask(new Runnable() {
                @Override
                public void run() {
                    BleSdkWrapper.registerGetDeviceInfoCallBack(mBasicInfoCallBack);
                    BleSdkWrapper.getBasicInfo();
                }
            }, 1500);
        }

        @Override
        public void onConnectBreak() {
            super.onConnectBreak();
            LogUtil.d("isDisconnectByUser " + isDisconnectByUser + ",isConning:" + isConning);
            // A break during a connect is a failure unless connect caused it by dropping the old
            // link; a break outside a connect is reported as a failure too.
            if (isConning) {
                if (!isDisconnectByUser) {
                    callBack(METHOD_CONNECT_COMPLETE, false);
                } else {
                    // Clears isConning so the guard in connect lets the reconnect through. The
                    // bind intent is saved and restored around the call because connect resets it
                    // to false.
                    isConning = false;
                    boolean connectAndBind = isConnectAndBind;
                    connect(connectDevice);
                    isConnectAndBind = connectAndBind;
                }
            } else {
                //不在连接过程中的断开
                callBack(METHOD_CONNECT_COMPLETE, false);
            }
        }
    };

    /**
     * Unregisters itself after the first basic info arrives, so later basic-info replies do not
     * start getFunction again.
     */
    private GetDeviceInfoCallBackWrapper mBasicInfoCallBack = new GetDeviceInfoCallBackWrapper() {
        @Override
        public void onGetBasicInfo(BasicInfo info) {
            getFunction();
            BleSdkWrapper.unregisterGetDeviceInfoCallBack(mBasicInfoCallBack);
        }
    };

    private void getFunction() {
        BleSdkWrapper.getFunctionTables(new GetDeviceInfoCallBackWrapper(new IDeviceSetView() {
            @Override
            public void success(Object o) {
                String log = "getFunctionTables success";
                LogUtil.dAndSave(log, Constants.BLE_INFO_PATH);
                // A connect counts as complete only here, after the function table is read, not
                // when the link comes up.
                callBack(METHOD_CONNECT_COMPLETE, true);
                FunctionHelper.refreshSupportFunctionInfo();
                // Runs after refreshSupportFunctionInfo, so bindDevice reads the new BindAuth
                // flag.
                if (isConnectAndBind) {
                    bindDevice();
                }
            }

            @Override
            public void error(Exception e) {
                String log = "getFunctionTables error";
                LogUtil.dAndSave(log, Constants.BLE_INFO_PATH);
                callBack(METHOD_CONNECT_COMPLETE, false);
                if (isConnectAndBind) {
                    callBack(METHOD_BIND_COMPLETE, false);
                }
            }
        }));
    }

    @Override
    public void detachView() {
        super.detachView();
        BleSdkWrapper.unregisterConnectCallBack(connCallBack);
        BLEManager.unregisterBindCallBack(bindCallBackWrapper);
        // Cancels pending bind and connect timers so they cannot report to a detached view.
        bindTimeOutHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        conTimeOutHandler.removeCallbacksAndMessages(null);
        EventBusHelper.unregister(this);
        stopScanDevice();
    }

    /**
     * Set by connectAndBind after connect returns, because connect clears it.
     */
    private boolean isConnectAndBind = false;

    public void connectAndBind(String deviceId) {
        // Starts as a bare device holding only the address. A scanned device whose address matches
        // ignoring case replaces it, e.g. "AA:BB" matches a scanned "aa:bb". If several match, the
        // last one wins.
        BLEDevice bleDevice = new BLEDevice();
        bleDevice.mDeviceAddress = deviceId;
        for (BLEDevice device : bleDevices) {
            if (device.mDeviceAddress.equalsIgnoreCase(deviceId)) {
                bleDevice = device;
            }
        }
        connect(bleDevice);
        isConnectAndBind = true;
    }

    public void connect(BLEDevice device) {
        LogUtil.d("isConning " + isConning);
        // Ignored while a connect is in progress or when device is null.
        if (!isConning && null != device) {
            isConnectAndBind = false;
            connectDevice = device;
            stopScanDevice();
            BleSdkWrapper.registerConnectCallBack(connCallBack);
            isConning = true;
            LogUtil.d("BleSdkWrapper.isConnected():" + BLEManager.isConnected());
            isDisconnectByUser = false;
            // An existing link is dropped first; isDisconnectByUser tells onConnectBreak that this
            // break should trigger a reconnect.
            if (BLEManager.isConnected()) {
                isDisconnectByUser = true;
                BleSdkWrapper.disConnect();
            }
            BleSdkWrapper.connect(device);
            if (isAttachView()) mWeak.get().connecting(device);
            // Reports failure only if the connect is still pending after 60 s; callBack removes
            // this runnable on any earlier completion.
            conTimeOutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isConning) {
                        LogUtil.d("连接超时了.....");
                        callBack(METHOD_CONNECT_COMPLETE, false);
                    }
                }
            }, TIME_OUT_CONNECT);
        }
    }

    @Override
    public Object callBack(String method, Object... argv) {
        // Clearing flags and timers here means every completion path, including timeouts, leaves
        // the presenter ready for another attempt. mHandler is also the bindAuto countdown, so a
        // bind result stops the countdown too.
        if (method.equals(METHOD_BIND_COMPLETE)) {
            isBinding = false;
            mHandler.removeCallbacksAndMessages(null);
        } else if (method.equals(METHOD_CONNECT_COMPLETE)) {
            isConning = false;
            conTimeOutHandler.removeCallbacksAndMessages(null);
        }
        return super.callBack(method, argv);
    }

    /**
     * 绑定回调
     */
    BindCallBackWrapper bindCallBackWrapper = new BindCallBackWrapper() {
        @Override
        public void onSuccess() {
            super.onSuccess();
            SPUtils.put("FIRST_SYNC", true);
            int temperatureUnit;
            // Keeps any stored temperature unit; otherwise the default is 1 in China and 2
            // elsewhere. Writing it back makes the key always present after a bind.
            if (AppUtil.isInChina()) {
                temperatureUnit = (Integer) SPUtils.get("TEMPERATURE_UNIT", 1);
            } else {
                temperatureUnit = (Integer) SPUtils.get("TEMPERATURE_UNIT", 2);
            }
            SPUtils.put("TEMPERATURE_UNIT", temperatureUnit);
            DeviceSynchPresenter.getInstance().setSynchSuccess(0);
            CacheHelper.getInstance().clearCache();
            // Depends on connect having set connectDevice before the bind started.
            SPUtils.put("DEVICE_ID", connectDevice.mDeviceId);
            UploadDeviceLogUtil uploadDeviceLogUtil = new UploadDeviceLogUtil();
            SPUtils.put("FIRST_BIND", true);
            SPUtils.put("DFU_MODEL", false);
            uploadDeviceLogUtil.upload();
            // The bind is reported complete before the function info refresh and the default
            // config write.
            callBack(METHOD_BIND_COMPLETE, true);
            FunctionHelper.refreshSupportFunctionInfo();
            initDefaultData();
            initDefaultData2();
        }

        @Override
        public void onFailed(BindCallBack.BindFailedError bindFailedError) {
            super.onFailed(bindFailedError);
            callBack(METHOD_BIND_COMPLETE, false);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            callBack(METHOD_BIND_COMPLETE, false);
        }

        @Override
        public void onReject() {
            super.onReject();
            callBack(METHOD_BIND_COMPLETE, false);
        }

        @Override
        public void onNeedAuth() {
            // Beyond super, nothing happens here; the auth path ends through the bindAuto
            // countdown or a bind callback.
            super.onNeedAuth();

        }
    };

    /**
     * 首次绑定,要设置默认值
     */
    private void initDefaultData() {
        DeviceConfigHelper.initDefaultConfig();
    }

    private void initDefaultData2() {
    }

    public void bindDevice() {
        if (!isBinding) {
            BasicInfo basicInfo = LocalDataManager.getBasicInfo();
            boolean isBindAuth = BleSdkWrapper.getSupportFunctionInfo().BindAuth;
            // Auth binding is chosen when the function table reports BindAuth, or when basic info
            // shows deivceId 17 with firmwareVersion 44.
            if (isBindAuth || (basicInfo != null &&
                    17 == basicInfo.deivceId && 44 == basicInfo.firmwareVersion)) {
                isBindAuth = true;
            } else
                isBindAuth = false;
            isBinding = true;
            BleSdkWrapper.registerBindCallBack(bindCallBackWrapper);
            // Drops any timer left from an earlier bind before either path starts.
            bindTimeOutHandler.removeCallbacksAndMessages(null);
            if (isBindAuth) {
                // The auth path binds without retry and is timed by the countdown, not by
                // bindTimeOut.
                BLEManager.bindWithNoRetry();
                bindAuto();
            } else {
                BleSdkWrapper.bind();
                bindTimeOutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isBinding)
                            callBack(METHOD_BIND_COMPLETE, false);
                    }
                }, bindTimeOut);
            }
        }
    }

    private void bindAuto() {
        // Each second decrements and reports bindAutoProgress with the values 9 down to 0. The
        // eleventh tick reaches -1 and reports failure, about 11 s after the start.
        bindAuthTime = 10;
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindAuthTime--;
                if (bindAuthTime < 0) {
                    isBinding = false;
                    callBack(METHOD_BIND_COMPLETE, false);
                } else {
                    callBack("bindAutoProgress", bindAuthTime);
                    mHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Created without a Looper argument, so each handler posts to the looper of the thread that
     * builds the presenter.
     */
    private Handler bindTimeOutHandler = new Handler();
    private Handler conTimeOutHandler = new Handler();

    private Handler mHandler = new Handler();
    private Handler scanTimeOutHandler = new Handler();

    /**
     * A single task instance, reused by every startScanBle call.
     */
    private ScanDeviceTask scanDeviceTask = new ScanDeviceTask();

    private IScanDeviceListenerWrapper scanDeviceListenerWrapper = new IScanDeviceListenerWrapper() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onNeedBluetoothPermission() {
            super.onNeedBluetoothPermission();
            callBack("onNeedBluetoothPermission");
        }

        @Override
        public void onNeedOpenBluetooth() {
            super.onNeedOpenBluetooth();
            if (mWeak != null && mWeak.get() != null) {
                mWeak.get().onNeedOpenBluetooth();
            }
        }

        @Override
        public void onNeedOpenGPS() {
            super.onNeedOpenGPS();
            if (mWeak != null && mWeak.get() != null) {
                mWeak.get().onNeedOpenGPS();
            }
        }

        @Override
        public void onNeedOpenLocation() {
            super.onNeedOpenLocation();
            if (isAttachView()) {
                callBack("onNeedOpenLocation");
            }
        }

        @Override
        public void onFindOne(BLEDevice bleDevice) {
            super.onFindOne(bleDevice);
            // Skips devices the contains check already finds, so repeated advertisements are not
            // added twice.
            if (!bleDevices.contains(bleDevice)) bleDevices.add(bleDevice);
            if (mWeak != null && mWeak.get() != null) {
                mWeak.get().onFindOne(bleDevice);
            }
        }

        @Override
        public void onFinished(List<BLEDevice> bleDeviceList) {
            // The final list is not forwarded; the view already received each device through
            // onFindOne.
            super.onFinished(bleDeviceList);
            if (mWeak != null && mWeak.get() != null) {
                mWeak.get().scanFinished();
            }
        }

        @Override
        public void onFailed() {
            // A failed scan ends the view's scan state the same way a finished scan does.
            super.onFailed();
            if (mWeak != null && mWeak.get() != null) {
                mWeak.get().scanFinished();
            }
        }
    };

    /**
     * Resets connect state and unregisters the connect callback before disconnecting, so that
     * disconnect is not handled as a connect break. It then stops any running scan, sends
     * onScanPrepare, and starts the scan on a new thread.
     */
    public void startScanBle() {
        isConning = false;
        BleSdkWrapper.unregisterConnectCallBack(connCallBack);
        LogUtil.d("BLEManager.isConnected():" + BLEManager.isConnected());
        if (BLEManager.isConnected()) {
            BleSdkWrapper.disConnect();
        }
        stopScanDevice();
        callBack("onScanPrepare");
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanDeviceTask.start(scanDeviceListenerWrapper);
            }
        }).start();
    }

    public void stopScanDevice() {
        // Stops scanning in BLEManager directly, so it also halts a scan started outside this
        // presenter.
        BLEManager.stopScanDevices();
    }


}
