// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs doInBackground on a worker thread, then onPostExecute with its result on the main thread. */
public class AsyncTaskUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AsyncTaskUtil");
        t.setDaemon(true);
        return t;
    });

    private final IAsyncTaskCallBack callBack;

    public AsyncTaskUtil(IAsyncTaskCallBack callBack) {
        this.callBack = callBack;
    }

    public void execute(final String... params) {
        EXECUTOR.execute(() -> {
            final Object result = callBack.doInBackground(params);
            ThreadUtil.runOnMainThread(() -> callBack.onPostExecute(result));
        });
    }

    public interface IAsyncTaskCallBack {
        Object doInBackground(String... params);

        void onPostExecute(Object result);
    }

    /** Does nothing and returns null; override what is needed. */
    public static class AsyncTaskCallBackAdapter implements IAsyncTaskCallBack {
        @Override
        public Object doInBackground(String... params) {
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
        }
    }
}
