/*
 * Shows the stored weighings up to today and a summary of the latest and target weight. onResume
 * rebuilds the list and the summary every time, so a weighing added in WeightAddActivity appears
 * on return. initData only finds the views and wires the add button, and onResume needs those
 * views to have been found first. Subclasses extend the summary through the protected tvSummary.
 */
package com.vallelia.veryfitpro.module.weight;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Weight management (arc menu, when the band supports weight): the latest weight against the
 * target weight, the stored weighings (newest first) and a way to add one.
 */
public class WeightControlActivity extends BaseActivity {
    /**
     * Protected so that BalanceDataActivity can append to the summary after super.onResume has set
     * it.
     */
    protected TextView tvSummary;
    private ListView listWeight;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_weight_control;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.weight_control_title);
        tvSummary = (TextView) findViewById(R.id.tv_weight_summary);
        listWeight = (ListView) findViewById(R.id.list_weight);
        findViewById(R.id.btn_weight_add).setOnClickListener(v -> startActivity(WeightAddActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Calendar c = Calendar.getInstance();
        // Today is the upper bound; element 0 of the result is shown as the current weight.
        List<ProWeightData> list = ProHealthDataManager.getProWeightBeforeOrEqualOneDay(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        String unit = WeightDataHelper.getWeightUnitStr();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        List<String> rows = new ArrayList<>();
        for (ProWeightData d : list) {
            // Each weighing is converted from its own stored unit to the display unit; for
            // example, 70 kg stored with lb shown gives 154.3.
            rows.add(format.format(new Date(d.getDate())) + "    "
                    + String.format("%.1f", WeightDataHelper.transWeight(d.getCurrentWeight(), d.getCurrentWeightUnit())) + " " + unit);
        }
        listWeight.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        String current = list.isEmpty() ? "--" : String.format("%.1f",
                WeightDataHelper.transWeight(list.get(0).getCurrentWeight(), list.get(0).getCurrentWeightUnit()));
        List<ProDailyGoal> goals = ProHealthDataManager.getProDailyGoalAllData();
        // Goals keep the target in kg; the last entry is the latest goal.
        String target = goals.isEmpty() || goals.get(goals.size() - 1).metricWeight <= 0 ? "--" : String.format("%.1f",
                WeightDataHelper.fromKg(goals.get(goals.size() - 1).metricWeight, BleSdkWrapper.getWeightUnit()));
        tvSummary.setText(getString(R.string.weight_summary, current, target, unit));
    }
}
