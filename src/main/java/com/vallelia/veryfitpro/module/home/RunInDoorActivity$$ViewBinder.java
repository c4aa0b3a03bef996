/*
 * Copies views from the inflated layout into the fields of a RunInDoorActivity, and later clears
 * them. bind looks up each view by resource id through the ButterKnife finder, casts it to the
 * declared type of the matching field and assigns it. unbind sets those same fields back to null.
 * Every lookup is required, so the layout holding all these ids must already exist in the source
 * when bind runs.
 */
package com.vallelia.veryfitpro.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * The binder is generic over T so that subclasses of RunInDoorActivity reuse the same binding. It
 * writes the target's fields directly, so those fields must stay visible within this package
 * rather than private.
 */
public class RunInDoorActivity$$ViewBinder<T extends RunInDoorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, with the given description string, when an id is absent. A layout
     * lacking any of these views therefore stops binding at that lookup, and every later field
     * stays unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each pair of lines overwrites it before the
        // cast.
        View view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        // castView checks the found view against the field's type, so a widget of another class
        // under this id fails here instead of at first use.
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
        view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
        target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
        view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
        target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
        target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
        view = finder.findRequiredView(source, R.id.tv_space, "field 'tvSpace'");
        target.tvSpace = finder.castView(view, R.id.tv_space, "field 'tvSpace'");
        view = finder.findRequiredView(source, R.id.tv_cal, "field 'tvCal'");
        target.tvCal = finder.castView(view, R.id.tv_cal, "field 'tvCal'");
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
        view = finder.findRequiredView(source, R.id.tv_distance_unit, "field 'tv_distance_unit'");
        target.tv_distance_unit = finder.castView(view, R.id.tv_distance_unit, "field 'tv_distance_unit'");
        view = finder.findRequiredView(source, R.id.tv_speed_unit2, "field 'tv_speed_unit2'");
        target.tv_speed_unit2 = finder.castView(view, R.id.tv_speed_unit2, "field 'tv_speed_unit2'");
        view = finder.findRequiredView(source, R.id.tv_space_unit2, "field 'tv_space_unit2'");
        target.tv_space_unit2 = finder.castView(view, R.id.tv_space_unit2, "field 'tv_space_unit2'");
        view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
        target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
        // The id and the field name differ, so any error message reports the field as chartView,
        // not by its id.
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
        // This field and ll_no_oxgen are declared as plain View, so the found view is assigned
        // with no cast.
        view = finder.findRequiredView(source, R.id.ll_hot, "field 'll_hot'");
        target.ll_hot = view;
        view = finder.findRequiredView(source, R.id.ll_no_oxgen, "field 'll_no_oxgen'");
        target.ll_no_oxgen = view;
        view = finder.findRequiredView(source, R.id.tv_cal_unit, "field 'tv_cal_unit'");
        target.tv_cal_unit = finder.castView(view, R.id.tv_cal_unit, "field 'tv_cal_unit'");
        // This is the last required lookup; if it fails, all fields above are already assigned.
        view = finder.findRequiredView(source, R.id.sportHr, "field 'sportHr'");
        target.sportHr = finder.castView(view, R.id.sportHr, "field 'sportHr'");
    }

    /**
     * Drops the view references so the activity no longer holds the view tree. Any later use of
     * these fields sees null. The method mirrors bind field for field, so a field added to one
     * must be added to the other.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.tvDistance = null;
        target.tvStep = null;
        target.tvDuration = null;
        target.tvType = null;
        target.tvSpeed = null;
        target.tvSpace = null;
        target.tvCal = null;
        target.tvAvgHr = null;
        target.tv_hot = null;
        target.tv_fat_burn = null;
        target.tv_oxgen = null;
        target.tv_no_oxgen = null;
        target.tv_limit = null;
        target.tv_distance_unit = null;
        target.tv_speed_unit2 = null;
        target.tv_space_unit2 = null;
        target.ivType = null;
        target.chartView = null;
        target.pb_hot = null;
        target.pb_fat_burn = null;
        target.pb_oxgen = null;
        target.pb_no_oxgen = null;
        target.pb_limit = null;
        target.ll_hot = null;
        target.ll_no_oxgen = null;
        target.tv_cal_unit = null;
        target.sportHr = null;
    }
}
