package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Google Fit's RecordingClient: subscribe() records the data type locally and returns
 * a completed Task. getSubscribedTypes() (stand-in only) reads back what was subscribed.
 */
public class RecordingClient {
    private static final Set<DataType> SUBSCRIBED = new LinkedHashSet<>();

    RecordingClient() {
    }

    public Task<Void> subscribe(DataType dataType) {
        synchronized (SUBSCRIBED) {
            SUBSCRIBED.add(dataType);
        }
        return Tasks.forResult(null);
    }

    public static List<DataType> getSubscribedTypes() {
        synchronized (SUBSCRIBED) {
            return new ArrayList<>(SUBSCRIBED);
        }
    }
}
