/*
 * Robolectric tests for the More screen reached from the Device tab, plus the static helpers that
 * DeviceToolsJobsTest imports. startHost prepares the host, bindBand binds the fixed MAC with a
 * function table, and deviceTab builds MainActivity on the Device tab. open then taps a row and
 * builds the screen that row started. Every UI helper idles the main looper after its click, so
 * posted work runs before asserts read views, toasts or got(). await covers answers that come from
 * the server or from timers, by polling with both looper time and real sleeps.
 */
package com.vallelia.veryfitpro;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.id.app.comm.lib.utils.*;
import com.vallelia.ble.*;
import com.vallelia.ble.callback.DeviceControlAppCallBack.DeviceControlEventType;
import com.vallelia.ble.protocol.model.*;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.keeplive.AssistService;
import com.vallelia.veryfitpro.customview.*;
import com.vallelia.veryfitpro.customview.recycle.DragRecyclerListAdapter;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.device.more.*;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.FunctionHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.*;
import java.util.function.*;

import server.AppServer;

import static com.vallelia.ble.callback.DeviceControlAppCallBack.DeviceControlEventType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J50–J59: the More screen (Device tab → il_more_fun → MoreActivity) with a bound, connected band. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsJobsTest {
    /**
     * Every bind and every StandInBand query in both test classes uses this one address.
     */
    static final String MAC = "C0:11:22:33:44:66";
    private AppServer server;
    /**
     * Set by more(). reopenMore opens the More screen again from it.
     */
    private Activity main;

    @Before
    public void setUp() throws IOException {
        server = startHost();
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
    }

    /**
     * No band, Bluetooth on, the permissions the app asks for at start given, and the app server's
     * replacement on a free loopback port, over a copy of its data folder.
     */
    static AppServer startHost() throws IOException {
        StandInBand.reset();
        shadowOf(AppHost.signedApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The default adapter reports Bluetooth as on before any band is bound.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return AppHost.startServer();
    }

    /** A band in range with this function table, bound as the bind screen does it. */
    static void bindBand(Consumer<SupportFunctionInfo> functions, int deviceId, int battery) {
        // The consumer fills a blank table, so every flag it does not set keeps its default. The
        // band is named ID plus the id, for example ID100.
        SupportFunctionInfo f = new SupportFunctionInfo();
        functions.accept(f);
        AppHost.bindBand("ID" + deviceId, MAC, AppHost.basicInfo(deviceId, battery, 1), f);
        // Called after the bind, once the new function table is in place.
        FunctionHelper.refreshSupportFunctionInfo();
    }

    /** MainActivity with the Device tab shown. */
    static Activity deviceTab() {
        // setup runs the activity through resume. The idle lets its posted start-up work finish
        // before the Device tab is tapped.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        tap(main, R.id.rb_tab_device);
        return main;
    }

    /** Taps a row of the from screen and launches the screen it starts, which must be the given one. */
    static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        from.findViewById(row).performClick();
        AppHost.idle();
        // Takes the next queued start. An earlier start that was never consumed would be taken
        // instead and fail the class check. When nothing started, the failure message carries the
        // latest toast, which is where refusals show.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started; toast: " + toast(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from the started intent, so its extras reach the new screen.
        T a = Robolectric.buildActivity(screen, next).setup().get();
        AppHost.idle();
        return a;
    }

    static void flip(Activity a, int toggleRow) {
        ((ItemToggleLayout) a.findViewById(toggleRow)).getChildAt(1).performClick();
        AppHost.idle();
    }

    static void save(Activity a) {
        // Every screen in these tests saves through the view with id layout_right.
        tap(a, R.id.layout_right);
    }

    /** The index of the row whose check mark shows (LevelAdapter, TimeAdapter, AutoDetectAdapter lists). */
    static int checkedRow(Activity a, int listId) {
        // Builds each row's view anew from the adapter and returns the first whose item_checked
        // view is visible. It returns -1 when none is, including for an empty list.
        ListView list = a.findViewById(listId);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.item_checked).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    static void pick(Activity a, int listId, int position) {
        // The shadow's performItemClick calls the list's item click listener for that position.
        shadowOf((ListView) a.findViewById(listId)).performItemClick(position);
        AppHost.idle();
    }

    /** Taps the view showing this text in the latest dialog. */
    static void tapInDialog(String text) {
        // Searches from the dialog's decor view. The text itself is the failure message when no
        // view shows it.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        AppHost.idle();
    }

    private static View find(View v, String text) {
        // Depth-first search in child order. A view matches when it is a TextView, buttons
        // included, whose text equals the given text exactly. The loop stops at the first child
        // subtree that returns a match.
        View found = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    static String value(Activity a, int row) {
        return ((ItemLableValue) a.findViewById(row)).getValueView().getText().toString();
    }

    static boolean isOpen(Activity a, int toggleRow) {
        return ((ItemToggleLayout) a.findViewById(toggleRow)).isOpen();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void toastIs(int text) {
        // Only the latest toast is compared. An older toast still passes if the step under test
        // showed none.
        assertEquals(RuntimeEnvironment.getApplication().getString(text), toast());
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.idle();
    }

    static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private MoreActivity more(Consumer<SupportFunctionInfo> band) {
        bindBand(band, 100, 80);
        main = deviceTab();
        return open(main, R.id.il_more_fun, MoreActivity.class);
    }

    private MoreActivity reopenMore() {
        return open(main, R.id.il_more_fun, MoreActivity.class);
    }

    /** The link ends; the band stays in range. */
    static void dropLink() {
        BLEManager.disConnect();
        AppHost.idle();
        // Fails at once if the app still reports a connection after the disconnect has been
        // handled.
        assertFalse(BLEManager.isConnected());
    }

    static String got(String setting) {
        // Asks StandInBand for the last value of this setting at MAC. The tests treat null as not
        // sent.
        return StandInBand.received(MAC, setting);
    }

    /** Lets the main looper run while the server or a timer answers, until done (at most 15 s of its time). */
    static void await(BooleanSupplier done) {
        // Each round advances the looper 100 ms, then sleeps 50 ms of real time so server and
        // worker threads can answer. 150 rounds give 15 s of looper time and about 7.5 s of real
        // time. The condition is checked once more after the loop so a miss fails with timed out.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            AppHost.idleFor(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void j50_weatherSwitchReachesBandWithWeather() {
        MoreActivity more = more(f -> f.weather = true);
        // GPS is enabled and POINT_KEY is stored before the flip.
        shadowOf((LocationManager) more.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SPUtils.put("POINT_KEY", "116.40,39.90");
        flip(more, R.id.notice_weather);
        assertEquals("true", got("weatherSwitch"));
        // The weather data arrives later than the switch, so it is awaited.
        await(() -> got("weatherData") != null);
        assertTrue(LocalDataManager.getWeatherSwitch());
        assertTrue(isOpen(reopenMore(), R.id.notice_weather));
    }

    @Test
    public void j50to52_togglesRevertWhenGpsNetworkOrBandMissing_j59OneLanguage() {
        MoreActivity more = more(f -> f.weather = f.antilost = f.findPhone = true);
        // J59: a band with one language (follow the phone) has no language row.
        assertFalse(shown(more, R.id.setting_language));
        LocationManager gps = (LocationManager) more.getSystemService(Context.LOCATION_SERVICE);
        // GPS off: the GPS dialog, the switch back off, nothing sent.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, the switch ends closed and no weatherSwitch reaches the band.
        flip(more, R.id.notice_weather);
        assertFalse(isOpen(more, R.id.notice_weather));
        assertNull(got("weatherSwitch"));
        // GPS on but offline.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A null active network makes the phone appear offline while GPS stays on.
        shadowOf((ConnectivityManager) more.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        flip(more, R.id.notice_weather);
        toastIs(R.string.no_network_tips);
        assertFalse(isOpen(more, R.id.notice_weather));
        // The band gone: each switch flips back, nothing reaches the band.
        dropLink();
        // For each of the three switches: flip it, expect disConnected, then allow 300 ms for the
        // switch to flip back.
        for (int row : new int[]{R.id.notice_weather, R.id.notice_lost, R.id.notice_found_phone}) {
            flip(more, row);
            toastIs(R.string.disConnected);
            AppHost.idleFor(300);
            assertFalse(isOpen(more, row));
        }
        assertNull(got("antiLostMode"));
        assertNull(got("findPhoneSwitch"));
    }

    @Test
    public void j51_52_antiLostAndFindPhoneReachBand() {
        MoreActivity more = more(f -> f.antilost = f.findPhone = true);
        flip(more, R.id.notice_lost);
        assertTrue(got("antiLostMode").contains("\"mode\":1"));
        assertEquals(1, LocalDataManager.getAntiLostMode().mode);
        // Drains the service starts from the anti-lost flip, so the next check sees only starts
        // caused by the find-phone flip.
        serviceStarted(AssistService.class);
        flip(more, R.id.notice_found_phone);
        assertEquals("true", got("findPhoneSwitch"));
        assertTrue("rings the phone", serviceStarted(AssistService.class));
        more = reopenMore();
        assertTrue(isOpen(more, R.id.notice_lost) && isOpen(more, R.id.notice_found_phone));
        // The service rings the default ringtone at the band's request until the band or the switch stops it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(more, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> rung = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> rung.add(shadow));
        Robolectric.buildService(AssistService.class).create().startCommand(0, 1);
        // START, STOP and START in turn. After each event, the newest player must be STARTED for a
        // start and END for a stop.
        for (DeviceControlEventType ask : new DeviceControlEventType[]{FIND_PHONE_START, FIND_PHONE_STOP, FIND_PHONE_START}) {
            StandInBand.sendControlEvent(MAC, ask);
            AppHost.idle();
            assertEquals(ask == FIND_PHONE_START ? State.STARTED : State.END, rung.get(rung.size() - 1).getState());
        }
        flip(more, R.id.notice_found_phone);
        // Switching find-phone off ends the second player created, at index 1.
        assertEquals(State.END, rung.get(1).getState());
    }

    /** Whether the service was started since the last call. */
    static boolean serviceStarted(Class<?> service) {
        // Drains every queued service start and returns true if any was for this service. A second
        // call therefore sees only newer starts.
        boolean found = false;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            found |= new ComponentName(RuntimeEnvironment.getApplication(), service).equals(i.getComponent());
        }
        return found;
    }

    @Test
    public void j53_timeModeReachesBandSwapped() {
        MoreActivity more = more(f -> f.fineTImeControl = true);
        assertEquals(more.getString(R.string.follow_system), value(more, R.id.setting_time));
        TimeSettingActivity time = open(more, R.id.setting_time, TimeSettingActivity.class);
        // Row 1 of the time list is 12-hour. The band receives timeMode 2, while the app stores 1.
        pick(time, R.id.list_time_mode, 1);
        save(time);
        assertTrue(time.isFinishing());
        assertTrue(got("units"), got("units").contains("\"timeMode\":2"));
        assertEquals(1, AppSharedPreferencesUtils.getInstance().getTimemode());
        more = reopenMore();
        // The More row then reads 12 followed by the hour unit.
        assertEquals("12" + more.getString(R.string.unit_hour), value(more, R.id.setting_time));
        time = open(more, R.id.setting_time, TimeSettingActivity.class);
        assertEquals(1, checkedRow(time, R.id.list_time_mode));
        // With the band gone the screen stays open.
        dropLink();
        // With the band gone, saving fails with set_fail and the screen stays open.
        save(time);
        toastIs(R.string.set_fail);
        assertFalse(time.isFinishing());
        // Back in range, the second try sends the same 12-hour mode.
        BLEManager.autoConnect();
        AppHost.idle();
        save(time);
        assertTrue(got("units"), time.isFinishing() && got("units").contains("\"timeMode\":2"));
        assertEquals(1, AppSharedPreferencesUtils.getInstance().getTimemode());
    }

    @Test
    public void j54_brightnessReachesBand() {
        MoreActivity more = more(f -> f.ex_screen_brightness = f.screen_brightness_5_level = true);
        BrightnessModelActivity b = open(more, R.id.brightness_model, BrightnessModelActivity.class);
        // A five-level band starts with row 4 checked.
        assertEquals(4, checkedRow(b, R.id.list_level));
        pick(b, R.id.list_level, 1);
        save(b);
        // On a five-level band, row 1 is sent as level 40 and stored as index 1; row 0 is sent as
        // 20.
        assertTrue(got("screenBrightness").contains("\"level\":40"));
        assertEquals(1, ProSpDataManager.getDeciveBrightnessLevle());
        assertEquals(1, checkedRow(open(more, R.id.brightness_model, BrightnessModelActivity.class), R.id.list_level));
        // A stored level outside the list is ignored: the first row is taken.
        ProSpDataManager.setDeciveBrightnessLevle(9);
        b = open(more, R.id.brightness_model, BrightnessModelActivity.class);
        assertEquals(0, checkedRow(b, R.id.list_level));
        save(b);
        assertTrue(got("screenBrightness").contains("\"level\":20"));
    }

    @Test
    public void j54_threeLevelBandListsItsThreeLevels() {
        MoreActivity more = more(f -> f.ex_screen_brightness = true);
        BrightnessModelActivity b = open(more, R.id.brightness_model, BrightnessModelActivity.class);
        // Without the five-level flag the list has three rows, and row 2 is sent as level 100.
        assertEquals(3, ((ListView) b.findViewById(R.id.list_level)).getCount());
        pick(b, R.id.list_level, 2);
        save(b);
        assertTrue(got("screenBrightness").contains("\"level\":100"));
    }

    @Test
    public void j55_nightDimmingReachesBand() {
        MoreActivity more = more(f -> f.night_auto_brightness = true);
        AutoLightActivity light = open(more, R.id.il_auto_light, AutoLightActivity.class);
        assertFalse("no stored config: off", isOpen(light, R.id.it_auto_light));
        flip(light, R.id.it_auto_light);
        save(light);
        assertTrue(light.isFinishing());
        // Switching night dimming on is sent as autoAdjustNight 0.
        assertTrue(got("screenBrightness").contains("\"autoAdjustNight\":0"));
        assertTrue(isOpen(open(more, R.id.il_auto_light, AutoLightActivity.class), R.id.it_auto_light));
    }

    @Test
    public void j56_breathFrequencyReachesBand() {
        MoreActivity more = more(f -> f.breathe_train = true);
        BreathFrequencyActivity breath = open(more, R.id.il_breath, BreathFrequencyActivity.class);
        pick(breath, R.id.listView, 3);
        save(breath);
        // Row 3 is sent as frequency 7, and the stored SELECTED_BREATH_INDEX holds the frequency,
        // 7, not the row.
        assertTrue(got("breatheTrain").contains("\"frequency\":7"));
        assertEquals(7, (int) (Integer) SPUtils.get("SELECTED_BREATH_INDEX", 0));
        assertEquals(3, checkedRow(open(more, R.id.il_breath, BreathFrequencyActivity.class), R.id.listView));
        // A stored frequency above 10 is shown and sent as 10.
        BreatheTrain twelve = new BreatheTrain();
        twelve.frequency = 12;
        // Writes frequency 12 straight to the band setting, skipping the screen.
        BLEManager.setBreatheTrain(twelve);
        AppHost.idle();
        breath = open(more, R.id.il_breath, BreathFrequencyActivity.class);
        // Frequency 12 shows as 10, row 6, the same offset as 7 at row 3. Saving then sends 10.
        assertEquals(6, checkedRow(breath, R.id.listView));
        save(breath);
        assertTrue(got("breatheTrain").contains("\"frequency\":10"));
    }

    @Test
    public void j57_sportModesChosenSortedAndSent() {
        MoreActivity more = more(f -> {
            // Four modes and sorting are supported, and the band shows 3 modes.
            f.sport_mode_sort = f.sport_type0_walk = f.sport_type0_run = f.sport_type0_by_bike = f.sport_type1_fitness = true;
            f.sport_show_num = 3;
        });
        SportModelActivity sports = open(more, R.id.sport_model, SportModelActivity.class);
        ListView list = sports.findViewById(R.id.list_choice);
        // Row positions are looked up by label, so the test does not depend on list order.
        int walk = row(list, sports.getString(R.string.walk)), run = row(list, sports.getString(R.string.run)),
                bike = row(list, sports.getString(R.string.sport_type0_by_bike)),
                fit = row(list, sports.getString(R.string.sport_type1_fitness));
        // The band's defaults (walk, run, bike) come checked; the user drops run.
        assertEquals(3, list.getCheckedItemCount());
        pick(sports, R.id.list_choice, run);
        SportModelSortActivity sort = open(sports, R.id.btn_sort, SportModelSortActivity.class);
        // With two modes chosen, the sort screen's tip is add_sport_top_tip formatted with 1. With
        // three chosen, it shows sport_model_bottom_tip.
        assertEquals(sort.getString(R.string.add_sport_top_tip, 1), text(sort, R.id.sport_bottom_tip));
        pick(sports, R.id.list_choice, fit);
        sort = open(sports, R.id.btn_sort, SportModelSortActivity.class);
        assertEquals(sort.getString(R.string.sport_model_bottom_tip), text(sort, R.id.sport_bottom_tip));
        // Drag fitness (third) to the top, confirm: the order goes back to the sport screen.
        DragRecyclerListAdapter drag = (DragRecyclerListAdapter) ((RecyclerView) sort.findViewById(R.id.recyclerViewSport)).getAdapter();
        // The two moves bring the third item to the top: the second move takes it from index 1 to
        // index 0.
        drag.onItemMove(2, 1);
        drag.onItemMove(1, 0);
        save(sort);
        // The sort screen finishes with RESULT_SORT_CODE. The result is handed to the sport screen
        // by hand, paired with the intent that screen started for a result.
        assertEquals(SportModelSortActivity.RESULT_SORT_CODE, shadowOf(sort).getResultCode());
        shadowOf(sports).receiveResult(shadowOf(sports).getNextStartedActivityForResult().intent,
                shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        save(sports);
        String quick = got("quickSportMode"), order = got("sportModeSort");
        assertTrue(quick, quick.contains("\"sport_type0_walk\":true") && quick.contains("\"sport_type1_fitness\":true")
                && !quick.contains("\"sport_type0_run\":true"));
        // The sent order must list the three type entries in this sequence.
        assertTrue(order, order.matches(".*\"type\":9}.*\"type\":1}.*\"type\":3}.*"));
        // Reopened: the chosen modes are checked again.
        list = open(more, R.id.sport_model, SportModelActivity.class).findViewById(R.id.list_choice);
        assertTrue(list.isItemChecked(walk) && list.isItemChecked(bike) && list.isItemChecked(fit));
        assertEquals(3, list.getCheckedItemCount());
    }

    @Test
    public void j57_swimModeChosenReachesBand() {
        SportModelActivity sports = open(more(f -> f.sport_type0_swim = true), R.id.sport_model, SportModelActivity.class);
        pick(sports, R.id.list_choice, row(sports.findViewById(R.id.list_choice), sports.getString(R.string.sport_type0_swim)));
        save(sports);
        assertTrue(got("quickSportMode"), got("quickSportMode").contains("\"sport_type0_swim\":true"));
    }

    private static int row(ListView list, String name) {
        int i = 0;
        // Returns the first position whose item equals the label.
        while (!name.equals(list.getItemAtPosition(i))) {
            i++;
        }
        return i;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j58_restartSyncsThenRebootsBand() {
        MoreActivity more = more(f -> { });
        dropLink();
        // Restart is confirmed through the dialog text. With the link down it toasts disConnected
        // and starts no sync.
        more.findViewById(R.id.restart).performClick();
        tapInDialog(more.getString(R.string.dialog_reopen));
        toastIs(R.string.disConnected);
        assertFalse(DeviceSynchPresenter.getInstance().isSynchDataIng());
        BLEManager.autoConnect();
        AppHost.idle();
        more.findViewById(R.id.restart).performClick();
        tapInDialog(more.getString(R.string.dialog_reopen));
        // 2.5 s of looper time covers the sync and reboot. Then the band is disconnected,
        // isRebootSyn and FIRST_SYNC are set, MainActivity is started and More finishes.
        AppHost.idleFor(2500);
        assertTrue(GlobalParas.isRebootSyn);
        assertFalse(BLEManager.isConnected());
        assertTrue((Boolean) SPUtils.get("FIRST_SYNC", false));
        assertEquals(MainActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.isFinishing());
    }

    @Test
    public void j59_moreRowsFollowBandAndItsState() {
        // One chained assignment sets all five flags. Two language flags make the language row
        // appear.
        MoreActivity more = more(f -> f.displayMode = f.doNotDisturb = f.lang_eng = f.lang_french = f.fineTImeControl = true);
        assertTrue(shown(more, R.id.show_model));
        assertTrue(shown(more, R.id.setting_language));
        for (int row : new int[]{R.id.sport_model, R.id.notice_weather, R.id.notice_lost, R.id.brightness_model,
                R.id.il_auto_light, R.id.il_breath, R.id.shortCut}) {
            // Each of these rows stays GONE because its flag is not set for this band.
            assertEquals(View.GONE, more.findViewById(row).getVisibility());
        }
        assertEquals(more.getString(R.string.show_model_hor), value(more, R.id.show_model));
        assertEquals(more.getString(R.string.remind_state_close), value(more, R.id.disturb_model));
        // Row 1 of the display list is sent as mode 2. Row 2 of the language list is sent as
        // language 3 and shown as Français.
        pick(open(more, R.id.show_model, ShowModelActivity.class), R.id.list_choice, 1);
        assertTrue(got("displayMode").contains("\"mode\":2"));
        pick(open(more, R.id.setting_language, LanguageActivity.class), R.id.list_choice, 2);
        assertTrue(got("units").contains("\"language\":3"));
        more = reopenMore();
        assertEquals(more.getString(R.string.show_model_ver), value(more, R.id.show_model));
        assertEquals("Français", value(more, R.id.setting_language));
        // The band gone: sub-screens do not open.
        dropLink();
        // With the band gone, the row refuses with disConnected and starts no sub-screen.
        more.findViewById(R.id.show_model).performClick();
        toastIs(R.string.disConnected);
        assertNull(shadowOf(more).getNextStartedActivity());
    }
}
