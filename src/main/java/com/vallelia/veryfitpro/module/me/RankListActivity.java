/*
 * Shows the step or distance leaderboard. initData loads the step ranking first. The radio group
 * switches the kind and reloads it, and the more button asks for the next page of the current
 * kind. getRank redraws the whole list and the user's own line from each answer.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;

import java.util.List;

/**
 * The leaderboard: today's ranks in the user's area by steps or by distance, as the server answers
 * RankListPresenter, with the user's own rank; "more" adds the next page. It is started by intent
 * (the Me tab's ranking row stays hidden).
 */
public class RankListActivity extends BaseActivity<RankListPresenter> implements IRankListView {
    private TextView tvMine;
    private Button btnMore;
    private ArrayAdapter<String> adapter;
    /**
     * Which of the two ranks and values passed to getRank is shown is decided by this flag at the
     * moment each answer arrives.
     */
    private boolean isStepRank = true;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_rank_list;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.rank_title);
        tvMine = findViewById(R.id.rank_mine);
        btnMore = findViewById(R.id.rank_more);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.rank_list)).setAdapter(adapter);
        ((RadioGroup) findViewById(R.id.rank_type)).setOnCheckedChangeListener((group, checkedId) -> {
            isStepRank = checkedId == R.id.rank_steps;
            mPersenter.getRank(isStepRank);
        });
        btnMore.setOnClickListener(v -> mPersenter.getRankMore(isStepRank));
        mPersenter.getRank(isStepRank);
    }

    @Override
    public void getRank(List<ACRankingValue.RankInfo> list, int step, int stepRank, int distance, int distanceRank, boolean hasMore) {
        // The list is rebuilt from scratch on each answer, so a "more" answer must carry every
        // entry loaded so far, not only the new page.
        adapter.clear();
        // This is set before the null check, so after a failure the button still follows hasMore.
        btnMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        if (list == null) {
            tvMine.setText(R.string.rank_failed);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Rows are numbered by their position in the list: the first entry is shown as rank 1.
            adapter.add(getString(R.string.rank_row, i + 1, list.get(i).username, list.get(i).value));
        }
        int rank = isStepRank ? stepRank : distanceRank;
        // A rank of 0 means the user has no rank, and the rank_none text is shown instead of a
        // rank and value.
        tvMine.setText(rank == 0 ? getString(R.string.rank_none)
                : getString(isStepRank ? R.string.rank_mine_steps : R.string.rank_mine_distance, rank, isStepRank ? step : distance));
    }
}
