package com.vallelia.veryfitpro.util;

import android.os.Handler;
import android.os.Looper;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.gps.agps.AgpsFileTransConfig;
import com.vallelia.ble.gps.agps.IAGpsTranslateStateListener;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.common.http.HttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Keeps the band's AGPS (GPS assistance) data current. getGpsStatus() first downloads the server's
 * current AGPS file (download/agps/current.agps) into AGPS_DIR; the newest file there is the current
 * AGPS data; it is new when its MD5 differs from SP "AGPS_CHECK_CODE", the code of the last file
 * the band took. getGpsStatus() checks that and, in automatic mode (SP "agps_update_mode" 0) or
 * when the device page asked, sends the file to the connected band; success stores the code and
 * SP "agps_update_time". The result goes to the callback on the main thread.
 */
public class UpdateAgpsUtil {
    public static final String AGPS_DIR = Constants.APP_ROOT_PATH + "/agps";
    private static final String AGPS_FILE = "current.agps";
    private static final UpdateAgpsUtil INSTANCE = new UpdateAgpsUtil();

    public interface IAgpsUpdateCallBack {
        void onResult(boolean isSuccess);
    }

    public boolean has_new_version;
    public boolean isAGPSUpdating;
    /** Transfers completed since the app started. */
    public int agpsUpdateCount;
    private IAgpsUpdateCallBack iAgpsUpdateCallBack;
    private boolean hasAgpsUpdateView;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UpdateAgpsUtil getInstance() {
        return INSTANCE;
    }

    public boolean isAutoUpdate() {
        return (int) SPUtils.get("agps_update_mode", 0) == 0;
    }

    public void setiAgpsUpdateCallBack(IAgpsUpdateCallBack callBack) {
        this.iAgpsUpdateCallBack = callBack;
    }

    /** True when the next getGpsStatus() was asked for on the device page, so it sends the file. */
    public void setHasAgpsUpdateView(boolean hasAgpsUpdateView) {
        this.hasAgpsUpdateView = hasAgpsUpdateView;
    }

    /** Only for a band with GPS (ex_gps). */
    public void getGpsStatus() {
        if (isAGPSUpdating || !FunctionHelper.isExGgps()) {
            return;
        }
        boolean asked = hasAgpsUpdateView;
        hasAgpsUpdateView = false;
        HttpClient.getInstance().downFile("download/agps/" + AGPS_FILE, AGPS_DIR + "/" + AGPS_FILE, new IHttpProgressCallback() {
            @Override
            public void onProgress(int percent) {
                if (percent == 100) {
                    check(asked);
                }
            }

            @Override
            public void onDownloadFileSize(long bytes) {
            }

            @Override
            public void onError(HttpException e) {
                DebugLog.e("AGPS download failed: " + e.getMessage());
                check(asked);
            }
        });
    }

    /** Compares the newest file in AGPS_DIR with the band's code and sends it when due. */
    private void check(boolean asked) {
        File file = newestFile();
        String code = file == null ? null : md5(file);
        has_new_version = code != null && !code.equals(SPUtils.get("AGPS_CHECK_CODE", ""));
        if (!has_new_version || !(asked || isAutoUpdate())) {
            if (asked) {
                result(false);
            }
            return;
        }
        if (!BLEManager.isConnected()) {
            result(false);
            return;
        }
        isAGPSUpdating = true;
        AgpsFileTransConfig config = new AgpsFileTransConfig();
        config.filePath = file.getAbsolutePath();
        config.listener = new IAGpsTranslateStateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess() {
                SPUtils.put("AGPS_CHECK_CODE", code);
                SPUtils.put("agps_update_time", System.currentTimeMillis());
                agpsUpdateCount++;
                has_new_version = false;
                isAGPSUpdating = false;
                result(true);
            }

            @Override
            public void onFailed(String err) {
                DebugLog.e("AGPS transfer failed: " + err);
                isAGPSUpdating = false;
                result(false);
            }
        };
        BLEManager.startTranAgpsFile(config);
    }

    private void result(boolean ok) {
        main.post(() -> {
            if (iAgpsUpdateCallBack != null) {
                iAgpsUpdateCallBack.onResult(ok);
            }
        });
    }

    private static File newestFile() {
        File[] files = new File(AGPS_DIR).listFiles(File::isFile);
        File newest = null;
        if (files != null) {
            for (File f : files) {
                if (newest == null || f.lastModified() > newest.lastModified()) newest = f;
            }
        }
        return newest;
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            return String.format("%032x", new BigInteger(1, md.digest()));
        } catch (Exception e) {
            DebugLog.e("AGPS file unreadable: " + e);
            return null;
        }
    }
}
