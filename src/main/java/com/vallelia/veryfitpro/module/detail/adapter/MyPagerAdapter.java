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

    /**
     * The id the pager files the page's fragment under. A fragment it already holds keeps its id (it
     * ends the tag "android:switcher:pager:id"); a new one gets its own, so after the tab set is
     * rebuilt the pager adds the tab's fragment instead of re-attaching an older page of that position.
     */
    @Override
    public long getItemId(int position) {
        Fragment fragment = getItem(position);
        String tag = fragment.getTag();
        if (tag != null) {
            return Long.parseLong(tag.substring(tag.lastIndexOf(':') + 1));
        }
        return (1L << 32) + System.identityHashCode(fragment);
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
