// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The default uncaught-exception handler: writes the crash (time, app and phone, thread, stack trace) to a
 * file in the crash folder, then hands it on to the handler that was installed before.
 */
public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {
    private static final CrashHandlerUtil INSTANCE = new CrashHandlerUtil();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;
    private String crashDir;

    public static CrashHandlerUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setCrashDir(String crashDir) {
        this.crashDir = crashDir;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        String dir = crashDir != null ? crashDir : LogPath.BUG_PATH;
        new File(dir).mkdirs();
        Date now = new Date();
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log";
        try (PrintWriter w = new PrintWriter(new FileWriter(new File(dir, name)))) {
            w.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            w.println("app: " + (context != null ? context.getPackageName() + " " + AppUtil.getVersionName(context) : "?"));
            w.println("phone: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            w.println("thread: " + thread.getName());
            e.printStackTrace(w);
        } catch (IOException io) {
            Log.e("CrashHandlerUtil", "cannot write crash file in " + dir, io);
        }
        if (previous != null) previous.uncaughtException(thread, e);
    }
}
