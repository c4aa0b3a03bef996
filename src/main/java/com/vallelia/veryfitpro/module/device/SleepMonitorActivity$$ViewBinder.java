/*
 * Connects SleepMonitorActivity's four view fields to views in its layout: bind looks up each id
 * in the source as a required view, which fails with the quoted field name when it is absent,
 * casts it to the field's type and assigns it. unbind clears the same four fields so the activity
 * stops holding those views.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class SleepMonitorActivity$$ViewBinder<T extends SleepMonitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itSwitch, "field 'itSwitch'");
    target.itSwitch = finder.castView(view, R.id.itSwitch, "field 'itSwitch'");
    view = finder.findRequiredView(source, R.id.ilStartTime, "field 'ilStartTime'");
    target.ilStartTime = finder.castView(view, R.id.ilStartTime, "field 'ilStartTime'");
    view = finder.findRequiredView(source, R.id.ilendTime, "field 'ilendTime'");
    target.ilendTime = finder.castView(view, R.id.ilendTime, "field 'ilendTime'");
    view = finder.findRequiredView(source, R.id.llTime, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.llTime, "field 'llTime'");
  }

  @Override public void unbind(T target) {
    target.itSwitch = null;
    target.ilStartTime = null;
    target.ilendTime = null;
    target.llTime = null;
  }
}
