/*
 * Draws one floating bar per blood-pressure reading, from its diastolic to its systolic value,
 * with a "sys/dia" label under it. setData stores the list and asks for a redraw. onDraw first
 * copies the readings into two float arrays in reverse list order and finds the vertical scale. It
 * then lays out one equal-width slot per reading, with the bar centred in its slot. Only onDraw
 * reads the stored list, so a caller that changes the same list afterwards must call setData again
 * to see the change.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.common.bean.BloodDataBean;

import java.util.List;

/**
 * The day's blood-pressure readings as floating bars, each from its diastolic to its systolic
 * value on a 0..200 mmHg scale (higher if a reading exceeds it), labelled "sys/dia". The list
 * comes newest first and is drawn oldest on the left.
 */
public class BloodpressureTimeLineBarchat extends View {

    /**
     * Floor of the vertical scale; onDraw raises the scale only when some systolic value is above
     * it.
     */
    private static final float SCALE_MAX = 200f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private List<BloodDataBean> datas;

    public BloodpressureTimeLineBarchat(Context context) {
        this(context, null);
    }

    public BloodpressureTimeLineBarchat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label text size doubles as the layout unit: it sets the height of the label strip
        // and caps the bar width.
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<BloodDataBean> datas) {
        this.datas = datas;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent, and the height asks for 140dp unless the parent's measure
        // spec says otherwise.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (140 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    /**
     * Parses a value's text form, giving 0 for anything that is not a number instead of throwing.
     */
    private static float num(String s) {
        try {
            return Float.parseFloat(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no list or an empty list nothing is drawn, which also keeps the slot division below
        // away from n = 0.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        int n = datas.size();
        float[] sys = new float[n], dia = new float[n];
        float max = SCALE_MAX;
        for (int i = 0; i < n; i++) {
            // Index i counts from the end of the list, so the last reading in the list lands in
            // the left-most slot.
            BloodDataBean b = datas.get(n - 1 - i);
            sys[i] = num(String.valueOf(b.systolic));
            dia[i] = num(String.valueOf(b.diastolic));
            max = Math.max(max, sys[i]);
        }
        float text = paint.getTextSize();
        // The bars stand on a baseline 1.6 text heights above the bottom, leaving a strip for the
        // labels. The scale runs from 0 at that baseline to max at the top edge.
        float bottom = getHeight() - text * 1.6f;
        float slot = getWidth() / (float) n;
        // Each bar is half a slot wide, but never wider than 1.5 text heights, so a few readings
        // don't turn into wide blocks.
        float barW = Math.min(slot * 0.5f, text * 1.5f);
        for (int i = 0; i < n; i++) {
            float cx = slot * (i + 0.5f);
            // The top edge comes from systolic and the bottom edge from diastolic. For example,
            // with bottom = 100 and max = 200, a 120/80 reading spans y = 40 to y = 60.
            bar.set(cx - barW / 2, bottom - sys[i] / max * bottom, cx + barW / 2, bottom - dia[i] / max * bottom);
            paint.setColor(0xFFE8505B);
            // A corner radius of half the bar width rounds both ends fully.
            canvas.drawRoundRect(bar, barW / 2, barW / 2, paint);
            paint.setColor(0xFF999999);
            canvas.drawText((int) sys[i] + "/" + (int) dia[i], cx, getHeight() - paint.descent(), paint);
        }
    }
}
