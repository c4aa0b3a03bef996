/*
 * Builds a horizontal settings row in code: label, optional description, a flexible spacer, then
 * either a value text with an arrow or a CustomToggleButton. setShowToggle controls which of the
 * last two is shown. The toggle is only reachable through this row's methods: setSwitchState
 * changes it without calling the listener, and user taps reach the listener set by
 * setToggleOnSwitchListener. A one-pixel divider is drawn along the bottom after the children
 * unless setHasBottomLine(false).
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * Settings row: a label (android:text in the layout), an optional grey description, and a value
 * text (id R.id.value) ending in a right arrow. setShowToggle(true) replaces the value with a
 * switch whose user flips go to the listener given to setToggleOnSwitchListener.
 */
public class ItemLableValue extends LinearLayout {

    private final TextView label;
    private final TextView describe;
    private final TextView value;
    private final CustomToggleButton toggle;
    private final Paint linePaint = new Paint();
    private boolean hasBottomLine = true;

    public ItemLableValue(Context context) {
        this(context, null);
    }

    public ItemLableValue(Context context, AttributeSet attrs) {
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
        // Reads only android:text from the layout attributes, to use as the label.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();

        label = newText(context, 15, 0xFF333333);
        label.setText(text);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        describe = newText(context, 12, 0xFF999999);
        describe.setPadding((int) (8 * d), 0, 0, 0);
        describe.setVisibility(GONE);
        addView(describe, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        View space = new View(context);
        // A zero-width view with weight 1 takes all the spare width, pushing the value or the
        // toggle to the right edge.
        addView(space, new LayoutParams(0, 1, 1));

        value = newText(context, 14, 0xFF999999);
        // The fixed id lets code outside this class find the value text with findViewById.
        value.setId(R.id.value);
        value.setCompoundDrawablePadding((int) (6 * d));
        Drawable arrow = getResources().getDrawable(R.drawable.v_right_s);
        // setCompoundDrawables draws a drawable at the bounds it already has, so the bounds must
        // be set first or the arrow would not show.
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        value.setCompoundDrawables(null, null, arrow, null);
        addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        toggle = new CustomToggleButton(context);
        toggle.setVisibility(GONE);
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linePaint.setColor(0xFFE5E5E5);
    }

    private static TextView newText(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setSingleLine(true);
        return tv;
    }

    public void setValue(String text) {
        value.setText(text);
    }

    public TextView getValueView() {
        return value;
    }

    public void setDescribe(String text) {
        describe.setText(text);
        // A null or empty text hides the description, so it takes no space and the spacer keeps
        // the layout balanced.
        describe.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        this.hasBottomLine = hasBottomLine;
        invalidate();
    }

    public void setShowToggle(boolean show) {
        toggle.setVisibility(show ? VISIBLE : GONE);
        // The value text and the toggle are never visible at the same time: showing one hides the
        // other.
        value.setVisibility(show ? GONE : VISIBLE);
    }

    public void setToggleOnSwitchListener(CustomToggleButton.OnSwitchListener listener) {
        toggle.setOnSwitchListener(listener);
    }

    public void setSwitchState(boolean on) {
        toggle.setSwitchState(on);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hasBottomLine) {
            // Drawn after the children so it stays on top of them. It starts at the left padding,
            // lining up with the label, and runs to the right edge.
            canvas.drawRect(getPaddingLeft(), getHeight() - 1, getWidth(), getHeight(), linePaint);
        }
    }
}
