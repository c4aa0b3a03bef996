package com.vallelia.veryfitpro.module.device.more;

import android.widget.NumberPicker;

import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

/**
 * Walking and running stride lengths in cm (More, step distance row), read from the band's units
 * (the stored strides when the band has none). Saving sends the units to the band; the strides are
 * stored once the band took them.
 */
public class StepDistanceActivity extends BaseActivity {
    private static final int MIN_CM = 30, MAX_CM = 200;

    private NumberPicker pickerStride;
    private NumberPicker pickerStrideRun;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_step_distance;
    }

    @Override
    public void initData() {
        Units current = BleSdkWrapper.getUnits();
        pickerStride = picker(R.id.picker_stride, current != null ? current.stride : share.getStride());
        pickerStrideRun = picker(R.id.picker_stride_run, current != null ? current.strideRun : share.getRunStride());
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.step_distance_title).setRightAnimation(v -> save(), true, true);
    }

    private NumberPicker picker(int id, int value) {
        NumberPicker picker = (NumberPicker) findViewById(id);
        picker.setMinValue(MIN_CM);
        picker.setMaxValue(MAX_CM);
        picker.setValue(Math.max(MIN_CM, Math.min(MAX_CM, value)));
        return picker;
    }

    private void save() {
        Units units = BleSdkWrapper.getUnits();
        if (units == null) {
            // No units from the band yet: nothing to change them against.
            commonTitleBarHelper.closeAnimation();
            showToast(R.string.set_fail);
            return;
        }
        units.stride = pickerStride.getValue();
        units.strideRun = pickerStrideRun.getValue();
        final Units sent = units;
        new DeviceSetPresenter().setUnit(units, new IDeviceSetView() {
            @Override
            public void success(Object result) {
                share.setStride(sent.stride);
                share.setRunStride(sent.strideRun);
                showToast(R.string.set_success);
                finish();
            }

            @Override
            public void error(Exception e) {
                commonTitleBarHelper.closeAnimation();
                showToast(R.string.set_fail);
            }
        });
    }
}
