/*
 * Gathers app and device logs and hands them either to a mail app or to a feedback upload. The
 * mail path starts at sendLogToEmail or sendStrLogToEmail: each shows a progress dialog, resets
 * the deviceLog buffer that the BLE log listener appends to, reconnects the last device if needed,
 * and arms a 20-second timer. When the timer fires, preZip writes the buffer into the log folder,
 * zips that folder into log.zip and opens a mail chooser. The feedback path runs the
 * argument-taking preZip on a new thread, then the type-name lookup, zipImages, collectDeviceLog
 * and zipLogs in turn, ending in HttpClient.sendFeedback. Both paths share logZipFile and the
 * listener registered in the constructor.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.ZipUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.firmware.log.ICollectDeviceRebootLogListener;
import com.vallelia.ble.logs.LogTool;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.customview.BufferDialog;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.XZip;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SendLogPresenter {
    public boolean isCollectStrLog;
    //用于保存设备端同步过来的日志
    private String deviceLogPath = Constants.LOG_PATH + "/deviceLog.txt";

    Handler mHandler = new Handler();
    private Timer timerOut;
    /**
     * The buffer is replaced at the start of each mail request, so only lines received after that
     * call reach deviceLog.txt.
     */
    private StringBuffer deviceLog;//用于缓存一段时间内的设备日志
    private boolean isHaveLogData = true;

    /**
     * Colons separate the date fields as well as the time fields, and SSS adds three millisecond
     * digits, so each prefix has a fixed width.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss:SSS");
    Date date;

    private boolean isReConnect = false;
    private boolean isSendStrLog = true;
    private boolean isSendDecLog = false;

    File logZipFile;//压缩后的log文件 ，将要通过发送到邮箱
    private File picZipFile;//压缩后的图片文件
    private Activity mActivity;

    private BufferDialog progressDialog;

    private String parentType;
    private String childType;
    public String problemTitle;

    /**
     * The listener is registered here, so lines that arrive before any send request still go into
     * a buffer; the next send request then replaces that buffer.
     */
    public SendLogPresenter(Activity activity) {
        this.mActivity = activity;
        // log.zip is the archive for both the mail attachment and the feedback upload, and
        // pictures.zip holds only the feedback photos.
        logZipFile = new File(Constants.APP_ROOT_PATH, "log.zip");
        picZipFile = new File(Constants.APP_ROOT_PATH + "/pictures.zip");

        BLEManager.setLogListener(listener);
    }


    /**
     * Null lines are dropped. If no request has created the buffer yet, one is created here. Each
     * line is trimmed, prefixed with a timestamp and ended with a newline, so "  abc " becomes
     * "[<time>]:abc" on its own line.
     */
    LogTool.LogListener listener = new LogTool.LogListener() {

        @Override
        public void onLog(String log) {
            if (null != log) {
                DebugLog.d("日志还没有收集完成，继续收集+        log:" + log);
                if (deviceLog == null) {
                    deviceLog = new StringBuffer();
                }
                date = new Date(System.currentTimeMillis());
                deviceLog.append("[" + sdf.format(date) + "]:" + log.trim());
                deviceLog.append("\n");
            }

        }
    };



    /**
     * Reuses an existing dialog and clears isSendStrLog. Whatever the connection state, the
     * request finishes only when the timer arms at the end fires, 20 seconds later.
     */
    public void sendLogToEmail() {
        if (progressDialog == null) {
            progressDialog = new BufferDialog(mActivity);
        }
        deviceLog = new StringBuffer();
        isHaveLogData = true;
        isSendStrLog = false;

        if (!progressDialog.isShow()) {
            progressDialog.show();
        }
        if (isDeviceConnected()) {//判断设备是否连接上
            byte[] obj = new byte[20];
            obj[0] = 0x21;
            obj[1] = 0x06;
            if (LogActivity.isSwitchOn) {
                obj[0] = 0x21;
                obj[1] = 0x01;
            }
            DebugLog.d("设备已连接。。。");
        } else {//如果设备未连接，则重新连接最近一次一次连接上的设备
            DebugLog.d("设备未连接。。。");
            // No callback for the reconnect is awaited here; the fixed timer decides when the logs
            // are zipped, whether or not the connection succeeds.
            isReConnect = true;
            BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
            // If no device was saved, an empty BLEDevice is used, so connect is never passed null.
            if (device == null) {
                device = new BLEDevice();
            }
            BLEManager.connect(device);
        }
        setTimerOut();
    }

    /**
     * Unlike sendLogToEmail, this builds a new dialog on every call and sets isSendStrLog to true
     * and isSendDecLog to false; the rest of the flow is the same.
     */
    public void sendStrLogToEmail() {
        progressDialog = new BufferDialog(mActivity);
        deviceLog = new StringBuffer();
        isHaveLogData = true;
        isSendStrLog = true;
        isSendDecLog = false;
        if (!progressDialog.isShow()) {
            progressDialog.show();
        }
        if (isDeviceConnected()) {//判断设备是否连接上
            byte[] obj = new byte[20];
            obj[0] = 0x21;
            obj[1] = 0x0b;
        } else {//如果设备未连接，则重新连接最近一次一次连接上的设备
            DebugLog.d("设备未连接");
            isReConnect = true;
            BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
            if (device == null) {
                device = new BLEDevice();
            }
            BLEManager.connect(device);
        }
        setTimerOut();
    }


    /**
     * The anonymous listener holds a reference to this presenter, so it keeps collecting lines and
     * keeps the presenter reachable until this clears it.
     */
    public void removeLintener() {
        BLEManager.setLogListener(null);
    }

    private Timer timerStrLog;

    /**
     * Cancelling any pending timer first means a repeated request restarts the 20-second countdown
     * instead of zipping twice.
     */
    private void setTimerOut() {
        if (timerStrLog != null) {
            timerStrLog.cancel();
            timerStrLog = null;
        }
        timerStrLog = new Timer();
        // A Timer runs its task on its own background thread, so the task posts to the Activity's
        // UI thread before calling preZip.
        timerStrLog.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        preZip();
                    }
                });
            }
        }, 20 * 1000);
    }

    private void clearTimer() {
        if (timerStrLog != null) {
            timerStrLog.cancel();
            timerStrLog = null;
        }
    }

    private void setStrLogTimerOut() {
        if (timerOut != null) {
            timerOut.cancel();
            timerOut = null;
        }
        timerOut = new Timer();
        timerOut.schedule(new TimerTask() {
            @Override
            public void run() {
                preZip();
            }
        }, 5 * 1000);
    }



    /**
     * doInBackground writes the buffer into LOG_PATH before zipping, so deviceLog.txt is part of
     * the archive. It returns false only when zipping throws and null otherwise.
     */
    private void preZip() {
        AsyncTaskUtil taskUtil = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                ZipUtils zip = new ZipUtils();
                DebugLog.d("获取日志开始......");
                writeDeviceLogToFile();
                try {
                    zip.ZipFolder(Constants.LOG_PATH, logZipFile.getAbsolutePath());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return false;
                }
                DebugLog.d("获取日志完成......");
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                // The dialog is dismissed only if it is still showing. The mail is composed with
                // log.zip attached unless zipping failed.
                if (progressDialog.isShow()) {
                    DebugLog.d("发送日志》。。......");
                    progressDialog.dismiss();
                }
                realSendToEmail(!Boolean.FALSE.equals(result));
            }
        });
        taskUtil.execute("");
        // The timer that triggered this has already run, so clearing it here only drops the
        // reference, and the next request starts a fresh Timer.
        clearTimer();
    }


    /**
     * bool decides whether log.zip is attached; realSendToEmail(false) still opens a mail with the
     * subject and body but no attachment.
     */
    public void realSendToEmail(boolean bool) {
        String[] mailto = {"support@vendor.example"};
        Intent mail = new Intent(Intent.ACTION_SEND);
        // 类型为RFC开头
        mail.setType("message/rfc822");
        // 你的邮箱地址
        mail.putExtra(Intent.EXTRA_EMAIL, mailto);
        // 邮件主题
        if (TextUtils.isEmpty(problemTitle)) {
            // Once the default title is filled in, it stays in problemTitle and is reused by later
            // calls.
            problemTitle = mActivity.getResources().getString(R.string.log_title);
        }
        mail.putExtra(Intent.EXTRA_SUBJECT, problemTitle);
        // 邮件正文
        mail.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.log_msg));
        //添加附件，附件为file对象
        if (bool) {
            // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
            // authority "<package>.fileprovider" is declared and its paths cover the root folder
            // that holds log.zip.
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", logZipFile);
            mail.putExtra(Intent.EXTRA_STREAM, uri);
        }
        mActivity.startActivity(Intent.createChooser(mail, mActivity.getResources().getString(R.string.select_application)));
    }

    /**
     * FileWriter is opened in append mode, so deviceLog.txt grows with each request. With an empty
     * buffer the file is still created or opened, but nothing is written.
     */
    private void writeDeviceLogToFile() {
        if (deviceLog != null) {
            BufferedWriter out = null;
            try {
                out = new BufferedWriter(new FileWriter(deviceLogPath, true));
                out.write(deviceLog.toString());
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }



    /**
     * 设备是否已连接
     * @return
     */
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    /**
     * 从手机内部存储目录拷贝数据库文件到内存卡上
     * @param private_dest 内部存储目录
     * @param sdcard_dest 内存卡路径
     */
    private void cpDb2Sdcard2(String private_dest, String sdcard_dest){
        File file_private_db = new File(private_dest);
        File file_sdcard_db = new File(sdcard_dest);
        if (file_sdcard_db.exists()) {
            file_sdcard_db.delete();
        }
        if (file_private_db.exists()) {
            FileChannel outChannel = null;
            try {
                outChannel = new FileOutputStream(file_sdcard_db).getChannel();
                FileChannel iChannel = new FileInputStream(file_private_db).getChannel();
                iChannel.transferTo(0, file_private_db.length(), outChannel);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    //***************新的FB邮件发送**********************

    public void preZip(List<String> photos, boolean isChecked, String contact, String content, String feedbackParentType, String parentId, String feedbackChildType, String id, IHttpCallback<Boolean> callback) {
        // The new thread keeps the network lookup and the start of the chain off the caller's
        // thread; every argument is passed through unchanged.
        new Thread(() -> getChineseNameByFeedbackId(photos, isChecked, contact, content, feedbackParentType, parentId, feedbackChildType, id, callback)).start();
    }

    /**
     * 获取反馈类型的中文名称
     */
    private void getChineseNameByFeedbackId(List<String> photos, boolean isChecked, String contact, String content, String feedbackParentType, String parentId, String feedbackChildType, String id, IHttpCallback<Boolean> callback) {
        // The caller's type names are stored first, so they are used as they are when the locale
        // is Chinese or the lookup fails.
        parentType = feedbackParentType;
        childType = feedbackChildType;
        int langCode = LanguageUtil.getLanguageCode();
        if (1 != langCode) {//中文环境不需要请求
            HttpClient.getInstance().getChineseNameByFeedbackId(parentId, id, new IHttpCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> bean) {
                    // The response is read as the parent name at index 0 and the child name at
                    // index 1; a list with fewer than two entries throws here.
                    parentType = bean.get(0);
                    childType = bean.get(1);
                    zipImages(photos, isChecked, contact, content, parentType, childType, callback);
                }

                @Override
                public void onFaild(HttpException e) {
                    zipImages(photos, isChecked, contact, content, parentType, childType, callback);
                }
            });
        } else {
            zipImages(photos, isChecked, contact, content, parentType, childType, callback);
        }
    }

    /**
     * A non-empty logs path is the device reboot log, which is copied into LOG_PATH so it is
     * zipped together with the app logs. With an empty path, the existing folder is zipped on its
     * own.
     */
    private void zipLogs(String logs, List<String> photos, String contact, String content, String feedbackParentType, String feedbackChildType, IHttpCallback<Boolean> callback) {
        AsyncTaskUtil taskUtil = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                XZip zip = new XZip();
                long startTime = System.currentTimeMillis();
                DebugLog.d("压缩日志开始......" + startTime);
                if (!TextUtils.isEmpty(logs)) {
                    copyFile2Folder(logs, Constants.LOG_PATH);
                }
                try {
                    zip.ZipFolder(Constants.LOG_PATH, logZipFile.getAbsolutePath());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return false;
                }
                long endTime = System.currentTimeMillis();
                DebugLog.d("压缩日志完成......" + endTime + " ; 耗时 = " + (float) (endTime - startTime) / 1000 + "秒");
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                // log.zip is attached here, even when no reboot log was collected, unless zipping
                // failed; then the log path is sent as an empty string.
                HttpClient.getInstance().sendFeedback(Boolean.FALSE.equals(result) ? "" : logZipFile.getAbsolutePath(), photos.size() > 1 ? picZipFile.getAbsolutePath() : "", contact, content, feedbackParentType, feedbackChildType, callback);

            }
        });
        taskUtil.execute("");
    }

    /**
     * Photos are copied and zipped only when there are more than one. A zip failure is printed and
     * ignored, so the upload still goes ahead.
     */
    private void zipImages(List<String> photos, boolean isChecked, String contact, String content, String feedbackParentType, String feedbackChildType, IHttpCallback<Boolean> callback) {
        AsyncTaskUtil taskUtil = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                if (photos.size() > 1) {
                    copyImages2Folder(photos, Constants.FEED_BACK_PATH);
                    XZip xZip = new XZip();
                    try {
                        xZip.ZipFolder(Constants.FEED_BACK_PATH, picZipFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                // isChecked chooses whether device logs are collected and zipped; when it is
                // false, the feedback goes out with an empty log path.
                if (isChecked) {
                    collectDeviceLog(photos, contact, content, feedbackParentType, feedbackChildType, callback);
                } else {
                    HttpClient.getInstance().sendFeedback("", photos.size() > 1 ? picZipFile.getAbsolutePath() : "", contact, content, feedbackParentType, feedbackChildType, callback);
                }
            }
        });
        taskUtil.execute("");
    }

    /**
     * Whichever branch runs, zipLogs is reached: with the reboot log path on success, and with an
     * empty string when disconnected or when collection fails.
     */
    private void collectDeviceLog(List<String> photos, String contact, String content, String feedbackParentType, String feedbackChildType, IHttpCallback<Boolean> callback) {
        if (!BLEManager.isConnected()) {
            zipLogs("", photos, contact, content, feedbackParentType, feedbackChildType, callback);
        } else {
            BLEManager.collectDeviceRebootLog(new ICollectDeviceRebootLogListener() {
                @Override
                public void onStart() {
                    // Nothing is done at start; the chain continues only through onSuccess or
                    // onFailed.
                    DebugLog.d("获取日志onStart");

                }

                @Override
                public void onSuccess(String logPath) {
                    DebugLog.d("获取日志onSuccess = " + logPath);
                    zipLogs(logPath, photos, contact, content, feedbackParentType, feedbackChildType, callback);
                }

                @Override
                public void onFailed() {
                    DebugLog.d("获取日志onFailed");
                    zipLogs("", photos, contact, content, feedbackParentType, feedbackChildType, callback);
                }
            });
        }
    }

    /**
     * Files directly inside an existing folder are deleted first, so earlier photos do not end up
     * in the new pictures.zip; File.delete leaves non-empty subfolders in place.
     */
    private void copyImages2Folder(List<String> photos, String path) {
        File feedFile = new File(path);// 目标目录
        if (!feedFile.exists()) {
            feedFile.mkdirs();
        } else {
            if (feedFile.isDirectory()) {
                if (feedFile.listFiles().length > 0) {
                    for (File file : feedFile.listFiles()) {
                        file.delete();
                    }
                }
            }
        }
        // Each copy keeps its source file name, so two photos with the same name from different
        // folders overwrite each other and only the last one is kept.
        for (String filePath : photos) {
            copyFile2Folder(filePath, Constants.FEED_BACK_PATH);
        }
    }

    /**
     * Creates the target folder if needed and copies the source under its own name, replacing any
     * file of that name, in 1024-byte chunks. Errors are printed and swallowed; a missing source
     * throws before the output stream opens, so no target file is created.
     */
    private void copyFile2Folder(String oldPath, String newPath) {
        File f = new File(newPath);
        if (!f.exists() || !f.isDirectory()) {
            f.mkdirs();
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        File file = new File(oldPath);
        try {
            fis = new FileInputStream(file);

            fos = new FileOutputStream(new File(newPath, file.getName()));

            byte[] b = new byte[1024];
            int len = 0;
            // read returns -1 at end of file, and only the len bytes actually read are written, so
            // the last partial chunk is copied exactly.
            while ((len = fis.read(b)) != -1) {
                fos.write(b, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
