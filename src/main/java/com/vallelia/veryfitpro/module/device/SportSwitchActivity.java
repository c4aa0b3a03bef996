/*
 * Shows the auto-pause and auto-end-reminder switches and sends them to the device. initData loads
 * the ActivitySwitch cached by LocalDataManager, or a new one when none exists, and shows it. It
 * also attaches toggle listeners that write 1 or 0 into that object. The title bar's right action
 * sends the whole object through the presenter.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.Bind;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

public class SportSwitchActivity extends BaseActivity<DeviceSetPresenter> {
    /**
     * One object shared by the toggles and the send action. Edits reach the device only when the
     * right title action runs.
     */
    ActivitySwitch activitySwitch;
    @Bind(R.id.it_auto)
    ItemToggleLayout itAuto;
    @Bind(R.id.it_auto_pause)
    ItemToggleLayout itAutoPause;
    @Bind(R.id.it_auto_end)
    ItemToggleLayout itAutoEnd;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_switch;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.sport_switch_setting).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPersenter.sendActivitySwitch(activitySwitch, new IDeviceSetView() {
                    @Override
                    public void success(Object o) {
                        saveData();
                    }

                    @Override
                    public void error(Exception e) {
                        // Stops the title bar animation and reports the failure. The page stays
                        // open with the edits kept.
                        commonTitleBarHelper.closeAnimation();
                        showToast(R.string.set_fail);
                    }
                });
            }
        }, true, true);

        activitySwitch = LocalDataManager.getActivitySwitch();
        if (activitySwitch == null) {
            activitySwitch = new ActivitySwitch();
        }
        update();
        initEvent();
    }

    /**
     * A toggle shows open only when its value is exactly 1.
     */
    void update() {
        itAutoPause.setOpen(activitySwitch.autoPauseOnOff == 1);
        itAutoEnd.setOpen(activitySwitch.autoEndRemindOnOffOnOff == 1);
    }

    /**
     * Reached only from the send success callback, so the screen closes only after the device
     * accepts the settings.
     */
    private void saveData() {
        showToast(R.string.set_success);
        finish();
    }


    private void initEvent() {
        itAutoPause.setOnToggleListener((layout, on) -> {
            activitySwitch.autoPauseOnOff = on ? 1 : 0;
        });

        itAutoEnd.setOnToggleListener((layout, on) -> {
            activitySwitch.autoEndRemindOnOffOnOff = on ? 1 : 0;
        });
    }

    /**
     * Connection state comes directly from BLEManager.
     */
    @Override
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }
}
