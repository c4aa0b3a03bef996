/*
 * Runs the home screen. A radio group switches between four lazily created fragments, and an arc
 * menu opened from the run tab launches sport, weight and blood-pressure screens. homePageType and
 * currentFragment are shared state: the page-type field is set first, then updatePage hides the
 * current fragment and shows the one for that type. initData wires the menu, listeners, the
 * device-control callback, Google Fit, permissions and the app-version check. onResume rebuilds
 * the menu layout from the connected device's feature flags. handleMessage reacts to numeric
 * message codes for sync progress, badges, reconnection and uploads, and onDestroy unregisters the
 * callback that initData registered.
 */
package com.vallelia.veryfitpro.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseDeviceControlAppCallBack;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.keeplive.AssistService;
import com.vallelia.veryfitpro.common.notification.NotificationServiceManager;
import com.vallelia.veryfitpro.common.thirddataplatform.GoogleFitPresenter;
import com.vallelia.veryfitpro.customview.NotifyRadioButton;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.bloodpressure.BloodpressureTestReadyActivity;
import com.vallelia.veryfitpro.module.detail.DetailFragment;
import com.vallelia.veryfitpro.module.device.CameraActivity;
import com.vallelia.veryfitpro.module.device.DeviceFragment;
import com.vallelia.veryfitpro.module.device.DevicePresenter;
import com.vallelia.veryfitpro.module.device.DeviceUpdateActivity;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.module.me.MeFragment;
import com.vallelia.veryfitpro.module.me.RankListPresenter;
import com.vallelia.veryfitpro.module.muilsport.SportRunMainActivity;
import com.vallelia.veryfitpro.module.muilsport.SportTypeActivity;
import com.vallelia.veryfitpro.module.strava.StravaModel;
import com.vallelia.veryfitpro.module.weight.BalanceDataActivity;
import com.vallelia.veryfitpro.module.weight.WeightAddActivity;
import com.vallelia.veryfitpro.module.weight.WeightControlActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UpgradeAppVersionUtil;
import com.vallelia.veryfitpro.util.WeatherHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements IBaseView {
    @Bind(R.id.rg_tab_theme)
    RadioGroup rgTabTheme;
    @Bind(R.id.rb_tab_run)
    View rbTabRun;
    @Bind(R.id.rl_arc_menu_run)
    RelativeLayout rlMenuRun;
    @Bind(R.id.rl_arc_menu_blood)
    RelativeLayout rlBloodPressure;
    @Bind(R.id.bottom_theme_change)
    LinearLayout llBottom;
    @Bind(R.id.rl_only_weight)
    RelativeLayout rl_only_weight;
    UpgradeAppVersionUtil upgradeAppVersionUtil;

    public LinearLayout getLlBottom() {
        return llBottom;
    }

    @Bind(R.id.content_root)
    View menuBg;
    @Bind(R.id.iv_run)
    View ivRun;
    @Bind(R.id.rl_run)
    View rlRun;
    @Bind(R.id.rlView)
    View rlView;
    @Bind(R.id.rl_menu_content)
    View rlMenuContent;
    @Bind(R.id.rlSyncho)
    View rlSyncho;
    @Bind(R.id.tvSynchroProgress)
    TextView tvSynchroProgress;
    @Bind(R.id.rb_tab_user)
    NotifyRadioButton mTabUserButton;
    @Bind(R.id.rb_tab_device)
    NotifyRadioButton mRbTabDevice;
    /**
     * Both feature flags are overwritten from the device's support info on every onResume, so
     * these initial values only matter before the first resume.
     */
    boolean isSupportTimeLine = true;
    boolean isBloodPressure = false;
    /**
     * The fragment currently shown, which the next updatePage hides; it is null until the first
     * page is shown.
     */
    private Fragment currentFragment;
    private HomePageType homePageType;
    DeviceFragment deviceFragment;
    DetailFragment detailFragment;
    MainFragment mainFragment;
    MeFragment meFragment;
    private GoogleFitPresenter googleFitPresenter;
    MainArcMenu mainArcMenu;
    Handler handler = new Handler();
    /**
     * Time of the last back press that showed the exit toast, used for the two-press exit window
     * in onBackPressed.
     */
    long lastOnBackTime = 0;
    /**
     * Rotation of the run icon: opening the menu turns it from 0 to -45 degrees, and closing turns
     * it from -45 back to 0.
     */
    private int fromDegrees = 0;
    private float toDegrees = -45;
    public boolean isCheckAgps;
    NotificationServiceManager notificationServiceManager = new NotificationServiceManager();
    /**
     * Intent extra flag. Only onNewIntent reads it, where it makes the main fragment choose a
     * sport and start a sync.
     */
    private static final String UPDATE_MIAN_FLAG_KEY = "UPDATE_MIAN_FLAG_KEY";
    /**
     * Time of the last accepted device-control event, used by the callback to ignore events less
     * than 1500 ms apart.
     */
    private long mLastCmdTime = 0;
    /**
     * Request code for the camera permission, matched in requestPermissionsSuccess and
     * requestPermissionsFail.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 18;

    public static void startActivityAndRefresh(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(UPDATE_MIAN_FLAG_KEY, true);
        activity.startActivity(intent);
    }

    @Override
    protected void setNavigationBar() {
    }

    @Override
    public void initData() {
        homePageType = HomePageType.MAIN;
        mainArcMenu = new MainArcMenu();
        mainArcMenu.init(this);
        updatePage(); //强行刷新下
        // Tab changes go through onCheck, which sets homePageType and calls updatePage.
        rgTabTheme.setOnCheckedChangeListener((group, checkedId) -> onCheck(group,checkedId));
        BLEManager.registerDeviceControlAppCallBack(callBack);
        googleFitPresenter = GoogleFitPresenter.getInstance(this);
        // Returning true consumes every touch on the sync overlay, so views underneath cannot be
        // tapped while it is visible.
        rlSyncho.setOnTouchListener((v, event) -> true);
        boolean mIsDfu = (boolean) SPUtils.get("DFU_MODEL", false);
        DebugLog.d("isDfu:" + mIsDfu);
        DeviceBean deviceBean = getBindDeviceInfo();
        // When a device is bound and the stored DFU_MODEL flag is set, the firmware update screen
        // opens straight away. That needs stored device info; without it nothing is launched.
        if (BLEManager.isBind() && mIsDfu) {
            if (deviceBean != null) {
                DebugLog.d("Dfu:deviceId=" + deviceBean.deviceId + " macAddress=" + deviceBean.macAddress + " deviceName=" + deviceBean.deviceName);
                DeviceUpdateActivity.startActivity(mActivity, deviceBean.deviceId, deviceBean.macAddress, deviceBean.deviceName);
            }
        }
        checkPermission();
        upgradeAppVersionUtil = new UpgradeAppVersionUtil();
        upgradeAppVersionUtil.checkAppVersion(mActivity, new UpgradeAppVersionUtil.IAppUpdateCallBack() {
            @Override
            public void updateView(boolean hasnewVersion) {
                // The callback may arrive after the activity is closing or unbound, so the user
                // tab badge is touched only while the activity is alive and the view is bound.
                if (!isFinishing() && mTabUserButton != null) {
                        mTabUserButton.notify(hasnewVersion);
                }
            }

            @Override
            public void noUpdate() {

            }
        },mIsDfu,true);
        mPersenter.appCreate();
        initUploadDataManager();
        // Posted so it runs after layout, when llBottom has a real height; read during initData
        // the height would still be 0.
        llBottom.post(()->{
            adjustButtom();
        });
        LogUtil.d("getErrorString:" + GooglePlayServicesUtilLight.getErrorString(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE));

    }
    /**
     * Gives rlView and rlRun the same height as the bottom bar by editing their existing
     * LayoutParams objects in place.
     */
    void adjustButtom() {
       ViewGroup.LayoutParams layoutParams= rlView.getLayoutParams();
        layoutParams.height=llBottom.getHeight();
        ViewGroup.LayoutParams layoutParams1 = rlRun.getLayoutParams();
        layoutParams1.height=llBottom.getHeight();
    }

    /**
     * On API 29 and above, storage and background location are requested together under request
     * code 2. Below that, only storage is requested.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean has = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            if (!has) {
                requestPermissions(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_BACKGROUND_LOCATION});
            }
        } else {
            if (!checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                requestPermissions(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }

    }


    /**
     * Sticky subscription on the main thread, so a command posted before this activity registered
     * is still delivered. Any string other than these two is ignored.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void googleFit(String message){
        switch (message){
            case "upload_google_fit_Data":
                uploadData();
                break;
            case "init_google_fit_manager":
                initUploadDataManager();
                break;
        }
    }



    /**
     * Returns null when there is no last connected device, even if basic info exists. Basic info
     * adds firmware version and energy, and supplies the id only when the stored id is 0. For
     * example, a stored id of 0 with a basic-info id of 123 gives 123.
     */
    private DeviceBean getBindDeviceInfo() {
        DeviceBean deviceBean = null;
        BLEDevice bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
        if (bleDevice != null) {
            deviceBean = new DeviceBean();
            deviceBean.deviceName = bleDevice.mDeviceName;
            deviceBean.macAddress = bleDevice.mDeviceAddress;
            deviceBean.deviceId = bleDevice.mDeviceId;
        }

        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo != null && deviceBean != null) {
            deviceBean.deviceVersion = basicInfo.firmwareVersion;
            deviceBean.energe = basicInfo.energe;
            deviceBean.deviceId = deviceBean.deviceId == 0 ? basicInfo.deivceId : deviceBean.deviceId;
        }
        return deviceBean;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        homePageType = HomePageType.MAIN;
        // RadioGroup.check does nothing when the id is already checked, so clearing first makes
        // the check below reach onCheck.
        rgTabTheme.clearCheck();
        rgTabTheme.check(R.id.rb_tab_mainpage);
        updatePage();
        // Only launches made through startActivityAndRefresh carry this flag. isCheckAgps is reset
        // so the check it guards can run again.
        if (intent.getBooleanExtra(UPDATE_MIAN_FLAG_KEY, false)) {
            mainFragment.choiceSport();
            mainFragment.synch();
            isCheckAgps = false;
        }
    }

    @OnClick({R.id.iv_bloodpressure, R.id.iv_muil_sport, R.id.rlView, R.id.rlView2, R.id.iv_path_sport, R.id.iv_weight, R.id.iv_weight_only, R.id.rl_menu_content, R.id.rlView3, R.id.iv_muil_sport_blood, R.id.iv_path_sport_blood, R.id.iv_weight_blood, R.id.rb_tab_run, R.id.rl_run})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_tab_run:
                if (!mainArcMenu.isShown()) {
                    boolean isSynising = DeviceSynchPresenter.getInstance().isSynchDataIng();
                    if (isSynising) {
                        showToast(R.string.in_syncing);
                        return;
                    } else {
                        openSectorMenu();
                    }
                }
                break;
            case R.id.rl_run:
                if (mainArcMenu.isShown()) {
                    closeSectorMenu(200);
                    mainArcMenu.clear();
                }
                break;
            case R.id.rlView2:
            case R.id.rlView3:
            case R.id.rlView:
            case R.id.rl_menu_content:
                if (mainArcMenu.isShown()) {
                    closeSectorMenu(200);
                    mainArcMenu.clear();
                }
                break;
            case R.id.iv_weight:
            case R.id.iv_weight_blood:
                jumpWeightActivity();
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_weight_only:
                jumpWeightActivity();
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_path_sport:
            case R.id.iv_path_sport_blood:
                startActivity(SportRunMainActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_muil_sport:
            case R.id.iv_muil_sport_blood:
                startActivity(SportTypeActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
            case R.id.iv_bloodpressure:
                startActivity(BloodpressureTestReadyActivity.class);
                closeSectorMenu(200);
                mainArcMenu.clear();
                break;
        }
    }


    private void jumpWeightActivity() {
        // balanceDeviceName is read but not used below; only the QN device entry decides the
        // branch.
        String balanceDeviceName = (String) SPUtils.get("BALANCE_DEVICE", "");
        String qnBleDevice = (String) SPUtils.get("QN_BLE_DEVICE", "");
        //体脂称设备类型
        if (TextUtils.isEmpty(qnBleDevice)) {    //没有绑定QN设备
            // With no QN scale stored, the target depends on firmware weight support. Otherwise
            // BalanceDataActivity opens for any stored WEIGHT_TYPE, and a type of 1 is written
            // back first.
            if (CacheHelper.isSupportWeight()) {       //固件支持
                startActivity(WeightControlActivity.class);
            } else {                            //固件不支持
                startActivity(WeightAddActivity.class);
            }
        } else {
            int type = (int) SPUtils.get("WEIGHT_TYPE", 1);
            Log.i("界面类型的值", type + "");
            if (type == 1) {
                SPUtils.put("WEIGHT_TYPE", 1);
                startActivity(BalanceDataActivity.class);
            } else {
                startActivity(BalanceDataActivity.class);
            }
        }
    }

    /**
     * Does nothing while a menu animation is still running. Otherwise it shows the menu content
     * and backdrop and animates both the menu and the run icon over 200 ms.
     */
    private void openSectorMenu() {
        mainArcMenu.isShown = false;
        if (!mainArcMenu.isAnimating()) {
            rlMenuContent.setVisibility(View.VISIBLE);
            menuBg.setVisibility(View.VISIBLE);
            mainArcMenu.openMenuAnimation(200);
            ivRun.startAnimation(mainArcMenu.getRotateAnimation(fromDegrees, toDegrees, 200, 0));
        }
    }

    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 100:
                DebugLog.d("-----------------升级成功，切换为主页------------------");
                homePageType = HomePageType.MAIN;
                rgTabTheme.clearCheck();
                rgTabTheme.check(R.id.rb_tab_mainpage);
                updatePage();
            case -1:
                mRbTabDevice.notify(false);
                break;
            case 0:
                mRbTabDevice.notify( true);
                break;
            case 101:
                // Code 101 triggers several uploads in turn: Google Fit data, rank info, Strava
                // data and weather.
                uploadData();
                RankListPresenter.updateRankInfo();
                StravaModel.uploadDatas();
                WeatherHelper.sendWeather();
                break;
            case 400:
                // Codes 400 to 402 drive the sync overlay: 400 shows it at 0 percent, 401 updates
                // the percentage, and 402 hides it.
                tvSynchroProgress.setText("0%");
                rlSyncho.setVisibility(View.VISIBLE);
                break;
            case 401:
                // The message data for 401 must be an Integer. For example, 57 is shown as "57%";
                // any other type makes this cast throw.
                int progress = (int) message.getData();
                tvSynchroProgress.setText(String.valueOf(progress) + "%");
                break;
            case 402:
                rlSyncho.setVisibility(View.GONE);
                break;

            case 302:
                unbind();
                break;
            case 300:
                BleSdkWrapper.autoConnect();  //恢复连接
                break;
            case 700:
                uploadData();
                break;
            case 701:
                initUploadDataManager();
                break;
        }
    }

    private void unbind() {
        DevicePresenter presenter = new DevicePresenter();
        presenter.forceUnbind();
    }

    /**
     * Skipped while an animation runs. The icon rotates back over durationmillis. The views are
     * hidden after a fixed 200 ms delay, so the closing animation stays visible until then.
     */
    private void closeSectorMenu(int durationmillis) {
        if (!mainArcMenu.isAnimating()) {
            mainArcMenu.closeMenuAnimation(200);
            ivRun.startAnimation(mainArcMenu.getRotateAnimation(toDegrees, fromDegrees, durationmillis, 0));
            handler.postDelayed(() -> {
                rlMenuContent.setVisibility(View.GONE);
                rbTabRun.setVisibility(View.VISIBLE);

                menuBg.setVisibility(View.GONE);
            }, 200);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }

    /**
     * Adds a hide step to the caller's transaction, which addOrShow then commits together with the
     * show.
     */
    private void hidLastFragment(FragmentTransaction ft) {
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
    }

    /**
     * The run tab is not a page. When it is checked, the radio for the current homePageType is
     * checked again, which calls back into onCheck for that page. Unknown ids, including the -1
     * from clearCheck, change nothing.
     */
    public void onCheck(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_tab_mainpage:
                homePageType = HomePageType.MAIN;
                updatePage();
                break;
            case R.id.rb_tab_details:
                homePageType = HomePageType.DETAIL;
                updatePage();
                break;

            case R.id.rb_tab_device:
                homePageType = HomePageType.DEVICE;
                updatePage();
                break;
            case R.id.rb_tab_user:
                homePageType = HomePageType.USER;
                updatePage();
                break;
            case R.id.rb_tab_run:
                switch (homePageType) {
                    case MAIN:
                        ((RadioButton) findViewById(R.id.rb_tab_mainpage)).setChecked(true);
                        break;
                    case DETAIL:
                        ((RadioButton) findViewById(R.id.rb_tab_details)).setChecked(true);
                        break;
                    case DEVICE:
                        ((RadioButton) findViewById(R.id.rb_tab_device)).setChecked(true);
                        break;
                    case USER:
                        ((RadioButton) findViewById(R.id.rb_tab_user)).setChecked(true);
                        break;
                }
                default:
        }
    }

    /**
     * Each fragment is created at most once and reused. A fragment already added is shown rather
     * than added again, so its state survives tab switches.
     */
    private void updatePage() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hidLastFragment(ft);
        switch (homePageType) {
            case MAIN:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                }
                addOrShow(ft, mainFragment);
                currentFragment = mainFragment;
                break;
            case DETAIL:
                if (detailFragment == null) {
                    detailFragment = new DetailFragment();
                }
                addOrShow(ft, detailFragment);
                currentFragment = detailFragment;
                break;
            case DEVICE:
                if (deviceFragment == null) {
                    deviceFragment = new DeviceFragment();
                }
                addOrShow(ft, deviceFragment);
                currentFragment = deviceFragment;
                break;
            case USER:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                addOrShow(ft, meFragment);
                currentFragment = meFragment;
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the assist service when call or message notices are on, or when find-phone is
        // enabled; a null notice setting counts as off.
        CacheHelper.getInstance().refreshToday();
        NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
        boolean findPhoneOnOff = LocalDataManager.getFindPhoneSwitch();
        if (((noticeOnOff != null) && (noticeOnOff.isCallonOff() || noticeOnOff.isMsgonOff())) || findPhoneOnOff) {
            DebugLog.d("开启服务---启动和铃声有关的服务");
            startService(new Intent(this, AssistService.class));
        }
        notificationServiceManager.bindIntelligentNotificationService(this);
        isBloodPressure = BleSdkWrapper.getSupportFunctionInfo().BloodPressure;
        isSupportTimeLine = BleSdkWrapper.getSupportFunctionInfo().timeLine;
        // If the menu was left open, for example when one of its items launched another screen, it
        // is reset at once. The rotation uses duration 0 and the views are hidden directly.
        if (rlMenuContent.getVisibility() == View.VISIBLE) {
            ivRun.startAnimation(mainArcMenu.getRotateAnimation(toDegrees, fromDegrees, 0, 0));
            rlMenuContent.setVisibility(View.GONE);
            rbTabRun.setVisibility(View.VISIBLE);
            menuBg.setVisibility(View.GONE);
            mainArcMenu.clear();
        }
        // Device features choose the layout. With a timeline and blood pressure, the
        // blood-pressure menu is used. With a timeline but no blood pressure, the run menu is
        // used. Without a timeline, the run tab is hidden unless CacheHelper.isShowMenu allows it.
        if (isSupportTimeLine) {  //支持时间轴
            rbTabRun.setVisibility(View.VISIBLE);
            if (isBloodPressure) {  //支持血压
                rlMenuRun.setVisibility(View.GONE);
                rlBloodPressure.setVisibility(View.VISIBLE);
            } else {
                rlMenuRun.setVisibility(View.VISIBLE);
                rlBloodPressure.setVisibility(View.GONE);
            }
        } else {
            rbTabRun.setVisibility(View.GONE);
            if (CacheHelper.isShowMenu()) {
                rbTabRun.setVisibility(View.VISIBLE);
            }
        }
        // The arc menu receives the same flags and containers, so the menu it animates matches the
        // visibility chosen above.
        mainArcMenu.setSupportBloodBressure(isBloodPressure);
        mainArcMenu.setTimeLine(isSupportTimeLine);
        mainArcMenu.setViewgroup(rlBloodPressure, rlMenuRun, rl_only_weight);
        // upgradeAppVersionUtil is created in initData, so this relies on initData running before
        // the first resume.
        upgradeAppVersionUtil.againShowAppUpgradeDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        googleFitPresenter.handleSignInResult(requestCode,data);
    }

    /**
     * 初始化google fit 数据流向
     */
    public void initUploadDataManager() {
        googleFitPresenter.connectGoogle();
    }

    public void uploadData() {
        googleFitPresenter.saveData();
    }

    @Override
    public void onBackPressed() {
        if (mainArcMenu.isShown()) {
            closeSectorMenu(10);
            mainArcMenu.clear();
        } else {
            if (System.currentTimeMillis() - lastOnBackTime < 2000) {
                finish();
            } else {
                lastOnBackTime = System.currentTimeMillis();
                showToast(R.string.exit_app);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        CacheHelper.getInstance().clearCache();
        DeviceSynchPresenter.getInstance().closeResouce();
        // Balances the registration in initData so the device SDK no longer calls back into a
        // destroyed activity.
        BLEManager.unregisterDeviceControlAppCallBack(callBack);
        googleFitPresenter.close();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Commits on every call, so updatePage's hide and this add or show go out together. Allowing
     * state loss lets the commit succeed after the activity state is saved, and any exception is
     * only printed.
     */
    private void addOrShow(FragmentTransaction ft, Fragment f) {
        try {
            if (!f.isAdded()) {
                ft.add(R.id.home_framlayout_content, f, null);
            } else {
                ft.show(f);
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            Intent closeCamera = new Intent(MainActivity.this, CameraActivity.class);
            closeCamera.putExtra("isSendCmd", false);
            startActivity(closeCamera);
        }

    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        // If the camera permission is refused, the watch is told to leave camera mode.
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            BLEManager.exitCameraMode();
        }

    }

    /**
     * Device-control events from the BLE SDK. Only events at least 1500 ms after the last accepted
     * one are handled, and the time is recorded for every accepted event type, not only the camera
     * event. For example, events at 0, 1000 and 1600 ms run, are ignored and run, in that order.
     */
    BaseDeviceControlAppCallBack callBack = new BaseDeviceControlAppCallBack() {


        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType eventType) {
            DebugLog.d("进入拍照模式=eventType= " + eventType);

            if (System.currentTimeMillis() - mLastCmdTime > 1500) {
                mLastCmdTime = System.currentTimeMillis();

                if (eventType == DeviceControlAppCallBack.DeviceControlEventType.OPEN_CAMERA) {
                    // The flag is true when CAMERA is not granted. In that case the permission is
                    // requested with code 18, and the result continues in
                    // requestPermissionsSuccess or requestPermissionsFail.
                    boolean isPermissions = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
                    DebugLog.d("CAMERA isPermissions:" + isPermissions);
                    if (isPermissions) {
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
                    } else {
                        Intent closeCamera = new Intent(MainActivity.this, CameraActivity.class);
                        closeCamera.putExtra("isSendCmd", false);
                        startActivity(closeCamera);
                    }
                }
            }
        }
    };


}
