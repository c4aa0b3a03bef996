/*
 * Builds a settings row with a label that takes all spare width and a CustomToggleButton at the
 * right. initStauts records a starting state and sets the switch to it without any callback, so
 * isChange later tells whether the user has changed it. User taps reach the OnToggleListener
 * together with this row, so one listener can tell several rows apart. A one-pixel divider is
 * drawn along the bottom unless setHasBottomLine(false).
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings row: a label (android:text in the layout, or setLableText) and a switch. A user flip
 * reports the new state through OnToggleListener; setOpen and initStauts change the switch without
 * reporting. initStauts also records the state that isChange compares against.
 */
public class ItemToggleLayout extends LinearLayout {

    public interface OnToggleListener {
        void onToggle(ItemToggleLayout layout, boolean isSwitchOn);
    }

    private final TextView label;
    private final CustomToggleButton toggle;
    private final Paint linePaint = new Paint();
    private boolean hasBottomLine = true;
    /**
     * Baseline for isChange; it is false until initStauts is called.
     */
    private boolean initStatus;

    public ItemToggleLayout(Context context) {
        this(context, null);
    }

    public ItemToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        float d = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (52 * d));
        // The 16dp side padding is only a default: it applies only when the layout gives no left
        // or right padding.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding((int) (16 * d), 0, (int) (16 * d), 0);
        }
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        label.setTextColor(0xFF333333);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        // The label has zero width and weight 1, so it fills the row and pushes the switch to the
        // right edge.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        toggle = new CustomToggleButton(context);
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linePaint.setColor(0xFFE5E5E5);
    }

    public void setOnToggleListener(OnToggleListener listener) {
        // Wraps the listener so that each call also passes this row. Passing null removes the
        // toggle's listener.
        toggle.setOnSwitchListener(listener == null ? null : on -> listener.onToggle(this, on));
    }

    public void setOpen(boolean open) {
        // Goes through setSwitchState, so the listener is not called.
        toggle.setSwitchState(open);
    }

    public boolean isOpen() {
        return toggle.isSwitchOn();
    }

    public void initStauts(boolean status) {
        initStatus = status;
        // The baseline is stored before the switch is set, so isChange is false straight after
        // this call.
        setOpen(status);
    }

    /**
     * True when the switch differs from the state last given to initStauts.
     */
    public boolean isChange() {
        return isOpen() != initStatus;
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        this.hasBottomLine = hasBottomLine;
        invalidate();
    }

    public void setLableText(int resId) {
        label.setText(resId);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hasBottomLine) {
            // Drawn after the children, from the left padding to the right edge, one pixel tall at
            // the bottom.
            canvas.drawRect(getPaddingLeft(), getHeight() - 1, getWidth(), getHeight(), linePaint);
        }
    }
}
