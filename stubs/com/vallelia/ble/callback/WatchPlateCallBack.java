// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;

import java.util.List;

/** Answers to the BLEManager watch-plate requests, given to every registered ICallBack. */
public class WatchPlateCallBack {
    public interface ICallBack {
        void onGetPlateList(List<String> plates);

        void onGetScreenInfo(WatchPlateScreenInfo screenInfo);

        void onGetCurrentPlate(String plate);

        void onSetPlate(boolean success);

        void onDeletePlate(boolean success);
    }
}
