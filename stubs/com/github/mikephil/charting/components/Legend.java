package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Legend; only its switch is kept. */
public class Legend extends ComponentBase {
}
