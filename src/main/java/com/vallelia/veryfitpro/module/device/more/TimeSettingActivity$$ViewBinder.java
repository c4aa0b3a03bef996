/*
 * Binds the time setting screen's mode list to its layout id and clears the field on unbind.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class TimeSettingActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.more.TimeSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_time_mode, "field 'listTimeMode'");
        // Fails the bind if list_time_mode is missing or is not a ListView.
        target.listTimeMode = finder.castView(view, R.id.list_time_mode, "field 'listTimeMode'");
    }

    @Override
    public void unbind(T target) {
        target.listTimeMode = null;
    }
}
