/*
 * Drives the app's workout, location, weight, Google Fit and Strava flows under Robolectric,
 * acting the way a user would. Each test binds a band or seeds the database, opens screens by
 * tapping views that are shown, and feeds band live data or GPS fixes. It then checks what the
 * screens show and what the database, shared preferences or local server hold. Screens are opened
 * through launch and follow, which record their controllers so tearDown can destroy them newest
 * first. Background work is awaited by polling with pause, which sleeps briefly and then drains
 * the main looper, mostly up to 100 times.
 */
package com.vallelia.veryfitpro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzq;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.SessionsClient;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.location.LocationFactory;
import com.vallelia.veryfitpro.common.thirddataplatform.GoogleFitDataHelper;
import com.vallelia.veryfitpro.common.thirddataplatform.GoogleFitPresenter;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.module.bloodpressure.BloodpressureTestReadyActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.ThirdPartyActivity;
import com.vallelia.veryfitpro.module.muilsport.SportDetailActivity;
import com.vallelia.veryfitpro.module.muilsport.SportRunActivity;
import com.vallelia.veryfitpro.module.muilsport.SportRunMainActivity;
import com.vallelia.veryfitpro.module.muilsport.SportTypeActivity;
import com.vallelia.veryfitpro.module.muilsport.SportTypeRunActivity;
import com.vallelia.veryfitpro.module.strava.StravaModel;
import com.vallelia.veryfitpro.module.weight.WeightAddActivity;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.ListCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import server.AppServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Workouts, location and weight from the home screen's run arc menu (J24–J28), Google Fit and Strava uploads (J29–J30). */
@RunWith(RobolectricTestRunner.class)
public class WorkoutJobsTest {
    /**
     * The same address is given to AppHost.bindBand and StandInBand.setLiveData, so live data and
     * received commands line up with the bound band.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:24";
    /**
     * Controllers in launch order; tearDown walks this list backwards so screens opened later are
     * destroyed before the ones that started them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Application app;
    /**
     * Shadow of the system LocationManager; fix pushes locations through it and j27 reads its
     * listener list.
     */
    private ShadowLocationManager gps;
    /**
     * Set only by the tests that start the local server; stays null otherwise, so tearDown stops
     * it only when it was started.
     */
    private AppServer server;

    @Before
    public void setUp() {
        // Static band state would otherwise carry live data and received commands from one test
        // into the next.
        StandInBand.reset();
        app = AppHost.signedApp();
        // Granting the location and storage permissions up front keeps the screens from stopping
        // at a permission prompt that Robolectric cannot answer.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both providers are enabled because the outdoor run listens for GPS fixes while the home
        // screen in j27 takes a network fix.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // These static fields survive between tests in the same process, so each is reset here:
        // the location choice, the cache, and the presenter that j29 relies on being rebuilt.
        LocationFactory.isGaoDeLocation = false;
        CacheHelper.getInstance().clearCache();
        GoogleFitPresenter.modle = null;
    }

    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        // Removes the signed-in Google account that signInToGoogle stores through the same
        // zzq.zze(app) object, so later tests start signed out.
        zzq.zze(app).clear();
        if (server != null) {
            AppHost.stopServer(server);
        }
    }

    @Test
    public void j24_multiSportWorkoutStoresRecord() {
        // Starts with 100 kcal on the band; the session shows only calories burnt since start, so
        // raising the total to 130 later should show 30.
        bindBand();
        LiveData live = new LiveData();
        live.heart_rate = 120;
        live.total_calories = 100;
        StandInBand.setLiveData(MAC, live);
        SportTypeRunActivity run = openSportTypeRun();
        tap(run.findViewById(R.id.iv_start_run));
        // One minute passes before the calorie change and five more after it, so about six minutes
        // of ticks run in all.
        AppHost.idleFor(60_000);
        live.total_calories = 130;
        StandInBand.setLiveData(MAC, live);
        AppHost.idleFor(300_000);
        // Read before ending, because ending the session leaves this screen and the stored
        // duration is later compared against this text.
        String shown = text(run, R.id.tv_sport_duration);
        assertEquals("120", text(run, R.id.tv_heart));
        assertEquals("30", text(run, R.id.tv_calorie));

        tap(run.findViewById(R.id.iv_end_run));
        // The exit dialog's "no" answer ends the session and saves it, then opens the home screen,
        // as the next assertion checks.
        tapDialogButton(R.string.more_sport_exit_no);
        assertEquals(MainActivity.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());
        List<ProHealthActivity> stored = ProHealthDataManager.getProHealthActivityAllData();
        assertEquals(1, stored.size());
        assertEquals(9, stored.get(0).getType());
        // about 6 minutes of ticks (the host's frames make each tick a little late)
        int seconds = stored.get(0).getDurations();
        assertTrue(seconds > 5 * 60 && seconds <= 6 * 60);
        // The shown clock must match the stored seconds, e.g. 345 s stored gives "00:05:45" on
        // screen.
        assertEquals(String.format("00:%02d:%02d", seconds / 60, seconds % 60), shown);
        assertEquals(30, stored.get(0).getCalories());
        assertEquals(120, stored.get(0).getAvg_hr_value());
    }

    @Test
    public void j24_startNeedsBandAndShortSessionAsksToSave() {
        bindBand();
        SportTypeRunActivity run = openSportTypeRun();
        // With the band disconnected, tapping start must only toast and leave the clock at zero.
        BleSdkWrapper.disConnect();
        AppHost.idle();
        tap(run.findViewById(R.id.iv_start_run));
        assertEquals(app.getString(R.string.dialog_disconnect_cant_use), ShadowToast.getTextOfLatestToast());
        AppHost.idleFor(10_000);
        assertEquals("no session runs", "00:00:00", text(run, R.id.tv_sport_duration));

        BleSdkWrapper.autoConnect();
        AppHost.idle();
        tap(run.findViewById(R.id.iv_start_run));
        // Two minutes is a short session, so ending it asks whether to save instead of saving
        // outright; answering no must finish the screen and store nothing.
        AppHost.idleFor(120_000);
        tap(run.findViewById(R.id.iv_end_run));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.switch_data_issave)));
        tapDialogButton(R.string.no);
        assertTrue(run.isFinishing());
        assertTrue(ProHealthDataManager.getProHealthActivityAllData().isEmpty());
    }

    @Test
    public void j25_outdoorRunStoresTrackAndOpensDetail() {
        bindBand();
        SportRunMainActivity home = openFromArcMenu(R.id.iv_path_sport, SportRunMainActivity.class);
        tap(home.findViewById(R.id.btn_start_run));
        SportRunActivity run = follow(home, SportRunActivity.class);
        // Eight fixes 0.0002 degrees of latitude apart make seven steps of about 22.2 m, about
        // 155.7 m in all, which shows as 0.16 km and is stored as 155 m.
        for (int i = 0; i < 8; i++) {
            fix(LocationManager.GPS_PROVIDER, 48.85 + i * 0.0002, 2.35);
            // Five seconds between fixes gives each location its own time, like a real run.
            AppHost.idleFor(5000);
        }
        assertEquals("0.16", ((TextView) run.findViewById(R.id.tv_map_distance)).getText().toString());

        tap(run.findViewById(R.id.iv_end));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.more_sport_exit)));
        tapDialogButton(R.string.comfirm_end);
        // The detail screen is started from a background task's answer, so it is awaited by
        // polling rather than read at once.
        Intent detail = waitForStart(run);
        assertEquals(SportDetailActivity.class.getName(), detail.getComponent().getClassName());
        List<ProHealthActivity> stored = ProHealthDataManager.getProHealthActivityAllData();
        assertEquals(1, stored.size());
        ProHealthActivity record = stored.get(0);
        assertEquals(48, record.getType());
        assertEquals(155, record.getDistance());
        // Track points are looked up by the record's start time, so all eight fixes must be stored
        // under that time.
        assertEquals(8, ProHealthDataManager.getProAppGpsTraceDataByDate(record.getDate().getTime()).size());
        // A picture of the track is written under the record's start time in milliseconds.
        assertTrue(new File(Constants.PIC_PATH, record.getDate().getTime() + ".png").isFile());
    }

    @Test
    public void j25_runUnderTenMetresIsNotSaved() {
        bindBand();
        SportRunMainActivity home = openFromArcMenu(R.id.iv_path_sport, SportRunMainActivity.class);
        tap(home.findViewById(R.id.btn_start_run));
        SportRunActivity run = follow(home, SportRunActivity.class);
        // The second fix is 0.00005 degrees further north, about 5.6 m, which is under the ten
        // metres the run needs before it can be saved.
        fix(LocationManager.GPS_PROVIDER, 48.85, 2.35);
        AppHost.idleFor(5000);
        fix(LocationManager.GPS_PROVIDER, 48.85005, 2.35);
        AppHost.idleFor(5000);
        tap(run.findViewById(R.id.iv_end));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.distance_too_short)));
        // Confirming the end of a run that is too short finishes the screen without writing a
        // record.
        tapDialogButton(R.string.comfirm_end);
        assertTrue(run.isFinishing());
        assertTrue(ProHealthDataManager.getProHealthActivityAllData().isEmpty());
    }

    @Test
    public void j26_totalsCountOnlyRunsWithDistanceAndTrack() {
        bindBand();
        // Only this outdoor record counts: 600 s over 2000 m is 300 s per km, shown as 05'00",
        // with 2.00 km and 150 kcal. The two records after it are left out for too few points and
        // no distance.
        storeRun(48, 600, 2000, 150, 6, 1);
        storeRun(48, 600, 3000, 200, 3, 2);     // too few points
        storeRun(48, 600, 0, 100, 6, 3);        // no distance
        // Counts on the walk tab: 1200 s over 2000 m is 600 s per km, shown as 10'00".
        storeRun(52, 1200, 2000, 90, 8, 4);
        SportRunMainActivity home = openFromArcMenu(R.id.iv_path_sport, SportRunMainActivity.class);
        assertEquals(app.getString(R.string.sport_run_totals, "1", "2.00", "km", "150", "05'00\""), text(home, R.id.tv_sport_totals));
        tap(home.findViewById(R.id.rb_outdoor_walk));
        assertEquals(app.getString(R.string.sport_run_totals, "1", "2.00", "km", "90", "10'00\""), text(home, R.id.tv_sport_totals));
    }

    @Test
    public void j27_homeStartFixSavesPositionAndCountryForWeather() throws Exception {
        server = AppHost.startServer();
        SupportFunctionInfo f = new SupportFunctionInfo();
        f.weather = true;
        // Weather support on the band and the weather switch make the home screen fetch a location
        // and later send weather to the band.
        AppHost.bindBand("Band", MAC, AppHost.basicInfo(300, 80, 12), f);
        BLEManager.setWeatherSwitch(true);
        MainActivity main = launch(MainActivity.class, null);
        fix(LocationManager.NETWORK_PROVIDER, 40.7128, -74.006);
        // The fix is saved as "longitude,latitude", and the country found for it is saved as its
        // lower-case code.
        assertEquals("-74.006,40.7128", SPUtils.get("POINT_KEY", ""));
        assertEquals("us", SPUtils.get("COUNTRY_CODE_KEY", ""));
        assertTrue("once mode stops listening", gps.getLocationUpdateListeners().isEmpty());
        tap(main.findViewById(R.id.home_sync));
        // Weather goes out only after a sync is started, so the test waits up to 100 pauses for
        // the band to receive it.
        for (int i = 0; i < 100 && StandInBand.received(MAC, "weatherData") == null; i++) pause();
        assertTrue(StandInBand.received(MAC, "weatherData").contains("\"temp\":12"));  // New York's weather
    }

    @Test
    public void j28_bloodPressureAndWeightFromArcMenu() {
        bindBand(true);
        BloodpressureTestReadyActivity bp = openFromArcMenu(R.id.iv_bloodpressure, BloodpressureTestReadyActivity.class);
        assertEquals(app.getString(R.string.bp_no_reading_today), text(bp, R.id.bp_ready_latest));
        // The home screen is the first controller that openFromArcMenu launched, so it comes first
        // in the list.
        MainActivity main = (MainActivity) screens.get(0).get();
        AppHost.idleFor(300);
        // Reopens the run tab's arc menu, because opening the blood pressure screen left the menu
        // in another state.
        tap(main.findViewById(R.id.rb_tab_run));
        AppHost.idleFor(300);
        tap(main.findViewById(R.id.iv_weight_blood));
        WeightAddActivity weight = follow(main, WeightAddActivity.class);
        ((EditText) weight.findViewById(R.id.et_weight)).setText("70.5");
        // Saving finishes the screen; the record is then read back by today's date, with the month
        // made 1-based for the query.
        tap(weight.findViewById(R.id.layout_right));
        assertTrue(weight.isFinishing());
        Calendar c = Calendar.getInstance();
        List<ProWeightData> stored = ProHealthDataManager.getProWeightBeforeOrEqualOneDay(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, stored.size());
        assertEquals(70.5f, stored.get(0).getCurrentWeight(), 0.001f);
    }

    @Test
    public void j29_googleFitSwitchUploadsTodaysSteps() {
        storeTodaysSteps();
        signInToGoogle();
        // Counted before the switch is turned on, so only data sets from this test are inspected.
        int before = HistoryClient.getInsertedDataSets().size();
        ThirdPartyActivity third = openThirdParty();
        tap(third.findViewById(R.id.third_google_fit));
        assertEquals(1, SPUtils.get("googlefit", 0));
        // The upload runs in the background, and the helper's last-sync time stays 0 until it has
        // written at least once.
        for (int i = 0; i < 100 && (long) SPUtils.get(GoogleFitDataHelper.LAST_SYS_TIME, 0L) == 0; i++) {
            pause();
        }
        List<DataSet> sent = HistoryClient.getInsertedDataSets();
        sent = sent.subList(before, sent.size());
        // The slots give 1000 + 2000 = 3000 steps, 700 + 1400 = 2100 m and 40 + 80 = 120 kcal.
        assertTrue(sent.toString(), value(sent, DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 3000f));
        assertTrue(value(sent, DataType.TYPE_DISTANCE_DELTA, Field.FIELD_DISTANCE, 2100f));
        assertTrue(value(sent, DataType.TYPE_CALORIES_EXPENDED, Field.FIELD_CALORIES, 120f));

        // The day total grows past its slots: the 500 steps no slot holds are sent once, not again.
        ProHealthSport day = DataBaseConfig.getInstance().getDaoSession().getProHealthSportDao().loadAll().get(0);
        day.setTotalStepCount(3500);
        DataBaseConfig.getInstance().getDaoSession().getProHealthSportDao().update(day);
        // The old last-sync time is kept so the loop below can tell when the second upload has
        // finished.
        long last = (long) SPUtils.get(GoogleFitDataHelper.LAST_SYS_TIME, 0L);
        before = HistoryClient.getInsertedDataSets().size();
        // Pausing before posting makes sure the second upload has a later time than the first.
        pause();
        EventBusHelper.post(101);      // a sync ended
        for (int i = 0; i < 100 && (long) SPUtils.get(GoogleFitDataHelper.LAST_SYS_TIME, 0L) == last; i++) {
            pause();
        }
        sent = HistoryClient.getInsertedDataSets();
        assertTrue(value(sent.subList(before, sent.size()), DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 500f));
        before = sent.size();
        // A third sync with no new data must insert nothing, which the count of data sets checks
        // after twenty pauses.
        EventBusHelper.post(101);
        for (int i = 0; i < 20; i++) {
            pause();
        }
        assertEquals(before, HistoryClient.getInsertedDataSets().size());
    }

    @Test
    public void j29_googleFitSwitchOffSendsNothing() {
        storeTodaysSteps();
        signInToGoogle();
        int before = HistoryClient.getInsertedDataSets().size();
        // The switch is off here because "googlefit" was never set, so the home screen must ignore
        // the sync event and never set a last-sync time.
        launch(MainActivity.class, null);
        EventBusHelper.post(101);      // a sync ended
        for (int i = 0; i < 20; i++) {
            pause();
        }
        assertEquals(before, HistoryClient.getInsertedDataSets().size());
        assertEquals(0L, SPUtils.get(GoogleFitDataHelper.LAST_SYS_TIME, 0L));
    }

    @Test
    public void j29_googleFitSendsANightOnce() throws InterruptedException {
        Calendar c = Calendar.getInstance();
        ProHealthSleep night = new ProHealthSleep();
        night.setMacAddress(ProHealthDataManager.getDeviceMacAddress());
        night.setYear(c.get(Calendar.YEAR));
        night.setMonth(c.get(Calendar.MONTH) + 1);
        night.setDay(c.get(Calendar.DAY_OF_MONTH));
        night.setDate(c.getTime());
        // The night must end and carry sleep minutes so that it counts as a sleep session worth
        // sending.
        night.setSleepEndedTimeH(7);
        night.setTotalSleepMinutes(480);
        DataBaseConfig.getInstance().getDaoSession().getProHealthSleepDao().insert(night);
        signInToGoogle();
        // Turning the switch on directly, without the third-party screen, lets only the home
        // screen's sync handling send data.
        SPUtils.put("googlefit", 1);
        int before = SessionsClient.getInsertedSessions().size();
        launch(MainActivity.class, null);
        // Two sync events in a row must still add just one session, so a night already sent is not
        // sent again.
        for (int i = 0; i < 2; i++) {
            Thread.sleep(10);
            EventBusHelper.post(101);      // a sync ended
            AppHost.idle();
        }
        assertEquals(before + 1, SessionsClient.getInsertedSessions().size());
    }

    @Test
    public void j30_stravaAuthoriseThenUploadTrackAsGpx() throws Exception {
        server = AppHost.startServer();
        // The returned folder is where the state files are read from after the upload.
        File data = AppHost.serverData(server);     // the server's state goes here
        ThirdPartyActivity third = openThirdParty();
        tap(third.findViewById(R.id.third_strava));
        WebView web = third.findViewById(R.id.third_web);
        // The browser shows the authorisation page; the user taps Authorize, which goes to the redirect.
        String page = StravaModel.URL_STRAVA;
        // The Strava page is fetched from the local server at the part of the configured address
        // from "strava/" on. The link of its Authorize button is then pulled out of the HTML.
        Matcher authorize = Pattern.compile("id=\"authorize\" href=\"([^\"]+)\"")
                .matcher(get(server.url() + page.substring(page.indexOf("strava/"))));
        assertTrue(authorize.find());
        // The href is HTML-escaped, so "&amp;" is turned back into "&" before the link is handed
        // to the WebView's client, as if the page had gone to the redirect.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, authorize.group(1).replace("&amp;", "&"));
        TextView strava = third.findViewById(R.id.third_strava);
        // Exchanging the code for a token is background work, so the button text is polled until
        // it reads as connected.
        for (int i = 0; i < 100 && !strava.getText().toString().equals(app.getString(R.string.third_strava_connected)); i++) {
            pause();
        }
        assertEquals(app.getString(R.string.third_strava_connected), strava.getText().toString());

        // The run has six track points and the yoga session none; both are expected to be
        // uploaded, but only the run yields a GPX file.
        long run = storeRun(48, 600, 2000, 150, 6, 1);
        long yoga = storeRun(18, 900, 0, 80, 0, 2);
        EventBusHelper.post(101);      // a sync ended
        for (int i = 0; i < 100 && uploaded().size() < 2; i++) {
            pause();
        }
        // Entries in the upload list are the start times that storeRun returns, which identify
        // each record.
        assertTrue(uploaded().contains(run) && uploaded().contains(yoga));
        String state = new String(Files.readAllBytes(data.toPath().resolve("state/state.json")), StandardCharsets.UTF_8);
        assertTrue(state, state.contains("\"type\":\"Yoga\"") && state.contains("\"points\":6"));
        File[] gpx = data.toPath().resolve("state/strava").toFile().listFiles((d, n) -> n.endsWith(".gpx"));
        assertEquals(1, gpx.length);
        DocumentBuilderFactory xml = DocumentBuilderFactory.newInstance();
        xml.setNamespaceAware(true);
        Element root = xml.newDocumentBuilder().parse(gpx[0]).getDocumentElement();
        assertEquals("http://www.topografix.com/GPX/1/1", root.getNamespaceURI());
        NodeList points = root.getElementsByTagNameNS(root.getNamespaceURI(), "trkpt");
        assertEquals(6, points.getLength());
        for (int i = 0; i < 6; i++) {
            Element pt = (Element) points.item(i);
            // Each trkpt must carry exactly the coordinates storeRun wrote, 0.001 degrees apart in
            // latitude, plus one time element.
            assertEquals(48.85 + i * 0.001, Double.parseDouble(pt.getAttribute("lat")), 1e-9);
            assertEquals(2.35, Double.parseDouble(pt.getAttribute("lon")), 1e-9);
            assertEquals(1, pt.getElementsByTagNameNS(root.getNamespaceURI(), "time").getLength());
        }
    }

    @Test
    public void j30_stravaWithoutTokenSkips() {
        storeRun(48, 600, 2000, 150, 6, 1);
        // No Strava sign-in has run, so a sync must neither upload nor record an upload time.
        launch(MainActivity.class, null);
        EventBusHelper.post(101);      // a sync ended
        assertEquals(0L, SPUtils.get("strava_last_upload_time", 0L));
        assertTrue(uploaded().isEmpty());
    }

    // ---- helpers

    /** A band with a timeline (so the home screen shows the run button) bound the way the QR flow binds it. */
    private static void bindBand() {
        bindBand(false);
    }

    /**
     * A timeline is turned on so the home screen shows the run tab, and the fitness and yoga sport
     * types let the sport type list open with fitness first.
     */
    private static void bindBand(boolean bloodPressure) {
        SupportFunctionInfo f = new SupportFunctionInfo();
        f.timeLine = true;
        f.BloodPressure = bloodPressure;
        f.sport_type1_fitness = true;
        f.sport_type2_yoga = true;
        AppHost.bindBand("Band", MAC, AppHost.basicInfo(300, 80, 12), f);
    }

    /**
     * The arc menu entries are only shown after the run tab is picked and its animation has run,
     * hence the 300 ms idle before tapping the entry.
     */
    private <A extends Activity> A openFromArcMenu(int entry, Class<A> screen) {
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.rb_tab_run));
        AppHost.idleFor(300);
        tap(main.findViewById(entry));
        return follow(main, screen);
    }

    /**
     * The first row of the sport list must be fitness, as bindBand turned on; tapping it opens the
     * session screen.
     */
    private SportTypeRunActivity openSportTypeRun() {
        SportTypeActivity types = openFromArcMenu(R.id.iv_muil_sport, SportTypeActivity.class);
        ListView list = types.findViewById(R.id.list_sport_type);
        shadowOf(list).populateItems();
        assertEquals(app.getString(R.string.sport_type1_fitness), ((TextView) list.getChildAt(0)).getText().toString());
        shadowOf(list).performItemClick(0);
        return follow(types, SportTypeRunActivity.class);
    }

    /** The phone's location provider reports a fix. */
    private void fix(String provider, double lat, double lon) {
        // A fresh fix with accuracy, wall time and elapsed time set, so the app does not drop it
        // as stale or imprecise. Idling afterwards lets the listener run before the test goes on.
        Location fix = new Location(provider);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(fix);
        AppHost.idle();
    }

    /** An app-recorded session of the given days ago with points track points (5 s apart); returns its start. */
    private static long storeRun(int type, int seconds, int metres, int kcal, int points, int daysAgo) {
        // The session starts daysAgo days before now; its date, year, month and day fields all
        // come from that moment.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ProHealthActivity a = new ProHealthActivity();
        a.setDate(c.getTime());
        a.setYear(c.get(Calendar.YEAR));
        a.setMonth(c.get(Calendar.MONTH) + 1);
        a.setDay(c.get(Calendar.DAY_OF_MONTH));
        a.setType(type);
        a.setDurations(seconds);
        a.setDistance(metres);
        a.setCalories(kcal);
        ProHealthDataManager.addDataFromApp(a);
        for (int i = 0; i < points; i++) {
            ProAppGpsTrace t = new ProAppGpsTrace();
            // Each track point is keyed by the session's start time in milliseconds, which is how
            // the app finds a session's track. The returned value matches it.
            t.setDate(c.getTimeInMillis());
            t.setLatitude(48.85 + i * 0.001);
            t.setLongitude(2.35);
            // Point i is timed i × 5 s after the start, e.g. the sixth point at 25 s.
            t.setTime(DateUtil.format(DateUtil.simpleDateFormat, new Date(c.getTimeInMillis() + i * 5000L)));
            DataBaseConfig.getInstance().getDaoSession().getProAppGpsTraceDao().insert(t);
        }
        return c.getTimeInMillis();
    }

    /** Today's steps as a sync stores them: two slots of 1000 and 2000 steps. */
    private static void storeTodaysSteps() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        DaoSession db = DataBaseConfig.getInstance().getDaoSession();
        String mac = ProHealthDataManager.getDeviceMacAddress();
        ProHealthSport day = new ProHealthSport();
        day.setMacAddress(mac);
        day.setYear(y);
        day.setMonth(m);
        day.setDay(d);
        day.setDate(c.getTime());
        // The day totals match the sum of the two slots below, so an upload from the slots alone
        // sends exactly these totals.
        day.setTotalStepCount(3000);
        day.setTotalDistance(2100);
        day.setTotalCalory(120);
        db.getProHealthSportDao().insert(day);
        for (int i = 1; i <= 2; i++) {
            ProHealthSportItem slot = new ProHealthSportItem();
            slot.setMacAddress(mac);
            slot.setYear(y);
            slot.setMonth(m);
            slot.setDay(d);
            slot.setDate(c.getTime());
            slot.setStepCount(1000 * i);
            slot.setDistance(700 * i);
            slot.setCalory(40 * i);
            db.getProHealthSportItemDao().insert(slot);
        }
    }

    /** What Google's sign-in screen leaves on the phone: a signed-in account that granted the Fit write scopes. */
    private void signInToGoogle() {
        FitnessOptions.Builder fit = FitnessOptions.builder();
        for (DataType type : new DataType[]{DataType.TYPE_STEP_COUNT_DELTA, DataType.TYPE_DISTANCE_DELTA, DataType.TYPE_HEART_RATE_BPM,
                DataType.TYPE_WEIGHT, DataType.TYPE_CALORIES_EXPENDED, DataType.TYPE_HEIGHT}) {
            // Write access to each of these types gives the scopes the account is said to have
            // granted, so the Fit helper sees a signed-in user with permission to write.
            fit.addDataType(type, FitnessOptions.ACCESS_WRITE);
        }
        GoogleSignInAccount account = GoogleSignInAccount.create("1", null, "user@example.com", "User", null,
                Long.MAX_VALUE / 2000, "1", new HashSet<>(fit.build().getImpliedScopes()));
        // Stores the account as the last signed-in one, and tearDown clears it again.
        zzq.zze(app).zzd(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
    }

    private ThirdPartyActivity openThirdParty() {
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.rb_tab_user));
        tap(main.findViewById(R.id.item_third_party));
        return follow(main, ThirdPartyActivity.class);
    }

    /**
     * True if any set of the given type has a first data point whose field equals expected.
     * Integer fields are read as int and the rest as float, so 3000 steps and 2100.0 m both
     * compare as floats.
     */
    private static boolean value(List<DataSet> sent, DataType type, Field field, float expected) {
        for (DataSet set : sent) {
            if (set.getDataType() == type && !set.getDataPoints().isEmpty()) {
                Value v = set.getDataPoints().get(0).getValue(field);
                if ((v.getFormat() == Field.FORMAT_INT32 ? v.asInt() : v.asFloat()) == expected) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Long> uploaded() {
        // The app stores uploaded Strava start times under this key; null means nothing was
        // uploaded yet, which is turned into an empty list.
        List<Long> list = ListCacheUtil.getStravaTimestampList("strava_timestamp_list");
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Reads the whole response body as UTF-8 and closes the stream even when reading fails.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies 8 KB at a time until read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Lets background work (server requests, uploads) answer on the main looper. */
    private static void pause() {
        try {
            // The sleep gives background threads time to post their answers; idling then runs
            // them. An interrupt is turned into a failure so the test stops.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppHost.idle();
    }

    private <A extends Activity> A launch(Class<A> cls, Intent intent) {
        // setup() runs the activity through create, start and resume. The controller is kept so
        // tearDown can take it down again.
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        AppHost.idle();
        return controller.get();
    }

    private <A extends Activity> A follow(Activity from, Class<A> cls) {
        AppHost.idle();
        // getNextStartedActivity removes the intent from the shadow, so each started screen can be
        // followed only once; the same intent starts the launched copy.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** The next screen started from a background task's answer. */
    private static Intent waitForStart(Activity from) {
        // peek leaves the intent in place while polling up to 100 pauses, about five seconds of
        // sleep; get then takes it.
        for (int i = 0; i < 100 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            pause();
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** A user's tap: only on what is shown. */
    private static void tap(View v) {
        // Fails on a hidden view so a test cannot reach controls a user could not see.
        assertTrue("not shown: " + v, v.isShown());
        v.performClick();
        AppHost.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the button of the dialog on top that reads the label. */
    private void tapDialogButton(int label) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        // The button is found by its visible text, so the test does not depend on the dialog's
        // view ids.
        View b = find(d.getWindow().getDecorView(), app.getString(label));
        assertNotNull("no button " + app.getString(label), b);
        b.performClick();
        AppHost.idle();
        // A button that leaves its dialog open means the tap did not reach the expected handler.
        assertFalse(d.isShowing());
    }

    private static View find(View v, String label) {
        // Depth first through the tree: the first TextView whose text equals the label wins, and
        // buttons match because they are TextViews. Returns null if nothing matches.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
