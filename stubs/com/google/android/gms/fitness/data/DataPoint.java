package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Stand-in for Google Fit's DataPoint: one value set of a data type over a time interval. */
public final class DataPoint {
    private final DataSource dataSource;
    private final Value[] values;
    private long startNanos;
    private long endNanos;

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        List<Field> fields = dataSource.getDataType().getFields();
        values = new Value[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Value(fields.get(i).getFormat());
        }
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        startNanos = timeUnit.toNanos(startTime);
        endNanos = timeUnit.toNanos(endTime);
        return this;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public Value getValue(Field field) {
        int i = getDataType().getFields().indexOf(field);
        if (i < 0) {
            throw new IllegalArgumentException(field + " not a field of " + getDataType());
        }
        return values[i];
    }

    public DataPoint setIntValues(int... v) {
        checkCount(v.length);
        for (int i = 0; i < v.length; i++) {
            values[i].setInt(v[i]);
        }
        return this;
    }

    public DataPoint setFloatValues(float... v) {
        checkCount(v.length);
        for (int i = 0; i < v.length; i++) {
            values[i].setFloat(v[i]);
        }
        return this;
    }

    private void checkCount(int n) {
        if (n != values.length) {
            throw new IllegalArgumentException("Attempting to insert " + n + " values, but needed "
                    + values.length + ": " + getDataType().getFields());
        }
    }

    @Override
    public String toString() {
        return "DataPoint{" + Arrays.toString(values) + "@[" + startNanos + ", " + endNanos + "] " + getDataType().getName() + "}";
    }
}
