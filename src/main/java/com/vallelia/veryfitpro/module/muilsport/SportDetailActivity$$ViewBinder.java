/*
 * Connects each view field of a SportDetailActivity to the view with the matching id in a layout
 * source, and clears those fields again. bind looks up every id through the ButterKnife Finder,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * fields back to null so the activity stops holding the views. bind must run before any code reads
 * these fields, and unbind only after that code is done with them.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;
import com.vallelia.veryfitpro.customview.SportHrFrament;

/**
 * The type bound lets one binder serve SportDetailActivity or any subclass, because every field
 * written here is declared on SportDetailActivity with package access.
 */
public class SportDetailActivity$$ViewBinder<T extends SportDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id stops binding at that point instead of
   * leaving a null field. The quoted text names the field in that failure message. The one local
   * view is reused for each lookup in turn.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    // castView converts the found View to the type of the field it is assigned to, TextView here,
    // and fails when the layout element has another type.
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
    target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    // The id tv_avg_speed feeds the field tvAvgPace, so the id and field names differ; a rename of
    // either must keep this pair together in both statements.
    view = finder.findRequiredView(source, R.id.tv_avg_speed, "field 'tvAvgPace'");
    target.tvAvgPace = finder.castView(view, R.id.tv_avg_speed, "field 'tvAvgPace'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tv_speed'");
    target.tv_speed = finder.castView(view, R.id.tv_speed, "field 'tv_speed'");
    view = finder.findRequiredView(source, R.id.tv_distance_unit, "field 'tv_distance_unit'");
    target.tv_distance_unit = finder.castView(view, R.id.tv_distance_unit, "field 'tv_distance_unit'");
    view = finder.findRequiredView(source, R.id.tv_cal, "field 'tv_cal'");
    target.tv_cal = finder.castView(view, R.id.tv_cal, "field 'tv_cal'");
    // The id avg_hr_tv is bound to the field tvAvgHr, another pair whose names do not match.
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
    view = finder.findRequiredView(source, R.id.tv_speed_unit2, "field 'tvSpeedUnit2'");
    target.tvSpeedUnit2 = finder.castView(view, R.id.tv_speed_unit2, "field 'tvSpeedUnit2'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    // The custom HistroyRecordHrChartView is cast like any other view, so the layout element must
    // be of that class or a subclass.
    view = finder.findRequiredView(source, R.id.histroyRecordHrChartView, "field 'histroyRecordHrChartView'");
    target.histroyRecordHrChartView = finder.castView(view, R.id.histroyRecordHrChartView, "field 'histroyRecordHrChartView'");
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
    // ll_hot, ll_no_oxgen, llButtom and llStep are declared as plain View, so the found view is
    // stored directly with no cast.
    target.ll_hot = view;
    view = finder.findRequiredView(source, R.id.ll_no_oxgen, "field 'll_no_oxgen'");
    target.ll_no_oxgen = view;
    view = finder.findRequiredView(source, R.id.recyclewView, "field 'recyclewView'");
    // The id recyclewView is bound to a ListView field, so the layout must hold a ListView there.
    target.recyclewView = finder.castView(view, R.id.recyclewView, "field 'recyclewView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.sportHr, "field 'sportHr'");
    // sportHr must be a SportHrFrament in the layout, or the cast fails.
    target.sportHr = finder.castView(view, R.id.sportHr, "field 'sportHr'");
    view = finder.findRequiredView(source, R.id.llButtom, "field 'llButtom'");
    target.llButtom = view;
    view = finder.findRequiredView(source, R.id.llStep, "field 'llStep'");
    target.llStep = view;
  }

  /**
   * Clears exactly the 29 fields that bind set, in the same order. The activity's other fields,
   * such as the adapter and the list, are left untouched.
   */
  @Override public void unbind(T target) {
    target.tv_type = null;
    target.tvDistance = null;
    target.tvStep = null;
    target.tvDuration = null;
    target.tvAvgPace = null;
    target.tv_speed = null;
    target.tv_distance_unit = null;
    target.tv_cal = null;
    target.tvAvgHr = null;
    target.tv_hot = null;
    target.tv_fat_burn = null;
    target.tv_oxgen = null;
    target.tv_no_oxgen = null;
    target.tv_limit = null;
    target.tvSpeedUnit2 = null;
    target.ivType = null;
    target.histroyRecordHrChartView = null;
    target.pb_hot = null;
    target.pb_fat_burn = null;
    target.pb_oxgen = null;
    target.pb_no_oxgen = null;
    target.pb_limit = null;
    target.ll_hot = null;
    target.ll_no_oxgen = null;
    target.recyclewView = null;
    target.scrollView = null;
    target.sportHr = null;
    target.llButtom = null;
    target.llStep = null;
  }
}
