package com.vallelia.veryfitpro.module.weight;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;

/**
 * Weight conversions between the units the app stores and shows: 1 kg, 2 lb, 3 st (the band's
 * weight unit, BleSdkWrapper.getWeightUnit(), is the display unit). Any other code counts as kg.
 */
public class WeightDataHelper {
    private static final float LB_PER_KG = 2.2046226f;
    private static final float LB_PER_ST = 14f;

    /** A weight stored in unit, in the display unit. */
    public static float transWeight(float weight, int unit) {
        return fromKg(toKg(weight, unit), BleSdkWrapper.getWeightUnit());
    }

    /** A value picked in the display unit, in kg. */
    public static float transWeightToKg(int value) {
        return toKg(value, BleSdkWrapper.getWeightUnit());
    }

    /** The label of the display unit. */
    public static String getWeightUnitStr() {
        return getWeightUnitStr(BleSdkWrapper.getWeightUnit());
    }

    static String getWeightUnitStr(int unit) {
        int res = unit == 2 ? R.string.weight_unit_lb : unit == 3 ? R.string.weight_unit_st : R.string.weight_unit_kg;
        return VeryFitProApp.getApp().getString(res);
    }

    static float toKg(float weight, int unit) {
        switch (unit) {
            case 2:
                return weight / LB_PER_KG;
            case 3:
                return weight * LB_PER_ST / LB_PER_KG;
            default:
                return weight;
        }
    }

    static float fromKg(float kg, int unit) {
        switch (unit) {
            case 2:
                return kg * LB_PER_KG;
            case 3:
                return kg * LB_PER_KG / LB_PER_ST;
            default:
                return kg;
        }
    }
}
