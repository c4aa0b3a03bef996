package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter (labels looked up by index). Built with no
 * labels, as the app does, so every value gets an empty label unless a subclass overrides
 * getFormattedValue.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return "";
    }
}
