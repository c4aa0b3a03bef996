/*
 * Copies seven views of WebViewActivity's layout into its fields on bind and sets the same seven
 * back to null on unbind. Each view is found by id, then castView converts it to the field's type.
 * The quoted string names the field in the error raised when a view cannot be bound.
 */
package com.vallelia.veryfitpro.module.bind;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * Binds the @Bind fields of WebViewActivity.
 * findRequiredView throws when an id is missing from the layout.
 */
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is cast and stored before the next lookup
    // replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    // Assigned directly, so each bound field of WebViewActivity must not be private.
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.layout_reload, "field 'mLayoutReload'");
    target.mLayoutReload = finder.castView(view, R.id.layout_reload, "field 'mLayoutReload'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
    view = finder.findRequiredView(source, R.id.layout_mid, "field 'layoutMid'");
    target.layoutMid = finder.castView(view, R.id.layout_mid, "field 'layoutMid'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutRight = finder.castView(view, R.id.layout_right, "field 'layoutRight'");
    // layout_parent is the whole title bar that also holds the three parts above.
    view = finder.findRequiredView(source, R.id.layout_parent, "field 'layoutParent'");
    target.layoutParent = finder.castView(view, R.id.layout_parent, "field 'layoutParent'");
  }

  /**
   * Clears exactly the fields bind set, so the activity keeps no references to its old views.
   */
  @Override
  public void unbind(T target) {
    target.progressbar = null;
    target.mLayoutReload = null;
    target.mWebView = null;
    target.layoutLeft = null;
    target.layoutMid = null;
    target.layoutRight = null;
    target.layoutParent = null;
  }
}
