/*
 * Edits the lift-wrist gesture setting. It loads the stored UpHandGesture, lets the user switch it
 * on or off and pick start and end times, and sends the result through DeviceSetPresenter when the
 * title bar's right button is tapped. The toggle listener and both time pickers write straight
 * into the shared mUpHandGestrue, which the send handler reads at tap time. The gesture stores its
 * state as 0xAA for on and 0x55 for off. On success the screen shows a toast and closes; on
 * failure it stays open.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;

public class NoticeWristActivity extends BaseActivity {


    @Bind(R.id.wrist_model_toggle)
    public ItemToggleLayout wrist_model_toggle;
    @Bind(R.id.tv_notice_wrist_tip)
    public TextView tv_notice_wrist_tip;
    @Bind(R.id.setting_time_ll)
    public LinearLayout setting_time_ll;
    @Bind(R.id.start_times_tv)
    public TextView start_times_tv;
    @Bind(R.id.end_times_tv)
    public TextView end_times_tv;
    @Bind(R.id.disturb_model_intro_tv)
    public TextView disturb_model_intro_tv;

    /**
     * Each dialog's onSure writes its picked time into mUpHandGestrue.
     */
    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;
    private UpHandGesture mUpHandGestrue;
    DeviceSetPresenter devicePresenter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_notice_wrist;
    }

    @Override
    public void initData() {
        // The dialogs must exist before the loaded times are pushed into them further down.
        initDatePicker();

        devicePresenter = new DeviceSetPresenter();

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.notice_lift_wrist)
                .setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.d("mUpHandGestrue="+mUpHandGestrue.toString());
                // When the gesture is off (0x55), a fresh gesture holding only the off state
                // is sent in place of the edited one. As a result, the picked times are not sent with it.
                UpHandGesture gesture = mUpHandGestrue;
                if(mUpHandGestrue.onOff == 0x55) { // 关闭时发送一个新的关闭状态的手势设置
                    gesture = new UpHandGesture();
                    gesture.onOff = 0x55;
                }
                devicePresenter.setUpHand(gesture, new IDeviceSetView() {
                    @Override
                    public void success(Object msg) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        showToast(R.string.set_fail);
                    }
                });
            }
        },true,true);

        // When nothing is stored, a new gesture switched on (0xAA) is used, carrying whatever
        // start and end times a new UpHandGesture holds.
        mUpHandGestrue = LocalDataManager.getUpHandGesture();
        if(mUpHandGestrue == null)
            initNoticeWristState(true);
        // Only 0xAA shows as on; any other value, including 0x55, shows as off.
        wrist_model_toggle.setOpen(mUpHandGestrue.onOff == 0xAA);
        startTimePickerDialog.setTime(mUpHandGestrue.startHour, mUpHandGestrue.startMinute);
        start_times_tv.setText(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(mUpHandGestrue.endHour, mUpHandGestrue.endMinute);
        end_times_tv.setText(endTimePickerDialog.getTime());

        setUpHandGestrueStateInfo();
        wrist_model_toggle.setOnToggleListener(new ItemToggleLayout.OnToggleListener() {
            @Override
            public void onToggle(ItemToggleLayout itemView, boolean isSwitchOn) {
                    // Only the in-memory gesture and the layout change here; nothing is sent until
                    // the right button is tapped.
                    mUpHandGestrue.onOff = isSwitchOn ?  0xAA : 0x55;
                    setUpHandGestrueStateInfo();
            }
        });
    }

    /**
     * The time row and intro text show only while the gesture is on (0xAA).
     */
    private void setUpHandGestrueStateInfo(){
        if(mUpHandGestrue.onOff == 0xAA){
            setting_time_ll.setVisibility(View.VISIBLE);
            disturb_model_intro_tv.setBackgroundColor(getResources().getColor(R.color.disturb_model_intro_tv_open));
            disturb_model_intro_tv.setVisibility(View.VISIBLE);
        }else{
            setting_time_ll.setVisibility(View.GONE);
            disturb_model_intro_tv.setBackgroundColor(getResources().getColor(R.color.white));
            disturb_model_intro_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the gesture with a new one that carries only the given on or off state.
     */
    private void initNoticeWristState(boolean isON){
        mUpHandGestrue = new UpHandGesture();
        mUpHandGestrue.onOff = isON ?  0xAA : 0x55;
    }


    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();

            }

            @Override
            public void onSure(String time,int hour, int min) {
                startTimePickerDialog.dismiss();
                start_times_tv.setText(time);
                // Stored even while the gesture is off, but in that case the send handler does not
                // include these times.
                mUpHandGestrue.startHour = hour;
                mUpHandGestrue.startMinute = min;

            }
        });
        endTimePickerDialog = new TimePickerDialog(this);
        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time, int hour, int min) {
                endTimePickerDialog.dismiss();
                end_times_tv.setText(time);
                mUpHandGestrue.endHour = hour;
                mUpHandGestrue.endMinute = min;

            }
        });


    }

    @OnClick({R.id.start_time_rl,R.id.end_time_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_time_rl:
                // Each picker is reset to the gesture's current time before it opens.
                startTimePickerDialog.setTime(mUpHandGestrue.startHour, mUpHandGestrue.startMinute);
                startTimePickerDialog.show();
                break;
            case R.id.end_time_rl:
                endTimePickerDialog.setTime(mUpHandGestrue.endHour, mUpHandGestrue.endMinute);
                endTimePickerDialog.show();
                break;
        }
    }

}
