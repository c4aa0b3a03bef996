/*
 * Looks up the required list view by its id in the source, casts it to ListView and assigns it to
 * the activity's listView field; unbind clears the field.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class BreathFrequencyActivity$$ViewBinder<T extends BreathFrequencyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
