package com.vallelia.veryfitpro.module.weight;

import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;
import com.vallelia.veryfitpro.customview.TimeaxisWeightView;

/**
 * The weight card of the home timeline, full size: current, last and target weight and the
 * weighings of the card's seven days. The card comes in the "weightData" extra.
 */
public class BalanceChartActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_chart;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.weight_control_title);
        TimeLineWeightData data = (TimeLineWeightData) getIntent().getSerializableExtra("weightData");
        if (data == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_weight_summary)).setText(String.format("%.1f", data.curWeightValue) + " " + data.weightUnit
                + "\n" + data.lastWeightStr + ": " + String.format("%.1f", data.lastWeightValue) + " " + data.weightUnit
                + "\n" + data.targetStr + ": " + data.targetValue + " " + data.weightUnit);
        ((TimeaxisWeightView) findViewById(R.id.view_weight)).setDatas(data);
    }
}
