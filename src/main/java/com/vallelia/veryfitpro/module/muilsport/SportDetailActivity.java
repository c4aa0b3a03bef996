/*
 * Shows one recorded outdoor workout: a map of its track, its totals, heart-rate zone minutes,
 * per-distance splits and a heart-rate chart. A ProHealthActivity arrives through the Intent built
 * by startActivity; initViews reads it along with a workout count, builds the split list adapter
 * and sizes the map, and initData sets units, title bar actions and zone minutes. onCreate then
 * asks the presenter for the details, which come back through getRunHistoryDetail to fill the text
 * views, the map, the split list and the chart. When no count was passed, the count is worked out
 * from the cache, and closing the screen opens MainActivity instead of only finishing.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMapActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.HistoryRecordDetailsData;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportRunHistoryBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;
import com.vallelia.veryfitpro.customview.SportHrFrament;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.home.TimeLineDataHelper;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.ObjectUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 户外运动记录详情
 */
public class SportDetailActivity extends BaseMapActivity<SportRunHistoryDetailPresenter> implements ISportRunHistoryView {

    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_distance)
    TextView tvDistance; // 距离
    @Bind(R.id.tv_step)
    TextView tvStep; // 步数
    @Bind(R.id.tv_duration)
    TextView tvDuration; // 时长
    @Bind(R.id.tv_avg_speed)
    TextView tvAvgPace; //平均配速
    @Bind(R.id.tv_speed)
    TextView tv_speed; //平均速度
    @Bind(R.id.tv_distance_unit)
    TextView tv_distance_unit; //距离 单位
    @Bind(R.id.tv_cal)
    TextView tv_cal; //卡路里
    @Bind(R.id.avg_hr_tv)
    TextView tvAvgHr;
    @Bind(R.id.tv_hot)
    TextView tv_hot;
    @Bind(R.id.tv_fat_burn)
    TextView tv_fat_burn;
    @Bind(R.id.tv_oxgen)
    TextView tv_oxgen;
    @Bind(R.id.tv_no_oxgen)
    TextView tv_no_oxgen;
    @Bind(R.id.tv_limit)
    TextView tv_limit;
    @Bind(R.id.tv_speed_unit2)
    TextView tvSpeedUnit2;

    @Bind(R.id.iv_type)
    ImageView ivType;

    @Bind(R.id.histroyRecordHrChartView)
    HistroyRecordHrChartView histroyRecordHrChartView; //折线图页面
    private ArrayList<TimeLineHeartRateItem> items;

    @Bind(R.id.pb_hot)
    ProgressBar pb_hot;
    @Bind(R.id.pb_fat_burn)
    ProgressBar pb_fat_burn;
    @Bind(R.id.pb_oxgen)
    ProgressBar pb_oxgen;
    @Bind(R.id.pb_no_oxgen)
    ProgressBar pb_no_oxgen;
    @Bind(R.id.pb_limit)
    ProgressBar pb_limit;

    @Bind(R.id.ll_hot)
    View ll_hot;
    @Bind(R.id.ll_no_oxgen)
    View ll_no_oxgen;

    @Bind(R.id.recyclewView)
    ListView recyclewView;
    /**
     * Renders the rows of list; getRunHistoryDetail refills that list and then calls
     * notifyDataSetChanged.
     */
    private LuAdapter<HistoryRecordDetailsData> adapter;

    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind(R.id.sportHr)
    SportHrFrament sportHr;

    @Bind(R.id.llButtom)
    View llButtom;
    @Bind(R.id.llStep)
    View llStep;


    View mapView_view;
    Dialog dialog;
    ProHealthActivity sportData;
    int type;

    private static final int TYPE_MAP = 0,
            TYPE_PACE = 1,
            TYPE_HEART_RATE = 2;

    /**
     * The adapter is given this same list instance, so it must be changed in place with clear and
     * addAll, never reassigned, or the adapter would keep showing the old rows.
     */
    private List<HistoryRecordDetailsData> list = new ArrayList<>();

    private List<LatLngBean> mLatLngList;

    /**
     * Set in initData from BleSdkWrapper.getDistanceUnit; a value of 2 makes split rows use unit,
     * and any other value uses the unit_km string.
     */
    private int unitType;
    private String unit;

    private View mRootView;

    private static final String SPORT_DATA_KEY = "SPORT_DATA_KEY",
            SPORT_COUNT_KEY = "SPORT_COUNT_KEY";
    /**
     * Passed to the presenter with sportData; -1 from the Intent means the caller gave no count.
     */
    private int sportCount;
    private boolean finishToMainActivity = false; // 关闭界面时需要重新进入MainActivity

    /**
     * Passing a count keeps finishToMainActivity false, so back only finishes this screen.
     */
    public static void startActivity(Activity activity, ProHealthActivity proHealthActivity, int sportCount) {
        Intent intent = new Intent(activity, SportDetailActivity.class);
        intent.putExtra(SPORT_DATA_KEY, proHealthActivity);
        intent.putExtra(SPORT_COUNT_KEY, sportCount);
        activity.startActivity(intent);
    }

    /**
     * No count extra is set, so initViews reads the default -1, recounts from the cache and marks
     * the screen to return to MainActivity.
     */
    public static void startActivity(Activity activity, ProHealthActivity proHealthActivity) {
        Intent intent = new Intent(activity, SportDetailActivity.class);
        intent.putExtra(SPORT_DATA_KEY, proHealthActivity);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        mRootView = getWindow().getDecorView();
        sportData = (ProHealthActivity) getIntent().getSerializableExtra(SPORT_DATA_KEY);
        // A count of -1 triggers the recount: e.g. three cached activities, two of them track
        // sports with positive duration, give sportCount 2.
        sportCount = getIntent().getIntExtra(SPORT_COUNT_KEY, -1);
        if (sportCount == -1) {
            sportCount = 0;
            List<ProHealthActivity> list = CacheHelper.getInstance().getAllActivity();
            for (ProHealthActivity data : list) {
                if (data.getDurations() > 0 && SportDataHelper.isTrackSport(data)) {
                    sportCount++;
                }
            }
            finishToMainActivity = true;
        }

        // Each row shows a split's distance, pace and time; the last row hides its divider and
        // prefixes the distance with "<", e.g. distance 0.35 with unitType other than 2 gives
        // "<0.35" then a space and the unit_km string.
        adapter = new LuAdapter<HistoryRecordDetailsData>(this, list, R.layout.item_sport_run_history_pace) {
            @Override
            public void convert(ViewHolder helper, int position) {
                // Reads the outer list by position, which is valid only because it is the same
                // list the adapter was built with.
                HistoryRecordDetailsData data = SportDetailActivity.this.list.get(position);
                LogUtil.d("position:" + position + "," + data.toString());
                if (position == SportDetailActivity.this.list.size() - 1) {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                    if (unitType == 2) {
                        helper.setString(R.id.item_mileage_tv, "<" + data.getDistance() + unit);
                    } else {
                        helper.setString(R.id.item_mileage_tv, "<" + data.getDistance() + " " + getResources().getString(R.string.unit_km));
                    }
                } else {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                    if (unitType == 2) {
                        helper.setString(R.id.item_mileage_tv, data.getDistance() + unit);
                    } else {
                        helper.setString(R.id.item_mileage_tv, data.getDistance() + " " + getResources().getString(R.string.unit_km));
                    }
                }


                // Pace and elapsed time are formatted by DateUtil as minutes:seconds and
                // hours:minutes:seconds respectively.
                helper.setString(R.id.item_speed_tv, DateUtil.computeTimeMS(data.getPaceSpeed()));
                helper.setString(R.id.item_time_tv, DateUtil.computeTimeHMS(data.getUseTime()));
            }
        };
        recyclewView.setAdapter(adapter);
        // The list sits inside the ScrollView and is made non-focusable so it does not take focus
        // from it.
        recyclewView.setFocusable(false);
        mapView_view = findViewById(R.id.rl_map_root);
        ViewGroup.LayoutParams params = mapView_view.getLayoutParams();
        // The map container is stretched to the full screen height before the scroll view is
        // returned to its top.
        params.height = ScreenUtil.getScreenHeight(this);
        mapView_view.setLayoutParams(params);
        scrollView.smoothScrollTo(0, 0);
        mapModel.setIsHideMapView(false);
        mapModel.setAddCircle(false);
        // Posting defers adjustHeight until the map container has gone through its layout pass.
        mapView_view.post(new Runnable() {
            @Override
            public void run() {
                adjustHeight();
            }
        });

        // The activity-type icon comes from the record's type, and the calorie unit label has
        // "kcal" appended to its existing text.
        ivType.setImageResource(TimeLineDataHelper.getImageByRunType(sportData.getType(), true));
        ((TextView) findViewById(R.id.tv_cal_unit)).append("kcal");

        initScrollViewEvent();
    }

    private void initScrollViewEvent() {

    }

    private void adjustHeight() {
    }

    @Override
    protected void setNavigationBar() {
        ScreenUtil.setNavigationBar(this, R.id.layout_parent);
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setRightImg(R.drawable.share).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        commonTitleBarHelper.setTitleLayoutAllBgcolor(this, getResColor(R.color.translate));
        // unitType and unit are set here, before any split row is rendered, since convert reads
        // both.
        unitType = BleSdkWrapper.getDistanceUnit();
        unit = UnitUtil.getUnitByType(this, unitType);
        tv_distance_unit.setText(UnitUtil.getUnitStr());
        tvSpeedUnit2.setText(UnitUtil.getUnitStr());

        // The title bar back action follows the same rule as onBackPressed, so both exits behave
        // alike.
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishToMainActivity) {
                    startActivityAndSelfFinish(MainActivity.class);
                } else {
                    finish();
                }
            }
        });

        // Zone minutes are passed as limit, aerobic, fat burn, anaerobic, warm-up; this order must
        // match the parameters of setMinData.
        sportHr.setMinData(sportData.getLimit_mins(), sportData.getAerobic_mins(), sportData.getBurn_fat_mins(), sportData.getAnaerobicMins(), sportData.getWarmUpMins());

        // Record types 3, 50 and 51, listed in showStepList, hide the step row; every other type
        // keeps it visible.
        if (showStepList.contains(sportData.getType())) {
            llStep.setVisibility(View.GONE);
        }
    }

    List<Integer> showStepList = Arrays.asList(3, 50, 51);

    @Override
    protected void onResume() {
        super.onResume();
    }

    ShareHelper shareHelper;

    /**
     * The ShareHelper is created on first share and reused afterwards; it captures the map
     * together with the scroll view and the bottom bar before the share dialog opens.
     */
    private void share() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }

        shareHelper.shotWithMapView2(mapModel, scrollView, true, llButtom);
        dialog = DialogUtil.showShareDialog(this, shareHelper);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on sportData and sportCount having already been read by initViews by the time
        // super.onCreate returns.
        mPersenter.getRunHistoryDetail(sportData, sportCount);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_detail;
    }

    @Override
    public void onBackPressed() {
        if (finishToMainActivity) {
            startActivityAndSelfFinish(MainActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void getRunHistoryDetail(SportRunHistoryBean historyBean) {
        tv_type.setText(historyBean.sportType);
        tvDuration.setText(historyBean.sportDuration); // 设置总时长
        tvDistance.setText(historyBean.distance);
        tvAvgPace.setText(TextUtils.isEmpty(historyBean.pace) ? "--" : historyBean.pace);
        tv_cal.setText(historyBean.carloy);
        sportHr.setAvgHr(historyBean.avgHeartRate);

        tv_speed.setText(historyBean.avgSpeed);

        // 地图相关
        mapModel.setLatLngBeanList(historyBean.latLngBeans);
        mapModel.drawAllAndShot(sportData.getDate().getTime(), sportData.getType()); //加载完成，地图自动截图

        tvStep.setText(historyBean.step);

        // 分段
        list.clear();
        // The splits replace the old rows in place so that the shared adapter sees them after the
        // notify call.
        list.addAll(historyBean.recordDetailsDataList);
        adapter.notifyDataSetChanged();

        // 图表数据
        if (ObjectUtil.isCollectionEmpty(historyBean.dataMode.getItems())) {
            histroyRecordHrChartView.setVisibility(View.GONE);
        } else {
            histroyRecordHrChartView.initDatas(historyBean.dataMode, false);
        }
    }

}
