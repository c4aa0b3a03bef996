/*
 * Edits one LongSit object held in longSit: the toggle, the two hour pickers and the weekday
 * picker each write straight into it, and the title bar's right button sends it whole through
 * DeviceSetPresenter. initData must run first, as it loads the stored value, or a default, before
 * any listener can fire. A successful send closes the screen; a failed one stops the title-bar
 * animation and leaves the edits in place for another try.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.WeekDayCheck;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

/**
 * Sedentary reminder: on/off, the hours it is active and its weekdays. The band's stored LongSit
 * is edited and sent whole on save.
 */
public class RemindSportSetActivity extends BaseActivity<DeviceSetPresenter> {

    /**
     * The one instance that every listener edits and the save sends; it is never null once
     * initData has run.
     */
    private LongSit longSit;
    private ItemToggleLayout itLongSit;
    private View llSet;
    private ItemLableValue ilStart, ilEnd;
    private TimePickerDialog startDialog, endDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_remind_sport_set;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.dev_remind_sport).setRightAnimation(v ->
                mPersenter.setLongSit(longSit, new IDeviceSetView() {
                    @Override
                    public void success(Object result) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        commonTitleBarHelper.closeAnimation();
                        showToast(R.string.set_fail);
                    }
                }), true, true);
        itLongSit = (ItemToggleLayout) findViewById(R.id.it_long_sit);
        llSet = findViewById(R.id.ll_long_sit_set);
        ilStart = (ItemLableValue) findViewById(R.id.il_long_sit_start);
        ilEnd = (ItemLableValue) findViewById(R.id.il_long_sit_end);
        WeekDayCheck weekDay = (WeekDayCheck) findViewById(R.id.week_day);

        // With nothing stored, the reminder defaults to 9 to 20 on all seven days.
        longSit = LocalDataManager.getLongSit();
        if (longSit == null) {
            longSit = new LongSit();
            longSit.setStartHour(9);
            longSit.setEndHour(20);
            longSit.setWeeks(new boolean[]{true, true, true, true, true, true, true});
        }
        itLongSit.setOpen(longSit.isOnOff());
        // The settings block is shown only while the reminder is on, both here and on each toggle.
        llSet.setVisibility(longSit.isOnOff() ? View.VISIBLE : View.GONE);
        itLongSit.setOnToggleListener((layout, on) -> {
            longSit.setOnOff(on);
            llSet.setVisibility(on ? View.VISIBLE : View.GONE);
        });

        // Each dialog is seeded with the stored hour and minute 0, and its formatted time fills
        // the matching row, so the rows show the same text the dialog returns later.
        startDialog = hourDialog(true);
        endDialog = hourDialog(false);
        startDialog.setTime(longSit.getStartHour(), 0);
        ilStart.setValue(startDialog.getTime());
        endDialog.setTime(longSit.getEndHour(), 0);
        ilEnd.setValue(endDialog.getTime());
        ilStart.setOnClickListener(v -> startDialog.show());
        ilEnd.setOnClickListener(v -> endDialog.show());

        weekDay.initAndSetDefault(longSit.getWeeks());
        // The picker starts on the saved week start day (0 Saturday, 1 Sunday, else Monday); the
        // stored weeks start on Monday.
        weekDay.setOnChangeLinstener(picked -> {
            // Defaults to 1 when no week start is saved. With index 1 the shift is 6, so picked[0]
            // goes to weeks[6] and picked[1] to weeks[0]; with index 0 the shift is 5.
            int startIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
            int shift = startIndex == 0 ? 5 : startIndex == 1 ? 6 : 0;
            boolean[] weeks = new boolean[7];
            for (int i = 0; i < 7; i++) {
                // A fresh array is built on each change, so longSit always holds the whole week.
                weeks[(i + shift) % 7] = picked[i];
            }
            longSit.setWeeks(weeks);
        });
    }

    /**
     * An hour picker (no minutes) for the start or the end of the active hours.
     */
    private TimePickerDialog hourDialog(boolean start) {
        TimePickerDialog dialog = new TimePickerDialog(this);
        // onSure stores only the hour into longSit; the start flag captured here picks whether the
        // start or the end field and row are updated.
        dialog.setShowMin(false);
        dialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure(String time, int hour, int min) {
                dialog.dismiss();
                if (start) {
                    longSit.setStartHour(hour);
                    ilStart.setValue(time);
                } else {
                    longSit.setEndHour(hour);
                    ilEnd.setValue(time);
                }
            }
        });
        return dialog;
    }
}
