/*
 * setData clamps the fraction and asks for a redraw. onDraw works out the ring's square from the
 * current size each time, so the ring follows layout changes without stored geometry.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring towards the run target: a grey ring with an arc of percent (a fraction, 0..1) of
 * the circle, starting at the top.
 */
public class RunTargetView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public RunTargetView(Context context) {
        this(context, null);
    }

    public RunTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setData(float percent) {
        // Out-of-range input is clamped: 1.3 draws a full arc and -0.2 draws none.
        this.percent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 6 * getResources().getDisplayMetrics().density;
        // The square is inset by one stroke width so the stroke stays inside the view. On a 100 x
        // 80 px view at density 2, the stroke is 12 px and the square is 68 px, placed at left 16
        // and top 6.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF2FB9F4);
        // An angle of -90 degrees is twelve o'clock and the sweep runs clockwise, so 0.25 ends at
        // three o'clock.
        canvas.drawArc(oval, -90, 360 * percent, false, paint);
    }
}
