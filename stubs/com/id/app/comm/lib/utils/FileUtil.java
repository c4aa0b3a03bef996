// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/** File helpers. */
public class FileUtil {
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** Copies src over dst (creating dst's folder); false when the copy fails. */
    public static boolean fileCopy(File src, File dst) {
        File parent = dst.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            Log.w("FileUtil", "copy " + src + " -> " + dst + " failed", e);
            return false;
        }
    }

    /** Where the APK of an app version is downloaded to. */
    public static String getApkFilePath(String dir, String versionName) {
        return new File(dir, "VeryFitPro_" + versionName + ".apk").getPath();
    }

    /** A byte count as text: 512B, 1.50KB, 2.25MB, 1.00GB. */
    public static String sizeConverter(long bytes) {
        if (bytes < 1024) return bytes + "B";
        String[] units = {"KB", "MB", "GB"};
        double v = bytes / 1024.0;
        int i = 0;
        while (v >= 1024 && i < units.length - 1) {
            v /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", v, units[i]);
    }
}
