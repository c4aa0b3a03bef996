package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.veryfitpro.customview.DetailBloodOxygenChartView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One day's blood oxygen: its readings as a line between the normal limits, and the day's
 * average, highest and lowest value. Opened from the SpO2 card of the home timeline.
 */
public class DetailBloodOxygenActivity extends BaseActivity {
    private static final String KEY_DATE = "date";
    /** Readings at or above this are normal; the chart draws it and 100 as its limit lines. */
    private static final int LOW_LIMIT = 90;

    /**
     * @param date the day as epoch milliseconds in text, as the timeline card holds it
     */
    public static void startActivity(Activity activity, String date) {
        Intent intent = new Intent(activity, DetailBloodOxygenActivity.class);
        intent.putExtra(KEY_DATE, date);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_detail_blood_oxygen;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.detail_blood_oxygen_title);
        Date date = dayOf(getIntent().getStringExtra(KEY_DATE));
        ((TextView) findViewById(R.id.detail_oxygen_date)).setText(new SimpleDateFormat("yyyy/MM/dd").format(date));
        TextView tvValues = findViewById(R.id.detail_oxygen_values);
        TimeLineBloodOxygenBean bean = MainDataHelper.getBloodOxygen(date);
        if (bean == null) {
            tvValues.setText(R.string.detail_no_data);
            return;
        }
        DetailBloodOxygenChartView.DataMode mode = new DetailBloodOxygenChartView.DataMode();
        mode.setStartTime(bean.startTimeStr);
        mode.setEndTime(bean.endTimeStr);
        mode.setItems(bean.bloodOxygen.itemBeanList);
        mode.setInterval(bean.bloodOxygen);
        mode.maxTipsValue = 100;
        mode.minTipsValue = LOW_LIMIT;
        mode.xLables.add(bean.startTimeStr);
        mode.xLables.add(bean.endTimeStr);
        ((DetailBloodOxygenChartView) findViewById(R.id.detail_oxygen_chart)).initDatas(mode);
        tvValues.setText(getString(R.string.detail_oxygen_values, bean.bloodOxygen.avgBloodOxygen,
                bean.bloodOxygen.maxBloodOxygen, bean.bloodOxygen.minBloodOxygen));
    }

    /** The day of the given epoch-millisecond text; today when it is missing or not a number. */
    static Date dayOf(String millis) {
        try {
            return new Date(Long.parseLong(millis));
        } catch (NumberFormatException e) {
            return new Date();
        }
    }
}
