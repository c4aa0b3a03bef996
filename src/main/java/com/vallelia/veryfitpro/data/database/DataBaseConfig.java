package com.vallelia.veryfitpro.data.database;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.data.database.bean.DaoMaster;
import com.vallelia.veryfitpro.data.database.bean.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the app database "veryfitPro3_0.db" once, on the first getDaoSession(), with the
 * application context held by IdoApp. The session keeps no identity cache, so every query
 * returns fresh objects and in-memory edits of a returned record never leak into later reads.
 */
public class DataBaseConfig {
    public static final String DB_NAME = "veryfitPro3_0.db";

    private static final DataBaseConfig INSTANCE = new DataBaseConfig();

    private DaoMaster.OpenHelper helper;
    private DaoSession daoSession;
    private Context openedWith;

    private DataBaseConfig() {
    }

    public static DataBaseConfig getInstance() {
        return INSTANCE;
    }

    public synchronized DaoSession getDaoSession() {
        Context context = IdoApp.getAppContext();
        // A new application context (only a test host makes one per test) gets its own file.
        if (daoSession == null || context != openedWith) {
            if (helper != null) {
                helper.close();
            }
            openedWith = context;
            helper = new DaoMaster.OpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
        }
        return daoSession;
    }
}
