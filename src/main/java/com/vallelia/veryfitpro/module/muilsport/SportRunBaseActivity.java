package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.vallelia.veryfitpro.base.BaseMapActivity;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;

/**
 * The plumbing every run screen shares: the sport it was opened with (sportTypeBean), the
 * presenter's callbacks, the dialog buttons that resume, pause or end the run, and the lock
 * listeners. It is a map screen so that the outdoor run (SportRunMapBaseActivity) shares all of
 * it; a screen without a map container simply does not show the map.
 */
public abstract class SportRunBaseActivity<P extends BaseSportPresenter> extends BaseMapActivity<P>
        implements UnlockView.UnLockListener, SlideUnLockView.SlideUnLockListener {
    private static final String EXTRA_TYPE = "sport_type";
    private static final String EXTRA_NAME = "sport_name_res";
    private static final String EXTRA_IMAGE = "sport_image_res";

    protected SportTypeBean sportTypeBean;
    /** The disconnect dialog; built once per screen. */
    protected Dialog dialog;
    /** True once a lost link has been reported, so one loss shows one tip; false again when the run goes on. */
    protected boolean bleDisconnectTips;

    /** Opens a run screen for the sport. */
    public static void startActivity(Activity activity, Class<? extends SportRunBaseActivity> screen, SportTypeBean sport) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra(EXTRA_TYPE, sport.getType());
        intent.putExtra(EXTRA_NAME, sport.nameRes);
        intent.putExtra(EXTRA_IMAGE, sport.getImageRes());
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        sportTypeBean = new SportTypeBean(intent.getIntExtra(EXTRA_NAME, 0), intent.getIntExtra(EXTRA_IMAGE, 0),
                intent.getIntExtra(EXTRA_TYPE, 0));
    }

    /** 0 started; 1 band battery low; 2 the band is busy and asks to force the start; 3 band charging. */
    public abstract void startRun(int flag);

    public abstract void pauseRun(boolean isSuccess);

    public abstract void stopRun(boolean isSuccess);

    public abstract void continueRun(boolean isSuccess);

    public abstract void getRunData(SportRunningBean sportRunningBean);

    /** The band's link was lost during the run. */
    public abstract void bleDisconnect();

    /** Goes on with the run. */
    protected DialogInterface.OnClickListener continueSportClick = (d, which) -> {
        bleDisconnectTips = false;
        mPersenter.resumeRun();
    };

    /** After the band did not answer: try to go on. */
    protected DialogInterface.OnClickListener timeOutConutineClick = (d, which) -> mPersenter.resumeRun();

    /** After the band did not answer: stay paused. */
    protected DialogInterface.OnClickListener timeOutPauseClick = (d, which) -> mPersenter.pauseRun();

    /** Ends the run, keeping its record or not. */
    protected class EndSportClick implements DialogInterface.OnClickListener {
        private final boolean isSave;

        public EndSportClick(boolean isSave) {
            this.isSave = isSave;
        }

        @Override
        public void onClick(DialogInterface d, int which) {
            mPersenter.endRun(isSave);
        }
    }
}
