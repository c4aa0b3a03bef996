/*
 * Checks whether a newer app build is available and drives the upgrade dialog from first display
 * through download to install. checkAppVersion fetches version info into the shared
 * GlobalParas.sAppVersionInfoBean or reuses it. upgradeApp then sets
 * GlobalParas.has_new_version_app, reports to the caller through IAppUpdateCallBack and decides
 * whether to open the dialog. The dialog is built once and kept in mAppNewVersionDialog; its
 * update button either installs a complete APK already on disk or starts a download on a new
 * thread. The download callback switches the dialog between its detail and download layouts and
 * installs the file at 100 percent. mCon is only set in checkAppVersion, so every dialog path
 * relies on that call having run first.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.AppVersionInfoBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.module.home.MainFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用程序版本升级
 */
public class UpgradeAppVersionUtil {

    /**
     * Starting value of the per-version reminder counter for non-forced updates on the home
     * screen. Each home-screen showing decrements the stored counter, at most once per day.
     */
    private static final int TIP_COUNT_MAX = 5;

    /**
     * Context captured on each checkAppVersion call and used for the dialog, strings, toasts and
     * installation.
     */
    private Context mCon;
    /**
     * Produces today's day string, which is compared with the stored "date" key so home-screen
     * reminders appear at most once per calendar day.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Single dialog instance reused across checks. Later checks re-show it instead of building a
     * new one, so the views looked up from it stay valid.
     */
    Dialog mAppNewVersionDialog;

    /**
     * Views inside the dialog's download layout. They are looked up once when the dialog is first
     * built and stay null until then.
     */
    TextView mDownloadSizeTv;
    TextView mProgressTv;
    ProgressBar mProgress;
    /**
     * Bound to the thread that creates this object, which therefore needs a Looper. Used to delay
     * restoring the detail layout after a failed download.
     */
    Handler mHandler = new Handler();
    /**
     * True when the current check comes from the home screen; this selects the rate-limited
     * reminder path in upgradeApp.
     */
    boolean isShowHome;

    /**
     * 接口回调，当前版本是否最新，有必要根据情况更新界面
     */
    public interface IAppUpdateCallBack {
        /**
         * updateView receives whether a new version exists. noUpdate is called as well only when
         * the version info is missing or has no download URL, not when the request fails.
         */
        void updateView(boolean hasUpdate);
        void noUpdate();
    }

    /**
     * Listener for the update button, attached in initAppUpdateDialog when the dialog is first
     * built.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_update:
                    // The APK path is derived from the version name, so each version is stored and
                    // size-checked in its own file.
                    String apkFilePath = FileUtil.getApkFilePath(Constants.APK_PATH, GlobalParas.sAppVersionInfoBean.getVersionName());
                    File file = new File(apkFilePath);
                    // 如果已经下了，就直接安装，否则去下载
                    if (file.exists() && file.length() == GlobalParas.sAppVersionInfoBean.getFileSize()) {
                        AppUtil.installApp(mCon, apkFilePath);
                    } else {
                        // Without a connection only a toast is shown and the dialog stays in its
                        // detail layout.
                        if (!NetUtils.isConnected()) {
                            NormalToast.showToast(mCon, mCon.getText(R.string.httpConnError), Toast.LENGTH_SHORT);
                            break;
                        }
                        // Switches to the download layout before the download starts, so the first
                        // progress updates land on visible views.
                        initDownloadProgressViews();
                        // The download runs on a new thread rather than the caller's; progress and
                        // errors come back through callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpClient.getInstance().downFile(GlobalParas.sAppVersionInfoBean.getUrl(),
                                        apkFilePath,
                                        callback);
                            }
                        }).start();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 下载应用程序callback
     */
    private IHttpProgressCallback callback = new IHttpProgressCallback() {

        // progress is a percentage. At exactly 100 the dialog is dismissed and reset to its detail
        // layout, so a later show starts from the details; the file is then handed to the
        // installer.
        @Override
        public void onProgress(int progress) {
            mProgress.setProgress(progress);
            mProgressTv.setText(String.format(mCon.getString(R.string.updating), progress));
            if (progress == 100) {
                if (mAppNewVersionDialog != null) {
                    mAppNewVersionDialog.dismiss();
                    initAppUpdateDetail();
                }
                // Installation runs even if the dialog reference is null.
                AppUtil.installApp(mCon, FileUtil.getApkFilePath(Constants.APK_PATH, GlobalParas.sAppVersionInfoBean.getVersionName()));
            }
        }

        @Override
        public void onDownloadFileSize(long downloadSize) {
            // Shows bytes received so far against the expected size from the version info, both
            // formatted by sizeConverter.
            mDownloadSizeTv.setText(String.format(mCon.getString(R.string.download_size), FileUtil.sizeConverter(downloadSize), FileUtil.sizeConverter(GlobalParas.sAppVersionInfoBean.getFileSize())));//下载的大小
        }

        @Override
        public void onError(HttpException exception) {
            downloadFailed();
        }

    };


    /**
     * Returns at once for customization builds or when there is no network. The server is queried
     * when called from the home screen or when no version info is cached; otherwise the cached
     * info goes straight to upgradeApp. mIsDfu suppresses the home-screen reminder.
     */
    public void checkAppVersion(final Context mContext, final IAppUpdateCallBack iAppUpdateCallBack, boolean mIsDfu, boolean isShowHome) {
        if (GlobalParas.isCustomization) return;
        mCon = mContext;
        this.isShowHome = isShowHome;
        if (NetworkUtil.checkNetworkConnect(mCon)) {
            // 进入首页或尚无版本信息时需要请求接口
            if (isShowHome || GlobalParas.sAppVersionInfoBean == null) {
                HttpClient.getInstance().getAppVersion(new IHttpCallback<AppVersionInfoBean>() {
                    @Override
                    public void onSuccess(AppVersionInfoBean appVersionInfoBean) {
                        GlobalParas.sAppVersionInfoBean = appVersionInfoBean;
                        upgradeApp(iAppUpdateCallBack, mIsDfu);
                    }
                    @Override
                    public void onFaild(HttpException e) {
                        // A failed request marks the app as having no new version and calls only
                        // updateView(false).
                        GlobalParas.has_new_version_app = false;
                        if (iAppUpdateCallBack != null) {
                            iAppUpdateCallBack.updateView(false);
                        }
                    }
                });
            } else {
                upgradeApp(iAppUpdateCallBack, mIsDfu);
            }
        }
    }

    /**
     * The decision follows three paths. A forced update opens the dialog without a cancel button.
     * A non-forced update from the home screen goes through the daily, per-version reminder limit.
     * Any other non-forced update opens the dialog directly.
     */
    private void upgradeApp(IAppUpdateCallBack iAppUpdateCallBack, boolean mIsDfu) {
        AppVersionInfoBean appVersionInfoBean = GlobalParas.sAppVersionInfoBean;
        // 如果apk文件地址为空，则表示不需要升级
        if (appVersionInfoBean == null || TextUtils.isEmpty(appVersionInfoBean.getUrl())) {
            GlobalParas.has_new_version_app = false;
            if (iAppUpdateCallBack != null) {
                iAppUpdateCallBack.updateView(false);
                iAppUpdateCallBack.noUpdate();
            }
            return;
        }
        GlobalParas.has_new_version_app = true;
        if (iAppUpdateCallBack != null) {
            iAppUpdateCallBack.updateView(true);
        }
        GlobalParas.sAppVersionInfoBean = appVersionInfoBean;
        Date currentTime = new Date();
        String date = dateFormat.format(currentTime);
        String size = FileUtil.sizeConverter(appVersionInfoBean.getFileSize());
        if (appVersionInfoBean.isForceUpdate()) {
            initAppUpdateDialog(appVersionInfoBean, size);
            if (mAppNewVersionDialog != null) {
                // 强制升级时，不显示取消按钮
                mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            }
        } else {
            if (isShowHome) {
                // 首页显示，进行用户提醒限制
                int count = (int) SPUtils.get(appVersionInfoBean.getVersionName(), TIP_COUNT_MAX);
                // The "date" key is shared by all versions, so one reminder on a given day blocks
                // any other version's reminder that day.
                if (!date.equals(SPUtils.get("date", "")) && count > 0 && !mIsDfu) {
                    // Date and count are stored before the dialog is built, so a show that fails
                    // on a destroyed activity still uses up the day's reminder.
                    SPUtils.put("date", date);
                    SPUtils.put(appVersionInfoBean.getVersionName(), count - 1);//减一
                    initAppUpdateDialog(appVersionInfoBean, size);
                }
            } else {
                initAppUpdateDialog(appVersionInfoBean, size);
            }
        }
    }

    /**
     * Does nothing while the OTA update dialog is showing. The first call builds the dialog and
     * caches its views; later calls only re-show it, so its texts keep the version info from the
     * first build.
     */
    private void initAppUpdateDialog(AppVersionInfoBean appVersionInfoBean, String size) {
        if (!MainFragment.isOtaUpdateDialogShowing()) {
            if (mAppNewVersionDialog == null) {
                mAppNewVersionDialog = showAppNewVersionDialog(mCon,
                        appVersionInfoBean.getVersionName(), size,
                        appVersionInfoBean.getDescription());
                // 上下文无法弹出对话框时不再继续
                if (mAppNewVersionDialog == null) {
                    return;
                }
                // Views are cached here because the listener and download callback use them
                // without looking them up again.
                mAppNewVersionDialog.findViewById(R.id.btn_update).setOnClickListener(clickListener);
                mProgressTv = mAppNewVersionDialog.findViewById(R.id.tv_progress);
                mDownloadSizeTv = mAppNewVersionDialog.findViewById(R.id.tv_download_size);
                mProgress = mAppNewVersionDialog.findViewById(R.id.update_progress_pb);
            } else {
                mAppNewVersionDialog.show();
            }
        }
    }

    /**
     * Replaces the detail layout with the progress layout and hides cancel so the dialog can't be
     * closed during the download. Both counters restart at 0.
     */
    private void initDownloadProgressViews() {
        if (mAppNewVersionDialog != null) {
            // 进度条显示在该处，隐藏升级按钮
            mAppNewVersionDialog.findViewById(R.id.layout_detail).setVisibility(View.GONE);
            mAppNewVersionDialog.findViewById(R.id.layout_download).setVisibility(View.VISIBLE);
            mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            ((TextView) mAppNewVersionDialog.findViewById(R.id.tv_title)).setText(R.string.downLoading);
            mProgressTv.setText(String.format(mCon.getString(R.string.updating), 0));
            mDownloadSizeTv.setText(String.format(mCon.getString(R.string.download_size),"0" ,FileUtil.sizeConverter(GlobalParas.sAppVersionInfoBean.getFileSize())));
        }
    }

    /**
     * The toast and file deletion happen at once, and the detail layout returns after one second.
     * Deleting the partial APK keeps the update button's size check from treating it as complete.
     */
    private void downloadFailed() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAppUpdateDetail();
            }
        }, 1000);
        NormalToast.showToast(mCon, mCon.getText(R.string.httpConnError), Toast.LENGTH_SHORT);
        FileUtil.deleteFile(FileUtil.getApkFilePath(Constants.APK_PATH, GlobalParas.sAppVersionInfoBean.getVersionName()));
    }

    /**
     * 显示升级详情，隐藏下载进度
     */
    private void initAppUpdateDetail() {
        // Cancel is made visible unconditionally first, then hidden again for forced updates.
        if (mAppNewVersionDialog != null) {
            mAppNewVersionDialog.findViewById(R.id.layout_detail).setVisibility(View.VISIBLE);
            mAppNewVersionDialog.findViewById(R.id.layout_download).setVisibility(View.GONE);
            mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
            ((TextView) mAppNewVersionDialog.findViewById(R.id.tv_title)).setText(R.string.find_new_version);
            if (GlobalParas.sAppVersionInfoBean.isForceUpdate()) {
                mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            }
        }
    }

    /**
     * False both before the dialog is built and after it is dismissed.
     */
    public boolean isAppNewVersionDialogShowing() {
        return mAppNewVersionDialog != null && mAppNewVersionDialog.isShowing();
    }

    /**
     * 显示升级对话框
     *
     * @param context
     * @return
     */
    private Dialog showAppNewVersionDialog(Context context, String newVersion,
                                           String updateSize, String detail) {
        // Returns null when the context is not a live Activity; callers must check for null.
        if (!checkActivityisDestroyed(context)) {
            return null;
        }
        if (TextUtils.isEmpty(detail)) {
            detail = "";
        }
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_app_have_new_version);
        // Back and outside touches can't close the dialog; only the cancel button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tv_app_new_version))
                .setText(context.getResources().getString(R.string.new_version) + "V" + newVersion);
        ((TextView) dialog.findViewById(R.id.tv_app_new_version_size))
                .setText(String.format(context.getResources().getString(R.string.new_version_size),
                        updateSize));
        TextView tvDetail = dialog.findViewById(R.id.tv_app_update_detail);
        // The description is parsed as HTML and inserted into the format argument of the detail
        // string resource.
        tvDetail.setText(context.getResources().getString(R.string.new_version_detial
                , Html.fromHtml(detail)));

        ScrollView scrollView = dialog.findViewById(R.id.scroll_view);
        // Limits the description area's height; see initScrollView.
        initScrollView(context, tvDetail, scrollView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        final Dialog dialogToDismiss = dialog;
        // Cancel only dismisses; the dialog object is kept, so later calls can show it again.
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {//cancel 按钮
            @Override
            public void onClick(View v) {
                dialogToDismiss.dismiss();
            }
        });
        return dialog;
    }

    // 强制升级的对话框被关闭后，再次显示
    public void againShowAppUpgradeDialog() {
        // Only forced updates are re-shown, and only when the dialog exists but is hidden; the
        // detail layout is restored first.
        if (GlobalParas.sAppVersionInfoBean != null
                && GlobalParas.sAppVersionInfoBean.isForceUpdate()) {
            if (mAppNewVersionDialog != null && !mAppNewVersionDialog.isShowing()) {
                initAppUpdateDetail();
                mAppNewVersionDialog.show();
            }
        }
    }

    /**
     * After the first layout of the text, the scroll container gets the text's height, capped at
     * one third of the screen height. For example, on a 1920 px screen the cap is 640: a 900 px
     * text gives 640 and a 300 px text gives 300. The listener removes itself, so this measurement
     * runs once.
     */
    private static void initScrollView(Context context, View view, ViewGroup viewGroup) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final int screenHeight = wm.getDefaultDisplay().getHeight();
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = view.getHeight();
                ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                if (height >= screenHeight / 3) {
                    layoutParams.height = screenHeight / 3;
                } else {
                    layoutParams.height = height;
                }
                viewGroup.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     *
     * 检查上下文对象是否还能弹出dialog
     *
     * @param context
     * @return 是未销毁的Activity时为true
     */
    private boolean checkActivityisDestroyed(Context context) {
        // A null context or one that isn't an Activity gives false, just as a destroyed Activity
        // does.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

}
