/*
 * Connects SportSwitchActivity's three toggle fields to views in its layout: each id is looked up
 * as a required view, which fails with the quoted field name when it is absent, and cast to the
 * field's type. unbind sets those fields back to null.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class SportSwitchActivity$$ViewBinder<T extends SportSwitchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.it_auto, "field 'itAuto'");
    target.itAuto = finder.castView(view, R.id.it_auto, "field 'itAuto'");
    view = finder.findRequiredView(source, R.id.it_auto_pause, "field 'itAutoPause'");
    target.itAutoPause = finder.castView(view, R.id.it_auto_pause, "field 'itAutoPause'");
    view = finder.findRequiredView(source, R.id.it_auto_end, "field 'itAutoEnd'");
    target.itAutoEnd = finder.castView(view, R.id.it_auto_end, "field 'itAutoEnd'");
  }

  @Override public void unbind(T target) {
    target.itAuto = null;
    target.itAutoPause = null;
    target.itAutoEnd = null;
  }
}
