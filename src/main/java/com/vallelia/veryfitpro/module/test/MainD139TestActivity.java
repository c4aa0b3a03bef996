/*
 * Test screen that shows a stored test flag, the band's connection state and the band's basic
 * info. The checkbox reads and writes the TEST_139_KEY preference directly. The read button
 * registers basicInfoCallBack and asks the band for its basic info. The callback unregisters
 * itself and shows the reply on the UI thread. Until a reply arrives, the screen shows the basic
 * info held locally by LocalDataManager, and onDestroy unregisters the callback as well in case no
 * reply ever came.
 */
package com.vallelia.veryfitpro.module.test;

import android.widget.CheckBox;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.GetDeviceInfoCallBackWrapper;

/**
 * Developer screen for the 139 band, opened from the debug console: the 139 test flag
 * (TEST_139_KEY, the same the console toggles), the connection, and the band's basic info, read
 * again from the band on request.
 */
public class MainD139TestActivity extends BaseActivity {
    private TextView tvInfo;

    /**
     * Kept in a field so that the same instance is registered, unregistered from inside itself,
     * and unregistered again in onDestroy.
     */
    private final GetDeviceInfoCallBackWrapper basicInfoCallBack = new GetDeviceInfoCallBackWrapper() {
        @Override
        public void onGetBasicInfo(BasicInfo info) {
            super.onGetBasicInfo(info);
            // This makes the callback one-shot: later basic-info events do not refresh the screen
            // until the button is pressed again.
            BleSdkWrapper.unregisterGetDeviceInfoCallBack(this);
            // runOnUiThread runs the update on the main thread when the callback is called from
            // another thread; views may only be touched there.
            runOnUiThread(() -> showInfo(info));
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main_d139_test;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.test139_title);
        tvInfo = findViewById(R.id.test139_info);
        CheckBox flag = findViewById(R.id.test139_flag);
        // The cast works because the default is a Boolean, so the stored value comes back with the
        // same type.
        flag.setChecked((boolean) SPUtils.get("TEST_139_KEY", false));
        flag.setOnCheckedChangeListener((button, checked) -> SPUtils.put("TEST_139_KEY", checked));
        findViewById(R.id.test139_read).setOnClickListener(v -> {
            // Without a connection nothing is registered and no request is sent; only the toast
            // appears.
            if (!BleSdkWrapper.isConnected()) {
                showToast(R.string.disConnected);
                return;
            }
            // Registering before the request means a reply that comes back at once is not missed.
            BleSdkWrapper.registerGetDeviceInfoCallBack(basicInfoCallBack);
            BleSdkWrapper.getBasicInfo();
        });
        showInfo(LocalDataManager.getBasicInfo());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleSdkWrapper.unregisterGetDeviceInfoCallBack(basicInfoCallBack);
    }

    private void showInfo(BasicInfo info) {
        // Drops a reply that arrives after the activity has started finishing.
        if (isFinishing()) {
            return;
        }
        String state = getString(BleSdkWrapper.isConnected() ? R.string.home_connected : R.string.disConnected);
        if (info == null) {
            tvInfo.setText(state + "\n" + getString(R.string.detail_no_data));
        } else {
            // R.string.test139_info is formatted with four arguments in this order: connection
            // state, device id, firmware version, energy.
            tvInfo.setText(getString(R.string.test139_info, state, info.deivceId, info.firmwareVersion, info.energe));
        }
    }
}
