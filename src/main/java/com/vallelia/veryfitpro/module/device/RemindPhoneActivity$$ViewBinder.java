/*
 * Wires the seven view fields of RemindPhoneActivity to views of its layout and clears them again.
 * bind looks each id up in source through the ButterKnife Finder and casts the view to the field's
 * declared type, one pair of calls per field. unbind sets every one of those fields back to null,
 * so the fields hold views only between the two calls.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

/**
 * Binds the @Bind fields of RemindPhoneActivity.
 * findRequiredView throws when an id is missing from the layout.
 */
public class RemindPhoneActivity$$ViewBinder<T extends RemindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; the label string only names the field in the error
    // raised when the id is absent or the cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.toggleLayout, "field 'toggleLayout'");
    target.toggleLayout = finder.castView(view, R.id.toggleLayout, "field 'toggleLayout'");
    view = finder.findRequiredView(source, R.id.phone_remind_delay, "field 'phoneRemindDelay'");
    target.phoneRemindDelay = finder.castView(view, R.id.phone_remind_delay, "field 'phoneRemindDelay'");
    view = finder.findRequiredView(source, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
    target.rlProgressMinMax = finder.castView(view, R.id.rl_progress_min_max, "field 'rlProgressMinMax'");
    view = finder.findRequiredView(source, R.id.phone_ll, "field 'phoneLl'");
    target.phoneLl = finder.castView(view, R.id.phone_ll, "field 'phoneLl'");
    view = finder.findRequiredView(source, R.id.phone_delay, "field 'phoneDelay'");
    target.phoneDelay = finder.castView(view, R.id.phone_delay, "field 'phoneDelay'");
    view = finder.findRequiredView(source, R.id.tv_alert_min, "field 'mTvAlertMin'");
    target.mTvAlertMin = finder.castView(view, R.id.tv_alert_min, "field 'mTvAlertMin'");
    view = finder.findRequiredView(source, R.id.tv_alert_max, "field 'mTvAlertMax'");
    target.mTvAlertMax = finder.castView(view, R.id.tv_alert_max, "field 'mTvAlertMax'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to views of a layout that is no longer
    // bound.
    target.toggleLayout = null;
    target.phoneRemindDelay = null;
    target.rlProgressMinMax = null;
    target.phoneLl = null;
    target.phoneDelay = null;
    target.mTvAlertMin = null;
    target.mTvAlertMax = null;
  }
}
