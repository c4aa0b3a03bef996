/*
 * Exercises the app's developer console, chart screen, QR scan screen, HTTP client wrappers,
 * polyline encoder and run start under Robolectric, against a local AppServer and the StandInBand
 * device model. Each test begins with a reset band, a signed app in a fresh process and a newly
 * started server whose data folder it may rewrite before calling the server. Screens go through
 * launch, so tearDown can close every one of them. Helpers imported from StartupJobsTest bind a
 * band with a given SupportFunctionInfo, poll until a condition holds and check which activity a
 * screen started.
 */
package com.vallelia.veryfitpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.common.bean.AppVersionInfoBean;
import com.vallelia.veryfitpro.common.bean.LanguageBean;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.http.HttpCallbackWRWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.TestActivity;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.module.bind.ScanZxingActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.muilsport.SportRunActivity;
import com.vallelia.veryfitpro.module.muilsport.SportRunMainActivity;
import com.vallelia.veryfitpro.module.test.SimpleMpChartActivity;
import com.vallelia.veryfitpro.util.GPolylineUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import server.AppServer;

import static com.vallelia.veryfitpro.StartupJobsTest.MAC;
import static com.vallelia.veryfitpro.StartupJobsTest.bindBand;
import static com.vallelia.veryfitpro.StartupJobsTest.started;
import static com.vallelia.veryfitpro.StartupJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J68–J73: debug console, chart screen, @IntentData, server response wrappers, polyline, run refusal. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperJobsTest {
    /**
     * Started anew for each test in setUp and stopped in tearDown.
     */
    private AppServer server;
    /**
     * Folder the server answers from; tests write files here to shape its replies.
     */
    private File data;
    /**
     * Every controller that launch creates, kept so tearDown can close it and no activity outlives
     * its test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The band is reset before app state is rebuilt, so nothing bound in an earlier test
        // carries over.
        StandInBand.reset();
        AppHost.signedApp();
        AppHost.freshProcess();
        // The server must be running before serverData is asked for its folder.
        server = AppHost.startServer();
        data = AppHost.serverData(server);
    }

    @After
    public void tearDown() {
        AppHost.closeScreens(screens);
        AppHost.stopServer(server);
        // isTest is a static field, so it is set back to false here to keep a value left by one
        // test from reaching the next.
        AbstractHttpManager.isTest = false;
    }

    @Test
    public void j68_debugConsolePrintsFunctionsSendsMessagesSharesDbAndSwitchesServer() {
        SupportFunctionInfo f = new SupportFunctionInfo();
        // Only this flag is set, so the function dump below must show it as true.
        f.ex_gps = true;
        bindBand(f);
        launch(MainActivity.class, new Intent()); // the app in use: its database exists
        TestActivity console = launch(TestActivity.class, new Intent().setClassName("com.vallelia.veryfitpro", TestActivity.class.getName()));
        click(console, R.id.btn_fun);
        // The dump prints each flag with its label and value, and ex_gps was set to true above.
        assertTrue(text(console, R.id.tv_msg).contains("ex_gps(是否支持GPS):true"));

        click(console, R.id.btnYoutube);
        // The button sends a newMessage command to the band bound at MAC, and the band records
        // what it got.
        assertTrue(StandInBand.received(MAC, "newMessage").contains("这是Youtube消息"));

        click(console, R.id.btn_copy_db);
        Intent chooser = shadowOf(console).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose EXTRA_STREAM points at the copied database; a
        // non-zero file length shows content was copied, not just an empty file made.
        Uri copy = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(copy.getPath()).length() > 0);

        click(console, R.id.btnServer);
        // One click changes both the button label and BASE_URL, which now ends with the test path.
        assertEquals("测试服务器", text(console, R.id.btnServer));
        assertTrue(AbstractHttpManager.BASE_URL.endsWith("/apptest/"));
    }

    @Test
    public void j68_sharingAMissingDatabaseOnlyToasts() {
        // No band is bound and MainActivity is never launched, so there is no database to share.
        TestActivity console = launch(TestActivity.class, new Intent());
        click(console, R.id.btn_copy_old_db);
        assertEquals("分享文件不存在", ShadowToast.getTextOfLatestToast());
        // Only the toast appears; no chooser is started.
        assertNull(shadowOf(console).getNextStartedActivity());
    }

    @Test
    public void j69_chartPlotsTodaysSecondHeartRateAndNothingWithoutData() {
        bindBand(new SupportFunctionInfo());
        Calendar now = Calendar.getInstance();
        HealthHeartRateSecond hr = new HealthHeartRateSecond();
        hr.year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to match the record's month.
        hr.month = now.get(Calendar.MONTH) + 1;
        hr.day = now.get(Calendar.DAY_OF_MONTH);
        hr.date = new Date();
        hr.startTime = 60;
        hr.items = new ArrayList<>();
        // Three samples, each 60 after the one before, must plot in this order.
        for (int value : new int[]{70, 85, 92}) {
            HealthHeartRateSecond.Item item = new HealthHeartRateSecond.Item();
            item.offset = 60;
            item.heartRateVal = value;
            hr.items.add(item);
        }
        StandInBand.putRecord(MAC, hr, null);
        // Sync pulls the band's record into the app; the chart reads only after isSynchDataIng
        // turns false.
        DeviceSynchPresenter.getInstance().startSynch();
        waitFor(() -> !DeviceSynchPresenter.getInstance().isSynchDataIng());

        // dataType 1 selects heart rate; the chart's first data set holds one entry per sample.
        SimpleMpChartActivity chart = launch(SimpleMpChartActivity.class, new Intent().putExtra("dataType", 1));
        List<Float> plotted = new ArrayList<>();
        for (Entry e : ((LineChart) chart.findViewById(R.id.lineChart)).getData().getDataSets().get(0).getEntries()) {
            plotted.add(e.getY());
        }
        assertEquals(Arrays.asList(70f, 85f, 92f), plotted);

        SimpleMpChartActivity spo2 = launch(SimpleMpChartActivity.class, new Intent().putExtra("dataType", 0));
        // dataType 0 has no stored record, so the chart is left with no data at all.
        assertNull(((LineChart) spo2.findViewById(R.id.lineChart)).getData());
    }

    @Test
    public void j70_intentDataFlagLetsQrScreenOpenedFromDeviceTabConnectManually() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_tab_device).performClick();
        AppHost.idle();
        // Opening the QR screen from the device tab starts it with an intent that carries the
        // device-tab marker.
        click(main, R.id.stvScanQcode);
        Intent qr = shadowOf(main).getNextStartedActivity();
        // The intent MainActivity started is replayed as is, so its extras reach the scan screen.
        ScanZxingActivity fromDevice = launch(ScanZxingActivity.class, qr);
        click(fromDevice, R.id.tv_hand_connect);
        assertTrue(started(fromDevice, ScanDeviceActivity.class));

        // Without that marker, manual connect closes the screen with RESULT_CANCELED instead of
        // opening the device scan.
        ScanZxingActivity plain = launch(ScanZxingActivity.class, new Intent());
        click(plain, R.id.tv_hand_connect);
        assertTrue(plain.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plain).getResultCode());
        assertFalse(started(plain, ScanDeviceActivity.class));
    }

    @Test
    public void j71_wrapperParsesServerListIntoBeans() {
        List<List<LanguageBean>> answer = new ArrayList<>();
        HttpClient.getInstance().getLanguageListById(306, new IHttpCallback<List<LanguageBean>>() {
            @Override
            public void onSuccess(List<LanguageBean> list) {
                answer.add(list);
            }

            @Override
            public void onFaild(HttpException e) {
                throw new AssertionError(e);
            }
        });
        // The callback may come on another thread, so the test polls until a list arrives.
        waitFor(() -> !answer.isEmpty());
        List<LanguageBean> packs = answer.get(0);
        assertEquals("French", packs.get(0).getLanguage());
        assertEquals(4, packs.get(1).getLanguageCode());
        // The download path includes the id 306 that was asked for.
        assertTrue(packs.get(0).getResource().getUrl().endsWith("download/language/306/fr.bin"));
    }

    @Test
    public void j71_failedCodeAndUnparsableBodyFailWithServerTextAndSourcelessWrapperDrops() throws Exception {
        // version.json names a file the server does not have, so the server fails the call and its
        // text reaches the error message.
        Files.write(new File(data, "app/version.json").toPath(),
                "{\"versionCode\":9,\"versionName\":\"9\",\"forceUpdate\":false,\"file\":\"none.apk\"}".getBytes("UTF-8"));
        Answer<AppVersionInfoBean> missing = new Answer<>();
        HttpClient.getInstance().getAppVersion(missing);
        waitFor(() -> missing.done);
        assertTrue(missing.error.getMessage().contains("missing none.apk"));

        Files.write(new File(data, "appVersion").toPath(), "<html>busy</html>".getBytes("UTF-8"));
        // With the base moved to download/, the version request reads the raw appVersion file,
        // whose HTML cannot be parsed; the error then carries the body text unchanged.
        AbstractHttpManager.BASE_URL = server.url() + "download/";
        Answer<AppVersionInfoBean> html = new Answer<>();
        HttpClient.getInstance().getAppVersion(html);
        waitFor(() -> html.done);
        assertEquals("<html>busy</html>", html.error.getMessage());

        // The weak reference is already empty and no source is set, so the value is dropped
        // without an exception.
        new HttpCallbackWRWrapper<String>(new WeakReference<>(null)).onSuccess("dropped");
        Answer<String> source = new Answer<>();
        // setSource returns the wrapper, and a set source gets the value even though the weak
        // reference is empty.
        new HttpCallbackWRWrapper<String>(new WeakReference<>(null)).setSource(source).onSuccess("kept");
        assertEquals("kept", source.value);
    }

    @Test
    public void j72_trackEncodesAsGooglePolyline() {
        String track = "38.5,-120.2;40.7,-120.95;43.252,-126.453";
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", GPolylineUtil.createEncodings(track));
        // One level character per point: three points give three.
        assertEquals("BBB", GPolylineUtil.encodeLevel(track));
        // 8.54291 times 100000 comes out just under 854291 in floating point; rounding gives
        // 854291, while cutting would give 854290 and a different string.
        assertEquals("epcs@o}b`H", GPolylineUtil.createEncodings("8.54291,47.37"));  // 854291: rounded, not cut
    }

    @Test
    public void j73_runStartRefusedOnBandThatForbidsItAndAllowedOtherwise() {
        SupportFunctionInfo forbids = new SupportFunctionInfo();
        // With this flag the run button must show a refusal dialog and start nothing.
        forbids.multiActivityNoUseApp = true;
        bindBand(forbids);
        SportRunMainActivity runs = launch(SportRunMainActivity.class, new Intent());
        click(runs, R.id.btn_start_run);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), runs.getString(R.string.dialog_app_dont_run_title)));
        assertTrue(hasText(dialog.getWindow().getDecorView(), "This band does not let the app start a workout. Start the workout on the band."));
        assertFalse(started(runs, SportRunActivity.class));

        dialog.dismiss();
        // The same screen is clicked again after rebinding, so the check reads the band's flags at
        // the time of the click.
        bindBand(new SupportFunctionInfo());
        click(runs, R.id.btn_start_run);
        assertTrue(started(runs, SportRunActivity.class));
    }

    /** What a server call answered. */
    private static class Answer<T> implements IHttpCallback<T> {
        /**
         * volatile because the callback may run on another thread while waitFor polls; value and
         * error are written before done, so they are visible once done reads true.
         */
        volatile boolean done;
        T value;
        HttpException error;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onFaild(HttpException e) {
            error = e;
            done = true;
        }
    }

    private <A extends Activity> A launch(Class<A> cls, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        // Runs work posted during startup before the test looks at the screen.
        AppHost.idle();
        return c.get();
    }

    /** A tap, then the frame that follows it. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs what the tap posted, such as dialogs, toasts or started activities, before the
        // caller checks.
        AppHost.idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares the CharSequence directly, so styled text matches without a
        // toString call.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        // Searches depth first and stops at the first view whose text matches exactly.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
