/*
 * Finds the required list_level view in the source, casts it to ListView and stores it in the
 * activity's listLevel field; unbind clears that field.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class BrightnessModelActivity$$ViewBinder<T extends BrightnessModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_level, "field 'listLevel'");
    target.listLevel = (ListView) finder.castView(view, R.id.list_level, "field 'listLevel'");
  }

  @Override
  public void unbind(T target) {
    target.listLevel = null;
  }
}
