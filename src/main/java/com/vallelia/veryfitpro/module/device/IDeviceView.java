package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;

/**
 * The device page as DevicePresenter reports to it.
 */
public interface IDeviceView extends IBaseView {

    void unBindSuccess();

    void unBindFaild();

    void getDevice(DeviceBean deviceBean);

    /**
     * null while a new query is running, then the server's answer.
     */
    void getDeviceUpdateInfo(DeviceUpdateInfo updateInfo);
}
