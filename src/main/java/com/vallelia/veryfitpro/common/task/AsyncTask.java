package com.vallelia.veryfitpro.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs RunTasks one after another on the main thread: each starts only after the previous one
 * has reported completion (RunTask.run()). execute returns this so tasks can be chained.
 */
public class AsyncTask {
    private final Queue<Runnable> queue = new ArrayDeque<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean running;

    public <T> AsyncTask execute(RunTask<T> task, T param) {
        synchronized (queue) {
            queue.add(() -> {
                task.setOnComplete(() -> main.post(this::next));
                task.onPreExecute(param);
            });
            if (running) {
                return this;
            }
            running = true;
        }
        main.post(this::next);
        return this;
    }

    private void next() {
        Runnable start;
        synchronized (queue) {
            start = queue.poll();
            if (start == null) {
                running = false;
                return;
            }
        }
        start.run();
    }
}
