/*
 * Turns a range of whole numbers into wheel items, where the item at index i shows and stands for
 * minValue + i.
 */
package com.vallelia.veryfitpro.customview.wheel;

import java.util.Locale;

/**
 * Wheel items min..max, each formatted with format (e.g. "%02d"); index 0 is min.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, e.g. 0..59 gives 60 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // Locale.US keeps the digits ASCII whatever the device language.
        return format != null ? String.format(Locale.US, format, value) : String.valueOf(value);
    }

    @Override
    public int getMaximumLength() {
        // Only the first and last items are measured, e.g. 0..100 with "%d" gives max(1, 3) = 3.
        return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
    }

    @Override
    public int getItemValue(int index) {
        // Index 5 of a 1..12 wheel is 6.
        return minValue + index;
    }
}
