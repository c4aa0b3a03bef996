/*
 * The toggle starts from the stored SPO2Param. Save builds a new param from the toggle and sends
 * it through the presenter. Success closes the screen; an error stops the save animation and keeps
 * the screen open.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

/**
 * Switches the band's automatic blood-oxygen measuring on (0xAA) or off (0x55), sent on save.
 */
public class BloodOxygenActivity extends BaseActivity<DeviceSetPresenter> {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_blood_oxygen;
    }

    @Override
    public void initData() {
        ItemToggleLayout itOxygen = (ItemToggleLayout) findViewById(R.id.it_blood_oxygen);
        SPO2Param stored = LocalDataManager.getSPO2Param();
        // The band is given 0xAA at bind, so nothing stored reads as on.
        itOxygen.setOpen(stored == null || stored.onOff == 0xAA);
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.dev_blood_oxygen).setRightAnimation(v -> {
            SPO2Param param = new SPO2Param();
            // Only these two values are sent; a stored value other than 0xAA shows as off.
            param.onOff = itOxygen.isOpen() ? 0xAA : 0x55;
            mPersenter.setSPO2Param(param, new IDeviceSetView() {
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
            });
        }, true, true);
    }
}
