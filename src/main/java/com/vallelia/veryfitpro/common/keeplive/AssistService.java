/*
 * Three inputs feed one output path: the SMS receiver, the phone-state listener and the band's
 * find-phone callback. onCreate registers the receiver, the band callback and the event-bus
 * subscriber. onStartCommand attaches the call listener only once READ_PHONE_STATE is granted, and
 * tries again on later starts if it is not. SMS and call alerts pass the same notice switches and
 * connection check, resolve a contact name, and hand a NewMessageInfo to BLEManager. The handler
 * holds at most one pending call alert, the find-phone start, stop and switch-off paths share one
 * player, and onDestroy undoes every registration.
 */
package com.vallelia.veryfitpro.common.keeplive;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.callback.DeviceControlAppCallBack.DeviceControlEventType;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Call and SMS alerts, and find-phone. While running it watches the phone's call state; a call
 * still ringing after the delay set on the call-reminder screen (seconds) is sent to the connected
 * band with the caller's contact name (or number), provided call reminders are on. Each incoming
 * SMS is sent to the band with its sender's contact name (or number) and text, provided SMS
 * reminders are on. The band's find-phone request rings the phone's default ringtone until the
 * band stops it or find-phone is switched off on the More screen (event 102).
 */
public class AssistService extends Service {
    /** Message type the band shows as an incoming call. */
    static final int CALL_MESSAGE_TYPE = 0;
    /** Message type the band shows as a text message. */
    static final int SMS_MESSAGE_TYPE = 1;
    /**
     * Bound to the main looper, so delayed call alerts run on the main thread. It only ever
     * carries the pending call alert, so a blanket removeCallbacksAndMessages(null) cancels
     * exactly that.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set once in onStartCommand and non-null from then on. alert can rely on it because alerts
     * are only posted by the listener, which is registered right after this is set.
     */
    private TelephonyManager telephony;
    /**
     * Non-null exactly while the find-phone ringtone is playing; null means the next find-phone
     * start may create a player.
     */
    private MediaPlayer ringing;

    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Decodes the broadcast's PDUs into the parts of one message, which may be multipart.
            forward(Telephony.Sms.Intents.getMessagesFromIntent(intent));
        }
    };

    private final DeviceControlAppCallBack.ICallBack findPhone = eventType -> {
        // The null check ignores a repeated start while already ringing, so no second player is
        // created over the first.
        if (eventType == DeviceControlEventType.FIND_PHONE_START && ringing == null) {
            ringing = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            // create returns null when the ringtone cannot be prepared, which leaves ringing null
            // so the next start request tries again.
            if (ringing != null) {
                ringing.setLooping(true);
                ringing.start();
            }
        } else if (eventType == DeviceControlEventType.FIND_PHONE_STOP) {
            // A stop may arrive with no prior start; stopRinging treats that as a no-op.
            stopRinging();
        }
    };

    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String number) {
            // Every state change cancels the pending alert first, so a call answered or hung up
            // within the delay is never reported, and a fresh ring restarts the timer.
            handler.removeCallbacksAndMessages(null);
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                int delaySec = AppSharedPreferencesUtils.getInstance().getPhoneValue();
                // The stored delay is in seconds, so a stored 5 becomes 5000 ms, and 0 posts the
                // alert for the next main-loop pass.
                handler.postDelayed(() -> alert(number), delaySec * 1000L);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        BLEManager.registerDeviceControlAppCallBack(findPhone);
        EventBusHelper.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The telephony null check keeps the listener from being registered twice across repeated
        // start commands. If the permission is still missing, a later start tries again.
        if (telephony == null && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // Sticky, so the system recreates the service after killing it, and onCreate registers the
        // receivers again.
        return START_STICKY;
    }

    private void alert(String number) {
        NoticeOnOff onOff = ProSpDeviceManager.getNoticeOff();
        // The call state is read again because the alert fires only after the delay; a call that
        // is no longer ringing by then is dropped.
        if (onOff == null || !onOff.isCallonOff() || !BLEManager.isConnected()
                || telephony.getCallState() != TelephonyManager.CALL_STATE_RINGING) {
            return;
        }
        NewMessageInfo info = new NewMessageInfo();
        info.type = CALL_MESSAGE_TYPE;
        // A null number is replaced so the band always gets a non-null field, and contactName
        // skips the lookup for it.
        info.number = number == null ? "" : number;
        info.name = contactName(info.number);
        info.content = "";
        DebugLog.d("call alert to band: " + info.name);
        BLEManager.setNewMessageDetailInfo(info);
    }

    /** The parts of one incoming SMS. */
    private void forward(SmsMessage[] parts) {
        NoticeOnOff onOff = ProSpDeviceManager.getNoticeOff();
        if (onOff == null || !onOff.isMsgonOff() || !BLEManager.isConnected()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // The bodies of a multipart message are joined in array order into the one text the band
        // shows.
        for (SmsMessage part : parts) {
            text.append(part.getMessageBody());
        }
        NewMessageInfo info = new NewMessageInfo();
        info.type = SMS_MESSAGE_TYPE;
        // All parts of one message share a sender, so the address of the first part is used.
        info.number = parts[0].getOriginatingAddress();
        info.name = contactName(info.number);
        info.content = text.toString();
        DebugLog.d("SMS alert to band: " + info.name);
        BLEManager.setNewMessageDetailInfo(info);
    }

    /** Find-phone switched off on the More screen (102). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseMessage(BaseMessage message) {
        if (message.getType() == 102) {
            stopRinging();
        }
    }

    private void stopRinging() {
        if (ringing != null) {
            // Releasing also stops playback. Clearing the field lets the next find-phone start
            // create a fresh player.
            ringing.release();
            ringing = null;
        }
    }

    private String contactName(String number) {
        // Without a number or the contacts permission, the raw number serves as the display name.
        if (TextUtils.isEmpty(number) || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return number;
        }
        // The number is URI-encoded because it may contain characters such as + or # that would
        // otherwise break the lookup path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // query may return null, and a cursor with no rows means no contact matched; both fall
            // back to the number. When several contacts match, the first row's name is used, and
            // try-with-resources closes the cursor.
            return c != null && c.moveToFirst() ? c.getString(0) : number;
        }
    }

    @Override
    public void onDestroy() {
        // Pending call alerts are cancelled first, so none fires against a service being torn
        // down.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(smsReceiver);
        BLEManager.unregisterDeviceControlAppCallBack(findPhone);
        EventBusHelper.unregister(this);
        stopRinging();
        // telephony stays null when the permission was never granted, and in that case no listener
        // was registered.
        if (telephony != null) {
            telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }
}
