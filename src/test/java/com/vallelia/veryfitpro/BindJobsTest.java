package com.vallelia.veryfitpro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.bind.PermissionsSettingActivity;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.module.bind.ScanZxingActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J7–J11: bind a band by QR code or by scanning, the permission step of set-up, unbind (user and forced)
 * and the Device tab's status and rows, driven from MainActivity's Device tab with the stand-in band.
 */
@RunWith(RobolectricTestRunner.class)
public class BindJobsTest {
    /**
     * MAC is put in range in every setUp; MAC2 is only added by the tests that need a second band.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01", MAC2 = "AA:BB:CC:DD:EE:02";
    private Application app;
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        StandInBand.reset();
        // The app asks its server (for the app version) when MainActivity starts: the server's replacement.
        server = AppHost.startServer();
        app = AppHost.signedApp();
        // READ_CONTACTS and READ_PHONE_STATE are left out here, so the j9 tests can show the
        // permission screen holding the user until they are granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // As the welcome guide leaves them.
        SPUtils.put("first_start_app", false);
        SPUtils.put("agreed_user_agreement", true);
        // basicInfo(300, 80, 12) sets device id 300, battery 80 and firmware 12, which the tests
        // later see as DEVICE_ID 300, "80" in the battery text and "V12" as the version.
        addBand("Band A", MAC);
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next test finds the app pointed back at its own
        // server.
        AppHost.stopServer(server);
    }

    private static void addBand(String name, String mac) {
        // Only calling and walk_reminder are on, which is why j11 expects the phone and walk rows
        // shown and the sport row gone.
        SupportFunctionInfo f = new SupportFunctionInfo();
        f.calling = true;
        f.walk_reminder = true;
        StandInBand.add(name, mac, AppHost.basicInfo(300, 80, 12), f);
    }

    /** MainActivity, switched to the Device tab as the user does. */
    private static ActivityController<MainActivity> deviceTab() {
        // setup() runs create, start and resume; the idle then runs what they posted, including
        // the server request for the app version.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.idle();
        // The tab is switched by clicking its radio button, as a user does, so the click
        // listener's work runs too.
        c.get().findViewById(R.id.rb_tab_device).performClick();
        AppHost.idle();
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fails at once if the tap started any screen other than ScanZxingActivity; that screen is
     * then built from the same intent.
     */
    private ScanZxingActivity openQrScan(MainActivity main) {
        main.findViewById(R.id.stvScanQcode).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanZxingActivity.class.getName(), next.getComponent().getClassName());
        ScanZxingActivity scan = Robolectric.buildActivity(ScanZxingActivity.class, next).setup().get();
        SurfaceView preview = scan.findViewById(R.id.view_preview);
        SurfaceHolder holder = preview.getHolder();
        // The host creates the preview surface: the camera opens and scanning starts.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        return scan;
    }

    /** What the decoder hands over when it has read a QR code in a preview frame. */
    private static void decode(ScanZxingActivity scan, String text) {
        // The result carries only the text and the QR format; the bitmap is a minimal 1x1 frame
        // and the last argument is a plain 1.
        scan.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 1f);
    }

    private static String boundMac() {
        // The address of the last device the app recorded as connected, which a bind writes.
        return LocalDataManager.getLastConnectedDeviceInfo().mDeviceAddress;
    }

    /** Taps the text in the latest dialog. */
    private static void tapInDialog(String label) {
        // Fails if the latest dialog is already dismissed, so a stale dialog from an earlier step
        // is not tapped.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(tap(d.getWindow().getDecorView(), label));
    }

    /**
     * Depth first; the first TextView whose text equals the label exactly is clicked. It returns
     * performClick's result, which is false when that view has no click listener, so tapInDialog
     * then fails.
     */
    private static boolean tap(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tap(((ViewGroup) v).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    @Test
    public void j7_bindByQrCode() {
        ActivityController<MainActivity> mc = deviceTab();
        MainActivity main = mc.get();
        ScanZxingActivity scan = openQrScan(main);
        decode(scan, "https://veryfit.example/d?m=aabbccddee01");
        // Three seconds of looper time let the connect and bind steps finish.
        AppHost.idleFor(3000);
        assertTrue(BLEManager.isBind());
        assertEquals(MAC, boundMac());
        assertEquals(300, SPUtils.get("DEVICE_ID", 0));
        assertEquals(true, SPUtils.get("FIRST_BIND", false));
        // First-bind defaults the band took: walk reminder on, 300 steps, 9-20.
        assertTrue(StandInBand.received(MAC, "walkReminder").contains("\"onOff\":1,\"goalStep\":300,\"startHour\":9"));
        // The scan screen starts MainActivity only after this further delay.
        AppHost.idleFor(1500);
        Intent home = shadowOf(scan).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The intent goes to the running MainActivity instead of a new one, so the same screen is
        // checked for the switch to the home tab.
        mc.newIntent(home);
        AppHost.idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_mainpage)).isChecked());
        // A stored sync time above zero shows that a sync ran after the bind.
        assertTrue((long) SPUtils.get("SYNCH_TIME_KEY", 0L) > 0);
    }

    @Test
    public void j7_qrWithoutValidMacIsRefused() {
        ScanZxingActivity scan = openQrScan(deviceTab().get());
        // "zz" is not hexadecimal, so the text holds no valid MAC; the app must show the toast,
        // close the scan screen and not connect.
        decode(scan, "https://veryfit.example/d?m=aabbccddzz01");
        AppHost.idleFor(3000);
        assertEquals(app.getString(R.string.invalid_mac_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        assertFalse(BLEManager.isConnected());
    }

    @Test
    public void j8_secondConnectWhileConnectingIsIgnored() {
        addBand("Band B", MAC2);
        ScanZxingActivity scan = openQrScan(deviceTab().get());
        decode(scan, "https://veryfit.example/d?m=aabbccddee01");
        // The second code arrives before the looper runs, while the first connect is still
        // pending; it must be dropped.
        decode(scan, "https://veryfit.example/d?m=aabbccddee02");
        AppHost.idleFor(3000);
        assertEquals(MAC, boundMac());
        // Null means MAC2 received no walk reminder at all, so it was never bound.
        assertNull(StandInBand.received(MAC2, "walkReminder"));
    }

    @Test
    public void j8_scanAndBindFromDeviceTab() throws InterruptedException {
        addBand("Band B", MAC2);
        MainActivity main = deviceTab().get();
        assertEquals(app.getString(R.string.bind), text(main, R.id.tv_bind_state));
        main.findViewById(R.id.tv_bind_state).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanDeviceActivity.class.getName(), next.getComponent().getClassName());
        Activity scan = Robolectric.buildActivity(ScanDeviceActivity.class, next).setup().get();
        ListView list = scan.findViewById(R.id.scan_list);
        // Polls up to 50 times, 100 ms of real time each (5 s at most), running the looper after
        // each wait so scan results reach the list.
        for (int i = 0; i < 50 && list.getCount() < 2; i++) {
            Thread.sleep(100);
            AppHost.idle();
        }
        assertEquals(2, list.getCount());
        // The list order is not fixed, so the row whose item text contains MAC2 is picked.
        int b = list.getAdapter().getItem(0).toString().contains(MAC2) ? 0 : 1;
        list.performItemClick(null, b, b);
        AppHost.idleFor(3000);
        assertEquals(MAC2, boundMac());
        assertEquals(300, SPUtils.get("DEVICE_ID", 0));
        assertEquals(app.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        // No profile entered yet: the set-up continues with the permission screen, for this band.
        Intent perm = shadowOf(scan).getNextStartedActivity();
        assertEquals(PermissionsSettingActivity.class.getName(),
                perm.getComponent().getClassName());
        // The permission screen gets the bound band's address in the mDeviceAddr extra.
        assertEquals(MAC2, perm.getStringExtra("mDeviceAddr"));
    }

    @Test
    public void j9_permissionsGrantedContinueToProfile() {
        MainActivity main = deviceTab().get();
        // startActivity only records the intent on main; the test builds the screen from it.
        PermissionsSettingActivity.startActivity(main, MAC);
        ActivityController<PermissionsSettingActivity> c = Robolectric.buildActivity(
                PermissionsSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Without both permissions the user stays here; the button opens the app's settings.
        assertFalse(c.get().isFinishing());
        c.get().findViewById(R.id.permission_set).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(c.get()).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        // The grant takes effect through a pause and resume, the screen checking again on resume;
        // it then finishes and opens the profile screen.
        c.pause().resume();
        assertTrue(c.get().isFinishing());
        assertEquals(PersonInfoActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        // The address passed in is kept in the app_share preferences under bind_device_addr_temp
        // for the later set-up steps.
        assertEquals(MAC, app.getSharedPreferences("app_share", 0).getString("bind_device_addr_temp", null));
        // Call and message alerts start switched on.
        NoticeOnOff alerts = ProSpDeviceManager.getNoticeOff();
        assertTrue(alerts.isCallonOff() && alerts.isMsgonOff());
    }

    @Test
    public void j9_notificationAccessAlreadyOnStillContinues() {
        MainActivity main = deviceTab().get();
        // With notification access already on in secure settings and both permissions granted, the
        // screen finishes during setup without showing anything.
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.qualelor.syska_fit.ui.services.IntelligentNotificationService");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        PermissionsSettingActivity.startActivity(main, MAC);
        assertTrue(Robolectric.buildActivity(PermissionsSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get().isFinishing());
    }

    @Test
    public void j10_unbindResetsBandSettings() {
        // bindBand asserts that the band is bound and connected before the tab is built.
        AppHost.bindBand(MAC);
        MainActivity main = deviceTab().get();
        assertEquals(app.getString(R.string.unbind), text(main, R.id.tv_bind_state));
        main.findViewById(R.id.tv_bind_state).performClick();
        tapInDialog(app.getString(R.string.yes));
        AppHost.idle();
        assertFalse(BLEManager.isBind());
        assertFalse(BLEManager.isConnected());
        // The default of -1 would be returned if the key were gone, so this checks that DEVICE_ID
        // is written back as 0.
        assertEquals(0, SPUtils.get("DEVICE_ID", -1));
        // The guide flag stays false, so unbinding does not send the user back to the welcome
        // guide.
        assertEquals(false, SPUtils.get("first_start_app", true));
        assertNull(LocalDataManager.getWalkReminder());
        assertEquals(app.getString(R.string.bind), text(main, R.id.tv_bind_state));
        assertEquals(app.getString(R.string.device_name), text(main, R.id.tv_device_name));
        // The app's defaults were queued for the band: it takes them at the next bind.
        assertNull(StandInBand.received(MAC, "goal"));
        AppHost.bindBand(MAC);
        assertTrue(StandInBand.received(MAC, "goal").contains("\"sport_step\":10000,\"sleep_time\":480"));
        assertTrue(StandInBand.received(MAC, "longSit").contains("\"startHour\":9,\"endHour\":20"));
        assertEquals("{\"mode\":170}", StandInBand.received(MAC, "heartRateMode"));
    }

    @Test
    public void j10_forcedUnbind() {
        AppHost.bindBand(MAC);
        MainActivity main = deviceTab().get();
        // The event with code 302 is posted straight onto the bus; the tab must unbind and update
        // without any tap.
        EventBusHelper.post(302);
        AppHost.idle();
        assertFalse(BLEManager.isBind());
        assertEquals(0, SPUtils.get("DEVICE_ID", -1));
        assertEquals(app.getString(R.string.bind), text(main, R.id.tv_bind_state));
    }

    @Test
    public void j10_unbindRefusedDuringSync() {
        AppHost.bindBand(MAC);
        MainActivity main = deviceTab().get();
        // While the singleton presenter is syncing, tapping unbind must only show the syncing
        // toast and open no confirm dialog.
        DeviceSynchPresenter.getInstance().startSynch();
        try {
            main.findViewById(R.id.tv_bind_state).performClick();
            assertEquals(app.getString(R.string.in_syncing), ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Idling in finally lets the sync finish even when an assertion fails, since the
            // singleton's syncing state would otherwise carry into later tests.
            AppHost.idle(); // the sync ends (its state outlives the test)
        }
        assertTrue(BLEManager.isBind());
    }

    @Test
    public void j11_deviceTabShowsBandStatusAndRows() {
        AppHost.bindBand(MAC);
        MainActivity main = deviceTab().get();
        assertEquals("Band A", text(main, R.id.tv_device_name));
        // "V12" comes from firmware version 12 given to the band in addBand.
        assertEquals(app.getString(R.string.device_version) + "V12", text(main, R.id.tv_device_version));
        assertEquals(app.getString(R.string.battery, "80") + "%", text(main, R.id.tv_battery));
        assertEquals(app.getString(R.string.device_mac, MAC), text(main, R.id.tv_mac));
        // No sync has run in this test yet, so the sync-time row shows its empty text.
        assertEquals(app.getString(R.string.sync_time_null), text(main, R.id.tv_sync_time));
        assertEquals(View.VISIBLE, main.findViewById(R.id.il_remind_phone).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.il_remind_walk).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.il_remind_sport).getVisibility());
        assertEquals(app.getString(R.string.remind_state_open), ((ItemLableValue)
                main.findViewById(R.id.il_remind_walk)).getValueView().getText().toString());
    }

    @Test
    public void j11_rowsRefuseWhenNotConnected() {
        AppHost.bindBand(MAC);
        // Takes the band out of range; the idle lets the app register the disconnect before the
        // tab is built.
        StandInBand.remove(MAC);
        AppHost.idle();
        MainActivity main = deviceTab().get();
        // Without a connection the battery level shows as "--".
        assertEquals(app.getString(R.string.battery, "--"), text(main, R.id.tv_battery));
        main.findViewById(R.id.il_remind_phone).performClick();
        assertEquals(app.getString(R.string.disConnected), ShadowToast.getTextOfLatestToast());
        // Null: the refused row opened no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
