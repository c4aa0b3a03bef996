/*
 * Runs the sync jobs against StandInBand under Robolectric. The home tab's sync pulls the band's
 * records into ProHealthDataManager and pushes settings back. CacheHelper serves the synced day,
 * live data updates the home summary while it is visible, and the Details tab draws the stored
 * values. Tests queue records with putSport, putSleep and StandInBand.putRecord, bind the band and
 * open MainActivity through launchHome, then trigger syncFrom or startSynch and read back the
 * database, the cache or the painted text. setUp resets the band, prepares the app with
 * AppHost.signedApp, clears the cache and starts the server; tearDown destroys the last home
 * screen and stops the server.
 */
package com.vallelia.veryfitpro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthRecord;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.SyncDataListenerWrapper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.home.MainDataPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** J12–J15 and J23: sync from the home tab into the database, the day cache, live data and the Details tab. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataJobsTest {
    /**
     * Every record, bind and received lookup in this class uses this address.
     */
    private static final String MAC = "C1:22:33:44:55:66";
    /**
     * Today's date with a 1-based month; day stamps records with these values so they are stored
     * under the day the database and cache queries ask for.
     */
    private final Calendar now = Calendar.getInstance();
    private final int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
    /**
     * The last home screen opened; launchHome overwrites it, so a test that opens a second one
     * destroys the first itself.
     */
    private ActivityController<MainActivity> home;
    private AppServer server;

    @Before
    public void setUp() throws IOException {
        StandInBand.reset();
        AppHost.signedApp();
        // The cache is a shared singleton, so a day cached by an earlier test is dropped here.
        CacheHelper.getInstance().clearCache();
        // The home screen checks the app version, a sync the firmware version: the server's replacement answers.
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        // Only the last home launched is torn down here.
        if (home != null) {
            home.pause().stop().destroy();
        }
        AppHost.stopServer(server);
    }

    @Test
    public void j12_syncFromHomeShowsProgressAndPushesSettings() {
        SupportFunctionInfo f = functions();
        f.weather = true;
        bindBand(f);
        // Goal, weather switch and stored weather are kept by the app; factoryReset then clears
        // them from the band, so the sync has to send them back.
        Goal goal = new Goal();
        goal.sport_step = 12000;
        goal.sleep_time = 480;
        BLEManager.setGoal(goal);
        BLEManager.setWeatherSwitch(true);
        SPUtils.put("weather_data", "{\"temp\":23,\"type\":1}");
        BLEManager.factoryReset();  // the band forgot its settings; the app still has them
        AppHost.idle();
        // Records are queued on the band before home opens, so the sync carries them.
        putSport(5432, 3800, 210);
        putSleep(7, 30, 450, 2);
        MainActivity a = launchHome();
        View overlay = a.findViewById(R.id.rlSyncho);
        TextView percent = a.findViewById(R.id.tvSynchroProgress);
        List<String> seen = new ArrayList<>();
        // At each progress step, the callback records the overlay visibility and the percent text
        // shown at that moment.
        DeviceSynchPresenter.ISynchDeviceCallback watch = new DeviceSynchPresenter.ISynchDeviceCallback() {
            public void synchStart() { }
            public void synchProgress(int p) { seen.add(overlay.getVisibility() + " " + percent.getText()); }
            public void synchFaild() { }
            public void synchSuccess() { }
        };
        DeviceSynchPresenter.getInstance().addSynchDeviceCallback(watch);
        a.findViewById(R.id.home_sync).performClick();
        AppHost.idle();
        // The presenter is shared through getInstance, so the callback is removed once the sync
        // has been idled through.
        DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(watch);

        // Exactly two progress steps, 50% then 100%, each with the overlay still visible.
        assertEquals(Arrays.asList(View.VISIBLE + " 50%", View.VISIBLE + " 100%"), seen);
        assertEquals(View.GONE, overlay.getVisibility());
        // Even once hidden, the overlay still consumes a touch: dispatchTouchEvent returns true.
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertEquals(a.getString(R.string.home_sync_done), text(a, R.id.home_state));
        // The summary paints the synced step total 5432 as its own text.
        assertTrue(drawn(a.findViewById(R.id.home_data_show)).contains("|5432|"));
        assertTrue(StandInBand.received(MAC, "time") != null);
        assertTrue(StandInBand.received(MAC, "goal").contains("\"sport_step\":12000"));
        assertTrue(StandInBand.received(MAC, "weatherData").contains("\"temp\":23"));  // after-sync event 101
        assertNull(StandInBand.received(MAC, "units"));  // units follow 500 ms later
        AppHost.idleFor(500);
        assertTrue(StandInBand.received(MAC, "units") != null);
        // A completed sync writes FIRST_BIND false; the default true would be read back if the key
        // were never written.
        assertFalse((boolean) SPUtils.get("FIRST_BIND", true));
    }

    @Test
    public void j12_syncRefusedWithoutConnectedBand() {
        // With no band bound, a sync attempt shows the home_no_band toast.
        MainActivity a = launchHome();
        a.findViewById(R.id.home_sync).performClick();
        AppHost.idle();
        assertEquals(a.getString(R.string.home_no_band), ShadowToast.getTextOfLatestToast());
        // The first home is destroyed here because launchHome replaces the field tearDown uses.
        home.pause().stop().destroy();

        // Bound and with a record queued, but the band is removed: the toast becomes disConnected,
        // no overlay shows and nothing is stored for today.
        bindBand(functions());
        putSport(100, 80, 5);
        StandInBand.remove(MAC);  // the band went out of range
        AppHost.idle();
        a = launchHome();
        a.findViewById(R.id.home_sync).performClick();
        AppHost.idle();
        assertEquals(a.getString(R.string.disConnected), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.rlSyncho).getVisibility());
        assertNull(ProHealthDataManager.getProHealthSportByDay(y, m, d));
    }

    @Test
    public void j12_gpsHotStartOnlyWithStoredPoint() {
        SupportFunctionInfo f = functions();
        f.ex_gps = true;
        bindBand(f);
        MainActivity a = launchHome();
        // Without a stored point the sync sends no gpsHotPara, even though ex_gps is set.
        syncFrom(a);
        assertNull(StandInBand.received(MAC, "gpsHotPara"));

        // With POINT_KEY and ALTITUDE_KEY stored, the next sync sends all three numbers.
        SPUtils.put("POINT_KEY", "113.95,22.54");
        SPUtils.put("ALTITUDE_KEY", 35.5d);
        syncFrom(a);
        String hot = StandInBand.received(MAC, "gpsHotPara");
        assertTrue(hot, hot.contains("113.95") && hot.contains("22.54") && hot.contains("35.5"));
    }

    @Test
    public void j13_syncStoresBandRecords() {
        bindBand(functions());
        putSport(5432, 3800, 210);
        putSleep(7, 30, 450, 3);
        HealthHeartRate hr = day(new HealthHeartRate());
        hr.silentHeart = 58;
        StandInBand.putRecord(MAC, hr, Arrays.asList(hrItem(72), hrItem(95)));
        HealthBloodPressedItem bp = day(new HealthBloodPressedItem());
        bp.hour = 9;
        bp.sys_blood = 121;
        bp.dias_blood = 79;
        StandInBand.putRecord(MAC, day(new HealthBloodPressed()), Arrays.asList(bp));
        StandInBand.putRecord(MAC, day(new HealthSpO2()), Arrays.asList(spo2(96), spo2(98)));
        HealthSwimming swim = day(new HealthSwimming());
        swim.hour = 18;
        swim.distance = 750;
        swim.trips = 30;
        StandInBand.putRecord(MAC, swim, null);
        HealthActivity run = day(new HealthActivity());
        run.hour = 7;
        run.type = 1;
        run.durations = 1800;
        run.distance = 5000;
        StandInBand.putRecord(MAC, run, null);
        HealthHeartRateSecond second = day(new HealthHeartRateSecond());
        // startTime 60 on the band is read back as 3600 from the database, 60 times larger.
        second.startTime = 60;
        second.silentHR = 55;
        StandInBand.putRecord(MAC, second, null);

        syncFrom(launchHome());

        // Each assertion reads one record type back for today; item lists keep queue order, so
        // get(1) is the second item queued.
        assertEquals(5432, ProHealthDataManager.getProHealthSportByDay(y, m, d).getTotalStepCount());
        assertEquals(2, ProHealthDataManager.getProHealthSportItemByDay(y, m, d).size());
        assertEquals(450, ProHealthDataManager.getProHealthSleepByDay(y, m, d).get(0).getTotalSleepMinutes());
        assertEquals(3, ProHealthDataManager.getProHealthSleepItemByDay(y, m, d).size());
        assertEquals(58, ProHealthDataManager.getProHealthHeartRateByDay(y, m, d).getSilentHeart());
        assertEquals(95, ProHealthDataManager.getProHealthHeartRateItemByDay(y, m, d).get(1).getHeartRaveValue());
        assertEquals(121, ProHealthDataManager.getProHealthBloodPressedItemByDay(y, m, d).get(0).getSys_blood());
        assertEquals(98, ProHealthDataManager.getProHealthSpO2ItemByDay(y, m, d).get(1).getValue());
        assertEquals(750, ProHealthDataManager.getProHealthSwimmingByDay(y, m, d).get(0).getDistance());
        assertEquals(5000, ProHealthDataManager.getProHealthActivityByDay(y, m, d).get(0).getDistance());
        assertEquals(3600, ProHealthDataManager.getProHealthHeartRateSecondByDay(y, m, d).getStartTime());
    }

    @Test
    public void j13_resyncReplacesDayAndNullRecordIgnored() {
        bindBand(functions());
        MainActivity a = launchHome();
        putSport(1000, 700, 40);
        putSleep(7, 0, 400, 3);
        // Two syncs of the same day: the second must replace rather than add, leaving one sport
        // day with 3000 steps and two items, and sleep with 420 minutes and three items.
        syncFrom(a);
        putSport(3000, 2100, 120);  // the same day later on
        putSleep(7, 0, 420, 3);
        syncFrom(a);
        assertEquals(1, ProHealthDataManager.getProHealthSportAllData().size());
        assertEquals(3000, ProHealthDataManager.getProHealthSportByDay(y, m, d).getTotalStepCount());
        assertEquals(2, ProHealthDataManager.getProHealthSportItemByDay(y, m, d).size());
        assertEquals(420, ProHealthDataManager.getProHealthSleepByDay(y, m, d).get(0).getTotalSleepMinutes());
        assertEquals(3, ProHealthDataManager.getProHealthSleepItemByDay(y, m, d).size());

        // Null inputs passed straight to the listener and to the sport presenter must leave the
        // data unchanged: still one sport day and no heart rate stored.
        SyncDataListenerWrapper listener = new SyncDataListenerWrapper();
        listener.onGetSportData(null, null, true);
        listener.onGetSleepData(null, null);
        listener.onGetHeartRateData(null, null, true);
        listener.onGetActivityData(null);
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(null);
        assertEquals(1, ProHealthDataManager.getProHealthSportAllData().size());
        assertTrue(ProHealthDataManager.getProHealthHeartRateAllData().isEmpty());
        // The sleep item presenter rejects addOrUpdate with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class,
                () -> ProHealthSleepItemDataPresenter.getPresenter().addOrUpdate(new ProHealthSleepItem()));
    }

    @Test
    public void j14_cacheReadsBackSyncedDay() {
        bindBand(functions());
        putSport(5432, 3800, 210);
        putSleep(7, 30, 450, 3);
        HealthHeartRate hr = day(new HealthHeartRate());
        hr.silentHeart = 58;
        StandInBand.putRecord(MAC, hr, Arrays.asList(hrItem(72), hrItem(95)));
        StandInBand.putRecord(MAC, day(new HealthSpO2()), Arrays.asList(spo2(96), spo2(98)));
        DeviceSynchPresenter.getInstance().startSynch();  // a sync started away from the home tab
        AppHost.idle();

        launchHome();  // onResume refreshes today's cache
        CacheHelper cache = CacheHelper.getInstance();
        // Index 0 of the date list is today.
        Date today = cache.getDateList().get(0);
        assertEquals(5432, cache.getHealthSportByDate(today).getTotalStepCount());
        assertEquals(3800, cache.getHealthSportByDate(today).getTotalDistance());
        assertEquals(2, cache.getHealthSportItemByDate(today).size());
        assertEquals(450, cache.getHealthSleepByDate(today).get(0).getTotalSleepMinutes());
        // Sleep items come as a list of lists; the first holds the three queued stages.
        assertEquals(3, cache.getHealthSleepItemByDate(today).get(0).size());
        assertEquals(58, cache.getHealthHeartRateByDate(today).getSilentHeart());
        assertEquals(95, cache.getHealthHeartRateItemByDate(today).get(1).getHeartRaveValue());
        // The oxygen summary of items 96 and 98 gives a max of 98 and a min of 96.
        assertEquals(98, cache.getOxgenItem(today).maxBloodOxygen);
        assertEquals(96, cache.getOxgenItem(today).minBloodOxygen);
    }

    @Test
    public void j14_dayRollOverRebuildsCache() {
        bindBand(functions());
        putSport(5432, 3800, 210);
        DeviceSynchPresenter.getInstance().startSynch();
        AppHost.idle();
        // The test relies on getDateList returning the cache's own list: the set here reaches the
        // cache, and the later check on the same list sees the rebuild.
        List<Date> days = CacheHelper.getInstance().getDateList();
        Date today = days.get(0);
        // Moving index 0 back one day, 86400000 ms, makes the next launchHome treat the cache as
        // stale.
        days.set(0, new Date(today.getTime() - 24 * 3600 * 1000L));  // the cache was built yesterday

        launchHome();
        assertEquals(today, days.get(0));
        assertEquals(5432, CacheHelper.getInstance().getHealthSportByDateIndex(0).getTotalStepCount());
    }

    @Test
    public void j15_liveDataShownWhileHomeVisible() {
        bindBand(functions());
        // The band reports 777 live steps; the home summary must draw them after a 1 s idle.
        StandInBand.setLiveData(MAC, live(777));
        MainActivity a = launchHome();
        AppHost.idleFor(1000);
        View summary = a.findViewById(R.id.home_data_show);
        assertTrue(drawn(summary).contains("|777|"));

        a.findViewById(R.id.rb_tab_device).performClick();  // home hidden: the stream stops
        StandInBand.setLiveData(MAC, live(888));
        // 888 is set while home is hidden and must not be drawn; it appears only after returning
        // to the home tab.
        AppHost.idleFor(2000);
        assertFalse(drawn(summary).contains("|888|"));
        a.findViewById(R.id.rb_tab_mainpage).performClick();
        AppHost.idleFor(1000);
        assertTrue(drawn(summary).contains("|888|"));
    }

    @Test
    public void j15_homeStepsStayAtBandTotalAfterLiveTick() {
        bindBand(functions());
        putSport(5432, 3800, 210);
        MainActivity a = launchHome();
        syncFrom(a);
        AppHost.idleFor(1000);  // the next live tick
        // The synced total 5432 must still be drawn; the live tick may not overwrite it.
        assertTrue(drawn(a.findViewById(R.id.home_data_show)).contains("|5432|"));
    }

    @Test
    public void j15_liveDataDroppedWhenViewDetached() {
        bindBand(functions());
        StandInBand.setLiveData(MAC, live(321));
        MainDataPresenter detached = new MainDataPresenter();  // listening, but no view attached
        try {
            MainActivity a = launchHome();
            AppHost.idleFor(1000);
            // A second presenter with no view must not stop the attached home from drawing 321.
            assertTrue(drawn(a.findViewById(R.id.home_data_show)).contains("|321|"));
        } finally {
            detached.detachView();
        }
    }

    @Test
    public void j23_detailsTabShowsSyncedData() throws Exception {
        bindBand(functions());
        putSport(5432, 3800, 210);
        putSleep(7, 30, 450, 3);
        HealthHeartRate hr = day(new HealthHeartRate());
        hr.silentHeart = 58;
        StandInBand.putRecord(MAC, hr, null);
        MainActivity a = launchHome();
        syncFrom(a);

        a.findViewById(R.id.rb_tab_details).performClick();
        // Details loads in the background, so each check polls with waitForDrawn until the bottom
        // row paints the value.
        waitForDrawn(() -> bottomRow(a, 0), "|5432|");
        // The first click on chart_type_iv switches to the month view, and the second one switches
        // to the year view.
        a.findViewById(R.id.chart_type_iv).performClick();
        assertEquals(a.getString(R.string.chart_type_month_str), text(a, R.id.chart_type_tv));
        waitForDrawn(() -> bottomRow(a, 0), "|5432|");
        ((ViewPager) a.findViewById(R.id.bottomViewPager)).setCurrentItem(1);  // sleep: 450 min = 7 h 30 min
        // 450 minutes is drawn as a zero-padded 07 h 30.
        waitForDrawn(() -> bottomRow(a, 1), "|07|h|30|");
        ((ViewPager) a.findViewById(R.id.bottomViewPager)).setCurrentItem(2);  // heart rate: resting 58
        // With a single resting value of 58, the average, highest and lowest all read 58.
        waitForDrawn(() -> bottomRow(a, 2), "|Avg resting|58|bpm|Highest|58|bpm|Lowest|58|");
        a.findViewById(R.id.chart_type_iv).performClick();  // the year: its averages are per day
        ((ViewPager) a.findViewById(R.id.bottomViewPager)).setCurrentItem(0);
        // Page 0 is awaited until its title reads the current year, so the text checked belongs to
        // the year view, where 5432 steps on a single day averages 5432.
        waitForDrawn(() -> {
            View page = (View) bottomRow(a, 0).getParent();
            boolean year = ((TextView) page.findViewById(R.id.detail_bottom_title)).getText().toString().equals("" + y);
            return year ? page : null;
        }, "|Daily avg steps|5432|");
    }

    @Test
    public void j23_heartRateTabFollowsBandSupport() throws Exception {
        SupportFunctionInfo noHr = functions();
        // Without heart-rate support the bottom pager has two pages; binding a band with it and
        // reopening the tab gives three.
        noHr.heartRate = false;
        bindBand(noHr);
        MainActivity a = launchHome();
        a.findViewById(R.id.rb_tab_details).performClick();
        AppHost.idle();
        ViewPager bottom = a.findViewById(R.id.bottomViewPager);
        assertEquals(2, bottom.getAdapter().getCount());

        bindBand(functions());  // a band with heart rate is bound instead
        // Leaving and reopening Details is what makes the pager rebuild for the new band.
        a.findViewById(R.id.rb_tab_mainpage).performClick();
        a.findViewById(R.id.rb_tab_details).performClick();
        AppHost.idle();
        assertEquals(3, bottom.getAdapter().getCount());
        waitForDrawn(() -> bottomRow(a, 0), "|0|");  // let the tab's loads finish
    }

    // ---- helpers

    private static SupportFunctionInfo functions() {
        // Heart rate and SpO2 support are on by default; tests switch single flags on or off from
        // here.
        SupportFunctionInfo f = new SupportFunctionInfo();
        f.heartRate = true;
        f.ex_main3_spo2_data = true;
        return f;
    }

    private void bindBand(SupportFunctionInfo f) {
        AppHost.bindBand("ID115", MAC, AppHost.basicInfo(7, 80, 12), f);
    }

    private MainActivity launchHome() {
        // setup runs the activity up to resumed, and idle then runs the work it posted, which in
        // j14 refreshes today's cache.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.idle();
        return home.get();
    }

    private static void syncFrom(MainActivity a) {
        a.findViewById(R.id.home_sync).performClick();
        // 600 ms covers the sync and the units sent 500 ms after it; the state text must then read
        // home_sync_done.
        AppHost.idleFor(600);
        assertEquals(a.getString(R.string.home_sync_done), text(a, R.id.home_state));
    }

    private <T extends HealthRecord> T day(T r) {
        // Stamps today's year, 1-based month and day, so the record is stored under the day the
        // queries use.
        r.year = y;
        r.month = m;
        r.day = d;
        return r;
    }

    private void putSport(int steps, int distance, int calories) {
        HealthSport s = day(new HealthSport());
        s.totalStepCount = steps;
        s.totalDistance = distance;
        s.totalCalory = calories;
        HealthSportItem a = new HealthSportItem(), b = new HealthSportItem();
        // Splits the steps into two items that sum to the total: 5432 gives 2716 and 2716, and 5
        // gives 2 and 3.
        a.stepCount = steps / 2;
        b.stepCount = steps - a.stepCount;
        StandInBand.putRecord(MAC, s, Arrays.asList(a, b));
    }

    private void putSleep(int endH, int endM, int total, int stages) {
        HealthSleep s = day(new HealthSleep());
        s.sleepEndedTimeH = endH;
        s.sleepEndedTimeM = endM;
        s.totalSleepMinutes = total;
        // Deep sleep is a third of the total and light sleep the rest: 450 gives 150 deep and 300
        // light.
        s.deepSleepMinutes = total / 3;
        s.lightSleepMinutes = total - s.deepSleepMinutes;
        List<HealthSleepItem> items = new ArrayList<>();
        for (int i = 0; i < stages; i++) {
            HealthSleepItem item = new HealthSleepItem();
            // Each stage lasts total/stages minutes (450/3 is 150), and the status alternates 2,
            // 3, 2.
            item.offsetMinute = total / stages;
            item.sleepStatus = 2 + i % 2;
            items.add(item);
        }
        StandInBand.putRecord(MAC, s, items);
    }

    private static HealthHeartRateItem hrItem(int value) {
        HealthHeartRateItem i = new HealthHeartRateItem();
        i.offsetMinute = 30;
        i.heartRaveValue = value;
        return i;
    }

    private static HealthSpO2Item spo2(int value) {
        HealthSpO2Item i = new HealthSpO2Item();
        i.offset = 60;
        i.value = value;
        return i;
    }

    private static LiveData live(int steps) {
        LiveData l = new LiveData();
        l.total_step = steps;
        return l;
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first summary row of a Details bottom page. */
    private static View bottomRow(MainActivity a, int page) {
        ViewPager pager = a.findViewById(R.id.bottomViewPager);
        // Returns null while the pager or its adapter is missing or the page has no view yet, so
        // waitForDrawn keeps polling instead of failing.
        View root = pager == null || pager.getAdapter() == null ? null
                : ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return root == null ? null : root.findViewById(R.id.detail_bottom_row1);
    }

    /** The texts a view draws (its values are painted, not held by TextViews), "|"-separated. */
    private static String drawn(View v) {
        StringBuilder sb = new StringBuilder("|");
        // Draws onto a 100x100 bitmap through a canvas whose drawText appends each string;
        // drawBitmap does nothing, so images are skipped.
        v.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String t, float x, float y, Paint p) {
                sb.append(t).append('|');
            }

            @Override
            public void drawBitmap(Bitmap b, float x, float y, Paint p) {
            }
        });
        return sb.toString();
    }

    /** Waits (at most 5 s) for the Details tab's background loads until the view draws the text. */
    private static void waitForDrawn(Supplier<View> view, String text) throws InterruptedException {
        // Up to 100 rounds of 50 ms; if the text never appears, the final assert uses the drawn
        // text as its failure message.
        for (int i = 0; i < 100 && !drawnOrEmpty(view).contains(text); i++) {
            Thread.sleep(50);
            AppHost.idle();
        }
        assertTrue(drawnOrEmpty(view), drawnOrEmpty(view).contains(text));
    }

    private static String drawnOrEmpty(Supplier<View> view) {
        View v = view.get();
        // A missing view reads as empty, which contains none of the expected texts.
        return v == null ? "" : drawn(v);
    }
}
