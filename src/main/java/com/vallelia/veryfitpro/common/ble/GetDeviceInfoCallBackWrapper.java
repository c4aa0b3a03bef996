package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Answers to the device-info requests (BleSdkWrapper.registerGetDeviceInfoCallBack). The software
 * version is kept in SP "Arithmetic_Version", which the device page shows. With a view (given to
 * BleSdkWrapper.getFunctionTables), the function-table answer goes to it, success or error, and
 * the wrapper then unregisters itself.
 */
public class GetDeviceInfoCallBackWrapper implements GetDeviceInfoCallBack.ICallBack {
    private final IDeviceSetView view;

    public GetDeviceInfoCallBackWrapper() {
        this(null);
    }

    public GetDeviceInfoCallBackWrapper(IDeviceSetView view) {
        this.view = view;
    }

    @Override
    public void onGetBasicInfo(BasicInfo basicInfo) {
        DebugLog.d("basic info " + basicInfo);
    }

    @Override
    public void onGetFunctionTable(SupportFunctionInfo supportFunctionInfo) {
        DebugLog.d("function table " + (supportFunctionInfo != null));
        if (view == null) {
            return;
        }
        BLEManager.unregisterGetDeviceInfoCallBack(this);
        if (supportFunctionInfo != null) {
            view.success(supportFunctionInfo);
        } else {
            view.error(new Exception("no function table"));
        }
    }

    @Override
    public void onGetDeviceSummarySoftVersionInfo(String version) {
        DebugLog.d("soft version " + version);
        if (version != null) {
            SPUtils.put("Arithmetic_Version", version);
        }
    }
}
