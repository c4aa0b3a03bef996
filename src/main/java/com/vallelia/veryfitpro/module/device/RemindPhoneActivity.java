/*
 * Edits the incoming-call reminder, made up of an on/off switch and a delay in seconds picked on a
 * SeekBar. Both values are kept in fields and compared with a snapshot taken on load to decide
 * whether leaving needs a save prompt. saveData writes them to local storage, then shows a toast
 * and closes the screen after one second. Turning the switch on requests phone and call-log
 * permissions, and a refused request turns it back off.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;

public class RemindPhoneActivity extends BaseActivity {


    @Bind(R.id.toggleLayout)
    ItemToggleLayout toggleLayout;
    @Bind(R.id.phone_remind_delay)
    SeekBar phoneRemindDelay;
    @Bind(R.id.rl_progress_min_max)
    RelativeLayout rlProgressMinMax;
    @Bind(R.id.phone_ll)
    LinearLayout phoneLl;
    @Bind(R.id.phone_delay)
    TextView phoneDelay;
    /**
     * delayTime and phoneSwitch track the current edits; tempDelay and tempSwitch hold the values
     * loaded in initData, for getDataChanged.
     */
    private int delayTime;
    private boolean phoneSwitch;
    private int tempDelay;
    private boolean tempSwitch;
    /**
     * Request code checked in requestPermissionsFail.
     */
    private static final int REQUEST_PHONE_PERMISSION = 17;
    private static int MIN_DELAY = 3;   //来电提醒最小的时间，默认3
    /**
     * Upper bound of the delay in seconds; the SeekBar runs from 0 to MAX_DELAY - MIN_DELAY.
     */
    private static int MAX_DELAY = 30;
    private NoticeOnOff noticeOnOff;
    private Dialog mTipsDialog;
    @Bind(R.id.tv_alert_min)
    TextView mTvAlertMin;
    @Bind(R.id.tv_alert_max)
    TextView mTvAlertMax;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_phone;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.remind_phone).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        }, true, true);

        // Going back through the title bar prompts to save only when getDataChanged reports edits.
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDataChanged()) {
                    showTipsDialog();
                } else {
                    finish();
                }
            }
        });
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        // These device ids allow a 2 second minimum. MIN_DELAY is static, so it is set again on
        // every opening of this screen.
        if (basicInfo != null && (( basicInfo.deivceId == 6715 || basicInfo.deivceId == 6716 || basicInfo.deivceId == 6717))) {
            MIN_DELAY = 2;
        } else {
            MIN_DELAY = 3;
        }
        mTvAlertMin.setText(String.valueOf(MIN_DELAY));
        //初始化全局变量
        noticeOnOff = ProSpDeviceManager.getNoticeOff();
        if (noticeOnOff == null) {
            noticeOnOff = new NoticeOnOff();
        }
        phoneSwitch = noticeOnOff.isCallonOff();
        tempSwitch = phoneSwitch;
        toggleLayout.setOpen(phoneSwitch);
        // Progress is an offset from MIN_DELAY. With MIN_DELAY 3 the bar runs 0..27, and progress
        // 27 means 30 seconds; with MIN_DELAY 2 it runs 0..28.
        phoneRemindDelay.setMax(MAX_DELAY-MIN_DELAY);
        delayTime = share.getPhoneValue();
        tempDelay = delayTime;
        // The delay row is shown only when the switch was on. The seek listener is attached later
        // in initEvent, so this setProgress does not overwrite delayTime.
        if (phoneSwitch) {
            phoneLl.setVisibility(View.VISIBLE);
            phoneRemindDelay.setProgress(delayTime-MIN_DELAY);
            phoneDelay.setText(getResources().getString(R.string.phone_alert, delayTime));
        }
        initEvent();
    }


    private void initEvent() {
        toggleLayout.setOnToggleListener((itemView, isSwitchOn) -> {
            if (isSwitchOn) {
                // On API 28 and up, ANSWER_PHONE_CALLS joins the permission set; the result
                // arrives in requestPermissionsSuccess or requestPermissionsFail.
                if (Build.VERSION.SDK_INT >= 28) {   //android p
                    if (!checkSelfPermission("android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE",
                            "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG",
                            "android.permission.ANSWER_PHONE_CALLS")) {
                        requestPermissions(REQUEST_PHONE_PERMISSION, "android.permission.READ_CONTACTS",
                                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                                "android.permission.READ_CALL_LOG", "android.permission.ANSWER_PHONE_CALLS");
                    }
                } else {
                    if (!checkSelfPermission("android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE",
                            "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG")) {
                        requestPermissions(REQUEST_PHONE_PERMISSION, "android.permission.READ_CONTACTS",
                                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                                "android.permission.READ_CALL_LOG");
                    }
                }

                // The row is shown and phoneSwitch becomes true right away, before any permission
                // result; a refusal later reverses both.
                phoneLl.setVisibility(View.VISIBLE);
                phoneRemindDelay.setProgress(delayTime-MIN_DELAY);
                phoneDelay.setText(getResources().getString(R.string.phone_alert, delayTime));
            } else {
                phoneLl.setVisibility(View.GONE);
            }
            phoneSwitch = isSwitchOn;
        });
        phoneRemindDelay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: with MIN_DELAY 2 and progress 5, the delay is 7 seconds.
                delayTime = MIN_DELAY + progress;
                phoneDelay.setText(getResources().getString(R.string.phone_alert, delayTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Brings the bar back in line with delayTime when a drag starts.
                seekBar.setProgress(delayTime - MIN_DELAY);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    private void showTipsDialog() {
        // The dialog is built once and reused on later back presses.
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    mTipsDialog.dismiss();
                    finish();
                }

                @Override
                public void rightButton() {
                    // Saves only when a band is connected; otherwise the dialog stays open and a
                    // disconnected toast shows. The title bar's save button skips this check.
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

    private void saveData() {
        // The delay is saved even when the switch is off.
        share.setPhoneValue(delayTime);

        noticeOnOff.setCallonOff(phoneSwitch);
        ProSpDeviceManager.setNoticeOff(noticeOnOff);

        // The toast and finish wait one second, but the values are already stored by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               showToast(R.string.set_success);
                finish();
            }
        }, 1000);
        // Records a statistics event for the save.
        setBaiduStat("G3", "保存1");
    }

    private boolean getDataChanged() {
        boolean isChanged = false;
        // Compares with the snapshot from initData; e.g. moving the delay from 10 to 12 and back
        // to 10 counts as unchanged.
        if (tempDelay != delayTime || tempSwitch != phoneSwitch) {
            isChanged = true;
        }
        return isChanged;
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        DebugLog.d("permissionSuccess");
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        // A refusal turns off the switch and the row, and sets phoneSwitch to false directly.
        if (requestCode == REQUEST_PHONE_PERMISSION) {
            toggleLayout.setOpen(false);
            phoneLl.setVisibility(View.GONE);
            DebugLog.d("permissionFail");
            phoneSwitch = false;
        }
    }
}
