package com.yolanda.health.qnblesdk.out;

import android.content.Context;

import com.yolanda.health.qnblesdk.listener.QNResultCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the QN (Yolanda) scale SDK's QNBleApi. initSdk reads the SDK configuration file it
 * is given ("file:///android_asset/<name>" is read from the app's assets, anything else as a file
 * path) and reports, synchronously, code 0 ("OK") when the file is there and not empty, otherwise
 * code 1 with the reason. The scale's Bluetooth side is not part of this stand-in.
 */
public class QNBleApi {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static QNBleApi instance;

    private final Context context;

    private QNBleApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized QNBleApi getInstance(Context context) {
        if (instance == null) {
            instance = new QNBleApi(context);
        }
        return instance;
    }

    public void initSdk(String appId, String filePath, QNResultCallback callback) {
        int code;
        String msg;
        if (appId == null || appId.isEmpty() || filePath == null) {
            code = 1;
            msg = "appId and config file are required";
        } else {
            try (InputStream in = filePath.startsWith(ASSET_PREFIX)
                    ? context.getAssets().open(filePath.substring(ASSET_PREFIX.length()))
                    : new java.io.FileInputStream(filePath)) {
                boolean empty = in.read() < 0;
                code = empty ? 1 : 0;
                msg = empty ? "config file is empty: " + filePath : "OK";
            } catch (IOException e) {
                code = 1;
                msg = "config file not readable: " + filePath;
            }
        }
        if (callback != null) {
            callback.onResult(code, msg);
        }
    }
}
