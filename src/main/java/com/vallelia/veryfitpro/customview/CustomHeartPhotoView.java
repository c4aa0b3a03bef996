/*
 * Draws a heart-rate zone graphic: a zone image with a value badge and a zone title for each
 * threshold. The setters fill value1..value5 and call invalidate, and onDraw reads them together
 * with the size saved in onSizeChanged. FunctionHelper.isFiveHrInterval() is checked once in the
 * constructor to pick the titles and again in onDraw to pick the layout. The five-zone layout
 * places rows at fixed fractions of the image height. The three-zone layout maps each value onto
 * the image between MIN_HEART_RATE and MAX_HEART_RATE, then nudges badges upward where they would
 * overlap.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.FunctionHelper;

public class CustomHeartPhotoView extends View {

    private int w, h;
    private Paint photoPaint;// 心率表情图片画笔
    private Paint valuePaint;
    private Paint titlePaint;
    private Bitmap photoBitmap;//  心率表情图片
    private Bitmap valueBitmap;
    /**
     * Also sets the gap from the image's left edge to the titles (twice this value) and, through
     * leftPadding / 4 = 5, the nudge of the badge text.
     */
    private int leftPadding = 20;// 整个view左边空白区域
    private int rightPadding = 50;// 整个view右边空白区域
    private int maxValue;// 最大心率
    /**
     * value1 to value5 run from the highest threshold down; the three-zone layout reads only
     * value1 to value3.
     */
    private int value1;
    private int value2;
    private int value3;
    private int value4;
    private int value5;

    private int MAX_HEART_RATE = 225;
    private int MIN_HEART_RATE = 30;
    /**
     * Value range spanned by the image height, 225 - 30 = 195, so a value of 30 maps to the image
     * bottom and 225 to its top.
     */
    private float heartTotalHeight = MAX_HEART_RATE - MIN_HEART_RATE;//高度总差

    /**
     * Longest title by character count, measured in onDraw to decide whether the titles would run
     * past the screen edge.
     */
    private String maxString = "";
    private String title1, title2, title3, title4, title5;
    private int bgColor;
    private boolean centerY;

    public CustomHeartPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 background, 1 centerY, 2 and 3 title colour and size, 4
        // and 5 value colour and size.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomHeartPhotoView);
        int valueTextColor = ta.getColor(4, getResources().getColor(R.color.white));
        int titleTextColor = ta.getColor(2, getResources().getColor(R.color.details_title_color));
        // setTextSize below converts these numbers as sp values before applying them.
        float valueTextSize = ta.getDimension(5, 10);
        float titleTextSize = ta.getDimension(3, 15);
        bgColor = ta.getColor(0, getResources().getColor(R.color.white));
        centerY = ta.getBoolean(1, false);
        ta.recycle();

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(valueTextSize, valuePaint);
        valuePaint.setColor(valueTextColor);

        photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(titleTextSize, titlePaint);
        titlePaint.setColor(titleTextColor);


        photoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heart_rate_region);
        if (FunctionHelper.isFiveHrInterval()) {
            title1 = VeryFitProApp.getApp().getResStr(R.string.train_limit);
            title2 = VeryFitProApp.getApp().getResStr(R.string.train_on_oxgen);
            title3 = VeryFitProApp.getApp().getResStr(R.string.train_oxgen);
            title4 = VeryFitProApp.getApp().getResStr(R.string.train_fat_burning);
            title5 = VeryFitProApp.getApp().getResStr(R.string.train_hot);
            // The strict comparison keeps the earlier title when two have the same length.
            maxString = title1.length() > maxString.length() ? title1 : maxString;
            maxString = title2.length() > maxString.length() ? title2 : maxString;
            maxString = title3.length() > maxString.length() ? title3 : maxString;
            maxString = title4.length() > maxString.length() ? title4 : maxString;
            maxString = title5.length() > maxString.length() ? title5 : maxString;
        } else {
            title1 = getResources().getString(R.string.peak_exercise);
            title2 = getResources().getString(R.string.cardiopulmonary_exercise);
            title3 = getResources().getString(R.string.fat_burning);
            maxString = title1.length() > maxString.length() ? title1 : maxString;
            maxString = title2.length() > maxString.length() ? title2 : maxString;
            maxString = title3.length() > maxString.length() ? title3 : maxString;
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for onDraw, which centres the image inside this size.
        this.w = w;
        this.h = h;

        invalidate();
    }

    private void calculateY(int h) {
        if (centerY) {
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        // 图片宽高
        int photoWidth = photoBitmap.getWidth();
        int photoHeight = photoBitmap.getHeight();
        // Centres the image vertically; if the image is taller than the view this goes negative
        // and the image is cut at the top.
        int photoTopPadding = (h - photoHeight) / 2;

        // 最左边到图片左边的距离，标题超出屏幕时向左移
        int photoPadLeft = (w - photoWidth) / 2;
        int maxStringWidth = (int) ViewUtil.getTextRectWidth(titlePaint, maxString);
        // Checked against the screen width, not the view width. Titles start at photoPadLeft + 2 *
        // leftPadding, so with a 1080 px screen and a 300 px title any offset above 740 is
        // replaced by 1080 - 40 - 300 - 20 = 720.
        if (leftPadding * 2 + photoPadLeft + maxStringWidth > ScreenUtil.getScreenWidth()) {
            photoPadLeft = ScreenUtil.getScreenWidth() - leftPadding * 2 - maxStringWidth - leftPadding;
        }
        canvas.drawBitmap(photoBitmap, photoPadLeft, photoTopPadding, photoPaint);

        // Titles are drawn starting at their x, replacing the centre alignment set in the
        // constructor.
        titlePaint.setTextAlign(Paint.Align.LEFT);
        // Decoded on the first draw and then reused on every later draw.
        if (valueBitmap == null) {
            valueBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.com_region);
        }
        int valueWidth = valueBitmap.getWidth();
        int valueHeight = valueBitmap.getHeight();

        // Higher rates sit higher on the image. With top 0, photoHeight 390 and value1 180: y =
        // 390 - 2 * (180 - 30) = 90.
        float topBitmapHeight = photoTopPadding + (photoHeight - photoHeight / heartTotalHeight * (value1 - MIN_HEART_RATE));//心率的线条高度点
        float midBitmapHeight = photoTopPadding + (photoHeight - photoHeight / heartTotalHeight * (value2 - MIN_HEART_RATE));//心率的线条高度点
        float botBitmapHeight = photoTopPadding + (photoHeight - photoHeight / heartTotalHeight * (value3 - MIN_HEART_RATE));//心率的线条高度点
        float fourthBitmapHeight = photoTopPadding + (photoHeight - photoHeight / heartTotalHeight * (value4 - MIN_HEART_RATE));//心率的线条高度点
        float fifthBitmapHeight = photoTopPadding + (photoHeight - photoHeight / heartTotalHeight * (value5 - MIN_HEART_RATE));//心率的线条高度点
        //顶部和中轴，底部和中轴图片的间距
        float topSpaceHeight = midBitmapHeight - topBitmapHeight;
        float botSpaceHeight = botBitmapHeight - midBitmapHeight;

        // Resolves badge overlap for the three-zone rows, checking the lower gap first. With
        // valueHeight 40, mid at 200 and bottom at 220 the gap is 20, so mid moves up to 180 and
        // top is set to 140. Only one of the two branches runs per draw.
        if (botSpaceHeight < valueHeight) {
            float spaceHeight = valueHeight - botSpaceHeight;
            midBitmapHeight = midBitmapHeight - spaceHeight;
            topBitmapHeight = midBitmapHeight - valueHeight;
            DebugLog.e("②中间图片和下面出现重叠" + " + " + "中间图片和上面图片出现重叠");
        } else if (topSpaceHeight < valueHeight) {
            float spaceHeight = valueHeight - topSpaceHeight;
            topBitmapHeight = topBitmapHeight - spaceHeight;
            DebugLog.e("①中间图片和上面图片出现重叠");
        }

        // Shared x for every badge in both layouts; with photoPadLeft 300, photoWidth 100 and
        // valueWidth 80 it is 120.
        float textX = photoPadLeft - photoWidth - valueWidth;
        // Uses integer halves: with valueWidth 80 it is 80 / 2 - 20 / 4 = 35, so the centred value
        // text sits 35 px right of the badge's left edge.
        float textPadlefit = valueWidth / 2 - leftPadding / 4;

        if (FunctionHelper.isFiveHrInterval()) {
            getResources().getStringArray(R.array.detail_heart_label2);
            // Five-zone rows ignore the values for position and sit at 1/6, 1/3, 1/2, 2/3 and 5/6
            // of the image height, from value1 at the top down to value5.
            int y1 = photoTopPadding + photoHeight / 6;
            int y2 = photoTopPadding + photoHeight / 3;
            int y3 = photoTopPadding + photoHeight / 2;
            int y4 = photoTopPadding + photoHeight * 4 / 6;
            int y5 = photoTopPadding + photoHeight * 5 / 6;

            canvas.drawText(title1, leftPadding * 2 + photoPadLeft, photoHeight / 6 + photoTopPadding, titlePaint);
            canvas.drawText(title2, leftPadding * 2 + photoPadLeft, photoHeight / 3 + photoTopPadding, titlePaint);
            canvas.drawText(title3, leftPadding * 2 + photoPadLeft, photoHeight / 2 + photoTopPadding, titlePaint);
            canvas.drawText(title4, leftPadding * 2 + photoPadLeft, photoHeight * 4 / 6 + photoTopPadding, titlePaint);
            canvas.drawText(title5, leftPadding * 2 + photoPadLeft, photoHeight * 5 / 6 + photoTopPadding, titlePaint);

            // Half the title text height; each badge is lifted by this amount so its top sits
            // above the row's text baseline.
            float paddingtextHeight = ViewUtil.getTextHeight(titlePaint) / 2f;

            canvas.drawBitmap(valueBitmap, textX, y1 - paddingtextHeight, valuePaint);
            canvas.drawText(value1 + "", textX + textPadlefit, y1, valuePaint);
            canvas.drawBitmap(valueBitmap, textX, y2 - paddingtextHeight, valuePaint);
            canvas.drawText(value2 + "", textX + textPadlefit, y2, valuePaint);
            canvas.drawBitmap(valueBitmap, textX, y3 - paddingtextHeight, valuePaint);
            canvas.drawText(value3 + "", textX + textPadlefit, y3, valuePaint);
            canvas.drawBitmap(valueBitmap, textX, y4 - paddingtextHeight, valuePaint);
            canvas.drawText(value4 + "", textX + textPadlefit, y4, valuePaint);
            canvas.drawBitmap(valueBitmap, textX, y5 - paddingtextHeight, valuePaint);
            canvas.drawText(value5 + "", textX + textPadlefit, y5, valuePaint);

        } else {


            // Titles and values share a baseline valueHeight / 10 below each adjusted row height,
            // while each badge is centred on that height.
            canvas.drawText(title1, leftPadding * 2 + photoPadLeft, valueHeight / 10 + topBitmapHeight, titlePaint);
            canvas.drawText(title2, leftPadding * 2 + photoPadLeft, valueHeight / 10 + midBitmapHeight, titlePaint);
            canvas.drawText(title3, leftPadding * 2 + photoPadLeft, valueHeight / 10 + botBitmapHeight, titlePaint);

            canvas.drawBitmap(valueBitmap, textX, topBitmapHeight - valueHeight / 2, valuePaint);
            canvas.drawText(value1 + "", textX + textPadlefit, valueHeight / 10 + topBitmapHeight, valuePaint);
            canvas.drawBitmap(valueBitmap, textX, midBitmapHeight - valueHeight / 2, valuePaint);
            canvas.drawText(value2 + "", textX + textPadlefit, valueHeight / 10 + midBitmapHeight, valuePaint);
            canvas.drawBitmap(valueBitmap, textX, botBitmapHeight - valueHeight / 2, valuePaint);
            canvas.drawText(value3 + "", textX + textPadlefit, valueHeight / 10 + botBitmapHeight, valuePaint);
        }
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Zones are fixed fractions of maxValue, truncated: 200 gives 180, 160, 140, 120 and 100.
        value1 = (int) (maxValue * 0.9f);
        value2 = (int) (maxValue * 0.8f);
        value3 = (int) (maxValue * 0.7f);
        value4 = (int) (maxValue * 0.6f);
        value5 = (int) (maxValue * 0.5f);
        invalidate();
    }

    public void setHeartRateValue(ProHealthHeartRate heartRateInterval) {
        // The three thresholds are sorted into highest, aerobic and lowest, so 120, 150 and 170
        // give 170, 150 and 120. value4 and value5 keep whatever they held before.
        int maxHr = Math.max(heartRateInterval.getBurn_fat_threshold(),
                Math.max(heartRateInterval.getLimit_threshold(), heartRateInterval.getAerobic_threshold()));
        int minHr = Math.min(heartRateInterval.getBurn_fat_threshold(),
                Math.min(heartRateInterval.getLimit_threshold(), heartRateInterval.getAerobic_threshold()));

        this.value1 = maxHr;
        this.value2 = heartRateInterval.getAerobic_threshold();
        this.value3 = minHr;

        invalidate();
    }

    public void setHeartRateValue(HeartRateInterval heartRateInterval) {
        int maxHr = Math.max(heartRateInterval.getBurnFatThreshold(), Math.max(heartRateInterval.getAerobicThreshold(), heartRateInterval.getLimintThreshold()));
        int minHr = Math.min(heartRateInterval.getBurnFatThreshold(), Math.min(heartRateInterval.getAerobicThreshold(), heartRateInterval.getLimintThreshold()));

        this.value1 = maxHr;
        this.value2 = heartRateInterval.getAerobicThreshold();
        this.value3 = minHr;
        // Unlike the ProHealthHeartRate overload, this one also records the highest threshold as
        // maxValue.
        this.maxValue = maxHr;

        invalidate();
    }

    /**
     * Converts textSize, taken as sp, into pixels using the display metrics and truncates to whole
     * pixels. Falls back to the system resources when the view has no context.
     */
    public void setTextSize(float textSize, Paint mTextPaint) {
        Context c = this.getContext();
        Resources r;
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        float size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, r
                .getDisplayMetrics());
        mTextPaint.setTextSize(size);
    }
}
