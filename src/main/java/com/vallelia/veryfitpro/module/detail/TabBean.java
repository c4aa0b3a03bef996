package com.vallelia.veryfitpro.module.detail;

import android.support.v4.app.Fragment;

/**
 * One tab of the statistics bottom pager: its title and its page.
 */
public class TabBean {
    private final String title;
    private final Fragment fragment;

    public TabBean(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
