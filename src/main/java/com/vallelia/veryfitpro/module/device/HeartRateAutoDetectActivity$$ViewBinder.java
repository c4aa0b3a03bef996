/*
 * Binds the heart-rate auto-detect screen's four views from the inflated layout into the
 * activity's fields, and routes clicks on the two toggle rows to the activity's onClick. bind
 * looks each id up through Butterknife's Finder, which throws when a required id is absent. unbind
 * nulls the same four fields.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;

public class HeartRateAutoDetectActivity$$ViewBinder<T extends HeartRateAutoDetectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auto_detect_lv, "field 'autoDetectLv'");
    target.autoDetectLv = finder.castView(view, R.id.auto_detect_lv, "field 'autoDetectLv'");
    view = finder.findRequiredView(source, R.id.il_max_hr, "field 'ilMaxHr' and method 'onClick'");
    target.ilMaxHr = finder.castView(view, R.id.il_max_hr, "field 'ilMaxHr'");
    // Butterknife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_store_hr, "field 'ilStoreHr' and method 'onClick'");
    target.ilStoreHr = finder.castView(view, R.id.il_store_hr, "field 'ilStoreHr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hr_precent_set, "field 'll_hr_precent_set'");
    target.ll_hr_precent_set = finder.castView(view, R.id.ll_hr_precent_set, "field 'll_hr_precent_set'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.autoDetectLv = null;
    target.ilMaxHr = null;
    target.ilStoreHr = null;
    target.ll_hr_precent_set = null;
  }
}
