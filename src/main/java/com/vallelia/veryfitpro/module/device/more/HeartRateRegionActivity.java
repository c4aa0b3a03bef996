/*
 * Previews and saves heart-rate zones built from one maximum heart rate. interval() builds a
 * HeartRateInterval from either the picker's value or an age-based maximum, show() draws it, and
 * both the switch and the picker redraw on change. The title bar's right button stores the switch
 * state and sends the interval for the current choice.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.widget.NumberPicker;
import android.widget.Switch;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.CustomHeartPhotoView;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.Util;

import java.util.Calendar;

/**
 * Heart-rate zones (More, heart-rate zone row; heart-rate detection rows): the zones drawn from
 * the maximum heart rate, which is 220 minus the age unless the user sets his own. Saving keeps
 * that choice and sends the zones to the band.
 */
public class HeartRateRegionActivity extends BaseActivity {
    /**
     * Bounds of the picker, and the maximum used when no birth year is stored.
     */
    private static final int MIN_HR = 100, MAX_HR = 220, DEFAULT_MAX_HR = 180;

    private CustomHeartPhotoView photoView;
    private Switch switchCustom;
    private NumberPicker pickerMaxHr;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_heart_rate_region;
    }

    @Override
    public void initData() {
        photoView = (CustomHeartPhotoView) findViewById(R.id.heart_photo_view);
        switchCustom = (Switch) findViewById(R.id.switch_custom_max_hr);
        pickerMaxHr = (NumberPicker) findViewById(R.id.picker_max_hr);
        pickerMaxHr.setMinValue(MIN_HR);
        pickerMaxHr.setMaxValue(MAX_HR);
        // The stored maximum is clamped into the picker's range: 230 shows as 220, 90 as 100.
        pickerMaxHr.setValue(Math.max(MIN_HR, Math.min(MAX_HR, Util.getHeartRateInterval().getUserMaxHR())));
        switchCustom.setChecked(ProSpDeviceManager.getDeviceHeartRateSwitch());
        // The picker is editable only while the own maximum is switched on.
        pickerMaxHr.setEnabled(switchCustom.isChecked());
        switchCustom.setOnCheckedChangeListener((button, checked) -> {
            pickerMaxHr.setEnabled(checked);
            show(interval(checked));
        });
        // The picker is enabled only in custom mode, so its changes always preview the picked
        // value.
        pickerMaxHr.setOnValueChangedListener((picker, oldVal, newVal) -> show(interval(true)));
        show(interval(switchCustom.isChecked()));
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.heart_rate_region_title).setRightAnimation(v -> {
            ProSpDeviceManager.setDeviceHeartRateSwitch(switchCustom.isChecked());
            BLEManager.setHeartRateIntervalPending(interval(switchCustom.isChecked()));
            showToast(R.string.set_success);
            finish();
        }, true, true);
    }

    /** The zones of the picked maximum, or of the age-based one. */
    private HeartRateInterval interval(boolean custom) {
        HeartRateInterval interval = new HeartRateInterval();
        int birthYear = ProSpDataManager.getCurrentUserBean().year;
        // Without a birth year the band's default maximum (180) stands.
        int ageBased = birthYear > 0 ? 220 - (Calendar.getInstance().get(Calendar.YEAR) - birthYear) : DEFAULT_MAX_HR;
        Util.setHeartRateValue(interval, custom ? pickerMaxHr.getValue() : ageBased);
        return interval;
    }

    private void show(HeartRateInterval interval) {
        // When FunctionHelper.isFiveHrInterval() holds, the view is given only the maximum;
        // otherwise it gets the whole interval.
        if (FunctionHelper.isFiveHrInterval()) {
            photoView.setMaxValue(interval.getUserMaxHR());
        } else {
            photoView.setHeartRateValue(interval);
        }
    }
}
