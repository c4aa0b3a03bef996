// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.LiveData;

/** Answers to BLEManager.getLiveData(), given to every registered ICallBack. */
public class LiveDataCallBack {
    public interface ICallBack {
        void onGetLiveData(LiveData liveData);
    }
}
