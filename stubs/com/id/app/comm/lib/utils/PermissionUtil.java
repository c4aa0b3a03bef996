// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.content.pm.PackageManager;
import android.os.Process;

import com.id.app.comm.lib.IdoApp;

/** Runtime permission state of the app. */
public class PermissionUtil {
    public static boolean checkSelfPermission(String permission) {
        return IdoApp.getAppContext().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
