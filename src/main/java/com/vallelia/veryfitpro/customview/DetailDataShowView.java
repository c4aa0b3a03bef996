/*
 * Draws a row of equal-width columns, each showing a title above a value and its unit, where units
 * are string resource ids. initDatas stores the page type and models without redrawing; the
 * updataDatas overloads overwrite fields of an existing model and then invalidate. onSizeChanged
 * divides the width by the number of models present at that moment. onDraw works column by column:
 * drawTitle writes the title, possibly on several lines, and pushes the shared yScale[0] down so
 * the value baseline in yScale[1] lands under the last title line. The number of units picks the
 * value layout: one unit, hours and minutes for two units, or otherwise a clock-style time.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.detail.PageTypeEnum;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

/**
 * 详情页图标数据显示类。
 * 包含有详情页图标的标题和数据以及单位，单位可以绘制多组，因单位比数据值小很多，特做此区分。
 */
public class DetailDataShowView extends View {

    private Paint titlePaint, valuePaint, unitPaint;
    private int w, h;
    private float xSpace;
    /**
     * yScale[0] is the current title baseline, advanced by drawTitle for each extra line;
     * yScale[1] is the value baseline derived from it.
     */
    private float[] yScale = new float[2];
    private DetailDataModel[] dataModels;
    private PageTypeEnum pageType;


    /**
     * This is the base text size: titles and values draw at 1.4 times it and units at 1.1 times,
     * while oxygen pages use 1.6 times for both value and unit.
     */
    private float textSize;

    public DetailDataShowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DataShowView);
        textSize = typedArray.getDimension(R.styleable.DataShowView_dataShow_textSize, 20);
        typedArray.recycle();

        initPaint();
    }

    private void initPaint() {
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;

        if (dataModels != null && dataModels.length > 0) {
            // The division is done in integers before widening: 1080 px with 3 models gives 360,
            // so the column centres fall at 180, 540 and 900. xSpace is set only here, so it
            // reflects the model count at the last size change.
            xSpace = w / dataModels.length;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataModels == null || dataModels.length <= 0) {
            return;
        }


        for (int i = 0; i < dataModels.length; i++) {
            DetailDataModel dataModel = dataModels[i];
            // A null entry leaves its column empty but keeps its slot.
            if (dataModel == null) {
                continue;
            }
            float x = xSpace * (i + 0.5f);
            //标题
            yScale[0] = h * 4 / 10;
            titlePaint.setTextAlign(Paint.Align.CENTER);
            titlePaint.setTextSize(1.4f * textSize);

            drawTitle(canvas, dataModel, x);

            // ascent is negative, so this is the size of the ascent minus the descent, used as the
            // gap under the title.
            float scentHeight = -(titlePaint.ascent() + titlePaint.descent());
            //标题高度
            float titleHeight = ViewUtil.getTextRectHeight(titlePaint, dataModel.title);
            yScale[1] = yScale[0] + titleHeight + scentHeight;

            // An empty value is written back into the model as "0", so later reads also see "0".
            if (TextUtils.isEmpty(dataModel.value)) {
                dataModel.value = "0";
            }
            float value = NumUtil.valueOf(dataModel.value);
            Integer[] unit = dataModel.unit;

            valuePaint.setTextSize(1.4f * textSize);

            unitPaint.setTextSize(1.1f * textSize);

            // With one unit, the value and unit are left-aligned and the pair is centred on x:
            // with a value width of 60, a unit width of 20 and x at 180, the value starts at 140
            // and the unit at 200, ending at 220.
            if (unit.length == 1) {
                //结果值
                valuePaint.setTextAlign(Paint.Align.LEFT);
                unitPaint.setTextAlign(Paint.Align.LEFT);

                String valueStr = dataModel.value;
                String unitStr = getResources().getString(unit[0]);
                //适配进制
                if (pageType == PageTypeEnum.SPORT && (i == 0 || i == 3)) {
                    float tempValue = NumUtil.isEmptyFloat(valueStr);
                    if (UnitUtil.getMode() == 2) {
                        tempValue = UnitUtil.getKm2mile(tempValue);
                        unitStr = IdoApp.getAppContext().getResources().getString(R.string.unit_mi);
                    }
                    valueStr = NumUtil.float2String(tempValue, 2);
                } else if (pageType == PageTypeEnum.OXGEN) {
                    // Oxygen pages ignore the unit resource and show a percent sign at a larger
                    // size.
                    unitStr = "%";
                    unitPaint.setTextSize(1.6f * textSize);
                    valuePaint.setTextSize(1.6f * textSize);
                }

                float valueStrWidth = ViewUtil.getTextRectWidth(valuePaint, valueStr);
                float valueHeight = ViewUtil.getTextRectHeight(valuePaint, valueStr);

                float unitStrWidth = ViewUtil.getTextRectWidth(unitPaint, unitStr);
                float unitHeight = ViewUtil.getTextRectHeight(unitPaint, unitStr);
                canvas.drawText(valueStr, x - (valueStrWidth + unitStrWidth) / 2, yScale[1], valuePaint);
                canvas.drawText(unitStr, x - unitStrWidth / 2 + valueStrWidth / 2, yScale[1], unitPaint);
            } else {//计算时分
                // Any other unit count treats the value as minutes, so 125 yields "02" and "05".
                int hour = (int) (value / 60);
                int min = (int) (value % 60);
                String hourData = String.format("%02d", hour);
                String minData = String.format("%02d", min);
                if (unit.length == 2) {//时/分 两组单位时
                    float textSize = ViewUtil.getTextRectHeight(valuePaint, hourData);
                    float unitSize = ViewUtil.getTextRectHeight(unitPaint, getResources().getString(unit[0]));
                    // offY is how much taller the digits are than the unit text; raising the unit
                    // baseline by half of it centres the unit against the digits.
                    float offY = textSize - unitSize;
                    unitPaint.setTextAlign(Paint.Align.LEFT);
                    valuePaint.setTextAlign(Paint.Align.LEFT);
                    float hourTextWidth = ViewUtil.getTextRectWidth(valuePaint, hourData);
                    float hourUnitWidth = ViewUtil.getTextRectWidth(unitPaint, getResources().getString(unit[0]));
                    float minTextWidth = ViewUtil.getTextRectWidth(valuePaint, minData);
                    float minUnitWidth = ViewUtil.getTextRectWidth(unitPaint, getResources().getString(unit[1]));
                    // The hours and their unit end at x, and the minutes and their unit start at
                    // x.
                    canvas.drawText(hourData, x - hourTextWidth - hourUnitWidth, yScale[1], valuePaint);
                    canvas.drawText(getResources().getString(unit[0]), x - hourUnitWidth, yScale[1] - offY / 2, unitPaint);

                    canvas.drawText(minData, x, yScale[1], valuePaint);
                    canvas.drawText(getResources().getString(unit[1]), x + minTextWidth, yScale[1] - offY / 2, unitPaint);

                } else {
                    //时+：+分
                    if (!TimeUtil.is24Hour((Activity) getContext())) {
                        DebugLog.d("详情的睡眠数据value=" + value);
                        int useTime = Integer.parseInt(dataModel.value);
                        DebugLog.d("详情的睡眠数据useTime=" + useTime);
                        String timeStr = TimeUtil.timeFormatter(useTime, TimeUtil.is24Hour((Activity) getContext()), getResources().getStringArray(R.array.amOrpm), true);
                        valuePaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(timeStr, x, yScale[1], valuePaint);
                    } else {
                        float textSize = ViewUtil.getTextRectHeight(valuePaint, hourData);
                        float unitSize = ViewUtil.getTextRectHeight(valuePaint, ":");
                        float offY = textSize - unitSize;
                        titlePaint.setTextAlign(Paint.Align.CENTER);
                        valuePaint.setTextAlign(Paint.Align.CENTER);
                        // The colon is centred at x and raised by half the height difference so it
                        // sits in the middle of the digits.
                        canvas.drawText(":", x, yScale[1] - offY / 2, valuePaint);
                        float unitWidth = ViewUtil.getTextRectWidth(valuePaint, ":");
                        // With centre alignment, the hour text ends one colon width left of x; the
                        // minute text is placed using the hour's width, since both are two digits.
                        canvas.drawText(hourData, x - ViewUtil.getTextRectWidth(valuePaint, hourData) / 2 - unitWidth, yScale[1], valuePaint);

                        canvas.drawText(minData, ViewUtil.getTextRectWidth(valuePaint, hourData) / 2 + x + unitWidth, yScale[1], valuePaint);
                    }
                }
            }
        }
    }

    /**
     * Shortens the prefix until its bounds are narrower than a third of the view width. On entry,
     * rect must hold the full title's bounds. strs[1] starts at the split point,
     * and any exception leaves strs as it was.
     */
    void spliteStr(DetailDataModel dataMode, Rect rect, String[] strs) {
        try {
            // The loop starts from the full length and drops one trailing character per pass until
            // the prefix is narrower than a third of getWidth(), for example under 300 px in a 900
            // px view.
            int index = dataMode.title.length();
            while (rect.width() >= (getWidth() / 3)) {
                index--;
                titlePaint.getTextBounds(dataMode.title, 0, index, rect);
            }
            strs[0] = dataMode.title.substring(0, index);
            strs[1] = dataMode.title.substring(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void drawTitle(Canvas canvas, DetailDataModel dataMode, float x) {
        // A '#' marks a manual line break; titles containing one are drawn on separate lines
        // whatever their width.
        String[] strs = dataMode.title.split("#");
        Rect rect = new Rect();
        titlePaint.getTextBounds(dataMode.title, 0, dataMode.title.length(), rect);
        int height = rect.height();
        // Automatic splitting happens only when the whole title is at least a third of the view
        // width and contains no '#'.
        if (rect.width() >= (getWidth() / 3)) {
            if (!dataMode.title.contains("#")) {//标题中没有手动换行符时自动拆分
                if (dataMode.title.contains(" ")) { //有空格的字符串
                    // The title is split at its last space; if either half is still too wide, it
                    // falls back to splitting by character, which rewrites the same array using
                    // the full-title bounds still held in rect.
                    strs = new String[]{dataMode.title.substring(0, dataMode.title.lastIndexOf(" ")), dataMode.title.substring(dataMode.title.lastIndexOf(" ") + 1)};
                    Rect rect1 = new Rect();
                    titlePaint.getTextBounds(dataMode.title, 0, strs[0].length(), rect1);

                    Rect rect2 = new Rect();
                    titlePaint.getTextBounds(dataMode.title, dataMode.title.lastIndexOf(" ") + 1, dataMode.title.length(), rect2);
                    if (rect1.width() >= (getWidth() / 3) || rect2.width() >= (getWidth() / 3)) {
                        spliteStr(dataMode, rect, strs);
                    }
                } else {//无空格的字符串
                    // A title without spaces goes into a two-element array that spliteStr fills.
                    strs = new String[2];
                    spliteStr(dataMode, rect, strs);
                }

            }
        }
        // Each later line is drawn one full-title height lower, and yScale[0] is advanced so that
        // onDraw places the value under the last line.
        if (strs.length >= 2) {
            canvas.drawText(strs[0], x, yScale[0], titlePaint);
            for (int i = 1; i < strs.length; i++) {
                canvas.drawText(strs[i], x, yScale[0] + height, titlePaint);
                yScale[0] = yScale[0] + height;
            }
        } else {
            canvas.drawText(dataMode.title, x, yScale[0], titlePaint);
        }
    }

    /**
     * The colour setters change only the paints; the new colours appear on the next redraw.
     */
    public void setTitleColor(int color) {
        titlePaint.setColor(color);
    }

    public void setTextColor(int textColor) {
        valuePaint.setColor(textColor);
        unitPaint.setColor(textColor);
    }

    /**
     * 此方法用来填充数据源
     *
     * @param models 实体类数组
     */
    public void initDatas(PageTypeEnum typeEnum, DetailDataModel... models) {
        // The models are stored without invalidating, and the column width comes from
        // onSizeChanged.
        pageType = typeEnum;
        dataModels = models;
    }

    /**
     * 获取图标数据组数
     */
    public int getCount() {
        return dataModels != null ? dataModels.length : 0;
    }

    /**
     * 更新数据
     *
     * @param index 更新的数据位置
     * @param model 新数据的实体类
     */
    public void updataDatas(int index, DetailDataModel model, PageTypeEnum pageType) {
        // The fields are copied into the model already at index instead of replacing it, so that
        // slot must hold a model; a null model only triggers a redraw. invalidate must be called
        // on the UI thread.
        this.pageType = pageType;
        if (model != null) {
            dataModels[index].title = model.title;
            dataModels[index].value = model.value;
            dataModels[index].unit = model.unit;
        }

        invalidate();
    }

    /**
     * 更新数据
     *
     * @param index 更新的数据位置
     * @param title 新数据的标题
     * @param value 详情数据
     * @param unit  详情单位，可以用多组单位实现多任务时分详情
     */
    public void updataDatas(PageTypeEnum pageType, int index, String title, String value, Integer... unit) {
        this.pageType = pageType;
        dataModels[index].title = title;
        dataModels[index].value = value;
        dataModels[index].unit = unit;

        invalidate();
    }

    /**
     * 更新数据
     *
     * @param index     更新的数据位置
     * @param datas     新数据值
     * @param whichData 取用datas中的数据位置
     */
    public void updataDatas(int index, String[] datas, int whichData) {
        // Only the value changes; the title and units stay as they were.
        if (datas != null) {
            dataModels[index].value = datas[whichData];
        }

        invalidate();
    }

    /**
     * 数据实体类
     */
    public static class DetailDataModel {
        public String title;
        public String value;
        public Integer[] unit;

        public DetailDataModel() {
        }

        /**
         * @param title  标题
         * @param value  详情数据
         * @param unit   详情单位，可以用多组单位实现多任务时分详情
         */
        public DetailDataModel(String title, String value, Integer... unit) {
            this.title = title;
            this.value = value;
            this.unit = unit;
        }

        public void setModel(String title, String value, Integer... unit) {
            this.title = title;
            this.value = value;
            this.unit = unit;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Integer[] getUnit() {
            return unit;
        }

        public void setUnit(Integer[] unit) {
            this.unit = unit;
        }

        @Override
        public String toString() {
            StringBuffer units = new StringBuffer();
            // Each unit id is resolved through IdoApp.getString, so unit must be non-null here;
            // the value is printed under the label "maxValue=".
            for (int i = 0; i < unit.length; i++) {
                units.append(IdoApp.getString(unit[i]));
            }
            StringBuffer sbBuf = new StringBuffer()
                    .append("title=" + title)
                    .append("maxValue=" + value)
                    .append("unit=" + units.toString());

            return sbBuf.toString();
        }
    }
}
