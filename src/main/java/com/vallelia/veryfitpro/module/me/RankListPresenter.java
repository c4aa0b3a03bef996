/*
 * Builds a paged ranking list for a view, using either step or distance rankings, and uploads the
 * user's own step and distance figures for ranking. getRank fetches the whole ranking once for the
 * saved country code, copies both server lists and the user's own numbers into fields, and then
 * hands the first page to the view. getRankMore adds the next page of 20 rows from those stored
 * lists without another request, so it depends on an earlier successful getRank. Both paths share
 * endRank and rankInfoList, and the view gets the rows gathered so far together with a flag for
 * whether more remain. updateRankInfo is static and separate from this paging state.
 */
package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

public class RankListPresenter extends GetUserInfoPresenter<IRankListView> {
    /**
     * Full server lists, cleared and refilled on each successful getRank; rankInfoList holds only
     * the rows already handed to the view, mapped from whichever list the caller picked.
     */
    public List<ACRankingValue.DistaceRank> userDistanceRankInfo = new ArrayList<>();
    public List<ACRankingValue.StepRank> userStepRankInfo = new ArrayList<>();
    public List<ACRankingValue.RankInfo> rankInfoList = new ArrayList<>();

    /**
     * The user's own rank and totals from the last successful response; on failure they keep their
     * old values and are sent to the view again.
     */
    public int stepRank;
    public int distanceRank;
    public int step;
    public int distance;

    /**
     * Exclusive upper bound of the rows exposed so far: getRank resets it to 20 and each
     * getRankMore adds 20.
     */
    private int endRank;

    private static final int SIZE_FIRST_LOAD = 20;
    private static final int SIZE_LOAD_MORE = 20;

    public void getRank(boolean isStepRank) {
        endRank = SIZE_FIRST_LOAD;
        // Falls back to "CN" when no country code has been saved.
        String sp_country_code = (String) SPUtils.get("COUNTRY_CODE_KEY", "CN");
        HttpClient.getInstance().getRankInfo(userBean.id, sp_country_code, new IHttpCallback<ACRankingValue>() {
            @Override
            public void onSuccess(ACRankingValue value) {
                // Clearing all three lists first means a refresh restarts paging from row 0 and
                // never mixes old rows with new ones.
                userDistanceRankInfo.clear();
                userStepRankInfo.clear();
                rankInfoList.clear();
                // Server lists are copied only when ObjectUtil.isCollectionEmpty reports them
                // non-empty, so otherwise the fields stay empty.
                if (!ObjectUtil.isCollectionEmpty(value.userDistanceRankInfo)) {
                    userDistanceRankInfo.addAll(value.userDistanceRankInfo);
                }
                if (!ObjectUtil.isCollectionEmpty(value.userStepRankInfo)) {
                    userStepRankInfo.addAll(value.userStepRankInfo);
                }
                stepRank = value.stepRank;
                step = value.steps;
                distanceRank = value.distanceRank;
                distance = value.distance;

                // Rows are delivered only while the view reference in mWeak still holds a view;
                // the fetched data is stored either way.
                if (mWeak != null && mWeak.get() != null) {
                    if (isStepRank) {
                        callBackStepRank();
                    } else {
                        callBackDistanceRank();
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                if (mWeak != null && mWeak.get() != null) {
                    // On failure the view gets a null list, the previous own-values and a false
                    // flag.
                    mWeak.get().getRank(null, step, stepRank, distance, distanceRank, false);
                }
            }
        });
    }

    public void getRankMore(boolean isStepRank) {
        // No request is made here; rows come from the lists stored by the last getRank.
        endRank += SIZE_LOAD_MORE;
        if (isStepRank) {
            callBackStepRank();
        } else {
            callBackDistanceRank();
        }
    }

    private void callBackDistanceRank() {
        // When more entries exist past endRank, one full page is added and the flag is true. For
        // example, with 45 entries: endRank 20 adds rows 0–19, and endRank 40 adds rows 20–39.
        if (userDistanceRankInfo.size() > endRank) {
            int fromIndex;
            // Because SIZE_FIRST_LOAD equals SIZE_LOAD_MORE, the first page (endRank 20) starts at
            // 0, and each later page starts 20 below endRank.
            if (endRank > SIZE_LOAD_MORE) {
                fromIndex = endRank - SIZE_LOAD_MORE;
            } else {
                fromIndex = 0;
            }
            List<ACRankingValue.DistaceRank> stepRankList = userDistanceRankInfo.subList(fromIndex, endRank);
            addFromDistaceRank(stepRankList);
            if (isAttachView()) {
                mWeak.get().getRank(rankInfoList, step, stepRank, distance, distanceRank, true);
            }
        } else {
            // This is the last page: only the tail not yet in rankInfoList is added. With 45
            // entries and endRank 60, rows 40–44 are added. A further call adds nothing, and
            // exactly 20 entries go here on the first load.
            if (userDistanceRankInfo.size() > rankInfoList.size()) {
                List<ACRankingValue.DistaceRank> stepRankList = userDistanceRankInfo.subList(rankInfoList.size(), userDistanceRankInfo.size());
                addFromDistaceRank(stepRankList);
            }
            if (isAttachView()) {
                mWeak.get().getRank(rankInfoList, step, stepRank, distance, distanceRank, false);
            }
        }
    }

    private void callBackStepRank() {
        if (userStepRankInfo.size() > endRank) {
            int fromIndex;
            if (endRank > SIZE_LOAD_MORE) {
                fromIndex = endRank - SIZE_LOAD_MORE;
            } else {
                fromIndex = 0;
            }
            List<ACRankingValue.StepRank> stepRankList = userStepRankInfo.subList(fromIndex, endRank);
            addFromStepRank(stepRankList);
            if (isAttachView()) {
                mWeak.get().getRank(rankInfoList, step, stepRank, distance, distanceRank, true);
            }
        } else {
            if (userStepRankInfo.size() > rankInfoList.size()) {
                List<ACRankingValue.StepRank> stepRankList = userStepRankInfo.subList(rankInfoList.size(), userStepRankInfo.size());
                addFromStepRank(stepRankList);
            }
            if (isAttachView()) {
                mWeak.get().getRank(rankInfoList, step, stepRank, distance, distanceRank, false);
            }
        }
    }

    /**
     * Maps each distance entry into a RankInfo whose value is the distance, appending to
     * rankInfoList.
     */
    private void addFromDistaceRank(List<ACRankingValue.DistaceRank> stepRankList) {
        for (int i = 0; i < stepRankList.size(); i++) {
            ACRankingValue.RankInfo rankInfo = new ACRankingValue.RankInfo();
            rankInfo.headerUrl = stepRankList.get(i).headerUrl;
            rankInfo.username = stepRankList.get(i).username;
            rankInfo.value = stepRankList.get(i).distance;
            rankInfoList.add(rankInfo);
        }
    }

    /**
     * Same mapping for step entries, with value taken from steps.
     */
    private void addFromStepRank(List<ACRankingValue.StepRank> stepRankList) {
        for (int i = 0; i < stepRankList.size(); i++) {
            ACRankingValue.RankInfo rankInfo = new ACRankingValue.RankInfo();
            rankInfo.headerUrl = stepRankList.get(i).headerUrl;
            rankInfo.username = stepRankList.get(i).username;
            rankInfo.value = stepRankList.get(i).steps;
            rankInfoList.add(rankInfo);
        }
    }

    /**
     * Uploads the user's step total and a summed distance, but only when logged in and only when
     * the step count from getHealthSportByDateIndex(0) is above zero.
     */
    public static void updateRankInfo() {
        if (CacheHelper.getInstance().isLogin()) {
            //计算步数
            ProHealthSport healthSport = CacheHelper.getInstance().getHealthSportByDateIndex(0);
            if (healthSport != null) {
                int step = healthSport.getTotalStepCount();
                if (step > 0) {
                    //计算距离
                    UserBean userBean = ProSpDataManager.getCurrentUserBean();
                    String area = (String) SPUtils.get("COUNTRY_CODE_KEY", "cn");
                    int[] yearMonthDay = DateUtil.todayYearMonthDay();
                    // Distance is summed over the activities stored for the date from
                    // DateUtil.todayYearMonthDay.
                    List<ProHealthActivity> list = ProHealthDataManager.getProHealthActivityByDay(yearMonthDay[0], yearMonthDay[1], yearMonthDay[2]);
                    int distance = 0;
                    for (ProHealthActivity temp : list) {
                        // Each activity's distance is divided by 10 and multiplied back before
                        // adding; with integer values this drops the last digit, so 1234 counts as
                        // 1230.
                        distance += (temp.getDistance() / 10) * 10;
                    }
                    //上传距离和步数
                    HttpClient.getInstance().updateRankInfo(userBean.id, area, distance, step, new IHttpCallback<ResultBean<String>>() {
                        @Override
                        public void onSuccess(ResultBean<String> stringResultBean) {
                            // The upload result is only logged; nothing is stored or retried.
                            LogUtil.d(stringResultBean);
                        }

                        @Override
                        public void onFaild(HttpException e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        }
    }
}
