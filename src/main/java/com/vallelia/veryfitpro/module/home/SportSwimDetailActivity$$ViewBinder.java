/*
 * Binds the swim-detail screen's views onto an activity's fields and releases them again. bind
 * looks up each of eleven ids in the source, casts the view and assigns it to its field, and
 * unbind clears the same fields. bind must run before the activity touches these fields. The
 * binder sits in the activity's package because the fields it writes are package-private.
 */
package com.vallelia.veryfitpro.module.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class SportSwimDetailActivity$$ViewBinder<T extends SportSwimDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: ButterKnife's finder fails with the quoted field description when an
   * id is absent from the source. A layout missing any of these ids therefore stops binding at
   * that lookup instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_swim_gesture, "field 'tvSwimGesture'");
    target.tvSwimGesture = finder.castView(view, R.id.tv_swim_gesture, "field 'tvSwimGesture'");
    view = finder.findRequiredView(source, R.id.tv_swim_count, "field 'tvSwimCount'");
    target.tvSwimCount = finder.castView(view, R.id.tv_swim_count, "field 'tvSwimCount'");
    view = finder.findRequiredView(source, R.id.tv_swim_pool, "field 'tvSwimPool'");
    target.tvSwimPool = finder.castView(view, R.id.tv_swim_pool, "field 'tvSwimPool'");
    view = finder.findRequiredView(source, R.id.tv_cal, "field 'tvCal'");
    target.tvCal = finder.castView(view, R.id.tv_cal, "field 'tvCal'");
    view = finder.findRequiredView(source, R.id.tv_avg_swolf, "field 'tvAvgSwolf'");
    target.tvAvgSwolf = finder.castView(view, R.id.tv_avg_swolf, "field 'tvAvgSwolf'");
    view = finder.findRequiredView(source, R.id.tv_distance_unit, "field 'tv_distance_unit'");
    target.tv_distance_unit = finder.castView(view, R.id.tv_distance_unit, "field 'tv_distance_unit'");
    view = finder.findRequiredView(source, R.id.recyclewView, "field 'recyclewView'");
    target.recyclewView = finder.castView(view, R.id.recyclewView, "field 'recyclewView'");
  }

  /**
   * Nulls every field that bind sets, so the activity stops holding its views after unbinding. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.tvDistance = null;
    target.tvDuration = null;
    target.tvType = null;
    target.tvSwimGesture = null;
    target.tvSwimCount = null;
    target.tvSwimPool = null;
    target.tvCal = null;
    target.tvAvgSwolf = null;
    target.tv_distance_unit = null;
    target.recyclewView = null;
  }
}
