/*
 * Runs the firmware update screen from the tap to the result. initData picks the firmware file
 * under the app's ota folder, named by the device id, and fills the info text. The button runs
 * startUpdate, which downloads, goes straight to the transfer, or reports failure. The download
 * callback starts the transfer when it reports 100, and the transfer callback ends in succeeded or
 * failed. The callbacks and onDestroy share the transferring and destroyed flags, and onDestroy
 * uses them to decide whether to stop a running transfer.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.gps.agps.AgpsFileTransConfig;
import com.vallelia.ble.gps.agps.IAGpsTranslateStateListener;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.io.File;

/**
 * Firmware update of the band. With an update info the firmware is downloaded from its url (first
 * half of the bar) and then sent to the band over the SDK's file transfer (second half). Opened
 * for a band left in firmware-update mode (SP "DFU_MODEL"), the firmware kept from the interrupted
 * update is sent again. Success clears DFU_MODEL and posts OtaEvent 100 and message 100.
 */
public class DeviceUpdateActivity extends BaseActivity {
    private static final String EXTRA_INFO = "update_info";
    private static final String EXTRA_DEVICE_ID = "device_id";
    private static final String EXTRA_MAC = "mac_address";
    private static final String EXTRA_NAME = "device_name";

    /**
     * A null value here means the resume path: no version text, no url and no download.
     */
    private DeviceUpdateInfo updateInfo;
    /**
     * This file is where the download writes and what the transfer sends. Only succeeded deletes
     * it, so a failed or interrupted run leaves it for a later resume.
     */
    private File firmware;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private Button btnUpdate;
    /**
     * Set when the file is handed to BLEManager and cleared by either end callback. onDestroy
     * reads it to decide whether to stop the transfer.
     */
    private boolean transferring;
    /**
     * Set by onDestroy so that a download reaching 100 after the screen is gone does not start a
     * transfer.
     */
    private boolean destroyed;

    public static void startActivity(Activity activity, DeviceUpdateInfo updateInfo) {
        Intent intent = new Intent(activity, DeviceUpdateActivity.class);
        intent.putExtra(EXTRA_INFO, updateInfo);
        activity.startActivity(intent);
    }

    /**
     * Resumes the update of a band left in firmware-update mode.
     */
    public static void startActivity(Activity activity, int deviceId, String macAddress, String deviceName) {
        Intent intent = new Intent(activity, DeviceUpdateActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_MAC, macAddress);
        intent.putExtra(EXTRA_NAME, deviceName);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_device_update;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.dev_firmware_update);
        progressBar = (ProgressBar) findViewById(R.id.pb_update);
        tvProgress = (TextView) findViewById(R.id.tv_update_progress);
        btnUpdate = (Button) findViewById(R.id.btn_update);
        TextView tvInfo = (TextView) findViewById(R.id.tv_update_info);

        updateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        // Both entry points must give the same id for a resume to find the file the first run
        // downloaded. A missing extra gives id 0, so the file is 0.bin.
        int deviceId = updateInfo != null ? updateInfo.id : getIntent().getIntExtra(EXTRA_DEVICE_ID, 0);
        firmware = new File(Constants.APP_ROOT_PATH + "/ota", deviceId + ".bin");
        if (updateInfo != null) {
            // The Chinese or English notes are chosen by AppUtil.isInChina, shown under the
            // version line.
            tvInfo.setText(getString(R.string.dev_firmware_version, updateInfo.version) + "\n"
                    + (AppUtil.isInChina() ? updateInfo.info_ch : updateInfo.info_en));
        } else {
            tvInfo.setText(getString(R.string.dev_firmware_resume, getIntent().getStringExtra(EXTRA_NAME),
                    getIntent().getStringExtra(EXTRA_MAC)));
        }
        btnUpdate.setOnClickListener(v -> startUpdate());
    }

    private void startUpdate() {
        // This check runs before the button is disabled, so a refused start leaves the button
        // usable.
        if (!BLEManager.isConnected()) {
            showToast(R.string.disConnected);
            return;
        }
        btnUpdate.setEnabled(false);
        tvProgress.setText(R.string.updating);
        // A non-empty url always downloads again and overwrites any kept file. A kept file is
        // reused only when there is no url, and its transfer fills the whole bar from 0.
        if (updateInfo != null && updateInfo.url != null && !updateInfo.url.isEmpty()) {
            download();
        } else if (firmware.exists()) {
            transfer(0);
        } else {
            // With no url and no kept file there is nothing to send, and failed re-enables the
            // button.
            failed();
        }
    }

    private void download() {
        HttpClient.getInstance().downFile(updateInfo.url, firmware.getAbsolutePath(), new IHttpProgressCallback() {
            @Override
            public void onProgress(int progress) {
                // The download fills the first half of the bar. For example, 37 percent shows as
                // 18 by integer division.
                showProgress(progress / 2);
                // Only a report of exactly 100 starts the transfer, with base 50, so the bar
                // continues from the midpoint.
                if (progress == 100 && !destroyed) {
                    transfer(50);
                }
            }

            @Override
            public void onDownloadFileSize(long size) {
            }

            @Override
            public void onError(HttpException e) {
                // Failing here leaves DFU_MODEL untouched, since it is set only once the transfer
                // begins.
                failed();
            }
        });
    }

    /**
     * Sends the firmware file; its progress fills the bar from base to 100.
     */
    private void transfer(int base) {
        // Set before sending, so a band left half-written is found in firmware-update mode at the
        // next start. Only succeeded clears it.
        SPUtils.put("DFU_MODEL", true);
        transferring = true;
        AgpsFileTransConfig config = new AgpsFileTransConfig();
        config.filePath = firmware.getAbsolutePath();
        config.listener = new IAGpsTranslateStateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                // Maps the SDK's 0..100 onto base..100. With base 50, a report of 40 gives 50 +
                // 40*50/100 = 70. With base 0 the value passes through unchanged.
                showProgress(base + progress * (100 - base) / 100);
            }

            @Override
            public void onSuccess() {
                // Cleared before succeeded, which calls finish, so the onDestroy that follows does
                // not stop a transfer that has already ended.
                transferring = false;
                succeeded();
            }

            @Override
            public void onFailed(String err) {
                // Cleared so that leaving the screen after a failure does not call
                // stopTranAgpsFile.
                transferring = false;
                failed();
            }
        };
        BLEManager.startTranAgpsFile(config);
    }

    private void showProgress(int progress) {
        progressBar.setProgress(progress);
        tvProgress.setText(progress + "%");
    }

    private void succeeded() {
        // Clearing the flag and deleting the file together end the resume path for this device.
        SPUtils.put("DFU_MODEL", false);
        firmware.delete();
        CacheHelper.getInstance().uploadOTACacheData();
        // The event carries updateInfo, which is null when this run was a resume.
        EventBusHelper.post(new OtaEvent(100, updateInfo));
        EventBusHelper.post(100);
        showToast(R.string.upgrade_success);
        finish();
    }

    private void failed() {
        // DFU_MODEL and the file stay as they were, so the user can retry with the button or
        // resume later.
        tvProgress.setText(R.string.upgrade_failed);
        btnUpdate.setEnabled(true);
        showToast(R.string.upgrade_failed);
    }

    /**
     * Leaving during the transfer stops it; DFU_MODEL stays set, so the update resumes at the next
     * start.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending download callbacks see this flag and skip the transfer.
        destroyed = true;
        if (transferring) {
            BLEManager.stopTranAgpsFile();
        }
    }
}
