/*
 * Promotes itself to a foreground service on every start command by posting one ongoing,
 * minimum-priority notification that opens the app when tapped. Because the same notification id
 * is reused, repeated starts update one notification instead of adding more.
 */
package com.vallelia.veryfitpro.common.keeplive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.vallelia.veryfitpro.R;

/**
 * Keep-alive service: runs in the foreground with an ongoing notification so the system keeps the
 * app (and its band connection) alive. Started from VeryFitProApp and again by JobHandlerService.
 */
public class LocalService extends Service {
    private static final String CHANNEL_ID = "keep_live";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Needed on every start, because a start made through startForegroundService must be
        // followed promptly by startForeground or the system stops the app.
        startForeground(NOTIFICATION_ID, buildNotification());
        return START_STICKY;
    }

    private Notification buildNotification() {
        // Channels exist only from Android O on. Creating an existing channel again leaves the
        // user's settings for it unchanged, so repeating this on each start has no effect on them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_MIN));
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // With no launchable activity, the notification simply has no tap action.
        PendingIntent open = launch == null ? null
                : PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(open)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
