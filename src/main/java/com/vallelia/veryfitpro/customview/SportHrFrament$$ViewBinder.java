/*
 * Connects each annotated view field of SportHrFrament to the child with the matching layout id,
 * and later releases them. bind runs when ButterKnife.bind is called on the frame: it looks each
 * id up under source and casts the view to the field's declared type. unbind clears every field
 * that bind set, so both methods must stay in step with the field list in SportHrFrament.
 */
package com.vallelia.veryfitpro.customview;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class SportHrFrament$$ViewBinder<T extends SportHrFrament> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent under source,
    // so a layout missing any of these fourteen views stops binding here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.histroyRecordHrChartView, "field 'chartView'");
    target.chartView = finder.castView(view, R.id.histroyRecordHrChartView, "field 'chartView'");
    view = finder.findRequiredView(source, R.id.pb_hot, "field 'pb_hot'");
    target.pb_hot = finder.castView(view, R.id.pb_hot, "field 'pb_hot'");
    view = finder.findRequiredView(source, R.id.pb_fat_burn, "field 'pb_fat_burn'");
    target.pb_fat_burn = finder.castView(view, R.id.pb_fat_burn, "field 'pb_fat_burn'");
    view = finder.findRequiredView(source, R.id.pb_oxgen, "field 'pb_oxgen'");
    target.pb_oxgen = finder.castView(view, R.id.pb_oxgen, "field 'pb_oxgen'");
    view = finder.findRequiredView(source, R.id.pb_no_oxgen, "field 'pb_no_oxgen'");
    target.pb_no_oxgen = finder.castView(view, R.id.pb_no_oxgen, "field 'pb_no_oxgen'");
    view = finder.findRequiredView(source, R.id.pb_limit, "field 'pb_limit'");
    target.pb_limit = finder.castView(view, R.id.pb_limit, "field 'pb_limit'");
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'll_hot'");
    // ll_hot and ll_no_oxgen are declared as plain View, so they are assigned without a cast.
    target.ll_hot = view;
    view = finder.findRequiredView(source, R.id.ll_no_oxgen, "field 'll_no_oxgen'");
    target.ll_no_oxgen = view;
    view = finder.findRequiredView(source, R.id.avg_hr_tv, "field 'tvAvgHr'");
    target.tvAvgHr = finder.castView(view, R.id.avg_hr_tv, "field 'tvAvgHr'");
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot'");
    target.tv_hot = finder.castView(view, R.id.tv_hot, "field 'tv_hot'");
    view = finder.findRequiredView(source, R.id.tv_fat_burn, "field 'tv_fat_burn'");
    target.tv_fat_burn = finder.castView(view, R.id.tv_fat_burn, "field 'tv_fat_burn'");
    view = finder.findRequiredView(source, R.id.tv_oxgen, "field 'tv_oxgen'");
    target.tv_oxgen = finder.castView(view, R.id.tv_oxgen, "field 'tv_oxgen'");
    view = finder.findRequiredView(source, R.id.tv_no_oxgen, "field 'tv_no_oxgen'");
    target.tv_no_oxgen = finder.castView(view, R.id.tv_no_oxgen, "field 'tv_no_oxgen'");
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'tv_limit'");
    target.tv_limit = finder.castView(view, R.id.tv_limit, "field 'tv_limit'");
  }

  @Override public void unbind(T target) {
    // Clearing the references drops this frame's hold on its inflated children; the fields then
    // read null until bind runs again.
    target.chartView = null;
    target.pb_hot = null;
    target.pb_fat_burn = null;
    target.pb_oxgen = null;
    target.pb_no_oxgen = null;
    target.pb_limit = null;
    target.ll_hot = null;
    target.ll_no_oxgen = null;
    target.tvAvgHr = null;
    target.tv_hot = null;
    target.tv_fat_burn = null;
    target.tv_oxgen = null;
    target.tv_no_oxgen = null;
    target.tv_limit = null;
  }
}
