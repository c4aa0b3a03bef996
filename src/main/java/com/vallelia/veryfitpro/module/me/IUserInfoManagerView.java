/*
 * These are the answers the profile-editing presenter sends back: the loaded user, and whether a
 * save or a header upload succeeded.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

/**
 * View of MineInfoPresenter (profile editing).
 */
public interface IUserInfoManagerView extends IBaseView {
    void getUserInfo(UserVO userVO);

    void saveUserInfo(boolean isSuccess);

    void uploadHeader(boolean isSuccess);
}
