/*
 * Lets the user edit the watch's walk reminder (on/off, goal step count, an hour window and repeat
 * days) and sends it to the device. initData builds the time pickers, loads the stored reminder or
 * a default, fills the views, snapshots the loaded values and then attaches listeners. The switch,
 * seek bar and day picker write straight into longSit. The pickers only set the startHour to
 * endMin fields, which saveData copies into longSit before handing it to DeviceSetPresenter. The
 * back button compares these values with the snapshot to decide whether to ask about saving.
 */
package com.vallelia.veryfitpro.module.device;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.WeekDayCheck;
import com.vallelia.veryfitpro.module.bind.helper.WeekUtil;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

public class RemindWalkActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.itl_reminder_walk)
    ItemToggleLayout remindSportSwitch;
    @Bind(R.id.seekbarValue)
    TextView seekbarValue;
    @Bind(R.id.remind_sport_interval)
    SeekBar remindSportInterval;
    @Bind(R.id.remind_sport_start)
    ItemLableValue remindSportStart;
    @Bind(R.id.remind_sport_end)
    ItemLableValue remindSportEnd;
    @Bind(R.id.remind_sport_rl)
    LinearLayout remindSportRl;
    @Bind(R.id.week_day)
    WeekDayCheck weekDay;
    @Bind(R.id.remind_sport_set_ll)
    LinearLayout remindSportSetLl;

    /**
     * The seek bar maps progress p to 200 + 50 * p steps: its max is (500 - 200) / 50 = 6, so
     * progress 0 to 6 covers 200, 250 and so on up to 500.
     */
    private static final int MIN_INTERVAL = 200;
    private static final int MAX_INTERVAL = 500;
    private static final int INTERVAL = 50;

    private Dialog mTipsDialog;
    /**
     * These hold the chosen window; longSit only receives them in saveData, so a cancelled picker
     * leaves the reminder itself unchanged.
     */
    private int startHour,startMin,endHour,endMin;
    /**
     * Snapshot of the loaded reminder taken by saveDefaultLongSitData; isDataChanged compares the
     * current state against it.
     */
    private boolean[] tempWeeks = new boolean[7];
    private int tempStartHour,tempStartMin,tempEndHour,tempEndMin,tempInterval,tempOnOff;
    private WalkReminder longSit;
    /**
     * Both dialogs are created in initDatePicker, so that method must run before initData calls
     * setTime on them.
     */
    TimePickerDialog startTimePickerDialog,endTimePickerDialog;
    private DeviceSetPresenter systemSetPresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_remind_walk;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void initData() {
        initDatePicker();
        systemSetPresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.walk_reminder).setRightAnimation(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveData();
                    }
                },true,true);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDataChanged()) {
                    showTipsDialog();
                } else {
                    mActivity.finish();
                }
            }
        });

        // A null result makes this screen build a default: 9:00 to 19:00, 300 steps, every day of
        // the week.
        longSit = LocalDataManager.getWalkReminder();

        if (longSit == null){
            longSit = new WalkReminder();
            longSit.setStartHour(9);
            longSit.setEndHour(19);
            longSit.setGoalStep(300);
            longSit.setWeeks(new boolean[]{true,true,true,true,true,true,true});
        }

        startHour = longSit.getStartHour();
        startMin = longSit.getStartMinute();
        endHour = longSit.getEndHour();
        endMin = longSit.getEndMinute();

        remindSportSwitch.setOpen(longSit.getOnOff() == 1);

        remindSportInterval.setMax((MAX_INTERVAL - MIN_INTERVAL) / INTERVAL);
        // Converts the goal back to a progress index: 300 steps gives (300 - 200) / 50 = 2. The
        // integer division rounds any goal between steps down.
        remindSportInterval.setProgress((longSit.getGoalStep()-MIN_INTERVAL)/INTERVAL);
        // The label is formatted with the raw goal step count.
        seekbarValue.setText(getResources().getString(R.string.walk_reminder_tager_tips,longSit.getGoalStep()));
        updateRemindSwitch();
        startTimePickerDialog.setTime(longSit.getStartHour(), longSit.getStartMinute());
        remindSportStart.setValue(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(longSit.getEndHour(), longSit.getEndMinute());
        remindSportEnd.setValue(endTimePickerDialog.getTime());
        // The snapshot is taken after the views are filled but before initEvent, which can replace
        // longSit's weeks.
        saveDefaultLongSitData();
        initEvent();
    }

    private void saveData(){
        // Clearing this flag makes later runs of initEvent keep the stored weeks rather than the
        // week-start defaults, because it reads the flag with a default of true.
        SharePreferenceUtils.putBool(mActivity, "DEVICE_SPORT_SET", false);
        longSit.setStartHour(startHour);
        longSit.setStartMinute(startMin);
        longSit.setEndMinute(endMin);
        longSit.setEndHour(endHour);

        // The result arrives through the callback. Only on success is the reminder cached as JSON
        // and the screen closed. On error the title-bar animation is stopped so the user can press
        // save again.
        systemSetPresenter.setWalkReminder(longSit, new IDeviceSetView() {
            @Override
            public void success(Object object) {
                showToast(R.string.set_success);
                SPUtils.put("REMINDER_WALK_KEY", GsonUtil.toJson(longSit));
                finish();
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
                commonTitleBarHelper.closeAnimation();
            }
        });
        setBaiduStat("G5","保存2");
    }

    private void showTipsDialog() {
        // The dialog is built once and reused on later back presses.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {

                @Override
                public void leftButton() {
                    // The left button leaves without saving, which discards the edits held in
                    // longSit and the time fields.
                    finish();
                }

                @Override
                public void rightButton() {
                    // Saving from the dialog needs a connected device; otherwise only a toast is
                    // shown and the screen stays open.
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        saveData();
                    } else {
                        showToast(R.string.disConnected);
                    }
                }
            });
        }
        mTipsDialog.show();
    }

    private void saveDefaultLongSitData() {
        tempStartHour = longSit.getStartHour();
        tempStartMin = longSit.getStartMinute();
        tempEndHour = longSit.getEndHour();
        tempEndMin = longSit.getEndMinute();
        tempInterval = longSit.getGoalStep();
        tempOnOff =  longSit.getOnOff();
        // The days are copied one by one, so later edits to longSit's array do not change the
        // snapshot. When the weeks are null, tempWeeks keeps its earlier values, which are all
        // false on first use.
        boolean[] sitWeeks = longSit.getWeeks();
        if (sitWeeks != null) {
            for (int i = 0; i < sitWeeks.length; i++) {
                tempWeeks[i] = sitWeeks[i];
            }
        }
    }

    /**
     * Reports a change if any hour, minute, goal, on/off value or the week length differs, or if
     * any day differs once the lengths match. Null weeks on longSit count as no change for the
     * days.
     */
    private boolean isDataChanged() {
        boolean isChanged = false;
        boolean[] longSitWeeks = longSit.getWeeks();
        if (tempStartHour != startHour
               || tempStartMin != startMin
                || tempEndHour != endHour
               || tempEndMin != endMin
                || tempInterval != longSit.getGoalStep()
                || tempOnOff != longSit.getOnOff()
               || ((longSitWeeks != null) && (tempWeeks.length != longSitWeeks.length))) {
            isChanged = true;
        }

        if (longSitWeeks != null && tempWeeks.length == longSitWeeks.length) {
            for (int i = 0; i < tempWeeks.length; i++) {
                if (tempWeeks[i] != longSitWeeks[i]) {
                    isChanged = true;
                    break;
                }
            }
        }
        return isChanged;
    }

    private void updateRemindSwitch() {
        // The settings block is shown only while the reminder is on (1); any other value hides it.
        if (longSit.getOnOff() == 1) {
            remindSportSetLl.setVisibility(View.VISIBLE);
        } else {
            remindSportSetLl.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        remindSportStart.setOnClickListener(this);
        remindSportEnd.setOnClickListener(this);

        remindSportSwitch.setOnToggleListener((layout, isSwitchOn) -> {
            // The switch updates longSit at once, so isDataChanged sees the new value through
            // getOnOff.
            longSit.setOnOff( isSwitchOn? 1:0);
            updateRemindSwitch();
        });

        remindSportInterval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // For example, progress 3 gives 200 + 50 * 3 = 350 steps.
                int interval = MIN_INTERVAL+INTERVAL*progress;
                longSit.setGoalStep(interval);
                seekbarValue.setText(getResources().getString(R.string.walk_reminder_tager_tips,interval));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The flag is true until saveData clears it, so until the first save from this screen the
        // loaded weeks are overwritten with WeekUtil's selection, copied into a fresh 7-slot
        // array.
        boolean[] addWeeks = new boolean[7];
        if (SharePreferenceUtils.getBool(mActivity, "DEVICE_SPORT_SET", true)) {
            boolean[] weeks = WeekUtil.getSelectWeeksByWeekStartIndex();
            for(int i = 0; i< weeks.length; i++) {
                addWeeks[i] = weeks[i];
            }
            longSit.setWeeks(addWeeks);
        }

        // The day picker is seeded from longSit's weeks after any such overwrite, so it shows the
        // same days that will be sent.
        weekDay.initAndSetDefault(longSit.getWeeks());
        weekDay.setOnChangeLinstener(newRepetitions -> {
            boolean[] tempRepetitions;
            // Reorders picker positions into the stored weeks order, which starts on Monday. With
            // start index 0 (Saturday), picker i goes to slot (i + 5) % 7, so picker 2 goes to
            // slot 0. With start index 1 (Sunday), picker 0 goes to slot 6 and picker i to slot
            // i - 1. Any other index is stored as given.
            if(SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX",1) == 0) {
                tempRepetitions = new boolean[7];
                tempRepetitions[2] = newRepetitions[4];
                tempRepetitions[3] = newRepetitions[5];
                tempRepetitions[4] = newRepetitions[6];
                tempRepetitions[5] = newRepetitions[0];
                tempRepetitions[6] = newRepetitions[1];
                tempRepetitions[0] = newRepetitions[2];
                tempRepetitions[1] = newRepetitions[3];
            } else if(SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1) == 1) {
                tempRepetitions = new boolean[]{newRepetitions[1], newRepetitions[2],
                        newRepetitions[3], newRepetitions[4],
                        newRepetitions[5], newRepetitions[6],
                        newRepetitions[0]
                };
                DebugLog.i("闹钟信息2:"+newRepetitions[0]+"   "+newRepetitions[1]+"   "+newRepetitions[2]+"   "+newRepetitions[3]+"   "+newRepetitions[4]+"   "+newRepetitions[5]+"   "+newRepetitions[6]+"   ");
            } else{
                tempRepetitions = newRepetitions;
            }
            longSit.setWeeks(tempRepetitions);
        });

    }


    @Override
    public void onClick(View view) {
        // Each picker is preset to the current choice rather than to the saved reminder, so
        // reopening it shows the last accepted time.
        switch (view.getId()) {
            case R.id.remind_sport_start:
                startTimePickerDialog.setTime(startHour, startMin);
                startTimePickerDialog.show();
                break;
            case R.id.remind_sport_end:
                endTimePickerDialog.setTime(endHour, endMin);
                endTimePickerDialog.show();
                break;
        }
    }

    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time, int hour, int min) {
                // checkTimeDuration returns true for an invalid window, so the dialog stays open
                // with a toast. The new start hour is checked against the current end hour.
                if (!checkTimeDuration(hour, endHour)) {
                    startTimePickerDialog.dismiss();
                    remindSportStart.setValue(time);
                    startHour = hour;
                    startMin = min;
                }
            }
        });
        // Minutes are hidden, so the window is picked in whole hours and the check compares hours
        // only.
        startTimePickerDialog.setShowMin(false);

        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time, int hour, int min) {
                // The new end hour is checked against the current start hour, which mirrors the
                // start picker.
                if (!checkTimeDuration(startHour, hour)) {
                    endTimePickerDialog.dismiss();
                    remindSportEnd.setValue(time);
                    endHour = hour;
                    endMin = min;
                }
            }
        });
        endTimePickerDialog.setShowMin(false);

    }


    /**
     * Returns true, after showing a toast, when the window is shorter than 6 or longer than 14
     * hours. An end at or before the start is treated as the next day. For example, 22 to 6
     * becomes 22 to 30, a span of 8, which is accepted; 9 to 12 is 3 and is rejected; 9 to 9
     * becomes 33, a span of 24, and is rejected.
     */
    private boolean checkTimeDuration(int startHour, int endHour) {
        if (startHour >= endHour) {
            endHour += 24;
        }
        if (endHour - startHour < 6) {
            showToast(R.string.hour_6_tips);
            return true;
        } else if (endHour - startHour > 14) {
            showToast(R.string.hour_14_tips);
            return true;
        }
        return false;
    }

}
