/*
 * Works on one MenstrualRemind taken from the intent, or a new one if there is none, and returns
 * it whole on confirm. The largest allowed day count is worked out once from the cycle length.
 * That same value clamps the stored day count and sets the top of the day wheel. The time picker
 * and the wheel write straight into the remind object. Leaving without the confirm sets no result
 * code 200.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Intent;

import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.WheelViewDialog;
import com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.WheelAdapter;

/**
 * Edits the reminder of the "menstrual_remind" extra: how many days before the next period and at
 * what time the band reminds. The days stay below the cycle length of the "menstrual" extra.
 * Saving returns it with result code 200; HealthCareActivity sends it to the band.
 */
public class MenstrualRemindSetActivity extends BaseActivity {

    private MenstrualRemind remind;
    private int maxDays;
    private ItemLableValue ilDays, ilTime;
    private TimePickerDialog timePickerDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_menstrual_remind_set;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.dev_menstrual_remind).setRightAnimation(v -> {
            setResult(200, new Intent().putExtra("menstrual_remind", remind));
            finish();
        }, true, true);
        ilDays = (ItemLableValue) findViewById(R.id.il_remind_days);
        ilTime = (ItemLableValue) findViewById(R.id.il_remind_time);

        remind = (MenstrualRemind) getIntent().getSerializableExtra("menstrual_remind");
        if (remind == null) {
            remind = new MenstrualRemind();
        }
        Menstrual menstrual = (Menstrual) getIntent().getSerializableExtra("menstrual");
        // The reminder can be at most 7 days before and must be fewer days than the cycle. A cycle
        // of 28 gives min(7, 27) = 7, and a cycle of 5 gives 4. A missing menstrual, or a cycle of
        // 0 or 1, falls back to 7.
        maxDays = menstrual != null && menstrual.menstrual_cycle > 1 ? Math.min(7, menstrual.menstrual_cycle - 1) : 7;
        // Unset values start at 2 days before, at 9:00.
        if (remind.days_before == 0) {
            // The min keeps even the default inside the limit: a cycle of 2 gives a maxDays of 1,
            // so the default becomes 1 day.
            remind.days_before = Math.min(2, maxDays);
            remind.hour = 9;
            remind.minute = 0;
        }
        // Stored values are clamped too. For example, 7 days kept from before becomes 4 when
        // maxDays is 4.
        remind.days_before = Math.min(remind.days_before, maxDays);

        timePickerDialog = new TimePickerDialog(this);
        timePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                timePickerDialog.dismiss();
            }

            @Override
            public void onSure(String timeMode, int hour, int min) {
                timePickerDialog.dismiss();
                remind.hour = hour;
                remind.minute = min;
                ilTime.setValue(timeMode);
            }
        });
        // The time row is formatted through the dialog, so it reads the same as the text onSure
        // later writes.
        timePickerDialog.setTime(remind.hour, remind.minute);
        ilTime.setValue(timePickerDialog.getTime());
        showDays();

        // The wheel lists 1..maxDays, so its start index is days_before - 1; for example, 3 days
        // starts at index 2. The wheel's value is stored as the new day count.
        ilDays.setOnClickListener(v -> new WheelViewDialog(this, null,
                new WheelAdapter[]{new NumericWheelAdapter(1, maxDays, "%d")}, new int[]{remind.days_before - 1},
                (value, value2, value3) -> {
                    remind.days_before = value;
                    showDays();
                }).show());
        ilTime.setOnClickListener(v -> {
            // Each time the picker opens, it is reloaded from the remind object, which holds the
            // time onSure last saved.
            timePickerDialog.setTime(remind.hour, remind.minute);
            timePickerDialog.show();
        });
    }

    private void showDays() {
        ilDays.setValue(getString(R.string.dev_days, remind.days_before));
    }
}
