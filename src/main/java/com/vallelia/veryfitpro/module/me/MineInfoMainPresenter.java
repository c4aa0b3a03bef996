package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.http.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Presenter of the Me tab: the current user, and the backup of the user's profile to the account
 * server. A backup's date is kept under "uploadTime", where the tab reads it on its next start.
 */
public class MineInfoMainPresenter extends GetUserInfoPresenter<IUserInfoMainView> {

    /**
     * Sends the stored user to the server; the view gets the day's date on success and null on
     * failure.
     */
    public void backUp() {
        HttpClient.getInstance().updateUserInfo(getCurrentUserBean(), new IHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResultBean<String> resultBean = GsonUtil.fromJson(result, ResultBean.class, String.class);
                if (resultBean != null && resultBean.code == 1) {
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    SPUtils.put("uploadTime", date);
                    backUpDone(date);
                } else {
                    backUpDone(null);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                backUpDone(null);
            }
        });
    }

    private void backUpDone(String date) {
        if (isAttachView()) {
            mWeak.get().backUpSuccess(date);
        }
    }
}
