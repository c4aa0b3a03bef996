package com.vallelia.veryfitpro.module.bind;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * Binds the @Bind fields of PermissionsSettingActivity.
 * findRequiredView throws when an id is missing from the layout.
 */
public class PermissionsSettingActivity$$ViewBinder<T extends PermissionsSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.permission_set, "field 'permissionSet'");
    target.permissionSet = finder.castView(view, R.id.permission_set, "field 'permissionSet'");
  }

  @Override
  public void unbind(T target) {
    target.permissionSet = null;
  }
}
