/*
 * Wires the eleven view fields of SleepTestActivity to views of its layout and releases them
 * again. bind looks each id up in source via the ButterKnife Finder, then casts the view to the
 * type of the target field, one pair of calls per field. unbind sets the same eleven fields to
 * null. A field added to the activity is bound only if it gets a matching pair here and a matching
 * null in unbind.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

/**
 * Binds the @Bind fields of SleepTestActivity.
 * findRequiredView throws when an id is missing from the layout.
 */
public class SleepTestActivity$$ViewBinder<T extends SleepTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; the label string names the field in the exception raised when the
    // id is missing or the view has another type.
    View view;
    view = finder.findRequiredView(source, R.id.wrist_model_toggle, "field 'wristModelToggle'");
    target.wristModelToggle = finder.castView(view, R.id.wrist_model_toggle, "field 'wristModelToggle'");
    view = finder.findRequiredView(source, R.id.start_times_tv, "field 'startTimesTv'");
    target.startTimesTv = finder.castView(view, R.id.start_times_tv, "field 'startTimesTv'");
    view = finder.findRequiredView(source, R.id.start_time_rl, "field 'startTimeRl'");
    target.startTimeRl = finder.castView(view, R.id.start_time_rl, "field 'startTimeRl'");
    view = finder.findRequiredView(source, R.id.end_times_tv, "field 'endTimesTv'");
    target.endTimesTv = finder.castView(view, R.id.end_times_tv, "field 'endTimesTv'");
    view = finder.findRequiredView(source, R.id.end_time_rl, "field 'endTimeRl'");
    target.endTimeRl = finder.castView(view, R.id.end_time_rl, "field 'endTimeRl'");
    view = finder.findRequiredView(source, R.id.setting_time_ll, "field 'settingTimeLl'");
    target.settingTimeLl = finder.castView(view, R.id.setting_time_ll, "field 'settingTimeLl'");
    view = finder.findRequiredView(source, R.id.set_model_intro_tv, "field 'setModelIntroTv'");
    target.setModelIntroTv = finder.castView(view, R.id.set_model_intro_tv, "field 'setModelIntroTv'");
    // The layout fields are bound like the rest; any id missing from the layout makes bind fail at
    // that step, leaving the fields after it unset.
    view = finder.findRequiredView(source, R.id.layout_parent, "field 'layoutParent'");
    target.layoutParent = finder.castView(view, R.id.layout_parent, "field 'layoutParent'");
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_mid, "field 'layoutMid'");
    target.layoutMid = finder.castView(view, R.id.layout_mid, "field 'layoutMid'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutRight = finder.castView(view, R.id.layout_right, "field 'layoutRight'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity holds no view of the unbound layout; reading any of these fields
    // then gives null.
    target.wristModelToggle = null;
    target.startTimesTv = null;
    target.startTimeRl = null;
    target.endTimesTv = null;
    target.endTimeRl = null;
    target.settingTimeLl = null;
    target.setModelIntroTv = null;
    target.layoutParent = null;
    target.layoutLeft = null;
    target.layoutMid = null;
    target.layoutRight = null;
  }
}
