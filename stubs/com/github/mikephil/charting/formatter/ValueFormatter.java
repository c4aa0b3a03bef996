package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart 3.1's ValueFormatter: turns an axis value into its label. The base
 * form writes whole numbers without decimals and other values as they are.
 */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
