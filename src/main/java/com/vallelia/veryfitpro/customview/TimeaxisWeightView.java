/*
 * onDraw makes two passes over the slots. The first reads each slot's date and parsed weight and
 * finds the value range, widened to include the target. The second places every slot at the centre
 * of an equal-width column and draws its date; readable weights also get a point, their stored
 * text and a line from the previous readable point. Unreadable or empty slots leave gaps that the
 * line joins across.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;

import java.util.List;
import java.util.Map;

/**
 * Weight card chart: the seven day slots of TimeLineWeightData.arrayList (each a one-entry map
 * "MM/dd" -> weight text, or null for a day without a weighing) as points joined by a line, each
 * labelled with its weight and date, plus a dashed line at targetValue when it is above 0.
 */
public class TimeaxisWeightView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TimeLineWeightData data;

    public TimeaxisWeightView(Context context) {
        this(context, null);
    }

    public TimeaxisWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2 * d);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(0xFF3BC46B);
        dashPaint.setStrokeWidth(d);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{6 * d, 4 * d}, 0));
    }

    public void setDatas(TimeLineWeightData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (140 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    /**
     * Accepts a decimal comma, so "65,4" reads as 65.4. Unparseable text, including "null" from a
     * null value, gives NaN.
     */
    private static float parse(String s) {
        try {
            return Float.parseFloat(s.replace(',', '.'));
        } catch (RuntimeException e) {
            return Float.NaN;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.arrayList == null || data.arrayList.isEmpty()) {
            return;
        }
        List<Map<String, String>> slots = data.arrayList;
        int n = slots.size();
        String[] dates = new String[n];
        float[] values = new float[n];
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            values[i] = Float.NaN;
            Map<String, String> slot = slots.get(i);
            if (slot == null || slot.isEmpty()) {
                continue;
            }
            // Only the first entry of a slot's map is used.
            Map.Entry<String, String> e = slot.entrySet().iterator().next();
            dates[i] = e.getKey();
            values[i] = parse(String.valueOf(e.getValue()));
            if (!Float.isNaN(values[i])) {
                min = Math.min(min, values[i]);
                max = Math.max(max, values[i]);
            }
        }
        if (data.targetValue > 0) {
            min = Math.min(min, data.targetValue);
            max = Math.max(max, data.targetValue);
        }
        // min stays above max only when no slot parsed and there is no target, leaving nothing to
        // scale.
        if (min > max) {
            return;
        }
        // The range is at least 1, so equal values do not divide by zero. If every weight is 70,
        // all points sit at the bottom of the plot area.
        float range = Math.max(1f, max - min);
        float text = paint.getTextSize();
        // Two text heights are kept clear at the top for value labels and at the bottom for dates.
        float top = text * 2, bottom = getHeight() - text * 2;
        float slotW = getWidth() / (float) n;
        if (data.targetValue > 0) {
            // y grows downwards, so heavier weights are drawn higher. With min 60, range 10 and a
            // plot 100 px tall, a weight of 65 sits 50 px above the bottom.
            float y = bottom - (data.targetValue - min) / range * (bottom - top);
            canvas.drawLine(0, y, getWidth(), y, dashPaint);
        }
        float lastX = -1, lastY = -1;
        for (int i = 0; i < n; i++) {
            float x = slotW * (i + 0.5f);
            paint.setColor(0xFF999999);
            if (dates[i] != null) {
                canvas.drawText(dates[i], x, getHeight() - paint.descent(), paint);
            }
            if (Float.isNaN(values[i])) {
                continue;
            }
            float y = bottom - (values[i] - min) / range * (bottom - top);
            paint.setColor(0xFF2FB9F4);
            // lastX stays -1 until the first readable point, so the first line segment ends at the
            // second readable point.
            if (lastX >= 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            // The point radius is twice the 2 dp stroke width, which is 4 dp.
            canvas.drawCircle(x, y, paint.getStrokeWidth() * 2, paint);
            paint.setColor(0xFF333333);
            // The label is the slot's stored text rather than the parsed number, so it keeps its
            // original format, such as a comma.
            canvas.drawText(slots.get(i).values().iterator().next(), x, y - text * 0.6f, paint);
            lastX = x;
            lastY = y;
        }
    }
}
