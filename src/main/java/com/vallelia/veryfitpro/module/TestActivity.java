/*
 * Hosts a screen of test buttons. initData fills the labels from global flags and screen metrics,
 * and the single onClick dispatches on the clicked view's id to toggles of static settings, local
 * data tools and device commands. Database copies and log archives are written to app storage and
 * handed to a system share or email chooser. Slow work runs through AsyncTaskUtil, whose callbacks
 * report back to tvMsg or a dialog. The activity also receives HTTP results as an IHttpCallback
 * and watch-face results through callBackWrapper, and onDestroy releases the music player and that
 * callback.
 */
package com.vallelia.veryfitpro.module;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.ZipUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.IOperateCallBackWrapper;
import com.vallelia.veryfitpro.common.location.BaseLocationPresenter;
import com.vallelia.veryfitpro.common.location.LocationFactory;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.customview.BufferDialog;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.TestDataHelper;
import com.vallelia.veryfitpro.data.database.bean.AppInfo;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;
import com.vallelia.veryfitpro.data.migration.handler.OldDataMigrator;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.module.device.dial.MoreDialSetActivity;
import com.vallelia.veryfitpro.module.test.MainD139TestActivity;
import com.vallelia.veryfitpro.module.test.TestHelper;
import com.vallelia.veryfitpro.module.weight.DataIndexActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.WeatherHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements IHttpCallback so it can be handed to HTTP requests as the receiver. onSuccess and
 * onFaild below only write the outcome into tvMsg.
 */
public class TestActivity extends BaseActivity implements IHttpCallback {


    /**
     * Spaces per nesting level that formatGson uses when it pretty-prints JSON.
     */
    private static final int JSON_INDENT = 4;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.btn_music_control)
    Button mBtnMusicControl;
    private MediaPlayer mMediaPlayer;
    @Bind(R.id.btn_unit)
    Button btn_unit;

    @Bind(R.id.btn_test_location)
    Button btn_test_location;
    @Bind(R.id.btn_weight_unit)
    Button btn_weight_unit;
    @Bind(R.id.btn_weight_other)
    Button btn_weight_other;
    @Bind(R.id.btn_recover_data_to_app)
    Button btn_recover_data_to_app;
    @Bind(R.id.tv_test_add_data_year)
    TextView tv_add_data_year;
    /**
     * File names inside the app's database directory, which copyDbAndShare and shareLog resolve
     * with getDatabasePath. The *_temp names are prefixes to which a timestamp and .db are
     * appended.
     */
    private String appDbName = "veryfitPro3_0.db";
    private String appDbTempName = "veryfitPro3_0_temp";
    private String sdkDbName = "idoLib.db";
    private String sdkDbTempName = "idoLib_temp";
    /**
     * Base name of the watch face removed by btnDeletePlate; the .iwf suffix is appended when it
     * is sent.
     */
    private String dialId = "watch3";
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.btn_device_139)
    Button mDevice139;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Passed to TestDataHelper.testAddNYearData and also used as the progress dialog's maximum, so
     * both sides work from the same count.
     */
    static int SIZE = 15;
    @Bind(R.id.tvContent)
    View tvContent;
    @Bind(R.id.btn139)
    Button btn139;

    /**
     * Reads and writes bound view fields, so binding must already have happened. Each label is set
     * from the current value of its flag, so the screen matches state changed on an earlier visit.
     */
    @Override
    public void initData() {
        commonTitleBarHelper.setTitle("调试界面");

        btn_test_location.setText(BaseLocationPresenter.isTest ? "测试轨迹" : "真实轨迹");

        tvMsg.setText(ScreenUtil.getScreenW() + ":" + ScreenUtil.getScreenH() + ",虚拟键:" + ScreenUtil.getNavigationBarHeight(this) + ",Density:" + ScreenUtil.getScreenDensity());
        // This flag is kept in shared preferences under TEST_139_KEY with false as the default.
        // Unlike the static flags toggled on this screen, it survives restarts.
        boolean isTest139 = (boolean) SPUtils.get("TEST_139_KEY", false);
        btn139.setText(isTest139 ? "139手环" : "非139手环");

        // Builds ten sample points from this start, alternating which axis takes the larger step
        // so the path zigzags. Over the ten points each axis moves 5×0.00005 + 5×0.00007 = 0.0006
        // degrees.
        double lat = 22.68586;
        double lng = 113.980724;

        for (int i = 0; i < 10; i++) {
            LatLngBean latLngBean = new LatLngBean();

            if (i % 2 == 0) {
                lat += 0.00005;
                lng += 0.00007;

            } else {
                lat += 0.00007;
                lng += 0.00005;
            }

            latLngBean.setLatitude(lat);
            latLngBean.setLongitude(lng);
            latLngBeans.add(latLngBean);
        }
        // Appends the default locale's language code to the screen info line.
        tvMsg.append(Locale.getDefault().getLanguage());
        ((TextView) findViewById(R.id.btnHr)).setText(FunctionHelper.isHr() ? "有心率" : "无心率");
        tv_add_data_year.clearFocus();

        ((Button) findViewById(R.id.btnLocation)).setText(LocationFactory.isGaoDeLocation ? "高德定位" : "系统定位");
        ((TextView) findViewById(R.id.btnServer)).setText(AbstractHttpManager.isTest ? "测试服务器" : "正式服务器");
        // Rebuilds BASE_URL so it ends in exactly one of the two path segments. The regex strips a
        // trailing /app/ or /apptest/, and the flag picks the replacement: host/app/ with isTest
        // true becomes host/apptest/. A URL ending in neither just gets the segment appended.
        AbstractHttpManager.BASE_URL = AbstractHttpManager.BASE_URL.replaceFirst("/(app|apptest)/$", "/") + (AbstractHttpManager.isTest ? "apptest/" : "app/");
        // Three ways of measuring the display are printed one per line for comparison. getSize and
        // getRectSize give the area available to the app, while getRealMetrics gives the full real
        // size.
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int windowW = outSize.x;
        int windowH = outSize.y;
        tvMsg.append("\n " + windowW + ":" + windowH);


        Rect rect = new Rect();
        getWindowManager().getDefaultDisplay().getRectSize(rect);
        int rectW = rect.left;
        int rectH = rect.top;
        windowW = rect.right;
        windowH = rect.bottom;
        tvMsg.append("\n " + windowW + ":" + windowH);


        DisplayMetrics displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        windowW = displayMetrics.widthPixels;
        windowH = displayMetrics.heightPixels;
        // getDimension returns the y1334 resource already converted to pixels, printed next to the
        // real height.
        tvMsg.append("\n " + windowW + ":" + windowH + ":" + getResources().getDimension(R.dimen.y1334));

        // Sets tvContent's height to the real display height in pixels measured just above.
        ViewGroup.LayoutParams layoutParams = tvContent.getLayoutParams();
        layoutParams.height = windowH;
        tvContent.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_test;
    }

    /**
     * Every id listed here gets a listener that calls this method. The switch picks the action,
     * and an id with no case falls to default and does nothing.
     */
    @OnClick({R.id.btn_copy_old_db, R.id.btn_fun, R.id.btn_weather, R.id.btn_unit, R.id.btn_test_location, R.id.btnMusicSpo,
            R.id.btn_weight_unit, R.id.btn_weight_other, R.id.btn_null, R.id.btn_recover_data_to_app, R.id.btn139,
            R.id.btn_weight_activity, R.id.btn_upload, R.id.btnServer, R.id.btnJumpService, R.id.btn_dialog, R.id.btn_fun2,
            R.id.btnScanQcode, R.id.btnApp, R.id.btnMusic, R.id.btnTumblr, R.id.btnYoutube, R.id.btnPinterest,
            R.id.btnYahoo, R.id.btnStrava, R.id.btnDial, R.id.btnGetDial, R.id.btnGetListDial, R.id.btnDeletePlate,
            R.id.btn_test_add_data, R.id.btnUserInfo, R.id.btn_device_139, R.id.btn_gone, R.id.btnSencEmail,
            R.id.btnLog, R.id.btnLocation, R.id.btnHr, R.id.btn_music_control, R.id.btn_copy_db, R.id.btnDialNew, R.id.btn_copy_sdk_db})
    public void onClick(View view) {
        boolean isTest139;
        switch (view.getId()) {
            case R.id.btnHr:
                // Flips heart-rate support in the shared function info and clears
                // ex_main4_v3_hr_data. The label is refreshed afterwards, so it reflects
                // FunctionHelper.isHr after the change.
                FunctionHelper.getSupportFunctionInfo().heartRate = !FunctionHelper.getSupportFunctionInfo().heartRate;
                FunctionHelper.getSupportFunctionInfo().ex_main4_v3_hr_data = false;
                ((TextView) findViewById(R.id.btnHr)).setText(FunctionHelper.isHr() ? "有心率" : "无心率");
                break;
            case R.id.btn_copy_old_db:
                // The timestamp suffix gives each copy a new file name, so earlier copies are not
                // overwritten.
                copyOldDbAndShare("blesdk_veryfit.db", "old_veryfit_tmp" + System.currentTimeMillis() + ".db");
                break;
            case R.id.btn139:
                // Reads, inverts and writes back the persisted flag, so the label and storage stay
                // in step.
                isTest139 = (boolean) SPUtils.get("TEST_139_KEY", false);
                isTest139 = !isTest139;
                SPUtils.put("TEST_139_KEY", isTest139);
                btn139.setText(isTest139 ? "139手环" : "非139手环");
                break;
            case R.id.btn_copy_db:
                copyDbAndShare(appDbName, appDbTempName + System.currentTimeMillis() + ".db");
                break;

            case R.id.btn_copy_sdk_db:
                copyDbAndShare(sdkDbName, sdkDbTempName + System.currentTimeMillis() + ".db");
                break;
            case R.id.btn_music_control:
                playOrStopMusic();
                break;
            case R.id.btnLog:
                shareLog(true);
                break;
            case R.id.btnSencEmail:
                shareLog(false);
                break;
            case R.id.btn_test_add_data:
                testAddData();
                break;
            case R.id.btnDial:
                startActivity(MoreDialSetActivity.class);
                break;
            case R.id.btnDialNew:
                startActivity(MoreDialSetActivity.class);
                break;
            case R.id.btnDeletePlate:
                // With dialId set to watch3, this asks the device to delete watch3.iwf.
                BLEManager.deleteWatchPlate(dialId + ".iwf");
                break;
            case R.id.btnGetDial:
                // Results of the three watch-face calls are delivered to registered callbacks.
                // callBackWrapper, which only logs them, is registered by sendDial.
                BLEManager.getCurrentWatchPlate();
                break;
            case R.id.btnGetListDial:
                BLEManager.getWatchPlateList();
                break;
            case R.id.btn_device_139:
                startActivity(new Intent(this, MainD139TestActivity.class));
                break;
            case R.id.btnLocation:
                LocationFactory.isGaoDeLocation = !LocationFactory.isGaoDeLocation;
                ((Button) findViewById(R.id.btnLocation)).setText(LocationFactory.isGaoDeLocation ? "高德定位" : "系统定位");
                break;
            case R.id.btnServer:
                // Toggling the flag must be followed by the BASE_URL rebuild below, or requests
                // keep the old path segment. The same rebuild in initData keeps them consistent on
                // entry.
                AbstractHttpManager.isTest = !AbstractHttpManager.isTest;
                ((TextView) findViewById(R.id.btnServer)).setText(AbstractHttpManager.isTest ? "测试服务器" : "正式服务器");
                AbstractHttpManager.BASE_URL = AbstractHttpManager.BASE_URL.replaceFirst("/(app|apptest)/$", "/") + (AbstractHttpManager.isTest ? "apptest/" : "app/");
                break;
            case R.id.btnJumpService:
                // Opens the system notification-access settings screen, with 11 as the request
                // code.
                startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 11);
                break;
            case R.id.btnYoutube:
                // Each of these buttons sends a fake incoming message to the device through
                // setSmsEvt. It passes a numeric type code, a sender name, an empty phone number
                // and a fixed body.
                setSmsEvt(36, "Youtube", "", "这是Youtube消息");
                break;
            case R.id.btnTumblr:
                setSmsEvt(35, "tumblr", "", "这是tumblr消息");
                break;
            case R.id.btnPinterest:
                setSmsEvt(37, "Pinterest", "", "这是Pinterest消息");
                break;
            case R.id.btnYahoo:
                setSmsEvt(37, "Yahoo", "", "这是Yahoo消息");
                break;
            case R.id.btnMusic:
                getMusic();
                break;
            case R.id.btnApp:
                showAllApp();
                break;
            case R.id.btnScanQcode:
                DialogUtil.showBindingDialog(this);
                break;
            case R.id.btn_dialog:
                DialogUtil.showRegisterError(this, null, null);
                break;
            case R.id.btn_null:
                String s = null;
                s.toString();
                break;
            case R.id.btn_gone:
                // Hides the layout's svLeft panel, found by id here because it has no bound field.
                findViewById(R.id.svLeft).setVisibility(View.GONE);
                break;
            case R.id.btn_weather:
                WeatherHelper.getWeather(this);
                break;
            case R.id.btn_fun:
                printlnFunctoin();
                break;

            case R.id.btn_fun2:
                // Shows the device's supported-function info as indented JSON via formatGson.
                tvMsg.setText(formatGson(LocalDataManager.getSupportFunctionInfo()));
                break;

            case R.id.btn_unit:
                distanceUnit(view);

                break;
            case R.id.btnMusicSpo:
                // Stores a fixed package name as the music player for the device manager; no label
                // changes.
                ProSpDeviceManager.setMusicPlayPackageName("com.spotify.music");

                break;
            case R.id.btn_test_location:
                BaseLocationPresenter.isTest = !BaseLocationPresenter.isTest;
                btn_test_location.setText(BaseLocationPresenter.isTest ? "测试轨迹" : "真实轨迹");
                break;

            case R.id.btn_weight_unit:
                weightUnit();

                break;
            case R.id.btn_weight_other:
                // Toggles the static weight mode and relabels the button to match.
                BleSdkWrapper.isSupportWeight = !BleSdkWrapper.isSupportWeight;
                btn_weight_other.setText(BleSdkWrapper.isSupportWeight ? "体脂称" : "体重");
                break;
            case R.id.btn_recover_data_to_app:
                recoverDataToApp();
                break;


            case R.id.btn_weight_activity:

                // Opens the body-data screen with sample values. The indicators are passed as
                // strings, unit and gender as ints and weight as a float, so the receiver must
                // read each extra with the matching type.
                Intent intent = new Intent(this, DataIndexActivity.class);
                intent.putExtra("bmi", "19");
                intent.putExtra("bodyFat", "22");
                intent.putExtra("visceralFat", "21");
                intent.putExtra("bodyWater", "21");
                intent.putExtra("protein", "21");
                intent.putExtra("bone", "2");
                intent.putExtra("unit", 1);
                intent.putExtra("gender", 1);
                intent.putExtra("weight", 60f);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 功能列表
     */
    private void printlnFunctoin() {
        // Replaces the message text with the function list built by TestHelper.
        tvMsg.setText(TestHelper.printlnFun());
    }


    /**
     * Copies the four arguments into a NewMessageInfo and hands it to BLEManager to send to the
     * connected device.
     */
    public void setSmsEvt(int msgTypeMsg, String contact, String phoneNumber, String body) {
        NewMessageInfo info = new NewMessageInfo();
        info.type = msgTypeMsg;
        info.content = body;
        info.number = phoneNumber;
        info.name = contact;
        BLEManager.setNewMessageDetailInfo(info);
    }

    /**
     * Registers callBackWrapper for watch-face results; onDestroy unregisters it.
     */
    void sendDial() {
        BLEManager.registerWatchOperateCallBack(callBackWrapper);
    }

    /**
     * In the background, zips the log folder together with fresh copies of both databases. It then
     * shares the archive as a file or attaches it to an email, depending on isFile.
     */
    void shareLog(final boolean isFile) {
        // The buffer dialog is created once and reused across calls.
        if (progressDialog == null) {
            progressDialog = new BufferDialog(mActivity);
        }
        progressDialog.show();
        AsyncTaskUtil asyncTaskUtil = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                ZipUtils zip = new ZipUtils();
                DebugLog.d("获取日志开始......");
                String sdkDbPath = mActivity.getDatabasePath(sdkDbName).getAbsolutePath();
                String sdkDbLogPath = Constants.LOG_PATH + "/" + sdkDbName;
                String appDbPath = mActivity.getDatabasePath(appDbName).getAbsolutePath();
                String appDbLogPath = Constants.LOG_PATH + "/" + appDbName;
                // The old archive and old database copies are deleted first, so the new zip holds
                // only current files.
                FileUtil.deleteFile(logZipFile.getAbsolutePath());
                FileUtil.deleteFile(sdkDbLogPath);
                FileUtil.deleteFile(appDbLogPath);

                // Both databases are copied into LOG_PATH before zipping, which is how they end up
                // inside the archive.
                FileUtil.fileCopy(new File(sdkDbPath), new File(sdkDbLogPath));
                FileUtil.fileCopy(new File(appDbPath), new File(appDbLogPath));
                try {
                    zip.ZipFolder(Constants.LOG_PATH, logZipFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    // false marks a zip failure and success returns null. onPostExecute tells them
                    // apart with Boolean.FALSE.equals, which is false for null.
                    return false;
                }
                DebugLog.d("获取日志完成......");
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                progressDialog.dismiss();
                if (Boolean.FALSE.equals(result)) {
                    showToast("日志压缩失败");
                    return;
                }
                if (isFile) {
                    shareFile(mActivity, logZipFile);
                } else {
                    // The email path always attaches the archive, passing true whatever isFile
                    // was.
                    realSendToEmail(true);
                }
            }
        });
        asyncTaskUtil.execute("");
    }

    /**
     * 发送邮箱
     */
    public void realSendToEmail(boolean isFile) {
        // Builds an ACTION_SEND intent typed message/rfc822 so the chooser favours email clients,
        // and fills in recipient, subject and body. When isFile is true, it also attaches
        // logZipFile.
        String[] email = {"feedback@mail.example"};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, email);

        // 设置邮件标题
        String title = " google map";
        if (TextUtils.isEmpty(title)) {
            title = mActivity.getResources().getString(R.string.log_title);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        // 设置邮件内容
        intent.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.log_msg));
        if (isFile) {
            // The content URI comes from FileProvider with the package name plus .fileprovider as
            // authority. A provider must be declared with that authority for the file to resolve.
            Uri logUri = FileProvider.getUriForFile(mActivity,
                    mActivity.getPackageName() + ".fileprovider", logZipFile);
            intent.putExtra(Intent.EXTRA_STREAM, logUri);
        }
        mActivity.startActivity(Intent.createChooser(intent, mActivity.getResources().getString(R.string.select_application)));
    }

    /**
     * Progress counter advanced by testAddData's background callback.
     */
    int index = 0;
    Random random = new Random();
    /**
     * Filled with sample points by initData.
     */
    List<LatLngBean> latLngBeans = new ArrayList<>();
    /**
     * Shows all swimming records for 2019 as indented JSON.
     */
    void printlnSwim() {
        List<HealthSwimming> healthSwimming = LocalDataManager.getHealthSwimmingByYear(2019);
        tvMsg.setText(formatGson(healthSwimming));
    }

    /**
     * Serializes any object with Gson, then re-parses it with org.json to indent by JSON_INDENT.
     * An object or array comes out pretty-printed and any other JSON text is returned unchanged.
     * Any exception, including one from a null toJson result, leaves the empty string.
     */
    String formatGson(Object json) {
        String msg = GsonUtil.toJson(json);
        String message = "";
        try {
            if (msg.startsWith("{")) {
                message = new JSONObject(msg).toString(JSON_INDENT);
            } else if (msg.startsWith("[")) {
                message = new JSONArray(msg).toString(JSON_INDENT);
            } else {
                message = msg;
            }
        } catch (Exception e) {
        }
        return message;
    }

    private void getMusic() {
        PackageManager pm = IdoApp.getAppContext().getPackageManager();
        List<ResolveInfo> mResolveInfoList = new ArrayList<ResolveInfo>();
        // 查询能打开音频文件的Activity
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.addCategory(Intent.CATEGORY_DEFAULT);
        it.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        it.setDataAndType(Uri.fromFile(new File("")), "audio/*");
        mResolveInfoList = pm.queryIntentActivities(it, PackageManager.MATCH_ALL);
        tvMsg.setText(formatGson(mResolveInfoList));

    }


    // 显示所有应用列表
    void showAllApp() {

        // Makes the list view visible, then fills it with every app reported by
        // AppNotifedPersenter as "label,package" lines.
        AppNotifedPersenter persenter = AppNotifedPersenter.getInstance();

        listview.setVisibility(View.VISIBLE);
        final List<String> allApp = new ArrayList<>();

        LuAdapter<String> adapter = new LuAdapter<String>(this, allApp, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(ViewHolder helper, int position) {
                // convert reads straight from allApp, so entries added after setAdapter appear
                // once notifyDataSetChanged is called below.
                helper.setString(android.R.id.text1, allApp.get(position));
            }
        };
        listview.setAdapter(adapter);
        List<AppInfo> appInfos = persenter.getAllApp(this);

        for (int i = 0; i < appInfos.size(); i++) {
            AppInfo appInfo = appInfos.get(i);
            allApp.add(appInfo.appLabel + "," + appInfo.pkgName);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggles playback of the looping tip sound. The player is created on first use and again
     * after each stop, because stopMusic releases and nulls it. The button text is set to the
     * action just performed.
     */
    private void playOrStopMusic() {
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(IdoApp.getAppContext(), R.raw.target_tips_music);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(true);
        }
        if (mMediaPlayer.isPlaying()) {
            stopMusic();
            mBtnMusicControl.setText("stop");
        } else {
            mMediaPlayer.start();
            mBtnMusicControl.setText("start");
        }
    }

    /**
     * Acts only while playing. release frees the player, so the field is nulled to keep later code
     * off a released instance.
     */
    private void stopMusic() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Fixed archive path under APP_ROOT_PATH, replaced by each shareLog run.
     */
    final File logZipFile = new File(Constants.APP_ROOT_PATH, "log.zip");
    BufferDialog progressDialog;
    /**
     * Receives watch-face results once sendDial registers it. Each callback only logs, and
     * onGetScreenInfo does nothing with its data.
     */
    IOperateCallBackWrapper callBackWrapper = new IOperateCallBackWrapper() {
        @Override
        public void onGetPlateList(List<String> list) {
            LogUtil.d(list);

        }

        @Override
        public void onGetScreenInfo(WatchPlateScreenInfo watchPlateScreenInfo) {

        }

        @Override
        public void onGetCurrentPlate(String s) {
            LogUtil.d(s);
        }

        @Override
        public void onSetPlate(boolean success) {
            LogUtil.d(success);
        }

        @Override
        public void onDeletePlate(boolean success) {
            LogUtil.d(success);
        }


    };

    /**
     * Stops the music so the player is released, then unregisters the watch-face callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMusic();
        BLEManager.unregisterWatchOperateCallBack(callBackWrapper);
    }

    /**
     * Shows the HTTP result text; a null result leaves tvMsg unchanged.
     */
    @Override
    public void onSuccess(Object result) {

        if (result != null) {
            tvMsg.setText(result.toString());
        }

    }

    /**
     * Shows the failure message from the HTTP layer.
     */
    @Override
    public void onFaild(HttpException e) {
        tvMsg.setText(e.getMessage());
    }

    /**
     * Checks the year typed in the text field, then shows a non-cancelable progress dialog and
     * starts TestDataHelper's insertion with SIZE. The dialog is dismissed only in onPostExecute.
     */
    private void testAddData() {
        int year;
        try {
            // Non-numeric or empty input ends here with a toast and no dialog.
            year = Integer.parseInt(tv_add_data_year.getText().toString());
        } catch (NumberFormatException e) {
            showToast("年份格式错误");
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("插入模拟数据");
        progressDialog.setMessage("正在插入" + year + "年数据...");
        progressDialog.setMax(SIZE);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();

        TestDataHelper.testAddNYearData(SIZE, new AsyncTaskUtil.AsyncTaskCallBackAdapter() {

            @Override
            public void onPostExecute(Object result) {
                // Skips the UI updates if the activity was destroyed while the task ran.
                if (isDestroyed()) {
                    return;
                }
                tvMsg.setText(result.toString());
                progressDialog.dismiss();
                // Forces the cache to reload so screens read the newly inserted data.
                CacheHelper.getInstance().forceRefreshCache();
            }

            @Override
            public Object doInBackground(String... params) {
                if (isDestroyed()) {
                    return super.doInBackground(params);
                }
                // Each background call bumps the shared counter and moves the progress bar to it.
                index++;
                progressDialog.setProgress(index);
                return super.doInBackground(params);
            }
        });
    }

    /**
     * Runs the old-data migration on a new thread from a fixed file in the app's external files
     * directory. The listener callbacks are empty, so nothing on screen follows the migration.
     */
    private void recoverDataToApp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dbPath = IdoApp.getAppContext().getExternalFilesDir(null) + "/Andriod_ios.db";
                OldDataMigrator.start(dbPath, false, new IMigrateStateListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        }).start();
    }


    /**
     * Flips the distance unit between 1 and 2 and relabels the clicked button. 1 becomes 2 with
     * the miles label, and 2 or any other value becomes 1 with the kilometres label. The change is
     * queued with setUnitPending.
     */
    private void distanceUnit(View view) {

        Units units = LocalDataManager.getUnits();
        if (units.dist == 1) {
            units.dist = 2;
            ((Button) view).setText("英里");
        } else {
            units.dist = 1;
            ((Button) view).setText("公里");
        }
        BLEManager.setUnitPending(units);
    }

    /**
     * Cycles the weight unit through 1, 2 and 3. (w + 1) % 4 maps 1→2 (lb) and 2→3 (ST), while 3→0
     * is bumped to 1 (kg); a starting 0 also lands on 1.
     */
    private void weightUnit() {
        Units units = LocalDataManager.getUnits();
        units.weight = (units.weight + 1) % 4;
        if (units.weight == 0) {
            units.weight = 1;
        }
        switch (units.weight) {
            case 2:
                btn_weight_unit.setText("lb");
                break;
            case 3:
                btn_weight_unit.setText("ST");
                break;
            default:
                btn_weight_unit.setText("kg");
                break;
        }

        BLEManager.setUnitPending(units);

    }

    /**
     * Delegates unchanged to copyDbAndShare.
     */
    private void copyOldDbAndShare(String dbName, String tempName) {
        copyDbAndShare(dbName, tempName);
    }

    private void copyDbAndShare(String dbName, String tempName) {
        // Copies the named database from the app's database directory to the external files
        // directory under tempName. Any existing file with that name is deleted first; the path is
        // then shown and the share chooser opened.
        File dbFile = getDatabasePath(dbName);
        File outFile = new File(IdoApp.getAppContext().getExternalFilesDir(null), tempName);
        if (outFile.exists()) {
            outFile.delete();
        }
        FileUtil.fileCopy(dbFile, outFile);
        tvMsg.setText("copy 成功," + "路径:" + outFile.getAbsolutePath());
        shareFile(this, outFile);
    }

    /**
     * 分享文件
     *
     * @param context
     * @param dbFile
     */
    public void shareFile(Context context, File dbFile) {
        // Shares the file through a chooser titled with its name, or shows a toast if the file is
        // null or absent. NEW_TASK lets the start work from a non-activity context, and the
        // read-grant flag lets the receiver open the URI.
        if (dbFile != null && dbFile.exists()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri contentUri = Uri.fromFile(dbFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.setType(getMimeType(dbFile.getAbsolutePath()));
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, dbFile.getName()));
        } else {
            showToast("分享文件不存在");
        }
    }

    private String getMimeType(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String mime = "*/*";
        if (path != null) {
            try {
                mmr.setDataSource(path);
                mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (IllegalStateException e) {
                return mime;
            } catch (IllegalArgumentException e) {
                return mime;
            } catch (RuntimeException e) {
                return mime;
            } finally {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mime;
    }

    /**
     * Enables JavaScript, disables caching and turns on zoom. It then loads an OAuth authorization
     * page in the bound WebView with the clients below attached.
     */
    private void testHtml() {
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(webChromeClient);
        webview.setWebViewClient(webViewClient);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);// 设置支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        String url = "https://www.strava.com/oauth/authorize?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri=http://www.vendor.example&approval_prompt=force&scope=write";

        webview.loadUrl(url);

    }


    /**
     * Logs page titles and touch-icon URLs. onJsAlert confirms every alert itself and returns
     * true, so no alert dialog is shown.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("WebTest", "网页标题:" + title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            LogUtil.d("onReceivedTouchIconUrl url:" + url);
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    };

    /**
     * Logs resource loads and navigation. Both shouldOverrideUrlLoading overloads defer to the
     * default, which returns false, so the WebView loads the page itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtil.d("onLoadResource", "拦截url:" + url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        // 在WebView中而不是默认浏览器中显示页面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("WebTest", "拦截url:" + url);

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        // This overload is the one called from API 21 onward, hence the annotation; the String
        // version above covers older releases.
        @RequiresApi(api = 21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.d("shouldOverrideUrlLoading:" + request.getUrl());

            return super.shouldOverrideUrlLoading(view, request);
        }
    };

}
