package com.vallelia.veryfitpro.common.ble;

import android.os.Handler;
import android.os.Looper;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.LiveDataCallBack;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Syncs the band's health records into the app's database and streams its live data. Each record
 * goes through SyncDataListenerWrapper (SyncListenerDataHelper) into the database; start,
 * progress and the result go to the registered callbacks on the main thread, and as EventBus
 * 400 / 401 (percent) / 402 to MainActivity's sync overlay. A successful sync is timed in SP
 * "SYNCH_TIME_KEY" (ms).
 */
public class DeviceSynchPresenter {
    public interface ISynchDeviceCallback {
        void synchStart();

        void synchProgress(int progress);

        void synchFaild();

        void synchSuccess();
    }

    public interface IGetLiveCallback {
        void getLive(LiveData liveData);
    }

    /** How often the live values are asked for while the stream runs. */
    private static final long LIVE_INTERVAL = 1000;
    private static final DeviceSynchPresenter INSTANCE = new DeviceSynchPresenter();

    private final List<ISynchDeviceCallback> synchCallbacks = new CopyOnWriteArrayList<>();
    private final List<IGetLiveCallback> liveCallbacks = new CopyOnWriteArrayList<>();
    private final SyncDataListenerWrapper dataListener = new SyncDataListenerWrapper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean synching;
    /** Successful syncs since the last bind (reset there). */
    private int synchSuccess;
    /** Set on unbind, when the SDK's settings were reset to the app's defaults. */
    private boolean updateSdkConfig;

    public static DeviceSynchPresenter getInstance() {
        return INSTANCE;
    }

    private DeviceSynchPresenter() {
    }

    public void addSynchDeviceCallback(ISynchDeviceCallback callback) {
        if (callback != null && !synchCallbacks.contains(callback)) {
            synchCallbacks.add(callback);
        }
    }

    public void removeiSynchDeviceCallback(ISynchDeviceCallback callback) {
        synchCallbacks.remove(callback);
    }

    public void addGetLiveCallback(IGetLiveCallback callback) {
        if (callback != null && !liveCallbacks.contains(callback)) {
            liveCallbacks.add(callback);
        }
    }

    public void removeGetLiveCallback(IGetLiveCallback callback) {
        liveCallbacks.remove(callback);
    }

    public boolean isSynchDataIng() {
        return synching;
    }

    /** Starts a sync; a call during a running sync joins it. Without a band it fails (synchFaild). */
    public void startSynch() {
        if (synching) {
            return;
        }
        synching = true;
        BLEManager.startSyncHealthData(dataListener, syncCallBack);
    }

    /** Every sync already reports on the main thread (the SDK answers there). */
    public void startSynchCallBackOnMainThread() {
        startSynch();
    }

    private final SyncCallBack.ICallBack syncCallBack = new SyncCallBack.ICallBack() {
        @Override
        public void onStart() {
            DebugLog.d("sync start");
            EventBusHelper.post(400);
            for (ISynchDeviceCallback c : synchCallbacks) {
                c.synchStart();
            }
        }

        @Override
        public void onProgress(int progress) {
            EventBusHelper.post(new BaseMessage<>(401, progress));
            for (ISynchDeviceCallback c : synchCallbacks) {
                c.synchProgress(progress);
            }
        }

        @Override
        public void onSuccess() {
            DebugLog.d("sync success");
            synching = false;
            synchSuccess++;
            SPUtils.put("SYNCH_TIME_KEY", System.currentTimeMillis());
            // Today's cache holds the synced day before the post-sync uploads (ranking, Google Fit) read it.
            CacheHelper.getInstance().refreshTodayCache();
            EventBusHelper.post(402);
            for (ISynchDeviceCallback c : synchCallbacks) {
                c.synchSuccess();
            }
        }

        @Override
        public void onFailed() {
            DebugLog.d("sync failed");
            synching = false;
            EventBusHelper.post(402);
            for (ISynchDeviceCallback c : synchCallbacks) {
                c.synchFaild();
            }
        }
    };

    public void setSynchSuccess(int count) {
        synchSuccess = count;
    }

    public void setUpdateSdkConfig(boolean updateSdkConfig) {
        this.updateSdkConfig = updateSdkConfig;
    }

    // ---- live data

    private final LiveDataCallBack.ICallBack liveCallBack = liveData -> {
        for (IGetLiveCallback c : liveCallbacks) {
            c.getLive(liveData);
        }
    };

    private final Runnable liveTick = new Runnable() {
        @Override
        public void run() {
            BLEManager.getLiveData();
            handler.postDelayed(this, LIVE_INTERVAL);
        }
    };

    /** Streams the band's live values to the live callbacks until stopGetLive. */
    public void startGeLive() {
        stopGetLive();
        BLEManager.registerLiveDataCallBack(liveCallBack);
        liveTick.run();
    }

    public void stopGetLive() {
        handler.removeCallbacks(liveTick);
        BLEManager.unregisterLiveDataCallBack(liveCallBack);
    }

    /** The app closes: the live stream stops. */
    public void closeResouce() {
        stopGetLive();
    }
}
