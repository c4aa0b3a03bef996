/*
 * Static helpers that build the app's pickers, confirmations, progress dialogs and share dialog.
 * Pickers place NumberPickers side by side in an AlertDialog and run the callback on OK.
 * Confirmations wrap CommonDialog and pass the dialog's decor view to View.OnClickListener
 * callbacks. Progress dialogs share one layout: an optional spinner and a TextView with a fixed
 * id. Methods that return a dialog give the caller the handle it needs to update or dismiss it.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.common.share.OnShareSelectListener;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.WheelViewDialog;

import java.util.Calendar;

/**
 * The app's small dialogs. Methods named show* display the dialog themselves; the others return
 * it for the caller to show.
 */
public class DialogUtil {

    /**
     * Button callbacks used by showSaveDataTipDialog: left for No, right for Yes.
     */
    public interface IOnclickListener {
        void leftButton();

        void rightButton();
    }

    // ---- pickers: onSelect gets (value, value2, value3) as each method says ----

    /** ymd = {year, month, day}; onSelect(day, month, year). */
    public static void showWheelBirthDayDialog(Activity activity, int[] ymd, WheelViewDialog.OnSelectClick click) {
        // Years run from 1900 to the current year; a ymd[0] of 1850 starts the picker at 1900
        // because picker clamps it.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        NumberPicker year = picker(activity, 1900, thisYear, ymd[0]);
        NumberPicker month = picker(activity, 1, 12, ymd[1]);
        NumberPicker day = picker(activity, 1, 31, ymd[2]);
        // The callback gets the values in the opposite order to ymd: day, month, year.
        showPicker(activity, () -> click.onSelect(day.getValue(), month.getValue(), year.getValue()), year, month, day);
    }

    /** onSelect(cm, 0, 0). */
    public static void showWheelHeightDialog(Activity activity, int cm, WheelViewDialog.OnSelectClick click) {
        NumberPicker height = picker(activity, 50, 250, cm);
        showPicker(activity, () -> click.onSelect(height.getValue(), 0, 0), height);
    }

    /** onSelect(feet - 1, inches, 0) for a height given in inches. */
    public static void showWheelHeightMileDialog(Activity activity, int inches, WheelViewDialog.OnSelectClick click) {
        // Example: 70 inches opens at 5 ft 10 in, and OK then reports (4, 10, 0). Values below 12
        // inches clamp to 1 ft, and values above 107 inches clamp to 8 ft.
        NumberPicker feet = picker(activity, 1, 8, inches / 12);
        NumberPicker inch = picker(activity, 0, 11, inches % 12);
        showPicker(activity, () -> click.onSelect(feet.getValue() - 1, inch.getValue(), 0), feet, inch);
    }

    /** onSelect(index into R.array.unit_sex, 0, 0). */
    public static void showWheelSexDialog(Activity activity, int position, WheelViewDialog.OnSelectClick click) {
        String[] sexes = activity.getResources().getStringArray(R.array.unit_sex);
        // The picker's values are array indexes from 0, and setDisplayedValues gets exactly max -
        // min + 1 labels, one per value.
        NumberPicker sex = picker(activity, 0, sexes.length - 1, position);
        sex.setDisplayedValues(sexes);
        showPicker(activity, () -> click.onSelect(sex.getValue(), 0, 0), sex);
    }

    /** Weight in the user's unit; onSelect(weight, 0, 0). */
    public static void showWheelWeightDialog(Activity activity, int weight, WheelViewDialog.OnSelectClick click) {
        // Whole units from 1 to 600 in whatever unit the caller uses.
        NumberPicker w = picker(activity, 1, 600, weight);
        showPicker(activity, () -> click.onSelect(w.getValue(), 0, 0), w);
    }

    private static NumberPicker picker(Activity activity, int min, int max, int value) {
        NumberPicker p = new NumberPicker(activity);
        p.setMinValue(min);
        p.setMaxValue(max);
        // Clamps the start value into the range first; for example, 260 with a range of 50 to 250
        // starts at 250.
        p.setValue(Math.max(min, Math.min(max, value)));
        // Without wrapping, scrolling past the maximum stops there instead of jumping to the
        // minimum.
        p.setWrapSelectorWheel(false);
        return p;
    }

    private static void showPicker(Activity activity, Runnable onOk, NumberPicker... pickers) {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        for (NumberPicker p : pickers) {
            // Width 0 with weight 1 splits the row equally among the pickers.
            row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // The values are read when OK is pressed, not when the dialog is built; Cancel with a null
        // listener only closes the dialog.
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (d, w) -> onOk.run())
                .show();
    }

    // ---- confirmations ----

    public static void showBackUp(Activity activity, View.OnClickListener onBackUp) {
        // confirm returns the dialog without showing it, so it is shown here.
        confirm(activity, "Back up your data to the cloud now?", onBackUp).show();
    }

    public static Dialog showUnbindDialog(Activity activity, View.OnClickListener onUnbind) {
        // CommonDialog.Builder.create is assigned to Dialog here, so decor's cast of the
        // DialogInterface to Dialog holds for these callbacks.
        Dialog d = new CommonDialog.Builder(activity)
                .setTitle(R.string.unbind)
                .setLeftButton(R.string.no, null)
                .setRightButton(R.string.yes, (dialog, which) -> onUnbind.onClick(decor(dialog)))
                .create();
        d.show();
        return d;
    }

    /** Left discards, right saves. */
    public static Dialog showSaveDataTipDialog(Activity activity, IOnclickListener listener) {
        CommonDialog d = message(activity, "Save the changes?")
                .setLeftButton(R.string.no, (dialog, which) -> listener.leftButton())
                .setRightButton(R.string.yes, (dialog, which) -> listener.rightButton())
                .create();
        d.show();
        return d;
    }

    public static void showForceUpdateDialog(Activity activity, String info, View.OnClickListener onUpdate) {
        // Not cancelable and with no left button, so OK is the only way out.
        CommonDialog d = message(activity, info)
                .setTitle(R.string.find_new_version)
                .setCancelable(false)
                .setRightButton(R.string.sure, (dialog, which) -> onUpdate.onClick(decor(dialog)))
                .create();
        d.show();
    }

    /** GPS is off: OK opens the location settings. */
    public static void showOpenGpsDialog(Activity activity) {
        new CommonDialog.Builder(activity)
                .setMessage(R.string.gps_close)
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.sure, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .create().show();
    }

    /** message null shows a generic text; retry may be null. */
    public static void showRegisterError(Activity activity, String message, View.OnClickListener retry) {
        CommonDialog.Builder b = message(activity, message != null ? message : "Registration failed.")
                .setLeftButton(R.string.cancel, null);
        // Without retry, the dialog has only Cancel.
        if (retry != null) {
            b.setRightButton(R.string.retry, (dialog, which) -> retry.onClick(decor(dialog)));
        }
        b.create().show();
    }

    public static Dialog showBindOkDialog(Activity activity) {
        return result(activity, R.string.bind_success);
    }

    public static Dialog showBindOverTimeDialog(Activity activity) {
        return result(activity, R.string.bind_failed);
    }

    private static Dialog result(Activity activity, int msgRes) {
        // No buttons are shown; the returned handle is how the caller closes it.
        Dialog d = new CommonDialog.Builder(activity).setMessage(msgRes).setButtomVisiable(View.GONE).create();
        d.show();
        return d;
    }

    private static CommonDialog.Builder message(Activity activity, CharSequence text) {
        return new CommonDialog.Builder(activity).setMessage(text);
    }

    private static CommonDialog confirm(Activity activity, CharSequence text, View.OnClickListener onYes) {
        return message(activity, text)
                .setLeftButton(R.string.no, null)
                .setRightButton(R.string.yes, (dialog, which) -> onYes.onClick(decor(dialog)))
                .create();
    }

    private static View decor(DialogInterface dialog) {
        Window w = ((Dialog) dialog).getWindow();
        // The callback gets null when the dialog has no window.
        return w == null ? null : w.getDecorView();
    }

    // ---- progress and results ----

    /** "Binding" with a spinner; cannot be cancelled. */
    public static Dialog showBindingDialog(Activity activity) {
        Dialog d = progress(activity, activity.getText(R.string.bind), true, 0);
        d.setCancelable(false);
        d.show();
        return d;
    }

    /**
     * A message (in the TextView R.id.bound_result_dialog_tv, which callers update), with a
     * spinner when showProgress; widthRatio > 0 sets the width as a share of the screen. Not
     * shown yet; with a spinner it cannot be cancelled.
     */
    public static Dialog showBoundResultDialog(Activity activity, int msgRes, float widthRatio, boolean showProgress) {
        Dialog d = progress(activity, activity.getText(msgRes), showProgress, widthRatio);
        // Without a spinner, the user can dismiss the message with Back.
        d.setCancelable(!showProgress);
        return d;
    }

    /** Shown while the finished run is saved; not shown yet, cannot be cancelled. */
    public static Dialog endRunTipDialog(Activity activity, int msgRes) {
        Dialog d = progress(activity, activity.getText(msgRes), true, 0);
        d.setCancelable(false);
        return d;
    }

    private static Dialog progress(Activity activity, CharSequence text, boolean spinner, float widthRatio) {
        Dialog d = new Dialog(activity);
        // requestWindowFeature has to come before setContentView, or Android throws.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (spinner) {
            root.addView(new ProgressBar(activity));
        }
        TextView tv = new TextView(activity);
        // The fixed id lets callers find this TextView with findViewById on the dialog and change
        // its text.
        tv.setId(R.id.bound_result_dialog_tv);
        tv.setText(text);
        tv.setPadding(pad, 0, 0, 0);
        root.addView(tv);
        d.setContentView(root);
        // Example: a widthRatio of 0.8 on a 1080-pixel-wide screen gives 864 px; 0 or less keeps
        // the default width.
        if (widthRatio > 0 && d.getWindow() != null) {
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthRatio);
            d.getWindow().setAttributes(lp);
        }
        return d;
    }

    // ---- share ----

    private static final String[] SHARE_NAMES = {"Twitter", "Facebook", "WhatsApp", "Instagram", "LinkedIn",
            "Flickr", "Email", "WeChat", "QQ", "WeChat Moments", "LINE", "VK"};
    /**
     * Parallel to SHARE_NAMES, with the same twelve positions; "WeChat Moments" maps to
     * SHARE_TYEP_FIRENDS.
     */
    private static final int[] SHARE_TYPES = {ShareHelper.SHARE_TYEP_TWITTER, ShareHelper.SHARE_TYEP_FACEBOOK,
            ShareHelper.SHARE_TYEP_WHATSAPP, ShareHelper.SHARE_TYEP_INSTAGRAM, ShareHelper.SHARE_TYEP_LINKEDIN,
            ShareHelper.SHARE_TYEP_FLICKR, ShareHelper.SHARE_TYEP_EMAIL, ShareHelper.SHARE_TYEP_WECHAT,
            ShareHelper.SHARE_TYEP_QQ, ShareHelper.SHARE_TYEP_FIRENDS,
            ShareHelper.SHARE_TYEP_LINE, ShareHelper.SHARE_TYEP_VK};

    /** Lists the share platforms; a pick calls onShareSelect(type), backing out calls onCancel(). */
    public static Dialog showShareDialog(Activity activity, OnShareSelectListener listener) {
        // Picking an item dismisses the dialog without cancelling it, so onCancel runs only on
        // Back or an outside touch, never after onShareSelect.
        AlertDialog d = new AlertDialog.Builder(activity)
                .setItems(SHARE_NAMES, (dialog, which) -> listener.onShareSelect(SHARE_TYPES[which]))
                .setOnCancelListener(dialog -> listener.onCancel())
                .create();
        d.show();
        return d;
    }
}
