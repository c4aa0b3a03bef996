/*
 * Holds one on/off flag per notification source as plain public booleans. Every flag starts false
 * on a new instance, so each source stays off until a setter or a direct field write turns it on.
 * The accessors only read or write a single field; nothing here checks or links flags, apart from
 * the two calendar spellings sharing one field. Several flags have a setter but no getter, so code
 * that reads them goes through the public field.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * The per-app notification switches of the band, kept by ProSpDeviceManager. The calendar
 * switch is reached as both CalendaronOff and CalendarOnOff; both names use the one field
 * CalendaronOff that the notification service reads.
 */
public class NoticeOnOff {
    public boolean CallonOff;
    public boolean msgonOff;
    /**
     * setCalendarOnOff(true) followed by setCalendaronOff(false) leaves this false: the last write
     * wins, whichever spelling it used, and both getters then return false.
     */
    public boolean CalendaronOff;
    public boolean EmailonOff;
    public boolean FacebookonOff;
    public boolean WxonOff;
    public boolean QQonOff;
    public boolean TwitteronOff;
    public boolean WhatsapponOff;
    public boolean LinkedinonOff;
    public boolean InstagramonOff;
    public boolean MessengeronOff;
    public boolean viberOnOff;
    /**
     * Written by setSkype; it has no getter, so readers use the field directly.
     */
    public boolean skype;
    public boolean kakaoTalkOnOff;
    public boolean lineOnOff;
    public boolean vKontakteOnOff;
    public boolean gmailOnOff;
    public boolean outLookOnOff;
    public boolean snapchatOnOff;
    /**
     * slackOnOff, chatworkOnOff and telegramOnOff have neither getter nor setter and are reached
     * only through the field.
     */
    public boolean slackOnOff;
    public boolean chatworkOnOff;
    public boolean telegramOnOff;
    public boolean tublrOnOff;
    public boolean youtubeOnOff;
    public boolean pinterestOnOff;
    public boolean yahooOnOff;

    /**
     * Returns the same field as isCalendaronOff, so the two getters can never disagree.
     */
    public boolean isCalendarOnOff() {
        return CalendaronOff;
    }

    public boolean isCalendaronOff() {
        return CalendaronOff;
    }

    public boolean isCallonOff() {
        return CallonOff;
    }

    public boolean isEmailonOff() {
        return EmailonOff;
    }

    public boolean isFacebookonOff() {
        return FacebookonOff;
    }

    public boolean isInstagramonOff() {
        return InstagramonOff;
    }

    public boolean isLinkedinonOff() {
        return LinkedinonOff;
    }

    public boolean isMessengeronOff() {
        return MessengeronOff;
    }

    public boolean isMsgonOff() {
        return msgonOff;
    }

    public boolean isPinterestOnOff() {
        return pinterestOnOff;
    }

    public boolean isQQonOff() {
        return QQonOff;
    }

    public boolean isTublrOnOff() {
        return tublrOnOff;
    }

    public boolean isTwitteronOff() {
        return TwitteronOff;
    }

    public boolean isWhatsapponOff() {
        return WhatsapponOff;
    }

    public boolean isWxonOff() {
        return WxonOff;
    }

    public boolean isYahooOnOff() {
        return yahooOnOff;
    }

    public boolean isYoutubeOnOff() {
        return youtubeOnOff;
    }

    /**
     * Has the same effect as setCalendaronOff.
     */
    public void setCalendarOnOff(boolean onOff) {
        CalendaronOff = onOff;
    }

    public void setCalendaronOff(boolean onOff) {
        CalendaronOff = onOff;
    }

    public void setCallonOff(boolean onOff) {
        CallonOff = onOff;
    }

    public void setEmailonOff(boolean onOff) {
        EmailonOff = onOff;
    }

    public void setFacebookonOff(boolean onOff) {
        FacebookonOff = onOff;
    }

    public void setGmailOnOff(boolean onOff) {
        gmailOnOff = onOff;
    }

    public void setInstagramonOff(boolean onOff) {
        InstagramonOff = onOff;
    }

    public void setKakaoTalkOnOff(boolean onOff) {
        kakaoTalkOnOff = onOff;
    }

    public void setLineOnOff(boolean onOff) {
        lineOnOff = onOff;
    }

    public void setLinkedinonOff(boolean onOff) {
        LinkedinonOff = onOff;
    }

    public void setMessengeronOff(boolean onOff) {
        MessengeronOff = onOff;
    }

    public void setMsgonOff(boolean onOff) {
        msgonOff = onOff;
    }

    public void setOutLookOnOff(boolean onOff) {
        outLookOnOff = onOff;
    }

    public void setPinterestOnOff(boolean onOff) {
        pinterestOnOff = onOff;
    }

    public void setQQonOff(boolean onOff) {
        QQonOff = onOff;
    }

    public void setSkype(boolean onOff) {
        skype = onOff;
    }

    public void setSnapchatOnOff(boolean onOff) {
        snapchatOnOff = onOff;
    }

    public void setTublrOnOff(boolean onOff) {
        tublrOnOff = onOff;
    }

    public void setTwitteronOff(boolean onOff) {
        TwitteronOff = onOff;
    }

    public void setViberOnOff(boolean onOff) {
        viberOnOff = onOff;
    }

    public void setvKontakteOnOff(boolean onOff) {
        vKontakteOnOff = onOff;
    }

    public void setWhatsapponOff(boolean onOff) {
        WhatsapponOff = onOff;
    }

    public void setWxonOff(boolean onOff) {
        WxonOff = onOff;
    }

    public void setYahooOnOff(boolean onOff) {
        yahooOnOff = onOff;
    }

    /**
     * Like every setter here, it only stores the value; nothing is sent or saved by this class.
     */
    public void setYoutubeOnOff(boolean onOff) {
        youtubeOnOff = onOff;
    }
}
