package com.vallelia.veryfitpro.module.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallelia.veryfitpro.module.detail.TabBean;

import java.util.List;

/**
 * One page per tab; getItem returns the tab's own fragment, so the caller can reach the page it
 * put in the tab.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private final List<TabBean> tabs;

    public MyPagerAdapter(List<TabBean> tabs, FragmentManager fm) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
