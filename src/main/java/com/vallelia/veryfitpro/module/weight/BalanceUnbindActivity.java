package com.vallelia.veryfitpro.module.weight;

import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

/**
 * The bound body scale (Me tab weight row, when a scale is bound) and its unbinding: both stored
 * scale keys are cleared, so the Me tab and the arc menu treat the scale as gone.
 */
public class BalanceUnbindActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_unbind;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.yunkangbao_balance);
        ((TextView) findViewById(R.id.tv_scale)).setText(getString(R.string.balance_bound, (String) SPUtils.get("BALANCE_DEVICE", "")));
        findViewById(R.id.btn_unbind).setOnClickListener(v -> {
            SPUtils.put("BALANCE_DEVICE", "");
            SPUtils.put("QN_BLE_DEVICE", "");
            showToast(R.string.set_success);
            finish();
        });
    }
}
