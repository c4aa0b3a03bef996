/*
 * Radio button that draws only concentric circles in place of its normal look: a filled dot, a
 * white ring around it, and an outer ring only while checked, so the checked state shows as a
 * halo. The dot and the outer ring take the background color read once at construction. onMeasure
 * fixes the dot radius, and draw then uses it.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;

public class DialColorRb extends AppCompatRadioButton {
    private Paint mPaint;
    private int smallRadiu = 0;
    private int padding;
    private Paint whitemPaint;
    private int ringWidth;

    public DialColorRb(Context context) {
        super(context);
        init();
    }

    public DialColorRb(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DialColorRb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPaint = new Paint();
        whitemPaint = new Paint();
        ringWidth = ScreenUtil.dp2px(2);
        padding = ScreenUtil.dip2px(20);
        mPaint.setAntiAlias(true);
        whitemPaint.setAntiAlias(true);
        whitemPaint.setColor(getResources().getColor(R.color.white));
        // Only the background present at construction is read; with no background the paint keeps
        // its default color.
        ColorDrawable colorDrawable = (ColorDrawable) getBackground();
        if (colorDrawable != null) {
            mPaint.setColor(colorDrawable.getColor());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int radiu = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;

        // Example: a 200×120 px view gives radiu 60; with padding 40 px and ringWidth 4 px the dot
        // is 20 px, and since 20+8 ≤ 60 it stays.
        smallRadiu = radiu - padding;
        // Keeps the outer ring (dot plus two ring widths) within half of the smaller side.
        if (smallRadiu + ringWidth * 2 > radiu) {
            smallRadiu = radiu - ringWidth * 2;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (isChecked()) {
            // Circles are painted largest first, so the white ring and then the dot cover the
            // middle, leaving bands one ringWidth wide.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, smallRadiu + ringWidth * 2, mPaint);
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, smallRadiu + ringWidth, whitemPaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, smallRadiu, mPaint);
    }
}
