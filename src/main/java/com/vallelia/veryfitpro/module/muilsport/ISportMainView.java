/*
 * Receives the totals of one chosen sport through its single callback, getSportMainData.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.SportMainData;

public interface ISportMainView extends IBaseView {
    void getSportMainData(SportMainData data);
}
