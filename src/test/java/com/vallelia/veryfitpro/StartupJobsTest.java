/*
 * Drives the app's startup paths under Robolectric against a local AppServer and StandInBand:
 * splash routing, process bootstrap, band settings re-sent on time or locale broadcasts,
 * reconnecting on return to the foreground, the home shell's tabs and menu, and the in-app update.
 * Each test starts from setUp's reset band, AppHost.signedApp, cleared update flags, a started
 * server and AppHost.freshProcess. tearDown closes every controller gathered in screens and then
 * stops the server. Tests open screens through welcome, launch or home, which all register their
 * controllers in screens. They then pump work with AppHost.idle, idleFor or waitFor before
 * asserting on started intents, toasts, dialogs or what the band received.
 */
package com.vallelia.veryfitpro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.common.keeplive.JobHandlerService;
import com.vallelia.veryfitpro.common.keeplive.LocalService;
import com.vallelia.veryfitpro.module.bind.WelcomeActivity;
import com.vallelia.veryfitpro.module.bind.WelcomeGuideActivity;
import com.vallelia.veryfitpro.module.device.DeviceFragment;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.MeFragment;
import com.vallelia.veryfitpro.module.muilsport.SportRunMainActivity;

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
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import server.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1–J6: launch routing, bootstrap, re-sync on time/locale change, return to the app, home shell, app update. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    /**
     * Address under which bindBand registers the band; StandInBand.add and received look the band
     * up by it, so every helper and assertion in this class uses this same value.
     */
    static final String MAC = "AA:BB:CC:00:00:01";

    /**
     * Started in setUp and stopped in tearDown; the update check in the j6 tests reads what
     * newVersionOnServer writes into its data folder.
     */
    private AppServer server;
    /**
     * The server's data directory; files written under its app folder are what the update check
     * finds.
     */
    private File data;
    /**
     * The application returned by AppHost.signedApp; j2 casts it to VeryFitProApp to run onCreate
     * a second time.
     */
    private Application app;
    /**
     * Every activity controller a test builds is added here, including splashes that have already
     * finished, so tearDown can hand them all to AppHost.closeScreens.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Resets the shared band state first, so a band bound by an earlier test does not carry
        // over.
        StandInBand.reset();
        app = AppHost.signedApp();
        // The update fields are static and outlive a test; clearing them keeps the j6 waits on
        // has_new_version_app from passing at once on an earlier test's result.
        GlobalParas.sAppVersionInfoBean = null;
        GlobalParas.has_new_version_app = false;
        server = AppHost.startServer();
        data = AppHost.serverData(server);
        AppHost.freshProcess();
    }

    @After
    public void tearDown() {
        // Screens are closed first and the server is stopped after them.
        AppHost.closeScreens(screens);
        AppHost.stopServer(server);
    }

    // ------------------------------------------------------------------ J1

    @Test
    public void j1_launchRoutesFirstStartToGuideAndReturningUserHome() {
        // A fresh Intent with empty preferences is a first start: the splash must route to the
        // guide with agreed_user_agreement false.
        Intent next = welcome(new Intent());
        assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("agreed_user_agreement", false));
        // Reading with default true proves the splash wrote false, rather than leaving the key
        // unset.
        assertEquals(false, SPUtils.get("is_set_headimg", true));

        // launch builds the guide from the component of the intent the splash started, so that
        // intent is reused as it stands.
        Activity guide = launch(next);
        ((CheckBox) guide.findViewById(R.id.guide_agree)).setChecked(true);
        // The agreement box is ticked before the click, and the click must then start
        // MainActivity.
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second splash in the same test: finishing the guide now counts as a returning user, so
        // routing goes straight to MainActivity.
        next = welcome(new Intent());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void j1_agreementNotAcceptedGoesToGuideAndBroughtToFrontJustFinishes() {
        // first_start_app is false but no agreement is stored: routing still goes to the guide,
        // yet this time the extra is true, the opposite of a first start.
        SPUtils.put("first_start_app", false);
        Intent next = welcome(new Intent());
        assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("agreed_user_agreement", false));

        // With the agreement stored, a splash relaunched with FLAG_ACTIVITY_BROUGHT_TO_FRONT must
        // finish within the 3000 ms idled and start nothing.
        SPUtils.put("agreed_user_agreement", true);
        ActivityController<WelcomeActivity> again = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup();
        screens.add(again);
        AppHost.idleFor(3000);
        assertTrue(again.get().isFinishing());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ J2

    @Test
    public void j2_bootstrapSetsUpTheMainProcess() {
        // setUp has already created the app, so these checks read what its onCreate left behind: a
        // Sample Fit folder under the external files dir, LocalService and JobHandlerService
        // started, and receivers for time and Bluetooth state changes.
        assertTrue(new File(app.getExternalFilesDir(null), "Sample Fit").isDirectory());
        List<String> services = new ArrayList<>();
        // Each getNextStartedService call removes one intent from the queue, so the loop ends on
        // null with every started service collected.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) services.add(i.getComponent().getClassName());
        assertTrue(services.toString(), services.contains(LocalService.class.getName()));
        assertTrue(services.toString(), services.contains(JobHandlerService.class.getName()));
        assertTrue(receivesAction(Intent.ACTION_TIME_CHANGED));
        assertTrue(receivesAction(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Opening any screen must register it with the lifecycle callbacks singleton's activity
        // list.
        Activity screen = launch(new Intent(app, WelcomeGuideActivity.class));
        assertTrue(VeryFitProActivityLifecycleCallbacks.getInstance().getActivities().contains(screen));
    }

    @Test
    public void j2_serviceProcessSkipsTheSetUp() {
        // Reports the current pid under the package name with a :remote suffix, so the repeated
        // onCreate sees itself running outside the main process.
        ActivityManager.RunningAppProcessInfo service = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(service));
        // A baseline receiver count and an emptied service queue, so anything the second onCreate
        // starts or registers would show up as a difference.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        shadowOf(app).clearStartedServices();
        ((VeryFitProApp) app).onCreate();
        // In the :remote process, onCreate must neither start a service nor register a receiver.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
    }

    // ------------------------------------------------------------------ J3

    @Test
    public void j3_timeChangeResendsClockStoredGoalAndUnits() {
        // Binds the band, stores a goal, lets the band lose its settings and reconnect, then fires
        // the broadcast and checks what the app re-sent.
        bindBand(new SupportFunctionInfo());
        Goal stored = new Goal();
        stored.sport_step = 12000;
        BLEManager.setGoal(stored);
        // From here the band is connected and holds no units, so anything it receives afterwards
        // came from the broadcast handler.
        bandForgetsAndReconnects();
        // A 12-hour clock setting; the units sent afterwards must carry timeMode 2.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        AppHost.idle();
        assertNotNull(StandInBand.received(MAC, "time"));
        // The goal must be the stored one with sport_step 12000, read back from the JSON the band
        // received.
        Goal goal = new Gson().fromJson(StandInBand.received(MAC, "goal"), Goal.class);
        assertEquals(12000, goal.sport_step);
        assertEquals(2, new Gson().fromJson(StandInBand.received(MAC, "units"), Units.class).timeMode);
    }

    @Test
    public void j3_localeChangeResendsUnitsOnlyAndNothingReachesADisconnectedBand() {
        SupportFunctionInfo f = new SupportFunctionInfo();
        f.lang_french = true;
        bindBand(f);
        bandForgetsAndReconnects();
        // The default locale is JVM-wide, so it is restored in finally whatever the assertions do.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRENCH);
            app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
            AppHost.idle();
            assertEquals(3, new Gson().fromJson(StandInBand.received(MAC, "units"), Units.class).language);
            // A configuration change re-sends units only; no time record may arrive.
            assertNull(StandInBand.received(MAC, "time"));

            StandInBand.add("Band", MAC, LocalDataManager.getBasicInfo(), f); // out of range, back unconnected
            // After the re-add, neither broadcast may leave a time or units record on the band.
            AppHost.idle();
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
            app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
            AppHost.idle();
            assertNull(StandInBand.received(MAC, "time"));
            assertNull(StandInBand.received(MAC, "units"));
        } finally {
            Locale.setDefault(before);
        }
    }

    // ------------------------------------------------------------------ J4

    @Test
    public void j4_returnAfterTenMinutesReconnectsBandAndRefreshesWeather() {
        // Home is open with weather enabled and the band connected; the screen is then stopped and
        // the band disconnected.
        ActivityController<MainActivity> main = weatherBandAndHome();
        main.pause().stop();
        BLEManager.disConnect();
        AppHost.idle();
        // Backdates leaving the app by 11 minutes, above the ten named in the test; the second j4
        // test uses 5 to stay below it.
        awayFor(11);
        assertFalse(BLEManager.isConnected());
        // Stopping the only screen must clear the foreground flag.
        assertFalse(GlobalParas.isForeground);

        // Resuming after the long absence must reconnect the band and push fresh weather; the
        // weather arrives later, so it is polled with waitFor rather than a single idle.
        main.start().resume();
        AppHost.idle();
        assertTrue(BLEManager.isConnected());
        waitFor(() -> StandInBand.received(MAC, "weatherData") != null);
        assertTrue(StandInBand.received(MAC, "weatherData").contains("\"temp\":21"));
        assertTrue(GlobalParas.isForeground);
    }

    @Test
    public void j4_bluetoothOnReconnectsAndAShortAbsenceKeepsTheWeather() throws Exception {
        // Back after only 5 minutes, then disconnected while in the foreground, so the reconnect
        // checked next can only come from the Bluetooth broadcast.
        ActivityController<MainActivity> main = weatherBandAndHome();
        main.pause().stop();
        awayFor(5);
        main.start().resume();
        BLEManager.disConnect();
        AppHost.idle();

        // STATE_ON alone must bring the band back.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        AppHost.idle();
        assertTrue(BLEManager.isConnected());
        // The sleep and idle give any weather request time to answer; after a short absence none
        // may reach the band.
        Thread.sleep(500);
        AppHost.idle();
        assertNull(StandInBand.received(MAC, "weatherData"));
    }

    // ------------------------------------------------------------------ J5

    @Test
    public void j5_homeTabsArcMenuAndDoubleBackExit() {
        // Both j5 tests bind a band with timeLine set before opening home.
        SupportFunctionInfo f = new SupportFunctionInfo();
        f.timeLine = true;
        bindBand(f);
        MainActivity main = home().get();
        // Each tab click is followed by idle, so the fragment change has committed before shown
        // looks for the visible fragment.
        main.findViewById(R.id.rb_tab_device).performClick();
        AppHost.idle();
        assertTrue(shown(main) instanceof DeviceFragment);
        main.findViewById(R.id.rb_tab_user).performClick();
        AppHost.idle();
        assertTrue(shown(main) instanceof MeFragment);

        // The run tab opens the arc menu instead of a fragment; both the menu content and the run
        // arc must become visible.
        main.findViewById(R.id.rb_tab_run).performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_menu_content).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_arc_menu_run).getVisibility());
        // Choosing the sport entry starts SportRunMainActivity, and the menu must be gone after
        // the 300 ms idled.
        main.findViewById(R.id.iv_path_sport).performClick();
        assertTrue(started(main, SportRunMainActivity.class));
        AppHost.idleFor(300);
        assertEquals(View.GONE, main.findViewById(R.id.rl_menu_content).getVisibility());

        // The first back press only shows the exit_app toast; the second finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void j5_arcMenuRefusedDuringASync() {
        SupportFunctionInfo f = new SupportFunctionInfo();
        f.timeLine = true;
        bindBand(f);
        MainActivity main = home().get();
        // While a sync started from home is running, the run tab refuses its menu with in_syncing
        // and the menu stays hidden.
        main.findViewById(R.id.home_sync).performClick();
        main.findViewById(R.id.rb_tab_run).performClick();
        assertEquals(main.getString(R.string.in_syncing), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.rl_menu_content).getVisibility());
        // Lets the sync started here run its timers before the test ends.
        AppHost.idleFor(5000);
    }

    // ------------------------------------------------------------------ J6

    @Test
    public void j6_newVersionIsOfferedDownloadedAndInstalled() throws IOException {
        // The server offers version 1.1; the target APK is deleted first, so the bytes compared
        // later must come from this download.
        byte[] apk = newVersionOnServer();
        File target = new File(FileUtil.getApkFilePath(Constants.APK_PATH, "1.1"));
        target.delete();
        MainActivity main = home().get();
        // has_new_version_app is set once the version answer is handled; the dialog is read only
        // after that.
        waitFor(() -> GlobalParas.has_new_version_app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text must end with V1.1, the served versionName.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_app_new_version)).getText().toString().endsWith("V1.1"));

        dialog.findViewById(R.id.btn_update).performClick();
        // The download counts as done once an install intent with the APK MIME type is started;
        // the file must then equal the served bytes and the dialog must be closed.
        waitFor(() -> installIntent(main) != null);
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void j6_promptOncePerDayDownloadedApkInstallsDirectlyAndOfflineRefusesDownload() throws IOException {
        byte[] apk = newVersionOnServer();
        File target = new File(FileUtil.getApkFilePath(Constants.APK_PATH, "1.1"));
        target.delete();
        MainActivity main = home().get();
        waitFor(() -> GlobalParas.has_new_version_app);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Keeps the online network to restore later, then removes the active network, so the
        // update button must refuse with httpConnError and write no file.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals(main.getString(R.string.httpConnError), ShadowToast.getTextOfLatestToast());
        assertFalse(target.exists());

        // With the APK already at the target path, the same button starts the install directly,
        // even while offline.
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), apk);
        dialog.findViewById(R.id.btn_update).performClick();
        assertNotNull(installIntent(main));

        // Back online, with the dialog history reset and the flag cleared, a second home on the
        // same day finds the update again but must show no dialog: the prompt comes once a day.
        shadowOf(cm).setActiveNetworkInfo(online);
        ShadowDialog.reset();
        GlobalParas.has_new_version_app = false;
        home();
        waitFor(() -> GlobalParas.has_new_version_app);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void j6_releaseNotesWithAPercentSignAreShown() throws IOException {
        newVersionOnServer();
        File version = new File(data, "app/version.json");
        // Rewrites the description to contain a percent sign; the detail text must show it
        // literally.
        Files.write(version.toPath(), new String(Files.readAllBytes(version.toPath()), "UTF-8").replace("Faster sync", "Sync 50% faster").getBytes("UTF-8"));
        home();
        waitFor(() -> GlobalParas.has_new_version_app);
        assertEquals("Sync 50% faster", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_app_update_detail)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Launches the splash with intent, lets its animation end and returns what it started. */
    private Intent welcome(Intent intent) {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        screens.add(c);
        AppHost.idleFor(2100); // the 2 s splash animation plays to its end
        // The splash must finish itself; the intent it started is returned, or null if it started
        // none.
        assertTrue(c.get().isFinishing());
        return shadowOf(c.get()).getNextStartedActivity();
    }

    /**
     * Builds the activity named by the intent's component, so the intent must carry an explicit
     * component; an unknown class name fails the test with an AssertionError.
     */
    private Activity launch(Intent intent) {
        ActivityController<? extends Activity> c;
        try {
            c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        screens.add(c);
        AppHost.idle();
        return c.get();
    }

    /** The home screen of a returning user. */
    private ActivityController<MainActivity> home() {
        // Sets the two flags that, as the j1 tests show, route a returning user to MainActivity.
        SPUtils.put("first_start_app", false);
        SPUtils.put("agreed_user_agreement", true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(c);
        AppHost.idle();
        return c;
    }

    /** A bound band that shows the weather (switched on), a stored location, and the home screen. */
    private ActivityController<MainActivity> weatherBandAndHome() {
        SupportFunctionInfo f = new SupportFunctionInfo();
        f.weather = true;
        bindBand(f);
        BLEManager.setWeatherSwitch(true);
        SPUtils.put("POINT_KEY", "113.98,22.68");
        ActivityController<MainActivity> main = home();
        AppHost.idle();
        return main;
    }

    /** Puts a band in range and binds it as the QR bind does. */
    static void bindBand(SupportFunctionInfo functions) {
        // Binds under MAC, so every received lookup in this class finds this band.
        AppHost.bindBand("Band", MAC, AppHost.basicInfo(300, 80, 12), functions);
    }

    /** The band leaves range and comes back having forgotten what it took; the app reconnects it. */
    private static void bandForgetsAndReconnects() {
        // Re-adds the band with the basic info and functions the app stored at bind, so it returns
        // as the same device.
        StandInBand.add("Band", MAC, LocalDataManager.getBasicInfo(), LocalDataManager.getSupportFunctionInfo());
        AppHost.idle();
        BLEManager.autoConnect();
        AppHost.idle();
        // Ends connected with no units received, the starting point the j3 checks rely on.
        assertTrue(BLEManager.isConnected());
        assertNull(StandInBand.received(MAC, "units"));
    }

    private byte[] newVersionOnServer() throws IOException {
        // A fixed seed gives the same 40 KiB of bytes on every run; the j6 tests compare the
        // downloaded file with them.
        byte[] apk = new byte[40 * 1024];
        new java.util.Random(6).nextBytes(apk);
        Files.write(new File(data, "app/veryfit-1.1.apk").toPath(), apk);
        // versionCode 2 and versionName 1.1 advertise the update, and file names the APK written
        // just above.
        Files.write(new File(data, "app/version.json").toPath(), ("{\"versionCode\":2,\"versionName\":\"1.1\","
                + "\"description\":\"Faster sync\",\"forceUpdate\":false,\"file\":\"veryfit-1.1.apk\"}").getBytes("UTF-8"));
        return apk;
    }

    /** The app went to the background that many minutes ago. */
    private static void awayFor(int minutes) {
        // Stores now minus the given minutes; 11 minutes is 660000 ms earlier.
        SPUtils.put("TIME_TO_BACK", System.currentTimeMillis() - minutes * 60_000L);
    }

    static boolean started(Activity screen, Class<?> cls) {
        // Consumes the started-activity queue up to the first match, so a second call cannot see
        // the starts this one already passed.
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return true;
        }
        return false;
    }

    private static Intent installIntent(Activity screen) {
        // The same consuming walk, matching the APK MIME type instead of a component; j6 polls it
        // until the download ends.
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(i.getType())) return i;
        }
        return null;
    }

    private static android.support.v4.app.Fragment shown(MainActivity main) {
        // Returns the first fragment reporting itself visible, or null when none is.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    private boolean receivesAction(String action) {
        // True when any registered receiver's filter includes the action.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(action)) return true;
        }
        return false;
    }

    /** Runs the main looper until the server's answer has been handled (at most 5 s). */
    static void waitFor(BooleanSupplier done) {
        // The condition is checked before each wait, so one that is already true returns at once;
        // 250 rounds of 20 ms give the 5 s limit.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 250) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            AppHost.idle();
        }
    }
}
