package com.vallelia.veryfitpro.common.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Runs while the band is in music-control mode (MusicControlHelper starts it before entering the
 * mode and stops it on exit), keeping the app at service priority so the band's music commands
 * keep reaching it. The system restarts it if it is killed meanwhile.
 */
public class MusicContrlService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.d("music control mode on");
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        DebugLog.d("music control mode off");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
