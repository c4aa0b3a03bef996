package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Link events of the band (BleSdkWrapper.registerConnectCallBack). The bodies only log; screens
 * subclass it and override the events they follow.
 */
public class BaseConnCallBack implements ConnectCallBack.ICallBack {
    @Override
    public void onConnectSuccess() {
        DebugLog.d("connect success");
    }

    @Override
    public void onConnectFailed() {
        DebugLog.d("connect failed");
    }

    @Override
    public void onConnectBreak() {
        DebugLog.d("connect break");
    }

    @Override
    public void onRetry(int index) {
        DebugLog.d("connect retry " + index);
    }
}
