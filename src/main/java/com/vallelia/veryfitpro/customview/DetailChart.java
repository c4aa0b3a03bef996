package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.module.detail.PageTypeEnum;
import com.vallelia.veryfitpro.module.detail.WeekMonthYearEnum;

import java.util.ArrayList;

/**
 * One page of the statistics chart: the page title at the top left, the legend (symbols) at the
 * top right, and below them the page's series over its days or months. Steps and sleep are drawn
 * as bars, each slot holding one bar per series side by side; heart rate and blood oxygen as
 * lines, where a 0 is a gap. A dashed line marks the goal and a solid one lineValue, each when
 * above 0. The dates label the slots: day of month for week and month pages (every fifth day on
 * a month page), month for year pages. A null page or null series draws nothing for it.
 */
public class DetailChart extends View {

    /**
     * One bar or point: its value and its date ("yyyyMMdd" for days, "yyyyMM" for months).
     */
    public static class Dot {
        public int data;
        public String date;
    }

    /**
     * Everything one chart page shows.
     */
    public static class PageData {
        /** Series of the page; any of them may be null (no data). */
        public ArrayList<ArrayList<Dot>> dots;
        /** Legend labels. */
        public String[] symbols;
        /** Goal as text, "" for none. */
        public String goal;
        /** Reference line value, 0 for none. */
        public int lineValue;
        /** Short and long period titles. */
        public String title;
        public String allTitle;
        /** Period, set on blood-oxygen pages. */
        public WeekMonthYearEnum type;
        /** Summary values shown under the chart. */
        public String[] datas;
    }

    private static final int[] SERIES_COLORS = {0xFFFFFFFF, 0xFF4FC3F7, 0xFFFFD54F};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PageData page;
    private WeekMonthYearEnum period;
    private PageTypeEnum pageType;

    public DetailChart(Context context) {
        this(context, null);
    }

    public DetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(2 * d);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(d);
        dashPaint.setColor(0xCCFFFFFF);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{6 * d, 4 * d}, 0));
    }

    public void setPageData(PageData page, WeekMonthYearEnum period, PageTypeEnum pageType) {
        this.page = page;
        this.period = period;
        this.pageType = pageType;
        invalidate();
    }

    private static int parseGoal(String goal) {
        try {
            return goal == null || goal.isEmpty() ? 0 : Integer.parseInt(goal.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String label(String date) {
        if (date == null) {
            return "";
        }
        if (date.length() == 8) {
            return String.valueOf(Integer.parseInt(date.substring(6)));
        }
        if (date.length() == 6) {
            return String.valueOf(Integer.parseInt(date.substring(4)));
        }
        return date;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (page == null) {
            return;
        }
        float text = paint.getTextSize();
        float w = getWidth();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.LEFT);
        if (page.title != null) {
            canvas.drawText(page.title, 0, text, paint);
        }
        if (page.symbols != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            float x = w;
            for (int i = page.symbols.length - 1; i >= 0; i--) {
                paint.setColor(SERIES_COLORS[i % SERIES_COLORS.length]);
                canvas.drawText(page.symbols[i], x, text, paint);
                x -= paint.measureText(page.symbols[i]) + text;
            }
        }
        if (page.dots == null) {
            return;
        }
        int n = 0;
        int max = Math.max(parseGoal(page.goal), page.lineValue);
        ArrayList<Dot> labels = null;
        for (ArrayList<Dot> series : page.dots) {
            if (series == null) {
                continue;
            }
            if (labels == null) {
                labels = series;
            }
            n = Math.max(n, series.size());
            for (Dot dot : series) {
                max = Math.max(max, dot.data);
            }
        }
        if (n == 0) {
            return;
        }
        max = Math.max(1, max);
        float top = text * 2.5f;
        float bottom = getHeight() - text * 1.8f;
        float slot = w / n;
        boolean bars = pageType == PageTypeEnum.SPORT || pageType == PageTypeEnum.SLEEP;
        int seriesCount = page.dots.size();
        for (int s = 0; s < seriesCount; s++) {
            ArrayList<Dot> series = page.dots.get(s);
            if (series == null) {
                continue;
            }
            paint.setColor(SERIES_COLORS[s % SERIES_COLORS.length]);
            float lastX = -1, lastY = -1;
            for (int i = 0; i < series.size(); i++) {
                int v = series.get(i).data;
                float y = bottom - (bottom - top) * v / max;
                if (bars) {
                    float barW = slot * 0.6f / seriesCount;
                    float left = slot * i + slot * 0.2f + barW * s;
                    canvas.drawRect(left, y, left + barW * 0.9f, bottom, paint);
                } else if (v > 0) {
                    float x = slot * (i + 0.5f);
                    if (lastX >= 0) {
                        canvas.drawLine(lastX, lastY, x, y, paint);
                    }
                    canvas.drawCircle(x, y, paint.getStrokeWidth() * 1.5f, paint);
                    lastX = x;
                    lastY = y;
                } else {
                    lastX = -1;
                }
            }
        }
        int goal = parseGoal(page.goal);
        if (goal > 0) {
            float y = bottom - (bottom - top) * goal / max;
            canvas.drawLine(0, y, w, y, dashPaint);
        }
        if (page.lineValue > 0) {
            float y = bottom - (bottom - top) * page.lineValue / max;
            paint.setColor(0xFFE57373);
            canvas.drawRect(0, y, w, y + paint.getStrokeWidth() / 2, paint);
        }
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(0, bottom, w, bottom + 1, paint);
        if (labels != null) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(0xCCFFFFFF);
            int step = period == WeekMonthYearEnum.MONTH ? 5 : 1;
            for (int i = 0; i < labels.size(); i += step) {
                canvas.drawText(label(labels.get(i).date), slot * (i + 0.5f), getHeight() - paint.descent(), paint);
            }
        }
    }
}
