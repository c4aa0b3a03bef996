/*
 * Draws a blood-oxygen line chart: a white plot area, a left value scale, high and low warning
 * lines, time labels along the bottom and a polyline of readings. Callers build a DataMode and
 * pass it to initDatas, which stores it and schedules a redraw; nothing is drawn until a mode is
 * set. onSizeChanged records the view size. Each onDraw pass recomputes the margins from the
 * scale-label width and derives the plot rectangle, which the axis drawing and drawHrLine share
 * through the fields left, top, chartWidth and chartHeight. Values map linearly from 0 at the
 * bottom axis to MAX_VALUE at the top.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class DetailBloodOxygenChartView extends View {

    /**
     * MAX_VALUE is the value drawn at the plot's top edge; the label and threshold positions in
     * onDraw and the points in drawHrLine all divide chartHeight by it.
     */
    private int MAX_VALUE = 250;
    private int MIN_VALUE = 10;
    float MAX_VALUE_WIDTH;

    /**
     * Only indices 1 to 3 are measured and labelled; the two end values are never drawn as text.
     */
    private float[] scaleY = new float[]{MIN_VALUE, 70, 130, 190, MAX_VALUE};
    private int[] colors = new int[]{-12933088, -11030811, -274872, -758772, -1298164, -293088};
    private Paint mPaint;
    private Paint hrPaint, circlePaint;
    private int bgColor, textColor, hrColor, timeColor;
    private float textSize, hrSize, timeSize;
    //折线图view的宽和高
    private int w, h;
    //折线图x轴y轴的宽和高
    private float chartWidth, chartHeight;
    //坐标轴的偏移量
    private float left = 30, top = 30, right = 30, bottom = 30;

    private boolean isShowHr = false;
    private DataMode dataMode;

    /**
     * Pixels per time unit and per value unit, recomputed on every drawHrLine call.
     */
    private float chartWidthSpan, chartHeightSpan;
    private int hrValue;

    public DetailBloodOxygenChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes come from the SportTypeHrChartView styleable; missing colours default to 0
        // and missing sizes to 16 pixels.
        TypedArray typeArr = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = typeArr.getColor(R.styleable.SportTypeHrChartView_bg_color, 0);
        textColor = typeArr.getColor(R.styleable.SportTypeHrChartView_text_color, 0);
        timeColor = typeArr.getColor(R.styleable.SportTypeHrChartView_time_color, 0);
        hrColor = typeArr.getColor(R.styleable.SportTypeHrChartView_hr_color, 0);

        textSize = typeArr.getDimension(R.styleable.SportTypeHrChartView_text_size, 16);
        timeSize = typeArr.getDimension(R.styleable.SportTypeHrChartView_time_size, 16);
        hrSize = typeArr.getDimension(R.styleable.SportTypeHrChartView_hr_size, 16);

        typeArr.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        colors = new int[]{
                getResources().getColor(R.color.time_line_hr_color_1),
                getResources().getColor(R.color.time_line_hr_color_2),
                getResources().getColor(R.color.time_line_hr_color_3),
                getResources().getColor(R.color.time_line_hr_color_4),
                getResources().getColor(R.color.time_line_hr_color_5),
                getResources().getColor(R.color.time_line_hr_color_6),
        };

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is kept so that onDraw can derive the plot area from it on every pass.
        this.w = w;
        this.h = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The whole draw is skipped until initDatas supplies a mode.
        if (dataMode == null) {
            return;
        }
        mPaint.setTextSize(textSize);
        // 根据刻度文字宽度计算坐标轴偏移
        MAX_VALUE_WIDTH = getMaxValueWidth(String.valueOf(scaleY[1]), String.valueOf(scaleY[2]), String.valueOf(scaleY[3]), mPaint);
        // The width was measured on float strings such as "130.0" even though the labels are drawn
        // truncated to int, so the margin fits the longer form; this one label height is used to
        // centre every label on its value.
        float MAX_VALUE_HEIGHT = ViewUtil.getTextRectHeight(mPaint, String.valueOf(scaleY[1]));
        // Margins scale with the label width: a 40 px label plus 10 dp of 30 px gives left 70, top
        // 35, right 30 and bottom about 46.7.
        left = MAX_VALUE_WIDTH + ScreenUtil.dip2px(10);
        top = left / 2;
        right = ScreenUtil.dip2px(10);
        bottom = 2 * left / 3;

        chartWidth = w - left - right;
        chartHeight = h - top - bottom;


        // Pixels per value unit: a 500 px plot gives 2 px per unit, so 130 sits 260 px above the
        // bottom axis and 250 touches the top.
        float chartYSpace = chartHeight / MAX_VALUE;

        //  先绘制白色区域
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);

        //画文字
        float offTextY;
        float scaleX;

        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        // Scale labels are centred horizontally within the left margin.
        scaleX = left / 2;
        offTextY = top + chartHeight - scaleY[1] * chartYSpace;
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Adding half the text height moves the baseline down, so the middle of the label lines up
        // with its value.
        canvas.drawText(String.valueOf((int) scaleY[1]), scaleX, offTextY + MAX_VALUE_HEIGHT / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);

        mPaint.setColor(getResources().getColor(R.color.story_unread));
        // 血氧高警戒线
        ViewUtil.drawLine(canvas, left, top + chartHeight - dataMode.maxTipsValue * chartYSpace, ScreenUtil.dp2px(5), 3 * left / 2 + chartWidth, mPaint);


        offTextY = top + chartHeight - scaleY[2] * chartYSpace;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        canvas.drawText(String.valueOf((int) scaleY[2]), scaleX, offTextY + MAX_VALUE_HEIGHT / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);

        offTextY = top + chartHeight - scaleY[3] * chartYSpace;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        canvas.drawText(String.valueOf((int) scaleY[3]), scaleX, offTextY + MAX_VALUE_HEIGHT / 2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);

        // 血氧低警戒线
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        ViewUtil.drawLine(canvas, left, top + chartHeight - dataMode.minTipsValue * chartYSpace, ScreenUtil.dp2px(5), 3 * left / 2 + chartWidth, mPaint);

        //画主坐标
        mPaint.setColor(getContext().getResources().getColor(R.color.frequency_setting_text_color));
        // The vertical axis starts at the view's top edge rather than at the plot top, and the
        // horizontal axis runs to the full view width w.
        canvas.drawLine(left, 0, left, top + chartHeight, mPaint);
        canvas.drawLine(left, top + chartHeight, w, top + chartHeight, mPaint);



        //x轴数据
        mPaint.setTextSize(timeSize);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.LEFT);


        String startDate = dataMode.getStartTime();
        // Time labels sit just below the bottom axis, at the start-time text height plus 5 dp; the
        // start time is read only for this measurement.
        offTextY = top + chartHeight + ViewUtil.getTextRectHeight(mPaint, startDate) + ScreenUtil.dp2px(5);
        if (!dataMode.xLables.isEmpty()) {
            // Labels are spaced evenly across the plot: 5 labels over 400 px are placed 100 px
            // apart, from left to left + chartWidth.
            float interval = chartWidth / (dataMode.xLables.size() - 1);

            for (int i = 0; i < dataMode.xLables.size(); i++) {
                // The first label is left-aligned so it starts at the axis and the others are
                // centred on their ticks; with exactly two labels, the second is right-aligned so
                // it ends at the plot's right edge.
                if (i == 0) {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                }
                if (dataMode.xLables.size() == 2) {
                    if (i == 1) {
                        mPaint.setTextAlign(Paint.Align.RIGHT);
                    }
                }
                scaleX = left + i * interval;
                canvas.drawText(dataMode.xLables.get(i), scaleX, offTextY, mPaint);
            }

        }

        //绘制血氧数据
        drawHrLine(canvas, dataMode.getItems());

    }


    /**
     * 折线图
     */
    private void drawHrLine(Canvas canvas, List<ItemBean> points) {



        // Both the dots and the segments use hrPaint, whose default fill style makes the markers
        // solid.
        hrPaint.setStrokeWidth(4);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        hrPaint.setColor(getResources().getColor(R.color.story_unread));

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(getResources().getColor(R.color.story_unread));
        circlePaint.setStrokeWidth(4);

        float radius = ScreenUtil.dip2px(3);
        LogUtil.d("radius:" + radius);


        // With no items, nothing is plotted; the axes and labels already drawn by onDraw remain.
        if (points == null || points.size() <= 0) {
            return;
        }

        float startX = left;    // x 轴偏移
        float lx1, ly1, lx2, ly2;


        //计算坐标轴的间距
        if (dataMode.isDay) {
            chartWidthSpan = chartWidth / (24f * 60f);
        } else {
            chartWidthSpan = chartWidth / (float) points.get(points.size() - 1).offTime;
        }
        chartHeightSpan = chartHeight / (float) MAX_VALUE;

        float offstartX = 0.0f;
        float offEndY = top + chartHeight;

        int size = points.size();
        float currentTime, currentValue;
        float endTime, endValue;

        // Each pass dots the current point and draws a segment to the next one; the last pass also
        // dots the final point, so a single item draws nothing. The height of each point comes
        // from the item's maxValue.
        for (int i = 0; i < size - 1; i++) {
            currentTime = points.get(i).offTime;
            currentValue = points.get(i).maxValue;
            //线段的结束两个坐标
            endTime = points.get(i + 1).offTime;
            endValue = points.get(i + 1).maxValue;

            lx1 = chartWidthSpan * currentTime + startX - offstartX;
            ly1 = offEndY - (currentValue - 0) * chartHeightSpan;

            canvas.drawCircle(lx1, ly1, radius, hrPaint);

            lx2 = chartWidthSpan * endTime + startX - offstartX;
            ly2 = offEndY - (endValue - 0) * chartHeightSpan;
            if (i == points.size() - 2) {
                canvas.drawCircle(lx2, ly2, radius, hrPaint);
            }
            canvas.drawLine(lx1, ly1, lx2, ly2, hrPaint);


        }
    }

    /**
     * Returns the largest of the three widths that ViewUtil measures with the given paint.
     */
    private float getMaxValueWidth(String str1, String str2, String str3, Paint mPaint) {
        float width1 = ViewUtil.getTextRectWidth(mPaint, str1);
        float width2 = ViewUtil.getTextRectWidth(mPaint, str2);
        float width3 = ViewUtil.getTextRectWidth(mPaint, str3);
        float maxValue = width1 > width2 ? width1 : width2;
        maxValue = maxValue > width3 ? maxValue : width3;
        return maxValue;
    }

    /**
     * 此方法用来填充数据源
     *
     * @param mode
     */
    public void initDatas(DataMode mode) {
        this.dataMode = mode;
        // postInvalidate schedules onDraw and can be called from a non-UI thread.
        postInvalidate();
    }

    /**
     * Same as the single-argument form, but also records isShowHr and hrValue.
     */
    public void initDatas(DataMode mode, boolean isShowHr, int hr) {
        this.dataMode = mode;
        this.isShowHr = isShowHr;
        this.hrValue = hr;
        postInvalidate();
    }

    /**
     * Input for one chart: the items to plot, the x labels, the warning thresholds and whether the
     * x axis covers a full day; startTime is read only to measure label height.
     */
    public static class DataMode {
        private String startTime;
        private String endTime;
        private List<ItemBean> items;
        private BloodOxygen interval;
        public int maxTipsValue;  //这两个是血氧的高低警戒值
        public int minTipsValue;
        /**
         * Starts empty, so the label loop is skipped until the caller fills it.
         */
        public List<String> xLables = new ArrayList<>();
        public boolean isDay = false;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<ItemBean> getItems() {
            return items;
        }

        public void setItems(List<ItemBean> items) {
            this.items = items;
        }

        public BloodOxygen getInterval() {
            return interval;
        }

        public void setInterval(BloodOxygen interval) {
            this.interval = interval;
        }

        @Override
        public String toString() {
            return "DataMode{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", items=" + items +
                    ", interval=" + interval +
                    '}';
        }
    }

}
