/*
 * Shows a time picker made of wheel views: hour, a fixed ":" separator, minutes, and an AM/PM
 * wheel that is visible only when the phone uses 12-hour time. setTime loads an hour in 0–23 into
 * the wheels. getTime and the confirm button both read the wheels back into a formatted string,
 * and confirm also hands the 24-hour hour and the minute to the registered OnClickCallback. The
 * 24-hour setting is checked again on each read, so wheel indexes are only read correctly if that
 * setting matches the one used at construction.
 */
package com.vallelia.veryfitpro.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.wheel.ArrayWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.WheelView;
import com.vallelia.veryfitpro.util.DebugLog;

public class TimePickerDialog extends BaseDialog {
    private TextView ok;
    private TextView cancel;
    private WheelView wheel_amOrpm, wheel_h, wheel_mi;
    private WheelView point;
    private String[] amOrPm;

    /**
     * Minute wheel and separator start visible.
     */
    private boolean isShowMin = true;

    /**
     * Hiding the minute wheel only changes what is shown; getTime and confirm still read its
     * current item.
     */
    public void setShowMin(boolean showMin) {
        this.isShowMin = showMin;
        wheel_mi.setVisibility(isShowMin ? View.VISIBLE : View.GONE);
        point.setVisibility(isShowMin ? View.VISIBLE : View.GONE);
    }

    public TimePickerDialog(Context context) {
        super(context);
        dialog.setContentView(R.layout.dialog_time_picker);
        cancel = (TextView) dialog.findViewById(R.id.cancleTv);
        ok = (TextView) dialog.findViewById(R.id.setTv);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        // Labels passed to timeFormatter, separate from the amOrpm resource array shown on the
        // wheel.
        amOrPm = new String[]{IdoApp.getString(R.string.am), IdoApp.getString(R.string.pm)};
        wheel_amOrpm = (WheelView) dialog.findViewById(R.id.am_pm);
        point = (WheelView) dialog.findViewById(R.id.point);
        wheel_h = (WheelView) dialog.findViewById(R.id.hour);
        String[] amOrpm = context.getResources().getStringArray(R.array.amOrpm);
        WheelView wheelPoint = (WheelView) dialog.findViewById(R.id.point);
        // A single ":" item, made non-interactive so it cannot scroll.
        wheelPoint.setAdapter(new ArrayWheelAdapter<>(new String[]{":"}, 1));
        wheelPoint.setClickable(false);
        wheelPoint.setEnabled(false);
        wheelPoint.setCyclic(false);
        if (TimeUtil.is24Hour()) {
            // In 24-hour mode the wheel index equals the hour, 0 to 23.
            wheel_h.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
            wheel_amOrpm.setVisibility(View.GONE);
        } else {
            wheel_amOrpm.setAdapter(new ArrayWheelAdapter<>(amOrpm, 2));
            wheel_amOrpm.setCyclic(false);
            wheel_amOrpm.setVisibility(View.VISIBLE);
            // Items run 1 to 12, so the index is the shown hour minus one; index 0 shows 01.
            wheel_h.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        }
        wheel_h.setCyclic(true);
        wheel_mi = (WheelView) dialog.findViewById(R.id.min);
        wheel_mi.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wheel_mi.setCyclic(true);
        setDialogLocation(mContext, dialog);
    }

    public void setTime(int hour, int min) {
        // The AM/PM wheel is set even when hidden in 24-hour mode.
        wheel_amOrpm.setCurrentItem(TimeUtil.isAM(hour) ? 0 : 1);
        // In 12-hour mode format24To12 gives the 1–12 hour and one is subtracted to get the index.
        wheel_h.setCurrentItem(TimeUtil.is24Hour() ? hour : TimeUtil.format24To12(hour) - 1);
        wheel_mi.setCurrentItem(min);
    }

    public String getTime() {
        int hour = wheel_h.getCurrentItem();
        int min = wheel_mi.getCurrentItem();
        String timeMode;
        int sHour;
        int sMin;
        if (TimeUtil.is24Hour()) {
            timeMode = TimeUtil.timeFormatter(hour, min, TimeUtil.is24Hour(), amOrPm);
            sHour = hour;
            sMin = min;
        } else {
            // Turns the index back into the 1–12 hour before converting; index 11 is hour 12.
            hour = hour + 1;
            boolean isAm = wheel_amOrpm.getCurrentItem() == 0;
            sHour = TimeUtil.format12To24(hour, isAm);
            timeMode = TimeUtil.timeFormatter(sHour, min, TimeUtil.is24Hour(), amOrPm);
            sMin = min;
        }
        DebugLog.d("timeMode=" + timeMode + " Hour=" + sHour + "  Min=" + sMin);
        return timeMode;
    }

    @Override
    public void onClick(View v) {
        // BaseDialog's handling runs before the callback is notified.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancleTv:
                if (null != callback) {
                    callback.onCancel();
                }
                break;
            case R.id.setTv:
                if (null != callback) {
                    // Repeats the conversion in getTime, so both must change together; onSure
                    // receives the 24-hour value sHour.
                    int hour = wheel_h.getCurrentItem();
                    int min = wheel_mi.getCurrentItem();
                    String timeMode;
                    int sHour;
                    int sMin;
                    if (TimeUtil.is24Hour()) {
                        timeMode = TimeUtil.timeFormatter(hour, min, TimeUtil.is24Hour(), amOrPm);
                        sHour = hour;
                        sMin = min;
                    } else {
                        hour = hour + 1;
                        boolean isAm = wheel_amOrpm.getCurrentItem() == 0;
                        sHour = TimeUtil.format12To24(hour, isAm);
                        timeMode = TimeUtil.timeFormatter(sHour, min, TimeUtil.is24Hour(), amOrPm);
                        sMin = min;
                    }
                    DebugLog.d("timeMode=" + timeMode + " Hour=" + sHour + "  Min=" + sMin);
                    callback.onSure(timeMode, sHour, sMin);
                }
                break;
        }
    }

    private OnClickCallback callback;

    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    public interface OnClickCallback {
        void onCancel();

        void onSure(String timeMode, int hour, int min);
    }
}
