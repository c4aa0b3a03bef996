/*
 * One shared instance that passes the context to AC.init and forwards account calls to the
 * AbleCloud account manager, with results going to the caller's callbacks. The fetched user
 * profile is kept in a single field that login clears.
 */
package com.vallelia.veryfitpro.common.ac;

import android.content.Context;

import com.accloud.cloudservice.AC;
import com.accloud.cloudservice.PayloadCallback;
import com.accloud.service.ACException;
import com.accloud.service.ACObject;
import com.accloud.service.ACUserInfo;

/**
 * The app's access to the AbleCloud account service.
 */
public class ACHelper {
    private static final ACHelper INSTANCE = new ACHelper();
    private ACObject profile;

    public static ACHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        AC.init(context);
    }

    public void login(String account, String pwd, PayloadCallback<ACUserInfo> callback) {
        // Cleared so that getUserProfile(true, ...) fetches again rather than answering with the
        // previous account's profile.
        profile = null;
        AC.accountMgr().login(account, pwd, callback);
    }

    public void checkExist(String account, PayloadCallback<Boolean> callback) {
        AC.accountMgr().checkExist(account, callback);
    }

    /**
     * The signed-in user's profile. With useCache, a profile fetched before is answered at once;
     * otherwise it is fetched (and kept).
     */
    public void getUserProfile(boolean useCache, PayloadCallback<ACObject> callback) {
        // With no cached profile this fetches even when useCache is true; a cached answer comes at
        // once on the caller's thread.
        if (useCache && profile != null) {
            callback.success(profile);
            return;
        }
        AC.accountMgr().getUserProfile(new PayloadCallback<ACObject>() {
            @Override
            public void success(ACObject result) {
                // Kept only on success; an error leaves any earlier profile in place.
                profile = result;
                callback.success(result);
            }

            @Override
            public void error(ACException e) {
                callback.error(e);
            }
        });
    }
}
