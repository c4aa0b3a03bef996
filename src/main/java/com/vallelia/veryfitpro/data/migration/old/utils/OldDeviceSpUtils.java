package com.vallelia.veryfitpro.data.migration.old.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the old VeryFit app left its data on this phone. init (from VeryFitProApp) gives it the
 * application context that the migration checks run with.
 */
public class OldDeviceSpUtils {
    /** The old app's database, in this app's database folder. */
    public static final String OLD_DB_NAME = "blesdk_veryfit.db";
    private static final OldDeviceSpUtils INSTANCE = new OldDeviceSpUtils();
    private Context context;

    public static OldDeviceSpUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The old database file; null before init. */
    public File getOldDatabase() {
        return context == null ? null : context.getDatabasePath(OLD_DB_NAME);
    }
}
