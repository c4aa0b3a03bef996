// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

/** The band's answers to BLEManager.sendCustomParaToDevice, given to every registered ICallBack. */
public class DeviceResponseCommonCallBack {
    public interface ICallBack {
        void onCallBackSysEvt(int evt, int service, int requestID, int errCode);

        /** bt is the band's JSON answer in UTF-8; code 0 means the band took the request. */
        void onCallBackJsonData(byte[] bt, int type, int code);
    }
}
