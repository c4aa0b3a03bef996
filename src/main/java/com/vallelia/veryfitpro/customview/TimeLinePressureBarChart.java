/*
 * initDatas only stores the list and flags and asks for a redraw; onDraw does all the layout.
 * Bands above the bars for the peak label and below for the hour labels are reserved only when
 * their flags are on. The bar area between them is scaled so that 100 reaches its top.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.common.bean.ItemBean;

import java.util.List;
import java.util.Locale;

/**
 * One day's stress readings as bars on a 0..100 scale, placed by their time (offTime, minutes of
 * the day) and coloured by level: relaxed up to 29, normal to 59, medium to 79, high above.
 * initDatas' flags turn on the hour labels under the axis and the highest reading's value above
 * its bar.
 */
public class TimeLinePressureBarChart extends View {

    private static final int[] LEVEL_COLORS = {0xFF4FC3F7, 0xFF81C784, 0xFFFFB74D, 0xFFE57373};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ItemBean> items;
    private boolean showTimeAxis;
    private boolean showMaxValue;

    public TimeLinePressureBarChart(Context context) {
        this(context, null);
    }

    public TimeLinePressureBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void initDatas(List<ItemBean> items, boolean showTimeAxis, boolean showMaxValue) {
        this.items = items;
        this.showTimeAxis = showTimeAxis;
        this.showMaxValue = showMaxValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (140 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = paint.getTextSize();
        float top = showMaxValue ? text * 1.5f : 0;
        float bottom = getHeight() - (showTimeAxis ? text * 1.6f : 0);
        float w = getWidth();
        if (showTimeAxis) {
            paint.setColor(0xFF999999);
            for (int h = 0; h <= 24; h += 6) {
                // Labels go at 0, 6, 12, 18 and 24 h, each kept at least one text size from either
                // edge so the end labels are not cut off. Because of h % 24, the last label prints
                // as 00:00.
                float x = Math.max(text, Math.min(w - text, w * h / 24f));
                canvas.drawText(String.format(Locale.US, "%02d:00", h % 24), x, getHeight() - paint.descent(), paint);
            }
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        // 144 bars fit across the width, one per ten minutes of the day, but a bar is never
        // narrower than 2 px.
        float barW = Math.max(2, w / 144f);
        ItemBean highest = null;
        for (ItemBean item : items) {
            // Values are clamped to 0..100 only for height and colour. The peak search below
            // compares the raw maxValue.
            int v = Math.max(0, Math.min(100, item.maxValue));
            // offTime is wrapped into 0..1439 even when negative or past midnight. For example,
            // -30 becomes 1410 and is placed at 23:30.
            float x = w * ((item.offTime % 1440 + 1440) % 1440) / 1440f;
            // The thresholds 30, 60 and 80 pick colour indices 0 to 3, so a value of 45 uses index
            // 1.
            paint.setColor(LEVEL_COLORS[v < 30 ? 0 : v < 60 ? 1 : v < 80 ? 2 : 3]);
            canvas.drawRect(x, bottom - (bottom - top) * v / 100f, x + barW, bottom, paint);
            if (highest == null || item.maxValue > highest.maxValue) {
                highest = item;
            }
        }
        // highest cannot be null here, because an empty list returned earlier. Among equal peaks
        // the first one wins, since the comparison is strict.
        if (showMaxValue) {
            float x = w * ((highest.offTime % 1440 + 1440) % 1440) / 1440f;
            paint.setColor(0xFF333333);
            // The label's baseline is one text size from the top, inside the 1.5-text band
            // reserved above the bars.
            canvas.drawText(String.valueOf(highest.maxValue), x + barW / 2, text, paint);
        }
    }
}
