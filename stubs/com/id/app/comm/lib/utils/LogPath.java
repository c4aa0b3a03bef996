// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;

import java.io.File;

/**
 * The app's folders, under the app-specific external files folder ("Sample Fit", the folder the application
 * creates at start). Log folders sit under LOG_PATH. Set when the class is first used, after IdoApp.init.
 */
public class LogPath {
    public static final String APP_ROOT_PATH = root();
    public static final String LOG_PATH = APP_ROOT_PATH + "/log";
    public static final String LOCATION_PATH = LOG_PATH + "/location";
    public static final String BUG_PATH = LOG_PATH + "/bug";
    public static final String LANGUAGE_PATH = APP_ROOT_PATH + "/language";
    public static final String PIC_PATH = APP_ROOT_PATH + "/pic";
    public static final String STRAVA_GPX_DIR = APP_ROOT_PATH + "/strava";

    private static String root() {
        Context c = IdoApp.getAppContext();
        File dir = c.getExternalFilesDir(null);
        return (dir != null ? dir : c.getFilesDir()).getPath() + "/Sample Fit";
    }
}
