/*
 * Draws a heart-rate curve over time, with each piece colored by the zone it falls in, using zone
 * boundaries taken from a DataMode. An initDatas overload stores the DataMode, copies its
 * fat-burn, aerobic and limit thresholds into valueY, and requests a redraw. Each onDraw
 * recomputes the margins in initData from the label widths and the size saved by onSizeChanged. It
 * then paints the background, the threshold labels and gridlines, and the start and end times, and
 * finally the curve through drawHrLine.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;

import java.util.List;

/**
 * 心率曲线图
 */

public class SportTypeHrChartView extends View {

    private int bgColor;//背景色
    private int textColor;//文字颜色
    private float textSize;//文字大小
    private int timeColor;//时间颜色
    private float timeSize;//时间文字大小
    private int hrColor;//心率曲线颜色
    private float hrSize;//心率曲线文字大小
    private DataMode dataMode;
    private Paint mPaint;//画点以及点上数值的画笔
    private Paint hrPaint;//画心率曲线的画笔

    private float chartWidth;//绘制的宽度
    private float chartHeight;//绘制的高度

    public static final int MIN_VALUE = 30;
    public static final int MAX_VALUE = 225;

    private float chartWidthSpan;
    private float chartHeightSpan;

    /**
     * Zone boundaries in beats, kept ascending: index 0 is the floor, indexes 1 to 3 are replaced
     * by the thresholds in initDatas, and index 4 stays the ceiling. drawHrLine relies on the
     * ascending order, because it puts a piece in band j when it lies between valueY[j-1] and
     * valueY[j].
     */
    private float[] valueY = new float[]{30, 60, 120, 180, 225};
    /**
     * The constructor replaces these literals with resource colors; drawHrLine paints band j with
     * colors[j].
     */
    private int[] colors = new int[]{
            0xFF3AA820,
            0xFF57AEE5,
            0xFFFBCE48,
            0xFFF46C0C,
            0xFFEC310C,
            0xFFFB8720,
    };

    private boolean isShowHr = false;


    private float left = 30;//距距离左边距离
    private float top = 30;//距距离上边距离
    private float right = 30;//距距离右边距离
    private float bottom = 30;//距距离下边距离

    /**
     * This is the last view size reported to onSizeChanged, and initData sizes the chart area from
     * it.
     */
    private int w;
    private int h;
    private int hrValue;


    public SportTypeHrChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dimensions default to 16 px.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SportTypeHrChartView);
        // When a color attribute is missing the result is 0, which is fully transparent.
        bgColor = mTypedArray.getColor(R.styleable.SportTypeHrChartView_bg_color, 0);
        textColor = mTypedArray.getColor(R.styleable.SportTypeHrChartView_text_color, 0);
        timeColor = mTypedArray.getColor(R.styleable.SportTypeHrChartView_time_color, 0);
        hrColor = mTypedArray.getColor(R.styleable.SportTypeHrChartView_hr_color, 0);
        textSize = mTypedArray.getDimension(R.styleable.SportTypeHrChartView_text_size, 16);
        timeSize = mTypedArray.getDimension(R.styleable.SportTypeHrChartView_time_size, 16);
        hrSize = mTypedArray.getDimension(R.styleable.SportTypeHrChartView_hr_size, 16);
        mTypedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);

        // Replaces the literal palette with the resource colors and keeps the six index positions.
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
        //获得画布的宽度和高度
        this.w = w;
        this.h = h;
    }


    private float maxTextWidth;
    private float maxTextHeight;

    private float chartYSpace;

    /**
     * Runs on every draw, because initDatas can change valueY and onSizeChanged can change w and
     * h. For example, with a widest label of 40 px and 10 dp equal to 20 px, left is 60, top 30,
     * bottom 40 and right 0. A 660 x 400 view then gives a 600 x 330 chart, and chartYSpace is
     * 330/195, about 1.69 px per beat.
     */
    private void initData() {
        mPaint.setTextSize(textSize);
        //获取文字和边框十字线的距离
        maxTextWidth = getMaxValueWidth(String.valueOf(valueY[1]), String.valueOf(valueY[2]), String.valueOf(valueY[3]), mPaint);
        maxTextHeight = ViewUtil.getTextRectHeight(mPaint, String.valueOf(valueY[1]));
        //边框左边距离
        left = maxTextWidth + ScreenUtil.dip2px(10);
        top = left / 2;
        //边框右边距离
        right = 0;
        //边框下边距离
        bottom = left * 2 / 3;
        //边框绘制的宽度和高度
        chartWidth = w - left - right;
        chartHeight = h - top - bottom;

        // 195 is MAX_VALUE minus MIN_VALUE, the range of beats that the chart height represents.
        chartYSpace = chartHeight / 195.0f;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initDatas has supplied a DataMode.
        if (dataMode == null) {
            return;
        }

        initData();

        mPaint.setColor(bgColor);
        canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);

        mPaint.setColor(textColor);
        //绘制y轴的点，上面的数值，数值右侧的坐标上的点
        float y = 0;

        float pointX = left / 2;


        //--------------------30-60之间画数值和坐标---------------------
        y = top + (chartHeight - chartYSpace * valueY[1]);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The label is centred in the left margin and moved down half its height so that it lines
        // up with its gridline.
        canvas.drawText(String.valueOf((int) valueY[1]), pointX, y + (maxTextHeight / 2), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, y, ScreenUtil.dp2px(5), chartWidth + (left * 3 / 2), mPaint);

        //--------------------60-120之间画数值和坐标---------------------
        y = top + (chartHeight - chartYSpace * valueY[2]);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) valueY[2]), pointX, y + (maxTextHeight / 2), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, y, ScreenUtil.dp2px(5), chartWidth + (left * 3 / 2), mPaint);

        //--------------------120-180之间画数值和坐标---------------------
        y = top + (chartHeight - chartYSpace * valueY[3]);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) valueY[3]), pointX, y + (maxTextHeight / 2), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, y, ScreenUtil.dp2px(5), chartWidth + (left * 3 / 2), mPaint);


        mPaint.setColor(textColor);
        //==========左侧一条竖线=======
        canvas.drawLine(left, 0, left, top + chartHeight, mPaint);

        //绘制开始时间，结束时间
        mPaint.setTextSize(timeSize);
        mPaint.setColor(timeColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        // The time labels sit below the chart by their own text height plus 5 dp; the start time
        // is left-aligned at the chart's left edge and the end time right-aligned at its right
        // edge.
        float drawY = top + chartHeight + ViewUtil.getTextRectHeight(mPaint, dataMode.getStartTime()) + ScreenUtil.dp2px(5);
        canvas.drawText(dataMode.getStartTime(), left, drawY, mPaint);
        float drawX = left + chartWidth;
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(dataMode.getEndTime(), drawX, drawY, mPaint);

        drawHrLine(canvas, dataMode.getItems());
    }


    /**
     * Walks consecutive points and draws each segment cut at the zone boundaries, each piece in
     * its band's color. A heart value of 0 counts as missing. When one end of a segment is 0, the
     * nonzero end is kept in tempX and tempY, and the next nonzero point is joined straight to it,
     * which bridges the gap.
     */
    private void drawHrLine(Canvas canvas, List<TimeLineHeartRateItem> points) {
        //暂存的上一个有效点的时间和数值
        float tempY = 0;
        float tempX = 0;

        hrPaint.setStrokeWidth(4);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        if (points != null && points.size() > 0) {
            // The last item's hrTime spans the full width: with a chartWidth of 600 and a last
            // time of 300, each time unit is 2 px.
            chartWidthSpan = chartWidth / (float) points.get(points.size() - 1).getHrTime();
            chartHeightSpan = chartHeight / 195;
            //曲线的x，y轴初始点
            float valueStartLeft = left;
            float valueHeight = top + chartHeight;
            for (int i = 0; i < points.size(); i++) {
                if (i == 0) {
                    continue;
                }

                //如果没有暂存的点，使用上一个点的时间和数值
                float timeX = tempX;

                float tempDot = tempY;
                // A saved anchor takes precedence over the previous point, so a run of zeros is
                // bridged from the last nonzero value.
                if (tempDot == 0) {
                    timeX = points.get(i - 1).getHrTime();
                    tempDot = (float) points.get(i - 1).getHrValue();
                }

                float nextTimeX = points.get(i).getHrTime();
                float nextDot = points.get(i).getHrValue();

                // When both ends are 0, the saved anchor stays unchanged.
                if (tempDot == 0 || nextDot == 0) {
                    if (tempDot != 0) {
                        tempX = timeX;
                        tempY = tempDot;
                    } else if (nextDot != 0) {
                        tempX = nextTimeX;
                        tempY = nextDot;
                    }

                } else {
                    tempY = 0;
                    tempX = 0;
                    //获取两点之间心率与线交叉点的坐标
                    for (int j = 1; j < valueY.length; j++) {
                        float crossValue;
                        float crossTime;

                        if (tempDot <= valueY[j] && nextDot >= valueY[j]) {
                            //上升穿过分界线：从上一个点画到交叉点
                            crossValue = valueY[j];
                            if (nextDot != tempDot) {
                                crossTime = (crossValue - tempDot) * (nextTimeX - timeX) / (nextDot - tempDot) + timeX;
                            } else {
                                crossTime = (crossValue - tempDot) * (nextTimeX - timeX) + timeX;
                            }
                            hrPaint.setColor(colors[j]);
                            // The term value - valueY[0] + MIN_VALUE equals the value while
                            // valueY[0] stays 30, which matches the axis-label mapping.
                            canvas.drawLine(valueStartLeft + (chartWidthSpan * timeX), valueHeight - (tempDot - valueY[0] + MIN_VALUE) * chartHeightSpan,
                                    valueStartLeft + (chartWidthSpan * crossTime), valueHeight - (crossValue - valueY[0] + MIN_VALUE) * chartHeightSpan, hrPaint);
                            tempDot = crossValue;
                            timeX = crossTime;
                        } else if (tempDot > valueY[j] && nextDot < valueY[j]) {
                            //下降穿过分界线：从当前点画到交叉点
                            crossValue = valueY[j];
                            if (nextDot != tempDot) {
                                crossTime = (tempDot - crossValue) * (nextTimeX - timeX) / (tempDot - nextDot) + timeX;
                            } else {
                                crossTime = (tempDot - crossValue) * (nextTimeX - timeX) + timeX;
                            }
                            hrPaint.setColor(colors[j]);
                            canvas.drawLine(valueStartLeft + (chartWidthSpan * nextTimeX), valueHeight - (nextDot - valueY[0] + MIN_VALUE) * chartHeightSpan,
                                    valueStartLeft + (chartWidthSpan * crossTime), valueHeight - (crossValue - valueY[0] + MIN_VALUE) * chartHeightSpan, hrPaint);
                            nextDot = crossValue;
                            nextTimeX = crossTime;
                        } else if (tempDot <= valueY[j] && nextDot <= valueY[j] && tempDot >= valueY[j - 1] && nextDot >= valueY[j - 1]) {
                            //两点都在同一区间内
                            hrPaint.setColor(colors[j]);
                            canvas.drawLine(valueStartLeft + (chartWidthSpan * timeX), valueHeight - (tempDot - valueY[0] + MIN_VALUE) * chartHeightSpan,
                                    valueStartLeft + (chartWidthSpan * nextTimeX), valueHeight - (nextDot - valueY[0] + MIN_VALUE) * chartHeightSpan, hrPaint);
                        }
                    }

                }

            }
        }
    }


    //辅助方法，获取左边最长数字的宽度
    private float getMaxValueWidth(String max, String min, String middle, Paint mPaint) {
        float maxWidth, minWidth, middleWidth;
        maxWidth = ViewUtil.getTextRectWidth(mPaint, max);
        middleWidth = ViewUtil.getTextRectWidth(mPaint, middle);
        minWidth = ViewUtil.getTextRectWidth(mPaint, min);
        float finalValue = maxWidth;

        if (finalValue < middleWidth) {
            finalValue = middleWidth;
        }

        if (finalValue < minWidth) {
            finalValue = minWidth;
        }

        return finalValue;
    }


    /**
     * 初始化数据
     *
     * @param dataMode 数据源
     */
    public void initDatas(DataMode dataMode) {
        // Boundaries persist between calls: if the new DataMode has no interval, the previous
        // ones, or the defaults 60, 120 and 180, remain. postInvalidate queues the redraw and may
        // be called off the UI thread.
        this.dataMode = dataMode;
        if (dataMode.getInterval() != null) {
            valueY[3] = dataMode.getInterval().getLimit_threshold();//极限阈值
            valueY[2] = dataMode.getInterval().getAerobic_threshold();//有氧阈值
            valueY[1] = dataMode.getInterval().getBurn_fat_threshold();//燃脂阈值
        }
        postInvalidate();
    }

    /**
     * 初始化数据
     *
     * @param dataMode 数据源
     * @param isShowHr 是否显示心率
     */
    public void initDatas(DataMode dataMode, boolean isShowHr, int hrValue) {
        this.dataMode = dataMode;
        this.isShowHr = isShowHr;
        this.hrValue = hrValue;
        if (dataMode.getInterval() != null) {
            valueY[3] = dataMode.getInterval().getLimit_threshold();//极限阈值
            valueY[2] = dataMode.getInterval().getAerobic_threshold();//有氧阈值
            valueY[1] = dataMode.getInterval().getBurn_fat_threshold();//燃脂阈值
        }
        postInvalidate();
    }

    /**
     * 动态图表数据源
     */
    public static class DataMode {
        private String endTime;                        //能绘制的最大时间
        private String startTime;                      //绘制最小时间
        private List<TimeLineHeartRateItem> items;


        private ProHealthHeartRate interval;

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


        public List<TimeLineHeartRateItem> getItems() {
            return items;
        }

        public void setItems(List<TimeLineHeartRateItem> items) {
            this.items = items;
        }

        public ProHealthHeartRate getInterval() {
            return interval;
        }

        public void setInterval(ProHealthHeartRate interval) {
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
