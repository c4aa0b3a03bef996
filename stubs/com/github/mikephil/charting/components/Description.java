package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Description (the chart's corner caption); only its switch is kept. */
public class Description extends ComponentBase {
}
