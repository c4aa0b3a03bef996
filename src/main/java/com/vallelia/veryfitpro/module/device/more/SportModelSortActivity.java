/*
 * Shows a list of sport entries that the user can reorder by dragging, then hands the new order
 * back to the screen that opened it. The incoming list and the limit come from the Intent.
 * initData reads them, sets up the title bar and calls initEvent, which wires the adapter and
 * touch helper to the RecyclerView. A label under the list shows how many more entries fit. The
 * confirm button in the title bar collects the adapter's current order and returns it as the
 * result.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.customview.recycle.DefaultItemTouchHelper;
import com.vallelia.veryfitpro.customview.recycle.DefaultItemTouchHelperCallback;
import com.vallelia.veryfitpro.customview.recycle.DragRecyclerListAdapter;
import com.vallelia.veryfitpro.customview.recycle.OnStartDragListener;
import com.vallelia.veryfitpro.customview.recycle.SwipeItemLayout;

import java.util.ArrayList;

public class SportModelSortActivity extends BaseActivity implements OnStartDragListener {

    /**
     * Result code the caller checks in onActivityResult; the reordered list rides along under the
     * same "sortList" key it was sent with.
     */
    public static final int RESULT_SORT_CODE = 100;
    @Bind(R.id.recyclerViewSport)
    RecyclerView mRecyclerView;

    @Bind(R.id.sport_bottom_tip)
    TextView mTvTips;

    private SportModelSortActivity mActivity;
    private DefaultItemTouchHelper mItemTouchHelper;
    private DragRecyclerListAdapter mAdapter;
    /**
     * Capacity used only for the bottom tip; it is not enforced on the list itself.
     */
    private int mMaxLength;

    private ArrayList<SportModelData> mSortList;

    private String[] mNames;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_sort;
    }

    @Override
    public void initData() {
        mActivity = this;
        mNames = SportDataHelper.getGpsSportType();
        // If the caller sent no list, this is null, and setBottomTipText counts it as zero
        // entries.
        mSortList = (ArrayList<SportModelData>) this.getIntent().getSerializableExtra("sortList");
        // Falls back to 8 when the caller supplies no "max_length".
        mMaxLength = this.getIntent().getIntExtra("max_length", 8);

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.add_sport_model)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the order back from the adapter, because dragging reorders the
                        // adapter's data and not the list that was passed in.
                        mSortList = mAdapter.getDatas();
                        Intent intent = new Intent();
                        intent.putExtra("sortList", mSortList);
                        SportModelSortActivity.this.setResult(RESULT_SORT_CODE, intent);
                        SportModelSortActivity.this.finish();
                    }
                }, true, true);
        initEvent();
    }

    public void initEvent() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DragRecyclerListAdapter(this, mSortList, mNames);
        // Puts the adapter in sort mode before it is attached, so the rows are built for
        // reordering from the first layout.
        mAdapter.setSortStatue(true);
        mRecyclerView.setAdapter(mAdapter);
        DefaultItemTouchHelperCallback callback = new DefaultItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new DefaultItemTouchHelper(callback);
        // Drag is on and swipe is off, so a touch can only move a row, never dismiss it.
        mItemTouchHelper.setDragEnable(true);
        mItemTouchHelper.setSwipeEnable(false);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Added after the drag helper, so both listeners see each touch on the list.
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));

        setBottomTipText(mSortList);
    }


    /**
     * Passes a drag request to the touch helper; it depends on initEvent having already created
     * mItemTouchHelper.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.onStartDrag(viewHolder);
    }


    private void setBottomTipText(ArrayList<SportModelData> list) {
        // Any count other than exactly mMaxLength shows the remaining-slots message; for example,
        // a limit of 8 with 5 entries formats 8 - 5 = 3, and a null list formats 8.
        if (list == null || list.size() != mMaxLength) {
            int size = list == null ? 0 : list.size();
            mTvTips.setText(getString(R.string.add_sport_top_tip, mMaxLength - size));
        } else {
            mTvTips.setText(getString(R.string.sport_model_bottom_tip));
        }
    }
}
