/*
 * Handles e-mail login and registration through the presenter, and Facebook login through the
 * Facebook SDK's callback manager. Both e-mail buttons check input and network with canSend before
 * calling the presenter, and show a progress text. Facebook results arrive in onActivityResult,
 * which hands them to callbackManager so the registered callback runs. A Facebook success passes
 * the account details to the presenter, and its answer is mapped onto loginResult. loginResult and
 * registerResult close the screen on code 1 and otherwise show the code.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.UserBean;

import java.util.Collections;

/**
 * Log in to, or register, an account with e-mail and password, or log in with a Facebook account.
 * The result shows on the screen; after a success the screen closes and the Me tab shows the account.
 */
public class LoginOrRegisterActivity extends BaseActivity<LoginOrRegisterPresenter> implements ILoginOrRegiserView {
    private EditText etEmail, etPassword;
    private TextView tvResult;
    /**
     * One manager is shared by the registered callback and onActivityResult.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login_or_register;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.login_title);
        etEmail = findViewById(R.id.login_email);
        etPassword = findViewById(R.id.login_password);
        tvResult = findViewById(R.id.login_result);
        // The progress text stays until the presenter's answer through loginResult replaces it.
        findViewById(R.id.login_btn_login).setOnClickListener(v -> {
            if (canSend()) {
                tvResult.setText(R.string.login_logging_in);
                mPersenter.login(getEditTextStr(etEmail), getEditTextStr(etPassword));
            }
        });
        findViewById(R.id.login_btn_register).setOnClickListener(v -> {
            if (canSend()) {
                tvResult.setText(R.string.login_registering);
                mPersenter.register(getEditTextStr(etEmail), getEditTextStr(etPassword));
            }
        });
        // The callback has to be registered before the Facebook button starts the login flow.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                tvResult.setText(R.string.login_logging_in);
                // The Facebook token is kept under "TOKEN" before the server call, so it stays
                // stored even if that call fails.
                SPUtils.put("TOKEN", result.getAccessToken().getToken());
                mPersenter.loginWithFacebookOpenId(result.getAccessToken().getUserId(), result.getAccessToken().getToken(),
                        result.getPictureUrl(), result.getName(), new IHttpCallback<UserBean>() {
                            @Override
                            public void onSuccess(UserBean userBean) {
                                // A successful Facebook login reuses the e-mail code 1, which
                                // closes the screen.
                                loginResult(1, null);
                            }

                            @Override
                            public void onFaild(HttpException e) {
                                loginResult(-1, e);
                            }
                        });
            }

            @Override
            public void onCancel() {
                // Cancel and error both report -1 with no exception, so the screen shows the
                // generic failure text with -1.
                loginResult(-1, null);
            }

            @Override
            public void onError(FacebookException error) {
                loginResult(-1, null);
            }
        });
        findViewById(R.id.login_btn_facebook).setOnClickListener(v ->
                LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call, the Facebook login result never reaches the callback registered in
        // initData.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private boolean canSend() {
        // Empty fields are checked before the network, so when both problems apply the empty-field
        // text is shown.
        if (getEditTextStr(etEmail).isEmpty() || getEditTextStr(etPassword).isEmpty()) {
            tvResult.setText(R.string.login_enter_account);
            return false;
        }
        if (!NetUtils.isConnected()) {
            tvResult.setText(R.string.no_network_tips);
            return false;
        }
        return true;
    }

    @Override
    public void loginResult(int code, HttpException e) {
        if (code == 1) {
            showToast(R.string.login_success);
            finish();
        } else if (code == 10011) {
            tvResult.setText(R.string.login_no_account);
        } else {
            tvResult.setText(getString(R.string.login_failed, code));
        }
    }

    @Override
    public void registerResult(int code, HttpException e) {
        if (code == 1) {
            showToast(R.string.login_register_success);
            finish();
        } else if (code == 10014) {
            tvResult.setText(R.string.login_account_exists);
        } else {
            tvResult.setText(getString(R.string.login_register_failed, code));
        }
    }
}
