/*
 * The camera is opened in onResume and released in onPause. Its preview starts from
 * surfaceCreated, or from onResume when the surface already exists. The band callback is
 * registered in initData and removed in onDestroy, together with exitCameraMode. The shutter
 * button and band events both go through takePhoto, which the takingPicture flag serialises with
 * the JPEG callback.
 */
package com.vallelia.veryfitpro.module.device;

import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseDeviceControlAppCallBack;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The band as a remote shutter. While this screen is open, each camera event from the band takes
 * a photo, as the shutter button does. Opened from the device page (no extra) the screen puts the
 * band into camera mode itself; opened from the band's own request ("isSendCmd" false) the band is
 * already in it. Leaving the screen takes the band out of camera mode.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    private Camera camera;
    /**
     * True from takePicture until the JPEG callback, so a press or band event in between is
     * dropped. onPause resets it so the next camera session is not blocked.
     */
    private boolean takingPicture;
    private TextView tvPhotoPath;

    /**
     * Only OPEN_CAMERA events from the band take a photo; other events are ignored.
     */
    private final BaseDeviceControlAppCallBack controlCallBack = new BaseDeviceControlAppCallBack() {
        @Override
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType eventType) {
            if (eventType == DeviceControlAppCallBack.DeviceControlEventType.OPEN_CAMERA) {
                takePhoto();
            }
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_camera;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.dev_take_photo);
        tvPhotoPath = (TextView) findViewById(R.id.tv_photo_path);
        findViewById(R.id.btn_shutter).setOnClickListener(v -> takePhoto());
        ((SurfaceView) findViewById(R.id.surface_camera)).getHolder().addCallback(this);
        // Without the extra the default is true, so opening from the device page sends the enter
        // command.
        if (getIntent().getBooleanExtra("isSendCmd", true)) {
            BLEManager.enterCameraMode();
        }
        BLEManager.registerDeviceControlAppCallBack(controlCallBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open throws when the camera is busy or missing; camera stays null and takePhoto
        // then shows the unavailable toast.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            DebugLog.e("camera open failed: " + e);
            camera = null;
        }
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.surface_camera)).getHolder();
        // After a pause the surface can still exist, and surfaceCreated is not called again, so
        // the preview is started here.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The camera is released so other apps can use it. Setting it to null makes takePhoto
            // and surfaceCreated treat it as absent.
            camera.stopPreview();
            camera.release();
            camera = null;
            takingPicture = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BLEManager.unregisterDeviceControlAppCallBack(controlCallBack);
        BLEManager.exitCameraMode();
    }

    private void takePhoto() {
        if (camera == null) {
            showToast(R.string.dev_camera_unavailable);
            return;
        }
        if (takingPicture) {
            return;
        }
        takingPicture = true;
        // Only the JPEG callback is given. The preview stops after a capture, so the callback
        // restarts it before clearing the flag.
        camera.takePicture(null, null, (data, cam) -> {
            savePhoto(data);
            cam.startPreview();
            takingPicture = false;
        });
    }

    private void savePhoto(byte[] jpeg) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A file name built from the current milliseconds in the app's own pictures folder.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
            tvPhotoPath.setText(file.getAbsolutePath());
            showToast(R.string.dev_photo_saved);
        } catch (IOException e) {
            DebugLog.e("photo not saved: " + e);
            showToast(R.string.dev_photo_failed);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface can arrive when no camera is open, either because open failed or because
        // onResume has not run yet.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            DebugLog.e("camera preview failed: " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
