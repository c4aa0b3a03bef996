package com.vallelia.veryfitpro.module.muilsport;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.ble.callback.LiveDataCallBack;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.UnitUtil;
import com.vallelia.veryfitpro.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A sport session started from the app with the band: start (the band may refuse), pause, resume
 * and end, the clock of active seconds, the band's live values, polled every second (heart rate,
 * and steps, calories and distance counted only while not paused), the screen told when the
 * band's link is lost, and, when the session is kept, the stored record (ProHealthActivity, heart
 * rate sampled every 5 s). Answers go to the run screen on the main thread.
 */
public class BaseSportPresenter extends BasePresenter<SportRunBaseActivity<?>> {
    private static final int TICK_MS = 1000;
    private static final int HR_SAMPLE_SECONDS = 5;
    private static final int LOW_BATTERY = 10;

    /** The session's record: start time and type from the start, the rest at the end. */
    public ProHealthActivity proHealthActivity;
    protected int sportType;
    protected int durationSec;
    protected boolean paused;
    protected int heartRate, steps, calories, bandDistance;
    private boolean started;
    private boolean saveData;
    private LiveData lastLive;
    private final List<Integer> hrSamples = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                durationSec++;
                if (durationSec % HR_SAMPLE_SECONDS == 0) {
                    hrSamples.add(heartRate);
                }
            }
            if (BLEManager.isConnected()) {
                BLEManager.getLiveData();
            }
            SportRunBaseActivity<?> view = getView();
            if (view != null) {
                view.getRunData(runningBean());
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private final LiveDataCallBack.ICallBack liveCallBack = live -> {
        heartRate = live.heart_rate;
        if (lastLive != null && !paused) {
            steps += Math.max(0, live.total_step - lastLive.total_step);
            calories += Math.max(0, live.total_calories - lastLive.total_calories);
            bandDistance += Math.max(0, live.total_distances - lastLive.total_distances);
        }
        lastLive = live;
    };

    private final ConnectCallBack.ICallBack connectCallBack = new ConnectCallBack.ICallBack() {
        @Override
        public void onConnectSuccess() {
        }

        @Override
        public void onConnectFailed() {
        }

        @Override
        public void onConnectBreak() {
            heartRate = 0;
            lastLive = null;
            SportRunBaseActivity<?> view = getView();
            if (started && view != null) {
                view.bleDisconnect();
            }
        }

        @Override
        public void onRetry(int index) {
        }
    };

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /** True when no session is running. */
    public boolean isCompleteRun() {
        return !started;
    }

    /**
     * Starts a session of the sport; the screen hears the start flag. The band's SDK has no
     * session commands, so the band takes part through its live values; a band whose battery is
     * low (under 10 %) refuses the start (flag 1).
     */
    public void startMuilSport(int sportType) {
        this.sportType = sportType;
        BasicInfo info = LocalDataManager.getBasicInfo();
        boolean lowBattery = info != null && info.energe > 0 && info.energe < LOW_BATTERY;
        start(lowBattery ? 1 : 0);
    }

    /** Starts the session whatever the band said. */
    public void forceStartRun() {
        start(0);
    }

    private void start(int flag) {
        if (flag == 0) {
            begin();
        }
        SportRunBaseActivity<?> view = getView();
        if (view != null) {
            view.startRun(flag);
        }
    }

    /** Starts the app's side of the session: clock, live values and the record's start. */
    protected void begin() {
        started = true;
        paused = false;
        durationSec = steps = calories = bandDistance = heartRate = 0;
        lastLive = null;
        hrSamples.clear();
        saveData = false;
        proHealthActivity = new ProHealthActivity();
        proHealthActivity.setDate(Calendar.getInstance().getTime());
        proHealthActivity.setType(sportType);
        BLEManager.registerLiveDataCallBack(liveCallBack);
        BLEManager.registerConnectCallBack(connectCallBack);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pauseRun() {
        if (!started) {
            return;
        }
        paused = true;
        SportRunBaseActivity<?> view = getView();
        if (view != null) {
            view.pauseRun(true);
        }
    }

    public void resumeRun() {
        if (!started) {
            return;
        }
        paused = false;
        SportRunBaseActivity<?> view = getView();
        if (view != null) {
            view.continueRun(true);
        }
    }

    /** Resumes a paused session, pauses a running one. */
    public void continueOnPauseRun() {
        if (paused) {
            resumeRun();
        } else {
            pauseRun();
        }
    }

    /** Ends the session; save keeps its record. */
    public void endRun(boolean save) {
        if (!started) {
            return;
        }
        finishSession(save);
        SportRunBaseActivity<?> view = getView();
        if (view != null) {
            view.stopRun(true);
        }
    }

    private void finishSession(boolean save) {
        started = false;
        stopListening();
        saveData = save && durationSec > 0;
        if (saveData) {
            fillRecord(proHealthActivity);
            storeRecord(proHealthActivity);
            // The home timeline and the sport lists reload the sessions.
            CacheHelper.getInstance().setNeedRefreshTimeLineData(true);
        }
    }

    private void stopListening() {
        handler.removeCallbacks(tick);
        BLEManager.unregisterLiveDataCallBack(liveCallBack);
        BLEManager.unregisterConnectCallBack(connectCallBack);
    }

    /** Whether the ended session was kept. */
    public boolean isSaveData() {
        return saveData;
    }

    /** Active seconds so far. */
    public int getDuration() {
        return durationSec;
    }

    /** The session's start in ms. */
    public long getStartTime() {
        return proHealthActivity.getDate().getTime();
    }

    /** The screen is going: a running session ends without a record. */
    public void close() {
        stopListening();
        started = false;
    }

    /** Distance of the session in m. */
    protected int distanceMeters() {
        return bandDistance;
    }

    protected int caloriesKcal() {
        return calories;
    }

    protected SportRunningBean runningBean() {
        SportRunningBean bean = new SportRunningBean();
        bean.duration = String.format(Locale.US, "%02d:%02d:%02d", durationSec / 3600, durationSec / 60 % 60, durationSec % 60);
        bean.heartRate = heartRate > 0 ? String.valueOf(heartRate) : "--";
        bean.calorie = String.valueOf(caloriesKcal());
        bean.step = String.valueOf(steps);
        float km = distanceMeters() / 1000f;
        bean.distance = String.format(Locale.US, "%.2f", BleSdkWrapper.isDistUnitKm() ? km : UnitUtil.km2mile(km));
        bean.precentText = "";
        return bean;
    }

    /** Completes the record from the session's values. */
    protected void fillRecord(ProHealthActivity a) {
        Calendar c = Calendar.getInstance();
        c.setTime(a.getDate());
        a.setYear(c.get(Calendar.YEAR));
        a.setMonth(c.get(Calendar.MONTH) + 1);
        a.setDay(c.get(Calendar.DAY_OF_MONTH));
        a.setHour(c.get(Calendar.HOUR_OF_DAY));
        a.setMinute(c.get(Calendar.MINUTE));
        a.setSecond(c.get(Calendar.SECOND));
        a.setDurations(durationSec);
        a.setDistance(distanceMeters());
        a.setCalories(caloriesKcal());
        a.setStep(steps);
        int[] samples = new int[hrSamples.size()];
        int sum = 0, count = 0, max = 0;
        int[] zoneSamples = new int[5];
        HeartRateInterval zones = Util.getHeartRateInterval();
        int[] thresholds = {zones.getLimintThreshold(), zones.getAnaerobicThreshold(), zones.getAerobicThreshold(),
                zones.getBurnFatThreshold(), zones.getWarmUpThreshold()};
        for (int i = 0; i < samples.length; i++) {
            int hr = hrSamples.get(i);
            samples[i] = hr;
            if (hr <= 0) {
                continue;
            }
            sum += hr;
            count++;
            max = Math.max(max, hr);
            // The highest zone whose (set) threshold the sample reaches.
            for (int z = 0; z < thresholds.length; z++) {
                if (thresholds[z] > 0 && hr >= thresholds[z]) {
                    zoneSamples[z]++;
                    break;
                }
            }
        }
        a.setAvg_hr_value(count == 0 ? 0 : sum / count);
        a.setMax_hr_value(max);
        a.setHr_data_vlaue_json(new Gson().toJson(samples));
        a.setLimit_mins(zoneSamples[0] * HR_SAMPLE_SECONDS / 60);
        a.setAnaerobicMins(zoneSamples[1] * HR_SAMPLE_SECONDS / 60);
        a.setAerobic_mins(zoneSamples[2] * HR_SAMPLE_SECONDS / 60);
        a.setBurn_fat_mins(zoneSamples[3] * HR_SAMPLE_SECONDS / 60);
        a.setWarmUpMins(zoneSamples[4] * HR_SAMPLE_SECONDS / 60);
    }

    protected void storeRecord(ProHealthActivity a) {
        ProHealthDataManager.addDataFromApp(a);
    }
}
