/*
 * Builds a vertical, centred stack of two text views in code: the value above and a smaller grey
 * unit line below. The value shows "--" until setText is called. Only android:text is read from
 * the layout attributes.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One figure of the run screen: a large value over its unit. The unit starts as the layout's
 * android:text (the metric label) and setUnitText replaces it.
 */
public class RunBottomView extends LinearLayout {

    private final TextView value;
    private final TextView unit;

    public RunBottomView(Context context) {
        this(context, null);
    }

    public RunBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        value = new TextView(context);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        value.setTextColor(0xFF333333);
        value.setText("--");
        addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        unit = new TextView(context);
        unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        unit.setTextColor(0xFF999999);
        // Reads android:text from the layout XML. With no attributes or no text, getText returns
        // null and the unit starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        unit.setText(a.getText(0));
        // The TypedArray is pooled, so it is recycled as soon as the text has been read.
        a.recycle();
        addView(unit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        value.setText(text);
    }

    public void setUnitText(String text) {
        unit.setText(text);
    }
}
