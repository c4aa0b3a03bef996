package com.vallelia.veryfitpro;

import com.id.app.comm.lib.utils.LogPath;

/**
 * Folders the app writes to. The root, picture and bug folders are the vendor library's LogPath
 * folders, so files written through either name land in the same place; the others sit below the
 * root.
 */
public interface Constants {
    String APP_ROOT_PATH = LogPath.APP_ROOT_PATH;
    String PIC_PATH = LogPath.PIC_PATH;
    String BUG_PATH = LogPath.BUG_PATH;
    String LOG_PATH = APP_ROOT_PATH + "/log";
    String FEED_BACK_PATH = APP_ROOT_PATH + "/feedback";
    String APK_PATH = APP_ROOT_PATH + "/apk";
    String CRASH_PATH = LOG_PATH + "/crash";
    String NOTIFICATION_PATH = LOG_PATH + "/notification";
    String SERVER_PATH = LOG_PATH + "/server";
    String BLE_INFO_PATH = LOG_PATH + "/ble_info";
    String SPORT_PATH = LOG_PATH + "/sport";
    String SYCN_PATH = LOG_PATH + "/sync";
    String GOOGLEFIT_PATH = LOG_PATH + "/googlefit";
}
