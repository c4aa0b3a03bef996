package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.TimeLinePressureBean;
import com.vallelia.veryfitpro.customview.TimeLinePressureBarChart;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One day's stress: its readings as bars over the day, and the day's average, highest and lowest
 * level. Opened from the stress card of the home timeline.
 */
public class DetailPressureActivity extends BaseActivity {
    private static final String KEY_DATE = "date";

    /**
     * @param date the day as epoch milliseconds in text, as the timeline card holds it
     */
    public static void startActivity(Activity activity, String date) {
        Intent intent = new Intent(activity, DetailPressureActivity.class);
        intent.putExtra(KEY_DATE, date);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_detail_pressure;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.detail_pressure_title);
        Date date = DetailBloodOxygenActivity.dayOf(getIntent().getStringExtra(KEY_DATE));
        ((TextView) findViewById(R.id.detail_pressure_date)).setText(new SimpleDateFormat("yyyy/MM/dd").format(date));
        TextView tvValues = findViewById(R.id.detail_pressure_values);
        TimeLinePressureBean bean = MainDataHelper.getPressure(date);
        if (bean == null) {
            tvValues.setText(R.string.detail_no_data);
            return;
        }
        ((TimeLinePressureBarChart) findViewById(R.id.detail_pressure_chart)).initDatas(bean.pressure.itemBeanList, true, true);
        tvValues.setText(getString(R.string.detail_pressure_values, bean.pressure.avgPressure,
                bean.pressure.maxPressure, bean.pressure.minPressure));
    }
}
