/*
 * The lock is triggered by a long-click listener set in the constructor; the lock listener can be
 * set or replaced later. With no listener set, the long press is still consumed. onDraw paints a
 * filled circle with a white padlock, scaled to the smaller half-side so it stays round in a
 * non-square view.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round lock button shown while a run is active. Holding it (long press) locks the screen: the
 * listener's lockSuccess is called.
 */
public class UnlockView extends View {

    public interface UnLockListener {
        void lockSuccess();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private UnLockListener listener;

    public UnlockView(Context context) {
        this(context, null);
    }

    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(v -> {
            if (listener != null) {
                listener.lockSuccess();
            }
            // Returning true consumes the long press, so no click follows when the finger lifts.
            return true;
        });
    }

    public void setUnLockListener(UnLockListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is a 56 dp square, resolved against the parent's measure specs.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF2FB9F4);
        canvas.drawCircle(cx, cy, r, paint);
        // Padlock: body below the centre, shackle arc above it.
        paint.setColor(0xFFFFFFFF);
        rect.set(cx - r * 0.35f, cy - r * 0.05f, cx + r * 0.35f, cy + r * 0.45f);
        canvas.drawRoundRect(rect, r * 0.06f, r * 0.06f, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is a tenth of the radius, for example 2.8 px for a 28 px radius.
        paint.setStrokeWidth(r * 0.1f);
        rect.set(cx - r * 0.22f, cy - r * 0.45f, cx + r * 0.22f, cy + r * 0.05f);
        // A start angle of 180 with a 180-degree sweep draws the upper half of the oval, forming
        // the shackle above the body.
        canvas.drawArc(rect, 180, 180, false, paint);
    }
}
