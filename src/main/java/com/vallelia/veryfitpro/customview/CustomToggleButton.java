package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap flips it and reports the new
 * state to the OnSwitchListener; setSwitchState changes it silently, so callers can revert a flip
 * without being called back.
 */
public class CustomToggleButton extends View {

    public interface OnSwitchListener {
        void onSwitched(boolean isSwitchOn);
    }

    private static final int ON_COLOR = 0xFF2FB9F4;
    private static final int OFF_COLOR = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean switchOn;
    private OnSwitchListener listener;

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            switchOn = !switchOn;
            invalidate();
            if (listener != null) {
                listener.onSwitched(switchOn);
            }
        });
    }

    public void setSwitchState(boolean on) {
        switchOn = on;
        invalidate();
    }

    /**
     * Current state; used by the rows that hold a toggle.
     */
    boolean isSwitchOn() {
        return switchOn;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(switchOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        float inset = h * 0.1f;
        float cx = switchOn ? w - r : r;
        canvas.drawCircle(cx, r, r - inset, paint);
    }
}
