package com.vallelia.veryfitpro.common.ble;

import android.content.res.Resources;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.UnitUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Sport sessions as shown: names of sport types, track sports and their points, heart-rate samples,
 * swims, and distance and speed in the band's distance unit.
 */
public class SportDataHelper {
    /** Sport types whose run screen hides the step count (cycling). */
    public static final List<Integer> showStepList = Arrays.asList(3, 50, 51);

    /** Sport types with a GPS track: walk, run, cycling, hiking and the outdoor walk, run and cycling. */
    private static final List<Integer> TRACK_SPORTS = Arrays.asList(1, 2, 3, 4, 48, 50, 52);

    /** Seconds between two heart-rate samples of a session. */
    private static final int HR_SAMPLE_SECONDS = 5;

    /** Names by sport type: 1..29, then 48..58 (as SportCommonData.getSportByType). */
    private static final int[] NAMES_1 = {R.string.walk, R.string.run, R.string.sport_type0_by_bike,
            R.string.onfoot_str, R.string.sport_type0_swim, R.string.sport_type0_mountain_climbing,
            R.string.sport_type0_badminton, R.string.other, R.string.sport_type1_fitness,
            R.string.sport_type1_spinning, R.string.sport_type1_ellipsoid, R.string.sport_type1_treadmill,
            R.string.sport_type1_sit_up, R.string.sport_type1_push_up, R.string.sport_type1_dumbbell,
            R.string.sport_type1_weightlifting, R.string.sport_type2_bodybuilding_exercise,
            R.string.sport_type2_yoga, R.string.sport_type2_rope_skipping, R.string.sport_type2_table_tennis,
            R.string.sport_type2_basketball, R.string.sport_type2_footballl, R.string.sport_type2_volleyball,
            R.string.sport_type2_tennis, R.string.sport_type3_golf, R.string.sport_type3_baseball,
            R.string.sport_type3_skiing, R.string.sport_type3_roller_skating, R.string.sport_type3_dance};
    private static final int[] NAMES_48 = {R.string.sport_run_outdoor, R.string.sport_type_run_door,
            R.string.sport_bike_outdoor, R.string.sport_type_biycle_door, R.string.sport_walk_outdoor,
            R.string.sport_type_walk_door, R.string.sport_type_swim_door, R.string.sport_type_swim_out_door,
            R.string.sport_type_elliptical_machine, R.string.sport_type_border, R.string.sport_type_hiit};

    /** The sport type's name; "other" for an unknown type. */
    public static String getNameBySportType(int type, Resources res) {
        int id = R.string.other;
        if (type >= 1 && type < 1 + NAMES_1.length) {
            id = NAMES_1[type - 1];
        } else if (type >= 48 && type < 48 + NAMES_48.length) {
            id = NAMES_48[type - 48];
        }
        return res.getString(id);
    }

    public static boolean isTrackSport(int type) {
        return TRACK_SPORTS.contains(type);
    }

    public static boolean isTrackSport(ProHealthActivity activity) {
        return isTrackSport(activity.getType());
    }

    /** Names of the GPS sports (outdoor run, cycling, walk). */
    public static String[] getGpsSportType() {
        Resources res = VeryFitProApp.getApp().getResources();
        return new String[]{res.getString(R.string.sport_run_outdoor), res.getString(R.string.sport_bike_outdoor),
                res.getString(R.string.sport_walk_outdoor)};
    }

    /** The session's track, stored under its start time; empty without one. */
    public static List<LatLngBean> getLatLngBeans(ProHealthActivity activity) {
        List<LatLngBean> list = new ArrayList<>();
        if (activity == null || activity.getDate() == null) {
            return list;
        }
        for (ProAppGpsTrace trace : ProHealthDataManager.getProAppGpsTraceDataByDate(activity.getDate().getTime())) {
            LatLngBean bean = new LatLngBean();
            bean.setLatitude(trace.getLatitude());
            bean.setLongitude(trace.getLongitude());
            bean.setCurrentTimeMillis(trace.getTime());
            list.add(bean);
        }
        return list;
    }

    /** The session's heart-rate samples (a JSON int array, one every 5 s), timed in seconds from its start. */
    public static List<TimeLineHeartRateItem> resovleHeartRate(String json) {
        List<TimeLineHeartRateItem> items = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return items;
        }
        try {
            JSONArray values = new JSONArray(json);
            for (int i = 0; i < values.length(); i++) {
                TimeLineHeartRateItem item = new TimeLineHeartRateItem();
                item.setHrTime((i + 1) * HR_SAMPLE_SECONDS);
                item.setHrValue(values.getInt(i));
                items.add(item);
            }
        } catch (JSONException e) {
            items.clear();
        }
        return items;
    }

    /** Minutes as "01h05m". */
    public static String fomatDuration(int minutes) {
        return String.format(Locale.ENGLISH, "%02dh%02dm", minutes / 60, minutes % 60);
    }

    /** Metres in the band's distance unit, e.g. 5234 gives "5.23". */
    public static String getDistance(int metres) {
        return String.format(Locale.ENGLISH, "%.2f", toUnit(metres));
    }

    /** Speed per hour in the band's distance unit; "--" without a duration. */
    public static String getSpeed(int durationSeconds, int metres) {
        if (durationSeconds <= 0) {
            return "--";
        }
        return String.format(Locale.ENGLISH, "%.2f", toUnit(metres) * 3600f / durationSeconds);
    }

    /** The band's distance unit label (km or mi). */
    public static String getKMorMile() {
        return UnitUtil.getUnitStr();
    }

    private static float toUnit(int metres) {
        float km = metres / 1000f;
        return BleSdkWrapper.isDistUnitKm() ? km : UnitUtil.km2mile(km);
    }

    /** The band's swim type as a sport type: 1 (open water) gives 55, any other pool swim 54. */
    public static int getSwimType(int type) {
        return type == 1 || type == 55 ? 55 : 54;
    }

    /** The stroke's name; "--" for an unknown one. */
    public static String getSwimGesture(int swimmingPosture) {
        String[] names = VeryFitProApp.getApp().getResources().getStringArray(R.array.swim_gesture);
        return swimmingPosture >= 0 && swimmingPosture < names.length ? names[swimmingPosture] : "--";
    }
}
