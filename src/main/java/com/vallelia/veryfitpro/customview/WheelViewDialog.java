package com.vallelia.veryfitpro.customview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.wheel.WheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.WheelView;

/**
 * Dialog with one to three wheels side by side and Cancel / OK buttons. OK passes the picked
 * value of each wheel, in wheel order, to OnSelectClick (value, value2, value3; 0 for a missing
 * wheel) and closes; a wheel's value is WheelAdapter.getItemValue of its current item (the number
 * for a NumericWheelAdapter, the index for an ArrayWheelAdapter). Cancel only closes.
 */
public class WheelViewDialog extends Dialog {

    public interface OnSelectClick {
        void onSelect(int value, int value2, int value3);
    }

    private final WheelView[] wheels;

    /**
     * @param title        shown above the wheels; null for none
     * @param adapters     one adapter per wheel, left to right (at most three)
     * @param currentItems starting item index of each wheel
     */
    public WheelViewDialog(Context context, String title, WheelAdapter[] adapters, int[] currentItems, final OnSelectClick listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(0xFF333333);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheels = new WheelView[Math.min(3, adapters.length)];
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setAdapter(adapters[i]);
            if (currentItems != null && i < currentItems.length) {
                wheels[i].setCurrentItem(currentItems[i]);
            }
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = button(context, R.string.cancel, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView ok = button(context, R.string.sure, pad);
        ok.setOnClickListener(v -> {
            int[] values = new int[3];
            for (int i = 0; i < wheels.length; i++) {
                values[i] = wheels[i].getAdapter().getItemValue(wheels[i].getCurrentItem());
            }
            dismiss();
            if (listener != null) {
                listener.onSelect(values[0], values[1], values[2]);
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView button(Context context, int text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xFF2FB9F4);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
