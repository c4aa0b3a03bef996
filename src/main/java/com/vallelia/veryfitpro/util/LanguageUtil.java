/*
 * Supplies language names for the watch settings. getLanguageList turns the per-language support
 * flags of a SupportFunctionInfo into display names, in a fixed order after a "follow system"
 * entry. isZh reports whether the app's current locale is Chinese. getLanguageCode returns the
 * English code regardless of locale.
 */
package com.vallelia.veryfitpro.util;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageUtil {
    /**
     * Numeric codes run from 0 to 20, some private and some public. A code's value has no link to
     * the position of its name in getLanguageList.
     */
    private static final int LANGUAGE_TW = 0;//台湾
    public static final int LANGUAGE_CN = 1;//中国
    public static final int LANGUAGE_EN = 2;
    public static final String LANGUAGE_EN_STR = "English";
    public static final String LANGUAGE_ZH_STR = "简体中文";

    private static final int LANGUAGE_PT = 3; //葡萄牙
    public static final String LANGUAGE_PT_STR = "Português";

    private static final int LANGUAGE_DE = 4; //德国
    public static final String LANGUAGE_DE_STR = "Deutsch";

    private static final int LANGUAGE_IT = 5; //意大利
    public static final String LANGUAGE_IT_STR = "lingua italiana";

    private static final int LANGUAGE_FR = 6; //法国
    public static final String LANGUAGE_FR_STR = "Français";

    private static final int LANGUAGE_ES = 7; //西班牙
    public static final String LANGUAGE_ES_STR = "Español";

    private static final int LANGUAGE_RU = 8; //俄罗斯
    public static final String LANGUAGE_RU_STR = "русский";

    private static final int LANGUAGE_CS = 9; //捷克
    public static final String LANGUAGE_CS_STR = "Czech";

    private static final int LANGUAGE_HU = 10; //匈牙利
    public static final String LANGUAGE_HU_STR = "Magyar";

    private static final int LANGUAGE_JA = 11; //日本
    public static final String LANGUAGE_JA_STR = "日本語";

    private static final int LANGUAGE_KO = 12; //韩国
    public static final String LANGUAGE_KO_STR = "한국어";

    private static final int LANGUAGE_PL = 13; //波兰
    public static final String LANGUAGE_PL_STR = "Polski";

    private static final int LANGUAGE_UK = 14; //乌克兰
    public static final String LANGUAGE_UK_STR = "Українська";

    public static final int LANGUAGE_NL = 15; //荷兰
    public static final String LANGUAGE_NL_STR = "Nederlands";

    public static final int LANGUAGE_IN = 16; //印尼
    public static final String LANGUAGE_IN_STR = "Indonesia";

    public static final int LANGUAGE_HI = 17;//印地
    public static final String LANGUAGE_HI_STR = "हिन्दी";

    public static final int LANGUAGE_LT= 18; //立陶宛
    public static final String LANGUAGE_LT_STR = "Lietuva";

    /**
     * LV and ET have codes but no display string, while the five strings below have no code.
     */
    public static final int LANGUAGE_LV= 19; //拉脱维亚
    public static final int LANGUAGE_ET = 20; //爱沙尼亚

    public static final String LANGUAGE_SV_STR = "Slovenija";
    public static final String LANGUAGE_DA_STR = "Dansk";
    public static final String LANGUAGE_RM_STR = "România";
    public static final String LANGUAGE_CR_STR = "Hrvatski";
    public static final String LANGUAGE_SF_STR = "Slovenského jazyk";

    /**
     * Always returns LANGUAGE_EN (2); no locale or device state is consulted.
     */
    public static int getLanguageCode() {
        return LANGUAGE_EN;
    }

    /**
     * 动态获取手表支持的语言
     * @param context 上下文
     * @param functionInfos 手表支持的功能
     * @return 手表支持的语言集合
     */
    public static List<String> getLanguageList(Context context, SupportFunctionInfo functionInfos) {
        // The "follow system" label is read from IdoApp's application context, so it uses
        // app-level resources and locale.
        Context context2 = IdoApp.getAppContext();
        List<String> lang = new ArrayList<String>();
        // With null support info the result is an empty list, never null; otherwise index 0 always
        // holds the "follow system" entry.
        if (functionInfos != null) {
            lang.clear();
            // Names are added in this fixed sequence, not by numeric code, so a language's index
            // shifts with which flags are set. For example, with only lang_eng and ex_lang_polish
            // true, the list is follow-system, English, Polski, and Polski sits at index 2.
            lang.add(context2.getResources().getString(R.string.follow_system));
            if (functionInfos.lang_ch){
                lang.add(LANGUAGE_ZH_STR);
            }
            if (functionInfos.lang_eng) {
                lang.add(LANGUAGE_EN_STR);
            }
            if (functionInfos.lang_japanese) {
                lang.add(LANGUAGE_JA_STR);
            }
            if (functionInfos.lang_german) {
                lang.add(LANGUAGE_DE_STR);
            }
            if (functionInfos.lang_italian) {
                lang.add(LANGUAGE_IT_STR);
            }
            if (functionInfos.lang_french) {
                lang.add(LANGUAGE_FR_STR);
            }
            if (functionInfos.lang_spanish) {
                lang.add(LANGUAGE_ES_STR);
            }
            if (functionInfos.lang_czech) {
                lang.add(LANGUAGE_CS_STR);
            }
            if (functionInfos.ex_lang_hungarian) {
                lang.add(LANGUAGE_HU_STR);
            }
            if (functionInfos.ex_lang_slovenian){
                // The Slovenian flag maps to LANGUAGE_SV_STR, the Slovak flag to LANGUAGE_SF_STR,
                // the Romanian flag to LANGUAGE_RM_STR and the Croatian flag to LANGUAGE_CR_STR.
                lang.add(LANGUAGE_SV_STR);
            }
            if (functionInfos.ex_lang_dutch){
                lang.add(LANGUAGE_NL_STR);
            }
            if (functionInfos.ex_lang_lithuanian){
                lang.add(LANGUAGE_LT_STR);
            }
            if (functionInfos.ex_lang_romanian){
                lang.add(LANGUAGE_RM_STR);
            }
            if (functionInfos.ex_lang_russian) {
                lang.add(LANGUAGE_RU_STR);
            }
            if (functionInfos.ex_lang_ukrainian) {
                lang.add(LANGUAGE_UK_STR);
            }
            if (functionInfos.ex_lang1_slovak){
                lang.add(LANGUAGE_SF_STR);
            }
            if (functionInfos.ex_lang1_danish){
                lang.add(LANGUAGE_DA_STR);
            }
            if (functionInfos.ex_lang2_croatian){
                lang.add(LANGUAGE_CR_STR);
            }
            if (functionInfos.ex_lang_polish) {
                lang.add(LANGUAGE_PL_STR);
            }
            if (functionInfos.ex_lang2_indonesian){
                lang.add(LANGUAGE_IN_STR);
            }
            if (functionInfos.ex_lang2_korean){
                lang.add(LANGUAGE_KO_STR);
            }
            // Hindi is decided by FunctionHelper.isLanguageHindi() rather than a field of
            // functionInfos, so its presence does not depend on the info passed in.
            if (FunctionHelper.isLanguageHindi()){
                lang.add(LANGUAGE_HI_STR);
            }
            if (functionInfos.ex_lang2_portuguese){
                lang.add(LANGUAGE_PT_STR);
            }

            return lang;
        }
        return lang;
    }

    public static boolean isZh() {
        Context context = IdoApp.getAppContext();
        // Configuration.locale is the primary locale of the app resources; getLanguage gives its
        // language code, "zh" for both simplified and traditional Chinese.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        DebugLog.d("2.获取当前语言language=" + language);
        // endsWith("zh") matches the plain "zh" code; the log line above is written on every call.
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }

}
