/*
 * Collects the band's reboot log over BLE, zips it into a fixed file under Constants.LOG_PATH and
 * posts the zip through HttpClient's feedback call, with the last connected band's address in the
 * text. Collection reports back through a listener, and the zipping and upload then run on their
 * own thread so the file and network work stays off the caller's thread. The zip is deleted only
 * after the server answers with success.
 */
package com.vallelia.veryfitpro.util;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.firmware.log.ICollectDeviceRebootLogListener;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.common.http.HttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Fetches the band's reboot log and sends it to the feedback server, tagged with the band's
 * address. Nothing is sent when the band has no log or the zip cannot be written.
 */
public class UploadDeviceLogUtil {

    public void upload() {
        // Collection is asynchronous: upload returns at once and the outcome arrives later through
        // one of the three callbacks.
        BLEManager.collectDeviceRebootLog(new ICollectDeviceRebootLogListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String logPath) {
                // A new thread per successful collection runs the file copy and the upload
                // request, so neither blocks the thread that delivers the callback.
                new Thread(() -> send(logPath)).start();
            }

            @Override
            public void onFailed() {
                DebugLog.d("device log: none collected");
            }
        });
    }

    private void send(String logPath) {
        File log = new File(logPath);
        // The zip name is fixed, so each run overwrites the previous zip, including one left
        // behind by a failed upload.
        File zip = new File(Constants.LOG_PATH, "device_log.zip");
        // The folder is created first because FileOutputStream cannot create missing parent
        // folders.
        zip.getParentFile().mkdirs();
        // Both streams close when the block ends, and the zip is only complete once its stream
        // closes, which happens before the upload starts.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
             InputStream in = new FileInputStream(log)) {
            out.putNextEntry(new ZipEntry(log.getName()));
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the log.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            out.closeEntry();
        } catch (IOException e) {
            DebugLog.e("device log zip failed: " + e);
            return;
        }
        BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
        // With no stored device the text is "device log " followed by an empty address.
        String content = "device log " + (device == null ? "" : device.mDeviceAddress);
        HttpClient.getInstance().sendFeedback(zip.getAbsolutePath(), "", "", content, "", "", new IHttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                DebugLog.d("device log uploaded: " + ok);
                // Deletion happens only here; after a failed request the zip stays on disk until
                // the next run replaces it.
                zip.delete();
            }

            @Override
            public void onFaild(HttpException e) {
                DebugLog.e("device log upload failed: " + e);
            }
        });
    }
}
