/*
 * Edits a set of per-app notification on/off flags (a NoticeOnOff) and a master switch, then saves
 * them and starts a notification service. initData first opens the system notification-listener
 * settings if this app lacks access; the activity closes on return if access is still missing. It
 * then loads the master switch from shared preferences and the flags from ProSpDeviceManager, and
 * sets each toggle from them. Depending on FunctionHelper.isAllAppNotice, it either fills a list
 * of installed apps or scans in the background and shows only rows for apps found. Toggles change
 * noticeOnOff only while a device is connected; otherwise the row is flipped back after 500 ms.
 * Nothing is stored until saveData runs.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.TimeAxisListView;
import com.vallelia.veryfitpro.data.database.bean.AppInfo;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.qualelor.syska_fit.ui.services.IntelligentNotificationService;

import java.util.HashMap;
import java.util.Map;

public class IntelligentRemindActivity extends BaseActivity<IntelligentRemindPresenter> {

    /**
     * Request codes: 0x11 is matched in requestPermissionsSuccess/Fail for the SMS permission
     * request, and 0x12 in onActivityResult for the settings screen.
     */
    private static final int REQUEST_MSG_PERMISSION_CODE = 0x11;
    private static final int REQUEST_NOTICE_PERMISSION_CODE = 0x12;

    /**
     * Set in initData before the background scan starts. setVisible reads it for the calendar and
     * email rows, so setVisible must not run before initData.
     */
    private SupportFunctionInfo functionInfos;

    /**
     * The state the user chose for the message row while its permission request is pending;
     * requestPermissionsSuccess copies it into noticeOnOff.
     */
    private boolean msgSwitch;
    /**
     * Master switch. It is read from preferences in initData, changed by toggleSwitch's listener
     * even without a connection, and written back only in saveData.
     */
    private boolean totalSwitch;
    /**
     * Built on the first showTipsDialog call and reused after that.
     */
    private Dialog mTipsDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_intelligent_reminder;
    }

    @Bind(R.id.toggle_calendar)
    ItemToggleLayout toggleCalendar;
    @Bind(R.id.toggle_email)
    ItemToggleLayout toggleEmail;
    @Bind(R.id.it_calendar)
    ItemToggleLayout itCalendar;
    @Bind(R.id.it_pinterest)
    ItemToggleLayout itPinterest;
    @Bind(R.id.it_tublr)
    ItemToggleLayout itTublr;
    @Bind(R.id.it_youtube)
    ItemToggleLayout itYoutube;
    @Bind(R.id.it_yahoo)
    ItemToggleLayout itYahoo;
    @Bind(R.id.toggle_msg)
    ItemToggleLayout toggleMsg;

    @Bind(R.id.listView)
    TimeAxisListView listView;

    @Bind(R.id.toggle_facebook)
    ItemToggleLayout toggleFacebook;
    @Bind(R.id.toggle_wechat)
    ItemToggleLayout toggleWechat;
    @Bind(R.id.toggle_qq)
    ItemToggleLayout toggleQq;
    @Bind(R.id.toggle_twitter)
    ItemToggleLayout toggleTwitter;
    @Bind(R.id.toggle_whatsapp)
    ItemToggleLayout toggleWhatsapp;
    @Bind(R.id.toggle_linkedin)
    ItemToggleLayout toggleLinkedin;
    @Bind(R.id.toggle_instagram)
    ItemToggleLayout toggleInstagram;
    @Bind(R.id.toggle_messenger)
    ItemToggleLayout toggleMessenger;
    @Bind(R.id.toggle_skype)
    ItemToggleLayout toggleSkype;
    @Bind(R.id.toggle_line)
    ItemToggleLayout toggleLine;
    @Bind(R.id.toggle_viber)
    ItemToggleLayout toggleViber;
    @Bind(R.id.toggle_kakaotalk)
    ItemToggleLayout toggleKakaotalk;
    @Bind(R.id.toggle_VKontakte)
    ItemToggleLayout toggleVKontakte;
    @Bind(R.id.toggle_Gmail)
    ItemToggleLayout toggleGmail;
    @Bind(R.id.toggle_Outlook)
    ItemToggleLayout toggleOutlook;
    @Bind(R.id.toggle_Snapchat)
    ItemToggleLayout toggleSnapchat;
    @Bind(R.id.splitItemView2)
    View splitItemView2;
    @Bind(R.id.toggle_slack)
    ItemToggleLayout mToggleSlack;
    @Bind(R.id.toggle_chat_work)
    ItemToggleLayout mToggleChatWork;
    @Bind(R.id.toggle_telegram)
    ItemToggleLayout mToggleTelegram;

    @Bind(R.id.llNotifed)
    LinearLayout llNotifed;
    @Bind(R.id.toggle_switch)
    ItemToggleLayout toggleSwitch;
    @Bind(R.id.toggle_switch_layout)
    LinearLayout toggleSwitchLayout;
    @Bind(R.id.my_scrollview)
    ScrollView myScrollview;
    /**
     * Created only in all-app mode; it stays null otherwise, which the query callback checks for.
     */
    private LuAdapter<AppInfo> luAdapter;
    /**
     * Working flags that the toggles edit. Only saveData hands them to ProSpDeviceManager.
     */
    private NoticeOnOff noticeOnOff;
    /**
     * Created together with the activity, so it posts to the main thread. It drives the two 500 ms
     * delays.
     */
    private Handler handler = new Handler();

    /**
     * Icon cache keyed by package name, so a rebound row does not reload its icon. Null icons are
     * not stored, so they are looked up again on each bind.
     */
    private Map<String, Drawable> bitmapMap = new HashMap<>();

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        // The right button saves and closes. The left button asks first only when isChanged
        // reports an edit.
        commonTitleBarHelper.setTitle(R.string.intelligent_remind)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData();
                        finish();
                    }
                }, true, true)
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isChanged()) {
                            showTipsDialog();
                        } else {
                            finish();
                        }
                    }
                });
        // This may open the settings screen, but the setup below still runs while that screen is
        // showing.
        startNotification();
        totalSwitch = AppSharedPreferencesUtils.getInstance().getToggleSwitchState();
        toggleSwitch.initStauts(totalSwitch);

        // The per-app rows are shown only while the master switch is on.
        toggleSwitchLayout.setVisibility(totalSwitch ? View.VISIBLE : View.GONE);
        noticeOnOff = ProSpDeviceManager.getNoticeOff();
        // With nothing stored, a new NoticeOnOff supplies the default flags, so later code can
        // assume noticeOnOff is never null.
        if (noticeOnOff == null) {
            noticeOnOff = new NoticeOnOff();
        }
        initToggleOnOff();
        functionInfos = BleSdkWrapper.getSupportFunctionInfo();
        boolean allAppNotice = FunctionHelper.isAllAppNotice();
        // The two modes are exclusive: either the fixed rows (llNotifed) or the installed-app list
        // is shown.
        llNotifed.setVisibility(allAppNotice ? View.GONE : View.VISIBLE);
        listView.setVisibility(allAppNotice ? View.VISIBLE : View.GONE);
        if (allAppNotice) {
            // The adapter is backed by this same shared list. Clearing it first keeps entries left
            // over from an earlier query out of view.
            AppNotifedPersenter.getInstance().getAppInfoList().clear();
            myScrollview.fullScroll(View.FOCUS_UP);
            listView.setFocusable(false);
            initAdapter();
            AppNotifedPersenter.getInstance().queryAppInfo(getApplicationContext(),
                    new AppNotifedPersenter.IQueryAppInfo() {
                        @Override
                        public void queryAppInfoSuccess() {
                            // The query can finish after this activity is destroyed, or when no
                            // adapter exists. In those cases the refresh is skipped.
                            if (mActivity.isDestroyed() || luAdapter == null || myScrollview == null) {
                                return;
                            }
                            luAdapter.notifyDataSetChanged();
                            myScrollview.fullScroll(View.FOCUS_UP);
                        }

                        @Override
                        public void setBitmapSuccess() {
                        }
                    });
        } else {
            // Every per-app row is hidden first, so none shows until the scan reports which apps
            // exist. setVisible then shows the matching rows.
            setVisiableGone();
            // getAllApp runs in doInBackground. setVisible runs in onPostExecute only after the
            // scan has finished, so the presenter's has* answers are ready by then.
            new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
                @Override
                public Object doInBackground(String... arg0) {
                    mPersenter.getAllApp();
                    return null;
                }

                @Override
                public void onPostExecute(Object result) {
                    setVisible();
                }
            }).execute("");
        }
        // This runs now and again at the end of setVisible, because setVisible can make
        // toggleMessenger visible again.
        hideRowsTheDeviceDoesNotTake();
    }

    /**
     * The last step of the row setup, run again after the installed-app scan has shown rows.
     */
    private void hideRowsTheDeviceDoesNotTake() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        // With no basic info, only the device-specific hiding below is skipped.
        if (basicInfo == null) {
            return;
        }
        // Any device id other than the ones listed changes nothing here. This method only hides
        // rows; it never shows one.
        switch (basicInfo.deivceId) {
            case 6100:
                toggleMsg.setVisibility(View.GONE);
                splitItemView2.setVisibility(View.GONE);
                break;
            case 649:
            case 650:
                toggleMessenger.setVisibility(View.GONE);
                toggleInstagram.setHasBottomLine(false);
                break;
        }
    }

    /**
     * Hides every row whose visibility setVisible decides from the scan. The calendar, email,
     * message and itCalendar rows are left as they are.
     */
    void setVisiableGone() {
        toggleFacebook.setVisibility(View.GONE);
        toggleWechat.setVisibility(View.GONE);
        toggleQq.setVisibility(View.GONE);
        toggleTwitter.setVisibility(View.GONE);
        toggleLinkedin.setVisibility(View.GONE);
        toggleInstagram.setVisibility(View.GONE);
        toggleWhatsapp.setVisibility(View.GONE);
        toggleSkype.setVisibility(View.GONE);
        toggleKakaotalk.setVisibility(View.GONE);
        toggleViber.setVisibility(View.GONE);
        toggleLine.setVisibility(View.GONE);
        toggleVKontakte.setVisibility(View.GONE);
        toggleGmail.setVisibility(View.GONE);
        toggleOutlook.setVisibility(View.GONE);
        toggleSnapchat.setVisibility(View.GONE);
        toggleMessenger.setVisibility(View.GONE);
        mToggleSlack.setVisibility(View.GONE);
        mToggleChatWork.setVisibility(View.GONE);
        mToggleTelegram.setVisibility(View.GONE);
        itYoutube.setVisibility(View.GONE);
        itPinterest.setVisibility(View.GONE);
        itTublr.setVisibility(View.GONE);
        itYahoo.setVisibility(View.GONE);
    }

    /**
     * Returns early if the activity was destroyed while the scan ran. Each app row is visible only
     * when the presenter found that app, while calendar and email follow the device's support info
     * instead.
     */
    void setVisible() {
        if (isDestroyed()) {
            return;
        }
        toggleFacebook.setVisibility(mPersenter.hasFacebook() ? View.VISIBLE : View.GONE);
        toggleWechat.setVisibility(mPersenter.hasWeixin() ? View.VISIBLE : View.GONE);
        toggleQq.setVisibility(mPersenter.hasQQ() ? View.VISIBLE : View.GONE);
        toggleTwitter.setVisibility(mPersenter.hasTwitter() ? View.VISIBLE : View.GONE);
        toggleLinkedin.setVisibility(mPersenter.haslinkedin() ? View.VISIBLE : View.GONE);
        toggleInstagram.setVisibility(mPersenter.hasInstagram() ? View.VISIBLE : View.GONE);
        toggleWhatsapp.setVisibility(mPersenter.haswhatsapp() ? View.VISIBLE : View.GONE);
        toggleCalendar.setVisibility(functionInfos.calendar ? View.VISIBLE : View.GONE);
        toggleEmail.setVisibility(functionInfos.noticeEmail ? View.VISIBLE : View.GONE);
        toggleSkype.setVisibility(mPersenter.hasskype() ? View.VISIBLE : View.GONE);
        toggleKakaotalk.setVisibility(mPersenter.hasKakaoTalk() ? View.VISIBLE : View.GONE);
        toggleViber.setVisibility(mPersenter.hasViber() ? View.VISIBLE : View.GONE);
        toggleLine.setVisibility(mPersenter.hasLine() ? View.VISIBLE : View.GONE);
        toggleVKontakte.setVisibility(mPersenter.hasVKontakte() ? View.VISIBLE : View.GONE);
        toggleGmail.setVisibility(mPersenter.hasGmail() ? View.VISIBLE : View.GONE);
        toggleOutlook.setVisibility(mPersenter.hasOutlook() ? View.VISIBLE : View.GONE);
        toggleSnapchat.setVisibility(mPersenter.hasSnapchat() ? View.VISIBLE : View.GONE);
        toggleMessenger.setVisibility(mPersenter.hasmessengre() ? View.VISIBLE : View.GONE);
        mToggleSlack.setVisibility(mPersenter.hasslack() ? View.VISIBLE : View.GONE);
        mToggleChatWork.setVisibility(mPersenter.haschatwork() ? View.VISIBLE : View.GONE);
        mToggleTelegram.setVisibility(mPersenter.hasTelegram() ? View.VISIBLE : View.GONE);
        itYoutube.setVisibility(mPersenter.hasYoutube() ? View.VISIBLE : View.GONE);
        itPinterest.setVisibility(mPersenter.hasPinterest() ? View.VISIBLE : View.GONE);
        itTublr.setVisibility(mPersenter.hasTublr() ? View.VISIBLE : View.GONE);
        itYahoo.setVisibility(mPersenter.hasYahoo() ? View.VISIBLE : View.GONE);
        // This must come after the rows are set above, or those lines would undo the
        // device-specific hiding.
        hideRowsTheDeviceDoesNotTake();
        // Each llNotifed1 to llNotifed5 group is hidden if none of its toggle rows is still
        // visible.
        checkEnable((LinearLayout) findViewById(R.id.llNotifed1));
        checkEnable((LinearLayout) findViewById(R.id.llNotifed2));
        checkEnable((LinearLayout) findViewById(R.id.llNotifed3));
        checkEnable((LinearLayout) findViewById(R.id.llNotifed4));
        checkEnable((LinearLayout) findViewById(R.id.llNotifed5));
    }

    /**
     * The group counts as enabled only if at least one ItemToggleLayout child is VISIBLE; other
     * children such as dividers are ignored. For example, three toggle children all GONE plus a
     * visible divider gives isEnable false, so the group is hidden. A null group (an id absent
     * from the layout) is skipped. This method never makes a group visible again.
     */
    private void checkEnable(LinearLayout viewGoup) {
        if (viewGoup != null) {
            boolean isEnable = false;
            for (int i = 0; i < viewGoup.getChildCount(); i++) {
                View view = viewGoup.getChildAt(i);
                if (view instanceof ItemToggleLayout) {
                    if (view.getVisibility() == View.VISIBLE) {
                        isEnable = true;
                        break;
                    }
                }
            }
            if (!isEnable) {
                viewGoup.setVisibility(View.GONE);
            }
        }
    }

    private void initAdapter() {
        // Each row binds the app label, its switch state and its icon from one AppInfo in the
        // shared list.
        luAdapter = new LuAdapter<AppInfo>(this, AppNotifedPersenter.getInstance().getAppInfoList(), R.layout.item_app_nofited) {
            @Override
            public void convert(ViewHolder helper, final AppInfo item) {
                helper.setString(R.id.lable, item.appLabel);
                CustomToggleButton toggle = (CustomToggleButton) helper.getView(R.id.toggle);
                toggle.setSwitchState(item.isChecked);

                Drawable bitmap;
                // The icon is looked up through the package manager only on a cache miss.
                if (bitmapMap.containsKey(item.pkgName)) {
                    bitmap = bitmapMap.get(item.pkgName);
                } else {
                    bitmap = AppNotifedPersenter.getInstance().getIconDrawble(item.pkgName, getApplicationContext().getPackageManager());
                    if (bitmap != null) {
                        bitmapMap.put(item.pkgName, bitmap);
                    }
                }

                helper.setBackground(R.id.left_drawable, bitmap);
                // A new listener tied to this item is set on each bind, so a recycled row writes
                // to the item it now shows.
                toggle.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
                    @Override
                    public void onSwitched(boolean isSwitchOn) {
                        // This only changes the AppInfo in memory; AppNotifedPersenter.saveData,
                        // called from saveData, stores it.
                        item.isChecked = isSwitchOn;
                    }
                });

            }

        };
        listView.setAdapter(luAdapter);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Applies the same visibility rules as initData whenever the master switch changes.
        // Turning it off hides the per-app layout and the app list.
        toggleSwitch.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
                totalSwitch = isSwitchOn;
                if (isSwitchOn) {
                    toggleSwitchLayout.setVisibility(View.VISIBLE);
                    llNotifed.setVisibility(FunctionHelper.isAllAppNotice() ? View.GONE : View.VISIBLE);
                    listView.setVisibility(FunctionHelper.isAllAppNotice() ? View.VISIBLE : View.GONE);
                } else {
                    toggleSwitchLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }
        });
        toggleCalendar.setOnToggleListener(toggleListener);
        toggleEmail.setOnToggleListener(toggleListener);
        // SMS needs READ_SMS, RECEIVE_SMS and READ_CONTACTS. The flag is set at once if all are held;
        // otherwise it waits for the permission result.
        toggleMsg.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
                // While disconnected, the flag is left unchanged and the row is flipped back.
                if (isDeviceConnected()) {
                    // Stored before the permission check so that a later grant applies the state
                    // the user picked.
                    msgSwitch = isSwitchOn;
                    boolean isPermissions =
                            checkSelfPermission(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
                                    Manifest.permission.RECEIVE_SMS);
                    DebugLog.d("isPermissions:" + isPermissions);
                    if (!isPermissions) {
                        requestPermissions(REQUEST_MSG_PERMISSION_CODE, new String[]{Manifest.permission.READ_SMS,
                                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS});
                    } else {
                        noticeOnOff.setMsgonOff(isSwitchOn);
                    }
                } else {
                    setNotConnectedNoticeSwitchState(isSwitchOn, toggleMsg);
                }
            }
        });
        toggleFacebook.setOnToggleListener(toggleListener);
        toggleWechat.setOnToggleListener(toggleListener);
        toggleQq.setOnToggleListener(toggleListener);
        toggleTwitter.setOnToggleListener(toggleListener);
        toggleWhatsapp.setOnToggleListener(toggleListener);
        toggleLinkedin.setOnToggleListener(toggleListener);
        toggleInstagram.setOnToggleListener(toggleListener);
        toggleMessenger.setOnToggleListener(toggleListener);
        toggleKakaotalk.setOnToggleListener(toggleListener);
        toggleLine.setOnToggleListener(toggleListener);
        toggleSkype.setOnToggleListener(toggleListener);
        toggleViber.setOnToggleListener(toggleListener);
        toggleVKontakte.setOnToggleListener(toggleListener);
        toggleGmail.setOnToggleListener(toggleListener);
        toggleOutlook.setOnToggleListener(toggleListener);
        toggleSnapchat.setOnToggleListener(toggleListener);
        mToggleSlack.setOnToggleListener(toggleListener);
        mToggleChatWork.setOnToggleListener(toggleListener);
        mToggleTelegram.setOnToggleListener(toggleListener);

        itTublr.setOnToggleListener(toggleListener);
        itYoutube.setOnToggleListener(toggleListener);
        itPinterest.setOnToggleListener(toggleListener);
        itCalendar.setOnToggleListener(toggleListener);
        itYahoo.setOnToggleListener(toggleListener);
    }

    /**
     * Shared by each row whose layout id maps to one NoticeOnOff field in updateToggleValue.
     */
    ItemToggleLayout.OnToggleListener toggleListener = new ItemToggleLayout.OnToggleListener() {
        @Override
        public void onToggle(ItemToggleLayout layout, boolean isSwitchOn) {
            if (isDeviceConnected()) {
                updateToggleValue(isSwitchOn, layout.getId());
            } else {
                setNotConnectedNoticeSwitchState(isSwitchOn, layout);
            }
        }
    };

    /**
     * Ids with no case here, such as toggle_msg or toggle_switch, change nothing. toggle_calendar
     * and it_calendar call different setters.
     */
    private void updateToggleValue(boolean onOff, int id) {
        switch (id) {
            case R.id.toggle_calendar:
                //日历
                noticeOnOff.setCalendaronOff(onOff);
                break;
            case R.id.toggle_email:
                //邮件
                noticeOnOff.setEmailonOff(onOff);
                break;
            case R.id.toggle_facebook:
                //facebook
                noticeOnOff.setFacebookonOff(onOff);
                break;
            case R.id.toggle_wechat:
                noticeOnOff.setWxonOff(onOff);
                break;
            case R.id.toggle_qq:
                noticeOnOff.setQQonOff(onOff);
                break;
            case R.id.toggle_twitter:
                noticeOnOff.setTwitteronOff(onOff);
                break;
            case R.id.toggle_whatsapp:
                noticeOnOff.setWhatsapponOff(onOff);
                break;
            case R.id.toggle_linkedin:
                noticeOnOff.setLinkedinonOff(onOff);
                break;
            case R.id.toggle_instagram:
                noticeOnOff.setInstagramonOff(onOff);
                break;
            case R.id.toggle_messenger:
                noticeOnOff.setMessengeronOff(onOff);
                break;
            case R.id.toggle_viber:
                noticeOnOff.setViberOnOff(onOff);
                break;
            case R.id.toggle_kakaotalk:
                noticeOnOff.setKakaoTalkOnOff(onOff);
                break;
            case R.id.toggle_skype:
                noticeOnOff.setSkype(onOff);
                break;
            case R.id.toggle_line:
                noticeOnOff.setLineOnOff(onOff);
                break;
            case R.id.toggle_VKontakte:
                noticeOnOff.setvKontakteOnOff(onOff);
                break;
            case R.id.toggle_Gmail:
                noticeOnOff.setGmailOnOff(onOff);
                break;
            case R.id.toggle_Outlook:
                noticeOnOff.setOutLookOnOff(onOff);
                break;
            case R.id.toggle_Snapchat:
                noticeOnOff.setSnapchatOnOff(onOff);
                break;
            case R.id.toggle_slack:
                // These three flags are set as public fields rather than through setters.
                noticeOnOff.slackOnOff = onOff;
                break;
            case R.id.toggle_chat_work:
                noticeOnOff.chatworkOnOff = onOff;
                break;
            case R.id.toggle_telegram:
                noticeOnOff.telegramOnOff = onOff;
                break;
            case R.id.it_tublr:
                noticeOnOff.setTublrOnOff(onOff);
                break;
            case R.id.it_youtube:
                noticeOnOff.setYoutubeOnOff(onOff);
                break;
            case R.id.it_pinterest:
                noticeOnOff.setPinterestOnOff(onOff);
                break;
            case R.id.it_calendar:
                noticeOnOff.setCalendarOnOff(onOff);
                break;
            case R.id.it_yahoo:
                noticeOnOff.setYahooOnOff(onOff);
                break;
        }
    }


    /**
     * The secure setting holds flattened component names joined by ':'. This returns true if any
     * entry's package equals this app's package. For example, "a.b/.X:c.d/.Y" with package c.d
     * gives true. An empty or missing setting gives false, and entries that fail to unflatten are
     * skipped.
     */
    private boolean isNotificationEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private void startNotification() {
        if (!isNotificationEnabled()) {
            // The literal value of Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS. It is opened
            // for a result so that onActivityResult can check the setting again.
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivityForResult(intent, REQUEST_NOTICE_PERMISSION_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the listener settings without access closes the screen. Other request
        // codes only go to super.
        if (requestCode == REQUEST_NOTICE_PERMISSION_CODE) {
            if (!isNotificationEnabled()) {
                finish();
            }
        }
    }

    /**
     * After 500 ms the row is set back to the state it had before the flip, and a disconnected
     * toast is shown. noticeOnOff is never changed on this path.
     */
    private void setNotConnectedNoticeSwitchState(final boolean isSwitchOn, final ItemToggleLayout itemToggleLayout) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemToggleLayout.setOpen(!isSwitchOn);
                showToast(R.string.disConnected);
            }
        }, 500);

    }

    /**
     * Reads the flags through a mix of getters and public fields. noticeOnOff must already be
     * non-null when this runs.
     */
    private void initToggleOnOff() {
        toggleCalendar.initStauts(noticeOnOff.isCalendaronOff());
        toggleEmail.initStauts(noticeOnOff.isEmailonOff());
        toggleMsg.initStauts(noticeOnOff.isMsgonOff());
        toggleFacebook.initStauts(noticeOnOff.isFacebookonOff());
        toggleWechat.initStauts(noticeOnOff.isWxonOff());
        toggleQq.initStauts(noticeOnOff.isQQonOff());
        toggleTwitter.initStauts(noticeOnOff.isTwitteronOff());
        toggleWhatsapp.initStauts(noticeOnOff.isWhatsapponOff());
        toggleLinkedin.initStauts(noticeOnOff.isLinkedinonOff());
        toggleInstagram.initStauts(noticeOnOff.isInstagramonOff());
        toggleMessenger.initStauts(noticeOnOff.isMessengeronOff());

        toggleSkype.initStauts(noticeOnOff.skype);
        toggleLine.initStauts(noticeOnOff.lineOnOff);
        toggleViber.initStauts(noticeOnOff.viberOnOff);
        toggleKakaotalk.initStauts(noticeOnOff.kakaoTalkOnOff);
        toggleVKontakte.initStauts(noticeOnOff.vKontakteOnOff);
        toggleGmail.initStauts(noticeOnOff.gmailOnOff);
        toggleOutlook.initStauts(noticeOnOff.outLookOnOff);
        toggleSnapchat.initStauts(noticeOnOff.snapchatOnOff);

        mToggleSlack.initStauts(noticeOnOff.slackOnOff);
        mToggleChatWork.initStauts(noticeOnOff.chatworkOnOff);
        mToggleTelegram.initStauts(noticeOnOff.telegramOnOff);

        itTublr.initStauts(noticeOnOff.isTublrOnOff());
        itYoutube.initStauts(noticeOnOff.isYoutubeOnOff());
        itPinterest.initStauts(noticeOnOff.isPinterestOnOff());
        itCalendar.initStauts(noticeOnOff.isCalendarOnOff());
        itYahoo.initStauts(noticeOnOff.isYahooOnOff());
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        switch (requestCode) {
            case REQUEST_MSG_PERMISSION_CODE:
                noticeOnOff.setMsgonOff(msgSwitch);
                break;
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        switch (requestCode) {
            case REQUEST_MSG_PERMISSION_CODE:
                // Without the permissions, the message toggle and its flag are forced off.
                toggleMsg.setOpen(false);
                noticeOnOff.setMsgonOff(false);
                break;
        }
    }

    private boolean isChanged() {
        // Returns true as soon as any listed toggle reports a change.
        return toggleSwitch.isChange() || toggleCalendar.isChange() ||
                toggleEmail.isChange() || toggleMsg.isChange() ||
                toggleFacebook.isChange() || toggleWechat.isChange() ||
                toggleQq.isChange() || toggleTwitter.isChange() ||
                toggleWhatsapp.isChange() || toggleLinkedin.isChange() ||
                toggleInstagram.isChange() || toggleMessenger.isChange() ||
                toggleViber.isChange() || toggleVKontakte.isChange() ||
                toggleLine.isChange() || toggleKakaotalk.isChange() ||
                toggleSkype.isChange() || toggleGmail.isChange() ||
                toggleOutlook.isChange() || toggleSnapchat.isChange() ||
                mToggleSlack.isChange() || mToggleChatWork.isChange() ||
                mToggleTelegram.isChange();
    }

    private void showTipsDialog() {
        // The left button leaves without saving. The right button saves only while a device is
        // connected and shows a toast otherwise.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    finish();
                }

                @Override
                public void rightButton() {
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        saveData();
                    } else {
                        showToast(R.string.disConnected);
                    }
                }
            });
        }
        mTipsDialog.show();
    }

    private void saveData() {
        // Order of steps: store the flags, then the master switch, then the app list, then start
        // the notification service. The toast and finish follow 500 ms later on the handler.
        ProSpDeviceManager.setNoticeOff(noticeOnOff);
        AppSharedPreferencesUtils.getInstance().setToggleSwitchState(totalSwitch);
        AppNotifedPersenter.getInstance().saveData();
        startService(new Intent(mActivity, IntelligentNotificationService.class));
        handler.postDelayed(() -> {
            showToast(R.string.set_success);
            finish();
        }, 500);
    }
}
