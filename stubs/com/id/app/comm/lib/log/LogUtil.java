// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.log;

import android.util.Log;

import com.id.app.comm.lib.utils.LogPath;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Logcat logging; the save variants also append the line to today's file in the folder given. */
public class LogUtil {
    private static final String TAG = "VeryFitPro";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    /** Logs and appends to {@code dirPath/yyyy-MM-dd.log}, creating the folder when missing. */
    public static void dAndSave(String msg, String dirPath) {
        d(msg);
        save(msg, dirPath);
    }

    /** Appends to the log file in dirPath only. */
    public static void save(String msg, String dirPath) {
        append(dirPath, TAG, msg);
    }

    public static void writeGoogleFitLogInfotoFile(String msg) {
        save(msg, LogPath.LOG_PATH + "/googlefit");
    }

    static synchronized void append(String dirPath, String tag, String msg) {
        File dir = new File(dirPath);
        dir.mkdirs();
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
        try (Writer w = new FileWriter(new File(dir, day + ".log"), true)) {
            w.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "cannot write log to " + dirPath, e);
        }
    }
}
