package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Fit's SessionsClient: insertSession() keeps the session locally and returns
 * a completed Task. getInsertedSessions() (stand-in only) reads back what was inserted, in order.
 */
public class SessionsClient {
    private static final List<Session> INSERTED = new ArrayList<>();

    SessionsClient() {
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        synchronized (INSERTED) {
            INSERTED.add(request.getSession());
        }
        return Tasks.forResult(null);
    }

    public static List<Session> getInsertedSessions() {
        synchronized (INSERTED) {
            return new ArrayList<>(INSERTED);
        }
    }
}
