/*
 * Robolectric tests that drive the Device tab of MainActivity with a bound band. Each test checks
 * three things: what the band receives, what the app stores, and which toast shows. setUp starts a
 * local AppServer and tearDown stops it. Each test calls device() to bind a band with a chosen
 * function table and build the tab into main. It then opens screens through the helpers statically
 * imported from MoreSettingsJobsTest. Results are read with got(), which asks StandInBand what it
 * received for a setting name. Tests that expect nothing sent assert that got() returns null.
 */
package com.vallelia.veryfitpro;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.*;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import com.id.app.comm.lib.utils.*;
import com.vallelia.ble.*;
import com.vallelia.ble.callback.DeviceControlAppCallBack.DeviceControlEventType;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.common.bean.LanguageBean;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.keeplive.MusicContrlService;
import com.vallelia.veryfitpro.customview.*;
import com.vallelia.veryfitpro.customview.wheel.WheelView;
import com.vallelia.veryfitpro.module.device.*;
import com.vallelia.veryfitpro.module.device.dial.MoreDialSetActivity;
import com.vallelia.veryfitpro.module.device.more.*;
import com.vallelia.veryfitpro.util.UpdateAgpsUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import server.AppServer;

import static com.vallelia.veryfitpro.MoreSettingsJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J42–J49: Device-tab tools (language packs, wallpaper, camera, firmware, AGPS, reset, music, other rows). */
@RunWith(RobolectricTestRunner.class)
public class DeviceToolsJobsTest {
    /**
     * A fresh server for each test; tests that compare against served files find them under
     * AppHost.serverData(server).
     */
    private AppServer server;
    /**
     * Set by device(). showTabAgain, updateRow, cameraStarted and the row taps all read it, so
     * each test calls device() before touching the tab.
     */
    private Activity main;

    @Before
    public void setUp() throws IOException {
        // startHost also resets StandInBand, grants the start-up permissions and turns Bluetooth
        // on, so each test binds its own band from scratch.
        server = startHost();
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
    }

    /**
     * Binds a band with the given device id, battery level and function flags set by f, then
     * builds MainActivity on the Device tab and keeps it in main. The id matters for server data:
     * band 306 has language packs and firmware on the server, band 100 has no language packs.
     */
    private Activity device(Consumer<SupportFunctionInfo> f, int deviceId, int battery) {
        bindBand(f, deviceId, battery);
        return main = deviceTab();
    }

    /** The Device tab shown again (onVisiable). */
    private void showTabAgain() {
        // Clicking another tab and then the Device tab again refreshes the Device tab, so rows
        // changed on other screens show their new values. Only the second tap idles the looper.
        main.findViewById(R.id.rb_tab_details).performClick();
        tap(main, R.id.rb_tab_device);
    }

    /**
     * Returns the LanguageBean behind row i. The tests read its isCurrentLanguage flag and the
     * served file size from it.
     */
    private static LanguageBean bean(ListView list, int i) {
        return (LanguageBean) list.getItemAtPosition(i);
    }

    private static void tapDownload(ListView list, int i) {
        // Builds a new row view from the adapter for row i and clicks its ivDown button. The click
        // goes to the listener the adapter set on that view. The idle then runs the work the click
        // posted.
        list.getAdapter().getView(i, null, list).findViewById(R.id.ivDown).performClick();
        AppHost.idle();
    }

    /**
     * Opens the language screen for band 306 with no local pack for the given file. It returns
     * once the server's list holds two entries: French at row 0 and German at row 1, as the tests
     * use them.
     */
    private LanguageServerActivity languages(File pack) {
        device(f -> { }, 306, 80);
        // Deleting first means later exists() and length() checks see only what this test
        // downloads.
        pack.delete();
        LanguageServerActivity lang = open(main, R.id.il_language, LanguageServerActivity.class);
        await(() -> ((ListView) lang.findViewById(R.id.lvLanguage)).getCount() == 2);
        return lang;
    }

    @Test
    public void j42_languagePackDownloadedAndSet() {
        // A downloaded pack lands under LANGUAGE_PATH, in a folder named after the band id, as the
        // language name plus .bin.
        File pack = new File(LogPath.LANGUAGE_PATH + "/306/French.bin");
        LanguageServerActivity lang = languages(pack);
        ListView list = lang.findViewById(R.id.lvLanguage);
        assertEquals("French", bean(list, 0).getLanguage());
        tapDownload(list, 0);
        // The progress dial shows while the download runs, before the set_success toast.
        assertTrue(shown(lang, R.id.dialProgressView));
        await(() -> lang.getString(R.string.set_success).equals(toast()));
        // The file on disk must be as long as the size the server listed, so a cut-off download
        // fails here.
        assertEquals(bean(list, 0).getResource().getFileSize(), pack.length());
        // After setting, only the chosen row carries the current mark.
        assertTrue(bean(list, 0).isCurrentLanguage);
        assertFalse(bean(list, 1).isCurrentLanguage);
    }

    @Test
    public void j42_noDownloadWithoutBandOrNetwork() {
        File pack = new File(LogPath.LANGUAGE_PATH + "/306/German.bin");
        LanguageServerActivity lang = languages(pack);
        // With the link down, the tap shows a dialog instead of starting a download. A second of
        // looper time then shows that no file appears and the dial stays hidden.
        dropLink();
        tapDownload(lang.findViewById(R.id.lvLanguage), 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHost.idleFor(1000);
        assertFalse(pack.exists());
        assertFalse(shown(lang, R.id.dialProgressView));
        // The Device tab's row needs the network too.
        BLEManager.autoConnect();
        AppHost.idle();
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.il_language).performClick();
        toastIs(R.string.network_error);
        // The toast alone answers the tap; no screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void j42_eachBandGetsItsOwnLanguageList() {
        device(f -> { }, 100, 80);      // the server holds packs for band 306 only
        LanguageServerActivity lang = open(main, R.id.il_language, LanguageServerActivity.class);
        // With no packs for band 100, the screen shows its reload layout and an empty list instead
        // of waiting for entries.
        await(() -> shown(lang, R.id.layout_reload));
        assertEquals(0, ((ListView) lang.findViewById(R.id.lvLanguage)).getCount());
    }

    @Test
    public void j42_cancelAndFailedDownloadLeaveTheListUsable() throws Exception {
        File german = new File(LogPath.LANGUAGE_PATH + "/306/German.bin");
        File french = new File(LogPath.LANGUAGE_PATH + "/306/French.bin");
        // The server keeps German as de.bin, while the local copy is German.bin; the final size
        // check links the two.
        File served = new File(AppHost.serverData(server), "language/306/de.bin");
        LanguageServerActivity lang = languages(german);
        // A local French file copied from the server's fr.bin counts as already downloaded. The
        // later French tap must set it without fetching.
        java.nio.file.Files.copy(new File(AppHost.serverData(server), "language/306/fr.bin").toPath(), french.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);   // French was downloaded before
        ListView list = lang.findViewById(R.id.lvLanguage);
        // German is cancelled at once; its download ends after the cancel.
        View down = list.getAdapter().getView(1, null, list).findViewById(R.id.ivDown);
        // Two clicks on the same row view: the first starts the German download and the second
        // cancels it.
        down.performClick();
        down.performClick();
        // Ten rounds alternate 100 ms of looper time with 50 ms of real sleep. That is 1 s and 0.5
        // s in total, letting the download thread finish after the cancel and post its result.
        for (int i = 0; i < 10; i++) {
            AppHost.idleFor(100);
            Thread.sleep(50);
        }
        // A further 11 s of looper time lets any delayed handler from the cancelled download run.
        // If a late result still set German, the next assert would catch it.
        AppHost.idleFor(11000);
        assertFalse(bean(list, 1).isCurrentLanguage);
        // The kept French pack is set without a download, and French gets the check mark.
        tapDownload(list, 0);
        await(() -> lang.getString(R.string.set_success).equals(toast()));
        assertTrue(bean(list, 0).isCurrentLanguage);
        // A failed German download can be retried from the dial.
        german.delete();
        byte[] pack = java.nio.file.Files.readAllBytes(served.toPath());
        served.delete();
        tapDownload(list, 1);
        await(() -> lang.getString(R.string.down_faild).equals(toast()));
        // The served bytes are restored before the dial is tapped, so the retry succeeds. The size
        // check compares against those kept bytes.
        java.nio.file.Files.write(served.toPath(), pack);
        tap(lang, R.id.dialProgressView);
        await(() -> lang.getString(R.string.set_success).equals(toast()));
        assertEquals(pack.length, german.length());
        assertTrue(bean(list, 1).isCurrentLanguage);
        assertFalse(bean(list, 0).isCurrentLanguage);
    }

    /**
     * Opens the add-wallpaper chooser, picks its entry at index 1, and returns the intent started
     * for a result, which the test answers with receiveResult. Each call takes that queued intent,
     * so the test calls it again before giving a second answer.
     */
    private static Intent pickPhoto(Activity wall) {
        wall.findViewById(R.id.rl_add_wallpaper).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        AppHost.idle();
        return shadowOf(wall).getNextStartedActivityForResult().intent;
    }

    @Test
    public void j43_wallpaperPhotoSentToBand() {
        Activity more = open(device(f -> { }, 100, 80), R.id.il_more_fun, MoreActivity.class);
        SwitchWallpaperActivity wall = open(more, R.id.switch_wallpaper, SwitchWallpaperActivity.class);
        Intent pick = pickPhoto(wall);
        // A cancelled pick sends nothing.
        shadowOf(wall).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A RESULT_CANCELED answer with no data must not make the custom5500 setting reach the
        // band.
        assertNull(got("custom5500"));
        pick = pickPhoto(wall);
        // The gallery gives back a 320x200 photo.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 320x200 ARGB bitmap compressed as PNG at quality 100 becomes the gallery's
        // photo. The uri is registered so that opening it through the content resolver returns
        // those bytes.
        Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(wall.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(wall).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        AppHost.idle();
        String made = got("custom5500");
        // The custom5500 payload must name both wallpaper.png and wallpaper_to_set.png and carry
        // format 5. The assert message prints the whole payload on failure.
        assertTrue(made, made.contains("wallpaper.png") && made.contains("wallpaper_to_set.png") && made.contains("\"format\":5"));
        tap(wall, R.id.stvProgress);
        // A file record starts with the quoted file name and a space, as in the firmware test;
        // here only the name is checked.
        assertTrue(got("file"), got("file").startsWith("\"wallpaper_to_set.png "));
        toastIs(R.string.sync_wallpaper_success);
        // After 3.1 s of looper time the wallpaper screen has finished on its own.
        AppHost.idleFor(3100);
        assertTrue(wall.isFinishing());
    }

    @Test
    public void j44_cameraRefusedDuringSyncOrWithoutPermission() {
        device(f -> f.bleControlTakePhoto = true, 100, 80);
        // Refused during a sync; a band request without the camera permission, refused by the user.
        DeviceSynchPresenter.getInstance().startSynch();
        main.findViewById(R.id.il_take_photos).performClick();
        toastIs(R.string.in_syncing);
        AppHost.idle();
        // The band's OPEN_CAMERA event sets camera mode on the band first, then asks for the
        // CAMERA permission, which the test has not granted.
        StandInBand.sendControlEvent(MAC, DeviceControlEventType.OPEN_CAMERA);
        AppHost.idle();
        assertEquals("true", got("cameraMode"));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // Denying the request turns camera mode back off.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppHost.idle();
        assertEquals("false", got("cameraMode"));
        // The pair fails if any CameraActivity start is queued. A start with isSendCmd false makes
        // the first call return false but leaves later starts for the second call.
        assertFalse(cameraStarted(true) || cameraStarted(false));
    }

    @Test
    public void j44_cameraFromRowAndFromBand() {
        // Granted before device(), so neither the row nor the band event stops for a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        device(f -> f.bleControlTakePhoto = true, 100, 80);
        // The row opens the camera, which puts the band in camera mode until it closes.
        main.findViewById(R.id.il_take_photos).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), start.getComponent().getClassName());
        // The started intent is built into a real CameraActivity, so its lifecycle drives camera
        // mode: setup turns it on and destroy turns it off.
        ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, start).setup();
        AppHost.idle();
        assertEquals("true", got("cameraMode"));
        c.pause().stop().destroy();
        AppHost.idle();
        assertEquals("false", got("cameraMode"));
        // The band asks for the camera; a second request within 1.5 s is ignored.
        StandInBand.sendControlEvent(MAC, DeviceControlEventType.OPEN_CAMERA);
        StandInBand.sendControlEvent(MAC, DeviceControlEventType.OPEN_CAMERA);
        AppHost.idle();
        // The camera started by the band carries isSendCmd false. The second call finds no further
        // camera start.
        assertTrue(cameraStarted(false));
        assertFalse(cameraStarted(false));
    }

    /** Whether a CameraActivity was started (skipping other starts, e.g. a permission request). */
    private boolean cameraStarted(boolean sendCmd) {
        // Each getNextStartedActivity call removes the intent it returns, so skipped non-camera
        // starts are gone afterwards. A camera start without the isSendCmd extra counts as true
        // through the default.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && CameraActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i.getBooleanExtra("isSendCmd", true) == sendCmd;
            }
        }
        return false;
    }

    private TextView updateRow() {
        // The tests wait for a left compound drawable on this value view before they read its
        // version text.
        return ((ItemLableValue) main.findViewById(R.id.il_device_update)).getValueView();
    }

    @Test
    public void j45_firmwareFromServerToBand() {
        device(f -> f.deviceUpdate = true, 306, 80);
        // Once the drawable appears, the text must be device_version followed by 2.
        await(() -> updateRow().getCompoundDrawables()[0] != null);
        assertEquals(main.getString(R.string.device_version) + "2", updateRow().getText().toString());
        DeviceUpdateActivity update = open(main, R.id.il_device_update, DeviceUpdateActivity.class);
        update.findViewById(R.id.btn_update).performClick();
        // The update runs until its screen finishes. The band must then have received 306.bin as
        // the record name, a space and the size, 46.
        await(update::isFinishing);
        assertEquals("\"306.bin 46\"", got("file"));
        toastIs(R.string.upgrade_success);
        // SPUtils.get is given defaults of true and 0, so a key that was never written fails both
        // asserts.
        assertFalse((Boolean) SPUtils.get("DFU_MODEL", true));
        assertEquals(1, (int) (Integer) SPUtils.get("UPDATE_SUCCESS_ID_KEY", 0));
    }

    @Test
    public void j45_refusedOnLowBatteryResumedAtStart() {
        // Battery 15 is low enough for the row to refuse with otaLowPower and start nothing.
        device(f -> f.deviceUpdate = true, 306, 15);
        await(() -> updateRow().getCompoundDrawables()[0] != null);
        main.findViewById(R.id.il_device_update).performClick();
        toastIs(R.string.otaLowPower);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A band left in update mode: the next start reopens the update.
        SPUtils.put("DFU_MODEL", true);
        // A new Device tab is built with DFU_MODEL set; its start reopens DeviceUpdateActivity for
        // the bound MAC. This activity is not stored in main.
        Intent resume = shadowOf(deviceTab()).getNextStartedActivity();
        assertEquals(DeviceUpdateActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(MAC, resume.getStringExtra("mac_address"));
    }

    @Test
    public void j46_serverAgpsOfferedAfterSyncAndSentFromTip() {
        device(f -> f.ex_gps = true, 100, 80);
        // The AGPS file the server offers; its length is part of the record the band must receive.
        File agps = new File(AppHost.serverData(server), "agps/current.agps");
        // The user updates by hand (J49's mode row), then syncs: the server has AGPS data the band has not taken.
        AGPSUpdateModeSettingActivity mode = open(main, R.id.agps_update, AGPSUpdateModeSettingActivity.class);
        // Row 1 of the mode list is manual, matching index 1 of auto_or_manual_array read below.
        pick(mode, R.id.list_agps_mode, 1);
        save(mode);
        tap(main, R.id.rb_tab_mainpage);
        tap(main, R.id.home_sync);
        // Reads has_new_version straight from the UpdateAgpsUtil singleton until the sync has set
        // it.
        await(() -> UpdateAgpsUtil.getInstance().has_new_version);
        showTabAgain();
        String manual = main.getResources().getStringArray(R.array.auto_or_manual_array)[1];
        assertEquals(manual, value(main, R.id.agps_update));
        assertTrue(shown(main, R.id.layout_agps));
        // Nothing reaches the band until the tip's button is tapped.
        assertNull(got("file"));
        tap(main, R.id.iv_update_or_cancel);
        await(() -> got("file") != null);
        assertEquals("\"current.agps " + agps.length() + "\"", got("file"));
        toastIs(R.string.agps_update_success);
        assertFalse(shown(main, R.id.layout_agps));
        // After the update, the mode row shows more than the bare manual label; only the length is
        // checked.
        assertTrue(value(main, R.id.agps_update).length() > manual.length());
    }

    @Test
    public void j47_factoryResetClearsBand() {
        device(f -> f.factory_reset = true, 100, 80);
        assertTrue(shown(main, R.id.il_device_reset));
        // The band holds units from binding, so their absence after the reset shows it was
        // cleared.
        assertNotNull(got("units"));
        tap(main, R.id.il_device_reset);
        toastIs(R.string.set_success);
        assertNull(got("units"));
        dropLink();
        // With the link down, the same row answers set_fail.
        tap(main, R.id.il_device_reset);
        toastIs(R.string.set_fail);
    }

    /** A music player installed on the phone (it opens audio files). */
    private static void installPlayer() {
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(player);
        IntentFilter filter = IntentFilter.create(Intent.ACTION_VIEW, "audio/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        pm.addIntentFilterForActivity(player, filter);
    }

    @Test
    public void j48_musicControlReachesBand() {
        installPlayer();
        device(f -> f.bleControlMusic = true, 100, 80);
        MusicControlActivity music = open(main, R.id.il_contrl_music, MusicControlActivity.class);
        pick(music, R.id.list_music_player, 0);
        assertEquals("org.example.player", ProSpDeviceManager.getMusicPlayPackageName());
        tap(music, R.id.toggle_music);
        assertEquals("true", got("musicSwitch"));
        assertEquals("true", got("musicMode"));
        assertTrue(serviceStarted(MusicContrlService.class));
        assertTrue(MusicControlHelper.getMusicOnoff());
        // The band's commands, in the service the switch started: keys to the chosen player, volume to the music's.
        Robolectric.buildService(MusicContrlService.class).create().startCommand(0, 1);
        AudioManager audio = (AudioManager) music.getSystemService(Context.AUDIO_SERVICE);
        // Music volume 5 before VOLUME_UP becomes 6 after it: one step.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        StandInBand.sendControlEvent(MAC, DeviceControlEventType.MUSIC_NEXT);
        StandInBand.sendControlEvent(MAC, DeviceControlEventType.VOLUME_UP);
        AppHost.idle();
        List<Intent> sent = shadowOf(music.getApplication()).getBroadcastIntents();
        // The latest broadcast must be a media key aimed at the chosen player's package, carrying
        // KEYCODE_MEDIA_NEXT.
        Intent key = sent.get(sent.size() - 1);
        assertEquals("org.example.player", key.getPackage());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, ((KeyEvent) key.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        showTabAgain();
        assertEquals(MusicControlHelper.getSelectedMusic().playName, value(main, R.id.il_contrl_music));
        // The band gone: switching off is refused and nothing is sent.
        music = open(main, R.id.il_contrl_music, MusicControlActivity.class);
        dropLink();
        music.findViewById(R.id.toggle_music).performClick();
        // 600 ms of looper time lets the refusal run. musicSwitch stays true because no new value
        // reached the band.
        AppHost.idleFor(600);
        toastIs(R.string.disConnected);
        assertEquals("true", got("musicSwitch"));
    }

    @Test
    public void j49_remindersAlarmsAndOxygenReachBand() {
        device(f -> {
            // One chained assignment sets both flags. alarmCount 5 lets the alarm screen add an
            // alarm.
            f.sedentariness = f.ex_main3_spo2_data = true;
            f.alarmCount = 5;
        }, 100, 80);
        assertFalse(shown(main, R.id.il_sport_type));
        RemindSportSetActivity sit = open(main, R.id.il_remind_sport, RemindSportSetActivity.class);
        flip(sit, R.id.it_long_sit);
        save(sit);
        // The pattern accepts either onOff or on_off as the key, with the value true.
        assertTrue(got("longSit"), got("longSit").matches(".*\"(onOff|on_off)\":true.*"));
        AlarmListActivity alarms = open(main, R.id.il_remind_alarm, AlarmListActivity.class);
        alarms.findViewById(R.id.btn_add_alarm).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.hour)).setCurrentItem(7);
        ShadowDialog.getLatestDialog().findViewById(R.id.setTv).performClick();
        save(alarms);
        assertTrue(got("alarm"), got("alarm").contains("\"hour\":" + (TimeUtil.is24Hour() ? 7 : 8)));
        BloodOxygenActivity oxygen = open(main, R.id.il_oxygen, BloodOxygenActivity.class);
        flip(oxygen, R.id.it_blood_oxygen);
        save(oxygen);
        // Switching oxygen on is sent as onOff 85.
        assertTrue(got("spo2Param").contains("\"onOff\":85"));
        showTabAgain();
        String on = main.getString(R.string.remind_state_open);
        assertEquals(on, value(main, R.id.il_remind_sport));
        assertEquals(on, value(main, R.id.il_remind_alarm));
        // Reopened, the oxygen screen's toggle reads closed even though it was saved on.
        assertFalse(((ItemToggleLayout) open(main, R.id.il_oxygen,
                BloodOxygenActivity.class).findViewById(R.id.it_blood_oxygen)).isOpen());
    }

    @Test
    public void j49_sedentaryDaysReachBandInMondayOrder() {
        device(f -> f.sedentariness = true, 100, 80);
        RemindSportSetActivity sit = open(main, R.id.il_remind_sport, RemindSportSetActivity.class);
        flip(sit, R.id.it_long_sit);
        // The week starts on Sunday: the first day button is Sunday, the band's last day.
        ((WeekDayCheck) sit.findViewById(R.id.week_day)).getChildAt(0).performClick();
        save(sit);
        // The band's week starts on Monday, so clearing Sunday leaves the last of the seven
        // entries false.
        assertTrue(got("longSit"), got("longSit").contains("\"weeks\":[true,true,true,true,true,true,false]"));
    }

    @Test
    public void j49_dialsReachBand() {
        device(f -> f.WatchDial = f.multiDial = true, 100, 80);
        // Picking row 2 sends dial_id 2, and row 2 is checked when the screen is reopened.
        pick(open(main, R.id.biaoPan, DialSettingActivity.class), R.id.list_choice, 2);
        assertTrue(got("dialPlate").contains("\"dial_id\":2"));
        assertTrue(((ListView) open(main, R.id.biaoPan, DialSettingActivity.class).findViewById(R.id.list_choice)).isItemChecked(2));
        // The band now reports two dial files with dial_a.bin current, so the dial list checks row
        // 0.
        StandInBand.setWatchPlates(MAC, Arrays.asList("dial_a.bin", "dial_b.bin"), "dial_a.bin", null);
        MoreDialSetActivity dials = open(main, R.id.il_dia, MoreDialSetActivity.class);
        assertEquals(0, checkedRow(dials, R.id.list_dial));
        pick(dials, R.id.list_dial, 1);
        // Tapping the progress view applies the picked dial; the reopened list checks row 1.
        tap(dials, R.id.dial_progress);
        assertEquals(1, checkedRow(open(main, R.id.il_dia, MoreDialSetActivity.class), R.id.list_dial));
    }

    @Test
    public void j49_rowsRefusedWhenDisconnectedOrSyncing_j46TipOnlyForGps() {
        // Set before the tab is built, so a hidden tip can only come from the band lacking ex_gps.
        UpdateAgpsUtil.getInstance().has_new_version = true;
        device(f -> f.sedentariness = true, 100, 80);
        // The AGPS tip and row are only for GPS bands.
        assertFalse(shown(main, R.id.layout_agps));
        assertFalse(shown(main, R.id.agps_update));
        UpdateAgpsUtil.getInstance().has_new_version = false;
        // The refusals are checked in order: first during a sync, then after the link drops.
        // Neither starts a screen.
        DeviceSynchPresenter.getInstance().startSynch();
        main.findViewById(R.id.il_remind_sport).performClick();
        toastIs(R.string.in_syncing);
        AppHost.idle();
        dropLink();
        main.findViewById(R.id.il_remind_sport).performClick();
        toastIs(R.string.disConnected);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
