package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Fit's DataType: the Fit data types the app writes, each with its fields and
 * the Fit scope area (activity, location, body) whose OAuth scope covers it.
 */
public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", "activity", Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", "location", Field.FIELD_DISTANCE);
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm", "body", Field.FIELD_BPM);
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", "body", Field.FIELD_WEIGHT);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "activity", Field.FIELD_CALORIES);
    public static final DataType TYPE_HEIGHT = new DataType("com.google.height", "body", Field.FIELD_HEIGHT);

    private final String name;
    private final String scopeArea;
    private final List<Field> fields;

    private DataType(String name, String scopeArea, Field... fields) {
        this.name = name;
        this.scopeArea = scopeArea;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    /** The Fit scope area of this type, as used in "https://www.googleapis.com/auth/fitness.<area>.write". */
    public String getScopeArea() {
        return scopeArea;
    }

    @Override
    public String toString() {
        return "DataType{" + name + fields + "}";
    }
}
