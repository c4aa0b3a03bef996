package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Fit's HistoryClient: insertData() keeps the data set locally and returns a
 * completed Task. getInsertedDataSets() (stand-in only) reads back what was inserted, in order.
 */
public class HistoryClient {
    private static final List<DataSet> INSERTED = new ArrayList<>();

    HistoryClient() {
    }

    public Task<Void> insertData(DataSet dataSet) {
        if (dataSet == null) {
            return Tasks.forException(new IllegalArgumentException("DataSet must not be null"));
        }
        synchronized (INSERTED) {
            INSERTED.add(dataSet);
        }
        return Tasks.forResult(null);
    }

    public static List<DataSet> getInsertedDataSets() {
        synchronized (INSERTED) {
            return new ArrayList<>(INSERTED);
        }
    }
}
