package com.vallelia.veryfitpro.module.me.login;

import com.id.app.comm.lib.http.HttpException;
import com.vallelia.veryfitpro.base.IBaseView;

/**
 * View of LoginOrRegisterPresenter, reached by name through callBack. code 1 is success; other
 * codes are the server's (10011 no such account, 10014 account exists) or -1.
 */
public interface ILoginOrRegiserView extends IBaseView {
    void loginResult(int code, HttpException e);

    void registerResult(int code, HttpException e);
}
