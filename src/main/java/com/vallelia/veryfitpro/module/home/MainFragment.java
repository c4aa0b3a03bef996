package com.vallelia.veryfitpro.module.home;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.OtaEvent;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.ble.IDeviceSynchView;
import com.vallelia.veryfitpro.customview.DataShowView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.module.device.DevicePresenter;
import com.vallelia.veryfitpro.module.device.DeviceUpdateActivity;
import com.vallelia.veryfitpro.module.home.adapter.TimeLineAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home tab: one day's steps, distance and calories and its timeline cards (sports, stress,
 * SpO2, swims, weight, sleep, blood pressure), with the band's connection and sync state. The
 * arrows step through the cached days; "Sync" pulls the band's records, after which the cache is
 * rebuilt and the day shown again. While today is shown and the band is connected, its live
 * values replace the stored ones. After a successful sync the band's firmware is checked, and a
 * new one is offered in a dialog (the app-update dialog waits while it shows).
 */
public class MainFragment extends BaseFragment<MainDataPresenter> implements IDeviceSynchView {
    private static AlertDialog otaDialog;

    private TextView tvDate, tvState;
    private DataShowView dataShowView;
    private TimeLineAdapter adapter;
    private boolean pendingSync;

    /**
     * True while the firmware-update offer is on screen.
     */
    public static boolean isOtaUpdateDialogShowing() {
        return otaDialog != null && otaDialog.isShowing();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView() {
        tvDate = mRootView.findViewById(R.id.home_date);
        tvState = mRootView.findViewById(R.id.home_state);
        dataShowView = mRootView.findViewById(R.id.home_data_show);
        ListView listView = mRootView.findViewById(R.id.home_timeline);
        adapter = new TimeLineAdapter(mActivity);
        listView.setAdapter(adapter);
        // The columns are set before the first layout, which is when the view sizes them.
        dataShowView.initDatas(DataShowView.SPORT_TYPE, summary(0, 0, 0));
        mRootView.findViewById(R.id.home_prev_day).setOnClickListener(v -> moveDay(1));
        mRootView.findViewById(R.id.home_next_day).setOnClickListener(v -> moveDay(-1));
        mRootView.findViewById(R.id.home_sync).setOnClickListener(v -> synch());
    }

    @Override
    public void initData() {
        showDay();
        showConnection(BleSdkWrapper.isConnected());
        if (pendingSync) {
            pendingSync = false;
            synch();
        }
    }

    @Override
    protected void onVisiable() {
        if (mPersenter == null) {
            return;
        }
        mPersenter.isOverDay();
        showDay();
        if (BleSdkWrapper.isConnected()) {
            mPersenter.startGeLive();
        }
    }

    @Override
    protected void oninVisiable() {
        if (mPersenter != null) {
            mPersenter.stopGetLive();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (otaDialog != null) {
            otaDialog.dismiss();
            otaDialog = null;
        }
    }

    /**
     * Shows today again, from the top of its timeline.
     */
    public void choiceSport() {
        if (mPersenter == null) {
            return;
        }
        mPersenter.setDateIndex(0);
        showDay();
        ((ListView) mRootView.findViewById(R.id.home_timeline)).setSelection(0);
    }

    /**
     * Starts a sync with the bound band; a toast says why when it can't. Called before the tab's
     * views exist, it runs once they do.
     */
    public void synch() {
        if (mPersenter == null) {
            pendingSync = true;
            return;
        }
        if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
            showToast(R.string.in_syncing);
        } else if (!BleSdkWrapper.isBind()) {
            showToast(R.string.home_no_band);
        } else if (!BleSdkWrapper.isConnected()) {
            showToast(R.string.disConnected);
        } else {
            mPersenter.startSynch();
        }
    }

    private void moveDay(int step) {
        int index = mPersenter.getDateIndex() + step;
        if (index < 0 || index >= CacheHelper.getInstance().getDateList().size()) {
            return;
        }
        mPersenter.setDateIndex(index);
        showDay();
    }

    private void showDay() {
        if (tvDate == null) {
            return;
        }
        int index = mPersenter.getDateIndex();
        tvDate.setText(mPersenter.getSelectDateStr(index));
        ProHealthSport sport = mPersenter.getHealthSportBySelectDate();
        dataShowView.updateDatas(summary(sport.getTotalStepCount(), sport.getTotalDistance(), sport.getTotalCalory()));
        adapter.setListDatas(mPersenter.getTimeLineBeanByDate(sport.getDate()));
    }

    /** Steps, distance (metres, shown in the user's unit) and calories as the three columns. */
    private DataShowView.DataMode[] summary(int steps, int distanceMetres, int calories) {
        return new DataShowView.DataMode[]{
                new DataShowView.DataMode(R.drawable.sport_type_walk, 0, getString(R.string.detail_steps), steps, getString(R.string.unit_step)),
                new DataShowView.DataMode(R.drawable.sport_type_run, 0, getString(R.string.home_distance),
                        MainDataHelper.getDistance(distanceMetres), MainDataHelper.getUnitStr()),
                new DataShowView.DataMode(R.drawable.ring, 0, getString(R.string.home_calories), calories, getString(R.string.unit_calory))};
    }

    private void showConnection(boolean connected) {
        if (!BleSdkWrapper.isBind()) {
            tvState.setText(R.string.home_no_band);
        } else {
            tvState.setText(connected ? R.string.home_connected : R.string.disConnected);
        }
    }

    private void onMain(Runnable r) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (tvState != null) {
                    r.run();
                }
            });
        }
    }

    @Override
    public void synchStart() {
        onMain(() -> tvState.setText(getString(R.string.home_syncing, 0)));
    }

    @Override
    public void synchProgress(int progress) {
        onMain(() -> tvState.setText(getString(R.string.home_syncing, progress)));
    }

    @Override
    public void synchComplete(boolean success) {
        onMain(() -> {
            tvState.setText(success ? R.string.home_sync_done : R.string.home_sync_failed);
            if (success) {
                CacheHelper.getInstance().refreshCache();
                showDay();
                new DevicePresenter().getDeviceUpdateInfo();
            }
        });
    }

    @Override
    public void getLive(LiveData liveData) {
        onMain(() -> {
            if (mPersenter.getDateIndex() == 0 && liveData != null) {
                dataShowView.updateDatas(summary(liveData.total_step, liveData.total_distances, liveData.total_calories));
            }
        });
    }

    @Override
    public void bleStateChange(boolean connected) {
        onMain(() -> {
            showConnection(connected);
            if (connected && !isHidden()) {
                mPersenter.startGeLive();
            }
        });
    }

    @Override
    public void connectTimeout() {
        onMain(() -> tvState.setText(R.string.home_connect_timeout));
    }

    /**
     * A firmware newer than the band's is offered while this tab is on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaEvent(OtaEvent event) {
        if (event.getType() != 0 || event.info == null || getActivity() == null || isHidden() || isOtaUpdateDialogShowing()) {
            return;
        }
        DeviceUpdateInfo info = event.info;
        otaDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.home_new_firmware, info.version))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.home_update, (d, w) -> DeviceUpdateActivity.startActivity(getActivity(), info))
                .setOnDismissListener(d -> otaDialog = null)
                .show();
    }
}
