package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * The answer to one bind (BleSdkWrapper.registerBindCallBack before BleSdkWrapper.bind or
 * BLEManager.bindWithNoRetry). Once the bind ends (success, failure, cancel or reject) the wrapper
 * unregisters itself, so a later bind reaches only the wrapper registered for it.
 */
public class BindCallBackWrapper implements BindCallBack.ICallBack {
    @Override
    public void onSuccess() {
        end("bind success");
    }

    @Override
    public void onFailed(BindCallBack.BindFailedError error) {
        end("bind failed " + error);
    }

    @Override
    public void onCancel() {
        end("bind cancelled");
    }

    @Override
    public void onReject() {
        end("bind rejected");
    }

    @Override
    public void onNeedAuth() {
        DebugLog.d("bind needs auth");
    }

    private void end(String log) {
        DebugLog.d(log);
        BLEManager.unregisterBindCallBack(this);
    }
}
