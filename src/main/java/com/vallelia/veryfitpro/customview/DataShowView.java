/*
 * Lays out one equal-width column per DataMode and draws an icon, a title and a value with its
 * unit in each column. The type set through initDatas, setType or updatas picks the title style
 * and how a single-unit value is formatted, while two-unit values are shown as hours and minutes.
 * Vertical positions flow through dataShowHeight: onDraw sets the icon row, drawTopImg records the
 * icon height in bitmapHeight, drawCenterTitle derives and may advance the title row, and
 * drawButtomDataAndUnit puts the value row below it, so these must run in that order.
 * dataShowHeight and xSpace are set up only in onSizeChanged, so data has to be supplied before
 * the view is sized.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;

public class DataShowView extends View {

    /**
     * SPORT_TYPE and HEARTRATE_TYPE draw plain titles; any other type draws a coloured square
     * before the title.
     */
    public static final int SPORT_TYPE = 1;
    public static final int SLEEP_TYPE = 2;
    public static final int HEARTRATE_TYPE = 3;
    public static final int OXGEN_TYPE = 4;

    private Paint titlePaint, bottomPaint, valuePaint;
    private Paint symbolPaint;
    private Paint picturePaint;
    private int titleTextColor, valueTextColor;
    private float titleTextSize, valueTextSize;
    /**
     * Side of the coloured square, recomputed for each title as two thirds of its text height.
     */
    private float symbolAect = 0f;
    private DataMode[] dataModes;
    // 布局使用
    private int mWidth;
    private int mHeight;
    /**
     * Per-column rows: [0] icon top, [1] title baseline, [2] value baseline; all are rewritten for
     * every column drawn.
     */
    private float[] dataShowHeight;
    /**
     * Column width shared by all columns.
     */
    private float xSpace;
    private int type;

    /**
     * Bounds rect reused for sport and heart-rate titles.
     */
    Rect rect = new Rect();

    public DataShowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DataShowView);

        // Attributes are read by index 4, 7, 5 and 8; colours default to black and sizes to 20 px.
        titleTextColor = a.getColor(4, Color.BLACK);
        valueTextColor = a.getColor(7, Color.BLACK);
        titleTextSize = a.getDimension(5, 20);
        valueTextSize = a.getDimension(8, 20);

        a.recycle();

        initPaint();

    }

    private void initPaint() {

        picturePaint = new Paint();
        symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
        calculateX();
    }

    private void calculateX() {
        if (dataModes != null) {
            // Divides in integers before storing: 1000 px over 3 columns gives 333, leaving 1 px
            // unused at the right.
            xSpace = mWidth / dataModes.length;
            // 图片、标题、数值三行的纵坐标
            dataShowHeight = new float[3];
        }
    }

    /**
     * Grows a prefix one character at a time, measured with titlePaint, until it reaches width.
     * The first text that fits whole is returned as is.
     */
    private String getRealShowText(float width, String showText) {
        if (width <= 0 || TextUtils.isEmpty(showText)) {
            return showText;
        }
        String realShowText = "";
        for (int i = 0; i < showText.length(); i++) {
            String subText = showText.substring(i, i + 1);
            realShowText = realShowText + subText;
            float contentWidth = ViewUtil.getTextRectWidth(titlePaint, realShowText);
            if (contentWidth >= width) {
                // Drops three characters to make room for the dots: if "Distance" first reaches
                // the width at "Dista", the result is "Di...".
                return realShowText.substring(0, realShowText.length() - 3) + "...";
            }
        }
        return realShowText;
    }

    //画顶部图标
    float bitmapHeight;

    void drawTopImg(Canvas canvas, int resId, float xPoint) {

        // Decoded again on every draw call.
        Bitmap pictureBitmap = BitmapFactory.decodeResource(getResources(), resId);
        float bitmapWidth = pictureBitmap.getWidth();
        bitmapHeight = pictureBitmap.getHeight();
        picturePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawBitmap(pictureBitmap, xPoint - bitmapWidth / 2, dataShowHeight[0], picturePaint);
    }

    //画 中间 的title ，有换行时分行绘制
    void drawCenterTitle(Canvas canvas, DataMode dataMode, float xPoint) {
        // The title baseline sits a quarter of the view height below the icon (5 * mHeight / 20 in
        // integer math). With mHeight 400, an icon top of 60 and a 48 px icon it is 60 + 48 + 100
        // = 208.
        dataShowHeight[1] = dataShowHeight[0] + bitmapHeight + 5 * mHeight / 20;
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(titleTextColor);
        titlePaint.setTextSize(titleTextSize);

        if (type != SPORT_TYPE && type != HEARTRATE_TYPE) {
            float titleWidth = ViewUtil.getTextRectWidth(titlePaint, dataMode.title);
            float titleHeight = ViewUtil.getTextRectHeight(titlePaint, dataMode.title);
            symbolAect = titleHeight * 2 / 3;//微调
            symbolPaint.setColor(dataMode.symbolColor);
            symbolPaint.setTextAlign(Paint.Align.RIGHT);

            if (dataMode.title.contains("\n")) {
                Rect rect = new Rect();
                titlePaint.getTextBounds(dataMode.title, 0, dataMode.title.length(), rect);
                // Height of the bounds of the whole multi-line title, used as the step between
                // lines.
                int textHeight = rect.height();
                String[] titles = dataMode.title.split("\n");
                int length = titles.length;
                if (length >= 2) {
                    float titleLineFirst = ViewUtil.getTextRectWidth(titlePaint, titles[0]);
                    // The square sits only beside the first line, with its bottom on the baseline
                    // and its right edge at the line's left edge.
                    canvas.drawRect(xPoint - symbolAect - titleLineFirst / 2, dataShowHeight[1] - symbolAect, xPoint - titleLineFirst / 2, dataShowHeight[1], symbolPaint);
                    canvas.drawText(titles[0], xPoint + symbolAect / 2, dataShowHeight[1], titlePaint);

                    // Each further line goes textHeight lower and dataShowHeight[1] follows it, so
                    // the value row ends up below the last line.
                    for (int index = 1; index < length; index++) {
                        canvas.drawText(titles[index], xPoint + symbolAect / 2, dataShowHeight[1] + textHeight, titlePaint);
                        dataShowHeight[1] = dataShowHeight[1] + textHeight;
                    }
                }
            } else {
                // The text shifts right by half the square so the square and text together stay
                // roughly centred on xPoint.
                canvas.drawRect(xPoint - symbolAect - titleWidth / 2, dataShowHeight[1] - symbolAect, xPoint - titleWidth / 2, dataShowHeight[1], symbolPaint);
                canvas.drawText(dataMode.title, xPoint + symbolAect / 2, dataShowHeight[1], titlePaint);
            }
        } else {
            if (dataMode.title.contains("\n")) {
                rect.setEmpty();
                titlePaint.getTextBounds(dataMode.title, 0, dataMode.title.length(), rect);
                int textHeight = rect.height();
                String[] titles = dataMode.title.split("\n");
                // A title with exactly two lines is split around the original baseline with 4 px
                // of extra gap; any other line count is drawn as one string.
                if (titles.length == 2) {
                    canvas.drawText(titles[0], xPoint, dataShowHeight[1] - textHeight / 2, titlePaint);
                    canvas.drawText(titles[1], xPoint, dataShowHeight[1] + textHeight / 2 + 4, titlePaint);
                    dataShowHeight[1] = dataShowHeight[1] + textHeight / 2 + 4;//增加4px的间距
                } else {
                    canvas.drawText(dataMode.title, xPoint, dataShowHeight[1], titlePaint);
                }
            } else {
                // Single-line titles are cut with an ellipsis to fit the column width.
                canvas.drawText(getRealShowText(xSpace, dataMode.title), xPoint, dataShowHeight[1], titlePaint);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int index = 0; index < dataModes.length; index++) {
            DataMode dataMode = dataModes[index];
            // Column centre: with xSpace 300, columns 0, 1 and 2 centre at 150, 450 and 750.
            float xPoint = xSpace * (index + 0.5f);
            // Icon top at 3/20 of the height in integer math, for example 60 for a 400 px view.
            dataShowHeight[0] = 3 * mHeight / 20;
            drawTopImg(canvas, dataMode.resource, xPoint);
            drawCenterTitle(canvas, dataMode, xPoint);
            float left = xSpace * index;
            drawButtomDataAndUnit(canvas, dataMode, xPoint, index, left);
        }
    }

    //绘制底部的 数据和 单位
    void drawButtomDataAndUnit(Canvas canvas, DataMode dataMode, float xPoint, int index, float left) {
        // Value baseline is the title baseline plus the title's measured height plus 3/40 of the
        // view height.
        dataShowHeight[2] = dataShowHeight[1] + ViewUtil.getTextRectHeight(titlePaint, dataMode.title) + 3 * mHeight / 40;
        bottomPaint.setColor(valueTextColor);
        bottomPaint.setTextSize(valueTextSize);
        valuePaint.setColor(valueTextColor);
        // Values use 2.8 times the configured value size in bold; units keep the plain size.
        valuePaint.setTextSize(valueTextSize * 2.8f);
        valuePaint.setFakeBoldText(true);

        String[] units = dataMode.unit;
        if (units.length == 1) {
            // Value right-aligned and unit left-aligned at one x, so the two meet at that point.
            valuePaint.setTextAlign(Paint.Align.RIGHT);
            bottomPaint.setTextAlign(Paint.Align.LEFT);
            String dataStr = "";
            // SPORT_TYPE formats by column: index 0 as a whole number, index 1 with two decimals
            // through NumUtil, others as Java's float text. SLEEP_TYPE and any unlisted type leave
            // the value empty.
            if (type == SPORT_TYPE) {
                if (index == 0) {
                    dataStr = (int) dataMode.value + "";
                } else if (index == 1) {
                    dataStr = NumUtil.float2String(dataMode.value, 2);
                } else {
                    dataStr = dataMode.value + "";
                }
            } else if (type == HEARTRATE_TYPE) {
                dataStr = ((int) dataMode.value) + " ";
            } else if (type == OXGEN_TYPE) {
                dataStr = ((int) dataMode.value) + "%";
            }

            String unitStr = units[0];
            float dataTextWidth = ViewUtil.getTextRectWidth(valuePaint, dataStr);
            float dataTextHeight = ViewUtil.getTextRectHeight(valuePaint, dataStr);
            float unitTextWidth = ViewUtil.getTextRectWidth(bottomPaint, unitStr);
            float unitTextHeight = ViewUtil.getTextRectHeight(bottomPaint, unitStr);
            float widthDifference = dataTextWidth - unitTextWidth;
            float heightDifference = dataTextHeight - unitTextHeight;
            // Both non-zero branches move the meeting point by two thirds of the width difference,
            // to the left when the unit is wider. With a 120 px value and a 60 px unit the point
            // is xPoint + 40, so the pair spans xPoint - 80 to xPoint + 100.
            if (widthDifference > 0) {
                canvas.drawText(dataStr, xPoint + 2 * widthDifference / 3, dataShowHeight[2], valuePaint);
                canvas.drawText(unitStr, xPoint + 2 * widthDifference / 3, dataShowHeight[2], bottomPaint);
            } else if (widthDifference < 0) {
                canvas.drawText(dataStr, xPoint + 2 * widthDifference / 3, dataShowHeight[2], valuePaint);
                canvas.drawText(unitStr, xPoint + 2 * widthDifference / 3, dataShowHeight[2], bottomPaint);
            } else {
                canvas.drawText(dataStr, xPoint, dataShowHeight[2], valuePaint);
                canvas.drawText(unitStr, xPoint, dataShowHeight[2], bottomPaint);
            }

        } else if (units.length == 2) {
            // Two units read the value as minutes: 135 becomes "02" and "15", drawn as hour text,
            // first unit, minute text, second unit.
            float value = dataMode.value;
            int hour = (int) (value / 60);
            int min = (int) (value % 60);
            String hourStr = String.format("%02d", hour);
            String minStr = String.format("%02d", min);

            valuePaint.setTextAlign(Paint.Align.LEFT);
            bottomPaint.setTextAlign(Paint.Align.LEFT);
            float hourTxWidth = ViewUtil.getTextRectWidth(valuePaint, hourStr);
            float hourUnitWidth = ViewUtil.getTextRectWidth(bottomPaint, units[0]);
            float minTxWidth = ViewUtil.getTextRectWidth(valuePaint, minStr);
            float minUnitWidth = ViewUtil.getTextRectWidth(bottomPaint, units[1]);

            // The whole row is centred in the column starting at left, and clamped so it never
            // starts left of the view.
            float txStartX = left + (xSpace - hourTxWidth - hourUnitWidth - minTxWidth - minUnitWidth) / 2;
            txStartX = Math.max(0, txStartX);

            canvas.drawText(hourStr, txStartX, dataShowHeight[2], valuePaint);
            canvas.drawText(units[0], txStartX + hourTxWidth, dataShowHeight[2], bottomPaint);
            canvas.drawText(minStr, txStartX + hourTxWidth + hourUnitWidth, dataShowHeight[2], valuePaint);
            canvas.drawText(units[1], txStartX + hourTxWidth + hourUnitWidth + minTxWidth, dataShowHeight[2], bottomPaint);

        }
    }

    //更新全部数据
    public void updateDatas(DataMode... dataModes) {
        // Replaces the array without recomputing xSpace or dataShowHeight; those change only on
        // the next size change.
        this.dataModes = dataModes;
        invalidate();
    }

    //设置界面类型和全部数据
    public void initDatas(int type, DataMode... datas) {
        this.type = type;
        this.dataModes = datas;
        invalidate();
    }
    //设置界面类型
    public void setType(int type){
        // Stores the type without invalidate, so it takes effect on the next redraw.
        this.type = type;

    }

    /**
     * 更新单个数据
     */
    public void updatas(int type, int index, DataMode showData) {
        // Copies showData's fields into the existing element at index, which must already exist; a
        // null showData changes only the type before redrawing.
        this.type = type;

        if (showData != null) {
            dataModes[index].resource = showData.resource;
            dataModes[index].symbolColor = showData.symbolColor;
            dataModes[index].title = showData.title;
            dataModes[index].value = showData.value;
            dataModes[index].unit = showData.unit;
        }

        invalidate();
    }

    /**
     * 数据模型
     */
    public static class DataMode {
        /**
         * 上部分的图片资源
         */
        public int resource;
        /**
         * 中间的项目的标记的颜色
         */
        public int symbolColor = 0;
        /**
         * 中间的项目的标题
         */
        public String title;
        /**
         * 底部数据的值，为了配合显示需要，使用float类型，显示的时候进行格式化
         */
        public float value;
        /**
         * 底部数据的单位，如果是两个单位：比如以HH:mm形式显示的时间，HH和mm分别用h和m显示，h和m可用通过string数组中元素填写
         */
        public String[] unit;

        public DataMode() {
        }

        /**
         * unit is varargs: one string gives the single-unit layout, two give the hours-and-minutes
         * layout.
         */
        public DataMode(int resource, int symbolColor, String title, float value, String... unit) {
            this.resource = resource;
            this.symbolColor = symbolColor;
            this.title = title;
            this.value = value;
            this.unit = unit;
        }

    }
}
