package com.vallelia.veryfitpro.common.task;

/**
 * One step of an AsyncTask chain. onPreExecute(param) starts the work; whoever learns that the
 * work is done calls run(), and the chain moves on to its next task.
 */
public abstract class RunTask<T> implements Runnable {
    private Runnable onComplete;

    public abstract void onPreExecute(T param);

    void setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    /** Marks this task done; only the first call counts. */
    @Override
    public void run() {
        Runnable r = onComplete;
        onComplete = null;
        if (r != null) {
            r.run();
        }
    }
}
