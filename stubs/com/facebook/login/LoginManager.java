package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;

/**
 * Plain stand-in for facebook-login's LoginManager (Facebook's sign-in is not rebuilt): a sign-in answers
 * at once with the Facebook account that a test or try gave through giveAccount, and refuses with
 * onError when none was given.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static LoginResult account;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Tests and tries only: the account the sign-ins answer with from now on. */
    public static void giveAccount(String id, String token, String name, String pictureUrl) {
        account = new LoginResult(new AccessToken(token, FacebookSdk.getApplicationId(), id,
                null, null, null, null, null, null), name, pictureUrl);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (account == null) {
            callback.onError(new FacebookException("no Facebook account given"));
        } else {
            callback.onSuccess(account);
        }
    }
}
