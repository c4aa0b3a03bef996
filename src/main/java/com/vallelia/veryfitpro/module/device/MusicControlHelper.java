/*
 * Manages music control on the band for a device-settings screen. It flips the music toggle back
 * when no band is connected, and it sends the music switch over BLE. It starts or stops
 * MusicContrlService together with the band's music mode, and it builds lists of installed music
 * players. The toggle, Activity and Handler are held per instance. The player lists are rebuilt
 * from the PackageManager and an asset file on every call, and getSelectedMusic picks one entry by
 * the package name saved in ProSpDeviceManager. Of the band commands, only setMusicOnoff checks
 * BLEManager.isConnected first.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.IOUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.common.keeplive.MusicContrlService;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.data.database.bean.AppInfo;
import com.vallelia.veryfitpro.data.database.bean.MusicPlayData;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicControlHelper {

    public static final String TYPE_AUDIO = "audio/*";
    private Activity activity;
    /**
     * Created on the constructing thread, so it posts to that thread's Looper; building this
     * helper on a thread without a Looper throws.
     */
    private Handler handler = new Handler();
    /**
     * May be null, in which case setNoticeMusicPlay does nothing.
     */
    private CustomToggleButton customToggleButton;

    public MusicControlHelper(Activity activity,CustomToggleButton customToggleButton) {
        this.activity = activity;
        this.customToggleButton = customToggleButton;
    }

    /**
     * 设备未连接时，延迟恢复音乐播放开关的状态
     * @param isMusicPlay 音乐播放开关状态
     */
    public void setNoticeMusicPlay(boolean isMusicPlay) {
        // Copied into a final local so the anonymous Runnable can capture it.
        final boolean isSwitchOn = isMusicPlay;
        if(!isDeviceConnected()) {
            if(customToggleButton != null) {
                // When disconnected, the toggle is set to the opposite of the requested state 500
                // ms later, undoing the user's flip; e.g. isMusicPlay true ends with the switch
                // off. When connected, nothing happens here.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customToggleButton.setSwitchState(isSwitchOn ? false:true);
                    }
                }, 500);
            }
        }
    }

    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    public void setMusicOnoff(boolean open, IDeviceSetView baseCallbackbak){
        DebugLog.d("PROTOCOL  ===>  音乐播放控制"+"startMusic");

        // checkConfig returns true when the band is disconnected, after it has already passed a
        // disConnected error to the callback. The command is therefore sent only when connected,
        // with the wrapper registered before setMusicSwitch.
        if (!checkConfig(baseCallbackbak)) {
            BLEManager.registerSettingCallBack(new MyICallBack(baseCallbackbak));
            BLEManager.setMusicSwitch(open);
        }
    }

    /**
     * Returns true when the band is not connected, which means the caller must stop; with a null
     * callback, the error report is skipped.
     */
    private boolean checkConfig(IDeviceSetView baseCallback) {
        boolean isConfig = false;
        if (!BLEManager.isConnected()) {
            isConfig = true;
            if (baseCallback != null) {
                baseCallback.error(new Exception(activity.getResources().getString(R.string.disConnected)));
            }
        }
        return isConfig;
    }

    public void startMusic(){
        // Starts the service before switching the band into music mode; exitMusic undoes both in
        // the same order.
        activity.startService(new Intent(activity, MusicContrlService.class));
        BLEManager.enterMusicMode();
    }

    public void exitMusic(){
        activity.stopService(new Intent(activity, MusicContrlService.class));
        BLEManager.exitMusicMode();
    }

    public static boolean  getMusicOnoff(){
        // Reads the locally stored switch value, not a fresh value from the band.
        return LocalDataManager.getMusicSwitch();
    }

    public ArrayList<MusicPlayData> getMusicPlayLists() {
        return getMusicPlayerLists();
    }

    /**
     * get installed music players
     * @return
     */
    private static ArrayList<MusicPlayData> getMusicPlayerLists() {
        // Whitelisted players go in first, so they lead the list and one of them becomes the
        // fallback in getSelectedMusic. Players found by the query below are appended only when
        // list.contains, which relies on MusicPlayData.equals, finds no equal entry.
        PackageManager pm = IdoApp.getAppContext().getPackageManager();
        ArrayList<MusicPlayData> list = new ArrayList<MusicPlayData>(getWhiteList());

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setDataAndType(Uri.fromFile(new File("")), "audio/*");

        // Asks for activities that can view audio content; MATCH_DEFAULT_ONLY keeps only those
        // whose filters include CATEGORY_DEFAULT.
        List<ResolveInfo> mResolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolve : mResolveInfoList) {
            MusicPlayData musicPlayData =new MusicPlayData();
            musicPlayData.setPlayIcon(resolve.loadIcon(pm));
            musicPlayData.setPlayName(resolve.loadLabel(pm).toString());
            musicPlayData.setPackageName(resolve.activityInfo.packageName);
            if (!list.contains(musicPlayData)) {
                list.add(musicPlayData);
            }
        }
        return list;
    }

    /**
     * 取出 assets 中音乐应用白名单里已安装的应用
     * @return
     */
    private static List<MusicPlayData> getWhiteList() {
        // Output order follows the installed-app list, not the file order; each installed app is
        // checked against every line of musiclist.dat.
        List<AppInfo> appInfos = AppNotifedPersenter.getInstance().getAllApp(VeryFitProApp.getApp(), false);
        List<MusicPlayData> list = new ArrayList<>();
        try {
            String[] datas = IOUtil.readStr(VeryFitProApp.getApp().getAssets().open("musiclist.dat")).split("\n");
            for (AppInfo appInfo : appInfos) {
                for (String pkg : datas) {
                    // A line matches when, trimmed, it equals the installed package name, so a
                    // trailing carriage return on a line still matches. The break stops at the first
                    // matching line for this app.
                    if (pkg.trim().equals(appInfo.pkgName)) {
                        MusicPlayData data = new MusicPlayData();
                        data.setPackageName(appInfo.pkgName);
                        data.setPlayName(appInfo.appLabel);
                        data.setPlayIcon(AppUtil.getAppIconByPackageName(VeryFitProApp.getApp(), appInfo.pkgName));
                        if(!list.contains(data)) {
                            list.add(data);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failure, such as a missing asset, is only logged; apps matched before the failure
            // are still returned.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * get default selected music;
     * @return
     */
    public static MusicPlayData getSelectedMusic() {
        MusicPlayData mMusicPlayData = null;
        // Never null, since getMusicPlayerLists always returns a new list.
        List<MusicPlayData> musicPlayDatas =getMusicPlayerLists();
        String getMusicPlayPackageName = ProSpDeviceManager.getMusicPlayPackageName();
        DebugLog.d("getMusicPlayPackageName:"+getMusicPlayPackageName);
        // A stored package name that is null or not in the list matches nothing, so the first
        // entry is used; an empty list returns null.
        if (musicPlayDatas != null && !musicPlayDatas.isEmpty()) {
            boolean isFind = false;
            for (MusicPlayData musicPlayData : musicPlayDatas) {
                if (musicPlayData.getPackageName().equals(getMusicPlayPackageName)) {
                    isFind = true;
                    mMusicPlayData = musicPlayData;
                    break;
                }
            }
            if (!isFind) {
                mMusicPlayData = musicPlayDatas.get(0);
            }
            return mMusicPlayData;
        }
        return mMusicPlayData;
    }


    /**
     * get installed apps
     * @return
     */
    private ArrayList<MusicPlayData> getMusicPlayLists(boolean isRefreshUI) {
        // Builds entries from apps with MEDIA_BUTTON receivers; icons are loaded only when
        // isRefreshUI is true and are left unset otherwise.
        PackageManager pm = IdoApp.getAppContext().getPackageManager();
        ArrayList<MusicPlayData> list = new ArrayList<MusicPlayData>();

        List<ResolveInfo> resolveList = getShareApps(IdoApp.getAppContext());
        
        for (int i = 0; i < resolveList.size(); ++i) {
            ResolveInfo resolve = resolveList.get(i);
            MusicPlayData mApplicationData =new MusicPlayData();
            if (isRefreshUI) {
                mApplicationData.setPlayIcon(resolve.loadIcon(pm));
            }
            mApplicationData.setPlayName(resolve.loadLabel(pm).toString());
            mApplicationData.setPackageName(resolve.activityInfo.packageName);
            if (!list.contains(mApplicationData)) {
                list.add(mApplicationData);
            }
        }

        /**
         * also add the system music app, if it is installed
         */
        if (queryFilterAppInfo() != null) {
            // queryFilterAppInfo runs again here, scanning the launcher activities a second time
            // to build the object that is added.
            list.add(queryFilterAppInfo());
        }
        return list;

    }

    /**
     * Scans launcher activities for the package com.android.music and returns the first match, or
     * null when that package has no launcher activity.
     */
    private MusicPlayData queryFilterAppInfo() { // 此方法用来过滤出需要的应用
        MusicPlayData musicPlayData = null;
        PackageManager pm = IdoApp.getAppContext().getPackageManager();
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(resolveIntent, 0);
        for (ResolveInfo resolveInfo : resolveinfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.equals("com.android.music")) {
                musicPlayData = new MusicPlayData();
                musicPlayData.setPlayIcon(resolveInfo.activityInfo.loadIcon(pm));
                musicPlayData.setPlayName(resolveInfo.activityInfo.loadLabel(pm).toString());
                musicPlayData.setPackageName(resolveInfo.activityInfo.packageName);
                break;
            }
        }
        return musicPlayData;
    }

    private List<ResolveInfo> getShareApps(Context context) {
        List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
        PackageManager pManager = context.getPackageManager();
        Intent localIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        // Lists broadcast receivers for the MEDIA_BUTTON action, with flags asking for the matched
        // filter data in each ResolveInfo; the empty list created above is replaced by this
        // result.
        mApps = pManager.queryBroadcastReceivers(localIntent, PackageManager.GET_INTENT_FILTERS | PackageManager.GET_RESOLVED_FILTER);
        return mApps;
    }

    /**
     * Adds nothing to SettingCallBackWrapper; it passes the screen's callback through so
     * setMusicOnoff can register it with BLEManager.
     */
    private static class MyICallBack extends SettingCallBackWrapper {

        public MyICallBack(IDeviceSetView baseCallback) {
            super(baseCallback);
        }
    }
}
