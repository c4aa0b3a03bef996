/*
 * Draws BARS bars of rising height side by side and fills the first strength of them green,
 * drawing the rest grey; a strength of 0 or less leaves every bar grey. setGPSSignalStrength
 * stores the value and asks for a redraw.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * GPS signal indicator: BARS rising bars, of which the first strength ones are filled (0 = no
 * signal, all grey; BARS or more = all filled).
 */
public class CustomGPSView extends View {

    private static final int BARS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strength;

    public CustomGPSView(Context context) {
        this(context, null);
    }

    public CustomGPSView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGPSSignalStrength(int strength) {
        this.strength = strength;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 24dp × 16dp unless the parent's measure spec says otherwise.
        setMeasuredDimension(resolveSize((int) (24 * d), widthMeasureSpec), resolveSize((int) (16 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BARS;
        float h = getHeight();
        for (int i = 0; i < BARS; i++) {
            paint.setColor(i < strength ? 0xFF3BC46B : 0xFFCCCCCC);
            // Bar i reaches (i+1)/BARS of the height, and all bars share the bottom edge. For
            // example, with h = 30 the tops are at 20, 10 and 0.
            float top = h - h * (i + 1) / BARS;
            // Each bar leaves 15% of its slot free on each side, which gives the gaps between the
            // bars.
            canvas.drawRect(i * slot + slot * 0.15f, top, (i + 1) * slot - slot * 0.15f, h, paint);
        }
    }
}
