package com.vallelia.veryfitpro.util;

import android.content.Context;

import com.id.app.comm.lib.utils.DateUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

/**
 * Metric/imperial conversions and unit labels. Distance unit type 1 is km and 2 is miles (the
 * band's setting); weight units are 1 kg, 2 lb, 3 st.
 */
public class UnitUtil {
    private static final float KM_PER_MILE = 1.609344f;
    private static final float LB_PER_KG = 2.2046226f;
    private static final float LB_PER_ST = 14f;
    private static final float CM_PER_INCH = 2.54f;

    /** The band's distance unit type: 1 km, 2 miles. */
    public static int getMode() {
        return BleSdkWrapper.getDistanceUnit();
    }

    public static float km2mile(float km) {
        return km / KM_PER_MILE;
    }

    public static float getKm2mile(float km) {
        return km2mile(km);
    }

    public static float getKg2Pound(float kg) {
        return kg * LB_PER_KG;
    }

    public static float kg2lb(int kg) {
        return kg * LB_PER_KG;
    }

    public static float kg2st(int kg) {
        return kg * LB_PER_KG / LB_PER_ST;
    }

    public static float lb2kg(int lb) {
        return lb / LB_PER_KG;
    }

    public static float lb2st(int lb) {
        return lb / LB_PER_ST;
    }

    public static float st2kg(int st) {
        return st * LB_PER_ST / LB_PER_KG;
    }

    public static float st2lb(int st) {
        return st * LB_PER_ST;
    }

    public static int cm2inchs(int cm) {
        return Math.round(cm / CM_PER_INCH);
    }

    public static int inch2cm(int inch) {
        return Math.round(inch * CM_PER_INCH);
    }

    /**
     * A height given in inches, as feet and inches (5'7") for mode 2, otherwise in cm.
     */
    public static String getUnitStr(int inches, int mode) {
        if (mode == 2) {
            return inches / 12 + "'" + inches % 12 + "\"";
        }
        return inch2cm(inches) + " " + VeryFitProApp.getApp().getString(R.string.unit_cm);
    }

    /** The label of the current distance unit. */
    public static String getUnitStr() {
        return getUnitByType(VeryFitProApp.getApp(), getMode());
    }

    public static String getUnitByType() {
        return getUnitStr();
    }

    public static String getUnitByType(Context context, int unitType) {
        return context.getString(unitType == 2 ? R.string.unit_mi : R.string.unit_km);
    }

    /**
     * Seconds per km, or per mile when the band shows miles; 0 without distance.
     */
    public static int getPaceInt(int durationSec, int distanceMetres) {
        if (distanceMetres <= 0) {
            return 0;
        }
        float units = distanceMetres / 1000f;
        if (!BleSdkWrapper.isDistUnitKm()) {
            units = km2mile(units);
        }
        return Math.round(durationSec / units);
    }

    /** The record's pace as minutes and seconds per unit, or "--" without distance. */
    public static String getPaceStr(ProHealthActivity sportData) {
        int pace = getPaceInt(sportData.getDurations(), sportData.getDistance());
        return pace == 0 ? "--" : DateUtil.computeTimeMS(pace);
    }
}
