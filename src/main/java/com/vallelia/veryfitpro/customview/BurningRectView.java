/*
 * Draws one horizontal rounded bar whose length is minutes out of max, followed by the minutes as
 * text. A width for four digits is kept free at the right for that text. setData stores both
 * numbers and asks for a redraw. The bar colour is read once from the layout's text colour
 * attribute.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar for one heart-rate zone: its length is minutes / max of the width, followed by
 * the minutes as text. The bar colour is the layout's android:textColor (orange if unset).
 */
public class BurningRectView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final int barColor;
    private int minutes;
    private int max;

    public BurningRectView(Context context) {
        this(context, null);
    }

    public BurningRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only android:textColor and falls back to orange when the layout leaves it unset.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        barColor = a.getColor(0, 0xFFFF8A00);
        a.recycle();
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(int minutes, int max) {
        this.minutes = minutes;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent, and the height asks for 20dp unless the parent's measure
        // spec says otherwise.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (20 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = String.valueOf(minutes);
        // Reserves the width of "0000" for the label whatever the actual value, so the bar scale
        // stays the same between rows.
        float textWidth = paint.measureText("0000");
        float room = getWidth() - textWidth;
        // Minutes above max are clamped, so the bar never grows past the reserved text area. A max
        // of 0 or less draws no bar and avoids dividing by zero. For example, with room = 300,
        // minutes = 30 and max = 60, len = 150.
        float len = max > 0 ? room * Math.min(minutes, max) / max : 0;
        float h = getHeight();
        // The bar fills the middle 60% of the height, with a corner radius of 30% of the height,
        // so its ends are fully rounded.
        bar.set(0, h * 0.2f, len, h * 0.8f);
        paint.setColor(barColor);
        canvas.drawRoundRect(bar, h * 0.3f, h * 0.3f, paint);
        paint.setColor(0xFF666666);
        // The text starts just after the bar end. Its baseline is set so the glyphs centre on the
        // view's middle: subtracting half of (ascent + descent) from h/2.
        canvas.drawText(text, len + textWidth * 0.15f, h / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
