/*
 * Generated ButterKnife binding that finds four views of HealthCareActivity and casts them into
 * its fields. Clicks on the two setting rows go to onViewClicked, and unbind clears the same four
 * fields.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

/**
 * Binds the @Bind fields and @OnClick methods of HealthCareActivity.
 * findRequiredView throws when an id is missing from the layout.
 */
public class HealthCareActivity$$ViewBinder<T extends HealthCareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the exception thrown when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.remind_set, "field 'mRemindSet' and method 'onViewClicked'");
    target.mRemindSet = finder.castView(view, R.id.remind_set, "field 'mRemindSet'");
    // Both rows share one target method, which receives the clicked view and so must tell the two
    // apart by its id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menstrual_set, "field 'mMenstrualSet' and method 'onViewClicked'");
    target.mMenstrualSet = finder.castView(view, R.id.menstrual_set, "field 'mMenstrualSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toggle and the settings container are bound as fields only, with no click handler.
    view = finder.findRequiredView(source, R.id.toggleLayout, "field 'mToggleLayout'");
    target.mToggleLayout = finder.castView(view, R.id.toggleLayout, "field 'mToggleLayout'");
    view = finder.findRequiredView(source, R.id.layout_health_care_set, "field 'mLayoutSet'");
    target.mLayoutSet = finder.castView(view, R.id.layout_health_care_set, "field 'mLayoutSet'");
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared; the click listeners stay attached to the views.
    target.mRemindSet = null;
    target.mMenstrualSet = null;
    target.mToggleLayout = null;
    target.mLayoutSet = null;
  }
}
