package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vallelia.veryfitpro.module.detail.PageTypeEnum;
import com.vallelia.veryfitpro.module.detail.WeekMonthYearEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pager of statistics chart pages, one DetailChart per PageData. Index 0 of the list is the
 * current period and is shown on the right-most page, the first one shown; swiping right goes
 * back in time. setDatas takes a snapshot of the list, so pages added to it later appear at the
 * next setDatas; a null list gives no pages. When the user moves to another page the listener
 * gets that page's data and list index.
 */
public class DetailViewPager extends ViewPager {

    public interface PageListener {
        void onPageSelected(DetailChart.PageData pageData, int index);
    }

    private List<DetailChart.PageData> pages = new ArrayList<>();
    private PageListener listener;
    private boolean settingData;

    public DetailViewPager(Context context) {
        this(context, null);
    }

    public DetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int index = pages.size() - 1 - position;
                if (!settingData && listener != null && index >= 0 && index < pages.size()) {
                    listener.onPageSelected(pages.get(index), index);
                }
            }
        });
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setDatas(CopyOnWriteArrayList<DetailChart.PageData> list, WeekMonthYearEnum period, PageTypeEnum type) {
        settingData = true;
        pages = list == null ? new ArrayList<>() : new ArrayList<>(list);
        setAdapter(new ChartAdapter(pages, period, type));
        setCurrentItem(Math.max(0, pages.size() - 1), false);
        settingData = false;
    }

    private static class ChartAdapter extends PagerAdapter {

        private final List<DetailChart.PageData> pages;
        private final WeekMonthYearEnum period;
        private final PageTypeEnum pageType;

        ChartAdapter(List<DetailChart.PageData> pages, WeekMonthYearEnum period, PageTypeEnum pageType) {
            this.pages = pages;
            this.period = period;
            this.pageType = pageType;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DetailChart chart = new DetailChart(container.getContext());
            chart.setPageData(pages.get(pages.size() - 1 - position), period, pageType);
            container.addView(chart);
            return chart;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
