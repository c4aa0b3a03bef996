/*
 * Loads the do-not-disturb parameters from the presenter into one NotDisturbPara object. The
 * toggle and two hour-only pickers edit that object in place, and the whole object is sent only
 * when the title-bar confirm is pressed. On success the screen closes. On failure the title-bar
 * animation stops and the edits are kept, so the user can press confirm again.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;

import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

/**
 * Do-not-disturb: on/off (0xAA / 0x55) and the hours it covers, which may cross midnight. Read
 * from and sent through DeviceSetPresenter.
 */
public class DisturbModelActivity extends BaseActivity<DeviceSetPresenter> {

    private NotDisturbPara para;
    private ItemLableValue ilStart, ilEnd;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_disturb_model;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        // closeAnimation on error is what makes the right button usable again. Without it the
        // title bar would stay in its busy state.
        commonTitleBarHelper.setTitle(R.string.dev_disturb_model).setRightAnimation(v ->
                mPersenter.setDoNotDisturb(para, new IDeviceSetView() {
                    @Override
                    public void success(Object result) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        commonTitleBarHelper.closeAnimation();
                        showToast(R.string.set_fail);
                    }
                }), true, true);
        ItemToggleLayout itDisturb = (ItemToggleLayout) findViewById(R.id.it_disturb);
        View llTime = findViewById(R.id.ll_disturb_time);
        ilStart = (ItemLableValue) findViewById(R.id.il_disturb_start);
        ilEnd = (ItemLableValue) findViewById(R.id.il_disturb_end);

        // Every listener below edits this same object, so nothing reaches the band before the
        // confirm.
        para = mPersenter.getDoNotDisturb();
        itDisturb.setOpen(para.getOnOFf());
        // Hiding the hour rows while the switch is off does not clear the hours; they stay in para
        // and are sent anyway.
        llTime.setVisibility(para.getOnOFf() ? View.VISIBLE : View.GONE);
        itDisturb.setOnToggleListener((layout, on) -> {
            para.onOFf = on ? 0xAA : 0x55;
            llTime.setVisibility(on ? View.VISIBLE : View.GONE);
        });
        // Each row has its own dialog, which keeps its own hour. Minutes are set to 0 because only
        // hours are stored.
        TimePickerDialog startDialog = hourDialog(true);
        TimePickerDialog endDialog = hourDialog(false);
        // Formatting through the dialog makes the first row text match what onSure later writes.
        startDialog.setTime(para.startHour, 0);
        ilStart.setValue(startDialog.getTime());
        endDialog.setTime(para.endHour, 0);
        ilEnd.setValue(endDialog.getTime());
        ilStart.setOnClickListener(v -> startDialog.show());
        ilEnd.setOnClickListener(v -> endDialog.show());
    }

    private TimePickerDialog hourDialog(boolean start) {
        TimePickerDialog dialog = new TimePickerDialog(this);
        // The minute column is hidden, and the min passed to onSure is ignored.
        dialog.setShowMin(false);
        dialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure(String time, int hour, int min) {
                dialog.dismiss();
                // start is captured per dialog and decides which field and row receive the chosen
                // hour. Nothing compares the two hours, so a start later than the end is kept as
                // given. This is how a range crossing midnight is entered.
                if (start) {
                    para.startHour = hour;
                    ilStart.setValue(time);
                } else {
                    para.endHour = hour;
                    ilEnd.setValue(time);
                }
            }
        });
        return dialog;
    }
}
