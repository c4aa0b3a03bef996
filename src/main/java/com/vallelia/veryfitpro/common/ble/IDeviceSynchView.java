package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.base.IBaseView;

/** The home screen as MainDataPresenter reports the band's sync, live data and link to it. */
public interface IDeviceSynchView extends IBaseView {
    void synchStart();

    void synchProgress(int progress);

    void synchComplete(boolean success);

    void getLive(LiveData liveData);

    void bleStateChange(boolean connected);

    void connectTimeout();
}
