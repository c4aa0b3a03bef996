/*
 * Builds the list of sport types offered for selection, each a SportTypeBean made from a string
 * resource, an icon, a number and, for HIIT, a label. getSupportSportTypeBean picks the source:
 * when a device is bound it keeps only the types whose flags are set in functionInfos, and
 * otherwise it uses a fixed default set. The result is pushed to the attached view and also
 * returned, so callers can use it either way. normalSportType appends the entries from
 * sportyType139, so the 49–58 entries always follow the 5–29 ones.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;

import java.util.ArrayList;
import java.util.List;

public class SportTypePresenter extends BasePresenter<ISportTypeView> {

    /**
     * Read once, when the presenter is constructed, and reused by every later list build. It is
     * dereferenced in each flag check, so it must be non-null whenever normalSportType or
     * sportyType139 runs.
     */
    protected SupportFunctionInfo functionInfos = BleSdkWrapper.getSupportFunctionInfo();

    /**
     * Adds up to eight entries, numbered 49, 51 and 53 through 58, in that fixed order. Each entry
     * is added only if its own flag is set, so the list may be empty. For example, with only
     * indoor_walk and rower set, the result is [53, 57].
     */
    List<SportTypeBean> sportyType139() {
        List<SportTypeBean> list = new ArrayList<>();
        if (functionInfos.indoor_run) {
            list.add(new SportTypeBean(R.string.sport_type_run_door, R.drawable.sport_more_run_indoor, 49));
        }
        if (functionInfos.indoor_cycle) {
            list.add(new SportTypeBean(R.string.sport_type_biycle_door, R.drawable.sport_more_bike_indoor, 51));
        }
        if (functionInfos.indoor_walk) {
            list.add(new SportTypeBean(R.string.sport_type_walk_door, R.drawable.sport_more_walk_indoor, 53));
        }
        if (functionInfos.pool_swim) {
            list.add(new SportTypeBean(R.string.sport_type_swim_door, R.drawable.sport_more_youyong, 54));
        }
        if (functionInfos.open_water_swim) {
            list.add(new SportTypeBean(R.string.sport_type_swim_out_door, R.drawable.sport_swim_out_door, 55));
        }
        if (functionInfos.elliptical) {
            list.add(new SportTypeBean(R.string.sport_type_elliptical_machine, R.drawable.sport_more_tuoyuanqiu, 56));
        }
        if (functionInfos.rower) {
            list.add(new SportTypeBean(R.string.sport_type_border, R.drawable.sport_border, 57));
        }
        // This is the one entry built with the four-argument constructor, which passes the extra
        // "HIIT" label.
        if(functionInfos.HIIT) {
            list.add(new SportTypeBean(R.string.sport_type_hiit, R.drawable.sport_hiit, 58, "HIIT"));
        }
        return list;
    }


    /**
     * Tests each supported-sport flag in ascending order of the third argument, from 5 to 29, and
     * keeps only the types the device reports. The indoor/outdoor list is then appended. The
     * result is empty when no flag is set.
     */
    List<SportTypeBean> normalSportType() {
        List<SportTypeBean> list = new ArrayList<>();
        // The type numbered 5 uses the same icon as pool_swim (54), so both can appear side by
        // side when both flags are set.
        if (functionInfos.sport_type0_swim) {
            list.add(new SportTypeBean(R.string.sport_type0_swim, R.drawable.sport_more_youyong, 5));
        }
        if (functionInfos.sport_type0_mountain_climbing) {
            list.add(new SportTypeBean(R.string.sport_type0_mountain_climbing, R.drawable.sport_more_dengshan, 6));
        }
        if (functionInfos.sport_type0_badminton) {
            list.add(new SportTypeBean(R.string.sport_type0_badminton, R.drawable.sport_more_yumaoqiu, 7));
        }
        if (functionInfos.sport_type0_other) {
            list.add(new SportTypeBean(R.string.other, R.drawable.sport_more_qita, 8));
        }
        if (functionInfos.sport_type1_fitness) {
            list.add(new SportTypeBean(R.string.sport_type1_fitness, R.drawable.sport_more_jianshen, 9));
        }
        if (functionInfos.sport_type1_spinning) {
            list.add(new SportTypeBean(R.string.sport_type1_spinning, R.drawable.sport_more_donggandanche, 10));
        }
        if (functionInfos.sport_type1_ellipsoid) {
            list.add(new SportTypeBean(R.string.sport_type1_ellipsoid, R.drawable.sport_more_tuoyuanqiu, 11));
        }
        if (functionInfos.sport_type1_treadmill) {
            list.add(new SportTypeBean(R.string.sport_type1_treadmill, R.drawable.sport_more_paobuji, 12));
        }

        if (functionInfos.sport_type1_sit_up) {
            list.add(new SportTypeBean(R.string.sport_type1_sit_up, R.drawable.sport_more_yangwoqizuo, 13));
        }
        if (functionInfos.sport_type1_push_up) {
            list.add(new SportTypeBean(R.string.sport_type1_push_up, R.drawable.sport_more_fuwocheng, 14));
        }
        if (functionInfos.sport_type1_dumbbell) {
            list.add(new SportTypeBean(R.string.sport_type1_dumbbell, R.drawable.sport_more_yaling, 15));
        }
        if (functionInfos.sport_type1_weightlifting) {
            list.add(new SportTypeBean(R.string.sport_type1_weightlifting, R.drawable.sport_more_juzhong, 16));
        }
        if (functionInfos.sport_type2_bodybuilding_exercise) {
            list.add(new SportTypeBean(R.string.sport_type2_bodybuilding_exercise, R.drawable.sport_more_jianshencao, 17));
        }
        if (functionInfos.sport_type2_yoga) {
            list.add(new SportTypeBean(R.string.sport_type2_yoga, R.drawable.sport_more_yujia, 18));
        }
        if (functionInfos.sport_type2_rope_skipping) {
            list.add(new SportTypeBean(R.string.sport_type2_rope_skipping, R.drawable.sport_more_tiaosheng, 19));
        }
        if (functionInfos.sport_type2_table_tennis) {
            list.add(new SportTypeBean(R.string.sport_type2_table_tennis, R.drawable.sport_more_pingpang, 20));
        }
        if (functionInfos.sport_type2_basketball) {
            list.add(new SportTypeBean(R.string.sport_type2_basketball, R.drawable.sport_more_lanqiu, 21));
        }
        if (functionInfos.sport_type2_footballl) {
            list.add(new SportTypeBean(R.string.sport_type2_footballl, R.drawable.sport_more_zuqiu, 22));
        }
        if (functionInfos.sport_type2_volleyball) {
            list.add(new SportTypeBean(R.string.sport_type2_volleyball, R.drawable.sport_more_paiqiu, 23));
        }
        if (functionInfos.sport_type2_tennis) {
            list.add(new SportTypeBean(R.string.sport_type2_tennis, R.drawable.sport_more_wangqiu, 24));
        }
        if (functionInfos.sport_type3_golf) {
            //高尔夫
            list.add(new SportTypeBean(R.string.sport_type3_golf, R.drawable.sport_more_gaoerfu, 25));
        }
        if (functionInfos.sport_type3_baseball) {
            list.add(new SportTypeBean(R.string.sport_type3_baseball, R.drawable.sport_more_bangqiu, 26));
        }
        if (functionInfos.sport_type3_skiing) {
            list.add(new SportTypeBean(R.string.sport_type3_skiing, R.drawable.sport_more_huaxue, 27));
        }
        if (functionInfos.sport_type3_roller_skating) {
            list.add(new SportTypeBean(R.string.sport_type3_roller_skating, R.drawable.sport_more_lunhua, 28));
        }
        if (functionInfos.sport_type3_dance) {
            list.add(new SportTypeBean(R.string.sport_type3_dance, R.drawable.sport_more_wudao, 29));
        }
        // Appended last, so any indoor or water types come after all the numbered 5–29 types.
        list.addAll(sportyType139());
        return list;
    }

    /**
     * Each call builds a new list. A bound device gives its filtered list, even when that list is
     * empty, and an unbound state gives the ten defaults. The view is notified only while it is
     * attached, but the list is returned in every case.
     */
    public List<SportTypeBean> getSupportSportTypeBean() {
        List<SportTypeBean> list = new ArrayList<>();

        // The bound check decides the source, so functionInfos is read only in the bound branch.
        if (BleSdkWrapper.isBind()) {
            list.addAll(normalSportType());
        } else {
            list.addAll(getDefaultValue());
        }

        // Guards against a detached view, for example after the screen is gone, so the call can
        // still be used just for its return value.
        if (isAttachView()) {
            getView().getSupportSportType(list);
        }
        return list;
    }

    /**
     * A fixed set of ten types (6, 7, 9, 10, 12, 18, 21, 22, 24, 29), used when no device is
     * bound. It does not depend on functionInfos.
     */
    private List<SportTypeBean> getDefaultValue() {
        List<SportTypeBean> list = new ArrayList<>();
        list.add(new SportTypeBean(R.string.sport_type0_mountain_climbing, R.drawable.sport_more_dengshan, 6));
        list.add(new SportTypeBean(R.string.sport_type0_badminton, R.drawable.sport_more_yumaoqiu, 7));

        list.add(new SportTypeBean(R.string.sport_type1_fitness, R.drawable.sport_more_jianshen, 9));
        list.add(new SportTypeBean(R.string.sport_type1_spinning, R.drawable.sport_more_donggandanche, 10));
        list.add(new SportTypeBean(R.string.sport_type1_treadmill, R.drawable.sport_more_paobuji, 12));

        list.add(new SportTypeBean(R.string.sport_type2_yoga, R.drawable.sport_more_yujia, 18));
        list.add(new SportTypeBean(R.string.sport_type2_basketball, R.drawable.sport_more_lanqiu, 21));
        list.add(new SportTypeBean(R.string.sport_type2_footballl, R.drawable.sport_more_zuqiu, 22));
        list.add(new SportTypeBean(R.string.sport_type2_tennis, R.drawable.sport_more_wangqiu, 24));

        list.add(new SportTypeBean(R.string.sport_type3_dance, R.drawable.sport_more_wudao, 29));
        return list;
    }
}
