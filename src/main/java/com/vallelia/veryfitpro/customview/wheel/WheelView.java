/*
 * Draws and scrolls through the items of a WheelAdapter, keeping two pieces of state: currentItem,
 * the row in the middle, and offset, how far the rows are drawn shifted by a drag in progress.
 * onTouchEvent feeds finger movement into scrollBy, which turns whole rows of offset into changes
 * of currentItem; onDraw paints the rows around currentItem shifted by offset. setAdapter resets
 * both, and setCurrentItem wraps or clamps the index before use.
 */
package com.vallelia.veryfitpro.customview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical scrolling picker. Five rows are visible and the middle one, between two lines, is the
 * current item. Dragging moves the items row by row; on release the wheel settles on the row in
 * the middle, and a tap on another row selects that row. A cyclic wheel wraps round at its ends.
 * A disabled wheel ignores touches.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    /**
     * Pixels the rows are drawn below their rest place; scrollBy keeps it within half a row and
     * release sets it back to 0.
     */
    private float offset;
    /**
     * Y of the previous touch event, so each move scrolls only by the distance since then.
     */
    private float lastY;
    private float downY;
    private final float itemHeight;
    private final float textSize;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity makes text and row height follow the user's font size as well as the
        // screen.
        float sd = getResources().getDisplayMetrics().scaledDensity;
        textSize = 18 * sd;
        itemHeight = 40 * sd;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The old index may not exist in the new adapter, so the wheel starts again at its first
        // item.
        currentItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        // Cyclic wheels wrap, e.g. count 12 and index -1 gives ((-1 % 12) + 12) % 12 = 11; others
        // clamp to 0..count-1.
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        // Two extra character widths leave room on each side, e.g. maximum length 2 gives four
        // widths of "0".
        int chars = adapter == null ? 2 : Math.max(1, adapter.getMaximumLength());
        int w = (int) (paint.measureText("0") * (chars + 2));
        int h = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /**
     * Moves by whole rows while the drag offset passes half a row; a non-cyclic wheel stops at
     * its first and last items.
     */
    private void scrollBy(float dy) {
        int count = count();
        if (count == 0) {
            return;
        }
        offset += dy;
        // Dragging down makes dy positive and brings up earlier items, e.g. itemHeight 40, offset
        // 0, dy 30: 30 > 20 so currentItem drops by one and offset becomes -10.
        while (offset > itemHeight / 2) {
            if (!cyclic && currentItem == 0) {
                // At the first item a non-cyclic wheel can shift only half a row, so the rows stop
                // following the finger.
                offset = Math.min(offset, itemHeight / 2);
                break;
            }
            currentItem = (currentItem - 1 + count) % count;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2) {
            if (!cyclic && currentItem == count - 1) {
                offset = Math.max(offset, -itemHeight / 2);
                break;
            }
            currentItem = (currentItem + 1) % count;
            offset += itemHeight;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Movement under a quarter row counts as a tap, e.g. height 200, itemHeight 40,
                // tap at y 150: round(50 / 40) = 1, and scrollBy(-40) moves to the next item with
                // offset back to 0.
                if (Math.abs(event.getY() - downY) < itemHeight / 4) {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    offset = 0;
                    scrollBy(-rows * itemHeight);
                }
                // The drag's leftover offset is always under half a row, so dropping it snaps to
                // currentItem, the row nearest the middle.
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        paint.setColor(0xFFDDDDDD);
        paint.setStrokeWidth(1);
        // The lines are drawn before the item check, so an empty wheel still shows its selection
        // band.
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, paint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, paint);
        int count = count();
        if (count == 0) {
            return;
        }
        // half is 3, one row more than the five visible on each side, so a row sliding in with the
        // offset is already painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = cy + k * itemHeight + offset;
            boolean center = k == 0;
            paint.setTextSize(center ? textSize : textSize * 0.85f);
            paint.setColor(center ? 0xFF333333 : 0xFFAAAAAA);
            // y is the row's centre; shifting by half of ascent plus descent centres the text's
            // height on it.
            canvas.drawText(text, cx, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
