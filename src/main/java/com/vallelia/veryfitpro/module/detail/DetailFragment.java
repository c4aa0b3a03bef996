/*
 * Drives a detail screen with two pagers: a top chart pager shows SPORT, SLEEP, HEARTRATE or OXGEN
 * data for a WEEK, MONTH or YEAR span, and a bottom tab pager holds one DetailBottomFragment per
 * category. Two fields, pageType and weekMonthYear, hold the current selection. Tab swipes, the
 * rg_sleep_oxgen toggle and the chart-type icon change those fields and then call updateDatas,
 * which picks one of twelve cached lists and pushes the selection to both pagers. Each time the
 * fragment becomes visible, LoadDataTask refills the lists on a shared pool and posts updateDatas
 * back through the handler, and the bottom tabs are rebuilt when heart-rate support changes.
 */
package com.vallelia.veryfitpro.module.detail;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.customview.DetailChart;
import com.vallelia.veryfitpro.customview.DetailViewPager;
import com.vallelia.veryfitpro.customview.RgSleepOxgen;
import com.vallelia.veryfitpro.customview.SlidingTabLayout;
import com.vallelia.veryfitpro.module.detail.adapter.MyPagerAdapter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//右上角日 周 月点击对应的fragmet
public class DetailFragment extends BaseFragment<DetailPresenterCard> implements DetailViewPager.PageListener {
    /**
     * Static, so every DetailFragment instance shares one cached pool. Threads are created on
     * demand and idle ones are reused across repeated visibility changes.
     */
    public static ExecutorService executorService = Executors.newCachedThreadPool();
    @Bind(R.id.chart_container)
    DetailViewPager chartContainer;

    @Bind(R.id.chart_type_tv)
    TextView chartTypeTv;

    /**
     * Current time span. It starts at WEEK and each chart-type click cycles it WEEK to MONTH to
     * YEAR and back to WEEK.
     */
    private WeekMonthYearEnum weekMonthYear = WeekMonthYearEnum.WEEK;
    /**
     * Current category. Together with weekMonthYear it selects which of the twelve lists below
     * updateDatas shows.
     */
    private PageTypeEnum pageType = PageTypeEnum.SPORT;

    /**
     * Each list is null until LoadDataTask first runs, and each run replaces it with a new list.
     * The lists are written on a pool thread and read on the UI thread; the copy-on-write type
     * lets a reader iterate one while pages are appended to it.
     */
    private CopyOnWriteArrayList<DetailChart.PageData> sportWeekData;
    private CopyOnWriteArrayList<DetailChart.PageData> sportMonthData;
    private CopyOnWriteArrayList<DetailChart.PageData> sportYearData;

    private CopyOnWriteArrayList<DetailChart.PageData> sleepWeekData;
    private CopyOnWriteArrayList<DetailChart.PageData> sleepMonthData;
    private CopyOnWriteArrayList<DetailChart.PageData> sleepYearData;

    private CopyOnWriteArrayList<DetailChart.PageData> heartWeekData;
    private CopyOnWriteArrayList<DetailChart.PageData> heartMonthData;
    private CopyOnWriteArrayList<DetailChart.PageData> heartYearData;

    private CopyOnWriteArrayList<DetailChart.PageData> oxgenWeekData;
    private CopyOnWriteArrayList<DetailChart.PageData> oxgenMonthData;
    private CopyOnWriteArrayList<DetailChart.PageData> oxgenYeayData;

    //首次进入页面加载的柱状图数据数量
    private int firstLoadIndex = 1;
    //后台加载前面多少柱状图的数据
    private int secondLoadIndex = 4;
    /**
     * The default constructor binds this handler to the looper of the thread that constructs the
     * fragment. LoadDataTask posts updateDatas through it so that views are not touched from the
     * pool thread.
     */
    private Handler handler = new Handler();
    /**
     * One task object is reused on every visibility. Because its run is synchronized on that
     * object, overlapping executions wait for each other instead of writing the lists at the same
     * time.
     */
    private LoadDataTask task;
    private MyPagerAdapter bottomAdapter;

    /**
     * String ids of the bottom tab titles. The array is empty until onVisiable fills in two or
     * three entries, depending on heart-rate support.
     */
    int[] titleRes = new int[]{};
    @Bind(R.id.bottomViewPager)
    ViewPager mBottomViewPager;

    @Bind(R.id.details_change_item)
    SlidingTabLayout tabLayout;
    /**
     * Heart-rate support as it was when the tabs were last built. onVisiable compares it with the
     * current setting to decide whether to rebuild them.
     */
    private boolean isHr = true;


    @Bind(R.id.rg_sleep_oxgen)
    RgSleepOxgen rg_sleep_oxgen;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_detail;
    }

    @Override
    public void initView() {
        // Recorded here so that onVisiable can detect a later change of heart-rate support.
        isHr = FunctionHelper.isHr();
        mBottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order of titleRes built in onVisiable: 0 is activity, 1 is
                // sleep and 2 is heart rate. Position 2 exists only when heart rate is supported.
                switch (position) {
                    case 0:
                        mRootView.setBackgroundResource(R.drawable.bg_day);
                        pageType = PageTypeEnum.SPORT;
                        setBaiduStat("F1", "活动详情");
                        break;
                    case 1:
                        mRootView.setBackgroundResource(R.drawable.bg_sleep);
                        // With OXGEN support, the sleep tab shows whichever of SLEEP or OXGEN the
                        // toggle currently selects, so swiping back to this tab restores the last
                        // toggle choice.
                        if (FunctionHelper.isOxgen()){
                            if (rg_sleep_oxgen.isShowSleep()){
                                pageType = PageTypeEnum.SLEEP;
                            } else {
                                pageType = PageTypeEnum.OXGEN;
                            }
                        } else {
                            pageType = PageTypeEnum.SLEEP;
                        }
                        setBaiduStat("F3", "睡眠详情");
                        break;
                    case 2:
                        mRootView.setBackgroundResource(R.drawable.bg_heart);
                        pageType = PageTypeEnum.HEARTRATE;
                        setBaiduStat("F5", "心率详情");
                        break;
                }

                // Runs for every position so that the top chart and the current bottom fragment
                // follow the new category at once.
                updateDatas();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The toggle switches only between SLEEP and OXGEN. updateDatas makes it visible only when
        // OXGEN is supported and the category is one of those two.
        rg_sleep_oxgen.setListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    pageType = PageTypeEnum.SLEEP;
                } else {
                    pageType = PageTypeEnum.OXGEN;
                }

                updateDatas();
            }
        });
    }

    @Override
    public void initData() {
        // onVisiable submits this same task object every time, so it has to exist before then.
        // Registering the chart listener routes top-page swipes to onPageSelected below.
        task = new LoadDataTask();
        chartContainer.setListener(this);
    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        // Every visibility reloads all lists in the background, and the chart refreshes when the
        // task posts updateDatas.
        executorService.execute(task);

        // The tabs are rebuilt only on first show or when heart-rate support has flipped since the
        // last build. Otherwise the existing adapter and pages are kept.
        if (isHr != FunctionHelper.isHr() || bottomAdapter == null){
            isHr = FunctionHelper.isHr();
            ArrayList<TabBean> list = new ArrayList<>();
            List<Fragment> fragments = getChildFragmentManager().getFragments();

            if (FunctionHelper.isHr()){
                titleRes = new int[]{R.string.activity_title_str, R.string.sleep_title_str, R.string.heart_title_str};
            } else {
                titleRes = new int[]{R.string.activity_title_str, R.string.sleep_title_str};
            }

            for (int i = 0; i < titleRes.length; i++) {
                // Existing child fragments are reused only when their count matches the title
                // count. For example, three fragments and three titles keep the old pages, but a
                // switch from three titles to two creates a new DetailBottomFragment for every
                // tab.
                if (fragments != null && fragments.size() == titleRes.length){
                    list.add(new TabBean(getString(titleRes[i]), fragments.get(i)));
                } else {
                    list.add(new TabBean(getString(titleRes[i]), new DetailBottomFragment()));
                }
            }

            bottomAdapter = new MyPagerAdapter(list, getChildFragmentManager());
            mBottomViewPager.setAdapter(bottomAdapter);
            // Setting the limit to the tab count keeps every tab's page alive while the user
            // swipes between tabs.
            mBottomViewPager.setOffscreenPageLimit(list.size());
            tabLayout.setViewPager(mBottomViewPager, getChildFragmentManager(), list);


            // If heart rate was just removed while its tab was current, the category falls back to
            // SPORT on the first tab, because position 2 no longer exists.
            if (!isHr && pageType == PageTypeEnum.HEARTRATE){
                pageType = PageTypeEnum.SPORT;
                mBottomViewPager.setCurrentItem(0);
            }
        }
    }

    @OnClick(R.id.chart_type_iv)
    public void onViewClicked(View view) {
        // Each branch updates the display and returns, so the trailing updateDatas call is reached
        // only for an id other than the chart-type icon.
        switch (view.getId()) {
            case R.id.chart_type_iv: //点击切换周 月 年
                switch (weekMonthYear) {
                    case WEEK:
                        weekMonthYear = WeekMonthYearEnum.MONTH;
                        chartTypeTv.setText(R.string.chart_type_month_str);
                        setBaiduStat("F2", "日历1");
                        updateDatas();
                        return;
                    case MONTH:
                        weekMonthYear = WeekMonthYearEnum.YEAR;
                        chartTypeTv.setText(R.string.chart_type_year_str);
                        setBaiduStat("F4", "日历2");
                        updateDatas();
                        return;
                    case YEAR:
                        weekMonthYear = WeekMonthYearEnum.WEEK;
                        chartTypeTv.setText(R.string.chart_type_week_str);
                        setBaiduStat("F6", "日历3");
                        updateDatas();
                        return;
                }
                break;
        }

        updateDatas();
    }

    private void updateDatas() {

        // The toggle is shown only when OXGEN is supported and the category is SLEEP or OXGEN. For
        // example, HEARTRATE with OXGEN support gives GONE.
        int visibite = View.VISIBLE;
        if (FunctionHelper.isOxgen()){
            visibite = pageType == PageTypeEnum.SLEEP || pageType == PageTypeEnum.OXGEN ? View.VISIBLE : View.GONE;
            rg_sleep_oxgen.setVisibility(visibite);
        } else {
            rg_sleep_oxgen.setVisibility(View.GONE);
        }

        // Picks one list by category and span. If LoadDataTask has not finished its first pass
        // yet, the chosen list is still null and is passed on as null.
        switch (pageType) {
            case SPORT:
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(sportWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(sportMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(sportYearData, weekMonthYear, pageType);
                        break;
                }
                break;
            case SLEEP:
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(sleepWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(sleepMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(sleepYearData, weekMonthYear, pageType);
                        break;
                }
                break;

            case OXGEN:
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(oxgenWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(oxgenMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(oxgenYeayData, weekMonthYear, pageType);
                        break;
                }
                break;

            case HEARTRATE:
                switch (weekMonthYear) {
                    case WEEK:
                        chartContainer.setDatas(heartWeekData, weekMonthYear, pageType);
                        break;
                    case MONTH:
                        chartContainer.setDatas(heartMonthData, weekMonthYear, pageType);
                        break;
                    case YEAR:
                        chartContainer.setDatas(heartYearData, weekMonthYear, pageType);
                        break;
                }
                break;
        }


        //底部显示的
        DetailBottomFragment currentFragment = (DetailBottomFragment) bottomAdapter.getItem(mBottomViewPager.getCurrentItem());
        // The bottom fragment of the current tab is refreshed with the same span and category,
        // which keeps the two pagers in step.
        currentFragment.update(weekMonthYear, pageType, heartYearData);
    }

    @Override
    public void onPageSelected(DetailChart.PageData pageData, int index) {
        // A top-page callback that arrives while the fragment has no activity is ignored.
        if (getActivity() != null) {
            //底部跟着变化
            DetailBottomFragment currentFragment = (DetailBottomFragment) bottomAdapter.getItem(mBottomViewPager.getCurrentItem());
            // Passes the page the user scrolled to in the top chart, so that the bottom fragment
            // shows data for that page.
            currentFragment.updateByTopScroll(pageData);
        }
    }

    //根据日周月加载数据
    public class LoadDataTask extends Thread {
        @Override
        public synchronized void run() {
            super.run();
            //第一次加载
            sportWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT, firstLoadIndex, null);
            sportMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SPORT, firstLoadIndex, null);
            sportYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SPORT, firstLoadIndex, null);

            sleepWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SLEEP, firstLoadIndex, null);
            sleepMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SLEEP, firstLoadIndex, null);
            sleepYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SLEEP, firstLoadIndex, null);

            heartWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.HEARTRATE, firstLoadIndex, null);
            heartMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.HEARTRATE, firstLoadIndex, null);
            heartYearData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.HEARTRATE, firstLoadIndex, null);

            oxgenWeekData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.OXGEN, firstLoadIndex, null);
            oxgenMonthData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.OXGEN, firstLoadIndex, null);
            oxgenYeayData = PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.OXGEN, firstLoadIndex, null);

            //有更多数据加载才可加载
            if (mPersenter.getIndex(WeekMonthYearEnum.WEEK) > 0 || mPersenter.getIndex(WeekMonthYearEnum.MONTH) > 0 || mPersenter.getIndex(WeekMonthYearEnum.YEAR) > 0) {
                sportWeekData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT, mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null));
                sleepWeekData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SLEEP, mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null));
                heartWeekData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.HEARTRATE, mPersenter.getIndex(WeekMonthYearEnum.WEEK) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.WEEK), null));

                sportMonthData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SPORT, mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null));
                sleepMonthData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.SLEEP, mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null));
                heartMonthData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.MONTH, PageTypeEnum.HEARTRATE, mPersenter.getIndex(WeekMonthYearEnum.MONTH) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.MONTH), null));


                sportYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SPORT, mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
                sleepYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.SLEEP, mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
                heartYearData.addAll(PageDataUtil.getMorePageDatas(WeekMonthYearEnum.YEAR, PageTypeEnum.HEARTRATE, mPersenter.getIndex(WeekMonthYearEnum.YEAR) > secondLoadIndex ? secondLoadIndex : mPersenter.getIndex(WeekMonthYearEnum.YEAR), null));
            }



            DebugLog.d("睡眠详情="+sleepMonthData.toString());

            // The lists are assigned on the pool thread, so the redraw is posted to the handler's
            // thread. It runs only after both loading passes are done.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateDatas();
                }
            });
        }
    }
}
