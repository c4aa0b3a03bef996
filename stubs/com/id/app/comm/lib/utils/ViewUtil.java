// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Text measures and guide lines for the chart views. */
public class ViewUtil {
    public static float getTextRectHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public static float getTextRectWidth(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.width();
    }

    /** Height of a line of text in the paint's font. */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** A dashed horizontal line at y from startX to endX: dashes of dash px with equal gaps. */
    public static void drawLine(Canvas canvas, float startX, float y, int dash, float endX, Paint paint) {
        float step = Math.max(dash, 1);
        for (float x = startX; x < endX; x += 2 * step) {
            canvas.drawLine(x, y, Math.min(x + step, endX), y, paint);
        }
    }
}
