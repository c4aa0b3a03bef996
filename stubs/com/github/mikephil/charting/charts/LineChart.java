/*
 * Keeps its data and axis objects in fields and derives every size again at each draw or touch:
 * content() sizes the plot area from measured label widths, xRange and yRange take the data bounds
 * or the axes' set limits, and toPx and toPy map values into that area.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart: a plain View that keeps the line data and axis settings
 * it is given and draws them scaled to the view (axis labels through the axes' value formatters,
 * optional grid lines and border, each data set as a linear or horizontal-bezier line). The
 * x axis is drawn at the bottom; legend and description are kept as switches only. No zoom or
 * drag gestures. getEntryByTouchPoint returns the entry nearest the touch (nearest x, then y).
 */
public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private boolean drawBorders;
    private boolean scaleYEnabled = true;

    private final float dp;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dp = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(10 * dp);
        textPaint.setColor(Color.BLACK);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(dp);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    /** The entry nearest the touch point: the closest x value, ties broken by the closest y. */
    public Entry getEntryByTouchPoint(float x, float y) {
        RectF c = content();
        if (!hasEntries() || c.width() <= 0 || c.height() <= 0) {
            return null;
        }
        float[] xr = xRange();
        float xv = xr[0] + (x - c.left) / c.width() * (xr[1] - xr[0]);
        float[] yr = yRange(axisLeft);
        Entry best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                float dx = Math.abs(e.getX() - xv);
                float dy = Math.abs(toPy(e.getY(), yr, c) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Like the library's chart, it takes the touch stream while it has data.
        return hasEntries() || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            textPaint.setColor(Color.BLACK);
            return;
        }
        RectF c = content();
        if (c.width() <= 0 || c.height() <= 0) {
            return;
        }
        float[] xr = xRange();
        float[] yr = yRange(axisLeft);
        float textH = textPaint.getTextSize();

        if (drawBorders) {
            canvas.drawRect(c, gridPaint);
        }
        // No position setting is read here, whereas the library's XAxis places its labels at the
        // top by default.
        if (xAxis.isEnabled()) {
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, gridPaint);
            for (float v : axisValues(xAxis, xr[0], xr[1])) {
                float px = toPx(v, xr, c);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px, c.top, px, c.bottom, gridPaint);
                }
                canvas.save();
                canvas.translate(px, c.bottom + 4 * dp + textH);
                canvas.rotate(xAxis.getLabelRotationAngle());
                textPaint.setTextAlign(xAxis.getLabelRotationAngle() == 0 ? Paint.Align.CENTER : Paint.Align.LEFT);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), 0, 0, textPaint);
                canvas.restore();
            }
        }
        drawYAxis(canvas, axisLeft, yr, c, true);
        drawYAxis(canvas, axisRight, yRange(axisRight), c, false);

        canvas.save();
        canvas.clipRect(c);
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < entries.size(); i++) {
                float px = toPx(entries.get(i).getX(), xr, c);
                float py = toPy(entries.get(i).getY(), yr, c);
                if (i == 0) {
                    path.moveTo(px, py);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float mid = prevX + (px - prevX) / 2;
                    path.cubicTo(mid, prevY, mid, py, px, py);
                } else {
                    path.lineTo(px, py);
                }
                prevX = px;
                prevY = py;
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * dp);
            canvas.drawPath(path, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                float px = toPx(e.getX(), xr, c);
                float py = toPy(e.getY(), yr, c);
                // Circles here take the line's colour and a fixed 4 dp radius; the library draws
                // them with the data set's own circle colour and radius.
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(px, py, 4 * dp, linePaint);
                }
                if (data.isDrawValuesEnabled()) {
                    // Values are formatted here with the left axis's formatter, where the library
                    // uses the data set's value formatter.
                    canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(e.getY()), px, py - 5 * dp, textPaint);
                }
            }
        }
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] yr, RectF c, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float ax = left ? c.left : c.right;
        canvas.drawLine(ax, c.top, ax, c.bottom, gridPaint);
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : axisValues(axis, yr[0], yr[1])) {
            float py = toPy(v, yr, c);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(c.left, py, c.right, py, gridPaint);
            }
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), ax + (left ? -4 : 4) * dp,
                    py + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The plot area: the view less room for the enabled axes' labels. */
    private RectF content() {
        float pad = 8 * dp;
        float textH = textPaint.getTextSize();
        float leftW = axisLeft.isEnabled() ? maxLabelWidth(axisLeft, yRange(axisLeft)) + 2 * pad : pad;
        float rightW = axisRight.isEnabled() ? maxLabelWidth(axisRight, yRange(axisRight)) + 2 * pad : pad;
        float bottomH = pad;
        if (xAxis.isEnabled()) {
            double a = Math.toRadians(Math.abs(xAxis.getLabelRotationAngle()));
            float w = maxLabelWidth(xAxis, xRange());
            bottomH += 4 * dp + (float) (w * Math.sin(a) + textH * Math.cos(a)) + textH;
        }
        return new RectF(leftW, pad, getWidth() - rightW, getHeight() - bottomH);
    }

    private float maxLabelWidth(AxisBase axis, float[] range) {
        float w = 0;
        for (float v : axisValues(axis, range[0], range[1])) {
            w = Math.max(w, textPaint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return w;
    }

    /** Label values: forced labels split the range evenly; otherwise multiples of a rounded step. */
    private static List<Float> axisValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int n = axis.getLabelCount();
        float range = max - min;
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < n; i++) {
                values.add(min + range * i / (n - 1));
            }
            return values;
        }
        double raw = range / n;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.max(Math.ceil(raw / mag) * mag, axis.getGranularity());
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        return range(xAxis, min, max);
    }

    private float[] yRange(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        return range(axis, min, max);
    }

    /**
     * The range here is exactly the data bounds or the set limits; the library's y axis by default
     * widens it by a 10 percent space at top and bottom.
     */
    private static float[] range(AxisBase axis, float dataMin, float dataMax) {
        float min = axis.getAxisMinimum() != null ? axis.getAxisMinimum() : dataMin;
        float max = axis.getAxisMaximum() != null ? axis.getAxisMaximum() : dataMax;
        // A flat range becomes min to min + 1 here, while the library widens such a range by 1 on
        // both sides.
        if (max <= min) {
            max = min + 1;
        }
        return new float[]{min, max};
    }

    private static float toPx(float x, float[] xr, RectF c) {
        return c.left + (x - xr[0]) / (xr[1] - xr[0]) * c.width();
    }

    private static float toPy(float y, float[] yr, RectF c) {
        return c.bottom - (y - yr[0]) / (yr[1] - yr[0]) * c.height();
    }
}
