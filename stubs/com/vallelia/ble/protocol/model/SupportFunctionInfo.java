// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;

/** The band's function table: which features it supports. */
public class SupportFunctionInfo {
    public int alarmCount;
    public int sport_show_num;
    /** null means the heart-rate zones are shown. */
    public Boolean noShowHRInterval;
    public boolean allAppNotice, calendar, noticeEmail, Gmail, instagram, KakaoTalk, Line, linked_in, messengre;
    public boolean noticeFacebook, noticeQQ, noticeTwitter, noticeWeixin, notice_chatwork, notice_pinterest_yahoo;
    public boolean notice_slack, notice_tumblr, notice_yahoo_mail, notice_youtube, Outlook, skype, Snapchat, Telegram;
    public boolean Viber, VKontakte, whatsapp, bleControlTakePhoto, calling, deviceUpdate, ex_main3_menstruation;
    public boolean ex_main3_pressure, ex_main3_spo2_data, sedentariness, upHandGestrue, walk_reminder, WatchDial;
    public boolean versionInfo, antilost, displayMode, doNotDisturb, findPhone, shortcut, weather, fineTImeControl, BindAuth;
    public boolean BloodPressure, timeLine, logIn, ex_gps, ex_weight_scale, ex_main3_calorie_goal, ex_main3_distance_goal;
    public boolean sport_mode_sort, heartRate, ex_main4_v3_hr_data, lang_ch, lang_czech, lang_french, lang_german;
    public boolean lang_italian, lang_japanese, lang_spanish, lang_eng, ex_lang_dutch, ex_lang_hungarian, ex_lang_lithuanian;
    public boolean ex_lang_polish, ex_lang_romanian, ex_lang_russian, ex_lang_slovenian, ex_lang_ukrainian, ex_lang1_danish;
    public boolean ex_lang1_slovak, ex_lang2_croatian, ex_lang2_indonesian, ex_lang2_korean, ex_lang2_portuguese;
    public boolean ex_lang2_hindi, HIIT, elliptical, indoor_cycle, indoor_run, indoor_walk, open_water_swim, outdoor_cycle;
    public boolean outdoor_run, outdoor_walk, pool_swim, rower, sport_type0_badminton, sport_type0_by_bike;
    public boolean sport_type0_mountain_climbing, sport_type0_on_foot, sport_type0_other, sport_type0_run;
    public boolean sport_type0_swim, sport_type0_walk, sport_type1_dumbbell, sport_type1_ellipsoid, sport_type1_fitness;
    public boolean sport_type1_push_up, sport_type1_sit_up, sport_type1_spinning, sport_type1_treadmill;
    public boolean sport_type1_weightlifting, sport_type2_basketball, sport_type2_bodybuilding_exercise;
    public boolean sport_type2_footballl, sport_type2_rope_skipping, sport_type2_table_tennis, sport_type2_tennis;
    public boolean sport_type2_volleyball, sport_type2_yoga, sport_type3_baseball, sport_type3_dance, sport_type3_golf;
    public boolean sport_type3_roller_skating, sport_type3_skiing, activity_switch, ancs, bilateralAntiLost, BindCodeAuth;
    public boolean bleControlMusic, breathe_train, callingContact, callingNum, defaultConfig, disturb_have_rang_repeat;
    public boolean exFuncTable, ex_id107_l_dial, ex_main3_get_do_not_disturb, ex_main3_v3_pressure, ex_main3_v3_spo2_data;
    public boolean ex_main4_v3_activity_data, ex_main4_v3_gps_data_data, ex_main4_v3_swim, ex_noitice_128byte;
    public boolean ex_notice_250byte, ex_screen_brightness, ex_sleep_period, factory_reset, fastSync, findDevice;
    public boolean FiveHRInterval, heartRateMonitor, hidPhoto, liftingWristBacklight, multiActivityNoUseApp, multiDial;
    public boolean night_auto_brightness, noticeMessage, noticeSinaWeibo, realtimeData, screen_brightness_5_level;
    public boolean singleSport, staticHR, stepCalculation, tipInfoContact, tipInfoContent, tipInfoNum, unitSet, wechatSport;
}
