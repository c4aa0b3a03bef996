/*
 * Shows one stored swimming session. initViews reads the session from the launching intent and
 * sets up the share button and a per-lap list adapter. initData then fills the summary text views
 * and the lap list from that session. The list is backed by swimSwolfItemBeans, which initData
 * fills before notifying the adapter. The share button checks connectivity, captures the page as a
 * long image and opens a share dialog.
 */
package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.SwimSwolfItemBean;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.recycleview.CommonRecyclerViewAdapter;
import com.vallelia.veryfitpro.common.recycleview.CommonRecyclerViewHolder;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimmingDetail;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class SportSwimDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.scrollView)
    ViewGroup scrollView;
    @Bind(R.id.tv_cal)
    TextView tvCal;
    @Bind(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_swim_gesture)
    TextView tvSwimGesture;
    @Bind(R.id.tv_swim_count)
    TextView tvSwimCount;
    @Bind(R.id.tv_swim_pool)
    TextView tvSwimPool;
    @Bind(R.id.tv_avg_swolf)
    TextView tvAvgSwolf;
    private Activity activity;
    private ProHealthSwimming swimming;
    ShareHelper shareHelper;
    @Bind(R.id.recyclewView)
    RecyclerView recyclewView;
    /**
     * The adapter reads the same swimSwolfItemBeans instance, so its rows change only when that
     * list is edited and the adapter is notified.
     */
    CommonRecyclerViewAdapter<SwimSwolfItemBean> adapter;
    List<SwimSwolfItemBean> swimSwolfItemBeans = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        // The session must arrive as a serializable extra under "runData", because initData reads
        // its fields directly.
        swimming = (ProHealthSwimming) getIntent().getExtras().getSerializable("runData");
        // Sharing needs a network connection; without one a toast is shown and no screenshot is
        // taken.
        commonTitleBarHelper.initLayout(1).setTitle("").setRightImg(R.drawable.share).setRightOnClick(v -> {
            if (!NetUtils.isConnected(SportSwimDetailActivity.this)) {
                showToast(R.string.network_error);
                return;
            }
            shot();
        });
        commonTitleBarHelper.getTitleLayoutAll(this).setBackground(null);
        adapter = new CommonRecyclerViewAdapter<SwimSwolfItemBean>(this, R.layout.item_swim_count, swimSwolfItemBeans) {
            @Override
            protected void convert(CommonRecyclerViewHolder holder, SwimSwolfItemBean swimSwolfItemBean, int position) {
                // Row numbers are one-based, so the first lap shows 1. The other cells show stroke
                // count, duration as hours-minutes-seconds, and SWOLF.
                holder.setText(R.id.tv_swim_count, String.valueOf(position + 1));
                holder.setText(R.id.tv_arm_pull_count, String.valueOf(swimSwolfItemBean.count));
                holder.setText(R.id.tv_swim_duration, DateUtil.computeTimeHMS(swimSwolfItemBean.duration));
                holder.setText(R.id.tv_every_swolf, String.valueOf(swimSwolfItemBean.swolf));
            }
        };
        recyclewView.setLayoutManager(new LinearLayoutManager(this));
        recyclewView.setAdapter(adapter);
        // Nested scrolling is off so the enclosing scroll view moves the whole page, lap list
        // included, as one piece.
        recyclewView.setNestedScrollingEnabled(false);
        recyclewView.setHasFixedSize(true);
        recyclewView.setFocusable(false);
    }

    @Override
    public void initData() {
        ScreenUtil.initScreen(this);
        activity = this;
        tvAvgSwolf.setText(TimeLineDataHelper.getDataStr(swimming.averageSWOLF));
        tvSwimPool.setText(TimeLineDataHelper.getDataStr(swimming.poolDistance));
        tvType.setText(TimeLineDataHelper.getNameBySportType(swimming.getType(), getResources()));
        int durations = swimming.duration;
        List<ProHealthSwimmingDetail> details = swimming.getItems();
        // Each detail becomes one row in the same order, carrying strokesNumber, duration and
        // swolf. With no details the list stays empty and the adapter is not notified.
        if (!ObjectUtil.isCollectionEmpty(details)) {
            for (ProHealthSwimmingDetail detail : details) {
                SwimSwolfItemBean bean = new SwimSwolfItemBean(detail.strokesNumber, detail.duration, detail.swolf);
                swimSwolfItemBeans.add(bean);
            }
            adapter.notifyDataSetChanged();
        }
        tvDuration.setText(DateUtil.computeTimeHMS(durations));
        tvDistance.setText(SportDataHelper.getDistance(swimming.getDistance()));
        tv_distance_unit.setText(UnitUtil.getUnitByType());
        tvSwimCount.setText(String.valueOf(swimming.trips));

        tvCal.setText(TimeLineDataHelper.getDataStr(swimming.getCalories()));
        tvSwimGesture.setText(SportDataHelper.getSwimGesture(swimming.swimmingPosture));


        shareHelper = new ShareHelper(this);
        TextView tvCalUnit = (TextView) findViewById(R.id.tv_cal_unit);
        // append adds "kcal" after whatever text the layout already gives tv_cal_unit rather than
        // replacing it.
        StringBuilder builder = new StringBuilder();
        builder.append("kcal");
        tvCalUnit.append(builder);
    }

    @Override
    protected void setNavigationBar() {
        ScreenUtil.setNavigationBar(this, R.id.layout_parent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_swim_detail;
    }

    public void initEvent() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Captures the scroll view's first child, which holds the page content, as one long image with
     * more_sport_color as the background. Every direct child of that view is passed to
     * shotLongScreen as its views argument, and the share dialog then uses that helper's capture.
     */
    private void shot() {
        ViewGroup v = (ViewGroup) scrollView.getChildAt(0);
        View[] goneViews = new View[v.getChildCount()];
        for (int i = 0; i < v.getChildCount(); i++) {
            goneViews[i] = v.getChildAt(i);
        }
        shareHelper.shotLongScreen(v, getResColor(R.color.more_sport_color), goneViews);
        DialogUtil.showShareDialog(activity, shareHelper);
    }
}
