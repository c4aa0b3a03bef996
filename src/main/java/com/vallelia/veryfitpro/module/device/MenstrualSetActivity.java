/*
 * Holds one Menstrual object from the intent and fills in defaults for fields left at 0. Three
 * rows edit the object in place, and all three values are redrawn after every change. Day counts
 * come from a numeric wheel bounded by the constants, and the start date from the platform date
 * picker. The object goes back to the caller only on confirm.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.DatePickerDialog;
import android.content.Intent;

import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.WheelViewDialog;
import com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.WheelAdapter;

import java.util.Calendar;

/**
 * Edits the cycle data of the "menstrual" extra (period length, cycle length, first day of the
 * last period). Saving returns it with result code 100; HealthCareActivity sends it to the band.
 */
public class MenstrualSetActivity extends BaseActivity {
    /**
     * These are the wheel ranges. A stored value outside them is shown as it is until edited; only
     * the wheel's start position is clamped.
     */
    private static final int MIN_LENGTH = 2, MAX_LENGTH = 15, MIN_CYCLE = 17, MAX_CYCLE = 60;

    private Menstrual menstrual;
    private ItemLableValue ilLength, ilCycle, ilLast;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_menstrual_set;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.dev_menstrual_set).setRightAnimation(v -> {
            setResult(100, new Intent().putExtra("menstrual", menstrual));
            finish();
        }, true, true);
        ilLength = (ItemLableValue) findViewById(R.id.il_menstrual_length);
        ilCycle = (ItemLableValue) findViewById(R.id.il_menstrual_cycle);
        ilLast = (ItemLableValue) findViewById(R.id.il_last_menstrual);

        menstrual = (Menstrual) getIntent().getSerializableExtra("menstrual");
        if (menstrual == null) {
            menstrual = new Menstrual();
            // A new record gets on_off 170; a record from the intent keeps its own value.
            menstrual.on_off = 170;
        }
        // Unset values start at a 5-day period in a 28-day cycle that began today.
        if (menstrual.menstrual_length == 0) {
            menstrual.menstrual_length = 5;
        }
        if (menstrual.menstrual_cycle == 0) {
            menstrual.menstrual_cycle = 28;
        }
        // A year of 0 means no date, so the whole date is set to today.
        if (menstrual.last_menstrual_year == 0) {
            Calendar today = Calendar.getInstance();
            menstrual.last_menstrual_year = today.get(Calendar.YEAR);
            // Calendar months are 0-based and the record's months are 1-based, hence +1 here and
            // -1 when the date picker is opened.
            menstrual.last_menstrual_month = today.get(Calendar.MONTH) + 1;
            menstrual.last_menstrual_day = today.get(Calendar.DAY_OF_MONTH);
        }
        showValues();

        // Each row passes a setter lambda, so one picker method serves both day fields.
        ilLength.setOnClickListener(v -> pickDays(MIN_LENGTH, MAX_LENGTH, menstrual.menstrual_length, value -> menstrual.menstrual_length = value));
        ilCycle.setOnClickListener(v -> pickDays(MIN_CYCLE, MAX_CYCLE, menstrual.menstrual_cycle, value -> menstrual.menstrual_cycle = value));
        ilLast.setOnClickListener(v -> new DatePickerDialog(this, (view, year, month, day) -> {
            menstrual.last_menstrual_year = year;
            menstrual.last_menstrual_month = month + 1;
            menstrual.last_menstrual_day = day;
            showValues();
        }, menstrual.last_menstrual_year, menstrual.last_menstrual_month - 1, menstrual.last_menstrual_day).show());
    }

    private interface OnDays {
        void set(int days);
    }

    private void pickDays(int min, int max, int current, OnDays onDays) {
        // This is the position of current within min..max. A cycle of 28 with min 17 gives index
        // 11. A value of 70 is capped to 60, giving index 43. A length of 1 would give -1 and is
        // raised to 0.
        int index = Math.max(0, Math.min(max, current) - min);
        new WheelViewDialog(this, null, new WheelAdapter[]{new NumericWheelAdapter(min, max, "%d")}, new int[]{index},
                (value, value2, value3) -> {
                    onDays.set(value);
                    // All three rows are redrawn, not only the one that changed.
                    showValues();
                }).show();
    }

    private void showValues() {
        ilLength.setValue(getString(R.string.dev_days, menstrual.menstrual_length));
        ilCycle.setValue(getString(R.string.dev_days, menstrual.menstrual_cycle));
        // Zero-padded year-month-day. The month here is already 1-based, so it matches what the
        // user picked.
        ilLast.setValue(String.format("%04d-%02d-%02d", menstrual.last_menstrual_year,
                menstrual.last_menstrual_month, menstrual.last_menstrual_day));
    }
}
