package com.vallelia.veryfitpro.common.keeplive;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.view.KeyEvent;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.veryfitpro.data.database.bean.MusicPlayData;
import com.vallelia.veryfitpro.module.device.MusicControlHelper;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Runs while the band is in music-control mode (MusicControlHelper starts it before entering the
 * mode and stops it on exit), keeping the app at service priority so the band's music commands
 * keep reaching it. The system restarts it if it is killed meanwhile. Play/pause, next and previous
 * reach the player chosen on the music screen as media button presses; volume up and down change
 * the music volume.
 */
public class MusicContrlService extends Service {

    private final DeviceControlAppCallBack.ICallBack musicCallBack = eventType -> {
        switch (eventType) {
            case MUSIC_PLAY_PAUSE:
                press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;
            case MUSIC_NEXT:
                press(KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            case MUSIC_PREVIOUS:
                press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            case VOLUME_UP:
                volume(AudioManager.ADJUST_RAISE);
                break;
            case VOLUME_DOWN:
                volume(AudioManager.ADJUST_LOWER);
                break;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        BLEManager.registerDeviceControlAppCallBack(musicCallBack);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.d("music control mode on");
        return START_STICKY;
    }

    /** A media button pressed and released, sent to the chosen player. */
    private void press(int keyCode) {
        MusicPlayData player = MusicControlHelper.getSelectedMusic();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setPackage(player == null ? null : player.getPackageName());
            intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
            sendOrderedBroadcast(intent, null);
        }
    }

    private void volume(int direction) {
        ((AudioManager) getSystemService(AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                direction, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void onDestroy() {
        DebugLog.d("music control mode off");
        BLEManager.unregisterDeviceControlAppCallBack(musicCallBack);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
