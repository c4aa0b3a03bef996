/*
 * Reads the capability record held by LocalDataManager once and renders each of its fields as a
 * "label:value" line in a single string. The only method, printlnFun, is static and keeps no
 * state, so each call fetches the record afresh. The output order is fixed by the order of the
 * append calls. Every listed field is written whatever its value, so the text shows supported and
 * unsupported entries alike rather than filtering them.
 */
package com.vallelia.veryfitpro.module.test;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;

/**
 * Lists the functions supported by the connected device, one per line.
 */
public class TestHelper {

    /**
     * Builds and returns the text without writing it anywhere, leaving the caller to log or
     * display it. The result has 146 entries, each ended by "\n". It therefore always ends with a
     * newline, and splitting it on "\n" yields the entries in the order appended below, provided
     * no value itself contains a newline.
     */
    public static String printlnFun(){
        // The record is fetched once and every line below reads from this same reference, so all
        // entries come from one object. There is no null check: if this call returns null, the
        // first field read on the next line throws NullPointerException and no partial text is
        // returned.
        SupportFunctionInfo info = LocalDataManager.getSupportFunctionInfo();
        // A local builder with default capacity that grows as entries are appended, so no sizing
        // needs to change when entries are added or removed.
        StringBuilder stringBuilder = new StringBuilder();

        // Each entry is a literal label, a colon and the field value. The + concatenation converts
        // the value with String.valueOf, so a boolean field appears as true or false and a numeric
        // one as its decimal digits. For example, if ex_gps held true, this line would add
        // "ex_gps(是否支持GPS):true". The label is a fixed string, not derived from the field name.
        stringBuilder.append("ex_gps(是否支持GPS):"+info.ex_gps);
        // Every entry append is paired with a separate "\n" append. Dropping one would join two
        // entries onto a single line, and a newly added field needs both calls to keep the
        // one-entry-per-line layout.
        stringBuilder.append("\n");
        stringBuilder.append("bleControlMusic(是否支持音乐):"+info.bleControlMusic);
        stringBuilder.append("\n");
        stringBuilder.append("BindAuth(是否支持绑定码):"+info.BindAuth);
        stringBuilder.append("\n");
        // Not every label carries a parenthesised description; BindCodeAuth is printed under its
        // bare name, so anything parsing this output should treat the parenthesised part as
        // optional.
        stringBuilder.append("BindCodeAuth:"+info.BindCodeAuth);
        stringBuilder.append("\n");
        stringBuilder.append("FiveHRInterval(是否支持5个心率区间):"+info.FiveHRInterval);
        stringBuilder.append("\n");
        stringBuilder.append("Gmail(是否支持Gmail提醒):"+info.Gmail);
        stringBuilder.append("\n");
        stringBuilder.append("HIIT(高强度运动):"+info.HIIT);
        stringBuilder.append("\n");
        stringBuilder.append("KakaoTalk(是否支持KakaoTalk提醒):"+info.KakaoTalk);
        stringBuilder.append("\n");
        stringBuilder.append("Line(是否支持Line提醒):"+info.Line);
        stringBuilder.append("\n");
        stringBuilder.append("Outlook(是否支持Outlook提醒):"+info.Outlook);
        stringBuilder.append("\n");
        stringBuilder.append("Snapchat(是否支持Snapchat提醒):"+info.Snapchat);
        stringBuilder.append("\n");
        stringBuilder.append("Telegram(是否支持Telegram提醒):"+info.Telegram);
        stringBuilder.append("\n");
        stringBuilder.append("VKontakte(是否支持VKontakte提醒):"+info.VKontakte);
        stringBuilder.append("\n");
        stringBuilder.append("Viber(是否支持Viber提醒):"+info.Viber);
        stringBuilder.append("\n");
        stringBuilder.append("whatsapp(是否支持whatsapp提醒):"+info.whatsapp);
        stringBuilder.append("\n");
        // Several labels differ from the field they print: tumblr reads notice_tumblr, and the
        // Twitter, Weixin, chatwork, slack and youtube lines below likewise drop the notice or
        // notice_ prefix, so searching the output for those field names will not find these lines.
        stringBuilder.append("tumblr(是否支持tumblr提醒):"+info.notice_tumblr);
        stringBuilder.append("\n");
        stringBuilder.append("noticeFacebook(是否支持Facebook提醒):"+info.noticeFacebook);
        stringBuilder.append("\n");
        stringBuilder.append("noticeQQ():"+info.noticeQQ);
        stringBuilder.append("\n");
        stringBuilder.append("Twitter(是否提醒):"+info.noticeTwitter);
        stringBuilder.append("\n");
        stringBuilder.append("Weixin(是否支持微信提醒):"+info.noticeWeixin);
        stringBuilder.append("\n");
        stringBuilder.append("notice_yahoo_mail(是否支持雅虎提醒):"+info.notice_yahoo_mail);
        stringBuilder.append("\n");
        stringBuilder.append("chatwork(是否支持chatwork提醒):"+info.notice_chatwork);
        stringBuilder.append("\n");
        stringBuilder.append("slack(是否支持提醒):"+info.notice_slack);
        stringBuilder.append("\n");
        stringBuilder.append("noticeEmail(是否支持邮件提醒):"+info.noticeEmail);
        stringBuilder.append("\n");
        stringBuilder.append("noticeMessage(是否支持Message提醒):"+info.noticeMessage);
        stringBuilder.append("\n");
        stringBuilder.append("noticeSinaWeibo(是否支持微博提醒):"+info.noticeSinaWeibo);
        stringBuilder.append("\n");
        stringBuilder.append("youtube(是否支持youtube提醒):"+info.notice_youtube);
        stringBuilder.append("\n");
        // Entries from here down to the yoga line are the sport-related fields, ordered mainly by
        // their sport_type0, sport_type1 and sport_type2 prefixes, with sport_mode_sort and
        // sport_show_num placed among the type0 ones.
        stringBuilder.append("sport_type0_other(是否支持其他运动):"+info.sport_type0_other);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type0_on_foot(是否支持徒步):"+info.sport_type0_on_foot);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type0_swim(是否支持游泳):"+info.sport_type0_swim);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type0_run(是否支持跑步):"+info.sport_type0_run);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type0_walk(是否支持走路):"+info.sport_type0_walk);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type0_by_bike(是否支持骑行):"+info.sport_type0_by_bike);
        stringBuilder.append("\n");
        stringBuilder.append("sport_mode_sort(是否支持运动排序):"+info.sport_mode_sort);
        stringBuilder.append("\n");
        // sport_show_num goes through the same concatenation as the flags, so whatever its type,
        // it appears as String.valueOf writes it; its label describes a count rather than a yes/no
        // question.
        stringBuilder.append("sport_show_num(运动显示个数):"+info.sport_show_num);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type0_badminton(是否支持羽毛球):"+info.sport_type0_badminton);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type0_mountain_climbing(是否支持登山):"+info.sport_type0_mountain_climbing);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type1_dumbbell(是否支持哑铃):"+info.sport_type1_dumbbell);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type1_ellipsoid(是否支持椭圆球):"+info.sport_type1_ellipsoid);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type1_fitness(是否支持健身):"+info.sport_type1_fitness);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type1_push_up(是否支持俯卧撑):"+info.sport_type1_push_up);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type1_sit_up(是否支持仰卧起坐):"+info.sport_type1_sit_up);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type1_spinning(是否支持动感单车):"+info.sport_type1_spinning);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type1_treadmill(是否支持跑步机):"+info.sport_type1_treadmill);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type1_weightlifting(是否支持举重):"+info.sport_type1_weightlifting);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type2_basketball(是否支持篮球):"+info.sport_type2_basketball);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type2_bodybuilding_exercise(是否支持健美操):"+info.sport_type2_bodybuilding_exercise);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type2_footballl(是否支持足球):"+info.sport_type2_footballl);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type2_rope_skipping(是否支持跳绳):"+info.sport_type2_rope_skipping);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type2_table_tennis(是否支持乒乓球):"+info.sport_type2_table_tennis);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type2_tennis(是否支持网球):"+info.sport_type2_tennis);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type2_volleyball(是否支持排球):"+info.sport_type2_volleyball);
        stringBuilder.append("\n");
        stringBuilder.append("sport_type2_yoga(是否支持瑜伽):"+info.sport_type2_yoga);
        stringBuilder.append("\n");
        // The outdoor and indoor run, walk and cycle entries, the two swim entries, rower and
        // elliptical come next as their own block, printed before the general feature entries.
        stringBuilder.append("outdoor_run(是否支持户外跑步):"+info.outdoor_run);
        stringBuilder.append("\n");
        stringBuilder.append("indoor_run(是否支持室内跑步):"+info.indoor_run);
        stringBuilder.append("\n");
        stringBuilder.append("outdoor_walk(是否支持户外走路):"+info.outdoor_walk);
        stringBuilder.append("\n");
        stringBuilder.append("indoor_walk(是否支持室内走路):"+info.indoor_walk);
        stringBuilder.append("\n");
        stringBuilder.append("outdoor_cycle(是否支持户外骑行):"+info.outdoor_cycle);
        stringBuilder.append("\n");
        stringBuilder.append("indoor_cycle(是否支持室内骑行):"+info.indoor_cycle);
        stringBuilder.append("\n");
        stringBuilder.append("open_water_swim(是否支持开放游泳):"+info.open_water_swim);
        stringBuilder.append("\n");
        stringBuilder.append("pool_swim(是否支持泳池游泳):"+info.pool_swim);
        stringBuilder.append("\n");
        stringBuilder.append("rower(是否支持划船机):"+info.rower);
        stringBuilder.append("\n");
        stringBuilder.append("elliptical(是否支持椭圆机):"+info.elliptical);
        stringBuilder.append("\n");
        // From WatchDial onward the remaining entries cover general device features, listed
        // roughly alphabetically by field name, with the ex_ language, ex_main3 and ex_main4
        // groups kept together.
        stringBuilder.append("WatchDial(是否支持表盘设置):"+info.WatchDial);
        stringBuilder.append("\n");
        stringBuilder.append("activity_switch(是否支持运动开关):"+info.activity_switch);
        stringBuilder.append("\n");
        stringBuilder.append("alarmCount(是否支持闹钟):"+info.alarmCount);
        stringBuilder.append("\n");
        stringBuilder.append("allAppNotice(是否支持所有APP提醒):"+info.allAppNotice);
        stringBuilder.append("\n");
        stringBuilder.append("ancs(是否支持):"+info.ancs);
        stringBuilder.append("\n");
        stringBuilder.append("antilost(是否支持防丢提醒):"+info.antilost);
        stringBuilder.append("\n");
        stringBuilder.append("bilateralAntiLost(是否支持):"+info.bilateralAntiLost);
        stringBuilder.append("\n");
        stringBuilder.append("bleControlTakePhoto(是否支持拍照):"+info.bleControlTakePhoto);
        stringBuilder.append("\n");
        stringBuilder.append("breathe_train(是否支持呼吸训练):"+info.breathe_train);
        stringBuilder.append("\n");
        stringBuilder.append("calendar(是否支持日历提醒):"+info.calendar);
        stringBuilder.append("\n");
        stringBuilder.append("calling(是否支持来电提醒):"+info.calling);
        stringBuilder.append("\n");
        stringBuilder.append("callingContact(是否支持):"+info.callingContact);
        stringBuilder.append("\n");
        stringBuilder.append("callingNum(是否支持):"+info.callingNum);
        stringBuilder.append("\n");
        stringBuilder.append("defaultConfig(是否支持):"+info.defaultConfig);
        stringBuilder.append("\n");
        stringBuilder.append("deviceUpdate(是否支持固件更新):"+info.deviceUpdate);
        stringBuilder.append("\n");
        stringBuilder.append("displayMode(是否支持显示模式):"+info.displayMode);
        stringBuilder.append("\n");
        stringBuilder.append("disturb_have_rang_repeat(是否支持勿扰时间段):"+info.disturb_have_rang_repeat);
        stringBuilder.append("\n");
        stringBuilder.append("doNotDisturb(是否支持勿扰):"+info.doNotDisturb);
        stringBuilder.append("\n");
        stringBuilder.append("exFuncTable(是否支持):"+info.exFuncTable);
        stringBuilder.append("\n");
        stringBuilder.append("ex_id107_l_dial(是否支持):"+info.ex_id107_l_dial);
        stringBuilder.append("\n");
        // The language entries list the ex_lang2 fields first, then ex_lang1, then the unnumbered
        // ex_lang ones; this order comes only from the sequence of calls and does not affect any
        // value printed.
        stringBuilder.append("ex_lang2_indonesian(是否支持印地语):"+info.ex_lang2_indonesian);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang2_hindi(是否支持印度语):"+info.ex_lang2_hindi);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang2_korean(是否支持韩语):"+info.ex_lang2_korean);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang2_portuguese(是否支持葡萄牙语):"+info.ex_lang2_portuguese);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang2_croatian(是否支持克罗地亚语):"+info.ex_lang2_croatian);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang1_danish(是否支持丹麦语):"+info.ex_lang1_danish);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang1_slovak(是否支持斯洛伐克语):"+info.ex_lang1_slovak);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang_ukrainian(是否支持乌克兰语):"+info.ex_lang_ukrainian);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang_russian(是否支持俄语):"+info.ex_lang_russian);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang_hungarian(是否支持匈牙利语):"+info.ex_lang_hungarian);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang_dutch(是否支持荷兰语):"+info.ex_lang_dutch);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang_lithuanian(是否支持意大利语):"+info.ex_lang_lithuanian);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang_romanian(是否支持罗马语):"+info.ex_lang_romanian);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang_polish(是否支持波斯语):"+info.ex_lang_polish);
        stringBuilder.append("\n");
        stringBuilder.append("ex_lang_slovenian(是否支持斯洛文尼亚语):"+info.ex_lang_slovenian);
        stringBuilder.append("\n");
        // The ex_main3 block holds both a plain and a v3 variant of the pressure and spo2 fields;
        // each is a separate field read on its own line, so both values are printed even when they
        // agree.
        stringBuilder.append("ex_main3_calorie_goal(是否支持卡路里目标):"+info.ex_main3_calorie_goal);
        stringBuilder.append("\n");
        stringBuilder.append("ex_main3_distance_goal(是否支持距离目标):"+info.ex_main3_distance_goal);
        stringBuilder.append("\n");
        stringBuilder.append("ex_main3_get_do_not_disturb(是否支持):"+info.ex_main3_get_do_not_disturb);
        stringBuilder.append("\n");
        stringBuilder.append("ex_main3_menstruation(是否支持):"+info.ex_main3_menstruation);
        stringBuilder.append("\n");
        stringBuilder.append("ex_main3_pressure(是否支持压力):"+info.ex_main3_pressure);
        stringBuilder.append("\n");
        stringBuilder.append("ex_main3_spo2_data(是否支持血氧):"+info.ex_main3_spo2_data);
        stringBuilder.append("\n");
        stringBuilder.append("ex_main3_v3_pressure(是否支持压力):"+info.ex_main3_v3_pressure);
        stringBuilder.append("\n");
        stringBuilder.append("ex_main3_v3_spo2_data(是否支持血氧):"+info.ex_main3_v3_spo2_data);
        stringBuilder.append("\n");
        // The four ex_main4_v3 entries follow the ex_main3 block; like every other line they only
        // read a field and never change the record.
        stringBuilder.append("ex_main4_v3_activity_data(是否支持):"+info.ex_main4_v3_activity_data);
        stringBuilder.append("\n");
        stringBuilder.append("ex_main4_v3_gps_data_data(是否支持):"+info.ex_main4_v3_gps_data_data);
        stringBuilder.append("\n");
        stringBuilder.append("ex_main4_v3_hr_data(是否支持秒级心率):"+info.ex_main4_v3_hr_data);
        stringBuilder.append("\n");
        stringBuilder.append("ex_main4_v3_swim(是否支持):"+info.ex_main4_v3_swim);
        stringBuilder.append("\n");
        // The field reference is checked at compile time but the label string is not, so renaming
        // a field in SupportFunctionInfo breaks this line until it is updated, while the label
        // keeps its old text unless edited by hand.
        stringBuilder.append("ex_noitice_128byte(是否支持):"+info.ex_noitice_128byte);
        stringBuilder.append("\n");
        stringBuilder.append("ex_notice_250byte(是否支持):"+info.ex_notice_250byte);
        stringBuilder.append("\n");
        stringBuilder.append("ex_screen_brightness(是否支持亮度调节):"+info.ex_screen_brightness);
        stringBuilder.append("\n");
        stringBuilder.append("ex_sleep_period(是否支持睡眠监测):"+info.ex_sleep_period);
        stringBuilder.append("\n");
        stringBuilder.append("ex_weight_scale(是否支持体脂称):"+info.ex_weight_scale);
        stringBuilder.append("\n");
        stringBuilder.append("factory_reset(是否支持恢复出厂设置):"+info.factory_reset);
        stringBuilder.append("\n");
        stringBuilder.append("fastSync(是否支持):"+info.fastSync);
        stringBuilder.append("\n");
        stringBuilder.append("findDevice(是否支持寻找设备):"+info.findDevice);
        stringBuilder.append("\n");
        stringBuilder.append("findPhone(是否支持寻找手机):"+info.findPhone);
        stringBuilder.append("\n");
        stringBuilder.append("fineTImeControl(是否支持):"+info.fineTImeControl);
        stringBuilder.append("\n");
        stringBuilder.append("heartRate(是否支持心率):"+info.heartRate);
        stringBuilder.append("\n");
        stringBuilder.append("heartRateMonitor(是否支持):"+info.heartRateMonitor);
        stringBuilder.append("\n");
        stringBuilder.append("hidPhoto(是否支持):"+info.hidPhoto);
        stringBuilder.append("\n");
        stringBuilder.append("liftingWristBacklight(是否支持):"+info.liftingWristBacklight);
        stringBuilder.append("\n");
        stringBuilder.append("logIn(是否支持登录):"+info.logIn);
        stringBuilder.append("\n");
        stringBuilder.append("multiActivityNoUseApp(是否支持不允许APP发起运动):"+info.multiActivityNoUseApp);
        stringBuilder.append("\n");
        stringBuilder.append("multiDial(是否支持表盘下载):"+info.multiDial);
        stringBuilder.append("\n");
        stringBuilder.append("night_auto_brightness(是否支持夜间自动):"+info.night_auto_brightness);
        stringBuilder.append("\n");
        stringBuilder.append("noShowHRInterval(是否支持):"+info.noShowHRInterval);
        stringBuilder.append("\n");
        stringBuilder.append("realtimeData(是否支持):"+info.realtimeData);
        stringBuilder.append("\n");
        stringBuilder.append("screen_brightness_5_level(是否支持5级亮度):"+info.screen_brightness_5_level);
        stringBuilder.append("\n");
        stringBuilder.append("sedentariness(是否支持久坐):"+info.sedentariness);
        stringBuilder.append("\n");
        stringBuilder.append("shortcut(是否支持快捷方式):"+info.shortcut);
        stringBuilder.append("\n");
        stringBuilder.append("singleSport(是否支持):"+info.singleSport);
        stringBuilder.append("\n");
        stringBuilder.append("staticHR(是否支持):"+info.staticHR);
        stringBuilder.append("\n");
        stringBuilder.append("stepCalculation(是否支持):"+info.stepCalculation);
        stringBuilder.append("\n");
        stringBuilder.append("timeLine(是否支持时间轴):"+info.timeLine);
        stringBuilder.append("\n");
        stringBuilder.append("tipInfoContact(是否支持):"+info.tipInfoContact);
        stringBuilder.append("\n");
        stringBuilder.append("tipInfoContent(是否支持):"+info.tipInfoContent);
        stringBuilder.append("\n");
        stringBuilder.append("tipInfoNum(是否支持):"+info.tipInfoNum);
        stringBuilder.append("\n");
        stringBuilder.append("unitSet(是否支持单位设置):"+info.unitSet);
        stringBuilder.append("\n");
        stringBuilder.append("upHandGestrue(是否支持抬腕识别):"+info.upHandGestrue);
        stringBuilder.append("\n");
        stringBuilder.append("weather(是否支持天气):"+info.weather);
        stringBuilder.append("\n");
        stringBuilder.append("wechatSport(是否支持):"+info.wechatSport);
        stringBuilder.append("\n");
        stringBuilder.append("versionInfo(是否支持):"+info.versionInfo);
        stringBuilder.append("\n");
        // The final entry also gets its "\n", which is why the returned text ends with a newline
        // rather than with the last value.
        stringBuilder.append("walk_reminder(是否支持走动提醒):"+info.walk_reminder);
        stringBuilder.append("\n");
        // toString creates the returned String from the builder's current contents; the builder is
        // local and goes out of scope once the method returns.
        return  stringBuilder.toString();
    }
}
