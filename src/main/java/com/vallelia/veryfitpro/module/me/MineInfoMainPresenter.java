package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ZipUtils;
import com.vallelia.veryfitpro.VeryFitProApp;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Presenter of the Me tab: the current user, and the backup of the health database and the user's
 * profile to the account server. A backup's date is kept under "uploadTime", where the tab reads it
 * on its next start.
 */
public class MineInfoMainPresenter extends GetUserInfoPresenter<IUserInfoMainView> {

    /**
     * Uploads the health database, zipped; the address the server answers is kept as
     * "LAST_UPLOAD_URL" and as the user's dataUrl, which the profile then takes to the server. The
     * view gets the day's date on success and null on failure.
     */
    public void backUp() {
        File zip = new File(VeryFitProApp.getApp().getCacheDir(), "backup.zip");
        new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                try {
                    new ZipUtils().ZipFolder(VeryFitProApp.getApp().getDatabasePath(DataBaseConfig.DB_NAME).getPath(), zip.getPath());
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onPostExecute(Object zipped) {
                if ((boolean) zipped) {
                    upload(zip);
                } else {
                    backUpDone(null);
                }
            }
        }).execute();
    }

    private void upload(File zip) {
        HttpClient.getInstance().uploadData(zip.getPath(), getCurrentUserBean().id, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResultBean<String> resultBean = GsonUtil.fromJson(result, ResultBean.class, String.class);
                if (resultBean != null && resultBean.code == 1) {
                    SPUtils.put("LAST_UPLOAD_URL", resultBean.data);
                    UserBean user = getCurrentUserBean();
                    user.dataUrl = resultBean.data;
                    MineInfoHelper.saveUserInfo(user);
                    sendProfile();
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

    private void sendProfile() {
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
