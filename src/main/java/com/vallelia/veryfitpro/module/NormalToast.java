package com.vallelia.veryfitpro.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast shown for a chosen time. duration is in milliseconds; Toast.LENGTH_SHORT and
 * LENGTH_LONG (0 and 1) keep their usual meaning.
 */
public class NormalToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, CharSequence text, int duration) {
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
            Toast.makeText(context, text, duration).show();
            return;
        }
        Toast toast = Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        MAIN.postDelayed(toast::cancel, duration);
    }
}
