/*
 * Binds the sort screen's list and tip label to their views by resource id, then clears both
 * fields on unbind so the screen stops holding view references.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class SportModelSortActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.device.more.SportModelSortActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the bind if the layout lacks the id; the quoted field name is
        // used only in that failure message.
        view = finder.findRequiredView(source, R.id.recyclerViewSport, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerViewSport, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.sport_bottom_tip, "field 'mTvTips'");
        target.mTvTips = finder.castView(view, R.id.sport_bottom_tip, "field 'mTvTips'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mTvTips = null;
    }
}
