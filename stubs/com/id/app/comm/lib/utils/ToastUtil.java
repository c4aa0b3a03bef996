// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.widget.Toast;

import com.id.app.comm.lib.IdoApp;

/** Short toasts from any thread. */
public class ToastUtil {
    public static void showToast(final int resId) {
        ThreadUtil.runOnMainThread(() -> Toast.makeText(IdoApp.getAppContext(), resId, Toast.LENGTH_SHORT).show());
    }
}
