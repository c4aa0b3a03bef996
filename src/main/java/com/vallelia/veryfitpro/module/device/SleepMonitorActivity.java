/*
 * Lets the user turn sleep monitoring on or off, choose its start and end time, and send the
 * settings to the device. initData loads the SleepMonitoringPara from the presenter, or a 9 to 20
 * o'clock default, shows it, and snapshots it into the temp fields. Picker edits go into the start
 * and end fields, while the switch edits the bean's onOff directly. Saving copies the times into
 * the bean and sends it through a DeviceSetPresenter; on success it caches the bean as JSON in
 * SPUtils and closes. The back button compares current values with the snapshot and asks whether
 * to save when they differ.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.protocol.model.SleepMonitoringPara;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DialogUtil;

/**
 * 睡眠监测设置页
 */

public class SleepMonitorActivity extends BaseActivity<DevicePresenter> implements View.OnClickListener {
    @Bind(R.id.itSwitch)
    ItemToggleLayout itSwitch;
    @Bind(R.id.ilStartTime)
    ItemLableValue ilStartTime;
    @Bind(R.id.ilendTime)
    ItemLableValue ilendTime;
    @Bind(R.id.llTime)
    LinearLayout llTime;
    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;

    /**
     * Working copy of the chosen times. The pickers write here, and only saveData copies these
     * values into sleepMoniterBean.
     */
    private int startHour, startMin;
    private int endHour, endMin;
    /**
     * Model that is sent to the device. Its onOff is edited in place by the switch, 170 for open
     * and 85 for closed, but its times change only on save.
     */
    private SleepMonitoringPara sleepMoniterBean;

    /**
     * Sends the settings. mPersenter is used only to read the initial values.
     */
    private DeviceSetPresenter systemSetPresenter;

    // For data compare
    private int tempStartHour;
    private int tempStartMin;
    private int tempEndHour;
    private int tempEndMin;
    private boolean tempOnOff;

    /**
     * Built on first use by showTipsDialog and reused after that.
     */
    private Dialog mTipsDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sleep_monitor;
    }

    @Override
    public void initData() {
        // The pickers must exist before the setTime calls further down in this method.
        initDatePicker();
        systemSetPresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.sleep_test)
                .setRightAnimation((View v) -> {
                    saveData();
                }, true, true);
        commonTitleBarHelper.setLeftOnClick(View -> {
                if (isDataChanged()) {
                    showTipsDialog();
                } else {
                    mActivity.finish();
                }
        });
        sleepMoniterBean = mPersenter.getSleep();
        if (sleepMoniterBean == null) {//如果数据为null,使用默认时间
            sleepMoniterBean = new SleepMonitoringPara();
            // Only the hours are set here, so the minutes keep whatever a new SleepMonitoringPara
            // starts with.
            sleepMoniterBean.startHour = 9;
            sleepMoniterBean.endHour = 20;
        }

        startHour = sleepMoniterBean.startHour;
        startMin = sleepMoniterBean.startMinute;
        endHour = sleepMoniterBean.endHour;
        endMin = sleepMoniterBean.endMinute;

        // The switch shows open only when onOff is exactly 170. Any other value shows it closed
        // and hides the time rows.
        itSwitch.setOpen(sleepMoniterBean.onOff == 170);
        updateRemindSwitch();
        startTimePickerDialog.setTime(sleepMoniterBean.startHour,sleepMoniterBean.startMinute);
        ilStartTime.setValue(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(sleepMoniterBean.endHour,sleepMoniterBean.endMinute);
        ilendTime.setValue(endTimePickerDialog.getTime());

        // The snapshot is taken once the bean is final and before listeners are attached, so
        // isDataChanged starts out false.
        saveDefaultLongSitData();
        initEvent();
    }

    /**
     * The switch has already written onOff into the bean, so only the times are copied here. On
     * error, only a failure toast is shown, and the page stays open with the edits kept.
     */
    private void saveData() {
        sleepMoniterBean.startHour = startHour;
        sleepMoniterBean.startMinute = startMin;
        sleepMoniterBean.endMinute = endMin;
        sleepMoniterBean.endHour = endHour;
        systemSetPresenter.setSleepMonitoringPara(sleepMoniterBean, new IDeviceSetView() {
            @Override
            public void success(Object object) {
                SPUtils.put("SLEEPMONITERBEAN", GsonUtil.toJson(sleepMoniterBean));
                showToast(R.string.set_success);
                finish();
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
            }
        });
        setBaiduStat("G5", "保存2");
    }

    /**
     * The left button discards the edits and closes. The right button saves only while the device
     * is connected, starting the title bar animation first. Otherwise it shows a disconnected
     * toast.
     */
    private void showTipsDialog() {
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    finish();
                }

                @Override
                public void rightButton() {
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        saveData();
                    } else {
                        showToast(R.string.disConnected);
                    }
                }
            });
        }
        mTipsDialog.show();
    }

    private void saveDefaultLongSitData() {
        tempStartHour = sleepMoniterBean.startHour;
        tempStartMin = sleepMoniterBean.startMinute;
        tempEndHour = sleepMoniterBean.endHour;
        tempEndMin = sleepMoniterBean.endMinute;
        tempOnOff = sleepMoniterBean.onOff == 170;
    }

    /**
     * Any one difference is enough. For example, a start loaded as 9:00 and picked as 22:30
     * compares tempStartHour 9 with startHour 22 and returns true. Picking the loaded time again
     * compares equal and returns false.
     */
    private boolean isDataChanged() {
        boolean isChanged = false;
        if (tempStartHour != startHour
                || tempStartMin != startMin
                || tempEndHour != endHour
                || tempEndMin != endMin
                || tempOnOff != (sleepMoniterBean.onOff == 170)) {
            isChanged = true;
        }
        return isChanged;
    }

    private void updateRemindSwitch() {
        llTime.setVisibility(sleepMoniterBean.onOff == 170 ? View.VISIBLE : View.GONE);
    }

    private void initEvent() {
        ilStartTime.setOnClickListener(this);
        ilendTime.setOnClickListener(this);

        // Writes straight into the bean, so flipping the switch counts as a change before anything
        // is saved.
        itSwitch.setOnToggleListener((layout, isSwitchOn) -> {
            sleepMoniterBean.onOff = isSwitchOn ? 170 : 85;
            updateRemindSwitch();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ilStartTime://开始时间
                // Opens at the last chosen time, not the loaded one.
                startTimePickerDialog.setTime(startHour,startMin);
                startTimePickerDialog.show();
                break;

            case R.id.ilendTime://结束时间
                endTimePickerDialog.setTime(endHour, endMin);
                endTimePickerDialog.show();
                break;
            default:
                break;
        }
    }

    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String date, int hour, int min) {
                startTimePickerDialog.dismiss();
                ilStartTime.setValue(date);
                startHour = hour;
                startMin = min;
            }
        });
        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String date, int hour, int min) {
                endTimePickerDialog.dismiss();
                ilendTime.setValue(date);
                endHour = hour;
                endMin = min;
            }
        });
    }
}
