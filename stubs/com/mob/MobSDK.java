package com.mob;

import android.content.Context;

/** Stand-in for MobSDK (the ShareSDK host library): init keeps the application context; there is
 * no Mob service behind it, so nothing else is set up. */
public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
