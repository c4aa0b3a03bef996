/*
 * Shows a small text bubble above a target view and records in a preference that it has been
 * shown. showPopWindow dismisses any earlier bubble before it creates a new one, and
 * dismissPopWindow both closes the bubble and drops it, so at most one bubble is held at a time.
 * The popup is placed in anchorRoot's window, and a tap on the bubble closes it.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;

/**
 * One-time guide on the Me tab: a bubble over the FAQ item pointing the user to it. Showing it
 * clears SP "isFirstInMyselfFragment", so it does not come back; a tap closes it.
 */
public class CommonQuestionGuideUtil {
    private static final CommonQuestionGuideUtil INSTANCE = new CommonQuestionGuideUtil();
    /**
     * The bubble currently shown, or null; it holds the activity's views until it is dismissed.
     */
    private PopupWindow popupWindow;

    public static CommonQuestionGuideUtil getInstance() {
        return INSTANCE;
    }

    /** Shows the bubble just above target, inside anchorRoot's window. */
    public void showPopWindow(Activity activity, View anchorRoot, View target) {
        // The target must be attached to a window for its position to mean anything; returning
        // here leaves the preference unchanged, so the guide can show next time.
        if (activity.isFinishing() || anchorRoot == null || target.getWindowToken() == null) {
            return;
        }
        dismissPopWindow();
        TextView bubble = new TextView(activity);
        bubble.setText(R.string.mine_faq);
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 12 dp converted to pixels; the vertical padding is half of that.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        bubble.setPadding(pad, pad / 2, pad, pad / 2);
        bubble.setBackgroundColor(0xCC000000);
        // Measuring with UNSPECIFIED lets the text take its natural size, and that measured size
        // becomes the popup size and is used for placement.
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(bubble, bubble.getMeasuredWidth(), bubble.getMeasuredHeight());
        // The transparent background lets touches outside the popup dismiss it on older Android
        // versions, where outside touches need a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        bubble.setOnClickListener(v -> dismissPopWindow());
        int[] loc = new int[2];
        target.getLocationInWindow(loc);
        // Centers the bubble over the target: a target at x 100 with width 200 and a 120-wide
        // bubble gives x 140. y puts the bubble's bottom edge on the target's top edge.
        int x = loc[0] + (target.getWidth() - bubble.getMeasuredWidth()) / 2;
        int y = loc[1] - bubble.getMeasuredHeight();
        popupWindow.showAtLocation(anchorRoot, Gravity.NO_GRAVITY, x, y);
        // Set only after the bubble is actually shown.
        SPUtils.put("isFirstInMyselfFragment", false);
    }

    public void dismissPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The reference is cleared even when the bubble was not showing.
        popupWindow = null;
    }
}
