/*
 * Reads a typed weight, checks that it falls between 2 and 300 kg once converted from the band's
 * unit, and inserts a new weighing stamped with the current time. The newest record on or before
 * today supplies the last weight; if there is none, the new record's own weight is used. After the
 * insert it clears the cached weighings and flags the timeline for refresh, then closes.
 */
package com.vallelia.veryfitpro.module.weight;

import android.widget.EditText;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;

import java.util.Calendar;
import java.util.List;

/**
 * Manual weight entry (arc menu, when the band has no weight support). The weight is typed in the
 * display unit and stored as a ProWeightData with that unit; the previous weighing becomes its
 * last weight.
 */
public class WeightAddActivity extends BaseActivity {
    /** Accepted range, in kg. */
    private static final float MIN_KG = 2f, MAX_KG = 300f;

    private EditText etWeight;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_weight_add;
    }

    @Override
    public void initData() {
        etWeight = (EditText) findViewById(R.id.et_weight);
        ((TextView) findViewById(R.id.tv_weight_unit)).setText(getString(R.string.weight_input_tip, WeightDataHelper.getWeightUnitStr()));
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.weight_add_title).setRightAnimation(v -> save(), true, true);
    }

    private void save() {
        int unit = BleSdkWrapper.getWeightUnit();
        float weight;
        try {
            weight = Float.parseFloat(getEditTextStr(etWeight));
        } catch (NumberFormatException e) {
            // Empty or unparsable text becomes -1, which converts to a negative kg value and fails
            // the range check.
            weight = -1;
        }
        // Example: 150 typed with unit 2 (lb) is about 68.0 kg and is accepted; 700 lb is about
        // 317.5 kg and is rejected.
        float kg = WeightDataHelper.toKg(weight, unit);
        if (kg < MIN_KG || kg > MAX_KG) {
            // The right-button animation started by the tap has to be stopped here, because the
            // screen stays open after a rejected value.
            commonTitleBarHelper.closeAnimation();
            showToast(R.string.weight_input_invalid);
            return;
        }
        Calendar c = Calendar.getInstance();
        ProWeightData data = new ProWeightData();
        data.setYear(c.get(Calendar.YEAR));
        // Calendar months count from 0, while the record stores months counting from 1.
        data.setMonth(c.get(Calendar.MONTH) + 1);
        data.setDay(c.get(Calendar.DAY_OF_MONTH));
        data.setHour(c.get(Calendar.HOUR_OF_DAY));
        data.setMinute(c.get(Calendar.MINUTE));
        data.setDate(c.getTimeInMillis());
        data.setCurrentWeight(weight);
        data.setCurrentWeightUnit(unit);
        // The query runs before the insert, so the new record is not in the result, and element 0
        // is taken as the previous weighing.
        List<ProWeightData> before = ProHealthDataManager.getProWeightBeforeOrEqualOneDay(data.getYear(), data.getMonth(), data.getDay());
        // With no earlier record, the last weight equals the current weight and unit.
        ProWeightData last = before.isEmpty() ? data : before.get(0);
        data.setLastWeight(last.getCurrentWeight());
        data.setLastWeightUnit(last.getCurrentWeightUnit());
        DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().insert(data);
        // The home timeline and the weight cache reload the weighings.
        CacheHelper.getInstance().proWeightDataList.clear();
        CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
        showToast(R.string.set_success);
        finish();
    }
}
