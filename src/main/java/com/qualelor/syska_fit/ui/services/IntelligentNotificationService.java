/*
 * Listens for notifications that other apps post and forwards a title and body to the connected
 * device through BLEManager when the master toggle and the per-app settings allow it. onCreate
 * puts the service in the foreground with its own notification. onNotificationPosted picks a
 * message type code in one of two ways. If the device reports all-app support, it uses the user's
 * checked app list and getMsgType; otherwise it walks a fixed chain of package tests gated by
 * NoticeOnOff flags. The chosen code and the notification go to sendText, which extracts and trims
 * title and text, stores them in mTitle, mText and mType, and passes them to setSmsEvt, which
 * packs them into a NewMessageInfo.
 */
package com.qualelor.syska_fit.ui.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.NewMessageInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.data.database.bean.AppInfo;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.device.IntelligentRemindPresenter;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.qualelor.syska_fit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能提醒通知监听类
 *
 */
@SuppressLint("OverrideAbstract")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class IntelligentNotificationService extends NotificationListenerService {
    /**
     * Message type codes the device receives in NewMessageInfo.type to tell which app a
     * notification came from; codes for the other supported apps appear as byte literals in
     * onNotificationPosted and getMsgType.
     */
    public static final byte WECHAT = 3;
    public static final byte QQ = 4;
    public static final byte FACEBOOK = 6;
    public static final byte TWITTER = 7;
    public static final byte WHATSAPP = 8;
    public static final byte MESSENGER = 9;
    public static final byte INSTAGRAM = 10;
    public static final byte LINKEDIN = 11;
    private byte[] mSmsContent = null;
    private int smsModLen = 0;
    private int smsIndex = 0;
    /**
     * Type code of the last message sendText forwarded, overwritten on every forwarded
     * notification just before setSmsEvt reads it.
     */
    private byte mType;

    /**
     * Title and body of the last forwarded message; sendText sets both before calling setSmsEvt,
     * so they only ever hold the latest notification.
     */
    private String mTitle = null;
    private String mText = null;
    @Override
    public void onCreate() {
        super.onCreate();
        IdoApp.resetContextIfNull(this);
        // Tapping the service's own foreground notification opens MainActivity.
        PendingIntent contentPendingIntent =
                PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName());
        builder.setContentTitle("Foreground Service");
        builder.setContentText("Foreground Service Started.");
        builder.setContentIntent(contentPendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.ic_launcher);
        //for android 8.0
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager systemService = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // From API 26 a notification needs an existing channel; the channel id is the package
            // name, the same id given to the builder and to setChannelId, and clearing the sound
            // keeps this high-importance channel silent.
            NotificationChannel channel =
                    new NotificationChannel(getPackageName(), getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            if (systemService != null) {
                systemService.createNotificationChannel(channel);
            }
        }
        builder.setChannelId(getPackageName());
        Notification notification = builder.build();
        // Id 1 keeps the service in the foreground while it runs; onDestroy calls
        // stopForeground(true), which also removes this notification.
        startForeground(1, notification);
        LogUtil.dAndSave("IntelligentNotificationService: onCreate()",Constants.NOTIFICATION_PATH);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.dAndSave("IntelligentNotificationService: onBind()",Constants.NOTIFICATION_PATH);
        return super.onBind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.dAndSave("IntelligentNotificationService: onRebind()",Constants.NOTIFICATION_PATH);
        super.onRebind(intent);
    }

    @Override
    public void onListenerConnected() {
        LogUtil.dAndSave("IntelligentNotificationService: onListenerConnected:",Constants.NOTIFICATION_PATH);
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        LogUtil.dAndSave("IntelligentNotificationService: onListenerDisconnected:",Constants.NOTIFICATION_PATH);
        super.onListenerDisconnected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.dAndSave("IntelligentNotificationService: onDestroy()",Constants.NOTIFICATION_PATH);
        stopForeground(true);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onNotificationPosted(StatusBarNotification sbn) {
        DebugLog.d("onNotificationPosted ------->" + "sbn:" + sbn);
        Notification notification = sbn.getNotification();
        NoticeOnOff noticeOnOff = ProSpDeviceManager.getNoticeOff();
        DebugLog.d("noticeOnOff:" + noticeOnOff);
        // The master toggle is read on every notification, so switching it off affects the next
        // notification without restarting the service.
        boolean state = AppSharedPreferencesUtils.getInstance().getToggleSwitchState();
        DebugLog.d("总开关状态:" + state);
        LogUtil.dAndSave("IntelligentNotificationService: state:" + state,Constants.NOTIFICATION_PATH);
        // Nothing is forwarded when the toggle is off, the notification is null or no NoticeOnOff
        // settings exist; the NoticeOnOff check applies in both modes, although only the else
        // branch reads its flags.
        if (!state || notification == null || noticeOnOff == null){
            return;
        }
        String p = sbn.getPackageName();
        // The ticker text is converted only for logging and for the WECHAT emptiness check below;
        // sendText reads the notification itself.
        String tickerText = notification.tickerText == null ? null : notification.tickerText.toString();
        LogUtil.dAndSave("p:" + p + ",tickerText:" + tickerText + "," + notification.toString(),Constants.NOTIFICATION_PATH);
        SupportFunctionInfo functionInfos = LocalDataManager.getSupportFunctionInfo();
        // Devices reporting allAppNotice use the user's per-app list and getMsgType; all others
        // take the fixed NoticeOnOff chain in the else branch.
        if (functionInfos != null && functionInfos.allAppNotice) {
            List<AppInfo> appInfoList = AppNotifedPersenter.getInstance().getAppInfoListOrRead();
            DebugLog.d( appInfoList.toString());
            for (AppInfo appInfo : appInfoList) {
                DebugLog.d("appInfo====> pkg : " + appInfo.getPkgName() + " ; Label : " + appInfo.getAppLabel()+" ; isChecked : "+appInfo.isChecked);
                // The return after sendText means only the first checked entry with a matching
                // package is forwarded; a matching entry that is unchecked does not stop the loop.
                if (appInfo.getPkgName().equals(p)) {
                    if (appInfo.isChecked) {
                        // Packages that getMsgType does not list are sent with the generic code 1.
                        byte type = getMsgType(p);
                        //微信正在语音消息不推送
                        if (!TextUtils.isEmpty(tickerText) && "com.tencent.mm".equals(p)) {
                            // For com.tencent.mm, flags values of exactly 2 or 98 are dropped,
                            // which the log marks as a voice session; the whole flags word is
                            // compared, so any other combination is sent.
                            if(notification.flags==2 || notification.flags==98){
                                DebugLog.d( "微信正在语音");
                                return;
                            }
                        }

                        //messenger有未读消息就提示
                        if ("com.facebook.orca".equals(p)) {
                            // Notifications from com.facebook.orca without ticker text are dropped
                            // here, as they are in the else chain.
                            if (TextUtils.isEmpty(notification.tickerText)) {
                                return;
                            }
                        }
                        //行推送未读不要提示
                        if ("jp.naver.line.android".equals(p)) {
                            // An exact flags value of 529 for the line package, and 512 for
                            // com.whatsapp below, is dropped, the same exact-value filters the
                            // else chain applies.
                            if(notification.flags==529){
                                return;
                            }
                        }
                        if("com.whatsapp".equals(p)){
                            if(notification.flags == 512){
                                return;
                            }
                        }
                        sendText(notification,type);
                        return;
                    }
                }
            }
        }else {
            //微信
            if ("com.tencent.mm".equals(p) && noticeOnOff.WxonOff) {

                // This branch returns whether or not it sends, so a com.tencent.mm notification
                // never reaches the tests below; from QQ on, the tests form one if/else-if chain.
                if( notification.flags==2 || notification.flags==98){
                    DebugLog.d( "微信正在语音");
                }else {
                    sendText(notification, WECHAT);
                }
                return;
            }
            //QQ
            if (("com.tencent.mobileqq".equals(p) || "com.tencent.qqlite".equals(p))
                    && noticeOnOff.QQonOff) {
                DebugLog.d("QQ收到消息:"+notification.flags);
                // QQ notifications with flags exactly 106 are only logged as voice and not sent.
                if(notification.flags==106){
                    DebugLog.d( "QQ正在语音");
                }else{
                    sendText(notification, QQ);
                }

            }
            //facebook
            else if ("com.facebook.katana".equals(p) && noticeOnOff.FacebookonOff) {
                sendText(notification, FACEBOOK);
            }
            //twitter
            else if ("com.twitter.android".equals(p) && noticeOnOff.TwitteronOff) {
                sendText(notification, TWITTER);
            }
            //whatsapp
            else if ("com.whatsapp".equals(p) && noticeOnOff.WhatsapponOff) {
                if(notification.flags!=512){
                    sendText(notification, WHATSAPP);
                }
            }
            //linkedin
            else if ("com.linkedin.android".equals(p) && noticeOnOff.LinkedinonOff) {
                sendText(notification, LINKEDIN);
            }
            //instagram
            else if ("com.instagram.android".equals(p) && noticeOnOff.InstagramonOff) {
                sendText(notification, INSTAGRAM);
            }
            //Messenger
            else if ("com.facebook.orca".equals(p) && noticeOnOff.MessengeronOff) {
                //过滤掉无内容的Messenger消息
                if (!TextUtils.isEmpty(notification.tickerText)) {
                    sendText(notification, MESSENGER);
                }
            }
            //Email
            else if((getEmailPkgNames().contains(p)||p.contains("email")) && noticeOnOff.EmailonOff){
                sendText(notification, (byte) 2);
            }
           //KakaoTalk
            else if("com.kakao.talk".equals(p) && noticeOnOff.kakaoTalkOnOff){
                sendText(notification,(byte) 0x13);
            }
            //Viber
            else if("com.viber.voip".equals(p) && noticeOnOff.viberOnOff){
                sendText(notification,(byte) 0x12);
            }
            //Line
            else if(("jp.naver.line.android".equals(p) || p.contains("line.android"))
                    && noticeOnOff.lineOnOff){
                //过滤掉行未读消息的推送
                if(notification.flags!=529){
                    // This branch matches the exact package or any name containing line.android;
                    // only an exact flags value of 529 is dropped.
                    sendText(notification,(byte) 0x11);
                }
            }
            //vKontakte
            else if("com.vkontakte.android".equals(p) && noticeOnOff.vKontakteOnOff){
                sendText(notification, (byte) 0x10);
            }
            //Skype
            else if((p.contains("com.skype") || p.contains("com.skype.insiders")) && noticeOnOff.skype){
                sendText(notification,(byte) 0x0D);
            }
            //Gmail
            else if("com.google.android.gm".equals(p) && noticeOnOff.gmailOnOff){
                sendText(notification, (byte) 0x14);
            }
            //outlook
            else if("com.microsoft.office.outlook".equals(p) && noticeOnOff.outLookOnOff){
                sendText(notification, (byte) 0x15);
            }
            //Snapchat
            else if("com.snapchat.android".equals(p) && noticeOnOff.snapchatOnOff){
                sendText(notification, (byte) 0x16);
            }
            //Calendar
            else if((p.contains("calendar") || getCalendarPkgNames().contains(p)) && noticeOnOff.CalendaronOff){
                // This branch matches any package name containing calendar, as well as every name
                // in getCalendarPkgNames.
                sendText(notification,(byte) 0x0C);
            }
            //Chatwork
            else if("jp.ecstudio.chatworkandroid".equals(p) && noticeOnOff.chatworkOnOff){
                sendText(notification, (byte) 0x20);
            }
            //Slack
            else if("com.Slack".equals(p) && noticeOnOff.slackOnOff){
                sendText(notification, (byte) 0x21);
            }
            //Telegram
            else if("org.telegram.messenger".equals(p) && noticeOnOff.telegramOnOff){
                // Telegram notifications with flags exactly 16 are skipped; every other value is
                // sent.
                if(notification.flags!=16){
                    sendText(notification, (byte) 23);
                }
            }
            //Tumblr
            else if("com.tumblr".equals(p) && noticeOnOff.tublrOnOff){
                sendText(notification, (byte) 0x23);
            }
            //Youtube
            else if("com.google.android.youtube".equals(p) && noticeOnOff.youtubeOnOff){
                sendText(notification, (byte) 0x24);
            }
            //Pinterest
            else if("com.pinterest".equals(p) && noticeOnOff.pinterestOnOff){
                sendText(notification, (byte) 0x25);
            }
            //Yahoo
            else if(IntelligentRemindPresenter.YAHOO_PACKAGE_LIST.contains(p) && noticeOnOff.yahooOnOff){
                sendText(notification,(byte) 0x25);
            }
        }
    }

    /**
     * Maps a package name to the type code used in all-app mode and returns 1 for an empty name or
     * any unlisted package. Tests run in order, so the email test excludes com.google.android.gm
     * and com.microsoft.office.outlook explicitly. Those two then reach their own codes 0x14 and
     * 0x15; for example, com.google.android.gm fails the email test and yields 0x14. Packages such
     * as org.telegram.messenger or com.Slack, which have codes in the NoticeOnOff chain, get 1
     * here.
     */
    private byte getMsgType(String p) {
        if (TextUtils.isEmpty(p)) {
            return 1;
        }

        byte msgType = 1;
        if ("com.tencent.mm".equals(p)){
            msgType = WECHAT;
        } else if ("com.tencent.mobileqq".equals(p) || "com.tencent.qqlite".equals(p)){
            msgType = QQ;
        } else if ("com.facebook.katana".equals(p)) {
            msgType = FACEBOOK;
        } else if ("com.twitter.android".equals(p)) {
            msgType = TWITTER;
        } else if ("com.whatsapp".equals(p)) {
            msgType = WHATSAPP;
        } else if ("com.linkedin.android".equals(p)) {
            msgType = LINKEDIN;
        } else if ("com.instagram.android".equals(p)) {
            msgType = INSTAGRAM;
        } else if ("com.facebook.orca".equals(p)) {
            msgType = MESSENGER;
        } else if((getEmailPkgNames().contains(p)||p.contains("email"))
                && !"com.google.android.gm".equals(p) && !"com.microsoft.office.outlook".equals(p)){
            msgType = 2;
        } else if("com.kakao.talk".equals(p)){
            msgType = (byte) 0x13;
        } else if("com.viber.voip".equals(p)){
            msgType = (byte) 0x12;
        } else if ("jp.naver.line.android".equals(p) || p.contains("line.android")){
            msgType = (byte) 0x11;
        } else if("com.vkontakte.android".equals(p)){
            msgType = (byte) 0x10;
        } else if(p.contains("com.skype")){
            msgType = (byte) 0x0D;
        } else if("com.google.android.gm".equals(p)){
            msgType = (byte) 0x14;
        } else if("com.microsoft.office.outlook".equals(p)){
            msgType = (byte) 0x15;
        } else if("com.snapchat.android".equals(p)){
            msgType = (byte) 0x16;
        } else if(p.contains("calendar") || getCalendarPkgNames().contains(p)){
            msgType = (byte) 0x0C;
        }

        return msgType;
    }

    /**
     * Package names treated as calendar apps; each call builds a new list.
     */
    public ArrayList<String> getCalendarPkgNames(){
        ArrayList<String> pkgNames = new ArrayList<>();
        pkgNames.add("com.android.calendar");
        pkgNames.add("com.htc.calendar");
        pkgNames.add("calendar");
        return pkgNames;
    }
    /**
     * Package names treated as email apps, rebuilt on every call. It contains
     * com.google.android.gm and com.microsoft.office.outlook, which is why the order of tests in
     * onNotificationPosted and getMsgType decides which code those two get.
     */
    public ArrayList<String> getEmailPkgNames(){

        ArrayList<String> pkgNames = new ArrayList<>();
        pkgNames.add("com.tencent.androidqqmail");
        pkgNames.add("com.netease.mobimail");
        pkgNames.add("com.netease.mail");
        pkgNames.add("com.google.android.gm");
        pkgNames.add("com.my.mail");
        pkgNames.add("com.microsoft.office.outlook");
        pkgNames.add("com.trtf.blue");
        pkgNames.add("me.bluemail.mail");
        pkgNames.add("com.motorola.email");
        pkgNames.add("com.htc.android.mail");
        pkgNames.add("com.google.android.apps.inbox");
        pkgNames.add("com.asus.email");
        pkgNames.add("jp.co.yahoo.android.ymail");
        pkgNames.add("com.fuzixx.dokidokipostbox");
        pkgNames.add("ru.mail.mailapp");
        pkgNames.add("air.kukulive.mailnow");
        pkgNames.add("com.mail.emails");
        pkgNames.add("com.nhn.android.mail");
        pkgNames.add("com.zoho.mail");
        pkgNames.add("com.syntomo.email");
        pkgNames.add("com.corp21cn.mail189");
        pkgNames.add("com.email.email");
        pkgNames.add("com.motorola.blur.email");
        pkgNames.add("com.jdex.gmail");
        return pkgNames;
    }


    /**
     * Keeps a missing extra as null, so the later TextUtils.isEmpty checks treat it as empty.
     */
    private static String charSequenceToString(CharSequence cs) {
        return cs == null ? null : cs.toString();
    }

    /**
     * Builds a title and body from a notification and forwards them with setSmsEvt; nothing is
     * sent when no body text is found.
     */
    @SuppressLint("NewApi")
    private void sendText(Notification notification, byte type) {
        DebugLog.d( "type===>" + type);
        String title = "";
        String text = "";
        try {
            // Above API 18, title and text come from the notification extras, with tickerText as
            // the fallback for an empty text. A null tickerText then throws, and the catch clears
            // both values, so nothing is sent.
            if (Build.VERSION.SDK_INT > 18) {
                Bundle extras = notification.extras;
                title = charSequenceToString(extras.getCharSequence(Notification.EXTRA_TITLE));
                text = charSequenceToString(extras.getCharSequence(Notification.EXTRA_TEXT));
                if(TextUtils.isEmpty(text)){
                    text = notification.tickerText.toString();
                }
                //微信内容为"发送者:消息"时只取消息部分
                if(!TextUtils.isEmpty(text) && text.contains(":")&&type==WECHAT){
                    // Keeps everything after the first colon, so "sender: meet 12:30" becomes
                    // "meet 12:30". A text ending in the colon leaves nothing, so nothing is sent.
                    text = text.substring(text.indexOf(":") + 1).trim();
                }
            } else {
                // At API 18 and below only tickerText is read. For WECHAT a ticker such as
                // "[2]name:hello" is split at its first colon: the title becomes "name", the part
                // after the first ], and the text becomes "hello".
                title = null;
                if (TextUtils.isEmpty(notification.tickerText)) {
                    text = null;
                } else {
                    text = notification.tickerText.toString();
                }
                //判断text中是否含有冒号
                if (!TextUtils.isEmpty(text) && text.contains(":")&&type==WECHAT) {
                    String[] parts = text.split(":", 2);
                    title = parts[0];
                    text = parts[1];
                    if (parts[0].contains("]")) {
                        title = parts[0].substring(parts[0].indexOf("]") + 1);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during extraction leaves title and text empty, and the empty text then
            // stops the send below.
            title = "";
            text = "";
        }

        // A missing title becomes empty, so the string operations below never receive null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (!TextUtils.isEmpty(text)) {
            //去除标题重复的部分
            if (text.startsWith(title)) {
                text = text.substring(title.length());
            }
            // A colon is added to the title only when the text does not start with an ASCII or
            // full-width colon. Title "Team" with text "hi" gives mTitle "Team:", while text ":
            // hi" keeps mTitle "Team".
            if (!text.startsWith(":") && !text.startsWith("：")) {
                //当title与内容之间没有冒号时，加上冒号^_^
                mTitle = title + ":";
            } else {
                mTitle = title;
            }
            mText = text;
            mType = type;
            DebugLog.d( "打印智能提醒的信息" + ",mTitle:" + mTitle + ",mText:" + mText + ",mType:" + mType);
            // The comparison uses mTitle after the colon step, so it matches only when mTitle is
            // exactly QQ in any case, for example title "QQ" with text ": x".
            if(mTitle.equalsIgnoreCase("QQ")){
                DebugLog.d( "QQ内部消息，，，，不发送");
            }else if (type != 0x14 && type!=2 && TextUtils.isEmpty(mText) && TextUtils.isEmpty(mTitle)) {
                return;
            } else {
                // For type 0x16 an empty body, left when the text equalled the title, is replaced
                // by the title: title "Team" with text "Team" gives mText "Team:" and mTitle set
                // to the fixed label.
                if(type==0x16 && TextUtils.isEmpty(mText)){
                    mText = mTitle;
                    mTitle = "snapchat";
                }
                //gmail没有内容时。。。
                setSmsEvt(mType,mTitle,"",mText);
                return;
            }
        }
    }

    /**
     * 向设备发送新消息提醒
     *
     * @param msgTypeMsg  消息类型
     * @param contact     联系人/标题
     * @param phoneNumber 号码
     * @param body        内容
     */
    public void setSmsEvt(int msgTypeMsg, String contact, String phoneNumber, String body) {
            // The title goes into name and the body into content before
            // BLEManager.setNewMessageDetailInfo receives the message.
            NewMessageInfo newMessageInfo = new NewMessageInfo();
            newMessageInfo.type = msgTypeMsg;
            newMessageInfo.content = body;
            newMessageInfo.number = phoneNumber;
            newMessageInfo.name = contact;
            BLEManager.setNewMessageDetailInfo(newMessageInfo);
    }
}
