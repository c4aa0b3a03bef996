package com.vallelia.veryfitpro.common.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for QR scanning, shown in portrait. It previews into the given surface, hands
 * single preview frames to the decoder on request, and defines the framing rectangle: a centred
 * square of 5/8 of the screen width, where the code has to be.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    private final Context context;
    private Camera camera;
    private Point previewSize;
    private boolean previewing;
    private Rect framingRect;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera c = camera;
        if (c == null) {
            c = Camera.open();
            if (c == null) {
                throw new IOException("no back camera");
            }
            camera = c;
        }
        c.setPreviewDisplay(holder);
        c.setDisplayOrientation(90);
        Camera.Parameters p = c.getParameters();
        Camera.Size best = bestPreviewSize(p.getSupportedPreviewSizes());
        p.setPreviewSize(best.width, best.height);
        if (p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        c.setParameters(p);
        previewSize = new Point(best.width, best.height);
    }

    /** The supported (landscape) preview size whose shape and size come closest to the screen's. */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels), shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        Camera.Size best = sizes.get(0);
        long bestScore = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            long score = Math.abs((long) s.width * shortSide - (long) s.height * longSide) / Math.max(1, shortSide)
                    + Math.abs(s.width - longSide);
            if (score < bestScore) {
                bestScore = score;
                best = s;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            if (camera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                camera.autoFocus(null);
            }
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** Sends the next preview frame to handler as message what (arg1 width, arg2 height, obj data). */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                Point size = previewSize;
                if (handler != null && size != null) {
                    handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                }
            });
        }
    }

    /** The scan square in screen coordinates. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int side = dm.widthPixels * 5 / 8;
            int left = (dm.widthPixels - side) / 2, top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The camera-frame data inside the framing rectangle. The frame is landscape and the screen
     * portrait (rotated 90 degrees), so the screen's height runs along the frame's width; QR codes
     * decode in any orientation, so the crop is not rotated.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Rect r = getFramingRect();
        int left = r.top * width / dm.heightPixels;
        int cropW = r.height() * width / dm.heightPixels;
        int top = (dm.widthPixels - r.right) * height / dm.widthPixels;
        int cropH = r.width() * height / dm.widthPixels;
        left = Math.max(0, Math.min(left, width - 1));
        top = Math.max(0, Math.min(top, height - 1));
        cropW = Math.min(cropW, width - left);
        cropH = Math.min(cropH, height - top);
        return new PlanarYUVLuminanceSource(data, width, height, left, top, cropW, cropH, false);
    }
}
