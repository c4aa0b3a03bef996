/*
 * Shows one day's readings from a shared Calendar. initData sets that Calendar from the intent
 * extras and wires the arrows to moveDay. showDay does the drawing: it queries the database for
 * the Calendar's date and hands the readings to BloodPressureDataHelper. It fills the chart, the
 * summary and the text list from the results, so every change of day goes through showDay.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.customview.BloodpressureTimeLineBarchat;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One day's blood-pressure readings: the chart, the day's highest and lowest reading and each
 * reading with its time, newest first. The arrows step to the day before or after.
 */
public class BloodpressureTrendAnalysisActivity extends BaseActivity {
    /**
     * Extra keys written by startActivity and read back in initData.
     */
    private static final String KEY_YEAR = "year", KEY_MONTH = "month", KEY_DAY = "day";
    /**
     * The displayed day, the only state here: moveDay changes it and showDay reads it.
     */
    private final Calendar day = Calendar.getInstance();

    /**
     * @param month 1 to 12
     */
    public static void startActivity(int year, int month, int day, Activity activity) {
        Intent intent = new Intent(activity, BloodpressureTrendAnalysisActivity.class);
        intent.putExtra(KEY_YEAR, year);
        intent.putExtra(KEY_MONTH, month);
        intent.putExtra(KEY_DAY, day);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bloodpressure_trend_analysis;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.bp_trend_title);
        day.clear();
        // clear() first so the time fields are zero rather than the current time. The month goes
        // from 1-12 to Calendar's 0-based form, so startActivity(2020, 3, 5) gives month 2, which
        // is March 5. Missing extras fall back to 1970, month 1, day 1.
        day.set(getIntent().getIntExtra(KEY_YEAR, 1970), getIntent().getIntExtra(KEY_MONTH, 1) - 1, getIntent().getIntExtra(KEY_DAY, 1));
        findViewById(R.id.bp_prev_day).setOnClickListener(v -> moveDay(-1));
        findViewById(R.id.bp_next_day).setOnClickListener(v -> moveDay(1));
        showDay();
    }

    private void moveDay(int days) {
        // Calendar.add carries across months and years, so -1 from January 1 gives December 31 of
        // the year before.
        day.add(Calendar.DATE, days);
        showDay();
    }

    private void showDay() {
        ((TextView) findViewById(R.id.bp_date)).setText(new SimpleDateFormat("yyyy/MM/dd").format(day.getTime()));
        TextView tvSummary = findViewById(R.id.bp_summary);
        TextView tvList = findViewById(R.id.bp_list);
        BloodpressureTimeLineBarchat chart = findViewById(R.id.bp_chart);
        // Calendar's 0-based month goes back to 1-12 for the query.
        List<ProHealthBloodPressedItem> items = ProHealthDataManager.getProHealthBloodPressedItemByDay(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
        // An empty day clears the chart and list and shows the placeholder. It returns before
        // maxMin is indexed, which needs at least one item.
        if (items == null || items.isEmpty()) {
            chart.setData(null);
            tvSummary.setText(R.string.detail_no_data);
            tvList.setText("");
            return;
        }
        ProHealthBloodPressedItem[] maxMin = BloodPressureDataHelper.getDayMaxMinData(items);
        List<BloodDataBean> readings = BloodPressureDataHelper.getBloodPressureList(items);
        chart.setData(readings);
        // Each summary value is formatted as systolic/diastolic, for example "120/80".
        tvSummary.setText(getString(R.string.bp_summary, maxMin[0].getSys_blood() + "/" + maxMin[0].getDias_blood(),
                maxMin[1].getSys_blood() + "/" + maxMin[1].getDias_blood()));
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        StringBuilder sb = new StringBuilder();
        for (BloodDataBean b : readings) {
            sb.append(getString(R.string.bp_reading, time.format(new Date(b.getDate())), b.systolic, b.diastolic)).append('\n');
        }
        // trim drops the newline left after the last reading.
        tvList.setText(sb.toString().trim());
    }
}
