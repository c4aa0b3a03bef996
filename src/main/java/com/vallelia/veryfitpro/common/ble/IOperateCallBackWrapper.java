package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.callback.WatchPlateCallBack;
import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

/**
 * Answers to the watch-plate requests (BLEManager.registerWatchOperateCallBack). The bodies only
 * log; screens override the answers they use.
 */
public class IOperateCallBackWrapper implements WatchPlateCallBack.ICallBack {
    @Override
    public void onGetPlateList(List<String> plates) {
        DebugLog.d("plates " + plates);
    }

    @Override
    public void onGetScreenInfo(WatchPlateScreenInfo screenInfo) {
        DebugLog.d("plate screen " + screenInfo);
    }

    @Override
    public void onGetCurrentPlate(String plate) {
        DebugLog.d("current plate " + plate);
    }

    @Override
    public void onSetPlate(boolean success) {
        DebugLog.d("set plate " + success);
    }

    @Override
    public void onDeletePlate(boolean success) {
        DebugLog.d("delete plate " + success);
    }
}
