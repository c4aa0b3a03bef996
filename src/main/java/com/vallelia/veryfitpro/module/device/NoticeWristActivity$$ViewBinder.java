/*
 * Generated ButterKnife binding for NoticeWristActivity that finds six views and casts them into
 * fields. The two time rows get only click handlers, with no field. Each lookup requires its id,
 * so bind must run on a layout that contains all eight.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

/**
 * Binds the @Bind fields and @OnClick methods of NoticeWristActivity.
 * findRequiredView throws when an id is missing from the layout.
 */
public class NoticeWristActivity$$ViewBinder<T extends NoticeWristActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wrist_model_toggle, "field 'wrist_model_toggle'");
    // castView throws, quoting the description, when the found view is not of the field's type.
    target.wrist_model_toggle = finder.castView(view, R.id.wrist_model_toggle, "field 'wrist_model_toggle'");
    view = finder.findRequiredView(source, R.id.tv_notice_wrist_tip, "field 'tv_notice_wrist_tip'");
    target.tv_notice_wrist_tip = finder.castView(view, R.id.tv_notice_wrist_tip, "field 'tv_notice_wrist_tip'");
    view = finder.findRequiredView(source, R.id.setting_time_ll, "field 'setting_time_ll'");
    target.setting_time_ll = finder.castView(view, R.id.setting_time_ll, "field 'setting_time_ll'");
    view = finder.findRequiredView(source, R.id.start_times_tv, "field 'start_times_tv'");
    target.start_times_tv = finder.castView(view, R.id.start_times_tv, "field 'start_times_tv'");
    view = finder.findRequiredView(source, R.id.end_times_tv, "field 'end_times_tv'");
    target.end_times_tv = finder.castView(view, R.id.end_times_tv, "field 'end_times_tv'");
    view = finder.findRequiredView(source, R.id.disturb_model_intro_tv, "field 'disturb_model_intro_tv'");
    target.disturb_model_intro_tv = finder.castView(view, R.id.disturb_model_intro_tv, "field 'disturb_model_intro_tv'");
    // start_time_rl has no field and is bound only to deliver clicks.
    view = finder.findRequiredView(source, R.id.start_time_rl, "method 'onViewClicked'");
    // Both time rows call the same method, which receives the clicked view and so must tell start
    // from end by its id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same click target as start_time_rl.
    view = finder.findRequiredView(source, R.id.end_time_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are cleared. The two click-only rows hold no field, and their listeners
    // remain set on the views.
    target.wrist_model_toggle = null;
    target.tv_notice_wrist_tip = null;
    target.setting_time_ll = null;
    target.start_times_tv = null;
    target.end_times_tv = null;
    target.disturb_model_intro_tv = null;
  }
}
