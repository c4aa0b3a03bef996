/*
 * Drives the Device tab's settings screens end to end under Robolectric, one test per job, against
 * a StandInBand bound through AppHost. Each test calls bindBand first, which builds MainActivity
 * and switches to the Device tab; open or follow then starts a row's screen from the intent it
 * fired. The test changes widgets, saves, and reads back what the band received through taken,
 * what LocalDataManager, SPUtils or the preference helpers hold, and what the row or reopened
 * screen shows. The static helpers share no state; the tests share the MAC constant and the main
 * controller that bindBand sets.
 */
package com.vallelia.veryfitpro;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.SpannableString;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.qualelor.syska_fit.ui.services.IntelligentNotificationService;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.ActivitySwitch;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.WalkReminder;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.common.keeplive.AssistService;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.wheel.WheelView;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.device.HealthCareActivity;
import com.vallelia.veryfitpro.module.device.HeartRateAutoDetectActivity;
import com.vallelia.veryfitpro.module.device.IntelligentRemindActivity;
import com.vallelia.veryfitpro.module.device.MenstrualRemindSetActivity;
import com.vallelia.veryfitpro.module.device.MenstrualSetActivity;
import com.vallelia.veryfitpro.module.device.NoticeWristActivity;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.module.device.RemindPhoneActivity;
import com.vallelia.veryfitpro.module.device.RemindWalkActivity;
import com.vallelia.veryfitpro.module.device.SleepMonitorActivity;
import com.vallelia.veryfitpro.module.device.SportSwitchActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.FunctionHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J33–J41: the Device tab's settings. Each opens its row in MainActivity's Device tab with a
 * bound, connected stand-in band, changes the value as the user would, saves, and checks what the band
 * took and what the screen shows when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobsTest {
    /**
     * One address serves both for binding the band and for looking up what StandInBand received;
     * the two must match or taken returns null.
     */
    private static final String MAC = "C0:11:22:33:44:55";
    /**
     * A single Gson instance parses every JSON payload the band received back into its protocol
     * model class.
     */
    private static final Gson GSON = new Gson();
    /**
     * Set by bindBand and kept so that rowValue and the tests can pause and resume MainActivity,
     * which makes the Device tab refresh its rows.
     */
    private ActivityController<MainActivity> mainCtl;
    private Activity main;

    /**
     * Runs before each test; no band is bound here, because each test calls bindBand with the
     * device id it needs.
     */
    @Before
    public void setUp() {
        StandInBand.reset();
        AppHost.signedApp();
        // Makes the shadowed default Bluetooth adapter report itself enabled before MainActivity
        // is built in bindBand.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Forces the 24-hour clock, so an hour picked with pickHour is the wheel index itself and
        // the labels the tests compare read like 08:00 or 22:00.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.TIME_12_24, "24");
    }

    /** A band offering every setting of this group in range, bound the way the bind screen does it. */
    private void bindBand(int deviceId) {
        SupportFunctionInfo f = new SupportFunctionInfo();
        // The chained assignment sets all five flags to true in one statement; the flags not
        // assigned here keep the values a new SupportFunctionInfo starts with.
        f.calling = f.walk_reminder = f.ex_sleep_period = f.upHandGestrue = f.heartRate = true;
        f.activity_switch = f.ex_main3_menstruation = f.noticeFacebook = true;
        AppHost.bindBand("ID115", MAC, AppHost.basicInfo(deviceId, 80, 0), f);
        // setup() takes MainActivity through create, start and resume, so the tab views exist
        // before the Device tab button is clicked.
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
        AppHost.idle();
        main.findViewById(R.id.rb_tab_device).performClick();
        AppHost.idle();
        // Clears the activities and services MainActivity started while building, so a later
        // getNextStartedActivity or getNextStartedService returns only what the test itself
        // triggered.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clearStartedServices();
    }

    /** Back on the Device tab, which refreshes its rows. */
    private String rowValue(int row) {
        // Pausing and then resuming imitates coming back to the tab, so the row is read after its
        // refresh rather than showing the value from before the save.
        mainCtl.pause().resume();
        AppHost.idle();
        return value(main, row);
    }

    /** The band leaves range; the link ends. */
    private static void bandAway() {
        // Once the band is removed, the assertion below fails the test at once if the link still
        // reports connected, rather than letting a later toast check fail for an unclear reason.
        StandInBand.remove(MAC);
        AppHost.idle();
        assertFalse(BLEManager.isConnected());
    }

    /** Taps a Device-tab row and launches the screen it starts. */
    private <T extends Activity> T open(int row, Class<T> screen) {
        return follow(main, row, screen);
    }

    /**
     * Shared by open and by subScreen, which follows a row from a settings screen rather than from
     * MainActivity.
     */
    private static <T extends Activity> T follow(Activity from, int view, Class<T> screen) {
        // A hidden view still accepts performClick, so the visibility check is what makes a hidden
        // row fail the test.
        assertEquals(View.VISIBLE, from.findViewById(view).getVisibility());
        from.findViewById(view).performClick();
        AppHost.idle();
        // If the click started nothing, next is null and the getComponent call below fails the
        // test with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building the screen from the started intent passes on any extras the row put into it.
        T a = Robolectric.buildActivity(screen, next).setup().get();
        AppHost.idle();
        return a;
    }

    /**
     * Clicks the second child of the ItemToggleLayout, which these tests treat as the switch; the
     * layout itself is never clicked.
     */
    private static void flip(Activity a, int toggleRow) {
        ((ItemToggleLayout) a.findViewById(toggleRow)).getChildAt(1).performClick();
    }

    private static boolean isOpen(Activity a, int toggleRow) {
        return ((ItemToggleLayout) a.findViewById(toggleRow)).isOpen();
    }

    /**
     * Clicks R.id.layout_right, which every settings screen here uses as its save control, then
     * lets the resulting work run before the caller asserts.
     */
    private static void save(Activity a) {
        a.findViewById(R.id.layout_right).performClick();
        AppHost.idle();
    }

    /**
     * Reads the TextView with id R.id.value inside the given row; the same call serves Device-tab
     * rows and time rows on settings screens.
     */
    private static String value(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.value)).getText().toString();
    }

    private static String toast() {
        // Returns the latest toast of the whole test, so a check only proves the text was shown at
        // some point after earlier toasts, not which action showed it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the time picker behind a row and confirms the given hour (24-hour clock). */
    private static void pickHour(Activity a, int row, int hour) {
        a.findViewById(row).performClick();
        // The picker opened by the row click is taken as the latest dialog, so no other dialog may
        // open between the click and this read.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) d.findViewById(R.id.min)).setCurrentItem(0);
        d.findViewById(R.id.setTv).performClick();
        AppHost.idle();
    }

    /** Leaves with unsaved changes and answers "Yes" to saving them. */
    private static void backAndSave(Activity a) {
        a.findViewById(R.id.layout_left).performClick();
        // Leaving with unsaved changes is expected to show a dialog; assertTrue fails the test
        // when no view carries the yes text.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), str(R.string.yes)));
        AppHost.idle();
    }

    /** Clicks the view showing the text (a dialog's button). */
    private static boolean click(View v, String text) {
        // contentEquals compares against any CharSequence, so a button whose text is spanned still
        // matches plain text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        // The search is depth first in child order, and the first matching view is the one
        // clicked.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Reached when neither this view nor any descendant shows the text.
        return false;
    }

    private static <T> T taken(String setting, Class<T> type) {
        String json = StandInBand.received(MAC, setting);
        // Returns null when the band received nothing for that setting, so callers that read a
        // field without checking fail with a NullPointerException.
        return json == null ? null : GSON.fromJson(json, type);
    }

    /**
     * Covers switching the call reminder on with a delay of 7 on the seek bar, then checks the
     * flag, the stored value and the row before reopening the screen.
     */
    @Test
    public void j33_incomingCallReminder() {
        bindBand(100);
        // Granting every phone permission up front keeps the screen from asking for them when the
        // switch is flipped, which the denied case below relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS",
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.READ_CALL_LOG", "android.permission.ANSWER_PHONE_CALLS");
        RemindPhoneActivity phone = open(R.id.il_remind_phone, RemindPhoneActivity.class);
        flip(phone, R.id.toggleLayout);
        ((SeekBar) phone.findViewById(R.id.phone_remind_delay)).setProgress(7);
        save(phone);
        // Waits 1100 ms of looper time before checking that the screen closed after saving.
        AppHost.idleFor(1100);
        assertTrue(phone.isFinishing());
        assertTrue(ProSpDeviceManager.getNoticeOff().isCallonOff());
        // The test expects seek bar progress 7 to be stored as 10, and the reopened screen must
        // show 7 again.
        assertEquals(10, AppSharedPreferencesUtils.getInstance().getPhoneValue());
        assertEquals(str(R.string.remind_state_open), rowValue(R.id.il_remind_phone));

        phone = open(R.id.il_remind_phone, RemindPhoneActivity.class);
        assertTrue(isOpen(phone, R.id.toggleLayout));
        assertEquals(7, ((SeekBar) phone.findViewById(R.id.phone_remind_delay)).getProgress());
    }

    /**
     * With no permissions granted, turning the reminder on triggers a permission request that this
     * test answers with denials.
     */
    @Test
    public void j33_deniedPhonePermissionsTurnTheReminderOff() {
        bindBand(100);
        RemindPhoneActivity phone = open(R.id.il_remind_phone, RemindPhoneActivity.class);
        flip(phone, R.id.toggleLayout);
        String[] asked = shadowOf(phone).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        // Each result is set to -1, which is PackageManager.PERMISSION_DENIED; the result is
        // delivered with request code 17.
        java.util.Arrays.fill(denied, -1);
        phone.onRequestPermissionsResult(17, asked, denied);
        // The denial has to switch the toggle back off, so the save that follows leaves the call
        // flag off.
        assertFalse(isOpen(phone, R.id.toggleLayout));
        save(phone);
        AppHost.idleFor(1100);
        assertFalse(ProSpDeviceManager.getNoticeOff().isCallonOff());
    }

    /**
     * Covers granting notification access, turning on both the master switch and the Facebook
     * toggle, saving, and reopening without being asked for access again.
     */
    @Test
    public void j34_chooseNotificationsForTheBand() throws InterruptedException {
        bindBand(100);
        IntelligentRemindActivity remind = open(R.id.il_intelligent_remind, IntelligentRemindActivity.class);
        // The screen starts the notification listener settings as soon as it opens, so the next
        // started activity is that request.
        Intent access = shadowOf(remind).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", access.getAction());
        // Registers IntelligentNotificationService as an enabled listener in the secure settings
        // before the result comes back, so the screen can find that access has been granted.
        Settings.Secure.putString(remind.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(remind, IntelligentNotificationService.class).flattenToString());
        shadowOf(remind).receiveResult(access, Activity.RESULT_OK, null);
        assertFalse(remind.isFinishing());
        // Waits up to 50 rounds of 100 ms, about 5 seconds, sleeping the real thread between
        // idles; the assertion after the loop fails the test if the toggle never shows.
        for (int i = 0; i < 50 && remind.findViewById(R.id.toggle_facebook).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            AppHost.idle();
        }
        assertEquals(View.VISIBLE, remind.findViewById(R.id.toggle_facebook).getVisibility());
        flip(remind, R.id.toggle_switch);
        flip(remind, R.id.toggle_facebook);
        save(remind);
        assertTrue(remind.isFinishing());
        // Saving must start IntelligentNotificationService as well as storing both toggles.
        assertEquals(IntelligentNotificationService.class.getName(),
                shadowOf(remind).getNextStartedService().getComponent().getClassName());
        assertTrue(ProSpDeviceManager.getNoticeOff().isFacebookonOff());
        assertTrue(AppSharedPreferencesUtils.getInstance().getToggleSwitchState());
        assertEquals(str(R.string.remind_state_open), rowValue(R.id.il_intelligent_remind));

        remind = open(R.id.il_intelligent_remind, IntelligentRemindActivity.class);
        // With access already granted, reopening the screen must start no settings request.
        assertNull(shadowOf(remind).getNextStartedActivity());
        assertTrue(isOpen(remind, R.id.toggle_switch) && isOpen(remind, R.id.toggle_facebook));
    }

    /**
     * Covers an SMS that arrives while the message flag is on and checks that the band receives it
     * as a newMessage entry.
     */
    @Test
    public void j34_incomingSmsReachesBand() {
        bindBand(100);
        NoticeOnOff on = new NoticeOnOff();
        on.setMsgonOff(true);
        ProSpDeviceManager.setNoticeOff(on);
        mainCtl.pause().resume();  // back on the home screen: it starts the helper service
        // The service is built from the intent MainActivity started, then created and given a
        // start command with flags 0 and start id 1.
        Robolectric.buildService(AssistService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        // An SMS-DELIVER PDU from +15551234567: "Hi from Ann".
        main.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
                .putExtra("pdus", new Object[]{bytes("00040B915155214365F70000521061510000000BC834C82C7FB74141B71B")}));
        AppHost.idle();
        // The expected name and content are the PDU's sender and body, as the band received them
        // in NewMessageInfo.
        NewMessageInfo sms = taken("newMessage", NewMessageInfo.class);
        assertEquals("+15551234567", sms.name);
        assertEquals("Hi from Ann", sms.content);
    }

    /**
     * Converts a hex string into bytes, two characters per byte; for an odd length the last
     * character is dropped.
     */
    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            // parseInt returns 0 to 255 and the cast wraps values of 128 and above, so FF gives
            // 255, which becomes -1.
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * Two cases share one test: cancelling the access request closes the screen, and a toggle
     * flipped after the band leaves springs back off and shows the disconnected toast.
     */
    @Test
    public void j34_noAccessClosesAndAwayBandRevertsToggles() {
        bindBand(100);
        IntelligentRemindActivity remind = open(R.id.il_intelligent_remind, IntelligentRemindActivity.class);
        shadowOf(remind).receiveResult(shadowOf(remind).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(remind.isFinishing());

        remind = open(R.id.il_intelligent_remind, IntelligentRemindActivity.class);
        flip(remind, R.id.toggle_switch);
        bandAway();
        flip(remind, R.id.toggle_facebook);
        // The toggle is checked only after 600 ms of looper time, which leaves room for the
        // reverting work to run.
        AppHost.idleFor(600);
        assertFalse(isOpen(remind, R.id.toggle_facebook));
        assertEquals(str(R.string.disConnected), toast());
    }

    /**
     * Builds a notification carrying only a title, a text and flags, and hands it to the service
     * as if the system had posted it.
     */
    private static void post(IntelligentNotificationService service, String pkg, CharSequence title, CharSequence text, int flags) {
        Notification n = new Notification();
        n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        n.flags = flags;
        // The package is passed as both package and op package, with id 1, no tag, uid 0, pid 0,
        // the current user and no group key override.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis()));
        AppHost.idle();
    }

    /**
     * Turns on the setWxonOff and setWhatsapponOff flags and the master toggle switch before
     * creating the service, so any notification not forwarded is left out for another reason.
     */
    private static IntelligentNotificationService forwardingTo() {
        NoticeOnOff on = new NoticeOnOff();
        on.setWxonOff(true);
        on.setWhatsapponOff(true);
        ProSpDeviceManager.setNoticeOff(on);
        AppSharedPreferencesUtils.getInstance().setToggleSwitchState(true);
        return Robolectric.buildService(IntelligentNotificationService.class).create().get();
    }

    /**
     * Covers forwarding from both enabled apps, including notifications whose title and text are
     * spanned rather than plain strings.
     */
    @Test
    public void j35_forwardsPhoneNotificationToBand() {
        bindBand(100);
        IntelligentNotificationService service = forwardingTo();
        // Creating the service is expected to put it in the foreground with a notification.
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);
        post(service, "com.tencent.mm", "Bob", "Bob: see you at 6:30 ok", 0);
        NewMessageInfo m = taken("newMessage", NewMessageInfo.class);
        // The expected values show the name coming out as Bob:, the first word of the text, rather
        // than the title Bob, with the rest of the text as content and the type set to 3.
        assertEquals(3, m.type);
        assertEquals("Bob:", m.name);
        assertEquals("see you at 6:30 ok", m.content);
        post(service, "com.whatsapp", new SpannableString("Anna"), new SpannableString("Lunch?"), 0);
        assertEquals("Lunch?", taken("newMessage", NewMessageInfo.class).content);
    }

    /**
     * Three posts must not reach the band: one while the master switch is off, one with empty
     * text, and one from com.tencent.mm with flags 2, which is Notification.FLAG_ONGOING_EVENT.
     */
    @Test
    public void j35_switchOffEmptyTextAndWeChatCallsAreNotForwarded() {
        bindBand(100);
        IntelligentNotificationService service = forwardingTo();
        AppSharedPreferencesUtils.getInstance().setToggleSwitchState(false);
        post(service, "com.whatsapp", "Anna", "Lunch?", 0);
        AppSharedPreferencesUtils.getInstance().setToggleSwitchState(true);
        post(service, "com.whatsapp", "Anna", "", 0);
        post(service, "com.tencent.mm", "Bob", "Voice call", 2);
        // Nothing received so far, so the normal post below is the only newMessage, and its
        // arrival shows the service still forwards after those skips.
        assertNull(StandInBand.received(MAC, "newMessage"));
        post(service, "com.whatsapp", "Anna", "Lunch?", 0);
        assertEquals("Lunch?", taken("newMessage", NewMessageInfo.class).content);
    }

    /**
     * Covers changing the interval and the start hour of an already enabled walk reminder, then
     * checks what the band took, the local and SPUtils copies, and the reopened screen.
     */
    @Test
    public void j36_walkReminder() {
        bindBand(100);
        RemindWalkActivity walk = open(R.id.il_remind_walk, RemindWalkActivity.class);
        assertTrue(isOpen(walk, R.id.itl_reminder_walk));
        ((SeekBar) walk.findViewById(R.id.remind_sport_interval)).setProgress(4);
        pickHour(walk, R.id.remind_sport_start, 8);
        save(walk);
        assertTrue(walk.isFinishing());
        WalkReminder sent = taken("walkReminder", WalkReminder.class);
        // The test expects progress 4 to be sent as a step goal of 400, while the end hour stays
        // at 20 because only the start was picked.
        assertEquals(400, sent.getGoalStep());
        assertEquals(8, sent.getStartHour());
        assertEquals(20, sent.getEndHour());
        assertEquals(400, LocalDataManager.getWalkReminder().getGoalStep());
        // SPUtils keeps the reminder under REMINDER_WALK_KEY as a string, so the test only checks
        // that it contains the goal value.
        assertTrue(((String) SPUtils.get("REMINDER_WALK_KEY", "")).contains("400"));

        walk = open(R.id.il_remind_walk, RemindWalkActivity.class);
        assertEquals(4, ((SeekBar) walk.findViewById(R.id.remind_sport_interval)).getProgress());
        assertEquals("08:00", value(walk, R.id.remind_sport_start));
    }

    /**
     * Turning one day off checks two orders: the buttons run from Sunday while the array sent to
     * the band runs from Monday.
     */
    @Test
    public void j36_walkDaysReachBandAndComeBackOnTheirButtons() {
        bindBand(100);
        RemindWalkActivity walk = open(R.id.il_remind_walk, RemindWalkActivity.class);
        ((ViewGroup) walk.findViewById(R.id.week_day)).getChildAt(1).performClick(); // Monday off (week from Sunday)
        save(walk);
        assertEquals("[false, true, true, true, true, true, true]",
                Arrays.toString(taken("walkReminder", WalkReminder.class).getWeeks())); // Monday first
        walk = open(R.id.il_remind_walk, RemindWalkActivity.class);
        ViewGroup days = walk.findViewById(R.id.week_day);
        // A day switched off must come back with a different text colour from a day still on.
        assertEquals(0xFF666666, ((TextView) days.getChildAt(1)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) days.getChildAt(0)).getCurrentTextColor());
    }

    /**
     * Both rejected picks leave the labels at 09:00 and 20:00, which is 11 hours and inside the 6
     * to 14 hour range the test name gives.
     */
    @Test
    public void j36_walkWindowMustBe6To14Hours() {
        bindBand(100);
        RemindWalkActivity walk = open(R.id.il_remind_walk, RemindWalkActivity.class);
        // A start of 15 with the end at 20 leaves only 5 hours, below the 6-hour minimum, so the
        // hour_6_tips toast shows.
        pickHour(walk, R.id.remind_sport_start, 15);
        assertEquals(str(R.string.hour_6_tips), toast());
        // With the start still at 9, an end of 8 falls outside the allowed window, so the
        // hour_14_tips toast shows.
        pickHour(walk, R.id.remind_sport_end, 8);
        assertEquals(str(R.string.hour_14_tips), toast());
        assertEquals("09:00", value(walk, R.id.remind_sport_start));
        assertEquals("20:00", value(walk, R.id.remind_sport_end));
    }

    /**
     * Covers a sleep window from 22 to 7 that crosses midnight, which must be sent and stored as
     * picked.
     */
    @Test
    public void j37_sleepMonitoringWindow() {
        bindBand(100);
        SleepMonitorActivity sleep = open(R.id.il_sleep_detect, SleepMonitorActivity.class);
        flip(sleep, R.id.itSwitch);
        pickHour(sleep, R.id.ilStartTime, 22);
        pickHour(sleep, R.id.ilendTime, 7);
        save(sleep);
        assertTrue(sleep.isFinishing());
        SleepMonitoringPara sent = taken("sleepMonitoringPara", SleepMonitoringPara.class);
        // The test expects the switched-on state to be sent as 170, with both hours unchanged.
        assertEquals(170, sent.onOff);
        assertEquals(22, sent.startHour);
        assertEquals(7, sent.endHour);
        assertEquals(22, LocalDataManager.getSleepMonitoringPara().startHour);
        assertTrue(((String) SPUtils.get("SLEEPMONITERBEAN", "")).contains("22"));
        assertEquals(str(R.string.remind_state_open), rowValue(R.id.il_sleep_detect));

        sleep = open(R.id.il_sleep_detect, SleepMonitorActivity.class);
        assertTrue(isOpen(sleep, R.id.itSwitch));
        assertEquals("22:00", value(sleep, R.id.ilStartTime));
    }

    /**
     * Both ways of saving after the band leaves must fail and leave the screen open, with no sleep
     * setting stored locally.
     */
    @Test
    public void j37_savingWithoutTheBandFails() {
        bindBand(100);
        SleepMonitorActivity sleep = open(R.id.il_sleep_detect, SleepMonitorActivity.class);
        flip(sleep, R.id.itSwitch);
        bandAway();
        // Answering yes on the way out shows the disconnected toast, while the save button below
        // shows set_fail instead.
        backAndSave(sleep);
        assertEquals(str(R.string.disConnected), toast());
        save(sleep);
        assertEquals(str(R.string.set_fail), toast());
        assertFalse(sleep.isFinishing());
        assertNull(LocalDataManager.getSleepMonitoringPara());
    }

    /**
     * Covers the raise-wrist toggle shown on the Device tab itself, which sends on every flip
     * without a separate screen.
     */
    @Test
    public void j38_raiseWristInline() {
        bindBand(100);
        ItemToggleLayout wrist = main.findViewById(R.id.it_notice_lift_wrist);
        assertEquals(View.VISIBLE, wrist.getVisibility());
        assertTrue(wrist.isOpen());
        flip(main, R.id.it_notice_lift_wrist);
        AppHost.idle();
        // The toggle starts open; flipping it off must send 0x55 and store the same value locally.
        assertEquals(0x55, taken("upHandGesture", UpHandGesture.class).onOff);
        assertEquals(0x55, LocalDataManager.getUpHandGesture().onOff);
        mainCtl.pause().resume();
        AppHost.idle();
        // After pause and resume the toggle must still be off, so the tab reads back the value it
        // stored.
        assertFalse(wrist.isOpen());

        bandAway();
        flip(main, R.id.it_notice_lift_wrist);
        AppHost.idleFor(600);
        assertFalse(wrist.isOpen());
        assertEquals(str(R.string.disConnected), toast());
        // A flip with the band away springs back, and the stored value stays 0x55.
        assertEquals(0x55, LocalDataManager.getUpHandGesture().onOff);
    }

    /**
     * Device id 611 hides the inline toggle and offers a separate screen with a time window
     * instead.
     */
    @Test
    public void j38_raiseWristScreenOfBand611() {
        bindBand(611);
        assertEquals(View.GONE, main.findViewById(R.id.it_notice_lift_wrist).getVisibility());
        NoticeWristActivity wrist = open(R.id.it_notice_lift_wrist2, NoticeWristActivity.class);
        assertTrue(isOpen(wrist, R.id.wrist_model_toggle));
        pickHour(wrist, R.id.start_time_rl, 8);
        pickHour(wrist, R.id.end_time_rl, 22);
        save(wrist);
        assertTrue(wrist.isFinishing());
        UpHandGesture sent = taken("upHandGesture", UpHandGesture.class);
        // While the toggle is open the test expects 0xAA along with hours 8 and 22; once it is
        // switched off, 0x55 and a start hour of 0 are expected.
        assertEquals(0xAA, sent.onOff);
        assertEquals(8, sent.startHour);
        assertEquals(22, sent.endHour);

        wrist = open(R.id.it_notice_lift_wrist2, NoticeWristActivity.class);
        assertEquals("08:00", ((TextView) wrist.findViewById(R.id.start_times_tv)).getText().toString());
        flip(wrist, R.id.wrist_model_toggle);
        save(wrist);
        sent = taken("upHandGesture", UpHandGesture.class);
        assertEquals(0x55, sent.onOff);
        assertEquals(0, sent.startHour);
        assertEquals(str(R.string.remind_state_close), rowValue(R.id.it_notice_lift_wrist2));
    }

    /**
     * Covers picking the second entry of the mode list, whose label the Device-tab row must show
     * after saving.
     */
    @Test
    public void j39_heartRateMode() {
        bindBand(100);
        HeartRateAutoDetectActivity hr = open(R.id.il_heart_rate_monitor, HeartRateAutoDetectActivity.class);
        ListView list = hr.findViewById(R.id.auto_detect_lv);
        // The label is read from the adapter before the click, so the row check does not depend on
        // a fixed string.
        String manual = (String) list.getAdapter().getItem(1);
        // performItemClick needs the item's view, position and id; here position 1 and id 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        save(hr);
        assertTrue(hr.isFinishing());
        assertEquals(0xAA, taken("heartRateMode", HeartRateMeasureMode.class).mode);
        assertEquals(0xAA, LocalDataManager.getHeartRateMode().mode);
        assertEquals(manual, rowValue(R.id.il_heart_rate_monitor));
    }

    /**
     * Turns on ex_main4_v3_hr_data on the object FunctionHelper returns after binding, before the
     * screen is opened.
     */
    @Test
    public void j39_continuousModeReadsBack() {
        bindBand(100);
        FunctionHelper.getSupportFunctionInfo().ex_main4_v3_hr_data = true;  // the band measures continuously too
        HeartRateAutoDetectActivity hr = open(R.id.il_heart_rate_monitor, HeartRateAutoDetectActivity.class);
        ListView list = hr.findViewById(R.id.auto_detect_lv);
        // Entry 0 is the continuous mode; it must be sent as 0x99 and come back checked when the
        // screen is reopened.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        save(hr);
        assertEquals(0x99, taken("heartRateMode", HeartRateMeasureMode.class).mode);
        assertEquals(str(R.string.hr_continue_test), rowValue(R.id.il_heart_rate_monitor));
        list = open(R.id.il_heart_rate_monitor, HeartRateAutoDetectActivity.class).findViewById(R.id.auto_detect_lv);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_checked).getVisibility());
    }

    /**
     * Covers turning on auto pause while auto end stays off, with the values sent as 1 and 0.
     */
    @Test
    public void j40_sportAutoPause() {
        bindBand(100);
        SportSwitchActivity sport = open(R.id.il_sport_switch, SportSwitchActivity.class);
        assertFalse(isOpen(sport, R.id.it_auto_pause) || isOpen(sport, R.id.it_auto_end));
        flip(sport, R.id.it_auto_pause);
        save(sport);
        assertTrue(sport.isFinishing());
        ActivitySwitch sent = taken("activitySwitch", ActivitySwitch.class);
        assertEquals(1, sent.autoPauseOnOff);
        assertEquals(0, sent.autoEndRemindOnOffOnOff);
        assertEquals(1, LocalDataManager.getActivitySwitch().autoPauseOnOff);

        sport = open(R.id.il_sport_switch, SportSwitchActivity.class);
        assertTrue(isOpen(sport, R.id.it_auto_pause));
    }

    /** Opens a menstrual sub-screen, changes its first row with the given pick, saves and hands its result back. */
    private static void subScreen(Activity care, int row, Class<? extends Activity> screen, int item, int pick) {
        // Saves the sub-screen and then passes its result code and intent back to the care screen,
        // as the system would on return.
        Activity sub = follow(care, row, screen);
        // MenstrualSetActivity uses a wheel dialog with a sure button, while any other screen here
        // is treated as an hour picker.
        if (screen == MenstrualSetActivity.class) {
            sub.findViewById(item).performClick();
            View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            wheel(d).setCurrentItem(pick);
            assertTrue(click(d, str(R.string.sure)));
        } else {
            pickHour(sub, item, pick);
        }
        save(sub);
        assertTrue(sub.isFinishing());
        // The sub-screen's own intent is used as the request, so the shadow can match it to the
        // activity the care screen started.
        shadowOf(care).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        AppHost.idle();
    }

    /**
     * Depth-first search for the first WheelView below the view, returning null when none is
     * found; the loop condition stops at views that are not groups.
     */
    private static WheelView wheel(View v) {
        if (v instanceof WheelView) {
            return (WheelView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WheelView w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /**
     * Covers switching the care screen on, changing the length and the reminder hour on its
     * sub-screens, and saving everything together.
     */
    @Test
    public void j41_menstrualCare() {
        bindBand(100);
        HealthCareActivity care = open(R.id.item_health_care, HealthCareActivity.class);
        flip(care, R.id.toggleLayout);
        subScreen(care, R.id.menstrual_set, MenstrualSetActivity.class, R.id.il_menstrual_length, 4);
        subScreen(care, R.id.remind_set, MenstrualRemindSetActivity.class, R.id.il_remind_time, 20);
        save(care);
        assertTrue(care.isFinishing());
        assertEquals(str(R.string.set_success), toast());
        Menstrual sent = taken("menstrual", Menstrual.class);
        assertEquals(170, sent.on_off);
        // The test expects wheel index 4 to be sent as a length of 6, and 170 for the switched-on
        // state.
        assertEquals(6, sent.menstrual_length);
        assertEquals(20, taken("menstrualRemind", MenstrualRemind.class).hour);
        assertEquals(6, LocalDataManager.getMenstrual().menstrual_length);
        assertEquals(str(R.string.remind_state_open), rowValue(R.id.item_health_care));

        care = open(R.id.item_health_care, HealthCareActivity.class);
        assertTrue(isOpen(care, R.id.toggleLayout));
    }

    /**
     * Saving with nothing changed must close the screen and send nothing; after a flip with the
     * band away, leaving through the save dialog must keep the screen open and store nothing.
     */
    @Test
    public void j41_unchangedJustClosesAndLeavingNeedsTheBand() {
        bindBand(100);
        HealthCareActivity care = open(R.id.item_health_care, HealthCareActivity.class);
        save(care);
        assertTrue(care.isFinishing());
        assertNull(StandInBand.received(MAC, "menstrual"));

        care = open(R.id.item_health_care, HealthCareActivity.class);
        flip(care, R.id.toggleLayout);
        bandAway();
        backAndSave(care);
        assertFalse(care.isFinishing());
        assertNull(LocalDataManager.getMenstrual());
    }

    /**
     * Each of the three rows must start nothing and show the disconnected toast while the band is
     * away.
     */
    @Test
    public void rowsRefuseToOpenWhileTheBandIsAway() {
        bindBand(100);
        bandAway();
        for (int row : new int[]{R.id.il_remind_phone, R.id.il_remind_walk, R.id.il_sport_switch}) {
            main.findViewById(row).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals(str(R.string.disConnected), toast());
        }
    }
}
