package com.vallelia.veryfitpro.common.zxing.android;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.vallelia.veryfitpro.common.zxing.camera.CameraManager;
import com.vallelia.veryfitpro.customview.ViewfinderView;

/**
 * The scanning screen, as CaptureActivityHandler sees it.
 */
public interface OnScanZxingCallback {
    ViewfinderView getViewfinderView();

    Handler getHandler();

    CameraManager getCameraManager();

    /** Redraws the scan frame (a new scan round starts). */
    void drawViewfinder();

    /** Every decoded result, before handleDecode. */
    void scanResult(Object result);

    /** The product number when the decoded code is a product barcode. */
    void productQuery(String result);

    /**
     * A decoded code: barcode is the scanned area as a thumbnail, scaleFactor its scale against
     * the camera frame.
     */
    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);
}
