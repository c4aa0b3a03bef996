/*
 * Connects DeviceFragment's view fields and click handlers to its inflated layout, as
 * ButterKnife's generated binding step. bind walks the layout once, in a fixed order. For each id
 * it looks the view up under source, casts it to the field's declared type and stores it on the
 * target. Eight of these views also get a debouncing click listener: six forward to the target's
 * onClick and two to onViewClicked. unbind clears the same fields again, and
 * DeviceFragment.onDestroyView reaches it through ButterKnife.unbind.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.coorchice.library.SuperTextView;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;

/**
 * The bound T extends DeviceFragment lets this binder write the fragment's package-private fields
 * directly, which only works because both classes sit in the same package.
 */
public class DeviceFragment$$ViewBinder<T extends DeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is used only until the next
    // findRequiredView replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    // castView casts the found view to the field's type (TextView here), and a type mismatch
    // between layout and field raises an error naming the field instead of a bare
    // ClassCastException.
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_sync_time, "field 'tvSyncTime'");
    target.tvSyncTime = finder.castView(view, R.id.tv_sync_time, "field 'tvSyncTime'");
    view = finder.findRequiredView(source, R.id.tv_device_version, "field 'tvDeviceVersion'");
    target.tvDeviceVersion = finder.castView(view, R.id.tv_device_version, "field 'tvDeviceVersion'");
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    target.tvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'tvAppVersion'");
    view = finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery'");
    target.tvBattery = finder.castView(view, R.id.tv_battery, "field 'tvBattery'");
    // The description names both the field and onClick because this one view backs the field and a
    // click binding, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.tv_bind_state, "field 'tvBindState' and method 'onClick'");
    target.tvBindState = finder.castView(view, R.id.tv_bind_state, "field 'tvBindState'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. The clicked view
    // is passed on so the fragment's onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_remind_phone, "field 'ilRemindPhone'");
    target.ilRemindPhone = finder.castView(view, R.id.il_remind_phone, "field 'ilRemindPhone'");
    view = finder.findRequiredView(source, R.id.il_remind_sport, "field 'ilRemindSport'");
    target.ilRemindSport = finder.castView(view, R.id.il_remind_sport, "field 'ilRemindSport'");
    view = finder.findRequiredView(source, R.id.il_remind_alarm, "field 'ilRemindAlarm'");
    target.ilRemindAlarm = finder.castView(view, R.id.il_remind_alarm, "field 'ilRemindAlarm'");
    view = finder.findRequiredView(source, R.id.il_intelligent_remind, "field 'ilIntelligentRemind'");
    target.ilIntelligentRemind = finder.castView(view, R.id.il_intelligent_remind, "field 'ilIntelligentRemind'");
    view = finder.findRequiredView(source, R.id.switch_wallpaper, "field 'switchWallpaper'");
    target.switchWallpaper = finder.castView(view, R.id.switch_wallpaper, "field 'switchWallpaper'");
    view = finder.findRequiredView(source, R.id.biaoPan, "field 'biaoPan'");
    target.biaoPan = finder.castView(view, R.id.biaoPan, "field 'biaoPan'");
    view = finder.findRequiredView(source, R.id.il_contrl_music, "field 'ilContrlMusic'");
    target.ilContrlMusic = finder.castView(view, R.id.il_contrl_music, "field 'ilContrlMusic'");
    view = finder.findRequiredView(source, R.id.il_take_photos, "field 'ilTakePhoto' and method 'onClick'");
    target.ilTakePhoto = finder.castView(view, R.id.il_take_photos, "field 'ilTakePhoto'");
    // DeviceFragment.initEvent also calls setOnClickListener(this) on this same view. A View keeps
    // a single click listener, so whichever call runs last decides whether clicks pass through
    // this debounced wrapper or go straight to onClick; both end in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_sleep_detect, "field 'ilSleepDetect'");
    target.ilSleepDetect = finder.castView(view, R.id.il_sleep_detect, "field 'ilSleepDetect'");
    view = finder.findRequiredView(source, R.id.il_heart_rate_monitor, "field 'ilHeartRateMonitor'");
    target.ilHeartRateMonitor = finder.castView(view, R.id.il_heart_rate_monitor, "field 'ilHeartRateMonitor'");
    view = finder.findRequiredView(source, R.id.il_found_wristband, "field 'ilFoundWristband'");
    target.ilFoundWristband = finder.castView(view, R.id.il_found_wristband, "field 'ilFoundWristband'");
    view = finder.findRequiredView(source, R.id.il_more_fun, "field 'ilMoreFun'");
    target.ilMoreFun = finder.castView(view, R.id.il_more_fun, "field 'ilMoreFun'");
    view = finder.findRequiredView(source, R.id.il_remind_walk, "field 'ilRemindWalk'");
    target.ilRemindWalk = finder.castView(view, R.id.il_remind_walk, "field 'ilRemindWalk'");
    view = finder.findRequiredView(source, R.id.il_oxygen, "field 'ilOxygen'");
    target.ilOxygen = finder.castView(view, R.id.il_oxygen, "field 'ilOxygen'");
    view = finder.findRequiredView(source, R.id.il_sport_switch, "field 'ilSportSwitch'");
    target.ilSportSwitch = finder.castView(view, R.id.il_sport_switch, "field 'ilSportSwitch'");
    view = finder.findRequiredView(source, R.id.il_sport_type, "field 'ilSportType'");
    target.ilSportType = finder.castView(view, R.id.il_sport_type, "field 'ilSportType'");
    view = finder.findRequiredView(source, R.id.il_blood, "field 'il_blood'");
    target.il_blood = finder.castView(view, R.id.il_blood, "field 'il_blood'");
    view = finder.findRequiredView(source, R.id.il_pressure, "field 'il_pressure'");
    target.il_pressure = finder.castView(view, R.id.il_pressure, "field 'il_pressure'");
    view = finder.findRequiredView(source, R.id.il_device_update, "field 'ilDeviceUpdate' and method 'onClick'");
    target.ilDeviceUpdate = finder.castView(view, R.id.il_device_update, "field 'ilDeviceUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.it_notice_lift_wrist, "field 'upHandItemToggleLayout'");
    target.upHandItemToggleLayout = finder.castView(view, R.id.it_notice_lift_wrist, "field 'upHandItemToggleLayout'");
    view = finder.findRequiredView(source, R.id.it_notice_lift_wrist2, "field 'upHandItemLayout'");
    target.upHandItemLayout = finder.castView(view, R.id.it_notice_lift_wrist2, "field 'upHandItemLayout'");
    view = finder.findRequiredView(source, R.id.layout_agps, "field 'agpsTipLayout'");
    // layout_agps is kept as a plain View, so no castView is needed; the fragment only toggles its
    // visibility.
    target.agpsTipLayout = view;
    view = finder.findRequiredView(source, R.id.tv_update_tips, "field 'mTvAGPSTips'");
    target.mTvAGPSTips = finder.castView(view, R.id.tv_update_tips, "field 'mTvAGPSTips'");
    view = finder.findRequiredView(source, R.id.layout_update_fail, "field 'mLayputFail'");
    // Same as layout_agps: a plain View used only for showing or hiding the failure row.
    target.mLayputFail = view;
    view = finder.findRequiredView(source, R.id.tv_update_fail, "field 'mTvUpdateFail'");
    target.mTvUpdateFail = finder.castView(view, R.id.tv_update_fail, "field 'mTvUpdateFail'");
    view = finder.findRequiredView(source, R.id.iv_update_or_cancel, "field 'mIvUpdateOrCancel' and method 'onClick'");
    target.mIvUpdateOrCancel = finder.castView(view, R.id.iv_update_or_cancel, "field 'mIvUpdateOrCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agps_update, "field 'mAGPSItem'");
    target.mAGPSItem = finder.castView(view, R.id.agps_update, "field 'mAGPSItem'");
    view = finder.findRequiredView(source, R.id.tv_mac, "field 'mTvMac'");
    target.mTvMac = finder.castView(view, R.id.tv_mac, "field 'mTvMac'");
    view = finder.findRequiredView(source, R.id.item_health_care, "field 'mHealthCare' and method 'onViewClicked'");
    target.mHealthCare = finder.castView(view, R.id.item_health_care, "field 'mHealthCare'");
    // DeviceFragment.initEvent also installs a JumpActivityListener on mHealthCare. Only one
    // listener survives per view: if this one is last, clicks go to onViewClicked, whose switch
    // has no case for item_health_care; if initEvent's is last, clicks open the health-care
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_device_reset, "field 'il_device_reset' and method 'onClick'");
    target.il_device_reset = finder.castView(view, R.id.il_device_reset, "field 'il_device_reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.il_dia, "field 'il_dia'");
    target.il_dia = finder.castView(view, R.id.il_dia, "field 'il_dia'");
    view = finder.findRequiredView(source, R.id.il_language, "field 'il_language'");
    target.il_language = finder.castView(view, R.id.il_language, "field 'il_language'");
    view = finder.findRequiredView(source, R.id.stv_my_device, "field 'stvMyDevice' and method 'onClick'");
    target.stvMyDevice = finder.castView(view, R.id.stv_my_device, "field 'stvMyDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stvScanQcode, "field 'stvScanQcode' and method 'onViewClicked'");
    target.stvScanQcode = finder.castView(view, R.id.stvScanQcode, "field 'stvScanQcode'");
    // The scan button forwards to onViewClicked, where the stvScanQcode case opens the QR scanning
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Drops every view reference bind stored, so the fragment does not keep its old view tree alive
   * after the view is destroyed. Click listeners set on the views are left in place. Fragment code
   * that can run after this, such as BLE callbacks, sees null fields; that is why onConnectBreak
   * checks tvBattery for null.
   */
  @Override
  public void unbind(T target) {
    target.tvDeviceName = null;
    target.tvSyncTime = null;
    target.tvDeviceVersion = null;
    target.tvAppVersion = null;
    target.tvBattery = null;
    target.tvBindState = null;
    target.ilRemindPhone = null;
    target.ilRemindSport = null;
    target.ilRemindAlarm = null;
    target.ilIntelligentRemind = null;
    target.switchWallpaper = null;
    target.biaoPan = null;
    target.ilContrlMusic = null;
    target.ilTakePhoto = null;
    target.ilSleepDetect = null;
    target.ilHeartRateMonitor = null;
    target.ilFoundWristband = null;
    target.ilMoreFun = null;
    target.ilRemindWalk = null;
    target.ilOxygen = null;
    target.ilSportSwitch = null;
    target.ilSportType = null;
    target.il_blood = null;
    target.il_pressure = null;
    target.ilDeviceUpdate = null;
    target.upHandItemToggleLayout = null;
    target.upHandItemLayout = null;
    target.agpsTipLayout = null;
    target.mTvAGPSTips = null;
    target.mLayputFail = null;
    target.mTvUpdateFail = null;
    target.mIvUpdateOrCancel = null;
    target.mAGPSItem = null;
    target.mTvMac = null;
    target.mHealthCare = null;
    target.il_device_reset = null;
    target.il_dia = null;
    target.il_language = null;
    target.stvMyDevice = null;
    target.stvScanQcode = null;
  }
}
