package com.vallelia.veryfitpro.data.migration;

import com.vallelia.veryfitpro.data.migration.old.utils.OldDeviceSpUtils;

import java.io.File;

/**
 * Whether the old app's data still waits to be moved into this app. A successful migration
 * removes the old database, so it is offered once.
 */
public class OldDataManager {

    public static boolean isNeedMigrateLocalData() {
        File old = OldDeviceSpUtils.getInstance().getOldDatabase();
        return old != null && old.isFile();
    }
}
