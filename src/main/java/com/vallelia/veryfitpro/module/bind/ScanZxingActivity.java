/*
 * Runs a camera QR scan that reads a device MAC address from the scanned text and asks the
 * presenter to connect to and bind that device, then shows the result and either moves on or
 * rescans. onResume builds the inactivity timer, camera manager and preview holder, and initCamera
 * opens the camera and creates the CaptureActivityHandler once a surface and camera permission
 * both exist. Decoded results arrive in handleDecode, which acts only after initCamera has set
 * isScaning. The presenter reports back through connectComplete and bindComplete, whose outcome is
 * shown in dialogs and acted on after a one-second delay posted on mHandler.
 */
package com.vallelia.veryfitpro.module.bind;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.IntentData;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.OpenBleDialog;
import com.vallelia.veryfitpro.common.zxing.android.CaptureActivityHandler;
import com.vallelia.veryfitpro.common.zxing.android.InactivityTimer;
import com.vallelia.veryfitpro.common.zxing.android.IntentSource;
import com.vallelia.veryfitpro.common.zxing.android.OnScanZxingCallback;
import com.vallelia.veryfitpro.common.zxing.camera.CameraManager;
import com.vallelia.veryfitpro.customview.ViewfinderView;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.Util;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Map;

/**
 * Scans a QR code to bind a device
 */
public class ScanZxingActivity extends BaseActivity<ScanDevicePresenter> implements SurfaceHolder.Callback, OnScanZxingCallback,IDeviceScanView {

    private static final String TAG = ScanZxingActivity.class.getSimpleName();
    /**
     * Request code passed to requestPermissions and matched in requestPermissionsSuccess, so the
     * camera is opened once access is granted.
     */
    public static final int CAMERA_PERMISS_REQUEST_CDOE = 0x6e;

    @Bind(R.id.view_viewfinder)//View where the scanning frame is located
            ViewfinderView viewfinderView;
    @Bind(R.id.view_preview)//Preview view
            SurfaceView surfaceView;
    @Bind(R.id.tv_hand_connect)//Connect manually or jump to bluetooth scan interface
    TextView tvHandConnect;

    private Dialog bindDialog;
    private Dialog bandResultDialog;
    private IntentSource source;// Proactive scanning or scanning code
    private Collection<BarcodeFormat> decodeFormats;//Formats supported by scan mode
    private Map<DecodeHintType, ?> decodeHints;//Scan mode format
    private String characterSet;//Source data characterSet
    private CaptureActivityHandler handler;//capture
    private InactivityTimer inactivityTimer;//The timer when there is no action for a long time
    private CameraManager cameraManager;//Camera manager
    private CountDownTimer timer;//Countdown timer
    /**
     * Set by startTimer when initCamera opens the camera; until then handleDecode and
     * handleFailDecode ignore their input.
     */
    private boolean isScaning;
    /**
     * True once surfaceCreated has run with camera permission, and cleared in surfaceDestroyed;
     * decides whether doinit opens the camera itself or waits for the holder callback.
     */
    private boolean hasSurface;
    private SurfaceHolder surfaceHolder;
    /**
     * Chooses where the manual-connect click goes: true opens ScanDeviceActivity, false returns
     * RESULT_CANCELED to the caller.
     */
    @IntentData
    boolean isFromDevice = false;
    private String content;

    /**
     * Runs the delayed result handling from bindComplete; onDestroy clears it, so no posted step
     * runs after the activity is gone.
     */
    Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle icicle) {
        // The keep-screen-on flag is added before super.onCreate. If Bluetooth is off, a dialog
        // asking to turn it on is shown up front, but the scan still starts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(icicle);
        if (!BleHelper.isBluetoothOpen()) {
            new OpenBleDialog().create(this, null, null).show();
        }
    }

    @Override
    public void initData() {
        setTitle(R.string.bind);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_scan_zxing;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void scanResult(Object result) {
        LogUtil.d(result);
    }

    @Override
    public void productQuery(String result) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        doinit();
    }

    /**
     * Runs on every resume. Objects from earlier resumes are reused, but handler is cleared so
     * that initCamera builds a fresh CaptureActivityHandler for the reopened camera. With a live
     * surface the camera opens at once; otherwise this activity registers as the holder callback
     * and surfaceCreated opens it.
     */
    private void doinit() {
        if (inactivityTimer == null) {
            inactivityTimer = new InactivityTimer(this);
        }
        if (cameraManager == null) {
            cameraManager = new CameraManager(getApplication());
        }
        viewfinderView.setCameraManager(cameraManager);
        handler = null;
        if (surfaceHolder == null) {
            surfaceHolder = surfaceView.getHolder();
        }
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        inactivityTimer.onResume();
        // The decode settings handed to the CaptureActivityHandler constructor are reset on each
        // resume.
        source = IntentSource.NONE;
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    protected void onPause() {
        // The capture handler is stopped and dropped before the camera driver is closed, so the
        // next resume starts from handler == null.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (inactivityTimer != null) {
            inactivityTimer.onPause();
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While hasSurface is false, doinit has registered this activity on the holder at some
        // point, so the callback is removed here.
        if (!hasSurface && surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without camera permission the camera is not opened here and hasSurface stays false;
        // requestPermissionsSuccess opens it with the stored holder instead. The hasSurface guard
        // stops a second surfaceCreated from reopening the camera.
        if (!checkSelfPermission(new String[]{Manifest.permission.CAMERA})) {
            requestPermissions(CAMERA_PERMISS_REQUEST_CDOE, new String[]{Manifest.permission.CAMERA});
        } else {
            if (!hasSurface) {
                hasSurface = true;
                initCamera(holder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        if (requestCode == CAMERA_PERMISS_REQUEST_CDOE) {
            // Uses the holder stored by doinit rather than a callback argument; initCamera throws
            // if that holder is still null.
            initCamera(surfaceHolder);
        }
    }

    // After the handler scan is complete, go back to result
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Acts only after isScaning is set. A non-null barcode bitmap counts as a live scan and
        // goes on to MAC parsing; a null one is treated as a failed decode, which restarts
        // scanning and shows a toast.
        LogUtil.d("handleDecode...." + rawResult.getText());
        String macAddress = "";
        if (isScaning) {
            inactivityTimer.onActivity();
            boolean fromLiveScan = barcode != null;
            if (fromLiveScan) {
                /**Analysis of mac*/
                content = rawResult.getText();
                try {
                    // The text is URL-decoded and its query parameter m read as hex pairs, so
                    // m=a1b2c3d4e5f6 becomes A1:B2:C3:D4:E5:F6. An odd-length m makes substring
                    // throw inside the try before the assignment, and a missing m gives an empty
                    // builder; both leave macAddress empty for the isValidMac check.
                    String decode = URLDecoder.decode(content, "UTF-8");
                    Uri uri = Uri.parse(decode);
                    String tempM = uri.getQueryParameter("m");
                    StringBuilder sb = new StringBuilder();
                    if (null != tempM) {
                        // Every 2 characters plus a colon
                        for (int i = 0; i < tempM.length(); i += 2) {
                            sb.append(tempM.substring(i, i + 2).toUpperCase());
                            // No colon after the last pair
                            if (i < tempM.length() - 2) {
                                sb.append(":");
                            }
                        }
                    }
                    macAddress = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An address that fails validation ends the activity with a toast instead of
                // restarting the scan.
                if (!Util.isValidMac(macAddress)) {
                    showToast(R.string.invalid_mac_tips);
                    finish();
                    return;
                }
                // The binding dialog is reused across attempts and rebuilt when
                // showBandResultDialog has set it to null.
                if(bindDialog == null){
                    bindDialog = DialogUtil.showBindingDialog(this);
                }else{
                    bindDialog.show();
                }
                //Stop scan
                viewfinderView.setScaning(false);
                //Start connection and binding
                mPersenter.connectAndBind(macAddress);
            } else {
                handleFailDecode();
                showToast(R.string.scan_qcode_faild_tips);
            }
        }
    }

    /**Restarts scanning after a failed decode*/
    public void handleFailDecode() {
        if (isScaning) {
            inactivityTimer.onActivity();
            reStartScan();
        }
    }

    /**
     * Puts the viewfinder back into scanning and, if a capture handler exists, restarts preview
     * and decoding with no delay; with no handler only the viewfinder changes.
     */
    private void reStartScan() {
        viewfinderView.setScaning(true);
        //重新无延迟扫描
        if (handler != null) {
            handler.restartPreviewAndDecode();
        }
    }

    /**
     * Does nothing while the camera is already open, so the repeated calls from doinit,
     * surfaceCreated and requestPermissionsSuccess open it only once. isScaning is set before
     * opening, and the CaptureActivityHandler is created only after openDriver succeeds; an
     * IOException or RuntimeException is logged and passed to displayFrameworkBugMessageAndExit.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (!cameraManager.isOpen()) {
            startTimer();
            try {
                cameraManager.openDriver(surfaceHolder);
                if (handler == null) {
                    handler = new CaptureActivityHandler(this, this, decodeFormats, decodeHints, characterSet, cameraManager);
                }
            } catch (IOException ioe) {
                Log.w(TAG, ioe);
                displayFrameworkBugMessageAndExit();
            } catch (RuntimeException e) {
                Log.w(TAG, "Unexpected error initializing camera", e);
                displayFrameworkBugMessageAndExit();
            }
        }
    }

    private void displayFrameworkBugMessageAndExit() {

    }

    @OnClick(R.id.tv_hand_connect)
    public void onViewClicked(View view) {
        // Both branches finish this screen; only the destination differs.
        switch (view.getId()) {
            //打开蓝牙扫描界面
            case R.id.tv_hand_connect:
                if (isFromDevice) {
                    startActivity(ScanDeviceActivity.class);
                    finish();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
        }
    }

    //开始扫描
    protected void startTimer() {
        isScaning = true;
    }

    @Override
    public void onScanPrepare() {

    }

    @Override
    public void onFindOne(BLEDevice bleDevice) {

    }



    @Override
    public void scanFinished() {

    }

    @Override
    public void onNeedBluetoothPermission() {

    }

    @Override
    public void onNeedOpenBluetooth() {

    }

    @Override
    public void onNeedOpenGPS() {

    }

    @Override
    public void onNeedOpenLocation() {

    }

    @Override
    public void connecting(BLEDevice device) {
    }

    @Override
    public void connectComplete(boolean bindSuccess) {
        // A failed connection is reported as a failed bind; a successful one shows nothing here
        // and waits for bindComplete.
        if(!bindSuccess){
            bindComplete(false);
        }
    }

    @Override
    public void bindComplete(boolean bindSuccess) {
        // The result dialog is shown at once. After 1000 ms a success moves on through
        // jumpActivity, while a failure closes that dialog and resumes scanning so another code
        // can be tried.
        bindDialog.dismiss();
        if (bindSuccess) {
            showBandResultDialog(R.string.bind_success);
        } else {
            showBandResultDialog(R.string.bind_failed);
        }
        mHandler.postDelayed(() -> {
            if (bindSuccess) {
                jumpActivity();
            } else {
                closeDialog(bandResultDialog);
                reStartScan();
            }
        },1000);
    }

    private void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void jumpActivity() {
        closeDialog(bandResultDialog);
        // first_start_app defaults to true when unset, so a fresh install goes to
        // PersonInfoActivity and this screen finishes; otherwise
        // MainActivity.startActivityAndRefresh is used.
        boolean isFirstStartApp = (boolean) SPUtils.get("first_start_app", true);//first use
        if (isFirstStartApp) {
            startActivityAndSelfFinish(PersonInfoActivity.class);
        } else {
            MainActivity.startActivityAndRefresh(this);
        }
    }

    @Override
    public void bindAutoProgress(int progress) {

    }

    /**
     * 绑定设备反馈弹框
     */
    private void showBandResultDialog(int message) {
        // Without BindAuth support, only the previous result dialog is closed and a bound-result
        // dialog is built from the message. With BindAuth, the binding and old result dialogs are
        // dismissed and nulled, then bind_success gives the OK dialog and any other message the
        // timeout dialog. In either case the new dialog is shown if it is not already showing.
        if (!BleSdkWrapper.getSupportFunctionInfo().BindAuth) {
            closeDialog(bandResultDialog);
            bandResultDialog = DialogUtil.showBoundResultDialog(mActivity, message, 0, false);
        } else {
            //先移除绑定中弹框,再显示绑定结果弹框
            if(bindDialog!=null && bindDialog.isShowing()){
                bindDialog.dismiss();
                bindDialog = null;
            }
            if (bandResultDialog != null && bandResultDialog.isShowing()) {
                bandResultDialog.dismiss();
                bandResultDialog = null;
            }
            if (message == R.string.bind_success) {
                bandResultDialog = DialogUtil.showBindOkDialog(this);
            } else {
                bandResultDialog = DialogUtil.showBindOverTimeDialog(this);
            }

        }

        if (!bandResultDialog.isShowing()) {
            bandResultDialog.show();
        }
    }
}
