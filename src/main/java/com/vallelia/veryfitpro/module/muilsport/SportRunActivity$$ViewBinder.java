/*
 * Connects each field of SportRunActivity that carries a view binding to the matching view in the
 * inflated layout, and routes taps on five of those views to the activity's single onClick method.
 * bind looks up every id through the Finder, casts the view to the field's type when needed and
 * stores it on the target. unbind later sets the same 31 fields back to null. The activity's @Bind
 * and @OnClick annotations and this class must name the same ids, because bind fails on any id it
 * cannot find.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;

/**
 * The type bound lets T be SportRunActivity or a subclass. The fields are written directly, so
 * they must not be private, and in the activity they are package-private.
 */
public class SportRunActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.muilsport.SportRunActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from what source holds, and the quoted
   * description names the field and method in that error. So bind can only run after the
   * activity's layout has been set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is used before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_end, "field 'iv_end' and method 'onClick'");
    // iv_end is declared as a plain View, so a direct cast is enough. castView is used where the
    // field has a narrower type such as RunBottomView or TextView, and it fails with the
    // description if the view is of another class.
    target.iv_end = (View) view;
    // The debouncing listener drops further clicks until the first one has been handled, so a
    // quick double tap on the end button reaches onClick once. Every listener here forwards to the
    // same target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_distance, "field 'tv_total_distance'");
    target.tv_total_distance = finder.castView(view, R.id.tv_total_distance, "field 'tv_total_distance'");
    view = finder.findRequiredView(source, R.id.tv_calorie, "field 'tv_calorie'");
    target.tv_calorie = finder.castView(view, R.id.tv_calorie, "field 'tv_calorie'");
    view = finder.findRequiredView(source, R.id.tv_header_rate, "field 'tv_header_rate'");
    target.tv_header_rate = finder.castView(view, R.id.tv_header_rate, "field 'tv_header_rate'");
    view = finder.findRequiredView(source, R.id.tv_av_speed, "field 'tv_av_speed'");
    target.tv_av_speed = finder.castView(view, R.id.tv_av_speed, "field 'tv_av_speed'");
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tv_step'");
    target.tv_step = finder.castView(view, R.id.tv_step, "field 'tv_step'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tv_total_time'");
    target.tv_total_time = finder.castView(view, R.id.tv_total_time, "field 'tv_total_time'");
    // The field name mShowMap differs from the id show_map, which is why the description string
    // carries the field name.
    view = finder.findRequiredView(source, R.id.show_map, "field 'mShowMap' and method 'onClick'");
    target.mShowMap = finder.castView(view, R.id.show_map, "field 'mShowMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Binds the id iv_show_more into the field mHideMap. The activity's onClick sends this id to
    // showMap.
    view = finder.findRequiredView(source, R.id.iv_show_more, "field 'mHideMap' and method 'onClick'");
    target.mHideMap = finder.castView(view, R.id.iv_show_more, "field 'mHideMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_map_time, "field 'tvMapTime'");
    target.tvMapTime = finder.castView(view, R.id.tv_map_time, "field 'tvMapTime'");
    view = finder.findRequiredView(source, R.id.tv_map_distance, "field 'tvMapDistance'");
    target.tvMapDistance = finder.castView(view, R.id.tv_map_distance, "field 'tvMapDistance'");
    view = finder.findRequiredView(source, R.id.tv_map_distance_unit, "field 'tvMapDistanceUnit'");
    target.tvMapDistanceUnit = finder.castView(view, R.id.tv_map_distance_unit, "field 'tvMapDistanceUnit'");
    // iv_location, like iv_end and state_bar_view, is a plain View and skips castView.
    view = finder.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onClick'");
    target.iv_location = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_run, "field 'rl_run'");
    target.rl_run = finder.castView(view, R.id.rl_run, "field 'rl_run'");
    view = finder.findRequiredView(source, R.id.ll_run_bottom, "field 'll_run_bottom'");
    target.ll_run_bottom = finder.castView(view, R.id.ll_run_bottom, "field 'll_run_bottom'");
    // iv_continue is the last clickable view. The lookups after it only store fields.
    view = finder.findRequiredView(source, R.id.iv_continue, "field 'iv_continue' and method 'onClick'");
    target.iv_continue = finder.castView(view, R.id.iv_continue, "field 'iv_continue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unlock_view, "field 'unlock_view'");
    target.unlock_view = finder.castView(view, R.id.unlock_view, "field 'unlock_view'");
    view = finder.findRequiredView(source, R.id.rl_lock_layout, "field 'rl_lock_layout'");
    target.rl_lock_layout = finder.castView(view, R.id.rl_lock_layout, "field 'rl_lock_layout'");
    view = finder.findRequiredView(source, R.id.rl_unlock_layout, "field 'rl_unlock_layout'");
    target.rl_unlock_layout = finder.castView(view, R.id.rl_unlock_layout, "field 'rl_unlock_layout'");
    view = finder.findRequiredView(source, R.id.slide_unlock_view_start_pause, "field 'mSlideUnLockView'");
    target.mSlideUnLockView = finder.castView(view, R.id.slide_unlock_view_start_pause, "field 'mSlideUnLockView'");
    view = finder.findRequiredView(source, R.id.tv_av_pace, "field 'tv_av_pace'");
    target.tv_av_pace = finder.castView(view, R.id.tv_av_pace, "field 'tv_av_pace'");
    view = finder.findRequiredView(source, R.id.gps_view, "field 'gps_view'");
    target.gps_view = finder.castView(view, R.id.gps_view, "field 'gps_view'");
    view = finder.findRequiredView(source, R.id.gps_view2, "field 'gps_view2'");
    target.gps_view2 = finder.castView(view, R.id.gps_view2, "field 'gps_view2'");
    view = finder.findRequiredView(source, R.id.state_bar_view, "field 'state_bar_view'");
    target.state_bar_view = (View) view;
    view = finder.findRequiredView(source, R.id.runTargetView, "field 'runTargetView'");
    target.runTargetView = finder.castView(view, R.id.runTargetView, "field 'runTargetView'");
    view = finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'");
    target.tvTarget = finder.castView(view, R.id.tv_target, "field 'tvTarget'");
    view = finder.findRequiredView(source, R.id.ll_target, "field 'llTarget'");
    target.llTarget = finder.castView(view, R.id.ll_target, "field 'llTarget'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.tv_signal, "field 'tv_signal'");
    target.tv_signal = finder.castView(view, R.id.tv_signal, "field 'tv_signal'");
    view = finder.findRequiredView(source, R.id.tv_signal2, "field 'tv_signal2'");
    target.tv_signal2 = finder.castView(view, R.id.tv_signal2, "field 'tv_signal2'");
    view = finder.findRequiredView(source, R.id.iv_no_location, "field 'ivNoLocation'");
    target.ivNoLocation = finder.castView(view, R.id.iv_no_location, "field 'ivNoLocation'");
  }

  /**
   * Clears, in the same order, every field that bind set, so the activity keeps no view
   * references. The click listeners set in bind stay on the views and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.iv_end = null;
    target.tv_total_distance = null;
    target.tv_calorie = null;
    target.tv_header_rate = null;
    target.tv_av_speed = null;
    target.tv_step = null;
    target.tv_total_time = null;
    target.mShowMap = null;
    target.mHideMap = null;
    target.tvMapTime = null;
    target.tvMapDistance = null;
    target.tvMapDistanceUnit = null;
    target.iv_location = null;
    target.rl_run = null;
    target.ll_run_bottom = null;
    target.iv_continue = null;
    target.unlock_view = null;
    target.rl_lock_layout = null;
    target.rl_unlock_layout = null;
    target.mSlideUnLockView = null;
    target.tv_av_pace = null;
    target.gps_view = null;
    target.gps_view2 = null;
    target.state_bar_view = null;
    target.runTargetView = null;
    target.tvTarget = null;
    target.llTarget = null;
    target.tv_progress = null;
    target.tv_signal = null;
    target.tv_signal2 = null;
    target.ivNoLocation = null;
  }
}
