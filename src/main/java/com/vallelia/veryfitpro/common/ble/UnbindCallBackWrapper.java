package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.UnbindCallBack;
import com.vallelia.veryfitpro.util.DebugLog;

/** The answer to BleSdkWrapper.unbind / forceUnbind. The bodies only log. */
public class UnbindCallBackWrapper implements UnbindCallBack.ICallBack {
    @Override
    public void onSuccess() {
        DebugLog.d("unbind success");
    }

    @Override
    public void onFailed() {
        DebugLog.d("unbind failed");
    }
}
