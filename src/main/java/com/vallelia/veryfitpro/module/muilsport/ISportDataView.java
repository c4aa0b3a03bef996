package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.LatLngBean;

import java.util.List;

/**
 * What the outdoor run screen gets from SportRunPresenter besides the run callbacks every run
 * screen has (SportRunBaseActivity).
 */
public interface ISportDataView extends IBaseView {
    /** The run's target as text, or empty when the run has none. */
    void getTargetValue(String targetValue);

    /** The run's track so far. */
    void showTrack(List<LatLngBean> track);
}
