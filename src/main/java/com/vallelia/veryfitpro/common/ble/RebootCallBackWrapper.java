package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.RebootCallBack;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;

/**
 * Reports the answer to one BLEManager.reBoot() to the view, then unregisters itself so a later
 * reboot reaches only the wrapper registered for it.
 */
public class RebootCallBackWrapper implements RebootCallBack.ICallBack {
    private final IDeviceSetView view;

    public RebootCallBackWrapper(IDeviceSetView view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        BLEManager.unregisterRebootCallBack(this);
        if (view != null) {
            view.success(null);
        }
    }

    @Override
    public void onFailed() {
        BLEManager.unregisterRebootCallBack(this);
        if (view != null) {
            view.error(new Exception("reboot failed"));
        }
    }
}
