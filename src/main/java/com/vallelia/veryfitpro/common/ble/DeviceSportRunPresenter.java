package com.vallelia.veryfitpro.common.ble;

import com.vallelia.veryfitpro.common.bean.LatLngBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The run in progress: the track points gathered so far (added by the run presenter). */
public class DeviceSportRunPresenter {
    private static final DeviceSportRunPresenter DEFAULT = new DeviceSportRunPresenter();

    public final List<LatLngBean> latLngDomainList = new CopyOnWriteArrayList<>();

    public static DeviceSportRunPresenter getDefault() {
        return DEFAULT;
    }

    private DeviceSportRunPresenter() {
    }
}
