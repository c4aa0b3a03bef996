package com.vallelia.veryfitpro.common.keeplive;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Call alerts. While running it watches the phone's call state; a call still ringing after the
 * delay set on the call-reminder screen (seconds) is sent to the connected band with the caller's
 * contact name (or number), provided call reminders are on.
 */
public class AssistService extends Service {
    /** Message type the band shows as an incoming call. */
    static final int CALL_MESSAGE_TYPE = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TelephonyManager telephony;

    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String number) {
            handler.removeCallbacksAndMessages(null);
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                int delaySec = AppSharedPreferencesUtils.getInstance().getPhoneValue();
                handler.postDelayed(() -> alert(number), delaySec * 1000L);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (telephony == null && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        return START_STICKY;
    }

    private void alert(String number) {
        NoticeOnOff onOff = ProSpDeviceManager.getNoticeOff();
        if (onOff == null || !onOff.isCallonOff() || !BLEManager.isConnected()
                || telephony.getCallState() != TelephonyManager.CALL_STATE_RINGING) {
            return;
        }
        NewMessageInfo info = new NewMessageInfo();
        info.type = CALL_MESSAGE_TYPE;
        info.number = number == null ? "" : number;
        info.name = contactName(info.number);
        info.content = "";
        DebugLog.d("call alert to band: " + info.name);
        BLEManager.setNewMessageDetailInfo(info);
    }

    private String contactName(String number) {
        if (TextUtils.isEmpty(number) || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return number;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : number;
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (telephony != null) {
            telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
