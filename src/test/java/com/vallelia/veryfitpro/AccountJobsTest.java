/*
 * Drives the app's Me tab and its account, ranking, weather, help and feedback jobs under
 * Robolectric against a local AppServer, checking both the screens and the files the server
 * writes. Each test starts with StandInBand reset, the cache logged out with auto-login and the
 * backup prompt off, and a newly started server; afterwards every screen it opened is closed
 * before the server stops. Tests act through shared helpers: band binds a band with chosen weather
 * and login support, open, meTab and row open screens and record their controllers, click runs the
 * main looper after every tap, and await and settle keep the looper running while server answers
 * come back. Results are read from state/state.json through state and account and from what the
 * band received through StandInBand.received.
 */
package com.vallelia.veryfitpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.module.me.MineInfoPresenter;
import com.vallelia.veryfitpro.module.me.RankListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab and the account, ranking, weather, help and feedback jobs (J31, J32, J60–J67), against AppServer. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Every test binds its band under this address, and StandInBand.received is keyed by it to
     * return what the app sent that band.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:06";
    /**
     * The account name used for registration; account(EMAIL) later finds its profile in the server
     * state.
     */
    private static final String EMAIL = "ann@mail.example";
    /**
     * Filled by open, so tearDown can close every screen a test opened; j32 reads its first
     * element as the first MainActivity opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private AppServer server;
    /**
     * The server's data folder, holding weather.json, feedback/types.json and the state folder the
     * assertions read.
     */
    private Path data;

    @Before
    public void setUp() throws Exception {
        // Band, app and login state are reset before the server starts, so a test does not see a
        // band binding or a login left over from the previous one.
        StandInBand.reset();
        AppHost.signedApp();
        CacheHelper.getInstance().loginOut();
        CacheHelper.getInstance().setAutoLogin(false);
        CacheHelper.getInstance().setLoginShowBackUp(false);
        server = AppHost.startServer();
        data = AppHost.serverData(server).toPath();
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops.
        AppHost.closeScreens(screens);
        AppHost.stopServer(server);
    }

    // ---------------------------------------------------------------- J31 ranking

    @Test
    public void j31_stepsUploadedToRankingAndShownInLeaderboard() throws Exception {
        // Weather support is on and login support is on, so the user can register and the sync can
        // report steps.
        band(true, true);
        MainActivity main = meTab();
        register(main, EMAIL, "secret1");
        // Today's steps are placed on the band before syncing so that the sync reads them; the
        // rank is awaited only after switching to the Me tab.
        putTodaySteps(4321);
        sync(main);
        tab(main, R.id.rb_tab_user);
        // await returns quietly after its 5 s limit, so if no rank arrives the get(0) below is
        // what fails.
        await(() -> state().getAsJsonArray("ranks").size() > 0);
        JsonObject rank = state().getAsJsonArray("ranks").get(0).getAsJsonObject();
        assertEquals(4321, rank.get("steps").getAsInt());
        assertEquals("cn", rank.get("area").getAsString());


        // Runners 0 to 20 get 5000 to 5020 steps, all above the user's 4321, so the user places
        // 22nd and the first page of 20 rows ends before them.
        for (int i = 0; i < 21; i++) otherRunner(i, 5000 + i); // two pages of others ahead of the user
        Activity board = open(RankListActivity.class, new Intent(main, RankListActivity.class));
        ListView list = board.findViewById(R.id.rank_list);
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals(20, list.getAdapter().getCount());
        // Runner 20 has the most steps, 5020, and therefore heads the list.
        assertEquals(board.getString(R.string.rank_row, 1, "Runner 20", 5020), list.getAdapter().getItem(0));
        // The user's own row already shows rank 22 and 4321 steps while only the first page is
        // loaded.
        assertEquals(board.getString(R.string.rank_mine_steps, 22, 4321), text(board, R.id.rank_mine));
        click(board, R.id.rank_more);
        // Loading more adds the remaining runner and the user: 21 others plus the user gives 22
        // rows, with the user last at index 21.
        assertEquals(22, list.getAdapter().getCount());
        assertEquals(board.getString(R.string.rank_row, 22, "user", 4321), list.getAdapter().getItem(21));
        // The more button hides once every row is loaded.
        assertEquals(View.GONE, board.findViewById(R.id.rank_more).getVisibility());
    }

    @Test
    public void j31_noRankForGuestOrWithoutSteps() throws Exception {
        // Two cases that must not rank: a logged-in user with no steps, then a guest with steps.
        // settle is used because the assertion is that nothing is sent.
        band(true, true);
        MainActivity main = meTab();
        register(main, EMAIL, "secret1");
        sync(main);
        tab(main, R.id.rb_tab_user);
        settle();
        assertEquals(0, state().getAsJsonArray("ranks").size());
        // Logging out here is what makes the second sync a guest's.
        CacheHelper.getInstance().loginOut();
        putTodaySteps(4321);
        sync(main);
        tab(main, R.id.rb_tab_user);
        settle();
        assertEquals(0, state().getAsJsonArray("ranks").size());
    }

    // ---------------------------------------------------------------- J32 weather

    @Test
    public void j32_twoPointsGetTheirPlacesWeather() throws Exception {
        // Weather support is on and login support is off, so no account takes part in this test.
        AppHost.freshProcess();
        band(true, false);
        // POINT_KEY is the location the app asks weather for; assertWeatherOf then expects the
        // values the server lists for Shenzhen.
        SPUtils.put("POINT_KEY", "113.9,22.5");
        MainActivity main = open(MainActivity.class, null);
        sync(main);
        await(() -> StandInBand.received(MAC, "weatherData") != null);
        assertWeatherOf("Shenzhen");
        // The first payload is kept so the later await can tell a new send from the old one.
        String shenzhen = StandInBand.received(MAC, "weatherData");
        // Back after more than ten minutes away, in London: the weather is asked for again.
        screens.get(0).pause().stop();
        // TIME_TO_BACK is set 11 × 60 000 ms = 660 000 ms before now, past the ten-minute mark,
        // and the location changes before the screen resumes.
        SPUtils.put("TIME_TO_BACK", System.currentTimeMillis() - 11 * 60_000L);
        SPUtils.put("POINT_KEY", "-0.1,51.5");
        screens.get(0).start().resume();
        await(() -> !shenzhen.equals(StandInBand.received(MAC, "weatherData")));
        assertWeatherOf("London");
    }

    /** The band got the weather of this place of the server's weather.json. */
    private void assertWeatherOf(String place) {
        // Finds the entry in weather.json whose place matches and compares it with what the band
        // received; the loop returns on the first match.
        JsonObject sent = JsonParser.parseString(StandInBand.received(MAC, "weatherData")).getAsJsonObject();
        for (JsonElement e : JsonParser.parseString(read(data.resolve("weather.json"))).getAsJsonArray()) {
            JsonObject served = e.getAsJsonObject();
            if (!served.get("place").getAsString().equals(place)) continue;
            assertEquals(served.get("temp").getAsInt(), sent.get("temp").getAsInt());
            assertEquals(served.get("humidity").getAsInt(), sent.get("humidity").getAsInt());
            // The band's payload must carry exactly two entries in future, whatever the server's
            // entry holds.
            assertEquals(2, sent.getAsJsonArray("future").size());
            return;
        }
        // Reached only when weather.json lists no such place.
        throw new AssertionError("no place " + place);
    }

    @Test
    public void j32_weatherOnlyWithSupportSwitchAndLocation() throws Exception {
        // Four cases in turn: no location, switch off, band without weather support, and finally a
        // supported band with stored weather that the band receives.
        band(true, false);
        MainActivity main = open(MainActivity.class, null);
        sync(main);
        settle();
        assertEquals("", SPUtils.get("weather_data", ""));
        SPUtils.put("POINT_KEY", "113.9,22.5");
        // The switch is turned off after band(), because band() always turns it on.
        BLEManager.setWeatherSwitch(false);
        sync(main);
        settle();
        assertEquals("", SPUtils.get("weather_data", ""));
        // Rebinding without weather support also turns the switch back on, so only the missing
        // support stops the send here.
        band(false, false);
        sync(main);
        settle();
        assertEquals("", SPUtils.get("weather_data", ""));
        assertNull(StandInBand.received(MAC, "weatherData"));
        band(true, false);
        // Stored weather_data is put in place, and the band is then expected to get that text,
        // recognised by its temp of 5.
        SPUtils.put("weather_data", "{\"temp\":5,\"humidity\":90}");
        sync(main);
        assertTrue(StandInBand.received(MAC, "weatherData").contains("\"temp\":5"));
    }

    // ---------------------------------------------------------------- J60 Me tab

    @Test
    public void j60_meTabShowsRegisterForGuestAndNameOnLoginlessBand() {
        // As a guest, only the register button shows; the name, backup and weight rows stay
        // hidden.
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_register).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_name).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlBackUp).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.il_weight).getVisibility());
        // After a band without login support is bound, leaving the Me tab and coming back shows
        // the name instead of the register button.
        band(false, false);
        tab(main, R.id.rb_tab_mainpage);
        tab(main, R.id.rb_tab_user);
        assertEquals(View.GONE, main.findViewById(R.id.btn_register).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_user_name).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlBackUp).getVisibility());
        // Tapping the header on this band opens a popup window.
        click(main, R.id.mine_header);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    // ---------------------------------------------------------------- J61 profile

    @Test
    public void j61_editedProfileGoesToBandAndServer() throws Exception {
        // A band with login support lets the saved profile reach the band as well as the server.
        band(false, true);
        MainActivity main = meTab();
        register(main, EMAIL, "secret1");
        // row taps the item and opens the screen it starts, here the personal info page, whose
        // name field begins as the default "user".
        Activity info = row(main, R.id.il_person_info);
        assertEquals("user", text(info, R.id.personal_username));
        type(info, R.id.personal_username, "Ann");
        SPUtils.put("has_set_stride", true);    // the user chose an 80 cm stride
        AppSharedPreferencesUtils.getInstance().setStride(80);
        // layout_right is the save action; the page finishes only after the save goes through.
        click(info, R.id.layout_right);
        await(info::isFinishing);
        assertTrue(info.isFinishing());
        assertEquals("Ann", account(EMAIL).get("username").getAsString());
        assertEquals("Ann", MineInfoHelper.getCurrentUserBean().username);
        // The band gets the user info with height 175, a value the test never sets itself.
        assertTrue(StandInBand.received(MAC, "userInfo").contains("\"height\":175"));
        // The 80 cm stride chosen above must appear in the units sent to the band.
        assertTrue(StandInBand.received(MAC, "units").contains("\"stride\":80"));
    }

    @Test
    public void j61_profileSaveChecks() throws Exception {
        // No band and no login at first.
        MainActivity main = meTab();
        Activity info = row(main, R.id.il_person_info);
        // Saving an unchanged profile closes the page; 600 ms of idling gives it time to finish.
        click(info, R.id.layout_right);
        AppHost.idleFor(600);
        assertTrue(info.isFinishing());
        info = row(main, R.id.il_person_info);
        // A changed name with no band connected is refused with the disConnected toast, and the
        // page stays open.
        type(info, R.id.personal_username, "Bo");
        click(info, R.id.layout_right);
        assertToast(R.string.disConnected);
        assertFalse(info.isFinishing());

        // After registering, an empty name and then a missing network are each refused, and the
        // server's name stays "user".
        register(main, EMAIL, "secret1");
        info = row(main, R.id.il_person_info);
        type(info, R.id.personal_username, "");
        click(info, R.id.layout_right);
        assertToast(R.string.input_nick_name);
        type(info, R.id.personal_username, "Bo");
        offline();
        click(info, R.id.layout_right);
        assertToast(R.string.no_network_tips);
        assertFalse(info.isFinishing());
        assertEquals("user", account(EMAIL).get("username").getAsString());

        // A header upload the server refuses leaves the stored header address as it was.
        online();
        UserBean me = MineInfoHelper.getCurrentUserBean();
        me.headerUrl = "http://old/header.png";
        // The user id is changed to one the server does not know, and the header file gets one
        // byte so the upload has something to send.
        me.id = "nobody";
        MineInfoHelper.saveUserInfo(me);
        File header = CacheHelper.getInstance().getUserHeader();
        header.getParentFile().mkdirs();
        Files.write(header.toPath(), new byte[]{1});
        // A new presenter is used to start the header upload directly, without a screen.
        new MineInfoPresenter<>().uploadHeader();
        settle();
        assertEquals("http://old/header.png", MineInfoHelper.getCurrentUserBean().headerUrl);
    }

    // ---------------------------------------------------------------- J62 login

    @Test
    public void j62_registerThenAutoLoginAfterRestart() throws Exception {
        // Login support on the band, so the user can register and the backup row shows.
        band(false, true);
        MainActivity main = meTab();
        register(main, EMAIL, "secret1");
        assertTrue(CacheHelper.getInstance().isLogin());
        assertNotNull(account(EMAIL));
        // The password must not appear in the server state, in the pwdKey preference, or in the
        // stored user bean.
        assertFalse(read(data.resolve("state/state.json")).contains("secret1"));
        assertFalse(((String) SPUtils.get("pwdKey", "")).contains("secret1"));
        assertNull(MineInfoHelper.getCurrentUserBean().pwd);
        // Leaving the Me tab and coming back redraws it in its logged-in form.
        tab(main, R.id.rb_tab_mainpage);
        tab(main, R.id.rb_tab_user);
        assertEquals(View.GONE, main.findViewById(R.id.btn_register).getVisibility());
        assertEquals("user", text(main, R.id.tv_user_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlBackUp).getVisibility());

        CacheHelper.getInstance().loginOut(); // the login lives in memory: an app restart forgets it
        MainActivity restarted = meTab();
        // Opening the Me tab again starts the auto-login, whose server answer is waited for.
        await(() -> CacheHelper.getInstance().isLogin());
        assertTrue(CacheHelper.getInstance().isLogin());
        assertEquals(View.GONE, restarted.findViewById(R.id.btn_register).getVisibility());
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.tv_user_name).getVisibility());
        assertFalse(((String) SPUtils.get("pwdKey", "")).contains("secret1"));
    }

    @Test
    public void j62_facebookAutoLoginMakesAccount() throws Exception {
        band(false, true);
        // IS_FACEBOOK_LOGIN and OPENID make the auto-login go the Facebook way; the server names
        // such accounts "facebook:" followed by the open id.
        SPUtils.put("IS_FACEBOOK_LOGIN", true);
        SPUtils.put("OPENID", "fb-4711");
        MainActivity main = meTab();
        await(() -> CacheHelper.getInstance().isLogin());
        assertNotNull(account("facebook:fb-4711"));
        // The userId preference must hold the id the server gave that account.
        assertEquals(account("facebook:fb-4711").get("id").getAsString(), SPUtils.get("userId", ""));
        assertEquals(View.GONE, main.findViewById(R.id.btn_register).getVisibility());
    }

    @Test
    public void j62_facebookButtonLogsInWithGivenAccount() throws Exception {
        band(false, true);
        MainActivity main = meTab();
        Activity login = row(main, R.id.btn_register);
        click(login, R.id.login_btn_facebook); // no Facebook account given: the sign-in refuses
        // A refused sign-in shows login_failed filled with -1, and the screen stays open.
        assertEquals(main.getString(R.string.login_failed, -1), text(login, R.id.login_result));
        assertFalse(CacheHelper.getInstance().isLogin());
        // The account given to LoginManager carries a header address on the test server.
        LoginManager.giveAccount("fb-815", "token-815", "Ann Fb", server.url() + "user/header/none");
        click(login, R.id.login_btn_facebook);
        await(login::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(CacheHelper.getInstance().isLogin());
        assertEquals(account("facebook:fb-815").get("id").getAsString(), SPUtils.get("userId", ""));
        tab(main, R.id.rb_tab_mainpage);
        tab(main, R.id.rb_tab_user);
        // The Me tab shows the name that came with the Facebook account.
        assertEquals("Ann Fb", text(main, R.id.tv_user_name));
    }

    @Test
    public void j62_loginChecks() throws Exception {
        MainActivity main = meTab();
        Activity login = row(main, R.id.btn_register);
        // Tapping login with both fields empty only shows login_enter_account.
        click(login, R.id.login_btn_login);
        assertEquals(main.getString(R.string.login_enter_account), text(login, R.id.login_result));
        register(main, EMAIL, "secret1");
        CacheHelper.getInstance().loginOut();

        Activity again = row(main, R.id.btn_register);
        type(again, R.id.login_email, EMAIL);
        type(again, R.id.login_password, "wrong-one");
        click(again, R.id.login_btn_login);
        String waiting = main.getString(R.string.login_logging_in);
        // The result text first reads the logging-in message; the test waits for it to change
        // before checking the failure.
        await(() -> !waiting.equals(text(again, R.id.login_result)));
        assertEquals(main.getString(R.string.login_failed, -1), text(again, R.id.login_result));
        assertFalse(CacheHelper.getInstance().isLogin());
        assertFalse(again.isFinishing());

        type(again, R.id.login_password, "secret1");
        // Registering an address that already exists is refused, and the server still holds one
        // account.
        click(again, R.id.login_btn_register);
        String registering = main.getString(R.string.login_registering);
        await(() -> !registering.equals(text(again, R.id.login_result)));
        assertEquals(main.getString(R.string.login_account_exists), text(again, R.id.login_result));
        assertEquals(1, state().getAsJsonArray("accounts").size());

        // With a band that has no login support, reopening the Me tab does not log the user back
        // in.
        band(false, false);
        meTab();
        settle();
        assertFalse(CacheHelper.getInstance().isLogin());
    }

    // ---------------------------------------------------------------- J63 backup

    @Test
    public void j63_backUpUploadsDatabaseAndShowsDate() throws Exception {
        // The backup row is shown only after login and the tab is redrawn.
        MainActivity main = meTab();
        register(main, EMAIL, "secret1");
        tab(main, R.id.rb_tab_mainpage);
        tab(main, R.id.rb_tab_user);
        // Offline, the tap only shows no_network_tips and stores no upload date.
        offline();
        click(main, R.id.rlBackUp);
        assertToast(R.string.no_network_tips);
        assertEquals("", SPUtils.get("uploadTime", ""));
        online();
        click(main, R.id.rlBackUp);
        // The upload date is stored as yyyy-MM-dd, and the row shows it through last_backup_date.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        await(() -> today.equals(SPUtils.get("uploadTime", "")));
        assertEquals(String.format(main.getString(R.string.last_backup_date), today),
                ((ItemLableValue) main.findViewById(R.id.rlBackUp)).getValueView().getText().toString());
        assertToast(R.string.upload_data_success);
        // The address kept after upload matches the account's dataUrl, and the zip found there
        // holds the database as its first entry.
        String url = (String) SPUtils.get("LAST_UPLOAD_URL", "");
        assertEquals(url, account(EMAIL).get("dataUrl").getAsString());
        try (ZipInputStream zip = new ZipInputStream(new URL(url).openStream())) {
            assertEquals(DataBaseConfig.DB_NAME, zip.getNextEntry().getName());
        }
    }

    // ---------------------------------------------------------------- J64 warranty

    @Test
    public void j64_warrantyOpensScannerPageInBrowser() {
        // With no browser installed, the warranty page opens as a plain view intent bound to no
        // package.
        MainActivity main = meTab();
        click(main, R.id.register_warranty);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://warranty-scanner.example/#!/scanner"), view.getData());
        assertNull(view.getPackage());
        // Once that browser package is installed, the same tap binds the intent to it.
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        shadowOf(main.getPackageManager()).installPackage(chrome);
        click(main, R.id.register_warranty);
        assertEquals("com.android.chrome", shadowOf(main).getNextStartedActivity().getPackage());
    }

    // ---------------------------------------------------------------- J65 help pages

    @Test
    public void j65_helpPagesComeFromServerSetting() throws Exception {
        // Each help page must load its address from the test server, and assertPage also requires
        // that address to answer 200.
        MainActivity main = meTab();
        Activity faq = row(main, R.id.il_faq);
        assertPage(faq, "h5/problem_2.html");
        Activity help = row(main, R.id.about_product_help);
        assertPage(row(help, R.id.help_agreement), "h5/userAgreement_2.html");
        assertPage(row(help, R.id.help_privacy), "h5/privacyPolicy_2.html");
        Activity connection = row(help, R.id.help_connection);
        // The connection help page is the only one loaded from the app's assets; opening the asset
        // throws if it is absent.
        assertEquals("file:///android_asset/connectProblem_2.html", lastUrl(connection));
        connection.getAssets().open("connectProblem_2.html").close();

        WebView web = faq.findViewById(R.id.web_view);
        // A main-frame load error with code -2 must show the reload layout.
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame(lastUrl(faq)), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "unreachable";
            }
        });
        assertEquals(View.VISIBLE, faq.findViewById(R.id.layout_reload).getVisibility());

        // Offline, a newly opened FAQ page must use the cache-else-network mode.
        offline();
        Activity cached = row(main, R.id.il_faq);
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK,
                ((WebView) cached.findViewById(R.id.web_view)).getSettings().getCacheMode());
    }

    // ---------------------------------------------------------------- J66 logs and feedback

    @Test
    public void j66_feedbackWithLogsGoesToServer() throws Exception {
        // The send-log screen is reached through system settings.
        MainActivity main = meTab();
        Activity log = row(row(main, R.id.il_sys_systems), R.id.sys_send_log);
        // Sending with nothing filled in is refused with log_feedback_empty.
        click(log, R.id.log_feedback);
        assertToast(R.string.log_feedback_empty);
        type(log, R.id.log_contact, "ann@mail.example");
        type(log, R.id.log_content, "It drops the link at night");
        ((Spinner) log.findViewById(R.id.log_feedback_type)).setSelection(1);
        // Attaching the log makes the feedback's file list include log.zip.
        click(log, R.id.log_attach);
        click(log, R.id.log_feedback);
        await(log::isFinishing);
        assertToast(R.string.log_feedback_sent);
        // The server keeps one folder per feedback under state/feedback, so exactly one must
        // exist.
        File[] sent = data.resolve("state/feedback").toFile().listFiles();
        assertEquals(1, sent.length);
        JsonObject feedback = JsonParser.parseString(read(new File(sent[0], "feedback.json").toPath())).getAsJsonObject();
        assertEquals("It drops the link at night", feedback.get("content").getAsString());
        assertEquals("ann@mail.example", feedback.get("contact").getAsString());
        JsonObject names = JsonParser.parseString(read(data.resolve("feedback/types.json"))).getAsJsonObject();
        assertEquals(names.get("12"), feedback.get("childType"));
        assertEquals(names.get("1"), feedback.get("parentType"));
        assertTrue(feedback.getAsJsonArray("files").toString().contains("log.zip"));
    }

    @Test
    public void j66_logMailReconnectsBandFirst() throws Exception {
        // External storage is pointed back before anything writes logs, so the zip ends up where
        // the app's fixed paths expect it.
        keepExternalStorage();
        band(false, false);
        // The band is disconnected and the looper idled, so sending the mail has to reconnect it
        // first.
        BleSdkWrapper.disConnect();
        AppHost.idle();
        MainActivity main = meTab();
        Activity log = row(row(main, R.id.il_sys_systems), R.id.sys_send_log);
        type(log, R.id.log_problem, "Band lost");
        click(log, R.id.log_send);
        // The reconnect is checked right after the tap and its idle, before any waiting.
        assertTrue(BleSdkWrapper.isConnected());
        Intent chooser = null;
        // Polls up to 250 times every 100 ms, about 25 s, skipping started intents that are not
        // choosers; if none turns up, chooser stays null and the next line fails.
        for (int i = 0; i < 250 && chooser == null; i++) {
            Thread.sleep(100);
            AppHost.idle();
            Intent next = shadowOf(log).getNextStartedActivity();
            chooser = next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : null;
        }
        // The chooser wraps the actual send intent, whose recipient, subject and attachment are
        // checked.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Band lost", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("log.zip"));
    }

    /**
     * A phone keeps its external storage where the app's folders (LogPath, fixed at the first use in this JVM)
     * are; the host gives each test a new one, so it is pointed back there.
     */
    private static void keepExternalStorage() {
        // The storage root is the part of APP_ROOT_PATH before "/Android/data/" plus the package
        // name: for "/x/Android/data/<package>/logs" it is "/x".
        String files = "/Android/data/" + RuntimeEnvironment.getApplication().getPackageName();
        String root = LogPath.APP_ROOT_PATH;
        ShadowEnvironment.setExternalStoragePublicDirectory(new File(root.substring(0, root.indexOf(files))).toPath());
    }

    // ---------------------------------------------------------------- J67 other rows

    @Test
    public void j67_meRowsOpenScreensButNotDuringSync() {
        // A band with this id and an empty function table.
        AppHost.bindBand("Band", MAC, AppHost.basicInfo(5304, 80, 0), new SupportFunctionInfo());  // its id offers the weight row
        MainActivity main = meTab();
        // With no scale bound, the weight row reads none_bind_balance.
        assertEquals(main.getString(R.string.none_bind_balance), ((ItemLableValue) main.findViewById(R.id.il_weight)).getValueView().getText().toString());
        assertOpens(main, R.id.il_weight, "BalanceSearchActivity");
        assertOpens(main, R.id.il_target_setting, "MeTargetSettingActivity");
        assertOpens(main, R.id.il_sys_systems, "SysSettingsActivity");
        assertOpens(main, R.id.item_third_party, "ThirdPartyActivity");
        assertOpens(main, R.id.about_product_help, "ProductHelpActivity");

        // Sync, then Me and a row before the band's answer arrives.
        tab(main, R.id.rb_tab_mainpage);
        // These clicks skip click(), which would idle the looper, so the band's sync answer has
        // not arrived yet.
        main.findViewById(R.id.home_sync).performClick();
        main.findViewById(R.id.rb_tab_user).performClick();
        // Pending fragment transactions are run without idling, so the Me rows exist while the
        // sync is still in progress.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.il_target_setting).performClick();
        // During the sync the row opens nothing and shows in_syncing instead.
        assertNull(nextScreen(main));
        assertToast(R.string.in_syncing);
        // Idling lets the sync finish, after which the same row opens its screen.
        AppHost.idle();
        assertOpens(main, R.id.il_target_setting, "MeTargetSettingActivity");
    }

    // ---------------------------------------------------------------- helpers

    /** A band bound the way the scan screen binds it (connect, basic info, function table, bind); weather switch on. */
    private static void band(boolean weather, boolean logIn) {
        // Only the weather and login flags are set; every other function stays at its default.
        SupportFunctionInfo functions = new SupportFunctionInfo();
        functions.weather = weather;
        functions.logIn = logIn;
        AppHost.bindBand("Band", MAC, AppHost.basicInfo(306, 80, 0), functions);
        BLEManager.setWeatherSwitch(true);
        // Idling lets the binding's queued work run before the test goes on.
        AppHost.idle();
    }

    private static void putTodaySteps(int steps) {
        HealthSport sport = new HealthSport();
        // The record's year, month and day come from todayYearMonthDay in that order, and date is
        // set to now.
        int[] today = DateUtil.todayYearMonthDay();
        sport.year = today[0];
        sport.month = today[1];
        sport.day = today[2];
        sport.date = new Date();
        sport.totalStepCount = steps;
        // The record is stored with an empty list of items.
        StandInBand.putRecord(MAC, sport, new ArrayList<>());
    }

    /** Another user's account (a Facebook login) and today's steps and distance, as their app sends them. */
    private void otherRunner(int n, int steps) throws IOException {
        // A Facebook login with open id "r" plus n makes the account, and the id in the answer's
        // data is then used for the rank update.
        JsonObject user = post("user/loginFacebook", "{\"openId\":\"r" + n + "\",\"username\":\"Runner " + n + "\"}");
        // Distance is sent equal to the step count; the area matches the user's "cn".
        post("rank/update", "{\"userId\":\"" + user.getAsJsonObject("data").get("id").getAsString()
                + "\",\"area\":\"cn\",\"step\":" + steps + ",\"distance\":" + steps + "}");
    }

    private JsonObject post(String path, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST; the answer body must be a JSON object,
        // and an error status makes getInputStream throw.
        conn.setDoOutput(true);
        conn.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The home tab's sync button. */
    private static void sync(MainActivity main) {
        tab(main, R.id.rb_tab_mainpage);
        click(main, R.id.home_sync);
        // The done text is checked right after the click's idle, so the sync must finish within
        // that one idle.
        assertEquals(main.getString(R.string.home_sync_done), text(main, R.id.home_state));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; the controller is recorded
        // before idling so tearDown closes it even if idling throws.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        AppHost.idle();
        return controller.get();
    }

    private MainActivity meTab() {
        MainActivity main = open(MainActivity.class, null);
        tab(main, R.id.rb_tab_user);
        return main;
    }

    /** Taps a row or button and opens the screen it starts. */
    private Activity row(Activity from, int id) {
        click(from, id);
        // nextScreen skips the host's permission requests; if no screen was started, next is null
        // and the line below throws.
        Intent next = nextScreen(from);
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Me → register button → register on the login screen, which closes on success. */
    private void register(MainActivity main, String email, String password) throws InterruptedException {
        Activity login = row(main, R.id.btn_register);
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        click(login, R.id.login_btn_register);
        await(login::isFinishing);
        // The result text serves as the failure message, so a refused registration shows the
        // screen's answer.
        assertTrue(text(login, R.id.login_result), login.isFinishing());
    }

    private static void tab(MainActivity main, int id) {
        click(main, id);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Every tap is followed by an idle, so work the tap posts to the main looper has run
        // before the test reads the screen.
        AppHost.idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertToast(int resId) {
        assertEquals(RuntimeEnvironment.getApplication().getString(resId), ShadowToast.getTextOfLatestToast());
    }

    private static void assertOpens(Activity from, int id, String screen) {
        click(from, id);
        // Everything up to the last dot is removed: "com.app.SysSettingsActivity" becomes
        // "SysSettingsActivity".
        assertEquals(screen, nextScreen(from).getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /** The next screen of the app the activity started (the host's permission requests skipped), or null. */
    private static Intent nextScreen(Activity from) {
        // Takes started intents one by one, dropping those without a component or from another
        // package, and returns the first that belongs to the app.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(from.getPackageName())) return next;
        }
        return null;
    }

    private void assertPage(Activity page, String path) throws Exception {
        String url = lastUrl(page);
        assertEquals(server.url() + path, url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    private static String lastUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static WebResourceRequest mainFrame(String url) {
        // Only the address and the main-frame flag carry meaning; the remaining methods return
        // fixed values.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void offline() {
        // With no active network info, the app sees itself as offline.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    private static void online() {
        // Restores a connected Wi-Fi network as the active one.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private JsonObject state() {
        Path file = data.resolve("state/state.json");
        // Before the server has written its state file, an empty object is returned.
        return Files.exists(file) ? JsonParser.parseString(read(file)).getAsJsonObject() : new JsonObject();
    }

    private JsonObject account(String name) {
        JsonArray accounts = state().getAsJsonArray("accounts");
        // Accounts are matched on profile.account, which is the e-mail or "facebook:" plus the
        // open id; null means no such account.
        for (JsonElement a : accounts) {
            JsonObject profile = a.getAsJsonObject().getAsJsonObject("profile");
            if (profile.get("account").getAsString().equals(name)) return profile;
        }
        return null;
    }

    private static String read(Path file) {
        try {
            // IOException is wrapped as an unchecked exception, so callers such as state need not
            // declare it.
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Runs the main looper until done (server answers come back on it), at most 5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s; on timeout it returns without failing, leaving
        // the check that follows to report it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            AppHost.idle();
        }
    }

    /** Gives a request that should not happen the time to happen. */
    private static void settle() throws InterruptedException {
        // Always waits 10 × 50 ms = 500 ms, used where a test asserts that a request did not
        // happen.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            AppHost.idle();
        }
    }
}
