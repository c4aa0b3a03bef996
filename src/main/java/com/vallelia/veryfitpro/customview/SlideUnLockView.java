/*
 * The round thumb is as tall as the view, and offset holds the pixel position of its left edge.
 * Touch handling moves offset, and onDraw paints the track, thumb and arrow from it. After an
 * unlock, new drags are refused until reset() clears the unlocked flag.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-unlock track. Dragging the round thumb to the right end calls the listener's unLock;
 * released earlier, the thumb goes back to the start. reset() puts the thumb back at the start.
 */
public class SlideUnLockView extends View {

    public interface SlideUnLockListener {
        void unLock();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final Path arrow = new Path();
    private SlideUnLockListener listener;
    /**
     * The thumb's left edge runs from 0 at rest to maxOffset() at the far end.
     */
    private float offset;
    /**
     * Stores the finger x minus offset at touch down, so the same point of the thumb stays under
     * the finger while dragging.
     */
    private float downX;
    private boolean dragging;
    private boolean unlocked;

    public SlideUnLockView(Context context) {
        this(context, null);
    }

    public SlideUnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideUnLockListener(SlideUnLockListener listener) {
        this.listener = listener;
    }

    public void reset() {
        offset = 0;
        dragging = false;
        unlocked = false;
        invalidate();
    }

    /**
     * The travel is the track width minus the thumb's diameter, which is the view height. For a
     * 260 x 56 dp view that is 204 dp.
     */
    private float maxOffset() {
        return getWidth() - getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // The default size is 260 x 56 dp, bounded by the parent's measure specs through
        // resolveSize.
        setMeasuredDimension(resolveSize((int) (260 * d), widthMeasureSpec), resolveSize((int) (56 * d), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the touch is at or left of the thumb's right edge, and
                // only while not unlocked. Returning false for other touches lets them pass on.
                dragging = !unlocked && event.getX() <= offset + getHeight();
                downX = event.getX() - offset;
                if (dragging) {
                    // Keeps a scrolling parent from taking over the gesture once the thumb is
                    // grabbed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    offset = Math.max(0, Math.min(maxOffset(), event.getX() - downX));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // A release at 90 % of the travel or more unlocks. For 204 dp of travel that is
                // 183.6 dp. ACTION_CANCEL always sends the thumb back to the start.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && offset >= maxOffset() * 0.9f) {
                    offset = maxOffset();
                    unlocked = true;
                    invalidate();
                    if (listener != null) {
                        listener.unLock();
                    }
                } else {
                    offset = 0;
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 2f;
        track.set(0, 0, getWidth(), h);
        paint.setColor(0x66000000);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        float cx = offset + r;
        canvas.drawCircle(cx, r, r * 0.85f, paint);
        arrow.reset();
        arrow.moveTo(cx - r * 0.2f, r - r * 0.3f);
        arrow.lineTo(cx + r * 0.25f, r);
        arrow.lineTo(cx - r * 0.2f, r + r * 0.3f);
        arrow.close();
        paint.setColor(0xFF2FB9F4);
        canvas.drawPath(arrow, paint);
    }
}
