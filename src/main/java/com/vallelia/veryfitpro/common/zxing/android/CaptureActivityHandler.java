/*
 * Holds a three-state loop: the constructor sets up the reader hints and the decode thread, then
 * enters SUCCESS so that restartPreviewAndDecode requests the first frame. The camera delivers
 * that frame to decodeHandler, decode reports back to this main-thread handler, and the handler
 * either requests another frame or stops at SUCCESS until the screen restarts it.
 * quitSynchronously moves to DONE, after which every message is dropped.
 */
package com.vallelia.veryfitpro.common.zxing.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.vallelia.veryfitpro.common.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the scan loop on the main thread: starts the preview, sends preview frames one at a time
 * to a decode thread, and either hands a decoded code to the screen (then waits for
 * restartPreviewAndDecode) or asks for the next frame. Without given formats it looks for QR
 * codes.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * DECODE is handled on the decode thread; DECODE_SUCCEEDED and DECODE_FAILED come back to this
     * handler on the main thread.
     */
    private static final int DECODE = 1, DECODE_SUCCEEDED = 2, DECODE_FAILED = 3;

    /**
     * PREVIEW means a frame is requested or being decoded, SUCCESS that a code was handed over and
     * the loop waits, DONE that the handler has quit.
     */
    private enum State {PREVIEW, SUCCESS, DONE}

    private final OnScanZxingCallback callback;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread = new HandlerThread("zxing-decode");
    private final Handler decodeHandler;
    /**
     * Used only on the decode thread; its hints are fixed once, in the constructor.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private State state;

    public CaptureActivityHandler(Activity activity, OnScanZxingCallback callback, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.callback = callback;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // Set after the copy of baseHints, so any formats given there are replaced; a null or
        // empty decodeFormats means QR codes only.
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                decodeFormats == null || decodeFormats.isEmpty() ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // Entering SUCCESS lets restartPreviewAndDecode pass its guard and start the first round.
        state = State.SUCCESS;
        // The preview must be running first, because requestPreviewFrame does nothing while the
        // camera is not previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /** On the decode thread: one frame, answered with DECODE_SUCCEEDED or DECODE_FAILED. */
    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException ignored) {
            // no code in this frame
        } finally {
            // Runs on both success and failure, so each frame starts from a reset reader.
            reader.reset();
        }
        if (result == null) {
            // obtainMessage targets this handler, so the answer is handled on the main thread, not
            // on the decode thread.
            obtainMessage(DECODE_FAILED).sendToTarget();
            return;
        }
        int[] pixels = source.renderThumbnail();
        int w = source.getThumbnailWidth(), h = source.getThumbnailHeight();
        Bitmap thumb = Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888);
        // The third entry is the thumbnail width over the crop width; for example, a 200-pixel
        // thumbnail of a 400-pixel crop gives 0.5.
        Object[] payload = {result, thumb, (float) w / source.getWidth()};
        obtainMessage(DECODE_SUCCEEDED, payload).sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        // Drops results that arrive after quitSynchronously, including one from a frame that was
        // still decoding.
        if (state == State.DONE) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            // No new frame is requested here, so scanning pauses until restartPreviewAndDecode is
            // called.
            state = State.SUCCESS;
            Object[] p = (Object[]) message.obj;
            Result result = (Result) p[0];
            callback.scanResult(result);
            ParsedResult parsed = ResultParser.parseResult(result);
            if (parsed instanceof ProductParsedResult) {
                callback.productQuery(((ProductParsedResult) parsed).getProductID());
            }
            callback.handleDecode(result, (Bitmap) p[1], (Float) p[2]);
        } else if (message.what == DECODE_FAILED) {
            state = State.PREVIEW;
            // A frame without a code immediately asks for the next one, which keeps the loop
            // running.
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** Starts a new scan round after a handled code. */
    public void restartPreviewAndDecode() {
        // The guard allows a restart only from SUCCESS, so at most one frame request is in flight
        // at a time.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
            callback.drawViewfinder();
        }
    }

    /** Stops the preview and the decode thread; nothing is delivered afterwards. */
    public void quitSynchronously() {
        // Set first, so any message handled from now on is ignored.
        state = State.DONE;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread to end; a late answer from it is dropped
            // by the DONE check.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared when it threw.
            Thread.currentThread().interrupt();
        }
        // Removes answers that were already queued, so none of them is delivered.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
