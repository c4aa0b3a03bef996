package com.vallelia.veryfitpro.module.weight;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;

/**
 * Weight data when a body scale is bound (arc menu, "QN_BLE_DEVICE" set): the weight page under
 * the scale's title, with the bound scale named above the weighings.
 */
public class BalanceDataActivity extends WeightControlActivity {

    @Override
    public void initData() {
        super.initData();
        commonTitleBarHelper.setTitle(R.string.yunkangbao_balance);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvSummary.append("\n" + getString(R.string.balance_bound, (String) SPUtils.get("QN_BLE_DEVICE", "")));
    }
}
