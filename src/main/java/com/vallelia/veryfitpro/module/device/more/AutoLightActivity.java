/*
 * Screen for switching the device's night-time automatic brightness. It shows the stored setting
 * on a toggle, and when the title bar's right action is pressed it sends the toggle state through
 * the presenter. Success closes the screen; failure keeps it open so the user can try again.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.view.View;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.ScreenBrightness;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

public class AutoLightActivity extends BaseActivity<DeviceSetPresenter> implements View.OnClickListener {

   @Bind(R.id.it_auto_light)
   ItemToggleLayout it_auto_light;

    public AutoLightActivity() {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_auto_light;
    }

    @Override
    public void initData() {

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.auto_light_in_night).setRightAnimation(v->{
            // The toggle state is read when the action is pressed, so it reflects any change the
            // user made after the screen opened.
            mPersenter.setScreenBrightnessAutoAdjustNight(it_auto_light.isOpen(), new IDeviceSetView() {

                @Override
                public void success(Object obj) {
                    showToast(R.string.set_success);
                    finish();
                }

                @Override
                public void error(Exception e) {
                    // Stops the title bar animation started by the right action, so the screen can
                    // be used again after a failed send.
                    commonTitleBarHelper.closeAnimation();
                    showToast(R.string.set_fail);
                }
            });

        },true,true);

        initEvent();
        ScreenBrightness brightness = LocalDataManager.getScreenBrigthnessConfig();

        if (brightness==null){
            brightness  = new ScreenBrightness();
            brightness.autoAdjustNight=1;
        }
        // The mapping is inverted: a stored autoAdjustNight of 1, which is also the default when
        // nothing is stored, shows the toggle off, and any other value shows it on.
        it_auto_light.setOpen(brightness.autoAdjustNight==1?false:true);
    }

    private void initEvent() {
    }

    @Override
    public void onClick(View v) {

    }
}
