// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Saving bitmaps and combining a map snapshot with the views around it. */
public class BitmapUtil {
    /** Writes the bitmap as PNG to path (creating its folder); false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w("BitmapUtil", "cannot save " + path, e);
            return false;
        }
    }

    /**
     * The container drawn as shown, with the map snapshot in place of mapView (a map surface draws blank) and
     * the given views drawn again on top. The height is the screen's when isScreenH, else the container's.
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap map, ViewGroup container, View mapView, boolean isScreenH, View... views) {
        int height = isScreenH ? ScreenUtil.getScreenHeight() : container.getHeight();
        Bitmap out = Bitmap.createBitmap(container.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        container.draw(canvas);
        Rect r = bounds(container, mapView);
        canvas.drawBitmap(map, null, r, null);
        for (View v : views) {
            if (v.getVisibility() != View.VISIBLE) continue;
            Rect b = bounds(container, v);
            canvas.save();
            canvas.translate(b.left, b.top);
            v.draw(canvas);
            canvas.restore();
        }
        return out;
    }

    /**
     * The map snapshot at the top at the container's width, with the given views stacked below it. The height
     * is at least the screen's when isScreenH.
     */
    public static Bitmap getMapAndViewScreenShot2(Bitmap map, ViewGroup container, View mapView, boolean isScreenH, View... views) {
        int width = container.getWidth();
        int mapHeight = map.getWidth() == 0 ? 0 : map.getHeight() * width / map.getWidth();
        int height = mapHeight;
        for (View v : views) if (v.getVisibility() == View.VISIBLE) height += v.getHeight();
        if (isScreenH) height = Math.max(height, ScreenUtil.getScreenHeight());
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(map, null, new Rect(0, 0, width, mapHeight), null);
        int top = mapHeight;
        for (View v : views) {
            if (v.getVisibility() != View.VISIBLE) continue;
            canvas.save();
            canvas.translate(0, top);
            v.draw(canvas);
            canvas.restore();
            top += v.getHeight();
        }
        return out;
    }

    private static Rect bounds(ViewGroup container, View child) {
        Rect r = new Rect(0, 0, child.getWidth(), child.getHeight());
        container.offsetDescendantRectToMyCoords(child, r);
        r.offset(-container.getScrollX(), -container.getScrollY());
        return r;
    }
}
