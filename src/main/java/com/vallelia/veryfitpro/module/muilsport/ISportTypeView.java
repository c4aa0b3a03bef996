/*
 * Receives a list of SportTypeBean entries through its single callback, getSupportSportType, each
 * entry one sport the screen can offer.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;

import java.util.List;

public interface ISportTypeView extends IBaseView {
    void getSupportSportType(List<SportTypeBean> list);
}
