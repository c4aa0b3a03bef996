package com.accloud.cloudservice;

import android.content.Context;

/**
 * Stand-in for AbleCloud's entry point (AC cloud). There is no AC cloud service in this build:
 * init keeps the context, and accountMgr() hands out the plain account manager, which answers
 * every request with an ACException.
 */
public class AC {
    private static Context context;
    private static final ACAccountMgr ACCOUNT_MGR = new ACAccountMgr();

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static ACAccountMgr accountMgr() {
        return ACCOUNT_MGR;
    }
}
