/*
 * Receives the finished detail page of a stored run, which SportRunHistoryDetailPresenter builds
 * and delivers through getRunHistoryDetail.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.SportRunHistoryBean;

public interface ISportRunHistoryView extends IBaseView {
    void getRunHistoryDetail(SportRunHistoryBean historyBean);
}
