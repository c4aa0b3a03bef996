/*
 * Wraps a Dialog that shows only a progress spinner on a translucent dark rounded panel and cannot
 * be dismissed by the user. Callers control it through show, dismiss and isShow.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Non-cancellable "please wait" dialog: a spinning progress wheel on a dark rounded panel, shown
 * while long work (collecting and zipping logs) runs.
 */
public class BufferDialog {

    private final Dialog dialog;

    public BufferDialog(Activity activity) {
        dialog = new Dialog(activity);
        // With no title bar, the window holds only the panel.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps don't close it, so only dismiss() ends it.
        dialog.setCancelable(false);
        // 24dp is used both as the panel padding and, halved to 12dp, as its corner radius.
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        FrameLayout panel = new FrameLayout(activity);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        panel.setBackground(bg);
        panel.addView(new ProgressBar(activity));
        dialog.setContentView(panel);
        if (dialog.getWindow() != null) {
            // Makes the dialog's default window background transparent so that only the rounded
            // panel shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }
}
