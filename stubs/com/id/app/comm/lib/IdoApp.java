// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib;

import android.content.Context;

/** Holds the application context for the library's utilities and the app. */
public class IdoApp {
    private static Context context;

    public static void init(Context app) {
        context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
    }

    /** For components that may start before the application's init (a listener service). */
    public static void resetContextIfNull(Context c) {
        if (context == null) init(c);
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
