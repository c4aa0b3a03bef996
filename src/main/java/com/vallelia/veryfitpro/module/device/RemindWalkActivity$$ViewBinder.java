/*
 * Binds the eight views of the walk-reminder layout to the fields of a RemindWalkActivity and
 * releases them again. bind fills each field, and unbind sets the same eight fields back to null
 * so the activity no longer holds views from a layout it has left.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

public class RemindWalkActivity$$ViewBinder<T extends RemindWalkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View local is reused for every field; each pair of calls first finds the view by id,
        // then casts it to the type of the field it is assigned to.
        View view;
        // findRequiredView fails when the id is missing from the source, and ButterKnife uses the
        // quoted field text in that error message to name the field; castView uses the same text
        // if the view has the wrong type.
        view = finder.findRequiredView(source, R.id.itl_reminder_walk, "field 'remindSportSwitch'");
        target.remindSportSwitch = finder.castView(view, R.id.itl_reminder_walk, "field 'remindSportSwitch'");
        view = finder.findRequiredView(source, R.id.seekbarValue, "field 'seekbarValue'");
        target.seekbarValue = finder.castView(view, R.id.seekbarValue, "field 'seekbarValue'");
        view = finder.findRequiredView(source, R.id.remind_sport_interval, "field 'remindSportInterval'");
        target.remindSportInterval = finder.castView(view, R.id.remind_sport_interval, "field 'remindSportInterval'");
        view = finder.findRequiredView(source, R.id.remind_sport_start, "field 'remindSportStart'");
        target.remindSportStart = finder.castView(view, R.id.remind_sport_start, "field 'remindSportStart'");
        view = finder.findRequiredView(source, R.id.remind_sport_end, "field 'remindSportEnd'");
        target.remindSportEnd = finder.castView(view, R.id.remind_sport_end, "field 'remindSportEnd'");
        view = finder.findRequiredView(source, R.id.remind_sport_rl, "field 'remindSportRl'");
        target.remindSportRl = finder.castView(view, R.id.remind_sport_rl, "field 'remindSportRl'");
        view = finder.findRequiredView(source, R.id.week_day, "field 'weekDay'");
        target.weekDay = finder.castView(view, R.id.week_day, "field 'weekDay'");
        view = finder.findRequiredView(source, R.id.remind_sport_set_ll, "field 'remindSportSetLl'");
        target.remindSportSetLl = finder.castView(view, R.id.remind_sport_set_ll, "field 'remindSportSetLl'");
    }

    @Override
    public void unbind(T target) {
        // Clears the fields in the same order that bind fills them.
        target.remindSportSwitch = null;
        target.seekbarValue = null;
        target.remindSportInterval = null;
        target.remindSportStart = null;
        target.remindSportEnd = null;
        target.remindSportRl = null;
        target.weekDay = null;
        target.remindSportSetLl = null;
    }
}
