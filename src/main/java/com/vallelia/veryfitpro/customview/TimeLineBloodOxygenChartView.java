/*
 * Draws a daily timeline chart of blood-oxygen readings: one vertical bar per item, running from
 * its minValue to its maxValue and placed along the x axis by offTime, plus a popup for the bar
 * under the finger. Callers pass a DataMode to initDatas, which stores it and schedules a redraw.
 * onDraw sizes the margins from the axis label text, then draws the background band, grid lines,
 * labels and end times, and finally calls drawHrLine and then drawTouch. dispatchTouchEvent only
 * records the finger's x and requests redraws. drawHrLine turns that x into touchIndex and the
 * snapped tempTouchX and sets valueHeight, and drawTouch reads all three, so the two must run in
 * that order within one draw.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.List;

public class TimeLineBloodOxygenChartView extends View {
    /**
     * View size in pixels, stored by onSizeChanged; onDraw derives chartWidth and chartHeight from
     * them, and both are 0 until the first layout.
     */
    private int w;
    private int h;

    /**
     * Top of the value scale; every y position divides chartHeight by this, so one unit of blood
     * oxygen is chartHeight / 120 pixels.
     */
    private int MAX_VALUE = 120;
    private int MIN_VALUE = 0;

    private float chartWidth;
    private float chartHeight;


    private float chartWidthSpan;
    private float chartHeightSpan;

    private RectF chatRect;

    private DataMode dataMode;
    /**
     * Index 0 is the baseline subtracted from values in drawHrLine and drawTouch; indices 1 to 3
     * are the three labelled grid lines.
     */
    private float[] scaleY = {MIN_VALUE, 60, 80, 100, MAX_VALUE};
    private int[] colors = new int[]{-12933088, -11030811, -274872, -758772, -1298164, -293088};

    private int hrValue;

    private boolean isShowHr = false;

    /**
     * onDraw recomputes all four margins on every draw before anything reads them, so these
     * initial 30s never reach the drawing.
     */
    private float left = 30;

    private float top = 30;

    private float right = 30;

    private float bottom = 30;

    /**
     * Pixel y of value zero before offetTop is added; drawHrLine sets it and drawTouch reuses it
     * to place the popup.
     */
    float valueHeight;


    private int bgColor;

    private int textColor;

    private int timeColor;

    private int hrColor;

    private float textSize;

    private float timeSize;

    private float hrSize;

    private Paint mPaint;

    private Paint hrPaint;

    private Paint circlePaint;

    private Paint circleFloatPaint;

    private int touchSlop;

    /**
     * One third of chartHeight (40 of 120 units); adding it to every y shifts the scale down, so
     * value 40 lands on the chart bottom and 120 on chatRect.top.
     */
    private int offetTop;

    Paint touchPaint;

    Paint touchTextPaint;


    /**
     * Latest finger x from dispatchTouchEvent; it stays after the finger lifts, so each later draw
     * matches it against the bars again.
     */
    float touchX;

    float tempTouchY = -1;

    /**
     * x of the selected bar, so the marker line and popup snap to the bar rather than following
     * the finger exactly.
     */
    float tempTouchX = -1;

    float touchY;

    /**
     * x at ACTION_DOWN, the reference for the slop test that separates a tap from a drag.
     */
    float touchX1;
    float touchX2;

    NinePatchDrawable popupLeft;

    NinePatchDrawable popupRight;

    NinePatchDrawable popupCenter;

    /**
     * Whichever of popupLeft or popupRight drawTouch chose for the current draw.
     */
    NinePatchDrawable popup;

    float tempXx;

    /**
     * Bounds of the popup, rebuilt by drawTouch on each draw that shows it.
     */
    public Rect selectRect;

    /**
     * Index into dataMode.getItems() of the selected bar, or -1 for none; initDatas resets it, and
     * drawHrLine only overwrites it on a match, so an earlier match survives a draw where the
     * finger hits no interval.
     */
    int touchIndex = -1;

    boolean isDrag = false;

    public TimeLineBloodOxygenChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes come from the SportTypeHrChartView styleable set; colours default to
        // transparent and sizes to 16 when unset, and recycle must come after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SportTypeHrChartView);
        bgColor = typedArray.getColor(R.styleable.SportTypeHrChartView_bg_color, Color.TRANSPARENT);
        textColor = typedArray.getColor(R.styleable.SportTypeHrChartView_text_color, Color.TRANSPARENT);
        timeColor = typedArray.getColor(R.styleable.SportTypeHrChartView_time_color, Color.TRANSPARENT);
        hrColor = typedArray.getColor(R.styleable.SportTypeHrChartView_hr_color, Color.TRANSPARENT);
        textSize = typedArray.getDimension(R.styleable.SportTypeHrChartView_text_size, 16f);
        timeSize = typedArray.getDimension(R.styleable.SportTypeHrChartView_time_size, 16f);
        hrSize = typedArray.getDimension(R.styleable.SportTypeHrChartView_hr_size, 16f);
        typedArray.recycle();

        // System touch slop in pixels; dispatchTouchEvent treats more horizontal travel than this
        // as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        hrPaint = new Paint();
        hrPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        circleFloatPaint = new Paint();
        circleFloatPaint.setAntiAlias(true);
        circleFloatPaint.setStyle(Paint.Style.FILL);
        // Filled with the background colour read above, so this must follow the attribute reads.
        circleFloatPaint.setColor(bgColor);

         colors = new int[]{getResources().getColor(R.color.time_line_hr_color_1),
                getResources().getColor(R.color.time_line_hr_color_2),
                getResources().getColor(R.color.time_line_hr_color_3),
                getResources().getColor(R.color.time_line_hr_color_4),
                getResources().getColor(R.color.time_line_hr_color_5),
                getResources().getColor(R.color.time_line_hr_color_6)};

        // The casts require these drawables to be nine-patches, which lets setBounds stretch them
        // around the popup text.
        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup_left);

        popupRight = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup_right);

        popupCenter = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup);

        selectRect = new Rect();

        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        touchTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The cast means the view must be created with an Activity context; any other Context
        // throws ClassCastException here.
        ScreenUtil.initScreen((Activity) context);

        touchTextPaint.setColor(Color.WHITE);

        touchTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Popup text is white at ScreenUtil.dip2px(12), independent of the styled text sizes.
        touchTextPaint.setTextSize(ScreenUtil.dip2px(12));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing, not even the background, is drawn until initDatas has supplied a DataMode.
        if (dataMode == null) {
            return;
        }

        mPaint.setTextSize(textSize);

        // String.valueOf on a float gives strings such as "100.0", so the measured width includes
        // a decimal part that the (int) labels drawn below omit.
        float MAX_VALUE_WIDTH = getMaxValueWidth(String.valueOf(scaleY[1]), String.valueOf(scaleY[2]), String.valueOf(scaleY[3]), mPaint);
        float MAX_VALUE_HEIGHT = ViewUtil.getTextRectHeight(mPaint, String.valueOf(scaleY[1]));

        // Example: a 60 px widest label and a 30 px ScreenUtil.dip2px(10) give left 90, top 45,
        // right 0 and bottom 60.
        left = MAX_VALUE_WIDTH + ScreenUtil.dip2px(10);
        top = left / 2;
        right = 0;
        bottom = ((float) 2 * left / (float) 3);

        chartWidth = w - left - right;
        chartHeight = h - top - bottom;

        // Example: chartHeight 360 gives chartYSpace 3 and offetTop 120, so the band drawn next
        // runs from value 120 at top + 120 down to value 40 at top + 360.
        offetTop = (int) (chartHeight / MAX_VALUE * 40);

        float chartYSpace = chartHeight / MAX_VALUE;

        mPaint.setColor(bgColor);
        // Created once and reused; drawTouch later reads its top and bottom for the marker line.
        if (chatRect == null) {
            chatRect = new RectF();
        }
        chatRect.set(left, top + offetTop, left + chartWidth, top + chartHeight);
        canvas.drawRect(chatRect, mPaint);

        mPaint.setColor(textColor);
        float startX;
        float valueY;
        float hrValueY;

        startX = left / 2;

        // y for a value v is top + chartHeight - v * chartYSpace + offetTop; with the numbers
        // above, 60 lands at top + 300 and 100 at top + 180. Each label is centred at left / 2 and
        // dropped half a text height so it sits level with its line.
        valueY = top + (chartHeight - (scaleY[1] * chartYSpace)) + offetTop;
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) scaleY[1]), startX, valueY + (MAX_VALUE_HEIGHT / 2), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, valueY, ScreenUtil.dp2px(5), chartWidth + (3 * left / 2), mPaint);

        valueY = top + (chartHeight - (scaleY[2] * chartYSpace)) + offetTop;
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) scaleY[2]), startX, valueY + (MAX_VALUE_HEIGHT / 2), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, valueY, ScreenUtil.dp2px(5), chartWidth + (3 * left / 2), mPaint);

        valueY = top + (chartHeight - (scaleY[3] * chartYSpace)) + offetTop;

        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf((int) scaleY[3]), startX, valueY + (MAX_VALUE_HEIGHT / 2), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ViewUtil.drawLine(canvas, left, valueY, ScreenUtil.dp2px(5), chartWidth + (3 * left / 2), mPaint);


        // Optional average text, built from two string resources around hrValue, right-aligned at
        // the chart's right edge with its baseline one text height below top.
        if (isShowHr) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setColor(hrColor);
            mPaint.setTextSize(hrSize);


            String heightBolld = getResources().getString(R.string.time_heart_avg);
            heightBolld += " " + hrValue;
            heightBolld += " " + getResources().getString(R.string.heart_unit);
            hrValueY = ViewUtil.getTextRectHeight(mPaint, heightBolld);
            canvas.drawText(heightBolld, left + chartWidth, top + hrValueY, mPaint);
        }


        /**
         * 绘制纵坐标
         */
        mPaint.setColor(textColor);
        // The axis starts at top plus offetTop, the same as chatRect.top.
        canvas.drawLine(left, top + offetTop, left, top + chartHeight, mPaint);

        /**
         * 绘制字体上的坐标
         */
        mPaint.setTextSize(timeSize);
        // Start and end labels sit one text height plus 5 below the chart bottom; the start is
        // left-aligned at the axis and the end right-aligned at the right edge.
        mPaint.setColor(timeColor);


        float hourY;
        final int textHourLineHalfHeight = ScreenUtil.dp2px(5);
        final String startTime = dataMode.getStartTime();
        float hourX;
        mPaint.setTextAlign(Paint.Align.LEFT);
        hourX = left;
        hourY = top + chartHeight + ViewUtil.getTextRectHeight(mPaint, startTime) + textHourLineHalfHeight;
        canvas.drawText(startTime, hourX, hourY, mPaint);

        hourX = left + chartWidth;
        mPaint.setTextAlign(Paint.Align.RIGHT);
        final String endTime = dataMode.getEndTime();
        canvas.drawText(endTime, hourX, hourY, mPaint);
        // Both calls use the margins and offetTop computed above; drawTouch returns early while
        // touchIndex is still -1.
        drawHrLine(canvas, dataMode.getItems());
        drawTouch(canvas);
    }

    /**
     * Draws each item's min-to-max bar and, in the same pass, hit-tests the stored touchX against
     * the gaps between bars.
     */
    private void drawHrLine(Canvas canvas, List<ItemBean> points) {
        hrPaint.setStrokeWidth(4);
        hrPaint.setTextAlign(Paint.Align.LEFT);
        hrPaint.setColor(textColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(textColor);
        circlePaint.setStrokeWidth(4);

        circleFloatPaint.setStrokeWidth(4);
        float cirRadius = ScreenUtil.dip2px(3);

        // Null or empty items draw no bars and leave the selection as it was.
        if (points == null || points.size() <= 0) {
            return;
        }
        float startX = left;
        float startY;
        float stopX;
        float stopY;


        // The width, less ScreenUtil.dip2px(10), is split into 24 * 6 = 144 slots, and offTime is
        // the slot index; chartWidth 1000 with 30 px taken off leaves 970, a span of about 6.74,
        // so offTime 72 lands near left + 485.
        float s = chartWidth - ScreenUtil.dip2px(10);
        chartWidthSpan = s / (24 * 6);
        chartHeightSpan = chartHeight / MAX_VALUE;
        valueHeight = top + chartHeight;

        for (int i = 0; i < points.size(); i++) {
            float offset = points.get(i).offTime;


            float hr = points.get(i).maxValue;
            float hrMin = points.get(i).minValue;

            stopX = startX + chartWidthSpan * offset;
            // startY is the maxValue end and stopY the minValue end, using the same mapping as the
            // grid lines, so values under 40 fall below the band.
            startY = valueHeight - ((hr - scaleY[0]) * chartHeightSpan) + offetTop;

            stopY = valueHeight - ((hrMin - scaleY[0]) * chartHeightSpan) + offetTop;
            canvas.drawLine(stopX, startY, stopX, stopY, hrPaint);
            // Bar i is selected when touchX falls in [its x, the next bar's x), and the last bar
            // takes any touchX at or past it. The loop does not break, so with offTime rising
            // along the list at most one bar matches, and a touch left of the first bar selects
            // nothing.
            if (i < points.size() - 1) {
                float endOffset = points.get(i + 1).offTime;
                float endX = startX + endOffset * chartWidthSpan;
                if (touchX >= stopX && touchX < endX) {
                    tempTouchX = stopX;
                    touchIndex = i;
                }
            } else if (i == points.size() - 1) {
                if (touchX >= stopX) {
                    tempTouchX = stopX;
                    touchIndex = i;
                }
            }
        }
    }


    /**
     * Returns the largest of the three widths measured with the given paint, which must already
     * carry the label text size.
     */
    private float getMaxValueWidth(String str1, String str2, String str3, Paint mPaint) {

        float w1 = ViewUtil.getTextRectWidth(mPaint, str1);
        float w2 = ViewUtil.getTextRectWidth(mPaint, str2);
        float w3 = ViewUtil.getTextRectWidth(mPaint, str3);

        float maxWidth = w1 > w2 ? w1 : w2;
        maxWidth = maxWidth > w3 ? maxWidth : w3;
        return maxWidth;
    }

    /**
     * Input for one chart: the two time strings drawn under the chart ends, and the items whose
     * offTime, minValue and maxValue drive the bars and the popup. The view keeps this reference,
     * so later setter calls take effect at the next redraw.
     */
    public static class DataMode {

        private String startTime;
        private String endTime;
        private List<ItemBean> items;
        private BloodOxygen interval;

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


    /**
     * Replaces the data and clears the selection, keeping isShowHr and hrValue from before;
     * postInvalidate lets this be called off the UI thread.
     */
    public void initDatas(DataMode dataMode) {
        this.dataMode = dataMode;
        touchIndex = -1;
        postInvalidate();
    }

    /**
     * Same as the one-argument form, but also sets whether the average text is drawn and which
     * value it shows.
     */
    public void initDatas(DataMode dataMode, boolean isShowHr, int hrValue) {
        this.dataMode = dataMode;
        touchIndex = -1;
        this.isShowHr = isShowHr;
        this.hrValue = hrValue;
        postInvalidate();
    }

    /**
     * Draws a white marker line through the selected bar and a nine-patch popup holding the max,
     * min and time lines, anchored at the top of the bar.
     */
    private void drawTouch(Canvas canvas) {
        if (dataMode == null || ObjectUtil.isCollectionEmpty(dataMode.items)) {
            return;
        }
        if (touchIndex == -1) {
            return;
        }

        float chartHeightRate = chartHeight / MAX_VALUE;

        touchPaint.setColor(Color.WHITE);

        touchPaint.setStrokeWidth(1);

        int axeY = getHeight() - ScreenUtil.dp2px(bottom);

        // The marker spans chatRect, so it follows the band laid out in the current onDraw.
        canvas.drawLine(tempTouchX, chatRect.top, tempTouchX, chatRect.bottom, touchPaint);
        ItemBean iHrItem = dataMode.getItems().get(touchIndex);
        String maxHr = getResources().getString(R.string.max_heigh) + ": " + iHrItem.maxValue + "%";

        String minHr = getResources().getString(R.string.min_low) + ": " + iHrItem.minValue + "%";

        // The time line shows the literal 00:00 after the resource label.
        String time = getResources().getString(R.string.time_str) + ": " + "00:00";

        float hrWidth = touchTextPaint.measureText(maxHr);

        float timeWidth = touchTextPaint.measureText(time);

        float minHrWidth = touchTextPaint.measureText(minHr);

        //左右边界
        float touchTextMaxHrX = tempTouchX + ScreenUtil.dp2px(5);
        float touchTextTimeX = tempTouchX + ScreenUtil.dp2px(5);

        touchY = valueHeight - ((dataMode.getItems().get(touchIndex).maxValue - scaleY[0]) * chartHeightRate) + offetTop;

        // The popup defaults to the right of the marker; if the max text or the time text, plus
        // 10, would cross the view's right edge, it flips to popupRight and the texts move left of
        // the marker.
        popup = popupLeft;

        if (tempTouchX + ScreenUtil.dp2px(10) + hrWidth > getWidth()) {
            touchTextMaxHrX = tempTouchX - ScreenUtil.dp2px(5) - hrWidth;

            touchTextTimeX = tempTouchX - ScreenUtil.dp2px(5) - timeWidth;
            popup = popupRight;
        }

        if (tempTouchX + ScreenUtil.dp2px(10) + timeWidth > getWidth()) {
            touchTextMaxHrX = tempTouchX - ScreenUtil.dp2px(5) - hrWidth;

            touchTextTimeX = tempTouchX - ScreenUtil.dp2px(5) - timeWidth;
            popup = popupRight;
        }

        int popupHeight = ScreenUtil.dp2px(15);
        int popupWidth = ScreenUtil.dp2px(15);

        // touchY is the y of the selected bar's maxValue; the popup is skipped when that point is
        // at or above the view's top edge.
        if (touchY > 0) {

            // The rect's bottom sits at touchY and its height is three text lines (plus 15 in the
            // right-side case); its width is the widest text plus 15.
            if (popup == popupRight) {
                selectRect.bottom = (int) touchY;

                selectRect.top = (int) (selectRect.bottom - ViewUtil.getTextHeight(touchTextPaint) * 3);

                selectRect.left = (int) (tempTouchX - Math.max(hrWidth, Math.max(timeWidth, minHrWidth))) - popupHeight;

                selectRect.right = (int) (tempTouchX);
            } else {
                selectRect.bottom = (int) touchY;

                selectRect.top = (int) (selectRect.bottom - ViewUtil.getTextHeight(touchTextPaint) * 3) - popupWidth;

                selectRect.left = (int) (tempTouchX);

                selectRect.right = (int) ((int) tempTouchX + Math.max(hrWidth, Math.max(timeWidth, minHrWidth))) + popupHeight;
            }

            LogUtil.d(selectRect);
            popup.setBounds(selectRect);
            popup.draw(canvas);

            // Lines stack upward from the bar top: with a text height of 40 and touchY 500, time
            // sits at 460, min at 420 and max at 380.
            float text1Y = touchY - ViewUtil.getTextHeight(touchTextPaint);
            canvas.drawText(time, touchTextTimeX, text1Y, touchTextPaint);
            canvas.drawText(minHr, touchTextMaxHrX, text1Y - ViewUtil.getTextHeight(touchTextPaint), touchTextPaint);
            canvas.drawText(maxHr, touchTextMaxHrX, text1Y - ViewUtil.getTextHeight(touchTextPaint) * 2, touchTextPaint);
        }
    }

    /**
     * Consumes every event without calling super, so onTouchEvent and touch listeners are never
     * reached; the selection is redrawn on down and on move, and a release without a drag counts
     * as a click.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX1 = touchX;
                isDrag = false;
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDrag) {
                    // Once horizontal travel from the down point passes touchSlop, the gesture
                    // stays a drag until the next down.
                    if (Math.abs(touchX - touchX1) > touchSlop) {
                        isDrag = true;
                    }
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!isDrag) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
