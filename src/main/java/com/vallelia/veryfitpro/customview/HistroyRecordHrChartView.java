/*
 * Heart-rate history chart. onDraw fills a background band, then draws labelled guide lines at 30
 * bpm and at the three zone thresholds, an optional left axis, and the start and end times
 * underneath. Last, drawHrLine plots the readings as a line colored by zone. Nothing is drawn
 * until initDatas supplies a DataMode, whose interval overrides the thresholds in scaleY. A value
 * v sits v·chartHeight/195 above the chart bottom, and onDraw and drawHrLine share chartHeight,
 * chartHeightSpan and the bounds computed in onDraw.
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

public class HistroyRecordHrChartView extends View {

    private int w, h;
    /**
     * Zone boundaries in bpm, ascending; initDatas replaces entries 1–3 from the interval
     * thresholds, and otherwise they keep their last values.
     */
    private float[] scaleY = {MIN_VALUE, 60, 120, 180, MAX_VALUE};
    /**
     * colors[i] paints the band between scaleY[i-1] and scaleY[i]; drawHrLine reads only indices 1
     * to 4.
     */
    private int[] colors = {0xFF3AA820, 0xFF57AEE5, 0xFFFEF4AA, 0xFFFFCD65, 0xFFF4643C, 0xFFF4643C};

    private Paint mPaint;
    private Paint hrPaint;

    private int bgColor, textColor, timeColor, hrColor;
    private float textSize, timeSize, hrSize;

    private boolean isDrawY = true;
    private DataMode dataMode;


    private static final int MAX_VALUE = 225;
    private static final int MIN_VALUE = 30;


    private float chartHeightSpan;
    private float chartWidthSpan;

    private float chartWidth;
    private float chartHeight;
    /**
     * These 30 px values apply only before the first draw, because onDraw resets the bounds to the
     * whole view.
     */
    private float left = 30;
    private float top = 30;
    private float right = 30;
    private float bottom = 30;
    private boolean isHaveDraw;
    private float tempY1 = 0;
    private float tempX1 = 0;

    public HistroyRecordHrChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = ta.getColor(R.styleable.SportTypeHrChartView_spshc_bg_color, 0);
        textColor = ta.getColor(R.styleable.SportTypeHrChartView_spshc_text_color, 0);
        timeColor = ta.getColor(R.styleable.SportTypeHrChartView_spshc_time_color, 0);
        hrColor = ta.getColor(R.styleable.SportTypeHrChartView_spshc_hr_color, 0);
        textSize = ta.getDimension(R.styleable.SportTypeHrChartView_spshc_text_size, 16);
        timeSize = ta.getDimension(R.styleable.SportTypeHrChartView_spshc_time_size, 16);
        hrSize = ta.getDimension(R.styleable.SportTypeHrChartView_spshc_hr_size, 16);
        ta.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // Only the width is fixed here; chartHeight depends on the time text height and is
        // computed in onDraw.
        chartWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != dataMode) {
            // The start and end times are drawn below the chart, so it leaves their height and
            // a margin free at the bottom of the view.
            mPaint.setTextSize(timeSize);
            float timeHeight = ViewUtil.getTextRectHeight(mPaint, dataMode.getStartTime());
            chartHeight = h - timeHeight - ScreenUtil.dp2px(8);
            mPaint.setTextSize(textSize);
            left = 0;
            top = 0;
            right = w;
            bottom = h;
            // Example: a chartHeight of 390 px gives 2 px per bpm, so the 30 bpm guide sits 60 px
            // above the bottom and 120 bpm sits 240 px above it.
            chartHeightSpan = chartHeight / (MAX_VALUE - MIN_VALUE);
            mPaint.setColor(bgColor);
            canvas.drawRect(left, top, left + chartWidth, top + chartHeight, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setColor(textColor);

            float realY = 0;
            float y = top + chartHeight - 30 * chartHeightSpan;
            float textHeight = ViewUtil.getTextRectHeight(mPaint, String.valueOf((int) scaleY[1]));
            // The fixed 30 label is drawn only when the first threshold is at least 30.
            if (scaleY[1] >= 30) {
                canvas.drawText(String.valueOf(30), 0, y - ScreenUtil.dp2px(2), mPaint);
                ViewUtil.drawLine(canvas, left, y, ScreenUtil.dp2px(5), 3 * left / 2 + chartWidth, mPaint);
            }
            // labels too close to the one below are pushed up
            realY = top + chartHeight - scaleY[1] * chartHeightSpan;
            // Example: with textHeight 30 px, the 30 guide at y 400 and a threshold mapping to
            // 390, the gap of 10 is under 40, so the label and its guide line move up to 360,
            // keeping them 40 px apart; each later threshold is checked against the moved
            // position.
            if (y - realY < 4 * textHeight / 3) {
                realY -= 4 * textHeight / 3 - (y - realY);
            }
            y = realY;

            canvas.drawText(String.valueOf((int) scaleY[1]), 0, y - ScreenUtil.dp2px(2), mPaint);
            ViewUtil.drawLine(canvas, left, y, ScreenUtil.dp2px(5), 3 * left / 2 + chartWidth, mPaint);

            realY = top + chartHeight - scaleY[2] * chartHeightSpan;
            if (y - realY < 4 * textHeight / 3) {
                realY -= 4 * textHeight / 3 - (y - realY);
            }
            y = realY;

            // Unlike the other labels, this one gets no 2 dp lift above its line.
            canvas.drawText(String.valueOf((int) scaleY[2]), 0, y, mPaint);
            ViewUtil.drawLine(canvas, left, y, ScreenUtil.dp2px(5), 3 * left / 2 + chartWidth, mPaint);

            realY = top + chartHeight - scaleY[3] * chartHeightSpan;
            if (y - realY < 4 * textHeight / 3) {
                realY -= 4 * textHeight / 3 - (y - realY);
            }
            y = realY;

            canvas.drawText(String.valueOf((int) scaleY[3]), 0, y - ScreenUtil.dp2px(2), mPaint);
            ViewUtil.drawLine(canvas, left, y, ScreenUtil.dp2px(5), 3 * left / 2 + chartWidth, mPaint);


            if (isDrawY) {

                mPaint.setColor(textColor);
                canvas.drawLine(left, 0, left, top + chartHeight, mPaint);
            }

            mPaint.setTextSize(timeSize);
            mPaint.setColor(timeColor);
            mPaint.setTextAlign(Paint.Align.LEFT);
            // chartHeight reserved timeHeight plus 8 dp, so the time baseline falls 3 dp above the
            // view bottom.
            y = top + chartHeight + timeHeight + ScreenUtil.dp2px(5);

            String startTime = dataMode.getStartTime();
            canvas.drawText(startTime, left, y, mPaint);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            String endTime = dataMode.getEndTime();
            canvas.drawText(endTime, left + chartWidth, y, mPaint);


            drawHrLine(canvas, dataMode.getItems());
        }
    }

    private void drawHrLine(Canvas canvas, List<TimeLineHeartRateItem> hrDatas) {
        hrPaint.setStrokeWidth(7);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        tempX1 = 0;
        tempY1 = 0;
        float startLeft = left;
        float startTop = top + chartHeight;
        if (hrDatas != null && hrDatas.size() > 0) {
            // The x scale treats the last item's hrTime as the full width, so items are expected
            // in ascending time starting from 0; e.g. chartWidth 720 and a last time of 3600 give
            // 0.2 px per unit.
            chartWidthSpan = chartWidth / hrDatas.get(hrDatas.size() - 1).getHrTime();
            chartHeightSpan = chartHeight / (MAX_VALUE - MIN_VALUE);
            for (int j = 0; j < hrDatas.size(); j++) {
                if (j == 0) {
                    continue;
                }
                // a zero value breaks the line; the last non-zero point is kept to continue from
                float x1 = tempX1;
                float y1 = tempY1;
                // Each pair of neighbours forms a segment, and zero readings are bridged: for 80,
                // 0, 0, 90 the point 80 is held in tempX1/tempY1 through both zeros, and one
                // segment is drawn straight from 80 to 90. A leading zero is skipped the same way.
                if (tempY1 == 0) {
                    x1 = hrDatas.get(j - 1).getHrTime();
                    y1 = hrDatas.get(j - 1).getHrValue();
                }
                float x2 = hrDatas.get(j).getHrTime();
                float y2 = hrDatas.get(j).getHrValue();
                if (!(y1 != 0 && y2 != 0)) {
                    if (y1 != 0) {
                        tempX1 = x1;
                        tempY1 = y1;
                        continue;
                    }
                    if (y2 != 0) {
                        tempX1 = x2;
                        tempY1 = y2;
                        continue;
                    }
                    continue;
                }
                // Clearing the held point makes the next pair start again from its own previous
                // item.
                tempY1 = 0;
                tempX1 = 0;
                // split the segment at each zone threshold and color each part by its zone
                for (int i = 1; i < scaleY.length; i++) {
                    float x = 0;
                    float y = 0;
                    // Example with the default thresholds, y1 50 and y2 130: i=1 draws 50–60 in
                    // colors[1] and moves the start to 60, i=2 draws 60–120 in colors[2] and moves
                    // it to 120, and i=3 falls to the last branch and draws 120–130 in colors[3].
                    if (y1 <= scaleY[i] && y2 >= scaleY[i]) {
                        y = scaleY[i];
                        // Linear interpolation of the crossing time, e.g. x1 0, x2 80, y1 50, y2
                        // 130 and threshold 60 give x = 10·80/80 = 10.
                        x = (y - y1) * (x2 - x1) / (y2 - y1) + x1;
                        hrPaint.setColor(colors[i]);
                        // The y expression reduces to startTop − y1·chartHeightSpan because
                        // scaleY[0] equals MIN_VALUE.
                        canvas.drawLine(startLeft + chartWidthSpan * x1, startTop - (y1 - scaleY[0] + MIN_VALUE) * chartHeightSpan
                                , startLeft + chartWidthSpan * x, startTop - (y - scaleY[0] + MIN_VALUE) * chartHeightSpan, hrPaint);
                        x1 = x;
                        y1 = y;
                    } else if (y1 > scaleY[i] && y2 < scaleY[i]) {
                        // For a falling segment, the piece from the end point up to the threshold
                        // is drawn and the end moves to the crossing, so later bands color the
                        // part nearer the start.
                        y = scaleY[i];
                        x = (y1 - y) * (x2 - x1) / (y1 - y2) + x1;
                        hrPaint.setColor(colors[i]);
                        canvas.drawLine(startLeft + chartWidthSpan * x2, startTop - (y2 - scaleY[0] + MIN_VALUE) * chartHeightSpan
                                , startLeft + chartWidthSpan * x, startTop - (y - scaleY[0] + MIN_VALUE) * chartHeightSpan, hrPaint);
                        x2 = x;
                        y2 = y;
                    } else if (y1 <= scaleY[i] && y2 <= scaleY[i] && y1 >= scaleY[i - 1] && y2 >= scaleY[i - 1]) {
                        hrPaint.setColor(colors[i]);
                        canvas.drawLine(startLeft + chartWidthSpan * x1, startTop - (y1 - scaleY[0] + MIN_VALUE) * chartHeightSpan
                                , startLeft + chartWidthSpan * x2, startTop - (y2 - scaleY[0] + MIN_VALUE) * chartHeightSpan, hrPaint);
                    }
                }

            }
        }
    }


    public void initDatas(DataMode dataMode) {
        this.dataMode = dataMode;
        // Unlike the two-argument overload, this one does not request a redraw.
        if (null != dataMode.getInterval()) {
            scaleY[1] = dataMode.getInterval().getBurn_fat_threshold();
            scaleY[2] = dataMode.getInterval().getAerobic_threshold();
            scaleY[3] = dataMode.getInterval().getLimit_threshold();
        }
    }

    public void initDatas(DataMode dataMode, boolean isDrawY) {
        this.dataMode = dataMode;
        this.isDrawY = isDrawY;
        if (null != dataMode.getInterval()) {
            scaleY[1] = dataMode.getInterval().getBurn_fat_threshold();
            scaleY[2] = dataMode.getInterval().getAerobic_threshold();
            scaleY[3] = dataMode.getInterval().getLimit_threshold();
        }
        // postInvalidate may be called from any thread and schedules onDraw.
        postInvalidate();
    }

    /**
     * @Describe 数据接受对象
     */
    public static class DataMode {

        /**
         * 开始时间
         */
        private String startTime;

        /**
         * 结束时间
         */
        private String endTime;

        /**
         * hrTime gives each point's x position and hrValue its bpm; drawHrLine bridges zero
         * values.
         */
        private List<TimeLineHeartRateItem> items;


        /**
         * When present, its burn-fat, aerobic and limit thresholds become scaleY[1] to scaleY[3].
         */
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
