/*
 * Connects RegisterWarrantyActivity's three view fields to the layout's web_view, progressbar and
 * layout_reload views, and clears them again on unbind. Through findRequiredView, binding fails if
 * any of these ids is absent from the layout.
 */
package com.vallelia.veryfitpro.module.me;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class RegisterWarrantyActivity$$ViewBinder<T extends RegisterWarrantyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = (View) finder.findRequiredView(source, R.id.layout_reload, "field 'mLayoutReload'");
    target.mLayoutReload = (LinearLayout) finder.castView(view, R.id.layout_reload, "field 'mLayoutReload'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.progressbar = null;
    target.mLayoutReload = null;
  }
}
