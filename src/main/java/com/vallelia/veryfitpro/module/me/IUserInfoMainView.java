package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

/**
 * View of MineInfoMainPresenter (the Me tab).
 */
public interface IUserInfoMainView extends IBaseView {
    void clearDataSuccess();

    void getUserInfo(UserVO userVO);

    /** The backup's date, or null when it failed. */
    void backUpSuccess(String backUpDate);
}
