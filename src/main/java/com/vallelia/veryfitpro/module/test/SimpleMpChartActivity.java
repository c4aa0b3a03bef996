/*
 * Test screen that plots today's heart-rate or SpO2 readings on a line chart and shows the details
 * of a touched point. The intent extra dataType picks the series: 0, the default, for SpO2 and 1
 * for heart rate. The show methods load the day's data into fields, turn the values into a list of
 * integers and pass it to initLineChart; the touch listener and completTime later read the same
 * fields to map a chart x position back to its record and clock time.
 */
package com.vallelia.veryfitpro.module.test;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SimpleMpChartActivity extends Activity {
    LineChart lineChart;
    TextView tvMsg;
    int dataType;
    /**
     * Heart-rate records in chart order; a chart x value is the index into this list.
     */
    List<ProHealthHeartRateSecondItem> items;
    ProHealthHeartRateSecond rateSecond;
    /**
     * o2Items holds every SpO2 record of the day; realo2Items holds only those with a positive
     * value, in the same order, and chart x indexes into it.
     */
    List<ProHealthSpO2Item> o2Items, realo2Items;
    ProHealthSpO2 spO2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_mp_chart);
        lineChart = findViewById(R.id.lineChart);
        tvMsg = findViewById(R.id.tvMsg);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added before querying by day.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dataType = getIntent().getIntExtra("dataType", 0);
        if (dataType == 0) {
            showSpo2Data(year, month, day);
        } else if (dataType == 1) {
            showHeartRateData(year, month, day);
        }
    }


    private void showHeartRateData(int year, int month, int day) {
        rateSecond = ProHealthDataManager.getProHealthHeartRateSecondByDay(year, month, day);
        items = rateSecond != null ? rateSecond.getItems() : null;
        if (items == null || items.size() == 0) {
            return;
        }
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            list.add(items.get(i).heartRateVal);
        }
        initLineChart(list);
    }

    /**
     * Zero and negative readings are left out of the chart, so chart indexes no longer match
     * o2Items; realo2Items keeps exactly the records that were plotted.
     */
    private void showSpo2Data(int year, int month, int day) {
        spO2 = ProHealthDataManager.getProHealthSpO2ByDay(year, month, day);
        o2Items = ProHealthDataManager.getProHealthSpO2ItemByDay(year, month, day);
        if (o2Items == null || o2Items.size() == 0) {
            return;
        }
        List<Integer> list = new ArrayList<>();
        realo2Items = new ArrayList<>();
        for (int i = 0; i < o2Items.size(); i++) {
            if (o2Items.get(i).value > 0) {
                list.add(o2Items.get(i).value);
                realo2Items.add(o2Items.get(i));
            }
        }
        if (list.isEmpty()) {
            return;
        }
        initLineChart(list);
    }

    /**
     * Plots one point per value at x equal to its position in the list.
     */
    private void initLineChart(List<Integer> list) {
        lineChart.setDrawBorders(false);
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new Entry(i, list.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setColor(Color.parseColor("#F15A4A"));
        lineDataSet.setLineWidth(1.6f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        LineData lineData = new LineData(lineDataSet);
        lineChart.setNoDataText("暂无数据");
        lineChart.setScaleYEnabled(false);
        lineData.setDrawValues(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // Asks for about one label per six points, so 60 values give 10 labels; fewer than six
        // values give a count of 0 from integer division.
        xAxis.setLabelCount(list.size() / 6, false);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(list.size());
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(45f);
        YAxis yAxis = lineChart.getAxisLeft();
        YAxis yAxis_ = lineChart.getAxisRight();
        yAxis_.setEnabled(false);
        yAxis.setDrawGridLines(false);
        yAxis.setGranularity(1f);
        // With a peak of 90 the axis runs from 0 to 135 (integer arithmetic, 90*3/2), leaving room
        // above the curve, and requests 92 labels.
        yAxis.setLabelCount(Collections.max(list) + 2, false);
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(Collections.max(list) * 3 / 2);
        // Axis labels drop the fractional part of the value.
        yAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int IValue = (int) value;
                return String.valueOf(IValue);
            }
        });
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setData(lineData);
        lineChart.invalidate();
        lineChart.setOnTouchListener(touchListener);
    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Entry entry = lineChart.getEntryByTouchPoint(event.getX(), event.getY());
            if (entry == null) {
                return false;
            }
            if (dataType == 1) {
                if (!ObjectUtil.isCollectionEmpty(items)) {
                    // Entry x is the list index because entries were created with x equal to their
                    // position.
                    ProHealthHeartRateSecondItem item = items.get((int) entry.getX());
                    tvMsg.setText("index:" + (int) entry.getX() + "," + completTime((int) entry.getX()) + ",offset:" + item.getOffset() + ",hr:" + item.getHeartRateVal());
                }
            } else {
                if (!ObjectUtil.isCollectionEmpty(o2Items)) {
                    ProHealthSpO2Item item = realo2Items.get((int) entry.getX());
                    tvMsg.setText("index:" + (int) entry.getX() + "," + completTime((int) entry.getX()) + ",offset:" + item.getOffset() + ",value:" + item.getValue());
                }
            }
            // Returning false in every case leaves the event to the chart's own touch handling.
            return false;
        }
    };

    /**
     * Offsets are cumulative: the clock time in seconds is the start time plus the offsets of
     * every record up to and including the index. With a heart-rate start of 3600 and offsets 10,
     * 20 and 30, index 2 gives 3660 seconds, formatted as 01:01:00.
     */
    private String completTime(int index) {
        int seconds = 0;
        if (dataType == 1) {
            if (rateSecond != null) {
                seconds += rateSecond.startTime;
            }
            if (!ObjectUtil.isCollectionEmpty(items)) {
                for (int i = 0; i <= index; i++) {
                    seconds += items.get(i).offset;
                }
            }

        } else {
            if (spO2 != null) {
                seconds += 0;
            }
            if (!ObjectUtil.isCollectionEmpty(o2Items)) {
                // Maps the plotted index back to the record's position among all SpO2 records so
                // the offsets of skipped non-positive readings are still counted.
                int realIndex = o2Items.indexOf(realo2Items.get(index));
                for (int i = 0; i <= realIndex; i++) {
                    seconds += o2Items.get(i).offset;
                }

            }

        }
        // Splits the total seconds into hours, minutes and seconds; hours are not wrapped at 24.
        int h = seconds / 3600;
        int m = (seconds - h * 3600) / 60;
        int s = seconds % 60;
        return StringUtil.format("%02d", h) + ":" + StringUtil.format("%02d", m) + ":" + StringUtil.format("%02d", s);
    }

}
