package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.base.IBaseView;

/**
 * View of DeviceMorePresenter. The restart reports through the IDeviceSetView it is given, so
 * nothing is called on this view.
 */
public interface IRstartDecivceView extends IBaseView {
}
