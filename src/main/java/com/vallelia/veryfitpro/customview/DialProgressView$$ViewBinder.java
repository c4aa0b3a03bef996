/*
 * ButterKnife binder for DialProgressView: bind finds the three required child views by id in
 * source and casts them into the target's fields, and unbind sets those fields back to null.
 */
package com.vallelia.veryfitpro.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.vallelia.veryfitpro.R;

public class DialProgressView$$ViewBinder<T extends DialProgressView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent, so the inflated
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.stvProgress, "field 'stvProgress'");
    target.stvProgress = finder.castView(view, R.id.stvProgress, "field 'stvProgress'");
    view = finder.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tvProgress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.stv_bg, "field 'tvBg'");
    target.tvBg = finder.castView(view, R.id.stv_bg, "field 'tvBg'");
  }

  @Override public void unbind(T target) {
    target.stvProgress = null;
    target.tvProgress = null;
    target.tvBg = null;
  }
}
