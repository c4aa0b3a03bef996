/*
 * A horizontal radio group builds its two text-only options in code and recolours them whenever
 * the sleep option's checked state changes. The two options share the group, so checking one
 * unchecks the other, and watching sleep alone covers both. setListener replaces the constructor's
 * listener with one that still restyles before passing the event on.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vallelia.veryfitpro.R;

/**
 * Two-way switch of the sleep tab between sleep and blood-oxygen data. Sleep starts selected.
 * The listener is told of the sleep option's state: checked means sleep, unchecked oxygen.
 */
public class RgSleepOxgen extends RadioGroup {

    private final RadioButton sleep;
    private final RadioButton oxygen;

    public RgSleepOxgen(Context context) {
        this(context, null);
    }

    public RgSleepOxgen(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        sleep = option(context, context.getString(R.string.sleep_title_str));
        oxygen = option(context, "SpO2");
        addView(sleep);
        addView(oxygen);
        // Sleep is checked before style() runs, so the first colouring already shows sleep as
        // selected.
        sleep.setChecked(true);
        style();
        sleep.setOnCheckedChangeListener((b, checked) -> style());
    }

    private RadioButton option(Context context, String text) {
        RadioButton rb = new RadioButton(context);
        // Each option gets its own id, which RadioGroup uses to track the checked child.
        rb.setId(generateViewId());
        rb.setText(text);
        rb.setButtonDrawable(null);
        rb.setGravity(Gravity.CENTER);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Padding is 12 dp at the sides and a third of that above and below. At density 3, pad is
        // 36 px and the vertical padding is 12 px, which is 4 dp.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        rb.setPadding(pad, pad / 3, pad, pad / 3);
        return rb;
    }

    private void style() {
        // Checked text is opaque white. Unchecked text is the same white at alpha 0x99, about 60 %
        // opacity.
        sleep.setTextColor(sleep.isChecked() ? 0xFFFFFFFF : 0x99FFFFFF);
        oxygen.setTextColor(oxygen.isChecked() ? 0xFFFFFFFF : 0x99FFFFFF);
    }

    public void setListener(final CompoundButton.OnCheckedChangeListener listener) {
        sleep.setOnCheckedChangeListener((b, checked) -> {
            style();
            if (listener != null) {
                listener.onCheckedChanged(b, checked);
            }
        });
    }

    public boolean isShowSleep() {
        return sleep.isChecked();
    }
}
