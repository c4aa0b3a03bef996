package com.vallelia.veryfitpro.module.device.adapter;

import android.app.Activity;

import java.util.List;

/**
 * The time-mode list (follow system / 12 h / 24 h): a single-choice list like the brightness one.
 */
public class TimeAdapter extends LevelAdapter {

    public TimeAdapter(Activity activity, List<String> list) {
        super(activity, list);
    }
}
