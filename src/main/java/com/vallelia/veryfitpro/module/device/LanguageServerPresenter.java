/*
 * Fetches the language list for the connected device, downloads a chosen pack into a per-device
 * folder, then runs a timed sync, reporting each stage to the attached ILanguageView. attachView
 * must run first, since it creates dir, which every file path is built on. downloadFileAndSet
 * either reuses a file whose length matches the listed size or downloads it, and both paths end in
 * setLanguage. isHandler stays true from download start until sync success, a download error or
 * cancel. currentLanguage ties late download callbacks to the download that made them.
 */
package com.vallelia.veryfitpro.module.device;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.LanguageBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.util.List;

public class LanguageServerPresenter extends BasePresenter<ILanguageView> {
    /**
     * Per-device folder under LANGUAGE_PATH, named after the device id.
     */
    private File dir;
    private Handler handler = new Handler();
    /**
     * cancel stops the sync timer; isHandler marks work in flight and is read by the activity and
     * the timer.
     */
    private boolean cancel = false, isHandler = false;

    @Override
    public void attachView(ILanguageView iLanguageView) {
        super.attachView(iLanguageView);
        dir = new File(LogPath.LANGUAGE_PATH + File.separator + getDeviceId());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns -1 when no basic info is stored; getLanguage then makes no request.
     */
    private int getDeviceId() {
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        LocalDataManager.getLastConnectedDeviceInfo();
        if (basicInfo == null) {
            return -1;
        }
        return basicInfo.deivceId;
    }

    public boolean isHandler() {
        return isHandler;
    }

    /**
     * 取消当前下载
     */
    public void cancel() {
        // The sync timer sees cancel and stops. The file for the current pack is deleted, so the
        // next attempt downloads it again.
        cancel = true;
        isHandler = false;
        if (currentLanguage != null) {
            currentLanguage.setDownloadOrSync(false);
            deleteFile();
            currentLanguage = null;
        }
    }

    private void deleteFile() {
        if (currentLanguage != null) {
            String url = currentLanguage.getResource().getUrl();
            String suffix = getFileSuffix(url);
            // Same name rule as downloadFileAndSet: the language plus the URL suffix, inside dir.
            File file = new File(dir, currentLanguage.language + suffix);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void getLanguage() {
        if (getDeviceId() != -1) {
            getLanguageListFromServer(getDeviceId());
        }
    }
    private void getLanguageListFromServer(int deviceId) {
        HttpClient.getInstance().getLanguageListById(deviceId, new IHttpCallback<List<LanguageBean>>() {
            @Override
            public void onSuccess(List<LanguageBean> languageBeans) {
                if (isAttachView()) {
                    // An empty list is reported as a failure with code -1.
                    if (languageBeans.size() > 0) {
                        getView().getLanguageListSuccess(languageBeans);
                    } else {
                        getView().getLanguageListFailed(-1);
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (isAttachView()) {
                    getView().getLanguageListFailed(e.errorCode);
                }
            }
        });

    }


    public void setLanguage(String filePath) {
        isHandler = true;
        if (isAttachView()) {
            getView().onLanguageSyncStart();
        }
        // tempP counts timer ticks from zero. The first tick comes after 100 ms and tick 100 ends
        // the sync, so a sync takes about 10 seconds.
        tempP = 0;
        // Steps the sync progress every 100 ms until it reaches 100
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tempP += 1;
                // Returning without reposting ends the timer for good once cancel is set.
                if (cancel) {
                    return;
                }
                if (tempP == 100) {
                    if (isAttachView()) {
                        getView().onLanguageSyncSuccess();
                    }
                    if (currentLanguage != null) {
                        currentLanguage.setDownloadOrSync(false);
                    }
                    isHandler = false;
                } else {
                    // Progress never goes backwards: a download that ended at 10 keeps showing 10
                    // until tempP passes it at tick 11. Sync ticks pass -20 as the type, download
                    // progress passes -10.
                    progress = Math.max(progress, tempP);
                    if (isAttachView()) {
                        getView().onDownOrSyncProgress(progress, -20);
                    }
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }


    public void downloadFileAndSet(LanguageBean bean) {
        // Ignored while another download or sync runs.
        if (!isHandler) {
            if (bean == null) {
                if (isAttachView()) {
                    getView().onDownFailed();
                }
                return;
            }
            String url = bean.getResource().getUrl();
            String suffix = getFileSuffix(url);
            File file = new File(dir, bean.language + suffix);
            // A file whose length equals the listed size is reused. For example, a listed size of
            // 204800 bytes and a 204800-byte file skip the download, while a shorter partial file
            // is downloaded again. This path leaves currentLanguage unchanged and starts no sync
            // when no view is attached.
            if (file.exists() && file.length() == bean.getResource().getFileSize()) {
                if (isAttachView()) {
                    cancel = false;
                    getView().onDownSuccess();
                    setLanguage(file.getAbsolutePath());
                }
            } else {
                currentLanguage = bean;
                cancel = false;
                currentLanguage.setDownloadOrSync(true);
                isHandler = true;
                // Reset so the sync's Math.max starts from this download's progress.
                progress = 0;
                if (isAttachView()) {
                    getView().onDownloadStart(bean);
                }
                download(url, file);
            }

        }
    }
    private LanguageBean currentLanguage;
    int progress, tempP;

    private void download(String url, File file) {
        // A cancel clears currentLanguage (a new download replaces it), so this download's late
        // answers are then ignored.
        final LanguageBean language = currentLanguage;
        HttpClient.getInstance().downFile(url, file.getAbsolutePath(), new IHttpProgressCallback() {
            @Override
            public void onProgress(int currentProgress) {
                if (isAttachView() && language == currentLanguage) {
                    // currentProgress is divided by 10, so the download fills the first tenth of
                    // the dial: 50 shows 5, and 100 shows 10 and starts the sync.
                    progress = currentProgress / 10;
                    getView().onDownOrSyncProgress(progress, -10);
                    if (currentProgress == 100) {
                        getView().onDownSuccess();
                        setLanguage(file.getAbsolutePath());
                    }
                }
            }

            @Override
            public void onDownloadFileSize(long size) {
                DebugLog.d("onDownloadFileSize = " + size);
            }

            @Override
            public void onError(HttpException e) {
                e.printStackTrace();
                if (language != currentLanguage) {
                    return;
                }
                // Remove the partial file and clear the item's and the presenter's busy flags
                // before reporting the failure, so a retry can start.
                deleteFile();
                if (currentLanguage != null) {
                    currentLanguage.setDownloadOrSync(false);
                }
                isHandler = false;
                if (isAttachView()) {
                    getView().onDownFailed();
                }
            }
        });
    }

    @NonNull
    private String getFileSuffix(String url) {
        // Takes the text after the last dot of the URL, or .zip for an empty URL or one with no
        // dot; e.g. a URL ending in en.bin gives .bin.
        String suffix = ".zip";
        if (!TextUtils.isEmpty(url) && url.contains(".")) {
            String[] strs = url.split("\\.");
            suffix = "." + strs[strs.length - 1];
        }
        return suffix;
    }

    public enum State {
        NONE, DOWNING, SET
    }

}
