package com.vallelia.veryfitpro.module.bind;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * Binds the @Bind fields of WelcomeActivity.
 * findRequiredView throws when an id is missing from the layout.
 */
public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_iv, "field 'welcomeIv'");
    target.welcomeIv = finder.castView(view, R.id.welcome_iv, "field 'welcomeIv'");
  }

  @Override
  public void unbind(T target) {
    target.welcomeIv = null;
  }
}
