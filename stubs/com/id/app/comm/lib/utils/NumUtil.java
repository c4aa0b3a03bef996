// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Rounding and number texts ('.' decimal point). */
public class NumUtil {
    /** v rounded half-up to the given decimals, e.g. 1.234 with 2 gives 1.23. */
    public static double formatPoint(double v, int decimals) {
        return new BigDecimal(Double.toString(v)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    public static String format2Point(float v) {
        return float2String(v, 2);
    }

    public static String float2String(float v, int decimals) {
        return StringUtil.format("%." + decimals + "f", v);
    }

    public static float parseFloat(String s) {
        return Float.parseFloat(s.trim());
    }

    public static float valueOf(String s) {
        return parseFloat(s);
    }

    /** 0 for an empty text, else its value. */
    public static float isEmptyFloat(String s) {
        return TextUtils.isEmpty(s) ? 0 : parseFloat(s);
    }
}
