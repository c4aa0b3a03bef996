/*
 * Finds the required toggle view by its id in the given source, casts it to ItemToggleLayout and
 * stores it in the activity's it_auto_light field; unbind sets that field back to null.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

public class AutoLightActivity$$ViewBinder<T extends AutoLightActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.it_auto_light, "field 'it_auto_light'");
    target.it_auto_light = (ItemToggleLayout) finder.castView(view, R.id.it_auto_light, "field 'it_auto_light'");
  }

  @Override
  public void unbind(T target) {
    target.it_auto_light = null;
  }
}
