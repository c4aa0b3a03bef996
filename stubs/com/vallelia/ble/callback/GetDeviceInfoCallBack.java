// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;

/**
 * Answers to BLEManager.getBasicInfo, getFunctionTables and getDeviceSummarySoftVersionInfo, given to
 * every registered ICallBack; null when no band is connected (or the band has no version to tell).
 */
public class GetDeviceInfoCallBack {
    public interface ICallBack {
        void onGetBasicInfo(BasicInfo basicInfo);

        void onGetFunctionTable(SupportFunctionInfo supportFunctionInfo);

        void onGetDeviceSummarySoftVersionInfo(String version);
    }
}
