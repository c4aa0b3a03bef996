/*
 * Screen for a multi-sport session in progress. Button taps go to the presenter (start, resume,
 * pause, force start), and the presenter reports back through startRun, pauseRun, continueRun,
 * stopRun and getRunData, which update the buttons and the duration, heart rate and calorie text.
 * The endDialog field holds the latest end or timeout dialog so that a later successful
 * continueRun can dismiss it. The lock view hides the controls until the slide view unlocks them.
 * A Bluetooth disconnect pauses a running session and offers to resume it.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;
import com.vallelia.veryfitpro.module.home.MainActivity;

public class SportTypeRunActivity extends SportRunBaseActivity<BaseSportPresenter> {

    /**
     * 5 * 60 = 300, in the same units as mPersenter.getDuration(). It is the cutoff doEndRun uses
     * to choose which end dialog to show.
     */
    public static int MAX_SAVE_TIME = 5 * 60;

    @Bind(R.id.iv_start_run)
    ImageView iv_start_run;
    @Bind(R.id.iv_end_run)
    ImageView iv_end_run;
    @Bind(R.id.unlock_view)
    UnlockView unlockView;
    @Bind(R.id.slide_unlock_view_start_pause)
    SlideUnLockView slideUnLockView;
    @Bind(R.id.ll_more_sportbuttons)
    View ll_more_sportbuttons;
    @Bind(R.id.rl_lock_layout)
    View rl_lock_layout;

    @Bind(R.id.iv_sport_type)
    ImageView ivSportType;
    @Bind(R.id.tv_sport_duration)
    TextView tvSportDuration;
    @Bind(R.id.tv_heart)
    TextView tvHeart;
    @Bind(R.id.tv_calorie)
    TextView tvCalorie;

    @Bind(R.id.divider)
    View mDivider;

    /**
     * Shared by doEndRun, pauseRun and stopRun, so continueRun can close whichever of their
     * dialogs is still showing.
     */
    private Dialog endDialog;

    /**
     * Handles the start/pause button and the end button.
     */
    @OnClick({R.id.iv_start_run, R.id.iv_end_run})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start_run:
                // When no run is in progress, a new run starts only if the device is connected,
                // using the type of the selected sport. Otherwise any tap on this button calls
                // continueOnPauseRun.
                if (mPersenter.isCompleteRun()) {
                    if(!BleSdkWrapper.isConnected()){
                        showToast(R.string.dialog_disconnect_cant_use);
                        return;
                    }
                    mPersenter.startMuilSport(sportTypeBean.getType());
                } else {
                    mPersenter.continueOnPauseRun();
                }
                break;
            case R.id.iv_end_run:
                // The run is paused before the dialog appears, so the session stays paused while
                // the user decides.
                mPersenter.pauseRun();
                doEndRun();
                break;
            default:
                break;
        }
    }

    View.OnClickListener onStartClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Picks the dialog by session length. For example, a duration of 120 is under 300, so the save
     * prompt appears: "yes" passes EndSportClick(true) and "no" passes EndSportClick(false). Both
     * dialogs are non-cancelable, so a button must be chosen.
     */
    private void doEndRun() {
        if (mPersenter.getDuration() < MAX_SAVE_TIME) {
            endDialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.switch_data_issave)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, new EndSportClick(true))
                    .setLeftButton(R.string.no, new EndSportClick(false))
                    .create();
        } else {
            // For a duration of 300 or more, the right button continues the sport and the left
            // button passes EndSportClick(true). This branch has no false choice.
            endDialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.more_sport_exit)
                    .setCancelable(false)
                    .setRightButton(R.string.more_sport_exit_yes, continueSportClick)
                    .setLeftButton(R.string.more_sport_exit_no, new EndSportClick(true))
                    .create();
        }

        endDialog.show();

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_type_run;
    }

    @Override
    public void initData() {
        // Runs first because it must set sportTypeBean before the next line reads its image.
        super.initData();
        ivSportType.setImageResource(sportTypeBean.getImageRes());
        unlockView.setUnLockListener(this);
        // The activity itself receives the lock and slide-unlock callbacks, which drive
        // lockSuccess and unLock.
        slideUnLockView.setSlideUnLockListener(this);
        if (GlobalParas.isCustomization) {
            mDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the disconnect, including whether the run is complete. Only a run in progress is paused
     * and prompted.
     */
    @Override
    public void bleDisconnect() {
        LogUtil.d("bleDisconnect...");
        LogUtil.dAndSave("bleDisconnect....:" + mPersenter.isCompleteRun(), Constants.BUG_PATH);

        if (!mPersenter.isCompleteRun()) {
            mPersenter.pauseRun();
            // The dialog is built on the first disconnect and reused later. "Yes" resumes with
            // continueOnPauseRun, and "no" leaves the run paused.
            if (dialog == null) {
                dialog = new CommonDialog.Builder(mActivity).setMessage(R.string.dialog_disconnect)
                        .setCancelable(false)
                        .setLeftButton(R.string.no, null)
                        .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPersenter.continueOnPauseRun();
                            }
                        })
                        .create();
            }
            dialog.show();
        }
    }

    /**
     * The flag selects the outcome. 0 shows the running controls with the pause icon, 1 and 3 show
     * different power toasts, 2 asks for confirmation before forceStartClick, and any other value
     * is ignored.
     */
    @Override
    public void startRun(int flag) {
        switch (flag) {
            case 0:
                unlockView.setVisibility(View.VISIBLE);
                iv_start_run.setImageResource(R.drawable.sport_more_paus);
                iv_end_run.setVisibility(View.VISIBLE);
                break;
            case 1:
                showToast(R.string.toast_low_power);
                break;
            case 2:
                new CommonDialog.Builder(mActivity)
                                .setMessage(R.string.dialog_changeing)
                                .setCancelable(false)
                                .setLeftButton(R.string.no, null)
                                .setRightButton(R.string.yes, forceStartClick)
                                .create()
                                .show();
                break;
            case 3:
                showToast(R.string.device_charge_power);
                break;
            default:
                break;
        }
    }

    @Override
    public void pauseRun(boolean isSuccess) {
        // On failure, a timeout dialog offers to continue or pause and is kept in endDialog. On
        // success, the lock view is hidden and the button shows the start icon again.
        if (!isSuccess) {

            endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.dialog_timeout)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick)
                    .setLeftButton(R.string.no, timeOutPauseClick)
                    .create();
            endDialog.show();
        } else {
            unlockView.setVisibility(View.GONE);
            iv_start_run.setImageResource(R.drawable.sport_more_start);
            iv_end_run.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopRun(boolean isSuccess) {
        // Only a successful stop leaves the screen, opening MainActivity and finishing this one. A
        // failure shows the same timeout dialog as pauseRun.
        if (!isSuccess) {
            endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.dialog_timeout)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick)
                    .setLeftButton(R.string.no, timeOutPauseClick)
                    .create();
            endDialog.show();
        } else {
            startActivityAndSelfFinish(MainActivity.class);
        }
    }

    @Override
    public void continueRun(boolean isSuccess) {
        // Closing the stored dialog first means a resumed session never leaves a stale end or
        // timeout prompt on screen.
        if (endDialog != null && endDialog.isShowing()) {//超时弹窗后,点击继续
            endDialog.dismiss();
        }
        if (!isSuccess) {
            // This failure dialog is not stored in endDialog, so a later continueRun does not
            // dismiss it.
            new CommonDialog.Builder(mActivity).setMessage(R.string.dialog_timeout)
                    .setCancelable(false)
                    .setRightButton(R.string.yes, timeOutConutineClick)
                    .setLeftButton(R.string.no, timeOutPauseClick)
                    .create()
                    .show();
        } else {
            unlockView.setVisibility(View.VISIBLE);
            iv_start_run.setImageResource(R.drawable.sport_more_paus);
            iv_end_run.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRunData(SportRunningBean sportRunningBean) {
        tvSportDuration.setText(sportRunningBean.duration);
        tvHeart.setText(sportRunningBean.heartRate);
        tvCalorie.setText(sportRunningBean.calorie);
    }

    @Override
    public void lockSuccess() {
        rl_lock_layout.setVisibility(View.VISIBLE);
        ll_more_sportbuttons.setVisibility(View.GONE);
    }

    /**
     * Resetting the slider first means the next lock starts with the slider back in its initial
     * position.
     */
    @Override
    public void unLock() {
        slideUnLockView.reset();
        rl_lock_layout.setVisibility(View.GONE);
        ll_more_sportbuttons.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the presenter after the base teardown, so it is released every time the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPersenter.close();
    }

    /**
     * Used by the flag-2 confirmation in startRun to start the run through forceStartRun after the
     * user accepts.
     */
    DialogInterface.OnClickListener forceStartClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mPersenter.forceStartRun();
        }
    };

}
