package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;

import java.util.List;

/**
 * View of RankListPresenter. list is null when the ranking could not be loaded; hasMore tells
 * whether getRankMore has more entries to add.
 */
public interface IRankListView extends IBaseView {
    void getRank(List<ACRankingValue.RankInfo> list, int step, int stepRank, int distance, int distanceRank, boolean hasMore);
}
