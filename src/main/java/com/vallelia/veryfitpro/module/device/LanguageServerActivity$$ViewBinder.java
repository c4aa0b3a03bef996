/*
 * Binds four of LanguageServerActivity's views from the inflated source into its fields by id.
 * Clicks on the progress dial and the reload layout go to the activity's onClick. Each lookup is
 * required, so bind must run after the activity's layout is set; unbind clears the same four
 * fields.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.DialProgressView;

public class LanguageServerActivity$$ViewBinder<T extends LanguageServerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLanguage, "field 'lvLanguage'");
    target.lvLanguage = finder.castView(view, R.id.lvLanguage, "field 'lvLanguage'");
    view = finder.findRequiredView(source, R.id.dialProgressView, "field 'dialProgressView' and method 'onClick'");
    target.dialProgressView = finder.castView(view, R.id.dialProgressView, "field 'dialProgressView'");
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_reload, "field 'mLayoutReload' and method 'onClick'");
    target.mLayoutReload = finder.castView(view, R.id.layout_reload, "field 'mLayoutReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
  }

  /**
   * Drops the activity's references to the bound views; the listeners set in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.lvLanguage = null;
    target.dialProgressView = null;
    target.mLayoutReload = null;
    target.mProgressbar = null;
  }
}
