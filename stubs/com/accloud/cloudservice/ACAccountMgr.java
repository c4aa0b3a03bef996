package com.accloud.cloudservice;

import android.os.Handler;
import android.os.Looper;

import com.accloud.service.ACException;
import com.accloud.service.ACObject;
import com.accloud.service.ACUserInfo;

/**
 * Stand-in for AbleCloud's account manager. No AC account service exists in this build, so every
 * call answers, asynchronously on the main looper, through the callback's error() with an
 * ACException of code ACException.NO_SERVICE (the app treats it as a general failure).
 */
public class ACAccountMgr {
    ACAccountMgr() {
    }

    public void login(String account, String pwd, PayloadCallback<ACUserInfo> callback) {
        unsupported("login", callback);
    }

    public void checkExist(String account, PayloadCallback<Boolean> callback) {
        unsupported("checkExist", callback);
    }

    public void getUserProfile(PayloadCallback<ACObject> callback) {
        unsupported("getUserProfile", callback);
    }

    private static void unsupported(String call, PayloadCallback<?> callback) {
        final ACException e = new ACException(ACException.NO_SERVICE, "AC cloud " + call + ": no AC cloud service in this build");
        new Handler(Looper.getMainLooper()).post(() -> callback.error(e));
    }
}
