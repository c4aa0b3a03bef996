package com.vallelia.veryfitpro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.ble.StandInBand;
import com.vallelia.ble.data.manage.database.*;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.module.bind.ScanDevicePresenter;
import com.vallelia.veryfitpro.module.bloodpressure.BloodpressureTrendAnalysisActivity;
import com.vallelia.veryfitpro.module.home.DetailBloodOxygenActivity;
import com.vallelia.veryfitpro.module.home.DetailPressureActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.home.RunInDoorActivity;
import com.vallelia.veryfitpro.module.home.SportSwimDetailActivity;
import com.vallelia.veryfitpro.module.home.TimeAxisSportActivity;
import com.vallelia.veryfitpro.module.home.TimeLineDataHelper;
import com.vallelia.veryfitpro.module.home.adapter.TimeLineAdapter;
import com.vallelia.veryfitpro.module.muilsport.SportDetailActivity;
import com.vallelia.veryfitpro.module.weight.BalanceChartActivity;
import com.vallelia.veryfitpro.module.weight.WeightAddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J16–J22: the home tab's day view and timeline cards, the record details opened from them,
 * and sharing a record's screenshot. The band's records reach the app through a sync, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DayViewJobsTest {
    /** The band's address; a weight band is another band. */
    private String mac;
    /**
     * Started fresh for each test and deleted again in tearDown.
     */
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInBand.reset();
        app = AppHost.signedApp();
        server = AppHost.startServer();
        // The process-wide cache outlives the test's database; a phone keeps both.
        CacheHelper.getInstance().proWeightDataList.clear();
    }

    @After
    public void tearDown() {
        // Stops the server, points the app back at its own server and deletes the test's data
        // folder.
        AppHost.stopServer(server);
    }

    // ---- J16

    @Test
    public void j16_daySummaryAndTimelineCards() {
        // bind(0) picks the first fixed address and device id 0, which gives no weight band.
        bind(0);
        putDay();
        // Yesterday gets only a step total of 5000, which the previous-day view shows later.
        HealthSport yesterday = day(new HealthSport(), -1);
        yesterday.totalStepCount = 5000;
        StandInBand.putRecord(mac, yesterday, null);
        LiveData live = new LiveData();
        live.total_step = 8000;
        // Live data of 8000 steps stands for what the band reports right now for today.
        StandInBand.setLiveData(mac, live);
        MainActivity main = syncHome();
        ListView lv = main.findViewById(R.id.home_timeline);

        assertEquals(app.getString(R.string.today), text(main, R.id.home_date));
        // The summary is a custom view, so its texts are read from what it draws rather than from
        // TextViews.
        assertTrue(drawn(main.findViewById(R.id.home_data_show)).contains("8000"));
        // Seven cards, in the order the assertions below read them: swim, outdoor run, indoor run,
        // pressure, SpO2, sleep and blood pressure. The sports with later start hours (12:00,
        // 10:00, 08:00) come first.
        assertEquals(Arrays.asList(1, 2, 1, 9, 8, 6, 7), types(lv));
        assertEquals(app.getString(R.string.sport_type_swim_door), text(card(lv, 0), R.id.sport_type_title));
        View run = card(lv, 1);
        // The outdoor run's 5000 m shows as "5.00" with the km unit.
        assertEquals("5.00" + app.getString(R.string.unit_km), text(run, R.id.run_type_distance));
        assertEquals(View.VISIBLE, run.findViewById(R.id.ll_map).getVisibility());
        // After the tap the icon must be the one TimeLineDataHelper gives for type 48 with false;
        // 48 is the outdoor run's type in putRun.
        run.findViewById(R.id.top_beam_bulation).performClick();
        assertEquals(TimeLineDataHelper.getImageByRunType(48, false),
                shadowOf(((ImageView) run.findViewById(R.id.run_type_iv)).getDrawable()).getCreatedFromResId());
        // 120 bpm matches the indoor run's average heart rate.
        assertEquals("120 bpm", text(card(lv, 2), R.id.sport_type_big_bpm));
        // The pressure readings are 30, 50 and 40, whose average is 40.
        assertTrue(text(card(lv, 3), R.id.tvAvgPressure).contains("40"));
        // The SpO2 readings are 97, 95 and 99, whose average is 97.
        assertEquals("97%", text(card(lv, 4), R.id.tvAvgBloodOxgen));
        // totalSleepMinutes of 450 is 7 h 30 min.
        assertTrue(text(card(lv, 5), R.id.sleep_desc).endsWith("slept 7 h 30 min"));
        // Shows 130/85, the 09:00 reading of the two.
        assertEquals("130/85", text(card(lv, 6), R.id.max_blood_tv));

        // The previous day shows its date as yyyy/MM/dd, its 5000 steps and an empty timeline,
        // since yesterday has only a step total.
        main.findViewById(R.id.home_prev_day).performClick();
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(day(-1).getTime()), text(main, R.id.home_date));
        assertTrue(drawn(main.findViewById(R.id.home_data_show)).contains("5000"));
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void j16_noSleepAndNoSpo2GiveNoCards() {
        bind(0);
        StandInBand.putRecord(mac, indoorRun(), null);
        HealthSleep sleep = day(new HealthSleep(), 0);
        sleep.sleepEndedTimeH = 7;
        // The sleep record has an end time but no minutes and an empty item list, and the SpO2
        // record has no items; neither may produce a card.
        StandInBand.putRecord(mac, sleep, new ArrayList<>());
        HealthSpO2 spo2 = day(new HealthSpO2(), 0);
        spo2.startTime = 60;
        StandInBand.putRecord(mac, spo2, new ArrayList<>());
        ListView lv = syncHome().findViewById(R.id.home_timeline);
        // Only the indoor run's card remains.
        assertEquals(Arrays.asList(1), types(lv));
    }

    // ---- J17–J19

    @Test
    public void j17_indoorSportDetail() {
        bind(0);
        StandInBand.putRecord(mac, indoorRun(), null);
        MainActivity main = syncHome();
        // The chart on the first card opens the record's detail screen.
        Activity detail = follow(card(main.findViewById(R.id.home_timeline), 0).findViewById(R.id.chartView));
        assertTrue(detail instanceof RunInDoorActivity);
        assertEquals(app.getString(R.string.sport_type_run_door), text(detail, R.id.tv_type));
        // 1800 s is 00:30:00; 3000 m in half an hour is 6.00 km/h, and 30 min over 3 km is a pace
        // of 10'00" per km.
        assertEquals("00:30:00", text(detail, R.id.tv_duration));
        assertEquals("3.00", text(detail, R.id.tv_distance));
        assertEquals("6.00km/h", shown(detail, R.id.tv_speed));
        assertEquals("10'00\"min/km", shown(detail, R.id.tv_space));
        assertEquals("4000", text(detail, R.id.tv_step));
        assertEquals("200", text(detail, R.id.tv_cal));
        // The step row shows because the record has steps.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlStep).getVisibility());
        // The heart-rate chart leaves room inside the view for its start and end times.
        View chart = detail.findViewById(R.id.histroyRecordHrChartView);
        List<Float> timesY = new ArrayList<>();
        // The canvas subclass records the y of every drawn text containing a colon, which is how
        // the start and end time labels are told apart.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.contains(":")) timesY.add(y);
                super.drawText(text, x, y, paint);
            }
        });
        // Exactly two time labels, and each must have its baseline at or above the chart's bottom
        // edge.
        assertEquals(2, timesY.size());
        for (float y : timesY) assertTrue(y + " below " + chart.getHeight(), y <= chart.getHeight());
    }

    @Test
    public void j18_outdoorTrackDetail() {
        bind(0);
        putRun();
        MainActivity main = syncHome();
        View card = card(main.findViewById(R.id.home_timeline), 0);
        Activity detail = follow(card.findViewById(R.id.chartView));
        assertTrue(detail instanceof SportDetailActivity);
        assertEquals(app.getString(R.string.sport_run_outdoor), text(detail, R.id.tv_type));
        // 5000 m in 1800 s is a pace of 6'00" per km and a speed of 10.00 km/h.
        assertEquals("5.00", text(detail, R.id.tv_distance));
        assertEquals("06'00\"", text(detail, R.id.tv_avg_speed));
        assertEquals("10.00km/h", shown(detail, R.id.tv_speed));
        assertEquals("350kcal", shown(detail, R.id.tv_cal));
        assertEquals("6000", text(detail, R.id.tv_step));
        assertEquals(5, ((ListView) detail.findViewById(R.id.recyclewView)).getAdapter().getCount());
        // The detail saves a picture named after the run's start time in millis; saved() waits for
        // it.
        saved(new File(Constants.PIC_PATH, runStart() + ".png"));

        // Back must start MainActivity and finish the detail.
        detail.onBackPressed();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void j19_poolSwimDetail() {
        bind(0);
        StandInBand.putRecord(mac, swim(), null);
        MainActivity main = syncHome();
        Activity detail = follow(card(main.findViewById(R.id.home_timeline), 0).findViewById(R.id.chartView));
        assertTrue(detail instanceof SportSwimDetailActivity);
        // The swim's averageSWOLF 40, pool length 25 and trips 2; 1200 s shows as 00:20:00.
        assertEquals("40", text(detail, R.id.tv_avg_swolf));
        assertEquals("25", text(detail, R.id.tv_swim_pool));
        assertEquals("2", text(detail, R.id.tv_swim_count));
        assertEquals("00:20:00", text(detail, R.id.tv_duration));
        RecyclerView laps = detail.findViewById(R.id.recyclewView);
        assertEquals(2, laps.getAdapter().getItemCount());
        // The second lap row shows 36, the second of the laps' SWOLF values 44 and 36.
        assertEquals("36", text(laps.getChildAt(1), R.id.tv_every_swolf));
    }

    // ---- J20

    @Test
    public void j20_timeAxisSportMap() {
        bind(0);
        putRun();
        MainActivity main = syncHome();
        ListView lv = main.findViewById(R.id.home_timeline);
        // The map screen is started directly with the first card's sport data, so follow(null)
        // taps nothing.
        TimeAxisSportActivity.startActivity(main, ((TimeLineRunData) lv.getAdapter().getItem(0)).getSportData());
        Activity map = follow(null);
        assertEquals("5.00", text(map, R.id.history_record_distance_tv));
        assertEquals("06'00\"", text(map, R.id.history_record_pace_tv));
        assertEquals(View.VISIBLE, map.findViewById(R.id.mapView_view).getVisibility());
        // Like the detail, the map saves a picture named after the run's start.
        saved(new File(Constants.PIC_PATH, runStart() + ".png"));

        ImageView marker = map.findViewById(R.id.km_hr_path_iv);
        // Each marker tap toggles which path icon is shown; after the heart-rate path is picked
        // the km marker must stay off and the map path icon normal.
        marker.performClick();
        assertEquals(R.drawable.no_km_hr_path, shadowOf(marker.getDrawable()).getCreatedFromResId());
        map.findViewById(R.id.see_hr_path_iv).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.tvHideMapTips).getVisibility());
        marker.performClick();
        map.findViewById(R.id.map_hr_path_iv).performClick();
        assertEquals(R.drawable.no_km_hr_path, shadowOf(marker.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.normal_map_hr_path,
                shadowOf(((ImageView) map.findViewById(R.id.map_hr_path_iv)).getDrawable()).getCreatedFromResId());
    }

    // ---- J21

    @Test
    public void j21_timelineCardsOpenDetails() {
        // bind(5304) uses the second address and device id 5304; with it the weight card's chart
        // opens a screen, while the test below shows it opens nothing with bind(0).
        bind(5304);
        putDay();
        addWeight("70.5");
        MainActivity main = syncHome();
        ListView lv = main.findViewById(R.id.home_timeline);
        // at() finds each card by its view type, so these checks do not rely on card order.
        Activity d = follow(card(lv, at(lv, TimeLineAdapter.TYPE_PRESSURE)).findViewById(R.id.pressureBarChart));
        assertTrue(d instanceof DetailPressureActivity);
        // The pressure readings 30, 50 and 40 give average 40, maximum 50 and minimum 30, in that
        // order.
        assertTrue(text(d, R.id.detail_pressure_values).matches(".*40.*50.*30.*"));
        d = follow(card(lv, at(lv, TimeLineAdapter.TYPE_BLOODOXYGEN)).findViewById(R.id.bloodOxygenHrChartView));
        assertTrue(d instanceof DetailBloodOxygenActivity);
        // The SpO2 readings give average 97, maximum 99 and minimum 95, in that order.
        assertTrue(text(d, R.id.detail_oxygen_values).matches(".*97.*99.*95.*"));
        d = follow(card(lv, at(lv, TimeLineAdapter.TYPE_WEIGHT)).findViewById(R.id.chartView));
        assertTrue(d instanceof BalanceChartActivity);
        assertTrue(text(d, R.id.tv_weight_summary).startsWith("70.5"));
        d = follow(card(lv, at(lv, TimeLineAdapter.TYPE_BLOODPRESSURE)).findViewById(R.id.chartView));
        assertTrue(d instanceof BloodpressureTrendAnalysisActivity);
        // The later reading 130/85 comes before the earlier 120/80.
        assertTrue(text(d, R.id.bp_summary).matches(".*130/85.*120/80.*"));
    }

    @Test
    public void j21_weightChartOpensNothingWithoutWeightBand() {
        bind(0);
        addWeight("70.5");
        ListView lv = syncHome().findViewById(R.id.home_timeline);
        // With only a manual weight saved, the timeline holds that single card.
        assertEquals(Arrays.asList(3), types(lv));
        card(lv, 0).findViewById(R.id.chartView).performClick();
        // Null: the tap started no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- J22

    @Test
    public void j22_shareRecordScreenshot() {
        bind(0);
        StandInBand.putRecord(mac, indoorRun(), null);
        MainActivity main = syncHome();
        Activity detail = follow(card(main.findViewById(R.id.home_timeline), 0).findViewById(R.id.chartView));
        // Removing the old file first makes saved() wait for a file this share writes.
        new File(ShareHelper.path).delete();
        detail.findViewById(R.id.layout_right).performClick();
        // Picks the first platform in the share list, which must end in that platform's success
        // toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.idle();
        assertEquals(app.getString(R.string.share_success_twitter), ShadowToast.getTextOfLatestToast());
        saved(new File(ShareHelper.path));
        // Every other platform the list offers shares too.
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Every other item is tried; UI_CODE is reset to 0 before each so each 201 comes from that
        // item's share.
        for (int i = 1; i < shadowOf(list).getItems().length; i++) {
            UIAutoTest.UI_CODE = 0;
            shadowOf(list).clickOnItem(i);
            AppHost.idle();
            assertEquals(201, UIAutoTest.UI_CODE);
        }
    }

    @Test
    public void j22_secondShotWhileOneRunsIsIgnored() throws Exception {
        bind(0);
        putRun();
        MainActivity main = syncHome();
        Activity detail = follow(card(main.findViewById(R.id.home_timeline), 0).findViewById(R.id.chartView));
        detail.findViewById(R.id.layout_right).performClick();
        // The map shot is still pending: a second shot would clear the file at the share path first.
        try (FileOutputStream out = new FileOutputStream(ShareHelper.path)) {
            out.write(1);
        }
        detail.findViewById(R.id.layout_right).performClick();
        // The second tap must leave the one-byte file as it is; saved() then waits until the
        // pending shot's picture replaces it.
        assertEquals(1, new File(ShareHelper.path).length());
        saved(new File(ShareHelper.path));
    }

    @Test
    public void j22_shareRefusedOffline() {
        bind(0);
        putRun();
        StandInBand.putRecord(mac, indoorRun(), null);
        StandInBand.putRecord(mac, swim(), null);
        MainActivity main = syncHome();
        ListView lv = main.findViewById(R.id.home_timeline);
        List<Activity> screens = new ArrayList<>();
        // Opens the detail screens of the first three cards (swim, outdoor run, indoor run), then
        // the map of item 1, the outdoor run.
        for (int i = 0; i < 3; i++) {
            screens.add(follow(card(lv, i).findViewById(R.id.chartView)));
        }
        TimeAxisSportActivity.startActivity(main, ((TimeLineRunData) lv.getAdapter().getItem(1)).getSportData());
        screens.add(follow(null));
        // No active network from here on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Activity screen : screens) {
            ShadowToast.reset();
            // The latest dialog is noted before the tap, to check that screens other than
            // SportDetailActivity open no share list.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            screen.findViewById(R.id.layout_right).performClick();
            if (screen instanceof SportDetailActivity) {
                // SportDetailActivity still shows the platform list, so its first item is picked
                // before the network check runs.
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            } else {
                assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
            }
            AppHost.idle();
            // The screen's class name is the failure message, so a failing screen is named.
            assertEquals(screen.getClass().getSimpleName(), app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        }
    }

    // ---- the band's records

    private void putDay() {
        HealthSport sport = day(new HealthSport(), 0);
        sport.totalStepCount = 8000;
        sport.totalDistance = 6000;
        sport.totalCalory = 300;
        StandInBand.putRecord(mac, sport, null);
        StandInBand.putRecord(mac, indoorRun(), null);
        putRun();
        // Together these give one record for each card the day view can show.
        StandInBand.putRecord(mac, swim(), null);
        HealthPressure pressure = day(new HealthPressure(), 0);
        pressure.startTime = 480;
        StandInBand.putRecord(mac, pressure, Arrays.asList(item(new HealthPressureItem(), 0, 30),
                item(new HealthPressureItem(), 30, 50), item(new HealthPressureItem(), 30, 40)));
        HealthSpO2 spo2 = day(new HealthSpO2(), 0);
        spo2.startTime = 60;
        StandInBand.putRecord(mac, spo2, Arrays.asList(item(new HealthSpO2Item(), 0, 97),
                item(new HealthSpO2Item(), 10, 95), item(new HealthSpO2Item(), 10, 99)));
        HealthSleep sleep = day(new HealthSleep(), 0);
        sleep.sleepEndedTimeH = 7;
        sleep.sleepEndedTimeM = 30;
        sleep.totalSleepMinutes = 450;
        sleep.deepSleepMinutes = 150;
        sleep.lightSleepMinutes = 300;
        // The sleep items split the night into 300 minutes with status 2 and 150 with status 3.
        HealthSleepItem light = day(new HealthSleepItem(), 0), deep = day(new HealthSleepItem(), 0);
        light.offsetMinute = 300;
        light.sleepStatus = 2;
        deep.offsetMinute = 150;
        deep.sleepStatus = 3;
        StandInBand.putRecord(mac, sleep, Arrays.asList(light, deep));
        // Two blood pressure readings, 120/80 at 08:00 and 130/85 at 09:00.
        StandInBand.putRecord(mac, day(new HealthBloodPressed(), 0), Arrays.asList(bp(8, 120, 80), bp(9, 130, 85)));
    }

    /** An outdoor run at 10:00, 5 km in 30 min, with its track. */
    private void putRun() {
        HealthGps gps = day(new HealthGps(), 0);
        gps.hour = 10;
        List<HealthGpsItem> points = new ArrayList<>();
        // Eight points, each 0.005° further north, the longitude switching between two values.
        for (int i = 0; i < 8; i++) {
            HealthGpsItem p = new HealthGpsItem();
            p.latitude = 48.85 + i * 0.005;
            p.longitude = 2.35 + (i % 2) * 0.004;
            points.add(p);
        }
        StandInBand.putRecord(mac, gps, points);
        HealthActivity run = day(new HealthActivity(), 0);
        run.hour = 10;
        // The outdoor run uses type 48 and indoorRun type 49.
        run.type = 48;
        run.durations = 1800;
        run.distance = 5000;
        run.step = 6000;
        run.calories = 350;
        run.avg_hr_value = 140;
        run.max_hr_value = 170;
        run.hr_data_vlaue_json = "[120,130,140,150,160,170]";
        StandInBand.putRecord(mac, run, null);
    }

    private static long runStart() {
        // Today at 10:00:00.000 local time; day(0) already zeroes the other fields.
        Calendar c = day(0);
        c.set(Calendar.HOUR_OF_DAY, 10);
        return c.getTimeInMillis();
    }

    /** An indoor run at 08:00: 3 km in 30 min, 4000 steps, with heart rate. */
    private static HealthActivity indoorRun() {
        HealthActivity a = day(new HealthActivity(), 0);
        a.hour = 8;
        a.type = 49;
        a.durations = 1800;
        a.distance = 3000;
        a.step = 4000;
        a.calories = 200;
        a.avg_hr_value = 120;
        a.max_hr_value = 150;
        a.burn_fat_mins = 8;
        a.aerobic_mins = 10;
        a.limit_mins = 5;
        a.hr_data_vlaue_json = "[90,100,120,130,140,150]";
        return a;
    }

    /** A pool swim at 12:00 of two 25 m laps. */
    private static HealthSwimming swim() {
        HealthSwimming s = day(new HealthSwimming(), 0);
        s.hour = 12;
        s.duration = 1200;
        s.distance = 50;
        s.calories = 150;
        s.trips = 2;
        s.poolDistance = 25;
        s.averageSWOLF = 40;
        s.items = new ArrayList<>();
        // Lap duration plus 20 strokes equals the SWOLF: 24 + 20 = 44 and 16 + 20 = 36.
        for (int swolf : new int[]{44, 36}) {
            HealthSwimming.Item lap = new HealthSwimming.Item();
            lap.duration = swolf - 20;
            lap.strokesNumber = 20;
            lap.swolf = swolf;
            s.items.add(lap);
        }
        return s;
    }

    private static HealthBloodPressedItem bp(int hour, int sys, int dias) {
        HealthBloodPressedItem i = day(new HealthBloodPressedItem(), 0);
        i.hour = hour;
        i.sys_blood = sys;
        i.dias_blood = dias;
        return i;
    }

    private static <T extends HealthRecord> T item(T r, int offset, int value) {
        // Any record that is not a SpO2 item is cast to a pressure item.
        if (r instanceof HealthSpO2Item) {
            ((HealthSpO2Item) r).offset = offset;
            ((HealthSpO2Item) r).value = value;
        } else {
            ((HealthPressureItem) r).offset = offset;
            ((HealthPressureItem) r).value = value;
        }
        return r;
    }

    private static Calendar day(int offset) {
        // Moves by offset days, then sets the time to local midnight.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static <T extends HealthRecord> T day(T r, int offset) {
        Calendar c = day(offset);
        r.year = c.get(Calendar.YEAR);
        // Calendar months start at 0, records at 1.
        r.month = c.get(Calendar.MONTH) + 1;
        r.day = c.get(Calendar.DAY_OF_MONTH);
        return r;
    }

    // ---- the user's steps

    /** Finds the band in a scan and binds it, as the bind screen does. */
    private void bind(int deviceId) {
        SupportFunctionInfo f = new SupportFunctionInfo();
        f.ex_main3_spo2_data = true;
        f.ex_main4_v3_swim = true;
        // Two fixed addresses, one for each device id the tests use.
        mac = deviceId == 0 ? "AA:BB:CC:DD:00:16" : "AA:BB:CC:DD:53:04";
        StandInBand.add("ID115", mac, AppHost.basicInfo(deviceId, 80, 0), f);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // A scan needs Bluetooth and location turned on as well as the permissions above.
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        ScanDevicePresenter presenter = new ScanDevicePresenter();
        presenter.startScanBle();
        // About 200 ms of real time with the looper run between waits, so scan results reach the
        // presenter before it connects.
        for (int i = 0; i < 10; i++) {
            sleep(20);
            AppHost.idle();
        }
        presenter.connectAndBind(mac);
        // Five seconds of looper time let the connect and bind steps finish.
        AppHost.idleFor(5000);
    }

    /** Types a weight on the manual weight screen and saves it. */
    private void addWeight(String kg) {
        Activity add = Robolectric.buildActivity(WeightAddActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.et_weight)).setText(kg);
        add.findViewById(R.id.layout_right).performClick();
        assertTrue(add.isFinishing());
    }

    /** Opens the home tab and taps Sync. */
    private static MainActivity syncHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        // Drops whatever the start queued, so follow() only sees screens started by later taps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.home_sync).performClick();
        // One second of looper time lets the sync bring the records in and the cards be built.
        AppHost.idleFor(1000);
        return main;
    }

    /** Taps the view (if any) and opens the screen it starts. */
    private Activity follow(View tap) {
        if (tap != null) {
            tap.performClick();
        }
        // The app's queue records starts from any activity, so the next started screen is found
        // whoever started it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        try {
            Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            AppHost.idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static List<Integer> types(ListView lv) {
        List<Integer> types = new ArrayList<>();
        for (int p = 0; p < lv.getAdapter().getCount(); p++) {
            types.add(lv.getAdapter().getItemViewType(p));
        }
        return types;
    }

    private static int at(ListView lv, int type) {
        return types(lv).indexOf(type);
    }

    /** The card at position p, scrolled into view. */
    private static View card(ListView lv, int p) {
        if (p < lv.getFirstVisiblePosition() || p > lv.getLastVisiblePosition()) {
            lv.setSelection(p);
            AppHost.idleFor(100);
        }
        // Children are numbered from the first visible row, not from the adapter's position 0.
        return lv.getChildAt(p - lv.getFirstVisiblePosition());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The value and its unit as shown side by side. */
    private static String shown(Activity a, int id) {
        // Reads every child of the view's parent row, so each of those children must be a
        // TextView.
        ViewGroup row = (ViewGroup) a.findViewById(id).getParent();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            sb.append(((TextView) row.getChildAt(i)).getText());
        }
        return sb.toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts a custom view draws. */
    private static String drawn(View v) {
        StringBuilder sb = new StringBuilder();
        // A view not yet laid out has zero size, and a zero-sized bitmap cannot be created, hence
        // at least 1x1.
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // super is not called: the texts are only collected, each followed by '|'.
                sb.append(text).append('|');
            }
        });
        return sb.toString();
    }

    /** The picture a background save writes to file, once it can be read (≤ 3 s). */
    private static Bitmap saved(File file) {
        // 150 tries of 20 ms each give up after about 3 s.
        for (int i = 0; i < 150; i++) {
            AppHost.idle();
            try {
                Bitmap b = BitmapFactory.decodeFile(file.getPath());
                if (b != null && b.getWidth() > 0 && b.getHeight() > 0) {
                    return b;
                }
            } catch (RuntimeException stillWriting) {
                // read again
            }
            sleep(20);
        }
        throw new AssertionError(file + " not saved");
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
