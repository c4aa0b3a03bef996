/*
 * Connects each view field of a MoreActivity to the view with the matching layout id, and later
 * clears those fields again. bind looks up every id in the given source through the finder and
 * casts the result to the field's declared type, either ItemLableValue or ItemToggleLayout. unbind
 * sets the same sixteen fields back to null. Keeping both methods listing the same fields is what
 * leaves no field holding a view after unbinding.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

/**
 * Generic over T so the same binder serves MoreActivity and any subclass of it. It writes the
 * package-private fields directly, which only works from the same package.
 */
public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: the quoted text names the field in the error the finder raises when
   * the id is absent from source or the view cannot be cast. Fields are bound in this order, so a
   * failure stops at the first bad view and leaves the later fields unset. heartRate is bound to
   * setting_heartrate_region, so here the field name and the id differ.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sport_model, "field 'sportModel'");
    target.sportModel = finder.castView(view, R.id.sport_model, "field 'sportModel'");
    view = finder.findRequiredView(source, R.id.shortCut, "field 'shortCut'");
    target.shortCut = finder.castView(view, R.id.shortCut, "field 'shortCut'");
    view = finder.findRequiredView(source, R.id.show_model, "field 'showModel'");
    target.showModel = finder.castView(view, R.id.show_model, "field 'showModel'");
    view = finder.findRequiredView(source, R.id.setting_language, "field 'settingLanguage'");
    target.settingLanguage = finder.castView(view, R.id.setting_language, "field 'settingLanguage'");
    view = finder.findRequiredView(source, R.id.notice_weather, "field 'noticeWeather'");
    target.noticeWeather = finder.castView(view, R.id.notice_weather, "field 'noticeWeather'");
    view = finder.findRequiredView(source, R.id.notice_lost, "field 'noticeLost'");
    target.noticeLost = finder.castView(view, R.id.notice_lost, "field 'noticeLost'");
    view = finder.findRequiredView(source, R.id.notice_found_phone, "field 'noticeFoundPhone'");
    target.noticeFoundPhone = finder.castView(view, R.id.notice_found_phone, "field 'noticeFoundPhone'");
    view = finder.findRequiredView(source, R.id.setting_time, "field 'settingTime'");
    target.settingTime = finder.castView(view, R.id.setting_time, "field 'settingTime'");
    view = finder.findRequiredView(source, R.id.set_step_distance, "field 'setStepDistance'");
    target.setStepDistance = finder.castView(view, R.id.set_step_distance, "field 'setStepDistance'");
    view = finder.findRequiredView(source, R.id.setting_heartrate_region, "field 'heartRate'");
    target.heartRate = finder.castView(view, R.id.setting_heartrate_region, "field 'heartRate'");
    view = finder.findRequiredView(source, R.id.switch_wallpaper, "field 'switchWallpaper'");
    target.switchWallpaper = finder.castView(view, R.id.switch_wallpaper, "field 'switchWallpaper'");
    view = finder.findRequiredView(source, R.id.disturb_model, "field 'disturbModel'");
    target.disturbModel = finder.castView(view, R.id.disturb_model, "field 'disturbModel'");
    view = finder.findRequiredView(source, R.id.brightness_model, "field 'brightnessModel'");
    target.brightnessModel = finder.castView(view, R.id.brightness_model, "field 'brightnessModel'");
    view = finder.findRequiredView(source, R.id.restart, "field 'restart'");
    target.restart = finder.castView(view, R.id.restart, "field 'restart'");
    view = finder.findRequiredView(source, R.id.il_auto_light, "field 'il_auto_light'");
    target.il_auto_light = finder.castView(view, R.id.il_auto_light, "field 'il_auto_light'");
    view = finder.findRequiredView(source, R.id.il_breath, "field 'il_breath'");
    target.il_breath = finder.castView(view, R.id.il_breath, "field 'il_breath'");
  }

  /**
   * Nulls each of the fields assigned in bind, so the activity stops referencing its views; the
   * views themselves stay in their hierarchy. Any listener that touches these fields after this
   * call sees null.
   */
  @Override public void unbind(T target) {
    target.sportModel = null;
    target.shortCut = null;
    target.showModel = null;
    target.settingLanguage = null;
    target.noticeWeather = null;
    target.noticeLost = null;
    target.noticeFoundPhone = null;
    target.settingTime = null;
    target.setStepDistance = null;
    target.heartRate = null;
    target.switchWallpaper = null;
    target.disturbModel = null;
    target.brightnessModel = null;
    target.restart = null;
    target.il_auto_light = null;
    target.il_breath = null;
  }
}
