/*
 * Deprecated sleep-time settings screen. It binds a wrist-mode toggle, start and end time rows and
 * several layout containers, and keeps the chosen start and end time as hour and minute fields.
 * Two time picker dialogs, created by initDatePicker, write the confirmed hour and minute into
 * those fields. onClick opens the matching picker, set to the stored values. initData sets nothing
 * up.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

@Deprecated
public class SleepTestActivity extends BaseActivity {

    @Bind(R.id.wrist_model_toggle)
    ItemToggleLayout wristModelToggle;
    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;
    @Bind(R.id.start_times_tv)
    TextView startTimesTv;
    @Bind(R.id.start_time_rl)
    RelativeLayout startTimeRl;
    @Bind(R.id.end_times_tv)
    TextView endTimesTv;
    @Bind(R.id.end_time_rl)
    RelativeLayout endTimeRl;
    @Bind(R.id.setting_time_ll)
    LinearLayout settingTimeLl;
    @Bind(R.id.set_model_intro_tv)
    TextView setModelIntroTv;
    @Bind(R.id.layout_parent)
    LinearLayout layoutParent;
    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.layout_mid)
    LinearLayout layoutMid;
    @Bind(R.id.layout_right)
    LinearLayout layoutRight;

    /**
     * Start and end of the chosen window. All four stay 0 until a picker confirms a value.
     */
    private int startHour, startMin;
    private int endHour, endMin;
    private static final int MIN_INTERVAL = 15;
    private static final int MAX_INTERVAL = 180;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sleep_test;
    }

    @Override
    public void initData() {
    }

    /**
     * Picks the action by view id. Each picker opens at the stored time, so it shows the last
     * confirmed choice. Any other id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remind_sport_start://开始时间
                startTimePickerDialog.setTime(startHour,startMin);
                startTimePickerDialog.show();
                break;

            case R.id.remind_sport_end://结束时间
                endTimePickerDialog.setTime(endHour, endMin);
                endTimePickerDialog.show();
                break;
        }
    }

    /**
     * Unlike the sleep monitor screen's callbacks, these only store hour and minute and update no
     * label with the date string. Cancel just dismisses the picker and keeps the stored values.
     */
    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String date, int hour, int min) {
                startTimePickerDialog.dismiss();
                startHour = hour;
                startMin = min;
            }
        });
        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String date, int hour, int min) {
                endTimePickerDialog.dismiss();
                endHour = hour;
                endMin = min;
            }
        });
    }
}
