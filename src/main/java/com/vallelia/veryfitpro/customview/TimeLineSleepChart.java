/*
 * onDraw first sums the item durations, then gives each item a width in proportion to its minutes,
 * so the blocks always fill the full width however long the night was. Status 1, 2 and 3 fill a
 * third, two thirds and all of the chart height. A text band at the bottom holds the start and end
 * times.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;

import java.util.List;
import java.util.Locale;

/**
 * One night's sleep stages as consecutive blocks. Each item lasts offsetMinute minutes and is
 * drawn with the colour and height of its status (1 awake, 2 light, 3 deep). The night ends at
 * the record's sleepEndedTimeH:M and starts the summed minutes before; both times label the axis.
 */
public class TimeLineSleepChart extends View {

    private static final int[] COLORS = {0xFFFFB74D, 0xFFB39DDB, 0xFF5E35B1};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ProHealthSleep healthSleep;
    private List<ProHealthSleepItem> items;

    public TimeLineSleepChart(Context context) {
        this(context, null);
    }

    public TimeLineSleepChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDatas(ProHealthSleep healthSleep, List<ProHealthSleepItem> sleepItems) {
        this.healthSleep = healthSleep;
        this.items = sleepItems;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (140 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (healthSleep == null || items == null || items.isEmpty()) {
            return;
        }
        // Negative durations count as 0, both in this sum and for widths, so the widths still add
        // up to the view width.
        int total = 0;
        for (ProHealthSleepItem item : items) {
            total += Math.max(0, item.getOffsetMinute());
        }
        // A zero total draws nothing, which also avoids dividing by zero in the width calculation.
        if (total == 0) {
            return;
        }
        float textH = paint.getTextSize() * 1.6f;
        float chartH = getHeight() - textH;
        float w = getWidth();
        float x = 0;
        for (ProHealthSleepItem item : items) {
            float segW = w * Math.max(0, item.getOffsetMinute()) / total;
            // Statuses outside 1..3 are clamped, so 0 is drawn as awake and 4 as deep.
            int level = Math.max(1, Math.min(3, item.getSleepStatus()));
            paint.setColor(COLORS[level - 1]);
            canvas.drawRect(x, chartH - chartH * level / 3f, x + segW, chartH, paint);
            x += segW;
        }
        int end = healthSleep.getSleepEndedTimeH() * 60 + healthSleep.getSleepEndedTimeM();
        // The start is wrapped into one day. An end of 06:30 (390) with 480 minutes asleep gives
        // -90, which becomes 1350, or 22:30.
        int start = ((end - total) % 1440 + 1440) % 1440;
        paint.setColor(0xFF999999);
        float baseline = getHeight() - paint.descent();
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(hhmm(start), 0, baseline, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(hhmm(end), w, baseline, paint);
    }

    private static String hhmm(int minutes) {
        // minutes / 60 % 24 wraps the hour, so an end time past 23:59 still prints as a clock
        // time.
        return String.format(Locale.US, "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }
}
