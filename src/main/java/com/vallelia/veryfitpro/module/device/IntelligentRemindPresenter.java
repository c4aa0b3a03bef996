/*
 * Decides which messaging apps the reminder settings offer. Each hasX method first checks the
 * device's support flag for that app in a SupportFunctionInfo, read once when the presenter is
 * constructed. It then calls hasApp on the app's package names. hasApp returns true for any input,
 * so each result equals the device flag. getAllApp separately collects installed package names
 * into allPackage, which no hasX method reads.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.notification.AppNotifedPersenter;
import com.vallelia.veryfitpro.data.database.bean.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntelligentRemindPresenter extends BasePresenter {
    /**
     * getAllApp appends to this list without clearing it, so calling it twice repeats every
     * package name.
     */
    public List<String> allPackage = new ArrayList<>();


    /**
     * Android package names that the hasX checks pass to hasApp; some apps list two or three
     * names, and a match on any one is enough.
     */
    public static final String PACKAGE_FACEBOOK = "com.facebook.katana"; // Facebook
    public static final String PACKAGE_TWITTER = "com.twitter.android"; //twitter
    public static final String PACKAGE_WHATSAPP = "com.whatsapp"; //whats app
    public static final String PACKAGE_INSTAGRAM = "com.instagram.android"; //instagram
    public static final String PACKAGE_LINKEDIN = "com.linkedin.android"; //linkedin
    public static final String PACKAGE_SKYPE = "com.skype"; //skype
    public static final String PACKAGE_SKYPE_2 = "com.skype.insiders"; //skype
    public static final String PACKAGE_QQ = "com.tencent.mobileqq"; //qq
    public static final String PACKAGE_QQ2 = "com.tencent.qqlite"; //qq2
    public static final String PACKAGE_WEIXIN = "com.tencent.mm"; //wechat

    public static final String PACKAGE_MESSENGER = "com.facebook.orca";//messenger
    public static final String PACKAGE_SLACK = "com.Slack";//slack
    public static final String PACKAGE_CHATWORK = "jp.ecstudio.chatworkandroid";//chatwork
    public static final String PACKAGE_VKONTAKTE = "com.vkontakte.android";//VKontakte
    public static final String PACKAGE_GMAIL = "com.google.android.gm";//Gmail
    public static final String PACKAGE_OUTLOOK = "com.microsoft.office.outlook";//Outlook
    public static final String PACKAGE_SNAPCHAT = "com.snapchat.android";//Snapchat
    public static final String PACKAGE_KAKAOTALK = "com.kakao.talk";//KakaoTalk
    public static final String PACKAGE_VIBER = "com.viber.voip";//Viber
    public static final String PACKAGE_LINE2 = "line.android";//Line
    public static final String PACKAGE_LINE = "jp.naver.line.android";//Line2
    public static final String PACKAGE_TELEGRAM = "org.telegram.messenger";//Telegram

    /**
     * Holds the same three names as PACKAGE_YAHOO to PACKAGE_YAHOO3. The list comes from
     * Arrays.asList and has a fixed size, so add or remove calls throw.
     */
    public static final List<String> YAHOO_PACKAGE_LIST = Arrays.asList("jp.co.yahoo.android.ymail",
            "jg.works.yahoo.mail",
            "com.yahoo.mobile.client.android.mail");
    public static final String PACKAGE_YAHOO = "jp.co.yahoo.android.ymail";//Yahoo!Mail
    public static final String PACKAGE_YAHOO2 = "jg.works.yahoo.mail";//Yahoo!Mail
    public static final String PACKAGE_YAHOO3 = "com.yahoo.mobile.client.android.mail";//Yahoo!Mail

    public static final String PACKAGE_YOUTUBE = "com.google.android.youtube";//Youtube
    public static final String PACKAGE_PINTEREST = "com.pinterest";//Pinterest
    public static final String PACKAGE_TUMBLR = "com.tumblr";//Tumblr

    /**
     * Read when the presenter is constructed, so later changes to the stored support info are not
     * seen. When it is null, every hasX returns false.
     */
    SupportFunctionInfo functionInfos = LocalDataManager.getSupportFunctionInfo();


    /**
     * Adds the pkgName of each AppInfo returned by AppNotifedPersenter, in the returned order.
     */
    public void getAllApp() {
        List<AppInfo> appInfos = AppNotifedPersenter.getInstance().getAllApp(VeryFitProApp.getApp(), true, false);
        for (AppInfo appInfo : appInfos) {
            allPackage.add(appInfo.pkgName);
        }
    }

    /**
     * Ignores packageName, null included, and answers true.
     */
    public boolean hasApp(String packageName) {
        return true;
    }

    /**
     * Passes if either Skype package name matches.
     */
    public boolean hasskype() {
        if (functionInfos != null && functionInfos.skype) {
            return (hasApp(PACKAGE_SKYPE) || hasApp(PACKAGE_SKYPE_2));
        }
        return false;
    }

    public boolean hasFacebook() {
        if (functionInfos != null && functionInfos.noticeFacebook) {
            return hasApp(PACKAGE_FACEBOOK);
        }
        return false;
    }

    public boolean hasInstagram() {
        if (functionInfos != null && functionInfos.instagram) {
            return hasApp(PACKAGE_INSTAGRAM);
        }
        return false;
    }

    public boolean hasWeixin() {
        if (functionInfos != null && functionInfos.noticeWeixin) {
            return hasApp(PACKAGE_WEIXIN);
        }
        return false;
    }

    public boolean haslinkedin() {
        if (functionInfos != null && functionInfos.linked_in) {
            return hasApp(PACKAGE_LINKEDIN);
        }
        return false;
    }

    public boolean hasTwitter() {
        if (functionInfos != null && functionInfos.noticeTwitter) {
            return hasApp(PACKAGE_TWITTER);
        }
        return false;
    }

    public boolean haswhatsapp() {

        if (functionInfos != null && functionInfos.whatsapp) {
            return hasApp(PACKAGE_WHATSAPP);
        }
        return false;
    }

    /**
     * Either of the two QQ package names is enough.
     */
    public boolean hasQQ() {
        if (functionInfos != null && functionInfos.noticeQQ) {
            return (hasApp(PACKAGE_QQ) || hasApp(PACKAGE_QQ2));
        }
        return false;
    }

    public boolean hasKakaoTalk() {
        if (functionInfos != null && functionInfos.KakaoTalk) {
            return hasApp(PACKAGE_KAKAOTALK);
        }
        return false;
    }

    public boolean hasViber() {
        if (functionInfos != null && functionInfos.Viber) {
            return hasApp(PACKAGE_VIBER);
        }
        return false;
    }

    /**
     * PACKAGE_LINE is checked before PACKAGE_LINE2, and either one counts.
     */
    public boolean hasLine() {

        if (functionInfos != null && functionInfos.Line) {
            return (hasApp(PACKAGE_LINE) || hasApp(PACKAGE_LINE2));
        }
        return false;
    }

    public boolean hasVKontakte() {
        if (functionInfos != null && functionInfos.VKontakte) {
            return hasApp(PACKAGE_VKONTAKTE);
        }
        return false;
    }

    public boolean hasGmail() {

        if (functionInfos != null && functionInfos.Gmail) {
            return hasApp(PACKAGE_GMAIL);
        }
        return false;
    }

    public boolean hasOutlook() {
        if (functionInfos != null && functionInfos.Outlook) {
            return hasApp(PACKAGE_OUTLOOK);
        }
        return false;
    }

    public boolean hasSnapchat() {
        if (functionInfos != null && functionInfos.Snapchat) {
            return hasApp(PACKAGE_SNAPCHAT);
        }
        return false;
    }

    public boolean hasmessengre() {
        if (functionInfos != null && functionInfos.messengre) {

            return hasApp(PACKAGE_MESSENGER);
        }
        return false;
    }

    public boolean hasslack() {
        if (functionInfos != null && functionInfos.notice_slack) {
            return hasApp(PACKAGE_SLACK);
        }
        return false;
    }

    public boolean haschatwork() {
        if (functionInfos != null && functionInfos.notice_chatwork) {
            return hasApp(PACKAGE_CHATWORK);
        }
        return false;
    }

    public boolean hasTelegram() {
        if (functionInfos != null && functionInfos.Telegram) {
            return hasApp(PACKAGE_TELEGRAM);
        }
        return false;
    }

    public boolean hasYoutube() {
        if (functionInfos != null && functionInfos.notice_youtube) {
            return hasApp(PACKAGE_YOUTUBE);
        }
        return false;
    }

    /**
     * Gated by the notice_pinterest_yahoo flag, not by a separate Pinterest flag.
     */
    public boolean hasPinterest() {
        if (functionInfos != null && functionInfos.notice_pinterest_yahoo) {
            return hasApp(PACKAGE_PINTEREST);
        }
        return false;
    }

    /**
     * Checks the three Yahoo Mail names in turn and stops at the first match.
     */
    public boolean hasYahoo() {
        if (functionInfos != null && functionInfos.notice_yahoo_mail) {
            return hasApp(PACKAGE_YAHOO) || hasApp(PACKAGE_YAHOO2) || hasApp(PACKAGE_YAHOO3);
        }
        return false;
    }

    public boolean hasTublr() {
        if (functionInfos != null && functionInfos.notice_tumblr) {

            return hasApp(PACKAGE_TUMBLR);
        }
        return false;
    }
}
