/*
 * Connects DetailFragment's annotated fields and its click handler to views in the inflated
 * layout. bind looks up each required view by id, casts it to the field's type and stores it on
 * the target. It then gives the chart-type icon a debouncing click listener that forwards to
 * onViewClicked. unbind clears the five view fields so the fragment keeps no stale views, but it
 * leaves the click listener in place.
 */
package com.vallelia.veryfitpro.module.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.DetailViewPager;
import com.vallelia.veryfitpro.customview.RgSleepOxgen;
import com.vallelia.veryfitpro.customview.SlidingTabLayout;

public class DetailFragment$$ViewBinder<T extends com.vallelia.veryfitpro.module.detail.DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout. A missing view therefore surfaces at bind time rather than as a later null field.
    view = (View) finder.findRequiredView(source, R.id.chart_container, "field 'chartContainer'");
    target.chartContainer = (DetailViewPager) finder.castView(view, R.id.chart_container, "field 'chartContainer'");
    view = (View) finder.findRequiredView(source, R.id.chart_type_tv, "field 'chartTypeTv'");
    target.chartTypeTv = (TextView) finder.castView(view, R.id.chart_type_tv, "field 'chartTypeTv'");
    view = (View) finder.findRequiredView(source, R.id.bottomViewPager, "field 'mBottomViewPager'");
    target.mBottomViewPager = (ViewPager) finder.castView(view, R.id.bottomViewPager, "field 'mBottomViewPager'");
    view = (View) finder.findRequiredView(source, R.id.details_change_item, "field 'tabLayout'");
    target.tabLayout = (SlidingTabLayout) finder.castView(view, R.id.details_change_item, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.rg_sleep_oxgen, "field 'rg_sleep_oxgen'");
    target.rg_sleep_oxgen = (RgSleepOxgen) finder.castView(view, R.id.rg_sleep_oxgen, "field 'rg_sleep_oxgen'");
    view = (View) finder.findRequiredView(source, R.id.chart_type_iv, "method 'onViewClicked'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap advances the week, month and year cycle only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.chartContainer = null;
    target.chartTypeTv = null;
    target.mBottomViewPager = null;
    target.tabLayout = null;
    target.rg_sleep_oxgen = null;
  }
}
