/*
 * Connects SportTypeRunActivity's view fields to views in its layout and sends clicks on the start
 * and end run buttons to the activity's onClick. bind must run after the activity's layout is in
 * place, because each findRequiredView fails on a missing id. unbind sets every field that bind
 * filled back to null, so the activity stops holding the views. One local variable is reused for
 * each lookup, and each listener is attached to the view that was found just before it.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;

/**
 * Binds the @Bind fields and @OnClick methods of SportTypeRunActivity.
 * findRequiredView throws when an id is missing from the layout.
 */
public class SportTypeRunActivity$$ViewBinder<T extends SportTypeRunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the exception message when the id is absent from the
    // layout or the view has the wrong type for the field.
    view = finder.findRequiredView(source, R.id.iv_start_run, "field 'iv_start_run' and method 'onClick'");
    target.iv_start_run = finder.castView(view, R.id.iv_start_run, "field 'iv_start_run'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, which stops a rapid double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same target.onClick, which has to tell them apart by the view it
        // is passed.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end_run, "field 'iv_end_run' and method 'onClick'");
    target.iv_end_run = finder.castView(view, R.id.iv_end_run, "field 'iv_end_run'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unlock_view, "field 'unlockView'");
    target.unlockView = finder.castView(view, R.id.unlock_view, "field 'unlockView'");
    view = finder.findRequiredView(source, R.id.slide_unlock_view_start_pause, "field 'slideUnLockView'");
    target.slideUnLockView = finder.castView(view, R.id.slide_unlock_view_start_pause, "field 'slideUnLockView'");
    view = finder.findRequiredView(source, R.id.ll_more_sportbuttons, "field 'll_more_sportbuttons'");
    // There is no castView call here because these fields are declared as plain View.
    target.ll_more_sportbuttons = view;
    view = finder.findRequiredView(source, R.id.rl_lock_layout, "field 'rl_lock_layout'");
    target.rl_lock_layout = view;
    view = finder.findRequiredView(source, R.id.iv_sport_type, "field 'ivSportType'");
    target.ivSportType = finder.castView(view, R.id.iv_sport_type, "field 'ivSportType'");
    view = finder.findRequiredView(source, R.id.tv_sport_duration, "field 'tvSportDuration'");
    target.tvSportDuration = finder.castView(view, R.id.tv_sport_duration, "field 'tvSportDuration'");
    view = finder.findRequiredView(source, R.id.tv_heart, "field 'tvHeart'");
    target.tvHeart = finder.castView(view, R.id.tv_heart, "field 'tvHeart'");
    view = finder.findRequiredView(source, R.id.tv_calorie, "field 'tvCalorie'");
    target.tvCalorie = finder.castView(view, R.id.tv_calorie, "field 'tvCalorie'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
  }

  @Override
  public void unbind(T target) {
    // Clears the eleven fields that bind set, in the same order.
    target.iv_start_run = null;
    target.iv_end_run = null;
    target.unlockView = null;
    target.slideUnLockView = null;
    target.ll_more_sportbuttons = null;
    target.rl_lock_layout = null;
    target.ivSportType = null;
    target.tvSportDuration = null;
    target.tvHeart = null;
    target.tvCalorie = null;
    target.mDivider = null;
  }
}
