/*
 * Reads today's blood-pressure readings from ProHealthDataManager in onResume, so the latest value
 * is reloaded each time the screen comes to the front. initData only wires the button that opens
 * the trend screen for today's date.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;

import java.util.List;

/**
 * Getting ready to measure blood pressure with the band: how to sit and wear it, today's latest
 * reading, and the way to today's readings. Opened from the run tab's menu.
 */
public class BloodpressureTestReadyActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_test_ready;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.bp_ready_title);
        // The date is taken once here, so the button opens the day the screen was created.
        int[] today = DateUtil.todayYearMonthDay();
        findViewById(R.id.bp_ready_readings).setOnClickListener(v ->
                BloodpressureTrendAnalysisActivity.startActivity(today[0], today[1], today[2], this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        int[] today = DateUtil.todayYearMonthDay();
        List<ProHealthBloodPressedItem> items = ProHealthDataManager.getProHealthBloodPressedItemByDay(today[0], today[1], today[2]);
        TextView tvLatest = findViewById(R.id.bp_ready_latest);
        // A null or empty list both show the no-reading text; the check is needed because get(0)
        // below would fail on an empty list.
        if (items == null || items.isEmpty()) {
            tvLatest.setText(R.string.bp_no_reading_today);
        } else {
            // getBloodPressureList sorts newest first, so element 0 is the latest reading.
            BloodDataBean latest = BloodPressureDataHelper.getBloodPressureList(items).get(0);
            tvLatest.setText(getString(R.string.bp_latest, latest.systolic, latest.diastolic));
        }
    }
}
